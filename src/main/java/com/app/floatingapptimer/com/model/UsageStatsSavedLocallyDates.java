/*
 * Keeps a table of date strings. addSavedUsageDate records a date once. isDateBackdated reports
 * whether a given date string is already recorded. createTable defines an autoincrement id column
 * and a text date column. Dates are compared as exact strings, so every caller must use the same
 * format.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

public class UsageStatsSavedLocallyDates {

    static String COL_DATE = "col_date";
    static String COL_ID = "col_id";

    static String TABLE_NAME = "tblUsageStatsSavedDates";
    String dateSaved;

    public UsageStatsSavedLocallyDates() {}

    /**
     * Updating the date to its own value matches any existing row, so a repeated date creates no
     * duplicate. The insert runs only when no row matched.
     */
    public static void addSavedUsageDate(String date, Context c) {
        SQLiteDatabase sqLiteDatabase = AppTimerDbHelper.getInstance(c).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_DATE, date);

        int rows = sqLiteDatabase.update(TABLE_NAME, cv,
                COL_DATE + " = ?", new String[]{date});

        if(rows == 0) {
            sqLiteDatabase.insertWithOnConflict(TABLE_NAME, null, cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper mDbHelper) {
        String ColumnID = COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String ColumnDate = COL_DATE + " TEXT ";

        mDbHelper.createTable(sqLiteDatabase, TABLE_NAME, ColumnID, ColumnDate);
    }

    /**
     * Returns true when at least one row holds exactly this date string, and false otherwise,
     * including when the cursor is null. The cursor is closed on each path that has one.
     */
    public static boolean isDateBackdated(Context context, String date) {

        SQLiteDatabase sqLiteDatabase = AppTimerDbHelper.getInstance(context).getReadableDatabase();

         String query = "SELECT * FROM " + TABLE_NAME + " "
                + "WHERE " + COL_DATE + " = ?";

         Cursor c = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(date)});

         if(c != null && c.getCount() > 0) {
             c.close();
             return true;
         }
         if(c != null) {
             c.close();
         }
         return false;
    }

}
