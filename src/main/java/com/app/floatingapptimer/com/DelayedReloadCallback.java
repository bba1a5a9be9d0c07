/*
 * Hands a finished session fetch on to ReverseSessionsTask, posting it on a new Handler at once
 * for a normal load, or after 500 ms when an earlier day is being appended.
 */
package com.app.floatingapptimer.com;

import android.os.Handler;

import ui.usage.UsageListFragment;

class DelayedReloadCallback implements UsageListFragment.UsageLoadCallback {

    final HourlyUsageActivity activity;
    final boolean reverse;

    DelayedReloadCallback(HourlyUsageActivity activity, boolean reverse) {
        this.activity = activity;
        this.reverse = reverse;
    }

    @Override
    public void onLoaded() {
        long delay = 0;

        if (reverse) {
            delay = 500;
        }

        new Handler().postDelayed(new ReverseSessionsTask(this), delay);

    }
}
