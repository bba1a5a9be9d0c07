/*
 * Drives InstalledAppData's daily-average rebuild against a database prepared by setUpDaysAgo,
 * which starts a fresh process and back-dates the skipped user's registration. reading stores one
 * day's seconds for a package under a dashed day-month-year date. The averages are read back and
 * compared by ISO date. daysAgo derives every date from the current clock, so the expectations
 * hold on whatever day the tests run.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.SleepAndSavingState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** Daily averages of an app whose usage was recorded before the app was set up. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppDataTest {

    private static final String APP = "com.example.video";
    private static final String OTHER = "com.example.social";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void usageBeforeSetUpIsOneAverageOnTheSetUpDayAndLaterDaysRunOnFromIt() throws Exception {
        SQLiteDatabase db = setUpDaysAgo(3);
        reading(6, 40 * 60);
        reading(5, 20 * 60);
        reading(1, 80 * 60);

        // The rebuild runs up to yesterday, given as an ISO date, which is the same form the
        // stored averages carry.
        InstalledAppData.updateDailyAverageDailyFromRegDate(db, APP, daysAgo(1, DateHelper.isoDate), app);

        // 60 minutes in the 3 days from the first reading to set-up: 20 a day, kept on the set-up
        // day; then a day without use, then 80 minutes: 140 over 5 days.
        List<DailyAverage> averages = DailyAverage.readDailyAveragesForAppPackage(db, APP, 0, 5, false);
        // Set-up was three days ago, so rows exist only for days 3, 2 and 1. The readings from
        // days 6 and 5 show up only inside the first row's total.
        assertEquals(3, averages.size());
        assertAverage(averages.get(0), 3, 20, 60, 3);
        // Day 2 has no reading yet still gets a row: the day count rises to 4 while the total
        // stays at 60, so 60 / 4 = 15.
        assertAverage(averages.get(1), 2, 15, 60, 4);
        assertAverage(averages.get(2), 1, 28, 140, 5);
    }

    @Test
    public void everyAppWithoutAveragesIsRebuiltUpToTheSameDay() throws Exception {
        SQLiteDatabase db = setUpDaysAgo(5);
        for (String pkg : List.of(APP, OTHER)) {
            reading(pkg, 3, 30 * 60);
            reading(pkg, 2, 60 * 60);
            reading(pkg, 1, 90 * 60);
        }

        // Neither package has any average rows yet, so each one is built from its readings in this
        // single call.
        InstalledAppData.updateDailyAverageForYesterday(db, List.of(APP, OTHER), app);

        // Both apps: 30, 60 and 90 minutes over the three days up to yesterday.
        for (String pkg : List.of(APP, OTHER)) {
            // (30 + 60 + 90) / 3 = 60. Days 5 and 4 come after set-up but hold no readings, and
            // the count of 3 shows they are not counted.
            assertAverage(DailyAverage.fetchLatestAverageForApp(db, pkg), 1, 60, 180, 3);
        }
    }

    /** A fresh install whose user was set up the given number of days ago. */
    private SQLiteDatabase setUpDaysAgo(int days) throws Exception {
        SleepAndSavingState.freshProcess(app);
        SQLiteDatabase db = AppTimerDbHelper.getWritableDb(app);
        User user = MembershipManager.getOrCreateSkippedUser(app);
        // The registered date uses the day-month-year-time format, unlike the dashed dates of
        // readings and the ISO dates of averages.
        user.setRegisteredDate(daysAgo(days, DateHelper.dayMonthYearTime));
        User.saveUser(user, db);
        return db;
    }

    private void reading(int daysAgo, long seconds) {
        reading(APP, daysAgo, seconds);
    }

    private void reading(String pkg, int daysAgo, long seconds) {
        InstalledAppData.replaceAppTimeTime(pkg, seconds, app, daysAgo(daysAgo, DateHelper.dayMonthYearDashed), 1, seconds);
    }

    private static void assertAverage(DailyAverage average, int daysAgo, long minutes, long total, int days) {
        assertEquals(daysAgo(daysAgo, DateHelper.isoDate), average.getDate());
        assertEquals(minutes, average.getAverageSoFarMinutes());
        assertEquals(total, average.getTotalUsageMinutes());
        assertEquals(days, average.getDaysCounted());
    }

    private static String daysAgo(int days, SimpleDateFormat format) {
        Calendar day = Calendar.getInstance();
        // Calendar.add on DAY_OF_YEAR rolls back across month and year ends, so 1 March minus one
        // day gives the last day of February.
        day.add(Calendar.DAY_OF_YEAR, -days);
        return format.format(day.getTime());
    }
}
