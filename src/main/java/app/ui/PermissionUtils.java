/*
 * Answers whether the app holds the overlay, exact-alarm, notification, usage-access and
 * notification-listener permissions, and opens the system screens or prompts that grant them. The
 * overlay and exact-alarm checks return true on OS versions without that permission. Screens and
 * prompts started for a result report back to the calling activity under the request codes held
 * here, so the activity's result handling must use the same codes.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import app.analytics.Analytics;
import app.helpers.DialogHelper;

/**
 * Utility class for all the permissions related operations.
 */

public abstract class PermissionUtils {
    /**
     * Distinct codes let onActivityResult and onRequestPermissionsResult tell the usage-access,
     * overlay and notification requests apart.
     */
    public static int usageAccessRequestCode = 1;
    public static int overlayRequestCode = 2;
    public static int notificationRequestCode = 4;

    public static boolean hasOverlayPermission(Context context) {
        // Before API 23 overlays need no runtime grant, and a null context also yields true
        // without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean ensureOverlayPermission(Context context) {
        if (!hasOverlayPermission(context)) {
            Analytics.logOverlayPermissionRequested();
            // The dialog action casts context to FragmentActivity, so callers must pass one. A
            // false result means the user was asked, not that they refused.
            new DialogHelper(context).showPermissionDialog(() -> openOverlaySettings((FragmentActivity) context));
            return false;
        } else {
            return true;
        }
    }

    public static boolean canScheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only API 31 and later gate exact alarms; earlier versions report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), context.getPackageName());
        // MODE_DEFAULT leaves the decision to the manifest permission, so that grant is checked
        // instead. Any other mode counts only when it is MODE_ALLOWED, so ignored or errored modes
        // give false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return (context.checkCallingOrSelfPermission(
                    android.Manifest.permission.PACKAGE_USAGE_STATS)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String packageName = context.getPackageName();
        Set<String> flat = NotificationManagerCompat
                .getEnabledListenerPackages(context);
        // Matches by package name, so any enabled listener service in this package counts.
        return flat.contains(packageName);
    }

    public static void openNotificationListenerSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    public static void requestNotificationPermission(final Activity activity) {
        String permission = "android.permission.POST_NOTIFICATIONS";
        // The result arrives in the activity's onRequestPermissionsResult under
        // notificationRequestCode.
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                notificationRequestCode);
    }

    /**
     * A null activity does nothing. The package URI targets this app's own overlay toggle, and the
     * result returns under overlayRequestCode.
     */
    public static void openOverlaySettings(FragmentActivity fragment) {
        if (fragment != null) {
            String packageName = fragment.getPackageName();
            String uriString = "package:" + packageName;
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                    Uri.parse(uriString));
            fragment.startActivityForResult(intent,
                    overlayRequestCode);
        }
    }

    public static void openUsageAccessSettings(FragmentActivity fragment) {
        if (fragment != null) {
            try {
                String packageName = fragment.getPackageName();
                String uriString = "package:" + packageName;
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", Uri.parse(uriString));
                fragment.startActivityForResult(intent,
                        usageAccessRequestCode);
            } catch (ActivityNotFoundException e) {
                // If no activity takes the package URI, the generic usage-access screen is opened
                // instead with the same request code.
                fragment.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"),
                        usageAccessRequestCode);
            }
        }
    }
}
