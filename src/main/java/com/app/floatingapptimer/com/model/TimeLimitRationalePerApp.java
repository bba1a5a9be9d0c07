package com.app.floatingapptimer.com.model;

/**
 * Why a time limit is suggested for an app: a high daily average or a high day total, with the
 * minutes that showed it.
 */
public class TimeLimitRationalePerApp {

    public enum Reason { HIGH_AVG, HIGH_TOTAL }

    Reason reason;
    long minutes;
    String appPackage;

    public TimeLimitRationalePerApp(Reason reason, long minutes, String appPackage) {
        this.reason = reason;
        this.minutes = minutes;
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getMinutes() {
        return minutes;
    }
}
