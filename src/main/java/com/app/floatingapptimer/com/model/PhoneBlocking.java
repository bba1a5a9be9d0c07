/*
 * Persists a phone-blocking schedule in a SQLite table. A row holds the hour and minute the
 * morning block ends, the hour and minute the evening block starts, which part of the day is
 * blocked, an active flag and counters for blocks, wins and snoozes. getAllPhoneBlocks returns
 * every row, getPhoneBlocking returns a single row, and updatePhoneBlocking writes an object back,
 * either updating by id or inserting. isNowWithinTimeBlock hands the stored segment and boundary
 * times to ScheduleUtils. Setters change only the in-memory object until updatePhoneBlocking saves
 * it.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.block.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;

import database.AppTimerDbHelper;

@Deprecated
public class PhoneBlocking {
    /**
     * Values meant for the segment column. The column is plain text, so nothing in this class
     * rejects other strings.
     */
    public static String BLOCKING_SEGMENT_MORNING = "morning";
    public static String BLOCKING_SEGMENT_EVENING = "evening";
    public static String BLOCKING_SEGMENT_MORNING_AND_EVENING = "morning_and_evening";
    public static String BLOCKING_SEGMENT_WHOLE_DAY = "whole_day";
    private static String TABLE_NAME = "tblPhoneBlocking";

    private static String COL_DATE = "date";
    private static String COL_ID = "id";
    private static String COL_MORNING_END_HOUR = "morningEndHour";
    private static String COL_MORNING_END_MIN = "morningEndMinute";

    private static String COL_EVENING_START_HOUR = "eveningStartHour";

    private static String COL_EVENING_START_MIN = "eveningStartMinute";

    private static String COL_BLOCKED_SEGMENT = "segment";

    private static String COL_ACTIVE = "active";
    private static String COL_WINS = "wins";
    private static String COL_BLOCKS = "blocks";
    private static String COL_SNOOZES = "snoozes";

    /**
     * Stored exactly as given; no date formatting or parsing happens in this class.
     */
    String date;
    int id;
    /**
     * Hours and minutes are separate ints with no range check here, so any value is saved and
     * passed on to ScheduleUtils unchanged.
     */
    int morningEndHour;
    int morningEndMinute;

    int eveningStartHour;
    int eveningStartMinute;

    String blockingDaySegment;

    /**
     * Saved as an integer column and read back as true for any stored value above 0.
     */
    boolean active;
    int snoozes;
    int wins;
    int blocks;


    public PhoneBlocking(int id, int morningEndHour, int morningEndMinute, int eveningStartHour, int eveningStartMinute, String blockingDaySegment, String date, boolean active, int snoozes, int wins, int blocks) {
        this.id = id;
        this.morningEndHour = morningEndHour;
        this.morningEndMinute = morningEndMinute;
        this.eveningStartHour = eveningStartHour;
        this.eveningStartMinute = eveningStartMinute;
        this.blockingDaySegment = blockingDaySegment;
        this.date = date;
        this.active = active;
        this.snoozes = snoozes;
        this.wins = wins;
        this.blocks = blocks;
    }

    /**
     * Creates all eleven columns, including blocks. Tables created before blocks existed get that
     * column only through upgradeToVersion20.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper dbHelper) {
        String COLUMN_ID_ = COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COL_MORNING_END_HOUR_ = COL_MORNING_END_HOUR + " INTEGER";
        String COL_MORNING_END_MIN_ = COL_MORNING_END_MIN + " INTEGER";


        String COL_EVENING_START_HOUR_ = COL_EVENING_START_HOUR + " INTEGER";
        String COL_EVENING_START_MIN_ = COL_EVENING_START_MIN + " INTEGER";

        String COL_BLOCKS_ = COL_BLOCKS + " INTEGER";
        String COL_SNOOZES_ = COL_SNOOZES + " INTEGER";
        String COL_WINS_ = COL_WINS + " INTEGER";


        String COL_BLOCKED_SEGMENT_ = COL_BLOCKED_SEGMENT + " TEXT";
        String COL_DATE_ = COL_DATE + " TEXT";
        String COL_ACTIVE_ = COL_ACTIVE + " INTEGER";

        dbHelper.createTable(db, TABLE_NAME, COLUMN_ID_, COL_MORNING_END_HOUR_,
                COL_MORNING_END_MIN_, COL_EVENING_START_HOUR_, COL_EVENING_START_MIN_, COL_BLOCKS_,
                COL_SNOOZES_,
                COL_WINS_, COL_BLOCKED_SEGMENT_, COL_DATE_, COL_ACTIVE_);
    }

    /**
     * Returns every row, highest id first. Each column is read by name, so the column order in the
     * table does not matter.
     */
    public static List<PhoneBlocking> getAllPhoneBlocks(SQLiteDatabase db) {
        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COL_ID + " DESC ";
        List<PhoneBlocking> phoneBlocks = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                int morningEndHour = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_HOUR));
                int morningEndMin = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_MIN));
                int eveningStartHour = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_HOUR));
                int eveningStartMin = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_MIN));
                // ContentValues stores a Boolean as 1 or 0, so this comparison turns the saved
                // flag back into a boolean.
                boolean active = cursor.getInt(cursor.getColumnIndex(COL_ACTIVE)) > 0;
                String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
                int blocks = cursor.getInt(cursor.getColumnIndex(COL_BLOCKS));
                int wins = cursor.getInt(cursor.getColumnIndex(COL_WINS));
                int snoozes = cursor.getInt(cursor.getColumnIndex(COL_SNOOZES));
                String segment = cursor.getString(cursor.getColumnIndex(COL_BLOCKED_SEGMENT));
                int id = cursor.getInt(cursor.getColumnIndex(COL_ID));

                PhoneBlocking phoneBlocking = new PhoneBlocking(id, morningEndHour, morningEndMin, eveningStartHour, eveningStartMin, segment, date, active, snoozes, wins, blocks);
                phoneBlocks.add(phoneBlocking);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return phoneBlocks;
    }

    /**
     * Returns null when the table is empty, so callers must check for it. With no ORDER BY, the
     * returned row is whichever one the query yields last.
     */
    public static PhoneBlocking getPhoneBlocking(SQLiteDatabase db) {
        String query = "SELECT * FROM " + TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst fails on an empty cursor and short-circuits the check; otherwise moveToLast
        // moves to the final row.
        if (cursor.moveToFirst() && cursor.moveToLast()) {

            int morningEndHour = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_HOUR));
            int morningEndMin = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_MIN));
            int eveningStartHour = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_HOUR));
            int eveningStartMin = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_MIN));
            boolean active = cursor.getInt(cursor.getColumnIndex(COL_ACTIVE)) > 0;
            String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
            int blocks = cursor.getInt(cursor.getColumnIndex(COL_BLOCKS));
            int wins = cursor.getInt(cursor.getColumnIndex(COL_WINS));
            int snoozes = cursor.getInt(cursor.getColumnIndex(COL_SNOOZES));
            String segment = cursor.getString(cursor.getColumnIndex(COL_BLOCKED_SEGMENT));
            int id = cursor.getInt(cursor.getColumnIndex(COL_ID));

            cursor.close();
            return new PhoneBlocking(id, morningEndHour, morningEndMin, eveningStartHour, eveningStartMin, segment, date, active, snoozes, wins, blocks);
        }
        cursor.close();
        return null;
    }

    /**
     * A null argument does nothing. The values never include the id, so any insert here gets a
     * fresh AUTOINCREMENT id, and that id is not written back into the object.
     */
    public static void updatePhoneBlocking(SQLiteDatabase db, PhoneBlocking phoneBlocking, boolean isUpdate) {
        if (phoneBlocking != null) {

            ContentValues cv = new ContentValues();
            cv.put(COL_MORNING_END_HOUR, phoneBlocking.getMorningEndHour());
            cv.put(COL_MORNING_END_MIN, phoneBlocking.getMorningEndMinute());
            cv.put(COL_EVENING_START_HOUR, phoneBlocking.getEveningStartHour());
            cv.put(COL_EVENING_START_MIN, phoneBlocking.getEveningStartMinute());
            cv.put(COL_ACTIVE, phoneBlocking.isActive());
            cv.put(COL_DATE, phoneBlocking.getDate());
            cv.put(COL_WINS, phoneBlocking.getWins());
            cv.put(COL_BLOCKS, phoneBlocking.getBlocks());
            cv.put(COL_SNOOZES, phoneBlocking.getSnoozes());
            cv.put(COL_BLOCKED_SEGMENT, phoneBlocking.getBlockingDaySegment());

            // For example, an object read with id 7 updates row 7. If no row has id 7, or the
            // object is new with id 0, update affects 0 rows and the values are inserted as a new
            // row instead.
            if (isUpdate) {
                int result = db.update(TABLE_NAME, cv, COL_ID + " = ? ", new String[]{String.valueOf(phoneBlocking.getId())});
                if (result == 0) {
                    db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                }

            } else {
                // With isUpdate false, every call adds a row, even if the object came from the
                // table.
                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /**
     * Adds the blocks column to tables created without it. SQLite rejects a duplicate column, so
     * this must not run on a table that already has blocks.
     */
    public static void upgradeToVersion20(SQLiteDatabase db) {
        String queryString = "ALTER TABLE " + TABLE_NAME +
                " ADD COLUMN " + COL_BLOCKS + " INTEGER" + ";";
        db.execSQL(queryString);

    }

    /**
     * Passes the segment and both boundary times to ScheduleUtils.isInBlockingSegment and returns
     * its answer unchanged; no field is modified.
     */
    public boolean isNowWithinTimeBlock() {

        return ScheduleUtils.isInBlockingSegment(this.blockingDaySegment, this.morningEndHour, this.morningEndMinute, this.eveningStartHour, this.eveningStartMinute);
    }

    public String getBlockingDaySegment() {
        return blockingDaySegment;
    }

    public int getBlocks() {
        return blocks;
    }

    public String getDate() {
        return date;
    }

    public int getEveningStartHour() {
        return eveningStartHour;
    }

    public int getEveningStartMinute() {
        return eveningStartMinute;
    }

    public int getId() {
        return id;
    }

    public int getMorningEndHour() {
        return morningEndHour;
    }

    public int getMorningEndMinute() {
        return morningEndMinute;
    }

    public int getSnoozes() {
        return snoozes;
    }

    public int getWins() {
        return wins;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Setters only change this object; nothing is saved until updatePhoneBlocking is called.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBlockingDaySegment(String blockingDaySegment) {
        this.blockingDaySegment = blockingDaySegment;
    }

    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEveningStartHour(int eveningStartHour) {
        this.eveningStartHour = eveningStartHour;
    }

    public void setEveningStartMinute(int eveningStartMinute) {
        this.eveningStartMinute = eveningStartMinute;
    }

    /**
     * The id chooses which row updatePhoneBlocking targets when isUpdate is true.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMorningEndHour(int morningEndHour) {
        this.morningEndHour = morningEndHour;
    }

    public void setMorningEndMinute(int morningEndMinute) {
        this.morningEndMinute = morningEndMinute;
    }

    public void setSnoozes(int snoozes) {
        this.snoozes = snoozes;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }
}
