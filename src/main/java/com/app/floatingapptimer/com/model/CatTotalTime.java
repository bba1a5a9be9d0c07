package com.app.floatingapptimer.com.model;

/**
 * One category's summed use for the category chart and tags. Callers add to usageTimeSec and set
 * timeText themselves. colorId names a string resource holding the category's colour.
 */
public class CatTotalTime implements Comparable<CatTotalTime> {

    public String cat;
    public int colorId;
    public long usageTimeSec;
    public String timeText;

    public CatTotalTime(String cat, int colorId) {
        this.cat = cat;
        this.colorId = colorId;
    }

    /**
     * Most used first.
     */
    @Override
    public int compareTo(CatTotalTime other) {
        return Long.compare(other.usageTimeSec, usageTimeSec);
    }
}
