package com.app.floatingapptimer.com.model;

import java.util.concurrent.TimeUnit;

/**
 * The day with the highest total use of all apps.
 */
public class HighestDay {

    String date;
    int totalSeconds;

    public HighestDay(String date, int totalSeconds) {
        this.date = date;
        this.totalSeconds = totalSeconds;
    }

    public String getDate() {
        return date;
    }

    /**
     * Whole minutes, truncated; 119 seconds give 1.
     */
    public int getTotalMin() {
        return (int) TimeUnit.SECONDS.toMinutes(totalSeconds);
    }
}
