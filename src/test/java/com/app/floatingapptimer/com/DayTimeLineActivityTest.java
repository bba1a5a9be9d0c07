/*
 * Tests the day timeline screen with six sessions of different lengths recorded yesterday and one
 * today. It opens the timeline from today's page, steps back a day, and turns on each filter in
 * turn. After each step, rows reads the start time and duration of every laid-out row. Fixing the
 * clock at noon keeps today's session on today and the hours of yesterday predictable.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import app.helpers.HostClock;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** A day's sessions one after another, opened from the day page's sessions card, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class DayTimeLineActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HostClock.noonToday();
        MainScreen.newProcess(app);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    @Test
    public void yesterdaysSessionsThroughEachFilter() throws Exception {
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, SOCIAL);
        HostState.installApp(app, NOTES);
        // Durations are 25m, 30m, 12m, 5m, 1m 30s and 45s, covering each filter's cut.
        session(VIDEO, 10, 25 * 60);
        session(NOTES, 11, 30 * 60);
        session(SOCIAL, 12, 12 * 60);
        session(SOCIAL, 13, 5 * 60);
        session(VIDEO, 14, 90);
        session(NOTES, 15, 45);
        long now = System.currentTimeMillis();
        // A session from three to one minute before noon lands today. It must not show once the
        // timeline steps to yesterday.
        HostState.use(app, NOTES, now - 3 * 60_000L, now - 60_000L);
        ReadingsListActivity main = MainScreen.open(app);
        // NOTES is marked good after the main screen opened, and before the timeline is opened.
        InstalledAppData good = new InstalledAppData();
        good.setAppPackage(NOTES);
        good.setAppGood(true);
        InstalledAppData.saveAppSettings(AppTimerDbHelper.getWritableDb(app), good);

        View today = MainScreen.dayPage(main, DateHelper.todayDate());
        MainScreen.clickable(today.findViewById(R.id.appTimelineLl)).performClick();
        DayTimeLineActivity timeline = (DayTimeLineActivity) MainScreen.next(main);
        // The timeline opens on today; stepping back shows yesterday's six sessions.
        timeline.findViewById(R.id.prevDayLl).performClick();
        MainScreen.idle();

        // Newest first: 15:00 down to 10:00.
        assertEquals(List.of("15:00 45s ", "14:00 1m 30s ", "13:00 5m ", "12:00 12m ", "11:00 30m ", "10:00 25m "), rows(timeline));

        ((SwitchCompat) timeline.findViewById(R.id.ignore1minSessionsSwitch)).performClick();
        assertEquals(List.of("14:00 1m 30s ", "13:00 5m ", "12:00 12m ", "11:00 30m ", "10:00 25m "), rows(timeline));
        assertTrue(AppPreferences.isIgnoreShortSessions(app));

        ((SwitchCompat) timeline.findViewById(R.id.show10MinSessionsSwitch)).performClick();
        assertEquals(List.of("12:00 12m ", "11:00 30m ", "10:00 25m "), rows(timeline));

        // Long sessions are 20 minutes or more, of apps not marked good.
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.sessionsActionsLl).getVisibility());
        // NOTES' 30m is good and SOCIAL's 12m is under 20 minutes, so only VIDEO's 25m remains.
        // The button then offers to show all sessions.
        timeline.findViewById(R.id.showBadSessionsBtn).performClick();
        assertEquals(List.of("10:00 25m "), rows(timeline));
        assertEquals(app.getString(R.string.show_all_sessions), ((TextView) timeline.findViewById(R.id.showBadSessionsBtn)).getText().toString());
    }

    /** A session yesterday from the given hour, lasting seconds. */
    private void session(String pkg, int hour, int seconds) {
        // A time yesterday at the hour; seconds times 1000L is computed as long.
        long start = SleepAndSavingState.at(1, hour, 0);
        HostState.use(app, pkg, start, start + seconds * 1000L);
    }

    /**
     * Drains the looper, then measures the list 1080 wide and up to 5000 tall, so every row is
     * created as a child before reading.
     */
    private static List<String> rows(DayTimeLineActivity timeline) {
        MainScreen.idle();
        RecyclerView list = timeline.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.startTv)).getText() + " " + ((TextView) row.findViewById(R.id.durationTv)).getText());
        }
        return rows;
    }
}
