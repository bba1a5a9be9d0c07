package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.model.SleepScore;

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
import database.AppTimerDbHelper;

/** One night's sleep score, opened from a history row with its date. */
@RunWith(RobolectricTestRunner.class)
public class SleepScoreActivityTest {

    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        bindService(context);
    }

    /** The tracking service the screen binds to, as the system connects it. */
    static void bindService(Application context) {
        NewService service = Robolectric.buildService(NewService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, NewService.class), service.onBind(null));
    }

    static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    /** A stored night of the default window (22:00 to 07:00) with the given minutes of one app. */
    static void storeNight(Application context, String date, int minutes) {
        Map<Integer, List<String>> appsPerHour = new LinkedHashMap<>();
        appsPerHour.put(23, Collections.singletonList("com.example.video"));
        new SleepScore(date, minutes, 22, 0, 0, 0, 0, 0, 7, 0,
                Collections.singletonList("com.example.video"), appsPerHour,
                Collections.singletonList(23), new ArrayList<>())
                .writeData(AppTimerDbHelper.getWritableDb(context), context);
    }

    private static String text(SleepScoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredNightAndStepsBackADay() {
        Calendar yesterday = daysAgo(1);
        storeNight(context, DateHelper.dayMonthYearDashed.format(yesterday.getTime()), 45);

        Intent intent = new Intent(context, SleepScoreActivity.class)
                .putExtra("bundle_date", DateHelper.dayMonthYearDashed.format(yesterday.getTime()));
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DateHelper.weekdayDayMonth.format(yesterday.getTime()), text(activity, R.id.dateTv));
        assertEquals("45min", text(activity, R.id.minutesTv));
        assertEquals("Poor", text(activity, R.id.titleTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextDay).getVisibility());

        activity.findViewById(R.id.prevDay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The night before has no stored score and the sleep score was introduced today.
        assertEquals(DateHelper.weekdayDayMonth.format(daysAgo(2).getTime()), text(activity, R.id.dateTv));
        assertEquals("No score", text(activity, R.id.titleTv));
        assertEquals("", text(activity, R.id.minutesTv));
    }

    @Test
    public void aNightTooFarBackSaysSo() {
        Intent intent = new Intent(context, SleepScoreActivity.class)
                .putExtra("bundle_date", DateHelper.dayMonthYearDashed.format(daysAgo(6).getTime()));
        SleepScoreActivity activity = Robolectric.buildActivity(SleepScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No score", text(activity, R.id.titleTv));
        assertEquals(context.getString(R.string.this_date_is_too_far_to_read_sleep_score), text(activity, R.id.secondLineTv));
        assertTrue(activity.findViewById(R.id.secondLineTv).isShown());
    }
}
