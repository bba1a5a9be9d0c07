/*
 * A plain holder for one day's readings and summary. It is filled through setters and read back
 * through getters, with no logic in between.
 */
package com.app.floatingapptimer.com.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's readings (one InstalledAppData per app used) with the day's summary: apps opened,
 * total seconds of all apps and stars earned.
 */
public class ReadingsListAndDaySummary {

    /**
     * Starts as an empty list, so the getter returns null only after setTodaysReadings(null).
     */
    List<InstalledAppData> todaysReadings = new ArrayList<>();
    /**
     * The counts and total default to 0 until set.
     */
    int appsOpened;
    long totalAppsTodaySeconds;
    int starsToday;
    /**
     * dayMonthYearDashed.
     */
    String date;

    public int getAppsOpened() {
        return appsOpened;
    }

    public String getDate() {
        return date;
    }

    public int getStarsToday() {
        return starsToday;
    }

    public List<InstalledAppData> getTodaysReadings() {
        return todaysReadings;
    }

    public long getTotalAppsTodaySeconds() {
        return totalAppsTodaySeconds;
    }

    public void setAppsOpened(int appsOpened) {
        this.appsOpened = appsOpened;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStarsToday(int starsToday) {
        this.starsToday = starsToday;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public void setTodaysReadings(List<InstalledAppData> todaysReadings) {
        this.todaysReadings = todaysReadings;
    }

    public void setTotalAppsTodaySeconds(long totalAppsTodaySeconds) {
        this.totalAppsTodaySeconds = totalAppsTodaySeconds;
    }
}
