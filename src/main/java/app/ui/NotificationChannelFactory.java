/*
 * Single static entry point for creating NotificationChannel objects from an id, name and
 * importance.
 */
package app.ui;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
