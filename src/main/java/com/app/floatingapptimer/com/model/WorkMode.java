/*
 * Stores timed work sessions, each with a reason, in a SQLite table, and reads them back. A public
 * constructor turns a Date into the two text forms kept per row. Rows read back go through a
 * private constructor that also carries the database id. The static methods insert, fetch the
 * newest row overall or for one date, list all rows with a summed duration, and delete by id;
 * every method takes an open database from the caller.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.helpers.DateHelper;

import database.AppTimerDbHelper;

public class WorkMode {

    /**
     * Day-only text from DateHelper.dayMonthYearDashed; getWorkModeForDate matches this value
     * exactly.
     */
    String date;
    String dateTime;
    String workReason;

    long workDurationSeconds;

    /**
     * Left at 0 for events built from a Date; only rows read from the table carry their real id.
     */
    int id;

    static String COL_WORK_TIME_SECONDS = "workDurationSeconds";
    static String COL_WORK_REASON = "workReason";
    static String COL_DATE_TIME = "dateTime";
    static String COL_DATE = "date";
    private static String COLUMN_ID = "id";

    private static String TABLE_NAME = "tblWorkMode";


    public WorkMode(Date date, long workTime, String caption){
        this.dateTime = DateHelper.dayMonthYearTime.format(date);
        this.date = DateHelper.dayMonthYearDashed.format(date);
        this.workDurationSeconds = workTime;
        this.workReason = caption;
    }

    /**
     * Used only when rebuilding rows from a cursor, so the stored strings are kept without
     * reformatting.
     */
    private WorkMode(String dateTime, String date, long workTime, String caption, int id){
        this.dateTime = dateTime;
        this.date = date;
        this.workDurationSeconds = workTime;
        this.workReason = caption;
        this.id = id;
    }

    public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper){
        helper.createTable(db, TABLE_NAME, COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_DATE_TIME + " TEXT", COL_DATE + " TEXT", COL_WORK_REASON + " TEXT", COL_WORK_TIME_SECONDS + " INTEGER");
    }

    public static void upgradeVErsion7(SQLiteDatabase db){
    }

    /**
     * A null event is silently ignored, and the id is not written, so the table's autoincrement
     * assigns it.
     */
    public static void addWorkEvent(SQLiteDatabase db, WorkMode event){

        if(event != null){
            ContentValues values = new ContentValues();
            values.put(COL_DATE_TIME, event.getDateTime());
            values.put(COL_WORK_TIME_SECONDS, event.getWorkDurationSeconds());
            values.put(COL_WORK_REASON, event.getWorkReason());
            values.put(COL_DATE, event.getDate());
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static WorkMode getLastWorkMode(SQLiteDatabase database){
        WorkMode workMode = null;
        // Autoincrement ids only grow, so the highest id is the most recent insert; an empty table
        // returns null.
        String query = "SELECT * FROM "+TABLE_NAME+" ORDER BY " + COLUMN_ID + " DESC LIMIT 1";
        Cursor cursor = database.rawQuery(query, null);
        if(cursor.moveToFirst()){
            workMode = new WorkMode(
                    cursor.getString(cursor.getColumnIndex(COL_DATE_TIME)),
                    cursor.getString(cursor.getColumnIndex(COL_DATE)),
                    cursor.getLong(cursor.getColumnIndex(COL_WORK_TIME_SECONDS)),
                    cursor.getString(cursor.getColumnIndex(COL_WORK_REASON)),
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        }
        cursor.close();

        return workMode;
    }

    public static WorkMode getWorkModeForDate(SQLiteDatabase database, String date){
        WorkMode workMode = null;
        // The date argument must be in the same dashed format the public constructor stored, or
        // nothing matches and null is returned.
        String query = "SELECT * FROM "+TABLE_NAME+" WHERE " + COL_DATE + " = ? ORDER BY " + COLUMN_ID + " DESC LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(date)});
        if(cursor.moveToFirst()){
            workMode = new WorkMode(
                    cursor.getString(cursor.getColumnIndex(COL_DATE_TIME)),
                    cursor.getString(cursor.getColumnIndex(COL_DATE)),
                    cursor.getLong(cursor.getColumnIndex(COL_WORK_TIME_SECONDS)),
                    cursor.getString(cursor.getColumnIndex(COL_WORK_REASON)),
                    cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        }
        cursor.close();

        return workMode;
    }

    public static WorkModeHistory getAllWorkModeLogs(SQLiteDatabase database){

        long totalWorkDurationSeconds = 0;
        List<WorkMode> list = new ArrayList<>();

        // last created is first to show
        String query = "SELECT * FROM "+TABLE_NAME+" ORDER BY " + COLUMN_ID + " DESC";
        Cursor cursor = database.rawQuery(query, null);
        if(cursor.moveToFirst()){
            while(!cursor.isAfterLast()){
                WorkMode workMode = new WorkMode(
                        cursor.getString(cursor.getColumnIndex(COL_DATE_TIME)),
                        cursor.getString(cursor.getColumnIndex(COL_DATE)),
                        cursor.getLong(cursor.getColumnIndex(COL_WORK_TIME_SECONDS)),
                        cursor.getString(cursor.getColumnIndex(COL_WORK_REASON)),
                        cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                // Sums every row; for example, rows of 120 and 300 seconds give 420, with the list
                // ordered newest first.
                totalWorkDurationSeconds += workMode.getWorkDurationSeconds();

                list.add(workMode);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return new WorkModeHistory(list, totalWorkDurationSeconds);
    }

    /**
     * Deleting an id that no longer exists matches no row and changes nothing.
     */
    public static void deleteEntry(SQLiteDatabase database, int id){
        database.delete(TABLE_NAME, COLUMN_ID + " =? ", new String[]{String.valueOf(id)});
    }

    public String getDate() {
        return date;
    }
    public String getDateTime() {
        return dateTime;
    }
    public int getId() {
        return id;
    }
    public long getWorkDurationSeconds() {
        return workDurationSeconds;
    }
    public String getWorkReason() {
        return workReason;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setWorkDurationSeconds(long workDurationSeconds) {
        this.workDurationSeconds = workDurationSeconds;
    }
    public void setWorkReason(String workReason) {
        this.workReason = workReason;
    }
}
