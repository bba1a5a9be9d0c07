/*
 * Stores and reads one row of saved minutes per app and date in a SQLite table, along with the
 * average and running total recorded when the row was written. createTable makes the (appPackage,
 * date) pair unique, and insertData updates a matching row or inserts a new one, so each app keeps
 * at most one row per date. Every read goes through readData, which maps each returned row onto a
 * TimeSavedPerApp object; readDataForSingleDate and readDataForDateRange only build its WHERE
 * clause. saveTimesSaved sends a batch from TimeSavedNew through insertData.
 * deleteAppsThatAreNoLongerBad prunes one date's rows against the current bad-app list.
 */
package com.app.floatingapptimer.com.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import database.AppTimerDbHelper;

public class TimeSavedPerApp {


    /**
     * These names serve both as schema column names and as the keys used in ContentValues and
     * getColumnIndex lookups, so renaming one changes the table and every read at once.
     */
    public static final String TABLE_NAME = "tblTimeSavedPerApp";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_APP_PACKAGE = "appPackage";
    public static final String COLUMN_AVERAGE_AT_THIS_POINT = "averageAtThisPoint";
    public static final String COLUMN_TOTAL_MINUTES_AT_THIS_POINT = "totalMinutesAtThisPoint";
    public static final String COLUMN_SAVED_MINUTES = "savedMinutes";
    public static final String COLUMN_DATE = "date";

    String appPackage;
    long averageAtThisPoint;
    long totalMinutesAtThisPoint;
    long savedMinutes;
    String date;

    /**
     * The argument order (package, saved, date, average, total) differs from the column order, and
     * readData passes its values in this constructor's order, so keep the two in step.
     */
    public TimeSavedPerApp(String appPackage, long savedMinutes, String date, long averageAtThisPoint, long totalMinutesAtThisPoint) {
        this.appPackage = appPackage;
        this.savedMinutes = savedMinutes;
        this.date = date;
        this.averageAtThisPoint = averageAtThisPoint;
        this.totalMinutesAtThisPoint = totalMinutesAtThisPoint;
    }


    /**
     * A null where clause deletes every row, across all apps and dates.
     */
    public static void clearTable( SQLiteDatabase db){
        db.delete(TABLE_NAME, null,null);
    }

    /**
     * ON CONFLICT REPLACE on the (appPackage, date) pair means a plain insert for a pair that
     * already exists removes the old row and adds a new one with a fresh id instead of failing.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + COLUMN_APP_PACKAGE  + " TEXT NOT NULL, "
                + COLUMN_AVERAGE_AT_THIS_POINT  + " INTEGER NOT NULL, "
                + COLUMN_TOTAL_MINUTES_AT_THIS_POINT  + " INTEGER NOT NULL, "
                + COLUMN_SAVED_MINUTES + " INTEGER NOT NULL, "
                + COLUMN_DATE + " TEXT NOT NULL, "
                + "UNIQUE ("+COLUMN_APP_PACKAGE+", "+COLUMN_DATE+")" + " ON CONFLICT REPLACE)");
    }

    public static void deleteApp(SQLiteDatabase sqLiteDatabase, String appPackage){
        // Removes the package's rows for every date, whereas deleteAppsThatAreNoLongerBad removes
        // only one date.
        sqLiteDatabase.delete(TABLE_NAME,  COLUMN_APP_PACKAGE + " = ?" ,new String[] { appPackage});
    }

    /**
     * An app missing from the current bad list loses only its row for the given date; rows for
     * other dates are kept.
     */
    public static void deleteAppsThatAreNoLongerBad( Context context, String date) {
        // The bad list is read once before the loop, so every contains() check uses the same
        // snapshot; an empty list deletes every row saved for the date.
        List<String> currentBadApps = InstalledAppData.getBadApps(AppTimerDbHelper.getReadableDb(context));
        List<String> appsSavedForThisDate =  getAppsForDate(AppTimerDbHelper.getReadableDb(context), date);
        for (String savedApp : appsSavedForThisDate) {
            if (!currentBadApps.contains(savedApp))
                AppTimerDbHelper.getWritableDb(context).delete(TABLE_NAME,
                        COLUMN_APP_PACKAGE + " = ? AND " + COLUMN_DATE + " = ?",
                        new String[] { savedApp, date });
        }
    }

