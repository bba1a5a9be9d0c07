package com.app.floatingapptimer.com.model;

/**
 * One package's foreground time and launch count, added up while a day's usage events are read.
 */
public class AppUsageInfo {

    public String packageName;
    public long timeInForegroundMilli;
    public long timeInForegroundSeconds;
    public int launchCount;

    public AppUsageInfo(String packageName) {
        this.packageName = packageName;
    }
}
