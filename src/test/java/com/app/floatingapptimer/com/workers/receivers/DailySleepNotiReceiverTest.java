/*
 * Tests the morning sleep score notification end to end: it seeds last night's use of one app,
 * schedules the daily alarm for the current blocker, fires that alarm by hand and polls until the
 * worker has posted a notification. setUp resets shared state and allows exact alarms before each
 * test.
 */
package com.app.floatingapptimer.com.workers.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppPreferences;
import app.ui.BlockingState;
import app.ui.NotificationHelper;

/** The morning sleep score notification: the daily alarm, then the worker it hands over to. */
@RunWith(RobolectricTestRunner.class)
public class DailySleepNotiReceiverTest {

    private static final String VIDEO = "com.example.video";

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        // The shadow AlarmManager then reports that exact alarms may be scheduled, so
        // scheduleSleepNoti below runs with that permission granted.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
    }

    /** The worker runs on WorkManager's own threads. */
    private Notification waitForNotification() throws InterruptedException {
        // Polls up to 100 rounds: each advances the main looper's clock by 100 ms and then sleeps
        // 50 ms of real time, so it gives up after about 5 s of wall time and 10 s of looper time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Notification posted = SleepAndSavingState.sleepScoreNotification(context);
            if (posted != null) return posted;
            // idleFor only runs main-thread work; the real sleep gives the worker threads time to
            // finish.
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theMorningAlarmPostsLastNightsRiskyMinutes() throws Exception {
        SleepAndSavingState.badApp(context, VIDEO);
        SleepAndSavingState.use(context, VIDEO, 1, 21, 0, 30);  // before bed time
        // The expected title reads 40min, the last argument of this session alone; the 21:00
        // session before bed time adds nothing to it.
        SleepAndSavingState.use(context, VIDEO, 1, 23, 10, 40);
        BlockingState sleep = new BlockingState(context);
        sleep.loadBlocker();
        DailySleepNotiReceiver.scheduleSleepNoti(context, sleep.getCurrentBlocker());

        // Fires the scheduled alarm's PendingIntent at once rather than moving the clock to the
        // alarm time.
        SleepAndSavingState.sleepAlarm(context).operation.send();
        Notification notification = waitForNotification();

        assertNotNull(notification);
        assertEquals("40min - Poor", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReadingsListActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(NotificationHelper.EXTRA_SLEEP_SCORE, false));
        assertTrue(AppPreferences.getStringValue(AppPreferences.dailySleepTestingLog, context).contains("SUCCESS"));
    }
}
