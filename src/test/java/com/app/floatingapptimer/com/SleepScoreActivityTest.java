/*
 * Exercises SleepScoreActivity under Robolectric by opening it with a "bundle_date" extra in
 * dashed day-month-year form and reading back its text views. Nights are written to the database
 * through storeNight before the activity is built, so the screen finds them when it first loads.
 * After setup or a click, the main looper is idled so that posted work finishes before the
 * assertions run. The tests cover paging between days, the too-far-back message, the
 * try-notification button and the daily switch, and the sleep-block round trip through
 * CreateBlockSettingNewActivity's result. daysAgo and storeNight are package-visible because
 * SleepScoreHistoryListActivityTest reuses them.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.SleepScore;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** One night's sleep score, opened from a history row with its date. */
@RunWith(RobolectricTestRunner.class)
public class SleepScoreActivityTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test gets its own SleepAndSavingState.freshProcess and
        // then bindService on the Robolectric application, in that order.
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        SleepAndSavingState.bindService(context);
    }

    /**
     * Moves the current moment back by whole days and keeps the time of day. Calendar.add rolls
     * over month and year boundaries, so 1 on the first of a month gives the last day of the month
     * before.
     */
    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    /** A stored night of the default window (22:00 to 07:00) with the given minutes of one app. */
    static void storeNight(Application context, String date, int minutes) {
        // Hour 23 maps to the single package. LinkedHashMap keeps the hours in the order they were
        // put.
        Map<Integer, List<String>> appsPerHour = new LinkedHashMap<>();
        appsPerHour.put(23, Collections.singletonList("com.example.video"));
        // The row is written straight to the writable database, so it must be stored before
        // buildActivity for the screen to see it.
        new SleepScore(date, minutes, 22, 0, 0, 0, 0, 0, 7, 0,
                Collections.singletonList("com.example.video"), appsPerHour,
                Collections.singletonList(23), new ArrayList<>())
                .writeData(AppTimerDbHelper.getWritableDb(context), context);
    }

    /**
     * Casts the found view to TextView, so an id that is missing or belongs to another widget
     * fails the test with an exception rather than an assertion message.
     */
    private static String text(SleepScoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredNightAndStepsBackADay() {
        Calendar yesterday = daysAgo(1);
        // Stores yesterday with 45 minutes. Only this date has a row, which is why the day before
        // comes out empty.
        storeNight(context, DateHelper.dayMonthYearDashed.format(yesterday.getTime()), 45);

        Intent intent = new Intent(context, SleepScoreActivity.class)
                .putExtra("bundle_date", DateHelper.dayMonthYearDashed.format(yesterday.getTime()));
        // setup() drives create, start, post-create, resume and visible before get() returns the
        // instance.
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DateHelper.weekdayDayMonth.format(yesterday.getTime()), text(activity, R.id.dateTv));
        // 45 minutes shows as "45min" with the title "Poor". The other tests show 3 minutes as
        // "Pretty good" and 12 as "Not ideal".
        assertEquals("45min", text(activity, R.id.minutesTv));
        assertEquals("Poor", text(activity, R.id.titleTv));
        // Because yesterday has a later day to move to, the next-day control is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextDay).getVisibility());

        // Steps back one day to two days ago. The idle call afterwards lets the reload finish
        // before the date is read.
        activity.findViewById(R.id.prevDay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The night before has no stored score and the sleep score was introduced today.
        assertEquals(DateHelper.weekdayDayMonth.format(daysAgo(2).getTime()), text(activity, R.id.dateTv));
        assertEquals("No score", text(activity, R.id.titleTv));
        // An empty night shows "No score" and leaves the minutes text blank.
        assertEquals("", text(activity, R.id.minutesTv));
    }

    @Test
    public void aNightTooFarBackSaysSo() {
        // Nothing is stored for six days ago. The screen shows the too-far message instead of a
        // plain empty night.
        Intent intent = new Intent(context, SleepScoreActivity.class)
                .putExtra("bundle_date", DateHelper.dayMonthYearDashed.format(daysAgo(6).getTime()));
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No score", text(activity, R.id.titleTv));
        assertEquals(context.getString(R.string.this_date_is_too_far_to_read_sleep_score), text(activity, R.id.secondLineTv));
        // isShown is true only when the view and every ancestor are visible and attached, so the
        // message really appears on screen.
        assertTrue(activity.findViewById(R.id.secondLineTv).isShown());
    }

    @Test
    public void theNotificationCanBeTriedAndTurnedOff() {
        // Permits exact alarms on the shadow AlarmManager, so scheduling the daily notification
        // alarm does not fail.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        Calendar yesterday = daysAgo(1);
        storeNight(context, DateHelper.dayMonthYearDashed.format(yesterday.getTime()), 3);
        Intent intent = new Intent(context, SleepScoreActivity.class)
                .putExtra("bundle_date", DateHelper.dayMonthYearDashed.format(yesterday.getTime()));
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class, intent).setup().get();

        // No looper idle is needed here; the notification the button posts is read back right
        // away.
        activity.findViewById(R.id.trySleepNotifBtn).performClick();
        Notification tried = SleepAndSavingState.sleepScoreNotification(context);
        assertEquals("3min - Pretty good", tried.extras.getString(Notification.EXTRA_TITLE));

        SwitchCompat daily = activity.findViewById(R.id.enableDailySleepScoreNotifSwitch);
        // The daily switch starts on when no preference is stored.
        assertTrue(daily.isChecked());
        daily.performClick();
        // The default of true is passed, so this passes only if the click actually wrote false.
        assertFalse(AppPreferences.getBooleanOrDefault(AppPreferences.showSleepScoreNotif, context, true));
        assertFalse(DailySleepNotiReceiver.isAlarmSet(context));
        // Switching back on sets the alarm again.
        daily.performClick();
        assertTrue(DailySleepNotiReceiver.isAlarmSet(context));
    }

    @Test
    public void activatingTheSleepBlockMakesTheScheduleBlockTheRiskyApps() {
        // Marks the package as a bad app so the night's risky apps contain it and the
        // activate-block section appears.
        SleepAndSavingState.badApp(context, "com.example.video");
        // Built without an intent, so no date extra is given.
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.activateSleepBlockLl).isShown());

        activity.findViewById(R.id.toggleButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateBlockSettingNewActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra(CreateBlockSettingNewActivity.fromSleepKey, false));
        // Defaults to 0 when the extra is missing. The schedule saved later must have this same
        // id.
        int scheduleId = request.getIntExtra(CreateBlockSettingNewActivity.editProfileIdKey, 0);

        // The block screen answers with the days picked, Monday to Friday.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("block_created", true)
                .putExtra("days_toggled", "true,true,true,true,true,false,false")
                .putExtra("can_pause", false));
        // Lets the result handling finish before the stored schedule is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The saved sleep schedule takes the days and the pause flag from the result: Friday on,
        // Saturday off, no pausing, and the bad app as its first app. The screen swaps the
        // activate section for the active one.
        AppBlockingProfile block = AppBlockingProfile.getSleepingSchedule(context);
        assertEquals(scheduleId, block.getId());
        assertTrue(block.isFriday());
        assertFalse(block.isSaturday());
        assertFalse(block.isCanPause());
        assertEquals("com.example.video", ((InstalledApp) block.getApps().get(0)).getAppPackage());
        assertTrue(activity.findViewById(R.id.activeSleepBlockLl).isShown());
        assertFalse(activity.findViewById(R.id.activateSleepBlockLl).isShown());
    }
}
