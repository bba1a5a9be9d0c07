package com.app.floatingapptimer.com.model;

import java.util.List;

/**
 * The apps used in a date range, each holding its summed seconds, and the range's total seconds.
 */
public class WeekMonthTotal {

    long total;
    List<InstalledAppData> appsList;

    public WeekMonthTotal(long total, List<InstalledAppData> appsList) {
        this.total = total;
        this.appsList = appsList;
    }

    public List<InstalledAppData> getAppsList() {
        return appsList;
    }

    /**
     * Seconds.
     */
    public long getTotal() {
        return total;
    }
}
