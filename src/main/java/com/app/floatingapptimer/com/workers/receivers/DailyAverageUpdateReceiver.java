/*
 * Keeps a daily alarm that fires just after midnight and, on receipt, enqueues the average usage
 * worker. isAlarmSet and scheduleAlarm build the same component, action and request code, which
 * lets the existence check find the alarm that scheduleAlarm registered.
 */
package com.app.floatingapptimer.com.workers.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.floatingapptimer.com.workers.UpdateAverageUsageWorker;

import java.util.Calendar;
import java.util.Date;

import app.ui.PermissionUtils;
import app.ui.AppPreferences;

import app.helpers.DateHelper;
import app.helpers.Logger;

public class DailyAverageUpdateReceiver extends BroadcastReceiver {
    public static String midnightAlarmAction = "com.app.floatingapptimer.com.MIDNIGHT_ALARM";
    static int requestCode = 69;

    public static boolean isAlarmSet(Context context) {
        Intent intent = new Intent(context, DailyAverageUpdateReceiver.class);
        intent.setAction(midnightAlarmAction);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches, so
        // null means no alarm is registered.
        boolean alarmUp = (PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        Logger.logWithClass(DailyAverageUpdateReceiver.class, "Reminder service alarm is " + ((alarmUp) ? "" : "not ") + "set already");
        return alarmUp;
    }

    public static void scheduleAlarm(Context context) {
        // Returns without scheduling or logging when alarms may not be scheduled.
        if (!PermissionUtils.canScheduleAlarms(context)) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DailyAverageUpdateReceiver.class);
        intent.setAction(midnightAlarmAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        // Tomorrow at 00:01:00; for example, at 15:30 on the 10th the first trigger is 00:01 on
        // the 11th, repeating every day after. Milliseconds keep the current value.
        Calendar midnightCalendar = Calendar.getInstance();
        midnightCalendar.add(Calendar.DAY_OF_YEAR, 1);
        midnightCalendar.set(Calendar.HOUR_OF_DAY, 0);
        midnightCalendar.set(Calendar.MINUTE, 1);
        midnightCalendar.set(Calendar.SECOND, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, midnightCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Logger.logWithClass(DailyAverageUpdateReceiver.class, "Scheduled!");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.appendToLogFile(AppPreferences.dailyAverageWorkerLog, "onReceive(), time: " + DateHelper.hourMinute.format(new Date()), context);
        // Unique work, so a second broadcast while the worker is still queued or running adds
        // nothing.
        UpdateAverageUsageWorker.schedule(context);
    }

}
