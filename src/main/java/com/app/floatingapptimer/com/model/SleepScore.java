package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/**
 * One night's sleep score, stored in tblSleepScore with one row per dayMonthYearDashed date: the
 * minutes of bad-app use inside the bedtime window, the window itself (the first range, then the
 * "B" range of the two-day schedule; the window runs from startHour:startMin to endHourB:endMinB),
 * the apps used, the apps per hour, the hours with use and the clipped sessions. The lists are
 * stored as JSON text.
 */
public class SleepScore {

    private static String TABLE_NAME = "tblSleepScore";

    private static String COL_ID = "id";
    private static String COL_DATE = "date";
    private static String COL_TOTAL_MIN = "totalMin";
    private static String COL_START_HOUR = "startHour";
    private static String COL_START_MIN = "startMin";
    private static String COL_END_HOUR = "endHour";
    private static String COL_END_MIN = "endMin";
    private static String COL_START_HOUR_B = "startHourB";
    private static String COL_START_MIN_B = "startMinB";
    private static String COL_END_HOUR_B = "endHourB";
    private static String COL_END_MIN_B = "endMinB";
    private static String COL_INDIVIDUAL_APPS = "individualApps";
    private static String COL_APPS_PER_HOUR = "appsPerHour";
    private static String COL_HOURS_WITH_USAGE = "hoursWithUsage";
    private static String COL_FILTERED_SESSIONS = "filteredSessions";

    private static final Gson gson = new Gson();

    String date;
    int totalMin;
    int startHour, startMin, endHour, endMin;
    int startHourB, startMinB, endHourB, endMinB;
    List<String> individualApps = new ArrayList<>();
    Map<Integer, List<String>> appsPerHour = new LinkedHashMap<>();
    /**
     * Hours of day (0-23) with use inside the window.
     */
    List<Integer> hoursWithUsage = new ArrayList<>();
    List<AppSession> filteredSessions = new ArrayList<>();
    /**
     * True for the placeholder of a day with no stored score.
     */
    boolean emptyDate;
    SleepScoreWeekSummary sleepScoreWeekSummary;

    public SleepScore(String date, int totalMin, int startHour, int startMin, int endHour, int endMin,
                      int startHourB, int startMinB, int endHourB, int endMinB,
                      List<String> individualApps, Map<Integer, List<String>> appsPerHour,
                      List<Integer> hoursWithUsage, List<AppSession> filteredSessions) {
        this.date = date;
        this.totalMin = totalMin;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.startHourB = startHourB;
        this.startMinB = startMinB;
        this.endHourB = endHourB;
        this.endMinB = endMinB;
        this.individualApps = individualApps;
        this.appsPerHour = appsPerHour;
        this.hoursWithUsage = hoursWithUsage;
        this.filteredSessions = filteredSessions;
    }

    /**
     * A placeholder for a date without a stored score.
     */
    private SleepScore(String date) {
        this.date = date;
        this.emptyDate = true;
    }

