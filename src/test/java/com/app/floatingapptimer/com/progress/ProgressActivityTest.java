/*
 * Opens an app's ProgressActivity the way a user does. HostState installs apps and records usage
 * intervals, and MainScreen opens the main screen, finds the app's row on today's page, clicks it
 * and captures the activity that click started. The clock fixed in setUp places each test at noon,
 * and tearDown resets it and clears the static ignored-packages list so the ignored app cannot
 * leak into later tests. sessions reduces the timeline rows to duration-and-badge strings for
 * comparison.
 */
package com.app.floatingapptimer.com.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.DateHelper;
import app.helpers.HostClock;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/** An app's detail page, opened from its row on the day page: its sessions, and ignoring the app. */
@RunWith(RobolectricTestRunner.class)
public class ProgressActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Fixing the time at noon keeps intervals counted back from now, such as the 40 minutes in
        // the first test, on today's date.
        HostClock.noonToday();
        MainScreen.newProcess(app);
    }

    /** The process ends: the ignored app is not left in the process-wide list for what runs next. */
    @After
    public void tearDown() {
        InstalledAppsHelper.ignoredPackages = null;
        HostClock.reset();
    }

    @Test
    public void showsTheDaysSessionsAndIgnoringTheAppDropsItsUsage() throws Exception {
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
        long now = System.currentTimeMillis();
        // This and the next three calls give the video app sessions of 25, 5 and 1 minutes, and
        // the notes app one session of 1 minute.
        HostState.use(app, VIDEO, now - 40 * 60_000L, now - 15 * 60_000L);
        HostState.use(app, VIDEO, now - 10 * 60_000L, now - 5 * 60_000L);
        // This session is 60 seconds long, under the two-minute cut, so it does not appear in the
        // timeline.
        HostState.use(app, VIDEO, now - 150_000L, now - 90_000L);
        HostState.use(app, NOTES, now - 80_000L, now - 20_000L);
        ReadingsListActivity main = MainScreen.open(app);
        View today = MainScreen.dayPage(main, DateHelper.todayDate());

        MainScreen.clickable(MainScreen.text(today.findViewById(R.id.readingsParent), VIDEO)).performClick();
        // next returns the activity the row click started; the cast fails if the click opened some
        // other screen.
        ProgressActivity detail = (ProgressActivity) MainScreen.next(main);

        // Newest first; sessions under two minutes are left out, and one of 20 minutes or more is marked.
        assertEquals(List.of("5m |" + View.GONE, "25m |" + View.VISIBLE), sessions(detail));

        ((SwitchCompat) detail.findViewById(R.id.switchIgnoreApp)).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the confirm click posted to the main looper before the ignored label is
        // read.
        MainScreen.idle();
        assertEquals(app.getString(R.string.app_ignored_text), ((TextView) detail.findViewById(R.id.appIgnoredTv)).getText().toString());
        // Going back and returning to the main screen lets today's page be drawn again after the
        // app was ignored.
        detail.onBackPressed();
        MainScreen.returnTo(main);

        // The ignored flag is checked in the database, not on the detail screen, so it outlives
        // the screen.
        assertTrue(AppTimerDbHelper.getInstance(app).getAppsTimeToday(VIDEO).isIgnored());
        View page = MainScreen.dayPage(main, DateHelper.todayDate());
        // Only the ignored app leaves the list; the notes app keeps its row.
        assertNull(MainScreen.findText(page.findViewById(R.id.readingsParent), VIDEO));
        assertNotNull(MainScreen.findText(page.findViewById(R.id.readingsParent), NOTES));
    }

    /** A new user's first days reach into last week: the page opens on this week and shows its total. */
    @Test
    public void opensOnThisWeekWithThisWeeksTotal() throws Exception {
        // This test moves the fixed noon to a Wednesday, so the session a day earlier falls on
        // Tuesday.
        HostClock.noonOn(Calendar.WEDNESDAY);
        HostState.installApp(app, VIDEO);
        long now = System.currentTimeMillis();
        // This session is 40 minutes today.
        HostState.use(app, VIDEO, now - 60 * 60_000L, now - 20 * 60_000L);
        // This session is 30 minutes yesterday, from 25 hours to 24 hours 30 minutes before now.
        HostState.use(app, VIDEO, now - 25 * 3_600_000L, now - 24 * 3_600_000L - 30 * 60_000L);
        ReadingsListActivity main = MainScreen.open(app);

        MainScreen.clickable(MainScreen.text(MainScreen.dayPage(main, DateHelper.todayDate())
                .findViewById(R.id.readingsParent), VIDEO)).performClick();
        ProgressActivity detail = (ProgressActivity) MainScreen.next(main);

        // 40 + 30 = 70 minutes, shown as "1h 10m " with a trailing space, so yesterday's session
        // counts toward this week's total.
        assertEquals("1h 10m ", ((TextView) detail.findViewById(R.id.totalWeekTv)).getText().toString());
    }

    /** A user of ten days opens an app first used today: it has no average yet, so its page shows no trend. */
    @Test
    public void anAppFirstUsedTodayOpensWithNoAverageToCompare() throws Exception {
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
        long threeDaysAgo = SleepAndSavingState.at(3, 10, 0);
        // The notes session gives the user usage on an earlier day, while the video app is used
        // only today.
        HostState.use(app, NOTES, threeDaysAgo, threeDaysAgo + 20 * 60_000L);
        long now = System.currentTimeMillis();
        HostState.use(app, VIDEO, now - 30 * 60_000L, now - 5 * 60_000L);
        SleepAndSavingState.registeredDaysAgo(app, 10);
        ReadingsListActivity main = MainScreen.open(app);

        MainScreen.clickable(MainScreen.text(MainScreen.dayPage(main, DateHelper.todayDate())
                .findViewById(R.id.readingsParent), VIDEO)).performClick();
        ProgressActivity detail = (ProgressActivity) MainScreen.next(main);
        // Advancing the main looper by 300 ms runs tasks posted with delays up to then, so the
        // trend row has its final visibility when it is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // There is a single 25-minute session; it is at least 20 minutes long, so its badge shows.
        assertEquals(List.of("25m |" + View.VISIBLE), sessions(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.nowAVgParentRl).getVisibility());
    }

    private static List<String> sessions(ProgressActivity detail) {
        ViewGroup timeline = detail.findViewById(R.id.appTimelineLl);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < timeline.getChildCount(); i++) {
            View row = timeline.getChildAt(i);
            // Each row becomes its duration text, a bar, and the badge's visibility constant; a
            // 25-minute row with its badge shown reads "25m |0", since VISIBLE is 0.
            rows.add(((TextView) row.findViewById(R.id.durationTv)).getText() + "|" + row.findViewById(R.id.badSessionTv).getVisibility());
        }
        return rows;
    }
}
