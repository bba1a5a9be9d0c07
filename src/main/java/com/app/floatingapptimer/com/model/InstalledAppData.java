/*
 * Stores per-app usage readings and per-app settings in two SQLite tables, and carries one app's
 * usage figures on top of InstalledApp. A reading row holds the seconds and launch count for a
 * package on one day, under a DD-MM-YYYY date plus an ISO yyyy-MM-dd copy used for range and
 * daily-average queries; replaceAppTimeTime upserts these rows and writeUsageEventsToDb feeds it.
 * The settings table keeps the ignored, good and bad flags and the highest recording per package,
 * upserted by the save, ignore and preset methods. The static readers join both tables with
 * InstalledAppsHelper data to build objects for display, while the daily-average methods build
 * cumulative minute averages per package that calculateTimeSavedForDate compares with actual use.
 * A static map caches each package's highest time between calls.
 */
package com.app.floatingapptimer.com.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;

/**
 * Instances are value holders filled by the static readers below; secondsToday carries whatever
 * total the calling query produced (one day's seconds, a date-range total or an all-time total),
 * so its meaning depends on which reader built the object.
 */
public class InstalledAppData extends InstalledApp {

    /**
     * Holds the ISO yyyy-MM-dd form of the reading's date; it is written by replaceAppTimeTime and
     * backfilled by upgradeToVersion35, and because the format sorts as text in date order,
     * BETWEEN, MIN, MAX and "<" comparisons on it follow calendar order.
     */
    public static String COLUMN_DATE_FORMATTED = "date_formatted";
    /**
     * Number of most recent readings getLastReadingsAverage takes; its divisor is one less than
     * this when at least this many rows exist.
     */
    static int AVERAGE_DAYS = 5;
    public static String COLUMN_PACKAGE = "packageName";
    public static String COLUMN_SECONDS = "sumTimeForDateSeconds";
    /**
     * Holds the date in the DD-MM-YYYY form that replaceAppTimeTime parses with
     * DateHelper.dayMonthYearDashed; exact-day lookups, clearToday and getHighestDay group or
     * filter on this column.
     */
    private static String COLUMN_DATE = "date";
    private static String COLUMN_ID = "id";
    public static String COLUMN_HIGHEST_TIME = "highestRecording";
    public static String COLUMN_TIMES_OPENED = "timesOpened";
    /**
     * Settings rows are read and updated by package name in every query here, not by this id
     * column.
     */
    private static String COLUMN_ID_APP_SETTING = "id";
    private static String COLUMN_PACKAGE_APP_SETTING = "package";
    private static String COLUMN_IS_IGNORED_APP_SETTING = "isIgnored";
    /**
     * replaceAppTimeTime fills this column with the current epoch time in seconds each time a
     * reading is written.
     */
    public static String COLUMN_TIME_SAVED_SECONDS = "timeSaved";
    private static String COLUMN_IS_GOOD_APP_SETTING = "isGoodCol";
    private static String COLUMN_IS_BAD_APP_SETTING = "isBadCol";

    /**
     * Public and mutable: the ORDER BY of getReadingsForDate, getReadingsForDateLimit and
     * getReadingsForDateSignificantTimes reads this at call time, so reassigning it changes their
     * order and, for the LIMIT queries, which rows are returned.
     */
    public static String SORT_BY = COLUMN_SECONDS;
    public static String TABLE_NAME = "tblInstalledAppData";
    private static String TABLE_NAME_APP_SETTING = "tblApplicationSettings";

    /**
     * Seconds total for this object; see the class comment for how its meaning depends on the
     * reader that filled it.
     */
    long secondsToday;
    String date;
    String dateFormatted;
    long secondsLimit;
    boolean isIgnored;
    boolean isLimitEnabled;
    boolean isAppGood;
    boolean isAppBad;
    /**
     * Highest recording in seconds, filled from the settings table only by getAppsTimeToday.
     */
    long highestTime;
    int timesOpened;

    /**
     * Cache of highest time per package, kept for the life of the process; newHighestTime is the
     * only method here that reads or writes it, and it fills a missing package from the database
     * on first use.
     */
    static Map<String, Long> highestTimePerPackageMap = new HashMap<>();

    /**
     * Takes day as DD-MM-YYYY and returns per-bad-app minutes saved against each app's latest
     * daily average, or null when no bad app yields an entry. For each bad package it first
     * backfills averages through yesterday if none exist, then reads the latest average from
     * DailyAverage and the actual minutes for the day from the readings table. The day's ISO form
     * is used for the usage lookup because getActualUsageMinutesForAppAndDate filters on the ISO
     * column.
     */
    public static TimeSavedNew calculateTimeSavedForDate(SQLiteDatabase db, String day, Context context) {
        // Get list of bad apps
        List<String> badApps = getBadApps(db);

        // Initialize objects to store the results
        List<TimeSavedPerApp> timeSavedPerAppList = new ArrayList<>();
        // Sum of every app's saved minutes; negative savings (use above average) reduce it.
        long totalTimeSavedMinutes = 0;

        // calculate the times in relation to the previous day
        String currentDate = DateHelper.reformatDate(day, DateHelper.dayMonthYearDashed.toPattern(), DateHelper.isoDate.toPattern());
        // previousDay is only checked for null below; it is not used in any query.
        String previousDay = DateHelper.previousDay(currentDate, DateHelper.isoDate.toPattern());

        // Iterate over each bad app
        for (String app : badApps) {

            // Check if there is Daily Average data
            if (!DailyAverage.hasDataForApp(db, app)) {
                // With no daily-average history for this app, the whole history from its first
                // reading through yesterday is built now, so fetchLatestAverageForApp below has an
                // entry to return.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                String yesterdayFormatted = DateHelper.isoDate.format(calendar.getTime());
                updateDailyAverageDailyFromRegDate(db, app, yesterdayFormatted, context);
            }

            // Get the daily average up to the previous day
            DailyAverage dailyAverage = DailyAverage.fetchLatestAverageForApp(db, app);

            // Skip calculation if there is no previous day or no average
            if (previousDay != null && dailyAverage != null) {
                // Saved minutes is average minus actual: an average of 60 with 45 minutes used
                // gives 15, while 80 minutes used gives -20.
                long dailyAverageMinutes = dailyAverage.getAverageSoFarMinutes();
                long actualUsageMinutes = getActualUsageMinutesForAppAndDate(db, app, currentDate);

                // Calculate the time saved for this app
                long timeSavedMinutes = dailyAverageMinutes - actualUsageMinutes;
                timeSavedPerAppList.add(new TimeSavedPerApp(app, timeSavedMinutes, day, dailyAverageMinutes, actualUsageMinutes));

                // Accumulate the total time saved
                totalTimeSavedMinutes += timeSavedMinutes;
            }
        }

        // Create and return the TimeSaved object if there are entries
        if (timeSavedPerAppList.size() > 0) {

            // Sort the list so positive savings come before zero or negative ones
            Collections.sort(timeSavedPerAppList, (o1, o2) -> {
                // Apps with positive savings come first, then zero or negative ones, each group in
                // ascending order of saved minutes; for savings 5, -3, 10 and 0 the result is 5,
                // 10, -3, 0.
                long val1 = o1.getSavedMinutes();
                long val2 = o2.getSavedMinutes();

                if (val1 <= 0 && val2 > 0)
                    return 1; // Zero or negative numbers come after positive numbers
                if (val2 <= 0 && val1 > 0)
                    return -1; // Positive numbers come before zero or negative numbers

                return Integer.compare((int) val1, (int) val2); // Regular comparison for other numbers
            });

            return new TimeSavedNew(day, totalTimeSavedMinutes, timeSavedPerAppList);
        }

        // Reached when the bad-app list is empty or when every bad app lacked an average entry.
        return null;
    }

