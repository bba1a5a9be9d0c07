/*
 * Writes SleepScore nights built by night into a Robolectric database and reads them back, one
 * date at a time and as a dated range. The first test shows that a second write for the same date
 * replaces the first, and that the hour map is rebuilt around the hours of use. The second shows
 * the range list running newest first, with an empty placeholder for each day without a score and
 * a week summary on the Sunday that closes a week with scores.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/** Nightly sleep scores: one stored night per date, and the history list with its week summaries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepScoreTest {

    private Application context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        db = AppTimerDbHelper.getWritableDb(context);
    }

    /** A night from 22:00 to 02:30 with use in hours 23 and 1. */
    private static SleepScore night(String date, int totalMin) {
        Map<Integer, List<String>> appsPerHour = new LinkedHashMap<>();
        appsPerHour.put(23, Collections.singletonList("com.a"));
        // Some of these values come back in the first test: 2 and 30 return from getEndHourB and
        // getEndMinB. Arrays.asList(23, 1) gives the hours that read as 1 in
        // getHoursWithAndWithoutUsage.
        return new SleepScore(date, totalMin, 22, 0, 23, 59, 0, 0, 2, 30,
                Collections.singletonList("com.a"), appsPerHour, Arrays.asList(23, 1), new ArrayList<>());
    }

    @Test
    public void nightIsWrittenOncePerDateAndReadBack() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String date = DateHelper.dayMonthYearDashed.format(yesterday.getTime());
        night(date, 35).writeData(db, context);
        // This is a second write for the same date. The read below finds 50, not 35, so only one
        // row is kept per date and the later write wins.
        night(date, 50).writeData(db, context);

        SleepScore read = SleepScore.getSleepScoreForDate(date, db);
        assertEquals(50, read.getTotalMin());
        assertEquals(2, read.getEndHourB());
        assertEquals(30, read.getEndMinB());
        assertEquals(Collections.singletonList("com.a"), read.getIndividualApps());
        assertEquals(Collections.singletonList("com.a"), read.getAppsPerHour().get(23));
        Map<Integer, Integer> hours = read.getHoursWithAndWithoutUsage();
        // The keys run from 22 across midnight to 2 in order. Hours 23 and 1, the ones passed as
        // used, map to 1, and the rest map to 0.
        assertEquals(Arrays.asList(22, 23, 0, 1, 2), new ArrayList<>(hours.keySet()));
        assertEquals(Arrays.asList(0, 1, 0, 1, 0), new ArrayList<>(hours.values()));
        // Yesterday and today.
        assertEquals(2, SleepScore.getTotalItemCount(db));
    }

    @Test
    public void rangeHasPlaceholdersAndSundaysCarryTheirWeek() throws Exception {
        // Monday 4 March 2024 to Sunday 10 March 2024; scores on Tuesday and Thursday.
        night("05-03-2024", 30).writeData(db, context);
        night("07-03-2024", 60).writeData(db, context);

        List<SleepScore> scores = SleepScore.getSleepScoresForRangeWithEmptyDaysPlaceholders(db,
                DateHelper.dayMonthYearDashed.parse("03-03-2024"),
                DateHelper.dayMonthYearDashed.parse("10-03-2024"), context);

        // 3 to 10 March inclusive is eight dates, and the list holds one entry for each date,
        // scored or not.
        assertEquals(8, scores.size());
        // Index 0 is the latest date, so the list runs backward from 10 March.
        SleepScore sunday = scores.get(0);
        assertEquals("10-03-2024", sunday.getDate());
        assertTrue(sunday.isEmptyDate());
        assertTrue(sunday.getHoursWithAndWithoutUsage().isEmpty());
        // The week of 4 to 10 March has scores of 30 and 60. The average is (30 + 60) / 2 = 45,
        // taken over the scored nights only; spreading 90 over seven days would not give 45.
        assertEquals(45, sunday.getSleepScoreWeekSummary().getAverageScoreMinutes());
        assertEquals("04 Mar - 10 Mar", sunday.getSleepScoreWeekSummary().getRange());
        // Counting back from 10 March at index 0, 5 March lands at index 5.
        SleepScore tuesday = scores.get(5);
        assertEquals("05-03-2024", tuesday.getDate());
        assertFalse(tuesday.isEmptyDate());
        assertEquals(30, tuesday.getTotalMin());
        // A scored weekday carries no summary; in this list the summary sits on the week's Sunday.
        assertNull(tuesday.getSleepScoreWeekSummary());
        // The Sunday before belongs to a week without scores.
        assertEquals("03-03-2024", scores.get(7).getDate());
        // Being a Sunday is not enough on its own: 3 March closes the week of 26 February to 3
        // March, which has no scores, so it gets no summary.
        assertNull(scores.get(7).getSleepScoreWeekSummary());
    }
}
