package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/**
 * One app's running daily average of use up to a date, stored in tblDailyAveragePerApp. Dates are
 * isoDate (yyyy-MM-dd) strings, so they sort in date order. There is at most one row per app per
 * date. Apps whose averages are kept are the bad apps plus those added with addPackageToDailyAvg.
 */
public class DailyAverage {

    public static final String TABLE_NAME = "tblDailyAveragePerApp";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_APP_PACKAGE = "appPackage";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_AVERAGE_SO_FAR_MINUTES = "averageSoFarMinutes";
    public static final String COLUMN_TOTAL_USAGE_MINUTES = "totalUsageMinutes";
    public static final String COLUMN_DAYS_COUNTED = "daysCounted";

    /**
     * How far a suggested limit lies below an average, in percent.
     */
    public enum TimeSavingPercentage {
        MODERATE(10);

        final int percent;

        TimeSavingPercentage(int percent) {
            this.percent = percent;
        }
    }

    String appPackage;
    String date;
    long averageSoFarMinutes;
    long totalUsageMinutes;
    int daysCounted;

    public DailyAverage(String appPackage, String date, long averageSoFarMinutes, long totalUsageMinutes, int daysCounted) {
        this.appPackage = appPackage;
        this.date = date;
        this.averageSoFarMinutes = averageSoFarMinutes;
        this.totalUsageMinutes = totalUsageMinutes;
        this.daysCounted = daysCounted;
    }

    /**
     * Registers a package, so the daily worker keeps its average from now on. The packages are kept
     * as a comma-separated list in the dailyAverageSelectedApps preference; a package already in
     * the list is not added again.
     */
    public static void addPackageToDailyAvg(Context context, String appPackage) {
        List<String> packages = getSelectedPackages(context);
        if (!packages.contains(appPackage)) {
            packages.add(appPackage);
            AppPreferences.setStringValue(AppPreferences.dailyAverageSelectedApps, context, String.join(",", packages));
        }
    }

    private static List<String> getSelectedPackages(Context context) {
        List<String> packages = new ArrayList<>();
        for (String appPackage : AppPreferences.getStringValue(AppPreferences.dailyAverageSelectedApps, context).split(",")) {
            if (!appPackage.isEmpty()) packages.add(appPackage);
        }
        return packages;
    }

    /**
     * Removes every average for every app and date. The registered packages stay.
     */
    public static void clearTable(SQLiteDatabase db) {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * A plain insert of an existing (appPackage, date) pair replaces the old row.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + COLUMN_APP_PACKAGE + " TEXT NOT NULL, "
                + COLUMN_DATE + " TEXT NOT NULL, "
                + COLUMN_AVERAGE_SO_FAR_MINUTES + " INTEGER NOT NULL, "
                + COLUMN_TOTAL_USAGE_MINUTES + " INTEGER NOT NULL, "
                + COLUMN_DAYS_COUNTED + " INTEGER NOT NULL, "
                + "UNIQUE (" + COLUMN_APP_PACKAGE + ", " + COLUMN_DATE + ")" + " ON CONFLICT REPLACE)");
    }

    /**
     * The newest average (latest date) of the app, or null when it has none.
     */
    public static DailyAverage fetchLatestAverageForApp(SQLiteDatabase db, String appPackage) {
        List<DailyAverage> averages = readDailyAveragesForAppPackage(db, appPackage, 0, 1, true);
        return averages.isEmpty() ? null : averages.get(0);
    }

    /**
     * The registered packages followed by the bad apps not among them.
     */
    public static List<String> getAvgAndBadApps(Context context) {
        List<String> packages = getSelectedPackages(context);
        for (String badApp : InstalledAppData.getBadApps(AppTimerDbHelper.getReadableDb(context))) {
            if (!packages.contains(badApp)) packages.add(badApp);
        }
        return packages;
    }

    public static int getTotalCountForAppPackage(SQLiteDatabase db, String appPackage) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_APP_PACKAGE + " = ?",
                new String[]{appPackage});
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    public static boolean hasDataForApp(SQLiteDatabase db, String appPackage) {
        return getTotalCountForAppPackage(db, appPackage) > 0;
    }

    /**
     * The limit that saves the given share of minutes, truncated to whole minutes. For example,
     * 90 minutes at MODERATE (10%) gives 81.
     */
    public static Long percentageCalculator(long minutes, TimeSavingPercentage percentage) {
        return minutes - (minutes * percentage.percent / 100);
    }

    /**
     * One page of the app's averages. With chronological set the newest date comes first, so
     * offset 0 holds the latest days and larger offsets step back in time; otherwise the oldest
     * date comes first. Returns an empty list when nothing matches.
     */
    public static List<DailyAverage> readDailyAveragesForAppPackage(SQLiteDatabase db, String appPackage, int offset, int limit, boolean chronological) {
        List<DailyAverage> averages = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME
                        + " WHERE " + COLUMN_APP_PACKAGE + " = ?"
                        + " ORDER BY " + COLUMN_DATE + (chronological ? " DESC" : " ASC")
                        + " LIMIT ? OFFSET ?",
                new String[]{appPackage, String.valueOf(limit), String.valueOf(offset)});
        if (cursor.moveToFirst()) {
            do {
                averages.add(new DailyAverage(
                        cursor.getString(cursor.getColumnIndex(COLUMN_APP_PACKAGE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DATE)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_AVERAGE_SO_FAR_MINUTES)),
                        cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_USAGE_MINUTES)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_DAYS_COUNTED))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return averages;
    }

    /**
     * Update first and insert only when nothing matched, so a repeat save for the same app and
     * date keeps the row's id.
     */
    public static void updateAverageEntry(String appPackage, String date, long averageSoFarMinutes, long totalUsageMinutes, int daysCounted, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_APP_PACKAGE, appPackage);
        values.put(COLUMN_DATE, date);
        values.put(COLUMN_AVERAGE_SO_FAR_MINUTES, averageSoFarMinutes);
        values.put(COLUMN_TOTAL_USAGE_MINUTES, totalUsageMinutes);
        values.put(COLUMN_DAYS_COUNTED, daysCounted);

        int rowsUpdated = db.update(TABLE_NAME, values, COLUMN_APP_PACKAGE + " = ? AND " + COLUMN_DATE + " = ?",
                new String[]{appPackage, date});
        if (rowsUpdated == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    public long getAverageSoFarMinutes() {
        return averageSoFarMinutes;
    }

    public String getDate() {
        return date;
    }

    public int getDaysCounted() {
        return daysCounted;
    }

    public long getTotalUsageMinutes() {
        return totalUsageMinutes;
    }
}
