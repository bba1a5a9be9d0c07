package com.app.floatingapptimer.com.model;

import java.util.List;

/**
 * The minutes saved on one day across the bad apps, with the per-app entries it adds up. It is
 * stored through TimeSavedPerApp.saveTimesSaved and has no table of its own.
 */
public class TimeSavedNew {

    String date;
    /**
     * Minutes; negative when the day's use was above the averages.
     */
    long timeSaved;
    List<TimeSavedPerApp> timeSavedPerAppList;

    public TimeSavedNew(String date, long timeSaved, List<TimeSavedPerApp> timeSavedPerAppList) {
        this.date = date;
        this.timeSaved = timeSaved;
        this.timeSavedPerAppList = timeSavedPerAppList;
    }

    public long getTimeSaved() {
        return timeSaved;
    }

    public List<TimeSavedPerApp> getTimeSavedPerAppList() {
        return timeSavedPerAppList;
    }
}
