/*
 * Broadcast receiver that does nothing but log one line tagged with its class when a broadcast
 * reaches it.
 */
package com.app.floatingapptimer.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.helpers.Logger;

public class TestAlertManagerBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWithClass(TestAlertManagerBroadcast.class, "onReceive!");
    }

}
