/*
 * Holds a list of work-mode sessions and their summed seconds, both fixed in the constructor and
 * read through getters.
 */
package com.app.floatingapptimer.com.model;

import java.util.List;

/**
 * Every stored work-mode session, newest first, and their summed seconds.
 */
public class WorkModeHistory {

    List<WorkMode> workModeList;
    /**
     * Passed in by the caller; nothing here recomputes it from workModeList.
     */
    long totalProductivitySeconds;

    public WorkModeHistory(List<WorkMode> workModeList, long totalProductivitySeconds) {
        this.workModeList = workModeList;
        this.totalProductivitySeconds = totalProductivitySeconds;
    }

    public long getTotalProductivitySeconds() {
        return totalProductivitySeconds;
    }

    public List<WorkMode> getWorkModeList() {
        return workModeList;
    }
}
