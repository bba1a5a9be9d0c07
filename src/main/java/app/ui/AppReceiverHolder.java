/*
 * Keeps one static registration flag and one static broadcast receiver, both shared by the whole
 * process rather than by any instance.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AppReceiverHolder {

    public static boolean registered = false;

    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
}