    public static boolean entryExistsForDate( SQLiteDatabase db, String date) {
        String[] columns = { COLUMN_ID }; // Querying a single column is sufficient
        String selection = COLUMN_DATE + " = ?";
        String[] selectionArgs = { date };

        Cursor cursor = null;
        // moveToFirst() is false on an empty result, so this returns true as soon as any app has a
        // row for the date; the finally block closes the cursor on both the return path and the
        // exception path.
        try {
            // Query the table
            cursor = db.query(
                    TABLE_NAME,
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            // Check if any row exists
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static List<String> getAppsForDate(SQLiteDatabase db, String date) {
        List<String> apps = new ArrayList<>();
        String columnName = COLUMN_APP_PACKAGE;
        String selection = TimeSavedPerApp.COLUMN_DATE + " = ?";
        String[] selectionArgs = { date };

        Cursor cursor = null;
        try {
            cursor = db.query(
                    TimeSavedPerApp.TABLE_NAME,
                    new String[] { columnName },
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
            );

            // An empty result leaves the returned list empty, never null, and no package repeats
            // because (appPackage, date) is unique.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                do {
                    String app = cursor.getString(columnIndex);
                    apps.add(app);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return apps;
    }

    public static void insertData(SQLiteDatabase db, String appPackage, long averageTimeAtSpecificMoment, long totalDeliveredMinutesSoFar, long minutesSaved, String date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_APP_PACKAGE, appPackage);
        values.put(COLUMN_AVERAGE_AT_THIS_POINT, averageTimeAtSpecificMoment);
        values.put(COLUMN_TOTAL_MINUTES_AT_THIS_POINT, totalDeliveredMinutesSoFar);
        values.put(COLUMN_SAVED_MINUTES, minutesSaved);
        values.put(COLUMN_DATE, date);

        // Given the unique pair, this matches at most one row. Updating first keeps that row's id,
        // and the insert below runs only when nothing matched.
        String whereClause = COLUMN_APP_PACKAGE + "=? AND " + COLUMN_DATE + "=?";
        String[] whereArgs = {appPackage, date};

        // Attempt to update the row if it exists
        int rowsUpdated = db.update(TABLE_NAME, values, whereClause, whereArgs);

        // If the row doesn't exist, insert a new row
        if (rowsUpdated == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static List<TimeSavedPerApp> readData(SQLiteDatabase db, String selection, String[] selectionArgs) {
        List<TimeSavedPerApp> dataList = new ArrayList<>();

        // Null columns return every column. A null selection returns the whole table.
        Cursor cursor = db.query(
                TABLE_NAME,
                null,               // Columns to return (null for all)
                selection,          // Columns for the WHERE clause
                selectionArgs,      // Values for the WHERE clause
                null,               // Don't group the rows
                null,               // Don't filter by row groups
                null                // The sort order
        );

        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 for a name not in the result; the SuppressLint only
                // silences the lint warning about that, so these names must match createTable.
                @SuppressLint("Range") String appPackage = cursor.getString(cursor.getColumnIndex(COLUMN_APP_PACKAGE));
                @SuppressLint("Range") long averageTimeAtSpecificMoment = cursor.getLong(cursor.getColumnIndex(COLUMN_AVERAGE_AT_THIS_POINT));
                @SuppressLint("Range") long totalDeliveredMinutesSoFar = cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_MINUTES_AT_THIS_POINT));
                @SuppressLint("Range") long minutesSaved = cursor.getLong(cursor.getColumnIndex(COLUMN_SAVED_MINUTES));
                @SuppressLint("Range") String date = cursor.getString(cursor.getColumnIndex(COLUMN_DATE));


                TimeSavedPerApp dataItem = new TimeSavedPerApp(appPackage, minutesSaved, date, averageTimeAtSpecificMoment, totalDeliveredMinutesSoFar);

                dataList.add(dataItem);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dataList;
    }

    public static List<TimeSavedPerApp> readDataForSingleDate(SQLiteDatabase db, String date) {
        String selection = COLUMN_DATE + "=?";
        String[] selectionArgs = {date};
        return readData(db, selection, selectionArgs);
    }

    public static void saveTimesSaved(TimeSavedNew timeSavedNew, SQLiteDatabase db) {
        // Each element is upserted by package and date, so when two elements share a pair, the
        // later one's values are the ones kept.
        List<TimeSavedPerApp> timeSavedList = timeSavedNew.getTimeSavedPerAppList();

        // Iterate through the list and save data
        for (TimeSavedPerApp timeSaved : timeSavedList) {
            insertData(db,
                    timeSaved.getAppPackage(),
                    timeSaved.getAverageAtThisPoint(),
                    timeSaved.getTotalMinutesAtThisPoint(),
                    timeSaved.getSavedMinutes(),
                    timeSaved.getDate());
        }
    }

    public List<TimeSavedPerApp> readDataForDateRange(SQLiteDatabase db, String startDate, String endDate) {
        // BETWEEN includes both bounds and compares TEXT values as strings, so the range follows
        // calendar order only if the stored date format sorts that way as text.
        String selection = COLUMN_DATE + " BETWEEN ? AND ?";
        String[] selectionArgs = {startDate, endDate};
        return readData(db, selection, selectionArgs);
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getAverageAtThisPoint() {
        return averageAtThisPoint;
    }

    public String getDate() {
        return date;
    }

    public long getSavedMinutes() {
        return savedMinutes;
    }

    public long getTotalMinutesAtThisPoint() {
        return totalMinutesAtThisPoint;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAverageAtThisPoint(long averageAtThisPoint) {
        this.averageAtThisPoint = averageAtThisPoint;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSavedMinutes(long savedMinutes) {
        this.savedMinutes = savedMinutes;
    }

    public void setTotalMinutesAtThisPoint(long totalMinutesAtThisPoint) {
        this.totalMinutesAtThisPoint = totalMinutesAtThisPoint;
    }
}
