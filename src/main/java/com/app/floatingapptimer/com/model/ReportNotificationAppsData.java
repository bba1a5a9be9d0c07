package com.app.floatingapptimer.com.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What the daily or weekly report notification shows: a title and the icons and times of the top
 * three apps (A, B, C). Slots without an app stay null.
 */
public class ReportNotificationAppsData {

    Context context;
    String titleMessage;
    Drawable iconA, iconB, iconC;
    String timeA, timeB, timeC;
    /**
     * True for the daily report, false for the weekly one.
     */
    boolean day;

    public ReportNotificationAppsData(Context context) {
        this.context = context;
    }

    public Drawable getIconA() {
        return iconA;
    }

    public Drawable getIconB() {
        return iconB;
    }

    public Drawable getIconC() {
        return iconC;
    }

    public String getTimeA() {
        return timeA;
    }

    public String getTimeB() {
        return timeB;
    }

    public String getTimeC() {
        return timeC;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public boolean isDay() {
        return day;
    }

    public void setDay(boolean day) {
        this.day = day;
    }

    public void setIconA(Drawable iconA) {
        this.iconA = iconA;
    }

    public void setIconB(Drawable iconB) {
        this.iconB = iconB;
    }

    public void setIconC(Drawable iconC) {
        this.iconC = iconC;
    }

    public void setTimeA(String timeA) {
        this.timeA = timeA;
    }

    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    public void setTimeC(String timeC) {
        this.timeC = timeC;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }
}
