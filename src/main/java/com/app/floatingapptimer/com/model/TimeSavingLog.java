/*
 * Records, per app and per day, how many challenge seconds were allowed against how many seconds
 * were used. saveTimeSavingLog keeps one row per date and package by updating before inserting.
 * updateTimeSavingLogs builds today's rows from each current TimeSaving challenge and the app's
 * usage seconds for today. updateTimeSavingLogsReadApps first calls AppUsageHelper.getUsageForDay
 * for today, then runs that update. The readers derive saved seconds as challenge minus usage, so
 * the value is negative when usage exceeds the challenge. getTimeSavingResultsForDate returns one
 * object as a day summary holding a child per row, and getAllTimeSavingResults builds such a
 * summary for each distinct date.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.helpers.DateHelper;
import app.ui.AppUsageHelper;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class TimeSavingLog {

    private static String TABLE_NAME = "tblTimeSavingPerDay";
    private static String COLUMN_ID = "id";
    static String COL_DATE = "date";
    static String COL_APP_PACKAGE = "app";
    static String COL_CHALLENGE_SECONDS = "challenge_seconds";
    static String COL_USAGE_SECONDS = "usage_seconds";


    /**
     * Set to the day total on summaries built by getTimeSavingResultsForDate. The per-row
     * constructor also sets it, but it is never written to the table.
     */
    long savedPerDay;
    String date;
    /**
     * Filled only on day summaries. getTimeSavings returns this same list, and the reader appends
     * to it through that getter.
     */
    List<TimeSavingLog> timeSavings = new ArrayList<>();
    /**
     * Set by the readers as challenge minus usage and never persisted. saveTimeSavingLog writes
     * only the date, package, challenge and usage.
     */
    long appSavedSeconds;
    long challengeSeconds;
    long usageTimeSeconds;
    String appPackage;

    public TimeSavingLog() {}
    public TimeSavingLog(String date, String appPackage, long challengeSeconds, long
            usageTimeSeconds, long savedPerDay) {
        this.date = date;
        this.appPackage = appPackage;
        this.challengeSeconds = challengeSeconds;
        this.usageTimeSeconds = usageTimeSeconds;
        this.savedPerDay = savedPerDay;
    }




    public static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper mDbHelper) {

        String COLUMN_ID_TYPE = COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COL_DATE_TYPE = COL_DATE + " TEXT";
        String COL_APP_PACKAGE_TYPE = COL_APP_PACKAGE + " TEXT";
        String COL_CHALLENGE_SECONDS_TYPE = COL_CHALLENGE_SECONDS + " INTEGER";
        String COL_USAGE_SECONDS_TYPE  = COL_USAGE_SECONDS + " INTEGER";

        mDbHelper.createTable(sqLiteDatabase, TABLE_NAME, COLUMN_ID_TYPE, COL_DATE_TYPE,
                COL_APP_PACKAGE_TYPE, COL_CHALLENGE_SECONDS_TYPE, COL_USAGE_SECONDS_TYPE);
    }


    /**
     * Duplicates are skipped, so each date appears once, placed where its highest-id row sorts.
     * Example: rows 1 "a", 2 "b", 3 "a" are read as 3, 2, 1 and give ["a", "b"].
     */
    public static List<String> getAllDates(SQLiteDatabase sqLiteDatabase) {

        List<String> dates = new ArrayList<>();

        String query = "SELECT " + COL_DATE + " FROM " + TABLE_NAME + " ORDER BY "
                + COLUMN_ID + " DESC ";

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {


                String date =  cursor.getString(cursor.getColumnIndex(COL_DATE));
                if (!dates.contains(date)) {
                    dates.add(date);
                }

                cursor.moveToNext();
            }
        }

        cursor.close();

        return dates;
    }



    /**
     * LinkedHashMap keeps the newest-first order from getAllDates for iteration. One extra query
     * runs per distinct date.
     */
    public static Map<String, TimeSavingLog> getAllTimeSavingResults(SQLiteDatabase
                                                                             sqLiteDatabase) {


        List<String> allDates = getAllDates(sqLiteDatabase);

        Map<String, TimeSavingLog> resultsMap = new LinkedHashMap<>();

        for(String date : allDates) {

            TimeSavingLog timeSavingLog = getTimeSavingResultsForDate(date, sqLiteDatabase);
            resultsMap.put(date, timeSavingLog);
        }

        return resultsMap;
    }


    /**
     * Returns at most five rows for the package, the lowest ids first. These are the oldest stored
     * rows, not the most recent.
     */
    public static List<TimeSavingLog> getTimeSavingLogsForApp(String packageName,
                                                              SQLiteDatabase sqLiteDatabase) {

        String LIMIT = "5";

        String query = "SELECT * FROM " + TABLE_NAME + " " +
                "WHERE " + COL_APP_PACKAGE + " = ? " +
                " ORDER BY " + COLUMN_ID + " ASC " +
                " LIMIT " + LIMIT;

        List<TimeSavingLog> timeSavinglogsForApp = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(packageName)});


        if(cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {

                long challengeSeconds = cursor.getLong(cursor.getColumnIndex(
                        COL_CHALLENGE_SECONDS));

                long usageTimeSeconds = cursor.getLong(cursor.getColumnIndex(COL_USAGE_SECONDS));

                String date =  cursor.getString(cursor.getColumnIndex(COL_DATE));


                TimeSavingLog timeSavingLog = new TimeSavingLog();
                timeSavingLog.setAppPackage(packageName);
                timeSavingLog.setAppSavedSeconds(challengeSeconds - usageTimeSeconds);
                timeSavingLog.setUsageTimeSeconds(usageTimeSeconds);
                timeSavingLog.setChallengeSeconds(challengeSeconds);
                timeSavingLog.setDate(date);

                timeSavinglogsForApp.add(timeSavingLog);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return timeSavinglogsForApp;
    }




    /**
     * Never returns null. With no rows for the date, the summary has an empty timeSavings list and
     * savedPerDay 0. Example: rows with challenge/usage of 600/200 and 300/400 give children of
     * 400 and -100, so savedPerDay is 300.
     */
    public static TimeSavingLog getTimeSavingResultsForDate(String date, SQLiteDatabase
                                                                     sqLiteDatabase) {

        String query = "SELECT * FROM " + TABLE_NAME + " " +
                "WHERE " + COL_DATE + " = ?";

        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)});
        TimeSavingLog timeSavingLog = new TimeSavingLog();

        long savedPerDay = 0;

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {

                String packageName = cursor.getString(cursor.getColumnIndex(COL_APP_PACKAGE));
                long challengeSeconds = cursor.getLong(cursor.getColumnIndex(
                        COL_CHALLENGE_SECONDS));

                long usageTimeSeconds = cursor.getLong(cursor.getColumnIndex(COL_USAGE_SECONDS));

                long savedSeconds = challengeSeconds - usageTimeSeconds;

                savedPerDay += savedSeconds;

                TimeSavingLog innerTimeSavingLog = new TimeSavingLog();
                innerTimeSavingLog.setAppPackage(packageName);
                innerTimeSavingLog.setAppSavedSeconds(savedSeconds);
                innerTimeSavingLog.setUsageTimeSeconds(usageTimeSeconds);
                innerTimeSavingLog.setChallengeSeconds(challengeSeconds);
                innerTimeSavingLog.setDate(date);


                timeSavingLog.getTimeSavings().add(innerTimeSavingLog);

                cursor.moveToNext();
            }
        }


        cursor.close();

        timeSavingLog.setSavedPerDay(savedPerDay);
        timeSavingLog.setDate(date);
        return timeSavingLog;

    }

    /**
     * Deletes every row for every date through the helper singleton's writable database.
     */
    public static void removeAll(Context context) {

        SQLiteDatabase wdb = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        wdb.delete(TABLE_NAME, null, null);
    }

    /**
     * Only today's row for the package is removed. The date is formatted with the same
     * dayMonthYearDashed pattern that updateTimeSavingLogs uses when saving, so the strings
     * compare equal.
     */
    public static void removeLog(SQLiteDatabase sqLiteDatabase, String packageName) {


        String dateOfExpiring = DateHelper.dayMonthYearDashed.format(new Date());


        String[] selectionArgs = new String[]{packageName, dateOfExpiring};

        sqLiteDatabase.delete(TABLE_NAME, COL_APP_PACKAGE + " =?" +
                " AND " + COL_DATE + " =? ", selectionArgs);
    }

    /**
     * The upsert is keyed on date plus package. A null log is ignored. If no row matches, a new
     * one is inserted with a fresh id.
     */
    public static void saveTimeSavingLog(TimeSavingLog timeSavingLog, SQLiteDatabase sqLiteDatabase) {

        if(timeSavingLog != null) {

            ContentValues cv = new ContentValues();
            cv.put(COL_DATE, timeSavingLog.getDate());
            cv.put(COL_APP_PACKAGE, timeSavingLog.getAppPackage());
            cv.put(COL_CHALLENGE_SECONDS, timeSavingLog.getChallengeSeconds());
            cv.put(COL_USAGE_SECONDS, timeSavingLog.getUsageTimeSeconds());

            int rows = sqLiteDatabase.update(TABLE_NAME, cv,
                    COL_DATE + " = ? AND " + COL_APP_PACKAGE + " = ?",
                    new String[]{timeSavingLog.getDate(), timeSavingLog.getAppPackage()});

            if (rows == 0) {
                sqLiteDatabase.insertWithOnConflict(TABLE_NAME, null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        }


    }

    /**
     * With no current challenges, nothing is written. Each challenge overwrites today's row for
     * its package, so repeated calls during the day keep only the latest figures.
     */
    public static void updateTimeSavingLogs(Context context) {

        SQLiteDatabase rdb = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        SQLiteDatabase wdb = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        List<TimeSaving> activeChallenges = TimeSaving.getAllCurrentTimeSaving(rdb);

        String todayStamp = DateHelper.dayMonthYearDashed.format(new Date());

        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        if(activeChallenges.size() > 0) {

            for(int i = 0; i < activeChallenges.size(); i++) {

                TimeSaving timeSaving = activeChallenges.get(i);

                InstalledAppData installedApp = InstalledAppData.getAppTimeForDate(
                        rdb, todayStamp, timeSaving.getTimeSavingAppPackage(), installedAppsHelper);

                // The challenge's to-beat time is stored as the challenge seconds, and today's
                // usage seconds for the package are stored as usage.
                long challengeTime = timeSaving.getToBeatTime();
                long usageTime = installedApp.getSecondsToday();

                TimeSavingLog currentLog = new TimeSavingLog(todayStamp, timeSaving
                        .getTimeSavingAppPackage(), challengeTime, usageTime, challengeTime - usageTime);


                TimeSavingLog.saveTimeSavingLog(currentLog, wdb);
            }

        }
    }

    /**
     * getUsageForDay is called for today's date before updateTimeSavingLogs, so it runs before the
     * usage reads in that method.
     */
    public static void updateTimeSavingLogsReadApps(Context context) {

        AppUsageHelper appUsageHelper = AppUsageHelper.getInstance(context);

        appUsageHelper.getUsageForDay(context, "", true, DateHelper
                .dayMonthYearDashed.format(new Date()), false);

        updateTimeSavingLogs(context);

    }

        public String getAppPackage() {
        return appPackage;
    }

    public long getAppSavedSeconds() {
        return appSavedSeconds;
    }

    public long getChallengeSeconds() {
        return challengeSeconds;
    }

    public String getDate() {
        return date;
    }

    public long getSavedPerDay() {
        return savedPerDay;
    }

    public List<TimeSavingLog> getTimeSavings() {
        return timeSavings;
    }

    public long getUsageTimeSeconds() {
        return usageTimeSeconds;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppSavedSeconds(long appSavedSeconds) {
        this.appSavedSeconds = appSavedSeconds;
    }

    public void setChallengeSeconds(long challengeSeconds) {
        this.challengeSeconds = challengeSeconds;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSavedPerDay(long mSavedPerDay) {
        savedPerDay = mSavedPerDay;
    }

    public void setUsageTimeSeconds(long usageTimeSeconds) {
        this.usageTimeSeconds = usageTimeSeconds;
    }
}
