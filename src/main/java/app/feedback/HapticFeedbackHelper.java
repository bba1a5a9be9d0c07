/*
 * Plays short vibrations only while the system haptic-feedback setting is on. start looks up the
 * vibrator when the VIBRATE permission is granted, reads the setting and registers an observer
 * that rereads it on change. stop drops the vibrator and unregisters the observer, so start and
 * stop must be called in pairs. vibrate limits pulses to one per 125 ms.
 */
package app.feedback;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

public class HapticFeedbackHelper {

        private final Context context;
        private Vibrator vibrator;
        private boolean hapticEnabled;
        private long lastVibrateTime;
        private final ContentObserver settingsObserver;

        public HapticFeedbackHelper(Context context) {
            this.context = context;
            this.settingsObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    hapticEnabled = isHapticEnabled(context);
                }
            };
        }

        private static boolean isHapticEnabled(Context context) {
            // A missing setting defaults to 0, which counts as disabled.
            return Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED,
                    0) == 1;
        }

        private boolean hasVibratePermission(Context context) {
            int result = context.getPackageManager().checkPermission(
                    Manifest.permission.VIBRATE,
                    context.getPackageName());
            return result == PackageManager.PERMISSION_GRANTED;
        }

        public void start() {
            if (hasVibratePermission(context)) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            hapticEnabled = isHapticEnabled(context);
            Uri settingsUri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
            context.getContentResolver().registerContentObserver(settingsUri, false, settingsObserver);
        }

        public void stop() {
            vibrator = null;
            context.getContentResolver().unregisterContentObserver(settingsObserver);
        }

        public void vibrate() {
            // With no vibrator, whether because start was not called, the permission was missing
            // or stop has run, vibrate does nothing.
            if (vibrator == null || !hapticEnabled) {
                return;
            }

            long now = SystemClock.uptimeMillis();
            // A call arriving 100 ms after the last pulse is dropped without moving
            // lastVibrateTime. The next pulse can play 125 ms after the last one that actually
            // played.
            if (now - lastVibrateTime >= 125) {
                long duration = 50;
                vibrator.vibrate(duration);
                lastVibrateTime = now;
            }

        }
    }
