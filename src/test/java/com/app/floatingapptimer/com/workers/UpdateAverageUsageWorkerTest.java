/*
 * Both tests build a past for the video app, schedule the nightly alarm through
 * DailyAverageUpdateReceiver, fire its PendingIntent by hand, and wait for the
 * UpdateAverageUsageWorker it leads to. awaitWork polls WorkManager by the worker's class-name
 * tag, idling the main looper between polls, and fails unless the worker ends in SUCCEEDED.
 * registeredDaysAgo back-dates the skipped user and date formats a past day, so the checks hold on
 * whatever day the tests run.
 */
package com.app.floatingapptimer.com.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.TimeSavedNew;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.workers.receivers.DailyAverageUpdateReceiver;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.helpers.DateHelper;
import app.ui.AppUsageHelper;
import database.AppTimerDbHelper;
import database.MembershipManager;
import database.TimeSavedCalculator;

/**
 * The nightly run: the alarm the day page sets fires at 00:01, and the worker it starts takes
 * yesterday's usage into the daily averages and the time saved.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAverageUsageWorkerTest {

    private static final String VIDEO = "com.example.video";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmAtMidnightAddsYesterdayToTheAverages() throws Exception {
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
        SleepAndSavingState.badApp(app, VIDEO);
        // Set-up four days ago puts the usage on days 3, 2 and 1 after registration.
        registeredDaysAgo(4);
        // The last argument of each call matches the 30, 60 and 90 minutes in the check below.
        SleepAndSavingState.use(app, VIDEO, 3, 10, 0, 30);
        SleepAndSavingState.use(app, VIDEO, 2, 10, 0, 60);
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 90);
        // Days before yesterday were recorded as the app records them when it is open.
        for (int daysAgo = 3; daysAgo >= 2; daysAgo--) {
            AppUsageHelper.getInstance(app).getUsageForDay(app, "", true, date(daysAgo, DateHelper.dayMonthYearDashed), true);
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exact alarms are allowed so that scheduleAlarm sets the alarm read below.
        shadowOf(alarms).setCanScheduleExactAlarms(true);
        DailyAverageUpdateReceiver.scheduleAlarm(app);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // send() fires the alarm's PendingIntent now instead of waiting for 00:01.
        alarm.operation.send();
        // Idling delivers the broadcast on the main looper before awaitWork starts polling.
        MainScreen.idle();
        awaitWork();

        // 30, 60 and 90 minutes: yesterday's running average over the three days is 60.
        List<DailyAverage> averages = DailyAverage.readDailyAveragesForAppPackage(
                AppTimerDbHelper.getReadableDb(app), VIDEO, 0, 1, true);
        // The newest row is yesterday's, so the run adds the day that just ended, not today.
        assertEquals(date(1, DateHelper.isoDate), averages.get(0).getDate());
        assertEquals(60, averages.get(0).getAverageSoFarMinutes());
        assertEquals(180, averages.get(0).getTotalUsageMinutes());
        assertEquals(3, averages.get(0).getDaysCounted());
        // Yesterday's 90 minutes against that average.
        TimeSavedNew saved = new TimeSavedCalculator(app).getTimeSavedForDate(date(1, DateHelper.dayMonthYearDashed));
        assertNotNull(saved);
        // Time saved is the average minus yesterday's use: 60 - 90 = -30, which goes negative when
        // use was above the average.
        assertEquals(-30, saved.getTimeSaved());
    }

    @Test
    public void anAppNoLongerBadLosesOnlyYesterdaysSavingAtMidnight() throws Exception {
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
        registeredDaysAgo(4);
        // Savings stored while the video app was still bad; it is no longer marked bad.
        SleepAndSavingState.saved(app, 2, VIDEO, 90, 60);
        SleepAndSavingState.saved(app, 1, VIDEO, 90, 80);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).setCanScheduleExactAlarms(true);
        DailyAverageUpdateReceiver.scheduleAlarm(app);

        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        MainScreen.idle();
        awaitWork();

        SQLiteDatabase db = AppTimerDbHelper.getReadableDb(app);
        // Only the day the run covers is redone. Day 2's saving, stored earlier, is left as it
        // was.
        assertFalse(TimeSavedPerApp.entryExistsForDate(db, date(1, DateHelper.dayMonthYearDashed)));
        assertTrue(TimeSavedPerApp.entryExistsForDate(db, date(2, DateHelper.dayMonthYearDashed)));
    }

    /** The app set up that many days ago (its user row then written with that date). */
    private void registeredDaysAgo(int days) {
        User user = MembershipManager.getOrCreateSkippedUser(app);
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -days);
        user.setRegisteredDate(DateHelper.dayMonthYearTime.format(then.getTime()));
        User.saveUser(user, AppTimerDbHelper.getInstance(app).getWritableDatabase());
    }

    private void awaitWork() throws Exception {
        WorkManager work = WorkManager.getInstance(app);
        // 200 polls about 50 ms apart give the worker roughly ten seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            List<WorkInfo> infos = work.getWorkInfosByTag(UpdateAverageUsageWorker.class.getName()).get();
            // An empty list means nothing is enqueued yet, so only a finished state ends the wait.
            // Any finished state other than SUCCEEDED fails the test at once.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
                return;
            }
            // Idling and then sleeping between polls gives queued work time to run.
            MainScreen.idle();
            Thread.sleep(50);
        }
        throw new AssertionError("the worker did not finish");
    }

    private static String date(int daysAgo, java.text.SimpleDateFormat format) {
        Calendar day = Calendar.getInstance();
        // Subtracting days with Calendar.add rolls back across month and year ends.
        day.add(Calendar.DATE, -daysAgo);
        return format.format(day.getTime());
    }
}
