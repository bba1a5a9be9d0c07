package app.ui;

import android.content.Context;

import com.app.floatingapptimer.com.model.FeatureSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.concurrent.TimeUnit;

/**
 * Shows usage notifications when the total minutes land on a 10-minute mark enabled in
 * FeatureSettings.
 */
public class AppUsageNotifier {

    Context context;
    String lastPackage;
    private long lastTotalMinutes = -1;

    public AppUsageNotifier(Context context) {
        this.context = context;
    }

    /**
     * Settings are reloaded on every check, so changes apply without rebuilding this object.
     */
    private FeatureSettings settings() {
        return FeatureSettings.getFeatureSettings(context);
    }

    public void notifyAppUsage(long totalMinutes, InstalledAppData topApp, FeatureManager featureManager) {
        if (topApp == null) return;
        if (topApp.getAppPackage() == null) return;

        // Repeated calls with the same top package and the same total minutes return at once.
        // Only the first call after the top app or the minute count changes is checked.
        if (topApp.getAppPackage().equals(lastPackage) && totalMinutes == lastTotalMinutes) return;

        lastPackage = topApp.getAppPackage();
        lastTotalMinutes = totalMinutes;

        // Only the minutes past the whole hour are compared, e.g. 130 total gives 2 h 10 min and
        // uses the 10-minute setting. The one-hour setting is the 60th minute itself.
        long hours = TimeUnit.MINUTES.toHours(totalMinutes);
        long minutes = (totalMinutes - TimeUnit.HOURS.toMinutes(hours));

        if ((minutes == 10 && settings().isAppUsageNotification10Min()) ||
                (minutes == 20 && settings().isAppUsageNotification20Min()) ||
                (minutes == 30 && settings().isAppUsageNotification30Min()) ||
                (minutes == 40 && settings().isAppUsageNotification40Min()) ||
                (minutes == 50 && settings().isAppUsageNotification50Min()) ||
                (totalMinutes == 60 && settings().isAppUsageNotification1Hour())) {

            NotificationHelper.showAppLimitWarning(topApp, context, hours, minutes, false);
        }
    }

    /**
     * Unlike notifyAppUsage, calls are not deduplicated here, so every call on a matching mark
     * notifies.
     */
    public void notifySession(long totalMinutes, FeatureManager featureManager) {

        long hours = TimeUnit.MINUTES.toHours(totalMinutes);
        long minutes = (totalMinutes - TimeUnit.HOURS.toMinutes(hours));

        if ((minutes == 10 && settings().isSessionNotification10Min()) ||
                (minutes == 20 && settings().isSessionNotification20Min()) ||
                (minutes == 30 && settings().isSessionNotification30Min()) ||
                (minutes == 40 && settings().isSessionNotification40Min()) ||
                (minutes == 50 && settings().isSessionNotification50Min()) ||
                (totalMinutes == 60 && settings().isSessionNotification1hour())) {

            NotificationHelper.showLongSessionNotification(context, totalMinutes, false);
        }
    }
}