    /**
     * The full current schema; the upgrade steps below add their column only when it is missing.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper) {
        helper.createTable(db, TABLE_NAME,
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_DATE + " TEXT",
                COL_TOTAL_MIN + " INTEGER",
                COL_START_HOUR + " INTEGER",
                COL_START_MIN + " INTEGER",
                COL_END_HOUR + " INTEGER",
                COL_END_MIN + " INTEGER",
                COL_START_HOUR_B + " INTEGER",
                COL_START_MIN_B + " INTEGER",
                COL_END_HOUR_B + " INTEGER",
                COL_END_MIN_B + " INTEGER",
                COL_INDIVIDUAL_APPS + " TEXT",
                COL_APPS_PER_HOUR + " TEXT",
                COL_HOURS_WITH_USAGE + " TEXT",
                COL_FILTERED_SESSIONS + " TEXT");
    }

    public static void upgradeTotalColumn(SQLiteDatabase db) {
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_TOTAL_MIN, db))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_TOTAL_MIN + " INTEGER");
    }

    public static void upgradeAllSessions(SQLiteDatabase db) {
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_FILTERED_SESSIONS, db))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_FILTERED_SESSIONS + " TEXT");
    }

    /**
     * Returns null when the date has no stored score.
     */
    public static SleepScore getSleepScoreForDate(String date, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL_DATE + " = ?", new String[]{date});
        SleepScore sleepScore = null;
        if (cursor.moveToFirst()) {
            sleepScore = readFromCursor(cursor);
        }
        cursor.close();
        return sleepScore;
    }

    public static boolean isEntryExistsForDate(String date, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT " + COL_ID + " FROM " + TABLE_NAME + " WHERE " + COL_DATE + " = ?", new String[]{date});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }

    /**
     * One entry per day from to back to from, both included, newest first: the stored score, or an
     * empty-date placeholder. Sundays, and today, carry the summary of their Monday-to-Sunday week
     * when that week has stored scores.
     */
    public static List<SleepScore> getSleepScoresForRangeWithEmptyDaysPlaceholders(SQLiteDatabase db, Date from, Date to, Context context) {
        List<SleepScore> scores = new ArrayList<>();

        Calendar first = startOfDay(from);
        Calendar day = startOfDay(to);
        String today = DateHelper.dayMonthYearDashed.format(new Date());

        while (!day.before(first)) {
            String date = DateHelper.dayMonthYearDashed.format(day.getTime());
            SleepScore score = getSleepScoreForDate(date, db);
            if (score == null) score = new SleepScore(date);

            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || date.equals(today)) {
                score.sleepScoreWeekSummary = buildWeekSummary(db, day);
            }

            scores.add(score);
            day.add(Calendar.DAY_OF_YEAR, -1);
        }

        return scores;
    }

    /**
     * The number of days from the earliest stored score through today, both included, which is the
     * number of entries (placeholders included) the full history holds. 0 when nothing is stored.
     */
    public static int getTotalItemCount(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT " + COL_DATE + " FROM " + TABLE_NAME, null);
        Date earliest = null;
        if (cursor.moveToFirst()) {
            do {
                try {
                    Date date = DateHelper.dayMonthYearDashed.parse(cursor.getString(0));
                    if (earliest == null || date.before(earliest)) earliest = date;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (earliest == null) return 0;

        Calendar first = startOfDay(earliest);
        Calendar today = startOfDay(new Date());
        int count = 0;
        while (!first.after(today)) {
            count++;
            first.add(Calendar.DAY_OF_YEAR, 1);
        }
        return count;
    }

    /**
     * The week from the Monday on or before day to the Sunday after it. Returns null when none of
     * its days has a stored score.
     */
    private static SleepScoreWeekSummary buildWeekSummary(SQLiteDatabase db, Calendar day) {
        Calendar monday = (Calendar) day.clone();
        // Days back to Monday: Monday (2) gives 0, Sunday (1) gives 6.
        monday.add(Calendar.DAY_OF_YEAR, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_YEAR, 6);

        int total = 0;
        int count = 0;
        Calendar current = (Calendar) monday.clone();
        for (int i = 0; i < 7; i++) {
            SleepScore score = getSleepScoreForDate(DateHelper.dayMonthYearDashed.format(current.getTime()), db);
            if (score != null) {
                total += score.getTotalMin();
                count++;
            }
            current.add(Calendar.DAY_OF_YEAR, 1);
        }
        if (count == 0) return null;

        String range = DateHelper.dayMonth.format(monday.getTime()) + " - " + DateHelper.dayMonth.format(sunday.getTime());
        return new SleepScoreWeekSummary(range, total / count);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static SleepScore readFromCursor(Cursor cursor) {
        SleepScore sleepScore = new SleepScore(
                cursor.getString(cursor.getColumnIndex(COL_DATE)),
                cursor.getInt(cursor.getColumnIndex(COL_TOTAL_MIN)),
                cursor.getInt(cursor.getColumnIndex(COL_START_HOUR)),
                cursor.getInt(cursor.getColumnIndex(COL_START_MIN)),
                cursor.getInt(cursor.getColumnIndex(COL_END_HOUR)),
                cursor.getInt(cursor.getColumnIndex(COL_END_MIN)),
                cursor.getInt(cursor.getColumnIndex(COL_START_HOUR_B)),
                cursor.getInt(cursor.getColumnIndex(COL_START_MIN_B)),
                cursor.getInt(cursor.getColumnIndex(COL_END_HOUR_B)),
                cursor.getInt(cursor.getColumnIndex(COL_END_MIN_B)),
                fromJson(cursor.getString(cursor.getColumnIndex(COL_INDIVIDUAL_APPS)), new TypeToken<List<String>>() {}, new ArrayList<>()),
                fromJson(cursor.getString(cursor.getColumnIndex(COL_APPS_PER_HOUR)), new TypeToken<LinkedHashMap<Integer, List<String>>>() {}, new LinkedHashMap<>()),
                fromJson(cursor.getString(cursor.getColumnIndex(COL_HOURS_WITH_USAGE)), new TypeToken<List<Integer>>() {}, new ArrayList<>()),
                fromJson(cursor.getString(cursor.getColumnIndex(COL_FILTERED_SESSIONS)), new TypeToken<List<AppSession>>() {}, new ArrayList<>()));
        return sleepScore;
    }

    /**
     * A null column (a row written before its column existed) reads as the empty value.
     */
    private static <T> T fromJson(String json, TypeToken<? extends T> type, T empty) {
        if (json == null) return empty;
        T value = gson.fromJson(json, type.getType());
        return value != null ? value : empty;
    }

    /**
     * Stores this score as the date's only row, replacing a score stored earlier for the date.
     */
    public void writeData(SQLiteDatabase db, Context context) {
        ContentValues values = new ContentValues();
        values.put(COL_DATE, date);
        values.put(COL_TOTAL_MIN, totalMin);
        values.put(COL_START_HOUR, startHour);
        values.put(COL_START_MIN, startMin);
        values.put(COL_END_HOUR, endHour);
        values.put(COL_END_MIN, endMin);
        values.put(COL_START_HOUR_B, startHourB);
        values.put(COL_START_MIN_B, startMinB);
        values.put(COL_END_HOUR_B, endHourB);
        values.put(COL_END_MIN_B, endMinB);
        values.put(COL_INDIVIDUAL_APPS, gson.toJson(individualApps));
        values.put(COL_APPS_PER_HOUR, gson.toJson(appsPerHour));
        values.put(COL_HOURS_WITH_USAGE, gson.toJson(hoursWithUsage));
        values.put(COL_FILTERED_SESSIONS, gson.toJson(filteredSessions));

        int rowsUpdated = db.update(TABLE_NAME, values, COL_DATE + " = ?", new String[]{date});
        if (rowsUpdated == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * One entry per hour of the window, in order from the start hour, with 1 for an hour with use
     * and 0 otherwise. The end hour counts only when the window ends past its full hour. For
     * example, 22:00 to 02:30 gives hours 22, 23, 0, 1 and 2. Empty for a placeholder.
     */
    public Map<Integer, Integer> getHoursWithAndWithoutUsage() {
        Map<Integer, Integer> hours = new LinkedHashMap<>();
        if (emptyDate) return hours;

        int hour = startHour;
        do {
            hours.put(hour, hoursWithUsage.contains(hour) ? 1 : 0);
            hour = (hour + 1) % 24;
        } while (hour != endHourB);
        if (endMinB > 0 && !hours.containsKey(endHourB)) {
            hours.put(endHourB, hoursWithUsage.contains(endHourB) ? 1 : 0);
        }
        return hours;
    }

    public Map<Integer, List<String>> getAppsPerHour() {
        return appsPerHour;
    }

    public String getDate() {
        return date;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndHourB() {
        return endHourB;
    }

    public int getEndMin() {
        return endMin;
    }

    public int getEndMinB() {
        return endMinB;
    }

    public List<AppSession> getFilteredSessions() {
        return filteredSessions;
    }

    public List<String> getIndividualApps() {
        return individualApps;
    }

    /**
     * Set only on entries returned by getSleepScoresForRangeWithEmptyDaysPlaceholders; may be null.
     */
    public SleepScoreWeekSummary getSleepScoreWeekSummary() {
        return sleepScoreWeekSummary;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartHourB() {
        return startHourB;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getStartMinB() {
        return startMinB;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public boolean isEmptyDate() {
        return emptyDate;
    }

    /**
     * The range text ("dd MMM - dd MMM", Monday to Sunday) and the average minutes over the days of
     * the week that have a stored score.
     */
    public static class SleepScoreWeekSummary {
        String range;
        int averageScoreMinutes;

        public SleepScoreWeekSummary(String range, int averageScoreMinutes) {
            this.range = range;
            this.averageScoreMinutes = averageScoreMinutes;
        }

        public int getAverageScoreMinutes() {
            return averageScoreMinutes;
        }

        public String getRange() {
            return range;
        }
    }
}
