/*
 * Runs from the Handler posted by DelayedReloadCallback: it replaces the activity's displayed
 * sessions with a reversed copy of the fetched ones, then binds them using the callback's reverse
 * flag.
 */
package com.app.floatingapptimer.com;

import java.util.Collections;

class ReverseSessionsTask implements Runnable {

    final DelayedReloadCallback callback;

    ReverseSessionsTask(DelayedReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.activity.displayedSessions.clear();
        callback.activity.displayedSessions.addAll(callback.activity.fetchedSessions);

        Collections.reverse(callback.activity.displayedSessions);

        callback.activity.bindUsage(callback.reverse);
    }
}
