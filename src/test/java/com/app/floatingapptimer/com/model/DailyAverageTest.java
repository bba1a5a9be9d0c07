/*
 * Tests per-app running daily averages. The full rebuild writes one row per day, from the first
 * day with usage up to yesterday. Each row holds total minutes, days counted and the rounded-down
 * average so far. The yesterday update appends one row that extends the latest average, and a
 * second call adds nothing. reading stores a day's usage in seconds, and daysAgo formats a date a
 * number of days back in whichever format a key needs.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/** Per-app running daily averages, as the daily worker builds and extends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyAverageTest {

    private static final String APP = "com.a";

    private Application context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        db = AppTimerDbHelper.getWritableDb(context);
    }

    /**
     * Calendar.add on DAY_OF_YEAR rolls across month and year ends, so any offset gives a real
     * date.
     */
    private static String daysAgo(int days, SimpleDateFormat format) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return format.format(day.getTime());
    }

    private void reading(int daysAgo, long seconds) {
        InstalledAppData.replaceAppTimeTime(APP, seconds, context, daysAgo(daysAgo, DateHelper.dayMonthYearDashed), 1, seconds);
    }

    @Test
    public void rebuildAveragesEveryDayUpToYesterdayNewestFirst() {
        User user = new User();
        user.setUid("u1");
        user.setEmail("a@b.c");
        user.setMembershipType(User.APP_IS_FREE_MEMBERSHIP);
        // Registered ten days back, yet rows start at the first reading, three days back.
        user.setRegisteredDate(daysAgo(10, DateHelper.dayMonthYearTime));
        User.saveUser(user, db);
        reading(3, 1200);
        reading(1, 2400);

        // Worked example: day −3 has 1200 s = 20 min, so the average is 20/1 = 20; day −2 has 0,
        // so 20/2 = 10; day −1 has 2400 s = 40 min, so 60/3 = 20.
        InstalledAppData.updateDailyAveragesForBadAppsForAppUpdate(db, Collections.singletonList(APP), context);

        assertTrue(DailyAverage.getAvgAndBadApps(context).contains(APP));
        // Offset 0 and limit 2, newest first: the rows for yesterday and the day before.
        List<DailyAverage> newest = DailyAverage.readDailyAveragesForAppPackage(db, APP, 0, 2, true);
        assertEquals(daysAgo(1, DateHelper.isoDate), newest.get(0).getDate());
        assertEquals(20, newest.get(0).getAverageSoFarMinutes());
        assertEquals(3, newest.get(0).getDaysCounted());
        assertEquals(10, newest.get(1).getAverageSoFarMinutes());
        // Offset 2 holds only the third and oldest row, so exactly three rows were written.
        List<DailyAverage> older = DailyAverage.readDailyAveragesForAppPackage(db, APP, 2, 2, true);
        assertEquals(1, older.size());
        assertEquals(daysAgo(3, DateHelper.isoDate), older.get(0).getDate());
        assertEquals(20, older.get(0).getAverageSoFarMinutes());
    }

    @Test
    public void yesterdayExtendsTheLatestAverageOnce() {
        // A stored row three days back: average 50, total 300 minutes, 6 days counted.
        DailyAverage.updateAverageEntry(APP, daysAgo(3, DateHelper.isoDate), 50, 300, 6, db);
        reading(1, 3600);

        // The repeated call must leave the result unchanged, as the row count of 2 below shows.
        InstalledAppData.updateDailyAverageForYesterday(db, Collections.singletonList(APP), context);
        InstalledAppData.updateDailyAverageForYesterday(db, Collections.singletonList(APP), context);

        DailyAverage latest = DailyAverage.fetchLatestAverageForApp(db, APP);
        assertEquals(daysAgo(1, DateHelper.isoDate), latest.getDate());
        // 300 + 60 minutes (3600 s) = 360 over 6 + 1 = 7 days, and 360 / 7 = 51.4, stored as 51;
        // the empty day in between is not counted.
        assertEquals(360, latest.getTotalUsageMinutes());
        assertEquals(7, latest.getDaysCounted());
        assertEquals(51, latest.getAverageSoFarMinutes());
        // 51 less 10 percent is 45.9, which is returned as 46.
        assertEquals(2, DailyAverage.getTotalCountForAppPackage(db, APP));
        // The suggested limit saves 10 percent of the average.
        assertEquals(46L, (long) DailyAverage.percentageCalculator(latest.getAverageSoFarMinutes(),
                DailyAverage.TimeSavingPercentage.MODERATE));
    }
}
