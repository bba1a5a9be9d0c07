/*
 * Stores per-app usage notification records in a SQLite table and reads them back as objects. Each
 * row holds the day, the time of day, minutes of use, a display string for that duration, the
 * package and a per-package streak count. Rows are inserted from objects built with the Date
 * constructor. Every query rebuilds objects through the seven-argument constructor so they carry
 * the row id that removeRows deletes by. getCurrentStreakForThisApp and getLogsForDate match the
 * date text exactly, so callers must format their day argument the way the Date constructor does.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import database.AppTimerDbHelper;

import app.helpers.DateHelper;

public class NotificationLogSignificantApps {

    /**
     * These names serve the table definition, the inserts and every by-name cursor lookup, so
     * changing one constant changes all three places together.
     */
    private static String COLUMN_ID = "id";
    private static String COLUMN_DATE = "date";
    private static String COLUMN_DATE_TIME = "dateTime";
    private static String COLUMN_USE_DURATION_MINUTES = "useDuration";
    private static String COLUMN_USE_DURATION_STR = "useDurationStr";
    private static String COLUMN_APP_PACKAGE = "appPackage";

    private static String COLUMN_STREAK = "notificationStreak";

    private static String TABLE_NAME = "tblNotificationLogSignificantApps";

    /**
     * The day and the time of day are kept as separate text columns: queries filter on the day and
     * getLogsForDate sorts on the time.
     */
    String date;
    String dateTime;

    long useDurationMinutes;

    String useDurationStr;

    String appPackage;

    /**
     * The count saved with each row; getCurrentStreakForThisApp reads it back for a given day and
     * package.
     */
    int streakForThisPackage;
    /**
     * Set only by the seven-argument constructor, so an object built from a Date keeps 0 here even
     * after addNotificationLog stores it.
     */
    int databaseID;

    /**
     * UI selection flag; no column stores it, so every object read from the table starts as false.
     */
    boolean isSelected;


    /**
     * Both strings are formatted from the same Date, so the day and the time always describe one
     * instant.
     */
    public NotificationLogSignificantApps(Date date, long useDurationMinutes, String useDurationStr, String appPackage, int streakForThisPackage) {
        this.date = DateHelper.dayMonthYearDashed.format(date);
        this.dateTime = DateHelper.hourMinute.format(date);
        this.useDurationMinutes = useDurationMinutes;
        this.useDurationStr = useDurationStr;
        this.appPackage = appPackage;
        this.streakForThisPackage = streakForThisPackage;
    }

    /**
     * A null log is ignored. No id is put, so SQLite assigns the next AUTOINCREMENT id, and the id
     * returned by insert is discarded rather than stored in the object.
     */
    public static void addNotificationLog(SQLiteDatabase db, NotificationLogSignificantApps log) {
        if (log != null) {

            ContentValues cv = new ContentValues();
            cv.put(COLUMN_DATE, log.getDate());
            cv.put(COLUMN_DATE_TIME, log.getDateTime());
            cv.put(COLUMN_USE_DURATION_MINUTES, log.getUseDurationMinutes());
            cv.put(COLUMN_USE_DURATION_STR, log.getUseDurationStr());
            cv.put(COLUMN_APP_PACKAGE, log.getAppPackage());
            cv.put(COLUMN_STREAK, log.getStreakForThisPackage());
            db.insert(TABLE_NAME, null, cv);
        }
    }

    /**
     * The column order here differs from the constructor's argument order, which is harmless
     * because every read looks columns up by name.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper dbHelper) {


        String COLUMN_ID_ =     COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COLUMN_DATE_ = COLUMN_DATE + " TEXT";
        String COLUMN_DATE_TIME_ = COLUMN_DATE_TIME + " TEXT";
        String COLUMN_APP_PACKAGE_ = COLUMN_APP_PACKAGE + " TEXT";
        String COLUMN_USE_DURATION_MINUTES_ = COLUMN_USE_DURATION_MINUTES + " INTEGER";
        String COLUMN_USE_DURATION_STR_ = COLUMN_USE_DURATION_STR + " TEXT";


        String COLUMN_STREAK_INT = COLUMN_STREAK + " INTEGER";

        dbHelper.createTable(db,TABLE_NAME,
                COLUMN_ID_,
                COLUMN_DATE_,
                COLUMN_DATE_TIME_,
                COLUMN_APP_PACKAGE_,
                COLUMN_USE_DURATION_MINUTES_,
                COLUMN_STREAK_INT,
                COLUMN_USE_DURATION_STR_);
    }

    public static List<NotificationLogSignificantApps> getAllLogs(SQLiteDatabase db) {

        List<NotificationLogSignificantApps> returnList = new ArrayList<>();

        // Descending id returns the most recently inserted rows first.
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The duration is read with getInt and widened to the constructor's long
                // parameter.
                NotificationLogSignificantApps log = new NotificationLogSignificantApps(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DATE_TIME)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_USE_DURATION_MINUTES)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_USE_DURATION_STR)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_APP_PACKAGE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_STREAK)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                returnList.add(log);
                cursor.moveToNext();
            }

        }
        cursor.close();

        return returnList;
    }

    /**
     * Returns the streak stored for the given day and package, or 0 when no row matches. With no
     * ORDER BY, moveToLast takes whichever row the query yields last; for example, if matching
     * rows come back holding 1 then 2, the result is 2.
     */
    public static int getCurrentStreakForThisApp(SQLiteDatabase db, String currentDateStr, String appPackage) {
        String query = "SELECT " + COLUMN_STREAK + " FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = ? " +
                "AND " + COLUMN_APP_PACKAGE + " = ?;";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(currentDateStr), String.valueOf(appPackage)});
        int currentStreak = 0;
        if (cursor.moveToLast()) {
            currentStreak = cursor.getInt(cursor.getColumnIndex(COLUMN_STREAK));
            cursor.close(); // the cursor is closed before returning
            return currentStreak;

        }
        cursor.close();
        return currentStreak;
    }

    public static List<NotificationLogSignificantApps> getLogsForDate(SQLiteDatabase db, String currentDay) {

        List<NotificationLogSignificantApps> returnList = new ArrayList<>();

        // limit to 3 and then order by package

        String innerQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_DATE + " = ? ORDER BY "+COLUMN_DATE_TIME + " DESC LIMIT 3";

        // The inner query keeps only the three rows of that day whose time text sorts highest. The
        // outer query then reorders just those three by package, Z before A. For example, five
        // logs on one day give three results, and any earlier-sorting logs are dropped before the
        // package ordering applies.
        String query = "SELECT * FROM ("+innerQuery +" ) "+" ORDER BY "+COLUMN_APP_PACKAGE  + " DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(currentDay)});
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                NotificationLogSignificantApps log = new NotificationLogSignificantApps(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_DATE_TIME)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_USE_DURATION_MINUTES)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_USE_DURATION_STR)),
                        cursor.getString(cursor.getColumnIndex(COLUMN_APP_PACKAGE)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_STREAK)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                returnList.add(log);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return returnList;
    }

    /**
     * Deletes each row whose id equals the log's databaseID, so only logs read back from the table
     * match a row. A log still holding 0 matches nothing, because AUTOINCREMENT ids start at 1.
     * The list must not be null; an empty list does nothing.
     */
    public static void removeRows(SQLiteDatabase db, List<NotificationLogSignificantApps> logsToDelete) {

        if(logsToDelete.size() > 0) {

            for (NotificationLogSignificantApps log : logsToDelete) {

                db.delete(TABLE_NAME, COLUMN_ID + " =? ", new String[]{String.valueOf(log.getDatabaseID())});

            }
        }

    }

    /**
     * Adds the streak column to a table created before it existed. SQLite rejects adding a column
     * that is already present, so this must run only on tables that lack it.
     */
    public static void upgradeVErsion10(SQLiteDatabase db) {

        String queryString = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_STREAK + " INTEGER" + ";";
        db.execSQL(queryString);
    }

    public NotificationLogSignificantApps(String date, String dateTime, long useDurationMinutes, String useDurationStr, String appPackage, int streakForThisPackage, int databaseID) {
        this.date = date;
        this.dateTime = dateTime;
        this.useDurationMinutes = useDurationMinutes;
        this.useDurationStr = useDurationStr;
        this.appPackage = appPackage;
        this.streakForThisPackage = streakForThisPackage;
        this.databaseID = databaseID;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getDatabaseID() {
        return databaseID;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getStreakForThisPackage() {
        return streakForThisPackage;
    }

    public long getUseDurationMinutes() {
        return useDurationMinutes;
    }

    public String getUseDurationStr() {
        return useDurationStr;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
