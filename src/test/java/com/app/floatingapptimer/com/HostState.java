package com.app.floatingapptimer.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** What a user or the system does outside the app, set on the host: permissions, apps, usage. */
public final class HostState {

    private HostState() {}

    /** Usage access as the user leaves it in settings (denied on a fresh install). */
    public static void usageAccess(Application app, boolean granted) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    public static void overlay(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
    }

    public static void installApp(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A launcher entry, as an installed app has: the app lists only apps that open.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** One foreground session of an app, from start to end (millis). */
    public static void use(Application app, String pkg, long start, long end) {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(event(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED));
        usage.addEvent(event(pkg, end, UsageEvents.Event.ACTIVITY_PAUSED));
    }

    /** An app brought to the foreground at start and still there. */
    public static void resume(Application app, String pkg, long start) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(event(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED));
    }

    /**
     * The system's side of binding NewService: it creates the service and hands its binder to the
     * activities that bind it (the host otherwise hands them none).
     */
    public static NewService serviceBinding(Application app) {
        NewService service = org.robolectric.Robolectric.buildService(NewService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NewService.class), service.onBind(new Intent(app, NewService.class)));
        return service;
    }

    private static UsageEvents.Event event(String pkg, long time, int type) {
        return ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(pkg + ".MainActivity").setTimeStamp(time).setEventType(type).build();
    }
}
