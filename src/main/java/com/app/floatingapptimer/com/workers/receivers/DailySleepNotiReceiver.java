/*
 * Keeps a daily alarm at the morning end time of a chosen blocking profile, and on receipt
 * enqueues the sleep score notification worker. scheduleSleepNoti, isAlarmSet and cancelSleepNoti
 * all build the same component, action and request code, so the check and the cancel find the
 * PendingIntent the scheduler registered. Scheduling again cancels the earlier matching
 * PendingIntent before creating a new one.
 */
package com.app.floatingapptimer.com.workers.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.workers.DailySleepScoreNotiWorker;

import java.util.Calendar;

import app.ui.PermissionUtils;
import app.ui.AppPreferences;

import app.helpers.Logger;

public class DailySleepNotiReceiver extends BroadcastReceiver {
    public static String sleepScoreAction = "com.app.floatingapptimer.com.SLEEP_SCORE_NOTI";
    static int requestCode = 6969;

    public static boolean isAlarmSet(Context context) {
        Intent intent = new Intent(context, DailySleepNotiReceiver.class);
        intent.setAction(sleepScoreAction);
        boolean alarmUp = (PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        Logger.logWithClass(DailySleepNotiReceiver.class, "Reminder service alarm is " + ((alarmUp) ? "" : "not ") + "set already");
        return alarmUp;
    }

    public static void scheduleSleepNoti(Context context, AppBlockingProfile chosenProfile) {
        // Returns silently, leaving any existing alarm as it was, when alarms may not be
        // scheduled.
        if (!PermissionUtils.canScheduleAlarms(context)) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DailySleepNotiReceiver.class);
        intent.setAction(sleepScoreAction);
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent first; FLAG_IMMUTABLE is
        // added only on API 23 and up, where it exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                requestCode,
                intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_CANCEL_CURRENT
        );

        Calendar latestCal = Calendar.getInstance();
        latestCal.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds keep the current time's values; only hour and minute come from
        // the profile.
        latestCal.set(Calendar.HOUR_OF_DAY, chosenProfile.getMorningEndHourB());
        latestCal.set(Calendar.MINUTE, chosenProfile.getMorningEndMinuteB());

        // Log the scheduling information
        Logger.logWithClass(DailySleepNotiReceiver.class, String.format("Alarm scheduled for: %tR", latestCal.getTime()));

        // If the time has already passed today, schedule it for tomorrow
        if (latestCal.getTimeInMillis() <= System.currentTimeMillis()) {
            // Example: a morning end of 07:30 checked at 09:00 has passed, so the first trigger is
            // 07:30 tomorrow; a time exactly equal to now also moves a day. The log line above
            // prints only hours and minutes, so it reads the same before and after this shift.
            latestCal.add(Calendar.DATE, 1);
            Logger.logWithClass(DailySleepNotiReceiver.class, "Adjusted to next day.");
        }

        // Schedule the daily repeating alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, latestCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Logger.logWithClass(DailySleepNotiReceiver.class, "Scheduled!");
    }

    /**
     * Cancels the daily alarm that scheduleSleepNoti set, so isAlarmSet reports false afterwards.
     */
    public static void cancelSleepNoti(Context context) {
        Intent intent = new Intent(context, DailySleepNotiReceiver.class);
        intent.setAction(sleepScoreAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // Null means no matching PendingIntent exists, so there is nothing to cancel.
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself, not only the alarm, is what makes a later
            // FLAG_NO_CREATE lookup return null.
            pendingIntent.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWithClass(DailySleepNotiReceiver.class, "onReceive!");
        Logger.appendToLogFile(AppPreferences.dailySleepTestingLog, "DailySleepNotiReceiver, onReceive()", context);

        DailySleepScoreNotiWorker.schedule(context);
    }

}