    /**
     * Removes the rows of every package whose DD-MM-YYYY date column equals the given string, not
     * just one app's row.
     */
    public static void clearToday(Context context, String today) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        db.delete(InstalledAppData.TABLE_NAME, InstalledAppData.COLUMN_DATE + " =? ", new String[]{today});
    }

    public static void createTable(SQLiteDatabase sqldb, AppTimerDbHelper appTimerDbHelper) {
        // The only key is the autoincrement id, with no unique constraint on package and date, so
        // keeping one row per package per day relies on the update-then-insert pattern used by
        // replaceAppTimeTime.
        appTimerDbHelper.createTable(sqldb, InstalledAppData.TABLE_NAME
                , COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                , COLUMN_SECONDS + " INTEGER"
                , COLUMN_PACKAGE + " TEXT"
                , COLUMN_DATE + " TEXT"
                , COLUMN_DATE_FORMATTED + " TEXT"
                , COLUMN_TIME_SAVED_SECONDS + " INTEGER"
                , COLUMN_TIMES_OPENED + " INTEGER "
        );
    }

    public static void createTableAppSettings(SQLiteDatabase db, AppTimerDbHelper appTimerDbHelper) {
        // The flag columns are INTEGER and receive booleans through ContentValues; the readers
        // treat any value above 0 as set.
        appTimerDbHelper.createTable(db, InstalledAppData.TABLE_NAME_APP_SETTING
                , COLUMN_ID_APP_SETTING + " PRIMARY KEY"
                , COLUMN_PACKAGE_APP_SETTING + " TEXT"
                , COLUMN_IS_IGNORED_APP_SETTING + " INTEGER"
                , COLUMN_IS_GOOD_APP_SETTING + " INTEGER"
                , COLUMN_IS_BAD_APP_SETTING + " INTEGER"
                , COLUMN_HIGHEST_TIME + " INTEGER"
        );
    }

    public static void deleteBadApps(SQLiteDatabase db) {
        // Deletes whole settings rows, so the ignored and good flags and the highest recording of
        // those packages go too, not only the bad flag.
        String where = COLUMN_IS_BAD_APP_SETTING + " == 1";
        db.delete(TABLE_NAME_APP_SETTING, where, null);
    }

    /**
     * Delete all data for a package for all time
     *
     * @param db
     * @param packageName
     */
    public static int deleteDataAlltime(SQLiteDatabase db, String packageName) {
        // Returns the number of reading rows deleted for the package across all dates.
        return db.delete(TABLE_NAME, COLUMN_PACKAGE + " =? ", new String[]{packageName});
    }

    /**
     * Delete all data for all apps for all time
     *
     * @param db
     * @return
     */
    public static int deleteDataAlltimeAllApps(SQLiteDatabase db) {
        // A null where clause deletes every reading row; the return value is the number of rows
        // removed.
        return db.delete(TABLE_NAME, null, null);
    }

    /**
     * Delete all data for a specific package name for a time period
     *
     * @param db
     * @param packageName
     * @param date
     * @return
     */
    public static int deleteDataDay(SQLiteDatabase db, String packageName, String date) {
        // Matches date against the DD-MM-YYYY column, so the caller must pass that format.
        return db.delete(TABLE_NAME, COLUMN_PACKAGE + " =? AND " + COLUMN_DATE + " =? ", new String[]{packageName, date});
    }

    /**
     * Sums seconds over every row for the package on the given ISO date and returns whole minutes
     * by integer division; when no row matches or the sum is not positive it returns 0. For
     * example 3,659 seconds gives 60 minutes.
     */
    private static long getActualUsageMinutesForAppAndDate(SQLiteDatabase db, String packageName,
                                                           String currentDate) {
        String query = "SELECT SUM(" + COLUMN_SECONDS + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ? AND " + COLUMN_DATE_FORMATTED + " = ?";
        try (Cursor cursor = db.rawQuery(query, new String[]{packageName, currentDate})) {
            return (cursor.moveToFirst() && cursor.getLong(0) > 0) ? cursor.getLong(0) / 60 : 0;
        }
    }

    /**
     * Each package appears once however many days it was recorded.
     */
    public static List<String> getAllAppsEverRecorded(SQLiteDatabase db) {

        List<String> apps = new ArrayList<>();

        String queryString = "SELECT DISTINCT " + COLUMN_PACKAGE + " FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                apps.add(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE)));
                cursor.moveToNext();
            }
        }

        cursor.close();

        return apps;

    }

    public static int getAllDatesWithRecordings(SQLiteDatabase db) {
        // Returns the number of distinct DD-MM-YYYY dates that have at least one reading, across
        // all packages.
        String queryString = "SELECT DISTINCT " + COLUMN_DATE + " FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(queryString, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Starts from the package manager's data for the package and overlays the three flags only
     * when a settings row exists; without one the flags keep the object's defaults.
     */
    public static InstalledAppData getAppDataSettings(SQLiteDatabase db, String packageName, InstalledAppsHelper installedAppsHelper) {

        String queryString = "SELECT * FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + packageName + "' ";

        Cursor cursor = db.rawQuery(queryString, null);
        InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);

        if (cursor.moveToFirst()) {
            installedAppData.setIgnored(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_IGNORED_APP_SETTING)) > 0);
            installedAppData.setAppGood(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING)) > 0);
            installedAppData.setAppBad(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_BAD_APP_SETTING)) > 0);
        }

        cursor.close();

        return installedAppData;

    }

    /**
     * Only the first matching row is read, and its seconds are read with getInt before being
     * stored as a long.
     */
    public static InstalledAppData getAppTimeForDate(SQLiteDatabase db, String date, String packageName, InstalledAppsHelper installedAppsHelper) {

        String queryString = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "'  AND " + COLUMN_DATE + " = '" + date + "' ";

        InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst())
            installedAppData.setSecondsToday(cursor.getInt(cursor.getColumnIndex(COLUMN_SECONDS)));

        cursor.close();

        return installedAppData;

    }

    /**
     * If several rows match the package and date, moveToLast makes the last row the cursor returns
     * supply the seconds; with none, 0 is returned.
     */
    public static long getAppTimeToday(SQLiteDatabase db, String packageName, String today) {

        long seconds = 0;

        String queryString = "SELECT " + COLUMN_SECONDS + " FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "'  AND " + COLUMN_DATE + " = '" + today + "' ";

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.getCount() > 0 && cursor.moveToLast())
            seconds = cursor.getLong(cursor.getColumnIndex(COLUMN_SECONDS));

        cursor.close();

        return seconds;

    }

    /**
     * Groups every reading whose ISO date falls between startDate and endDate, both inclusive
     * since BETWEEN is inclusive, into one object per package whose secondsToday holds that
     * package's total for the range. The dates must be yyyy-MM-dd to compare correctly with the
     * ISO column. The grand total of all seconds is returned alongside the per-package list sorted
     * by seconds descending.
     */
    public static WeekMonthTotal getAppsInTimeRange(Context context, String startDate, String endDate, InstalledAppsHelper installedAppsHelper) {
        long totalSecondsInRange = 0;
        Map<String, InstalledAppData> startApps = new LinkedHashMap<>();

        // SQL query to filter packages within a date range
        String queryString = "SELECT * FROM " + TABLE_NAME +
                " WHERE strftime('%Y-%m-%d', " + COLUMN_DATE_FORMATTED + ") BETWEEN '" + startDate + "' AND '" + endDate + "'";

        // The readable database from the shared helper is used both for this range query and for
        // the settings lookups in getAppDataSettings.
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            do {
                // Extract data from cursor
                String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));
                Long seconds = cursor.getLong(cursor.getColumnIndex(COLUMN_SECONDS));

                // Accumulate the seconds for the total
                totalSecondsInRange += seconds;

                // Process each app within the range
                if (!startApps.containsKey(packageName) || startApps.get(packageName) == null) {
                    // The first reading of a package builds its object, including settings flags;
                    // later readings of the same package only add their seconds to it.
                    InstalledAppData appData = getAppDataSettings(db, packageName, installedAppsHelper);
                    appData.setSecondsToday(seconds);  // Set initial seconds from the first reading
                    startApps.put(packageName, appData);
                } else {
                    InstalledAppData yearToDateApp = startApps.get(packageName);
                    // For example readings of 600 and 900 seconds for one package over the range
                    // leave 1,500 in its secondsToday.
                    yearToDateApp.setSecondsToday(yearToDateApp.getSecondsToday() + seconds); // Update total seconds if already exists
                }

            } while (cursor.moveToNext());
        }

        cursor.close();

        // Convert map to list and return along with the total seconds in the range
        return new WeekMonthTotal(totalSecondsInRange, InstalledAppData.sortByComparator(startApps));

    }

    /**
     * Builds a bare object with no package manager data, so label and package stay unset; only
     * seconds and times opened come from the first matching row.
     */
    public static InstalledAppData getAppsTimeAndTimesOpenedForDate(SQLiteDatabase db, String date, String packageName) {

        InstalledAppData appData = new InstalledAppData();

        String queryString = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "'  AND " + COLUMN_DATE + " = '" + date + "' ";

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            appData.setSecondsToday(cursor.getInt(cursor.getColumnIndex(COLUMN_SECONDS)));
            appData.setTimesOpened(cursor.getInt(cursor.getColumnIndex(COLUMN_TIMES_OPENED)));
        }

        cursor.close();

        return appData;

    }

    /**
     * Combines the package manager data, the first reading for the package on the DD-MM-YYYY date,
     * and the settings row including the highest recording and any time limit.
     */
    public static InstalledAppData getAppsTimeToday(SQLiteDatabase db, String packageName, String date, InstalledAppsHelper installedAppsHelper) {

        InstalledAppData appData = installedAppsHelper.getAppDataFromPackageManager(packageName);

        String queryStringStats = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "'  AND " + COLUMN_DATE + " = '" + date + "' ";

        String queryStringSettings = "SELECT * FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + packageName + "' ";

        Cursor cursor = db.rawQuery(queryStringStats, null);
        Cursor settingsCursor = db.rawQuery(queryStringSettings, null);

        // Without a reading for the date, secondsToday and timesOpened keep whatever the package
        // manager object already held.
        if (cursor.moveToFirst()) {
            appData.setDateFormatted(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_DATE_FORMATTED)));
            appData.setDate(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_DATE)));
            appData.setSecondsToday(cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS)));
            appData.setTimesOpened(cursor.getInt(cursor.getColumnIndex(InstalledAppData.COLUMN_TIMES_OPENED)));
        }

        // we also will be able to see if the app was ignored
        if (settingsCursor.moveToFirst()) {

            appData.setIgnored(settingsCursor.getInt(settingsCursor.getColumnIndex(COLUMN_IS_IGNORED_APP_SETTING)) > 0);
            appData.setAppGood(settingsCursor.getInt(settingsCursor.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING)) > 0);
            appData.setAppBad(settingsCursor.getInt(settingsCursor.getColumnIndex(COLUMN_IS_BAD_APP_SETTING)) > 0);
            appData.setHighestTime(settingsCursor.getInt(settingsCursor.getColumnIndex(COLUMN_HIGHEST_TIME)));

            // we will also check if the app is a limit enabled app
            long limitSeconds = TimeSaving.getTimeLimitForApp(db, packageName);

            // The time limit is only looked up when a settings row exists; a package with no
            // settings row keeps the default limit fields whatever TimeSaving holds.
            if (limitSeconds > 0) {
                appData.setLimitEnabled(true);
                appData.setSecondsLimit(limitSeconds);
            } else {
                appData.setLimitEnabled(false);
                appData.setSecondsLimit(0);
            }

        }

        cursor.close();
        settingsCursor.close();

        Logger.logDebug("RETURNED " + appData.getSecondsToday() + " seconds for " + appData.getAppLabel());

        return appData;

    }

    /**
     * Bad packages come from the settings table, and each is resolved through the package manager
     * helper.
     */
    public static List<InstalledApp> getBadApps(SQLiteDatabase db, Context context) {

        List<InstalledApp> badApps = new ArrayList<>();
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_BAD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                badApps.add(installedAppsHelper.getAppDataFromPackageManager(packageName));

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return badApps;

    }

    /**
     * Same selection as getBadApps, but each object is flagged bad explicitly because the package
     * manager data does not carry the flag.
     */
    public static List<InstalledAppData> getBadAppsDataObject(SQLiteDatabase db, Context context) {

        List<InstalledAppData> badApps = new ArrayList<>();
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_BAD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);
                installedAppData.setAppBad(true); // set it as bad
                badApps.add(installedAppData);

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return badApps;

    }

    /**
     * Returns every bad app with today's seconds added to the seconds already on its package
     * manager object, sorted by those seconds descending.
     */
    public static List<InstalledAppData> getBadAppsWithTotalTimeTodayOrdered(SQLiteDatabase db, Context context) {

        List<InstalledAppData> badApps = new ArrayList<>();
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        // Query to get all bad apps from the settings
        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_BAD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));

                // Get app data for the package from Package Manager
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);
                installedAppData.setAppBad(true); // Set the app as bad

                // Query to get the actual time spent today for this app
                String queryTimeTodayStats = "SELECT * FROM " + TABLE_NAME
                        + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "' AND " + COLUMN_DATE + " = '" + DateHelper.todayDate() + "'";

                // Today's reading is matched on the DD-MM-YYYY column using
                // DateHelper.todayDate(); only the first matching row is added.
                Cursor cursorTimeTodayStats = db.rawQuery(queryTimeTodayStats, null);

                if (cursorTimeTodayStats.moveToFirst()) {
                    // Add today's actual seconds to the app data
                    long secondsToday = cursorTimeTodayStats.getLong(cursorTimeTodayStats.getColumnIndex(COLUMN_SECONDS));
                    installedAppData.setSecondsToday(installedAppData.getSecondsToday() + secondsToday);
                }

                cursorTimeTodayStats.close();

                // Add the app to the list
                badApps.add(installedAppData);

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        // Sort the badApps list by total time spent today in descending order
        Collections.sort(badApps, new Comparator<InstalledAppData>() {
            // Arguments are swapped in Long.compare so larger totals come first; 300, 1,200 and 0
            // seconds sort as 1,200, 300, 0.
            @Override
            public int compare(InstalledAppData o1, InstalledAppData o2) {
                // Compare app1 to app2 based on their total seconds
                return Long.compare(o2.getSecondsToday(), o1.getSecondsToday());
            }
        });

        return badApps;

    }

    /**
     * Returns bare package names, unlike the overload that takes a Context and resolves each name
     * through the package manager helper.
     */
    public static List<String> getGoodApps(SQLiteDatabase db) {

        List<String> goodApps = new ArrayList<>();

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_GOOD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                goodApps.add(cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING)));
                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return goodApps;

    }

    /**
     * Each returned object is flagged good explicitly, since the package manager data does not
     * carry the flag.
     */
    public static List<InstalledAppData> getGoodAppsDataObject(SQLiteDatabase db, Context context) {

        List<InstalledAppData> badApps = new ArrayList<>();
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_GOOD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);
                installedAppData.setAppGood(true); // set it as good
                badApps.add(installedAppData);

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return badApps;

    }

    /**
     * Sums all packages' seconds per DD-MM-YYYY date and returns the date with the largest sum;
     * null when the readings table has no rows.
     */
    public static HighestDay getHighestDay(SQLiteDatabase db) {

        String queryString = "SELECT " + COLUMN_DATE + ", SUM(" + COLUMN_SECONDS + ") as TotalSeconds " +
                "FROM " + TABLE_NAME + " " +
                "GROUP BY " + COLUMN_DATE + " " + // Group the data by COLUMN_DATE
                "ORDER BY TotalSeconds DESC " +   // Order by the aggregate value
                "LIMIT 1";                        // Get only the top result

        // Execute the query
        Cursor cursor = db.rawQuery(queryString, null);

        // Check if the query returned a row
        if (cursor.moveToFirst()) {
            // Extract the date and total seconds
            String date = cursor.getString(cursor.getColumnIndex(COLUMN_DATE));
            // The summed total is read as an int before being passed to HighestDay.
            int totalSeconds = cursor.getInt(cursor.getColumnIndex("TotalSeconds"));

            cursor.close();
            return new HighestDay(date, totalSeconds);
        }

        cursor.close();

        return null;

    }

    /*
    Returns the stored highest time for the package, or else the first positive recorded time
     */
    public static long getHighestTimeForApp(String packageName, Context context) {

        // Returns the stored highest recording when it is positive; otherwise falls back to the
        // first positive reading for the package, and 0 when the package has no settings row at
        // all or no positive reading.
        String queryStringNewMap = "SELECT " + COLUMN_HIGHEST_TIME + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + packageName + "'";

        String queryString = "SELECT " + COLUMN_SECONDS + " FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "' AND " + COLUMN_SECONDS + " > 0";

        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery(queryStringNewMap, null);

        long highestTime = 0;

        // When the package has no settings row, neither query result is used and 0 is returned.
        if (cursor != null && cursor.moveToFirst()) {
            // has value
            long existingHighestTime = cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_HIGHEST_TIME));

            if (existingHighestTime > 0) {
                highestTime = existingHighestTime;
            } else {
                // The readings query keeps only rows with seconds above 0, so the first row it
                // returns is used; its position depends on the order the database returns rows in.
                Cursor c2 = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery(queryString, null);

                if (c2 != null) {
                    if (c2.getCount() > 0) {
                        if (c2.moveToFirst()) {
                            // has value
                            long time = c2.getLong(c2.getColumnIndex(InstalledAppData.COLUMN_SECONDS));
                            // Because the query already excludes zero and negative seconds, time
                            // is positive here, and the one-hour fallback of 3,600 seconds would
                            // only apply if that filter changed.
                            highestTime = time > 0 ? time : TimeUnit.HOURS.toSeconds(1);
                        }
                    }

                    c2.close();
                }
            }
        }

        if (cursor != null)
            cursor.close();

        return highestTime;
    }

    /**
     * Returns bare package names whose ignored flag equals 1.
     */
    public static List<String> getIgnoredPackages(SQLiteDatabase db) {

        List<String> ignoredApps = new ArrayList<>();

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_IGNORED_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                ignoredApps.add(cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING)));
                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return ignoredApps;

    }

    /**
     * Averages the package's last AVERAGE_DAYS readings by id, leaving one reading out of the
     * divisor; fewer than two readings always give 0.
     */
    public static long getLastReadingsAverage(SQLiteDatabase db, String packageName) {

        long seconds = 0;

        String queryString = "SELECT * FROM " + TABLE_NAME +
                " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "' " +
                " ORDER BY " + COLUMN_ID + " DESC " +
                "LIMIT " + AVERAGE_DAYS + "; ";

        Cursor c = db.rawQuery(queryString, null);
        String date;

        // more than one reading is needed, as the divisor below leaves one reading out

        int cc = c.getCount();

        // A single reading skips the loop, so seconds stays 0 and the method returns 0 below
        // instead of dividing by zero.
        if (c.getCount() > 1 && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                date = c.getString(c.getColumnIndex(COLUMN_DATE)); // is DD-MM-YYYY
                seconds = seconds + c.getLong(c.getColumnIndex(COLUMN_SECONDS));
                c.moveToNext();
            }
        }

        c.close();

        // With 5 or more rows, 5 readings totalling 1,000 seconds give 1,000 / 4 = 250; with 3
        // rows totalling 900 the divisor is 2, giving 450.
        if (seconds > 0) {

            /*
            e.g, if 5 or more, then /4
            however if is 2 then /1
             */
            return cc >= AVERAGE_DAYS ? seconds / (AVERAGE_DAYS - 1) : seconds / (cc - 1);
        }

        return 0;

    }

    /**
     * Will get the last recorded apps from the database so any package
     * that has been tracked will show if in range
     *
     * @param db
     * @param count
     * @param installedAppsHelper
     * @return
     */
    public static List<InstalledApp> getLastRecordedApps(SQLiteDatabase db, int count, InstalledAppsHelper installedAppsHelper) {
        // Returns up to count distinct packages from the readings table, each resolved to an
        // InstalledApp through the helper.
        List<InstalledApp> lastUsedApps = new ArrayList<>();

        String queryString = "SELECT DISTINCT " + COLUMN_PACKAGE +
                " FROM " + TABLE_NAME +
                " ORDER BY " + COLUMN_ID + " DESC " +
                " LIMIT " + count;

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));

                InstalledApp installedApp = installedAppsHelper.getInstalledApp(packageName);
                lastUsedApps.add(installedApp);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return lastUsedApps;
    }

    /**
     * Same selection as getLastRecordedApps, but each package is built with getAppDataSettings so
     * its settings flags come along.
     */
    public static List<InstalledAppData> getLastRecordedAppsWithData(SQLiteDatabase db, int count, InstalledAppsHelper installedAppsHelper) {
        List<InstalledAppData> lastUsedApps = new ArrayList<>();

        String queryString = "SELECT DISTINCT " + COLUMN_PACKAGE +
                " FROM " + TABLE_NAME +
                " ORDER BY " + COLUMN_ID + " DESC " +
                " LIMIT " + count;

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));

                InstalledAppData installedApp = getAppDataSettings(db, packageName, installedAppsHelper);
                lastUsedApps.add(installedApp);

                cursor.moveToNext();
            }
        }

        cursor.close();
        return lastUsedApps;
    }

    /**
     * Returns the seconds of the row just before the last one the cursor returns for the package;
     * with zero or one row it returns 0. The todaysDate argument is not used in the query.
     */
    public static long getPreviousAppTime(SQLiteDatabase db, String packageName, String todaysDate) {

        long previousSum;
        String yesterdaysDate;

        String queryString = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "';";

        Cursor c = db.rawQuery(queryString, null);

        if (c.getCount() > 0 && c.moveToLast()) { // jump to last row

            // moveToPrevious fails when the last row is also the first, which is the single-row
            // case.
            if (c.moveToPrevious()) {
                previousSum = c.getLong(c.getColumnIndex(COLUMN_SECONDS));
                yesterdaysDate = c.getString(c.getColumnIndex(COLUMN_DATE));
            } else {
                previousSum = 0;
            }

        } else {
            previousSum = 0;
        }

        c.close();

        return previousSum;
    }

    /**
     * Picks one package at random from all recorded readings and builds its data through
     * InstalledAppsHelper.getAppData.
     */
    public static InstalledAppData getRandomAppForNotificationTest(Context context) {

        String queryString = "SELECT " + COLUMN_PACKAGE + " FROM " + TABLE_NAME +
                " ORDER BY RANDOM()" +
                " LIMIT 1";

        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery(queryString, null);
        // With an empty readings table this default package is used.
        String packageToUse = AppConstants.appPackageName; // default app for showing notifications

        if (cursor.moveToFirst() && cursor.getCount() > 0)
            packageToUse = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));

        cursor.close();

        return InstalledAppsHelper.getAppData(packageToUse, context);
    }

    /**
     * Collects one summary per day from daysBack days ago through today, skipping days whose total
     * is zero; daysBack of 2 checks three dates.
     */
    public static List<ReadingsListAndDaySummary> getReadingsDaysBack(Context context, int daysBack) {

        List<ReadingsListAndDaySummary> readings = new ArrayList<>();

        // get today's date
        Calendar calendarStartDate = Calendar.getInstance();
        Date todaysDate = new Date();
        calendarStartDate.setTime(todaysDate);
        // The start keeps the current time of day, so comparing it with a fresh Calendar instance
        // below still includes today and stops once the next day would be in the future.
        calendarStartDate.add(Calendar.DAY_OF_YEAR, 0 - daysBack);

        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        ReadingsListAndDaySummary result;

        while (!calendarStartDate.after(Calendar.getInstance())) {
            // Dates are formatted as DD-MM-YYYY because getReadingsForDate filters on that column.
            result = getReadingsForDate(context, db, DateHelper.dayMonthYearDashed.format(calendarStartDate.getTime()), installedAppsHelper);

            if (result.getTotalAppsTodaySeconds() > 0)
                readings.add(result);

            calendarStartDate.add(Calendar.DAY_OF_YEAR, 1);
        }

        return readings;
    }

    /**
     * Builds one day's summary: every reading for the DD-MM-YYYY date in SORT_BY order, the day's
     * total seconds, the number of rows, and a star count of limited apps kept under their limit.
     * Settings flags and limits are applied per app only when that app has a settings row.
     */
    public static ReadingsListAndDaySummary getReadingsForDate(Context context, SQLiteDatabase db, String today, InstalledAppsHelper installedAppsHelper) {

        ReadingsListAndDaySummary readingsAndDaySummary = new ReadingsListAndDaySummary();
        List<InstalledAppData> installedAppDataList = new ArrayList<>();
        long allAppsTodaySum = 0;
        int starsToday = 0;
        int appsOpenedCount = 0;
        String queryStringStats = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = '" + today + "'  ORDER BY " + SORT_BY + " DESC";
        Cursor cursor = db.rawQuery(queryStringStats, null);

        if (cursor.moveToFirst()) {
            // The apps-opened figure is the number of reading rows for the date, which is one per
            // package when the upsert keeps a single row per day.
            appsOpenedCount = cursor.getCount();
            while (!cursor.isAfterLast()) {
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_PACKAGE)));

                installedAppData.setDate(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_DATE)));
                installedAppData.setSecondsToday(cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS)));
                installedAppData.setTimesOpened(cursor.getInt(cursor.getColumnIndex(InstalledAppData.COLUMN_TIMES_OPENED)));

                allAppsTodaySum = allAppsTodaySum + cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS));

                // we will also check if the app is a limit enabled app
                String queryStringSettings = "SELECT * FROM " + TABLE_NAME_APP_SETTING + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + installedAppData.getAppPackage() + "' ";
                Cursor cursorSettings = db.rawQuery(queryStringSettings, null);

                // The limit and all three flags are set only when a settings row exists for the
                // package.
                if (cursorSettings.moveToFirst()) {
                    long limitSeconds = TimeSaving.getTimeLimitForApp(db, installedAppData.getAppPackage());

                    if (limitSeconds > 0) {
                        installedAppData.setLimitEnabled(true);
                        installedAppData.setSecondsLimit(limitSeconds);
                    } else {
                        installedAppData.setLimitEnabled(false);
                        installedAppData.setSecondsLimit(0);
                    }

                    // we also want to see if the app was marked as ignored
                    installedAppData.setIgnored(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_IGNORED_APP_SETTING)) > 0);
                    installedAppData.setAppGood(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING)) > 0);
                    installedAppData.setAppBad(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_BAD_APP_SETTING)) > 0);

                }

                cursorSettings.close();

                // A star needs a limit and use strictly below it: 3,599 seconds against a 3,600
                // limit earns one, 3,600 does not.
                installedAppDataList.add(installedAppData);

                // check if the used under the limit
                if (installedAppData.isLimitEnabled() && (installedAppData.getSecondsToday() < installedAppData.getSecondsLimit()))
                    starsToday = starsToday + 1;

                cursor.moveToNext();
            }
        }

        cursor.close();

        readingsAndDaySummary.setTodaysReadings(installedAppDataList);
        readingsAndDaySummary.setAppsOpened(appsOpenedCount);
        readingsAndDaySummary.setTotalAppsTodaySeconds(allAppsTodaySum);
        readingsAndDaySummary.setStarsToday(starsToday);
        readingsAndDaySummary.setDate(today);

        return readingsAndDaySummary;

    }

    /**
     * Same as getReadingsForDate except that the query keeps only the top limit rows, so the row
     * count, total and stars cover those rows only, and the summary's date is not set.
     */
    public static ReadingsListAndDaySummary getReadingsForDateLimit(Context context, SQLiteDatabase db, String today, InstalledAppsHelper installedAppsHelper, int limit) {

        ReadingsListAndDaySummary readingsAndDaySummary = new ReadingsListAndDaySummary();
        List<InstalledAppData> installedAppDataList = new ArrayList<>();
        long allAppsTodaySum = 0;
        int starsToday = 0;
        int appsOpenedCount = 0;
        String queryStringStats = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = '" + today + "' ORDER BY " + SORT_BY + " DESC LIMIT " + limit;
        Cursor cursor = db.rawQuery(queryStringStats, null);

        if (cursor.moveToFirst()) {
            appsOpenedCount = cursor.getCount();
            while (!cursor.isAfterLast()) {
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_PACKAGE)));

                installedAppData.setDate(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_DATE)));
                installedAppData.setSecondsToday(cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS)));
                installedAppData.setTimesOpened(cursor.getInt(cursor.getColumnIndex(InstalledAppData.COLUMN_TIMES_OPENED)));

                allAppsTodaySum = allAppsTodaySum + cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS));

                // we will also check if the app is a limit enabled app
                String queryStringSettings = "SELECT * FROM " + TABLE_NAME_APP_SETTING + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + installedAppData.getAppPackage() + "' ";
                Cursor cursorSettings = db.rawQuery(queryStringSettings, null);

                if (cursorSettings.moveToFirst()) {
                    long limitSeconds = TimeSaving.getTimeLimitForApp(db, installedAppData.getAppPackage());

                    if (limitSeconds > 0) {
                        installedAppData.setLimitEnabled(true);
                        installedAppData.setSecondsLimit(limitSeconds);
                    } else {
                        installedAppData.setLimitEnabled(false);
                        installedAppData.setSecondsLimit(0);
                    }

                    // we also want to see if the app was marked as ignored
                    installedAppData.setIgnored(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_IGNORED_APP_SETTING)) > 0);
                    installedAppData.setAppGood(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING)) > 0);
                    installedAppData.setAppBad(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_BAD_APP_SETTING)) > 0);

                }

                cursorSettings.close();

                installedAppDataList.add(installedAppData);

                // check if the used under the limit
                if (installedAppData.isLimitEnabled() && (installedAppData.getSecondsToday() < installedAppData.getSecondsLimit()))
                    starsToday = starsToday + 1;

                cursor.moveToNext();
            }
        }

        cursor.close();

        readingsAndDaySummary.setTodaysReadings(installedAppDataList);
        readingsAndDaySummary.setAppsOpened(appsOpenedCount);
        readingsAndDaySummary.setTotalAppsTodaySeconds(allAppsTodaySum);
        readingsAndDaySummary.setStarsToday(starsToday);

        return readingsAndDaySummary;

    }

    /**
     * Same shape as getReadingsForDate but keeps at most three rows of at least 1,800 seconds
     * each; the good and bad flags are not read, and the summary's date is not set.
     */
    public static ReadingsListAndDaySummary getReadingsForDateSignificantTimes(Context context, SQLiteDatabase db, String today, InstalledAppsHelper installedAppsHelper) {

        ReadingsListAndDaySummary readingsAndDaySummary = new ReadingsListAndDaySummary();
        List<InstalledAppData> installedAppDataList = new ArrayList<>();
        long allAppsTodaySum = 0;
        int starsToday = 0;
        int appsOpenedCount = 0;
        // picks the top 3 apps of the day that were used for at least 30 minutes
        String queryStringStats = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = '" + today + "'  AND " + COLUMN_SECONDS + " >= " + 60 * 30 + " ORDER BY " + SORT_BY + " DESC LIMIT 3";
        Cursor cursor = db.rawQuery(queryStringStats, null);

        if (cursor.moveToFirst()) {
            appsOpenedCount = cursor.getCount();
            while (!cursor.isAfterLast()) {
                InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_PACKAGE)));

                installedAppData.setDate(cursor.getString(cursor.getColumnIndex(InstalledAppData.COLUMN_DATE)));
                installedAppData.setSecondsToday(cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS)));
                installedAppData.setTimesOpened(cursor.getInt(cursor.getColumnIndex(InstalledAppData.COLUMN_TIMES_OPENED)));

                allAppsTodaySum = allAppsTodaySum + cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS));

                // we will also check if the app is a limit enabled app
                String queryStringSettings = "SELECT * FROM " + TABLE_NAME_APP_SETTING + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + installedAppData.getAppPackage() + "' ";
                Cursor cursorSettings = db.rawQuery(queryStringSettings, null);

                if (cursorSettings.moveToFirst()) {
                    long limitSeconds = TimeSaving.getTimeLimitForApp(db, installedAppData.getAppPackage());

                    if (limitSeconds > 0) {
                        installedAppData.setLimitEnabled(true);
                        installedAppData.setSecondsLimit(limitSeconds);
                    } else {
                        installedAppData.setLimitEnabled(false);
                        installedAppData.setSecondsLimit(0);
                    }

                    // we also want to see if the app was marked as ignored
                    installedAppData.setIgnored(cursorSettings.getInt(cursorSettings.getColumnIndex(COLUMN_IS_IGNORED_APP_SETTING)) > 0);

                }

                cursorSettings.close();

                installedAppDataList.add(installedAppData);

                // check if the used under the limit
                if (installedAppData.isLimitEnabled() && (installedAppData.getSecondsToday() < installedAppData.getSecondsLimit()))
                    starsToday = starsToday + 1;

                cursor.moveToNext();
            }
        }

        cursor.close();

        readingsAndDaySummary.setTodaysReadings(installedAppDataList);
        readingsAndDaySummary.setAppsOpened(appsOpenedCount);
        readingsAndDaySummary.setTotalAppsTodaySeconds(allAppsTodaySum);
        readingsAndDaySummary.setStarsToday(starsToday);

        return readingsAndDaySummary;

    }

    /*
    Will search the package and return a smaller list of top used apps
     */
    public static List<String> getTopUsedAppsFromList(SQLiteDatabase db, List<String> packages) {

        // date today
        Calendar calendar = Calendar.getInstance();
        // Both bounds are yyyy-MM-dd so they compare correctly with the ISO date column.
        String todaysDate = DateHelper.isoDate.format(calendar.getTime());

        // subtract to get the earlier date
        calendar.add(Calendar.DATE, -2);
        // The lower bound is two days before today; with BETWEEN inclusive, the range covers three
        // calendar days.
        String tenDaysAgo = DateHelper.isoDate.format(calendar.getTime());

        // convert the List<String> to a <'appname', 'appname2'>
        StringBuilder item = new StringBuilder();
        // Each name is wrapped in single quotes with a leading comma, so a, b becomes ,'a','b'
        // before the first comma is cut off.
        for (String packageName : packages) {
            item.append(",");
            item.append("'").append(packageName).append("'");
        }

        // packages must not be empty: an empty list leaves an empty string and substring(1) throws
        // StringIndexOutOfBoundsException.
        String inList = item.toString().substring(1);

        String queryString = "SELECT " + COLUMN_PACKAGE + ", " + COLUMN_SECONDS + " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_PACKAGE + " IN (?) " +
                // This condition checks if the formatted dates are within the range of two days ago to today
                " AND strftime('%Y-%m-%d', " + COLUMN_DATE_FORMATTED + ") BETWEEN '" + tenDaysAgo + "' AND '" + todaysDate + "'" +
                " ORDER BY " + COLUMN_SECONDS + " DESC " +
                "";

        // append the package to the query
        queryString = queryString.replace("?", inList);

        // String.replace swaps each question mark in the text, and the query built above has only
        // the one inside IN, so the quoted list lands there as literal SQL rather than a bound
        // argument.
        Logger.logDebug("TimeSavingEnrolling getTopUsedAppsFromList(), sql: " + queryString);

        Cursor cursor = db.rawQuery(queryString, null);

        List<String> topAppsOrdered = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String wasUsedApp = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE));
                // Rows arrive by seconds descending, so keeping only the first occurrence orders
                // packages by their single largest day in the range.
                if (!topAppsOrdered.contains(wasUsedApp))
                    topAppsOrdered.add(wasUsedApp);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return topAppsOrdered;

    }

    /**
     * Adds every reading of the package across all dates to the seconds already on the package
     * manager object, giving an all-time total in secondsToday.
     */
    public static InstalledAppData getTotalTimeForApp(SQLiteDatabase db, String packageName, InstalledAppsHelper installedAppsHelper) {

        InstalledAppData installedAppData = installedAppsHelper.getAppDataFromPackageManager(packageName);

        String queryString = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "' ";

        Cursor cursor = db.rawQuery(queryString, null);

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // note the plus, with every entry, add the new seconds to the total
                installedAppData.setSecondsToday(installedAppData.getSecondsToday() + cursor.getLong(cursor.getColumnIndex(InstalledAppData.COLUMN_SECONDS)));
                cursor.moveToNext();
            }
        }

        cursor.close();

        return installedAppData;

    }

    /**
     * Gets the total recorded time for an app for a day in the db
     *
     * @param db data base
     * @param packageName app being searched
     * @param date date to check
     * @return seconds for app on that day
     */
    public static long getTotalTimeForAppOnDate(SQLiteDatabase db, String packageName, String date) {
        // Query to retrieve seconds spent on the package on the given date
        String query = "SELECT " + COLUMN_SECONDS + " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_PACKAGE + " = '" + packageName + "'" +
                " AND " + COLUMN_DATE + " = '" + date + "'";

        // Matches the DD-MM-YYYY date column; every matching row is summed, so duplicate rows for
        // one day would add up.
        Cursor cursor = db.rawQuery(query, null);

        // Initialize totalSeconds to 0 to handle cases where no records are found
        long totalSeconds = 0;

        // Accumulate the seconds spent on the package for the specified date
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                totalSeconds += cursor.getLong(cursor.getColumnIndex(COLUMN_SECONDS));
                cursor.moveToNext();
            }
        }

        cursor.close();

        return totalSeconds;
    }


    /**
     * Gets the total recorded time for ALL APPS for a day in the db
     *
     * @param db data base
     * @param date date to check
     * @return seconds for all apps on that day
     */
    public static long getTotalTimesForDate(SQLiteDatabase db, String date) {
        // Query to retrieve seconds spent on all apps on the given date
        String query = "SELECT " + COLUMN_SECONDS + " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_DATE + " = '" + date + "' ";

        // Returns 0 when no reading exists for the date.
        Cursor cursor = db.rawQuery(query, null);

        // Initialize totalSeconds to 0 to handle cases where no records are found
        long totalSeconds = 0;

        // Accumulate the seconds spent on all apps for the specified date
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                totalSeconds += cursor.getLong(cursor.getColumnIndex(COLUMN_SECONDS));
                // Logs once per matching row, before the final total is logged below.
                Logger.logDebug("getTotalTimesForDate, date: " + date);
                cursor.moveToNext();
            }
        }

        cursor.close();

        Logger.logDebug("getTotalTimesForDate, allAppsThatDaySum: " + totalSeconds);

        return totalSeconds;
    }

    public static void ignoreApp(String packageName, Context context) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        // Null or empty names return early, after the writable database has already been opened.
        if (packageName == null || packageName.equals("")) {
            return;
        }

        // Create ContentValues object to store the package name and added column
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE_APP_SETTING, packageName);
        values.put(COLUMN_IS_IGNORED_APP_SETTING, true);

        // Update the settings row of the package, inserting it if missing
        int rowsUpdated = db.update(TABLE_NAME_APP_SETTING, values, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{packageName});
        // Update first, insert only when no settings row matched; since the table has no unique
        // package constraint, this check is what keeps one row per package. A row created here
        // carries only the package and ignored flag.
        if (rowsUpdated == 0) {
            db.insertWithOnConflict(TABLE_NAME_APP_SETTING, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Counts every row of the readings table; no settings or other tables are checked.
     */
    public static boolean isDbEmpty(Context context) {
        boolean isEmpty = true;

        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery(query, null);

        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            if (count != 0) {
                isEmpty = false;
            }
        }

        return isEmpty;
    }

    /**
     * Compares the cached highest time of the package with the new seconds,
     * loading it from the db when it is not cached yet
     *
     * @param keyPackage The package to get its highest time for
     * @return long with the highest time
     */
    static long newHighestTime(String keyPackage, long newSeconds, Context context) {

        // Returns the larger of the cached and new seconds when the package is cached, storing the
        // new value if it wins; for a package not yet cached it loads getHighestTimeForApp and
        // returns that, without comparing it to newSeconds.
        if (highestTimePerPackageMap != null) {

            if (highestTimePerPackageMap.containsKey(keyPackage)) {
                long previousHighestTime = highestTimePerPackageMap.get(keyPackage);
                // With a cached 300, new seconds of 200 return 300 and leave the cache alone; 500
                // replaces the cached value and 500 is returned.
                if (previousHighestTime >= newSeconds) {
                    return previousHighestTime;
                } else {
                    highestTimePerPackageMap.put(keyPackage, newSeconds);
                }
            } else {
                // newSeconds is overwritten here, so on a first call the database value is what
                // the cache and the caller receive.
                newSeconds = InstalledAppData.getHighestTimeForApp(keyPackage, context);
                highestTimePerPackageMap.put(keyPackage, newSeconds);
            }

        }

        return newSeconds;

    }

    /**
     * Marks the package named by AppConstants.appPackageName as good, updating its settings row or
     * inserting one holding only the package and good flag.
     */
    public static void presetStayOffGoodApp(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE_APP_SETTING, AppConstants.appPackageName);
        values.put(COLUMN_IS_GOOD_APP_SETTING, true);

        // check if table has record
        int rowsUpdated = db.update(TABLE_NAME_APP_SETTING, values, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{AppConstants.appPackageName});
        if (rowsUpdated == 0) {
            db.insertWithOnConflict(TABLE_NAME_APP_SETTING, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

    }

    /**
     * Only used for debugging it will print a list of recorded days for a package
     * @param db db
     * @param packageName the package to check
     */
    @SuppressLint("Range")
    public static void printAppDataSecondsAsSingleLineForPackage(SQLiteDatabase db, String packageName) {
        // Get the earliest and latest date for the package
        String queryMinDate = "SELECT MIN(" + COLUMN_DATE_FORMATTED + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ?";
        String queryMaxDate = "SELECT MAX(" + COLUMN_DATE_FORMATTED + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ?";

        // Earliest and latest ISO dates for the package set the range printed below; each date in
        // between gets one entry.
        Cursor minDateCursor = db.rawQuery(queryMinDate, new String[]{packageName});
        String minDate = "";
        if (minDateCursor.moveToFirst()) {
            minDate = minDateCursor.getString(0);
        }
        minDateCursor.close();

        Cursor maxDateCursor = db.rawQuery(queryMaxDate, new String[]{packageName});
        String maxDate = "";
        if (maxDateCursor.moveToFirst()) {
            maxDate = maxDateCursor.getString(0);
        }
        maxDateCursor.close();

        // Prepare the query
        String selection = COLUMN_PACKAGE + " = ?";
        String[] selectionArgs = {packageName};
        String orderBy = COLUMN_DATE_FORMATTED + " ASC";
        // Reads only seconds and the ISO date, in ascending date order.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_SECONDS, COLUMN_DATE_FORMATTED}, selection, selectionArgs, null, null, orderBy);

        // Process the cursor
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        List<String> dateTimeList = new ArrayList<>();

        try {
            // Parse start and end dates
            Date start = sdf.parse(minDate);
            Date end = sdf.parse(maxDate);

            // Create a calendar instance for iteration
            calendar.setTime(start);

            // Store fetched data for later reference
            Map<String, Long> fetchedData = new HashMap<>();

            // Process the cursor
            while (cursor.moveToNext()) {
                long secondsMonitored = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_SECONDS));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATE_FORMATTED));
                // Keyed by ISO date, so if a date had several rows, the last one read wins.
                fetchedData.put(date, secondsMonitored);
            }

            // Iterate over each day in the range
            while (!calendar.getTime().after(end)) {
                // Days without a reading print as 0, so the output has exactly one value per
                // calendar day from the first to the last reading.
                String dateString = sdf.format(calendar.getTime());
                // Check if we have data for this date
                Long seconds = fetchedData.getOrDefault(dateString, 0L);
                dateTimeList.add(String.valueOf(seconds));
                calendar.add(Calendar.DAY_OF_YEAR, 1); // Move to the next day
            }

            // Print the list of seconds
            String secondsString = String.join(", ", dateTimeList);
            // Output goes to standard out as comma-separated seconds, one per day.
            System.out.println(secondsString);

        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

    }

    /**
     * Writes one package's reading for a DD-MM-YYYY date, updating the existing row when present
     * and inserting otherwise, then stores the highest recording in the settings table. A null
     * package writes nothing.
     */
    public static void replaceAppTimeTime(String app, long newSeconds, Context context, String date,
                                          int timesOpened, long highestRecordingNew) {

        if (app != null) {

            SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();
            Logger.logDebug("newSeconds: " + newSeconds + " seconds for " + app);
            ContentValues values = new ContentValues();
            values.put(COLUMN_PACKAGE, app);
            values.put(COLUMN_SECONDS, newSeconds);
            values.put(COLUMN_TIMES_OPENED, timesOpened);
            values.put(COLUMN_DATE, date);
            try {
                // If date is not DD-MM-YYYY, parse throws, the ISO column is left out of values,
                // and the row is still written: a new row gets no ISO date and an existing row
                // keeps its old one.
                values.put(COLUMN_DATE_FORMATTED, DateHelper.isoDate.format(DateHelper.dayMonthYearDashed.parse(date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Current epoch seconds cast to int.
            values.put(COLUMN_TIME_SAVED_SECONDS, (int) (System.currentTimeMillis() / 1000));

            // Update first and insert only when no row matched: the table has no unique key on
            // package and date, so this check is what stops duplicate rows for one day.
            int rowsATIModi = db.update(TABLE_NAME, values, COLUMN_PACKAGE + " = ? AND " + COLUMN_DATE + " = ?", new String[]{app, date});

            if (rowsATIModi == 0)
                // app has not been added yet for this date
                db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            // Runs on every write, so the settings table holds the highest value computed for the
            // latest reading.
            InstalledAppData.saveHighestTime(db, highestRecordingNew, app);

        }

    }

    /**
     * Writes the three flags, leaving the highest recording untouched on existing rows; a null
     * object writes nothing.
     */
    public static void saveAppSettings(SQLiteDatabase db, InstalledAppData appSettings) {

        if (appSettings != null) {

            ContentValues settingsValues = new ContentValues();
            settingsValues.put(COLUMN_PACKAGE_APP_SETTING, appSettings.getAppPackage());
            settingsValues.put(COLUMN_IS_IGNORED_APP_SETTING, appSettings.isIgnored());
            settingsValues.put(COLUMN_IS_GOOD_APP_SETTING, appSettings.isAppGood());
            settingsValues.put(COLUMN_IS_BAD_APP_SETTING, appSettings.isAppBad());

            int rowsATIModi = db.update(TABLE_NAME_APP_SETTING, settingsValues, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{appSettings.getAppPackage()});
            if (rowsATIModi == 0)
                // app has no settings row yet
                db.insertWithOnConflict(TABLE_NAME_APP_SETTING, null, settingsValues, SQLiteDatabase.CONFLICT_REPLACE);
        }


    }

    /**
     * Upserts the highest recording by package; a row created here carries only package and
     * highest time, with no flag values.
     */
    private static void saveHighestTime(SQLiteDatabase db, long highestRecording, String app) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE_APP_SETTING, app);
        values.put(COLUMN_HIGHEST_TIME, highestRecording);
        int rowsATIModi = db.update(TABLE_NAME_APP_SETTING, values, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{app});
        if (rowsATIModi == 0)
            db.insertWithOnConflict(TABLE_NAME_APP_SETTING, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Only updates an existing settings row; when the package has none, nothing is written and the
     * flag is not saved.
     */
    public static void setAppIsBad(SQLiteDatabase db, String packageName, boolean isBad) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_BAD_APP_SETTING, isBad);

        // update the existing record
        db.update(TABLE_NAME_APP_SETTING, values, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{packageName});
    }

    /**
     * Only updates an existing settings row, storing the isBad argument in the good column; a
     * package without a settings row is left unchanged.
     */
    public static void setAppIsGood(SQLiteDatabase db, String packageName, boolean isBad) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_GOOD_APP_SETTING, isBad);

        // update the existing record
        db.update(TABLE_NAME_APP_SETTING, values, COLUMN_PACKAGE_APP_SETTING + " = ?", new String[]{packageName});
    }

    /**
     * Sort the user entries by time descending
     *
     * @param unsorted unsortedData
     * @return return the sorted
     */
    private static List<InstalledAppData> sortByComparator(Map<String, InstalledAppData> unsorted) {
        // Convert Map to List
        List<InstalledAppData> list = new ArrayList<>(unsorted.values());

        // Sort list with comparator, to compare the values
        Collections.sort(list, new Comparator<InstalledAppData>() {
            @Override
            public int compare(InstalledAppData o1,
                               InstalledAppData o2) {
                // Larger secondsToday sorts first; equal totals compare as 0 and keep their map
                // order, since Collections.sort is stable.
                if (o1.getSecondsToday() > o2.getSecondsToday())
                    return -1;
                else if (o1.getSecondsToday() == o2.getSecondsToday())
                    return 0;
                return 1;
            }
        });

        return list;
    }

    /**
     * Rebuilds the package's cumulative daily averages from its first ISO-dated reading through
     * targetDateStr, inclusive, writing one entry per day through DailyAverage.updateAverageEntry.
     * Readings dated before the user's registered date are folded into a single entry at the
     * registered date, and the per-day loop then resumes from the following day. Each entry holds
     * total minutes, days counted and total divided by days.
     */
    public static void updateDailyAverageDailyFromRegDate(
            SQLiteDatabase db,
            String appPackage,
            String targetDateStr,
            Context context
    ) {
        // Get the minimum date as a string from the database
        String minDateStr = "";
        try (Cursor minDateCursor = db.rawQuery(
                "SELECT MIN(" + COLUMN_DATE_FORMATTED + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ?",
                new String[]{appPackage}
        )) {
            if (minDateCursor.moveToFirst()) {
                minDateStr = minDateCursor.getString(0);
            }
        }
        // MIN over no rows yields a NULL value, so a package with no readings leaves here without
        // writing anything.
        if (minDateStr == null) {
            // No entries for this app
            return;
        }

        // Convert date strings to Calendar objects
        Calendar minDate = Calendar.getInstance();
        try {
            minDate.setTime(DateHelper.isoDate.parse(minDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        // The app's registered date
        String registeredDate = DateHelper.reformatDate(
                User.getLastUser(db, context).getRegisteredDate(),
                DateHelper.dayMonthYearDashed.toPattern(),
                DateHelper.isoDate.toPattern()
        );

        // The registered date comes from the last user, reformatted from DD-MM-YYYY to yyyy-MM-dd
        // so it compares with the ISO column; a parse failure ends the method before any entry is
        // written.
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(DateHelper.isoDate.parse(registeredDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        Calendar targetDate = Calendar.getInstance();
        try {
            targetDate.setTime(DateHelper.isoDate.parse(targetDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        long totalUsageSeconds = 0;
        int daysCounted = 0;

        // If there are entries before the registered date, update them as a batch
        if (minDate.before(startDate)) {
            // Fetch total usage before registration
            try (Cursor batchCursor = db.rawQuery(
                    "SELECT SUM(" + COLUMN_SECONDS + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ? AND " + COLUMN_DATE_FORMATTED + " < ?",
                    new String[]{appPackage, registeredDate}
            )) {
                // Sums every reading dated strictly before the registered date.
                if (batchCursor.moveToFirst()) {
                    totalUsageSeconds = batchCursor.getLong(0);
                }
            }
            // Calculate number of days between the first entry and the registration date
            daysCounted += (int) ((startDate.getTimeInMillis() - minDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));

            // Convert seconds to minutes, calculate average and store in the database
            long totalUsageMinutes = totalUsageSeconds / 60;
            // Days are whole-day millisecond differences truncated by integer division; a first
            // reading 3 days before registration with 900 minutes before it gives 3 days and an
            // average of 300 minutes.
            long averageTimeMinutes = (daysCounted > 0) ? (totalUsageMinutes / daysCounted) : 0;
            DailyAverage.updateAverageEntry(appPackage, registeredDate, averageTimeMinutes, totalUsageMinutes, daysCounted, db);

            // Continue from the day after the registration date
            minDate.setTime(startDate.getTime());
            // The cursor date jumps to the day after registration, so the loop below continues the
            // running totals from there.
            minDate.add(Calendar.DATE, 1);
        }
        // Iterate through each date in the range
        for (Date date = minDate.getTime(); !minDate.after(targetDate); minDate.add(Calendar.DATE, 1), date = minDate.getTime()) {
            String currentDate = DateHelper.isoDate.format(date);
            String[] args = {appPackage, currentDate};
            long dailySeconds;
            try (Cursor cursor = db.rawQuery(
                    "SELECT SUM(" + COLUMN_SECONDS + ") FROM " + TABLE_NAME + " WHERE " + COLUMN_PACKAGE + " = ? AND " + COLUMN_DATE_FORMATTED + " = ?",
                    args
            )) {
                // A day without readings adds 0 seconds but still counts as a day, lowering the
                // average.
                dailySeconds = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }

            totalUsageSeconds += dailySeconds;
            daysCounted++;
            long dailyUsageMinutes = dailySeconds / 60;
            long totalUsageMinutes = totalUsageSeconds / 60;

            // Continuing the example, a next day of 120 minutes gives 1,020 total minutes over 4
            // days, an average of 255; minutes come from the running seconds total, not from
            // summed daily minutes.
            long averageTimeMinutes = (daysCounted > 0) ? (totalUsageMinutes / daysCounted) : 0;

            // Update averages
            DailyAverage.updateAverageEntry(appPackage, currentDate, averageTimeMinutes, totalUsageMinutes, daysCounted, db);
        }

    }

    /**
     * Appends yesterday's usage to each package's latest cumulative average, backfilling history
     * through the day before yesterday first when the package has none.
     */
    public static void updateDailyAverageForYesterday(SQLiteDatabase db, List<String> appPackages, Context context) {

        // Get yesterday's date
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayDate = DateHelper.isoDate.format(calendar.getTime());

        for (String appPackage : appPackages) {

            if (!DailyAverage.hasDataForApp(db, appPackage)) {
                // The backfill stops the day before yesterday, so yesterday is then added once by
                // the step below.
                Calendar dayBefore = (Calendar) calendar.clone();
                dayBefore.add(Calendar.DAY_OF_YEAR, -1);
                String yesterdayFormatted = DateHelper.isoDate.format(dayBefore.getTime());
                updateDailyAverageDailyFromRegDate(db, appPackage, yesterdayFormatted, context);
            }

            // Reads the newest entry from the daily-average table directly; with no entry, totals
            // start at 0.
            String latestAverageQuery = "SELECT totalUsageMinutes, daysCounted, date FROM tblDailyAveragePerApp" +
                    " WHERE appPackage = ? ORDER BY date DESC LIMIT 1";

            Cursor latestAverageCursor = db.rawQuery(latestAverageQuery, new String[]{appPackage});

            String lastRecordedDate = null;
            long totalUsageMinutes = 0;
            int daysCounted = 0;

            if (latestAverageCursor.moveToFirst()) {
                totalUsageMinutes = latestAverageCursor.getLong(0);
                daysCounted = latestAverageCursor.getInt(1);
                lastRecordedDate = latestAverageCursor.getString(2);
            }
            latestAverageCursor.close();

            String yesterdayUsageQuery = "SELECT SUM(" + COLUMN_SECONDS + ") FROM " + TABLE_NAME +
                    " WHERE " + COLUMN_PACKAGE + " = ? AND " + COLUMN_DATE_FORMATTED + " = ?";

            Cursor yesterdayCursor = db.rawQuery(yesterdayUsageQuery, new String[]{appPackage, yesterdayDate});
            long yesterdayUsageMinutes = yesterdayCursor.moveToFirst() ? yesterdayCursor.getLong(0) / 60 : 0;
            yesterdayCursor.close();

            // If yesterday is already the latest entry nothing is written, so repeated calls on
            // the same day do not count yesterday twice; otherwise, for example, 600 minutes over
            // 5 days plus 90 yesterday gives 690 over 6, an average of 115.
            if (!yesterdayDate.equals(lastRecordedDate)) {
                totalUsageMinutes += yesterdayUsageMinutes;
                daysCounted++; // Increment daysCounted only if it's a new day
                long averageTimeMinutes = totalUsageMinutes / daysCounted;

                DailyAverage.updateAverageEntry(appPackage, yesterdayDate, averageTimeMinutes, totalUsageMinutes, daysCounted, db);
            }
        }

    }

    /**
     * For each package, registers it with DailyAverage and rebuilds its averages from its first
     * reading through yesterday.
     */
    public static void updateDailyAveragesForBadAppsForAppUpdate(SQLiteDatabase db, List<String> appPackages, Context context) {

        // Get yesterday's date
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayDate = DateHelper.isoDate.format(calendar.getTime());

        // Iterate over each app package
        for (String appPackage : appPackages) {
            DailyAverage.addPackageToDailyAvg(context, appPackage);
            updateDailyAverageDailyFromRegDate(db, appPackage, yesterdayDate, context);
        }

    }

    /**
     * Adds the bad-flag column only when columnExists reports it missing, so running it again does
     * not fail on a duplicate column.
     */
    public static void upgradeBadAppColumn(SQLiteDatabase db) {
        String alteration = "ALTER TABLE " + TABLE_NAME_APP_SETTING
                + " ADD COLUMN " + COLUMN_IS_BAD_APP_SETTING + " INTEGER";
        boolean badAppColEx = AppTimerDbHelper.columnExists(TABLE_NAME_APP_SETTING, COLUMN_IS_BAD_APP_SETTING, db);
        if (!badAppColEx) {
            db.execSQL(alteration);
        }
    }

    /**
     * Adds the ISO date column and fills it from DD-MM-YYYY by taking characters 7 to 10 as year,
     * 4 to 5 as month and 1 to 2 as day, joined with dashes. Unlike the other upgrades it does not
     * check whether the column already exists.
     */
    public static void upgradeToVersion35(SQLiteDatabase db) {
        // add new column
        db.execSQL("ALTER TABLE " + InstalledAppData.TABLE_NAME + " ADD COLUMN "
                + InstalledAppData.COLUMN_DATE_FORMATTED + " TEXT;");

        // update / populate new column in Readings DB
        db.execSQL("UPDATE " + InstalledAppData.TABLE_NAME
                + " SET " + InstalledAppData.COLUMN_DATE_FORMATTED + "= " +
                "substr(" + InstalledAppData.COLUMN_DATE + ", 7, 4) " +
                "|| '-' || " +
                "substr(" + InstalledAppData.COLUMN_DATE + ", 4,2) " +
                "|| '-' || " +
                "substr(" + InstalledAppData.COLUMN_DATE + ", 1,2)");
    }

    /**
     * Add 'isGoodCol' to ApplicationSettings
     *
     * @param db database
     */
    public static void upgradeToVersion53(SQLiteDatabase db) {
        // getColumnIndex on a SELECT * cursor returns -1 when the column is absent, which is the
        // signal to add it; the query needs no rows for this.
        String query = "SELECT * FROM " + TABLE_NAME_APP_SETTING;
        Cursor c = db.rawQuery(query, null);
        int index = c.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING);
        c.close();
        if (index < 0) {
            String alterQuery = "ALTER TABLE " + TABLE_NAME_APP_SETTING + " ADD COLUMN " + COLUMN_IS_GOOD_APP_SETTING + " INTEGER";
            db.execSQL(alterQuery);
        }

    }

    /*
        true if any reading was recorded on the date
    */
    public static boolean wasAppRunOnDate(SQLiteDatabase db, String date) {

        // Matches on the DD-MM-YYYY date column across all packages.
        String queryStringYearMonth = "SELECT " + COLUMN_TIME_SAVED_SECONDS + " FROM " + TABLE_NAME
                + " WHERE " + COLUMN_DATE + " = '" + date + "' ";

        Cursor cursor = db.rawQuery(queryStringYearMonth, null);

        // true if the day has rows
        boolean wasRan = cursor.getCount() > 0;

        cursor.close();

        return wasRan;

    }

    /**
     * Writes each usage entry for the given DD-MM-YYYY date, passing along its launch count and
     * the highest time from newHighestTime.
     */
    public static void writeUsageEventsToDb(ArrayList<AppUsageInfo> appUsageEventsArray, Context context, String today) {

        // save each usage along with the highest recording of its package
        for (AppUsageInfo usageEvent : appUsageEventsArray) {

            String appPackage = usageEvent.packageName;
            long timeInForegroundSeconds = usageEvent.timeInForegroundSeconds; // time spent in seconds
            String date = today;

            // newHighestTime is evaluated as an argument before the write, so the cache is updated
            // even if the reading write fails.
            replaceAppTimeTime(appPackage,
                    timeInForegroundSeconds,
                    context,
                    date,
                    usageEvent.launchCount,
                    newHighestTime(appPackage, timeInForegroundSeconds, context)
            );
        }

    }

    /**
     * Two objects are equal when label and package match; usage figures and flags are ignored, so
     * hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstalledAppData installedAppData = (InstalledAppData) o;

        return Objects.equals(appLabel, installedAppData.appLabel)
                && Objects.equals(appPackage, installedAppData.appPackage)
                ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appLabel, appPackage);
    }

    public boolean isAppGood() {
        return isAppGood;
    }

    /**
     * Reads the good flag from the settings table; false when the package has no settings row or
     * the flag is not above 0.
     */
    public static boolean isAppGood(SQLiteDatabase db, String packageName) {
        String queryStringStats = "SELECT " + COLUMN_IS_GOOD_APP_SETTING + "  FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_PACKAGE_APP_SETTING + " = '" + packageName + "' ";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);
        if (cursorAppSettings != null) {
            if (cursorAppSettings.moveToFirst()) {
                int isGoodInt = cursorAppSettings.getInt(cursorAppSettings.getColumnIndex(COLUMN_IS_GOOD_APP_SETTING));
                if (isGoodInt > 0) {
                    cursorAppSettings.close();
                    return true;
                }
            }
            cursorAppSettings.close();
        }

        return false;

    }

    /**
     * Returns good apps as package manager objects, unlike the overload that returns bare names.
     */
    public static List<InstalledApp> getGoodApps(SQLiteDatabase db, Context context) {

        List<InstalledApp> goodApps = new ArrayList<>();
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_GOOD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                goodApps.add(installedAppsHelper.getAppDataFromPackageManager(packageName));

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return goodApps;

    }

    /**
     * Returns ignored apps resolved through the package manager helper, unlike the overload that
     * returns bare names.
     */
    public static List<InstalledApp> getIgnoredPackages(SQLiteDatabase db, Context context) {

        List<InstalledApp> ignoredApps = new ArrayList<>();

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_IGNORED_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                ignoredApps.add(installedAppsHelper.getAppDataFromPackageManager(packageName));
                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return ignoredApps;

    }

    /**
     * Returns bare package names, which calculateTimeSavedForDate iterates.
     */
    public static List<String> getBadApps(SQLiteDatabase db) {

        List<String> badApps = new ArrayList<>();

        String queryStringStats = "SELECT " + COLUMN_PACKAGE_APP_SETTING + " FROM " + TABLE_NAME_APP_SETTING
                + " WHERE " + COLUMN_IS_BAD_APP_SETTING + " = '1'";

        Cursor cursorAppSettings = db.rawQuery(queryStringStats, null);

        if (cursorAppSettings.moveToFirst()) {
            while (!cursorAppSettings.isAfterLast()) {
                String packageName = cursorAppSettings.getString(cursorAppSettings.getColumnIndex(COLUMN_PACKAGE_APP_SETTING));
                badApps.add(packageName);

                cursorAppSettings.moveToNext();
            }
        }

        cursorAppSettings.close();

        return badApps;

    }

    public String getDate() {
        return date;
    }

    public String getDateFormatted() {
        return dateFormatted;
    }

    public long getHighestTime() {
        return highestTime;
    }

    public long getSecondsLimit() {
        return secondsLimit;
    }

    /**
     * See the class comment: this total's span depends on the reader that built the object.
     */
    public long getSecondsToday() {
        return secondsToday;
    }

    public int getTimesOpened() {
        return timesOpened;
    }

    public boolean isAppBad() {
        return isAppBad;
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    public boolean isLimitEnabled() {
        return isLimitEnabled;
    }

    public void setAppBad(boolean appBad) {
        isAppBad = appBad;
    }

    public void setAppGood(boolean appGood) {
        isAppGood = appGood;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateFormatted(String dateFormatted) {
        this.dateFormatted = dateFormatted;
    }

    public void setHighestTime(long highestTime) {
        this.highestTime = highestTime;
    }

    public void setIgnored(boolean ignored) {
        isIgnored = ignored;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        isLimitEnabled = limitEnabled;
    }

    public void setSecondsLimit(long secondsLimit) {
        this.secondsLimit = secondsLimit;
    }

    public void setSecondsToday(long secondsToday) {
        this.secondsToday = secondsToday;
    }

    public void setTimesOpened(int timesOpened) {
        this.timesOpened = timesOpened;
    }
}
