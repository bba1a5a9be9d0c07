/*
 * Holds process-wide static UI state: the good-apps list read from the app database, the last
 * notification-press time and the latest usage stats. Each setter replaces the previous value
 * outright. recordTimestamp also writes its time to preferences so it outlives the process.
 */
package app.ui;

import android.content.Context;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import java.util.List;

import database.AppTimerDbHelper;

public abstract class AppCache {
    static long lastUsageTimestamp;
    public static List<String> installedApps;
    static UsageStatsUpdateForNotification latestUsageStats;

    public static void loadGoodApps(Context context) {
        installedApps = InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(context).getReadableDatabase());
    }

    public static void recordTimestamp(Context context) {
        lastUsageTimestamp = System.currentTimeMillis();
        AppPreferences.setNotificationPressedBadHabit(context, lastUsageTimestamp);
    }

    public static void setLatestUsageStats(UsageStatsUpdateForNotification usageStats) {
        AppCache.latestUsageStats = usageStats;
    }
}
