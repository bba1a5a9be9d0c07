/*
 * Holds one app's minutes for one date, set once in the constructor; only the date and minute
 * total have getters, and the app has none.
 */
package com.app.floatingapptimer.com.model;

/**
 * One app's total use on one dayMonthYearDashed date.
 */
public class AppPerDay {

    InstalledAppData app;
    String date;
    long dayTotalMinutes;

    public AppPerDay(InstalledAppData app, String date, long dayTotalMinutes) {
        this.app = app;
        this.date = date;
        this.dayTotalMinutes = dayTotalMinutes;
    }

    public String getDate() {
        return date;
    }

    public long getDayTotalMinutes() {
        return dayTotalMinutes;
    }
}
