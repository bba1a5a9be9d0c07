package com.app.floatingapptimer.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;

import java.util.Calendar;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import app.helpers.DateHelper;
import app.ui.AppUsageHelper;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/**
 * State the sleep-score, work-session and time-saved tests start from: a fresh database and
 * process-wide helpers (a new process each test), the tracking service bound, risky apps.
 */
public final class SleepAndSavingState {

    private SleepAndSavingState() {}

    /**
     * A new process: empty database, no cached usage or app lookups, and the libraries started
     * as Android starts them with the process (the startup provider sets up WorkManager).
     */
    public static void freshProcess(Application context) throws Exception {
        AppTimerDbHelper.init(context);
        clear(AppUsageHelper.class, "instance");
        clear(InstalledAppsHelper.class, "instance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(AppInitializer.class, "sInstance");
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
    }

    private static void clear(Class<?> holder, String staticField) throws Exception {
        java.lang.reflect.Field field = holder.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The tracking service the screens bind to, as the system connects it. */
    public static void bindService(Application context) {
        NewService service = Robolectric.buildService(NewService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, NewService.class), service.onBind(null));
    }

    /** An installed app the user marked as bad (risky), as the category sheet stores it. */
    public static void badApp(Application context, String pkg) {
        HostState.installApp(context, pkg);
        InstalledAppData settings = new InstalledAppData();
        settings.setAppPackage(pkg);
        settings.setAppBad(true);
        InstalledAppData.saveAppSettings(AppTimerDbHelper.getWritableDb(context), settings);
    }

    /** The user the app made on its first start, that many days ago. */
    public static void registeredDaysAgo(Application context, int days) {
        User user = new User().crateUserSkippedRegistration(context);
        user.setRegisteredDate(DateHelper.dayMonthYearTime.format(new Date(at(days, 9, 0))));
        User.saveUser(user, AppTimerDbHelper.getWritableDb(context));
    }

    /** The user's local trial, started that many days ago, as the app stores it when the trial starts. */
    public static void localTrialStarted(Application context, int daysAgo) {
        User user = User.getCurrentUser(context);
        user.setMembershipType(User.LOCAL_TRIAL_MEMBERSHIP_NEW);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -daysAgo);
        user.setLocalTrialStartDate(DateHelper.dayMonthYearTime.format(start.getTime()));
        User.saveUser(user, AppTimerDbHelper.getWritableDb(context));
    }

    /** A day's time saved on one bad app against its average, as the nightly calculation stores it. */
    public static void saved(Application context, int daysAgo, String pkg, long average, long used) {
        HostState.installApp(context, pkg);
        TimeSavedPerApp.insertData(AppTimerDbHelper.getWritableDb(context), pkg, average, used, average - used,
                DateHelper.dayMonthYearDashed.format(new Date(at(daysAgo, 12, 0))));
    }

    /** The daily alarm set for the morning sleep score notification, or null. */
    public static ShadowAlarmManager.ScheduledAlarm sleepAlarm(Application context) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && DailySleepNotiReceiver.sleepScoreAction.equals(intent.getAction())) return alarm;
        }
        return null;
    }

    /** The posted sleep score notification (its text ends with the sleep score label), or null. */
    public static Notification sleepScoreNotification(Application context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            String text = posted.extras.getString(Notification.EXTRA_TEXT);
            if (text != null && text.endsWith(context.getString(R.string.sleep_score))) return posted;
        }
        return null;
    }

    /** The given time of day, some days ago, in millis. */
    public static long at(int daysAgo, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** One session of an app that started some days ago at a time of day and lasted minutes. */
    public static void use(Application context, String pkg, int daysAgo, int hour, int minute, int minutes) {
        long start = at(daysAgo, hour, minute);
        HostState.use(context, pkg, start, start + minutes * 60_000L);
    }
}
