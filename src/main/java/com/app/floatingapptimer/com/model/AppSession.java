package com.app.floatingapptimer.com.model;

/**
 * One foreground session of an app, built in memory from usage events. Times are epoch
 * milliseconds and durations are milliseconds.
 */
public class AppSession {

    String appPackage;
    long sessionStart;
    long sessionEnd;
    long duration;
    /**
     * Hour of day (0-23) the session is filed under when sessions are split per hour.
     */
    int hourStart;
    /**
     * The part of the session inside a window it was clipped to, or 0 when it was not clipped.
     */
    long partialDuration;
    /**
     * The start, formatted as DateHelper.dayMonthYearTime.
     */
    String dateTimeFormatted;

    /**
     * Records the length of the part of this session that lies between start and end. For
     * example, a session from 22:30 to 23:30 clipped to a window opening at 23:00 gets 30 minutes.
     */
    public void updatePartialDetectedDuration(long start, long end) {
        this.partialDuration = end - start;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDateTimeFormatted() {
        return dateTimeFormatted;
    }

    public long getDuration() {
        return duration;
    }

    public int getHourStart() {
        return hourStart;
    }

    public long getPartialDuration() {
        return partialDuration;
    }

    public long getSessionEnd() {
        return sessionEnd;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setDateTimeFormatted(String dateTimeFormatted) {
        this.dateTimeFormatted = dateTimeFormatted;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHourStart(int hourStart) {
        this.hourStart = hourStart;
    }

    public void setSessionEnd(long sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }
}
