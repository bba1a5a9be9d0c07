/*
 * Checks how AppUsageHelper turns recorded foreground and background events into each app's
 * seconds for a day and into sessions. Each test writes visits, calls getUsageForDay for a date in
 * the dayMonthYearDashed format, and then reads the result back from the database or asks the
 * helper for sessions. setUp starts from a fresh process state with usage access granted. tearDown
 * resets the clock that setUp set to noon.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import app.helpers.HostClock;
import database.AppTimerDbHelper;

/**
 * How a day's usage events become each app's time and the day's sessions: what joins, what is
 * left out, and where a day ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUsageHelperTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HostClock.noonToday();
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    @Test
    public void visitsUnderTwoMinutesApartMakeOneSessionAndVisitsOfThirtySecondsNone() {
        // Visit one runs 10:00 to 10:10. Visit two starts at 10:11 and lasts 540 s until 10:20, so
        // together they make one session from 10:00 of 20 minutes.
        visit(VIDEO, 2, 10, 0, 600);
        visit(VIDEO, 2, 10, 11, 540);    // 1 minute after the first: the same session
        visit(VIDEO, 2, 10, 30, 20);     // time, but no session
        visit(VIDEO, 2, 10, 35, 300);    // 15 minutes after: a new session

        String day = day(2);
        // The call stores each app's time in the database, which secondsOf reads afterwards.
        AppUsageHelper.getInstance(app).getUsageForDay(app, "", true, day, true);

        // Every visit adds to the time: 600 + 540 + 20 + 300 = 1460 s, which is 24 min 20 s. The
        // 20-second visit counts here even though it forms no session.
        assertEquals(24 * 60 + 20, secondsOf(VIDEO, day));
        // 10:00 to 10:20 gives 20 whole minutes, and the 300-second visit at 10:35 gives 5.
        assertEquals(List.of("10:00 20", "10:35 5"), sessions(day));
    }

    @Test
    public void anAppCountsOnlyFromItsForegroundToItsOwnBackground() {
        // Social opens over the video and closes first: only social's visit counts.
        visit(VIDEO, 2, 10, 0, 20 * 60);
        visit(SOCIAL, 2, 10, 5, 10 * 60);
        // Later they cross: video comes up before social leaves, and neither visit counts.
        visit(SOCIAL, 2, 11, 0, 10 * 60);
        visit(VIDEO, 2, 11, 5, 10 * 60);

        String day = day(2);
        AppUsageHelper.getInstance(app).getUsageForDay(app, "", true, day, true);

        assertEquals(0, secondsOf(VIDEO, day));
        // Social gets only the 600 s of its 10:05 visit. Its 11:00 visit is dropped because video
        // came to the foreground before social left.
        assertEquals(10 * 60, secondsOf(SOCIAL, day));
        assertEquals(List.of("10:05 10"), sessions(day));
    }

    @Test
    public void aVisitOverMidnightCountsOnNeitherDayWhileTodaysOpenVisitCountsUntilNow() {
        // 23:50 for 20 minutes ends at 00:10 the next day, so this visit crosses midnight.
        visit(VIDEO, 2, 23, 50, 20 * 60);
        long now = System.currentTimeMillis();
        // A closed two-minute visit today, from 10 to 8 minutes ago.
        HostState.use(app, VIDEO, now - 10 * 60_000L, now - 8 * 60_000L);
        // Social resumes five minutes ago and gets no background event, so it is still in the
        // foreground.
        HostState.resume(app, SOCIAL, now - 5 * 60_000L);

        AppUsageHelper helper = AppUsageHelper.getInstance(app);
        helper.getUsageForDay(app, "", true, day(2), true);
        helper.getUsageForDay(app, "", true, day(1), true);
        helper.getUsageForDay(app, "", true, DateHelper.todayDate(), false);

        assertEquals(0, secondsOf(VIDEO, day(2)));
        assertEquals(0, secondsOf(VIDEO, day(1)));
        assertEquals(2 * 60, secondsOf(VIDEO, DateHelper.todayDate()));
        long open = secondsOf(SOCIAL, DateHelper.todayDate());
        // The open visit counts from its resume until the read; the range allows for time that
        // passes in between.
        assertTrue(open >= 5 * 60 && open < 6 * 60);
    }

    @Test
    public void aVisitOverTwoHourMarksFillsEachHourOnItsOwnDay() {
        visit(VIDEO, 2, 10, 50, 80 * 60);   // 10:50 to 12:10

        String day = day(2);
        List<String> hours = new ArrayList<>();
        // With false as the third argument, the hourly list holds each part of the visit that
        // falls within one clock hour.
        for (Object session : AppUsageHelper.getInstance(app).getUsageForDay(app, "", false, day, true).getAppSessionHourlyList()) {
            AppSession hour = (AppSession) session;
            hours.add(DateHelper.dayMonthYearDashed.format(hour.getSessionStart()) + " "
                    + DateHelper.hourMinute.format(hour.getSessionStart()) + " " + hour.getDuration() / 60_000);
        }

        // 10:50 to 12:10 splits at 11:00 and 12:00 into 10, 60 and 10 minutes, all dated on the
        // visit's day.
        assertEquals(List.of(day + " 10:50 10", day + " 11:00 60", day + " 12:00 10"), hours);
    }

    /** A visit some days ago from a time of day, lasting seconds. */
    private void visit(String pkg, int daysAgo, int hour, int minute, int seconds) {
        // Epoch millis of that time of day, daysAgo days before today.
        long start = SleepAndSavingState.at(daysAgo, hour, minute);
        HostState.use(app, pkg, start, start + seconds * 1000L);
    }

    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Counted back from the current clock, so the date matches the clock set in setUp.
        day.add(Calendar.DATE, -daysAgo);
        return DateHelper.dayMonthYearDashed.format(day.getTime());
    }

    /** The app's time on the day, as stored. */
    private long secondsOf(String pkg, String day) {
        return InstalledAppData.getAppsTimeAndTimesOpenedForDate(AppTimerDbHelper.getReadableDb(app), day, pkg).getSecondsToday();
    }

    /** The day's sessions, each as its start and whole minutes. */
    private List<String> sessions(String day) {
        List<String> sessions = new ArrayList<>();
        for (Object session : AppUsageHelper.getInstance(app).getContinuousSessions(app, day)) {
            AppSession appSession = (AppSession) session;
            // getDuration is in milliseconds, so dividing by 60 000 truncates to whole minutes.
            sessions.add(DateHelper.hourMinute.format(appSession.getSessionStart()) + " " + appSession.getDuration() / 60_000);
        }
        return sessions;
    }
}
