/*
 * Writes a row to tblBlockShowLog each time a block overlay is shown, and reads rows back by date.
 * The four blockShowed methods differ only in the feature string and in which id they pass to
 * saveLog, which stamps the current time and inserts. Both queries hand their cursor to readLogs,
 * which builds the objects and closes it. Instances come only from readLogs, since the constructor
 * is private, and they carry no row id.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/**
 * One row of tblBlockShowLog per time a block overlay was shown: the block's feature string
 * ("block_feature_interval", "block_feature_schedule", "block_feature_sleep_schedule", ...), the id
 * of the block or profile in its own table, the blocked app, and when. date is dayMonthYearDashed
 * and dateTime dayMonthYearTime, like the BlockParentTable log columns.
 */
public class BlockShowLog {

    private static String TABLE_NAME = "tblBlockShowLog";

    /**
     * The id autoincrements, so sorting by it descending gives newest-inserted first; both queries
     * sort this way rather than by dateTime.
     */
    private static String COL_ID = "id";
    private static String COL_BLOCK_TYPE = "blockType";
    private static String COL_ORIGINAL_BLOCK_ID = "originalBlockId";
    private static String COL_APP_PACKAGE = "appPackage";
    private static String COL_DATE = "date";
    private static String COL_DATE_TIME = "dateTime";

    /**
     * These fields mirror the table's columns except id.
     */
    String blockType;
    int originalBlockID;
    String appPackage;
    String date;
    String dateTime;

    private BlockShowLog(String blockType, int originalBlockID, String appPackage, String date, String dateTime) {
        this.blockType = blockType;
        this.originalBlockID = originalBlockID;
        this.appPackage = appPackage;
        this.date = date;
        this.dateTime = dateTime;
    }

    /**
     * date and dateTime are stored as formatted text, so filtering by day is an exact string match
     * on the dayMonthYearDashed form.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper) {
        helper.createTable(db, TABLE_NAME,
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_BLOCK_TYPE + " TEXT",
                COL_ORIGINAL_BLOCK_ID + " INTEGER",
                COL_APP_PACKAGE + " TEXT",
                COL_DATE + " TEXT",
                COL_DATE_TIME + " TEXT");
    }

    /**
     * Schedule and sleep rows log the profile's id, while limit and interval rows log the block's
     * id, so originalBlockId refers to a different table depending on blockType.
     */
    public static void blockShowedSched(String appPackage, AppBlockingProfile profile, SQLiteDatabase db) {
        saveLog("block_feature_schedule", profile.getId(), appPackage, db);
    }

    /**
     * appPackage is the blocked app, which for a whole-phone block is not the block's own.
     */
    public static void blockShowedLimit(String appPackage, AppLimitBlock block, SQLiteDatabase db) {
        saveLog("block_feature_timelimit", block.getId(), appPackage, db);
    }

    /**
     * Interval blocks take the package from the block itself, not from the caller.
     */
    public static void blockShowedSession(AppSessionBlock block, SQLiteDatabase db) {
        saveLog("block_feature_interval", block.getId(), block.getAppPackage(), db);
    }

    public static void blockShowedSleep(String appPackage, AppBlockingProfile profile, SQLiteDatabase db) {
        saveLog("block_feature_sleep_schedule", profile.getId(), appPackage, db);
    }

    /**
     * Stamps the row with the current date and date-time.
     */
    private static void saveLog(String blockType, int originalBlockID, String appPackage, SQLiteDatabase db) {
        // One Date feeds both columns, so date and dateTime cannot disagree when the call
        // straddles midnight.
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put(COL_BLOCK_TYPE, blockType);
        values.put(COL_ORIGINAL_BLOCK_ID, originalBlockID);
        values.put(COL_APP_PACKAGE, appPackage);
        values.put(COL_DATE, DateHelper.dayMonthYearDashed.format(now));
        values.put(COL_DATE_TIME, DateHelper.dayMonthYearTime.format(now));
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * At most limit logs of one block type on a dayMonthYearDashed date, newest first.
     */
    public static List<BlockShowLog> getBlocksLogForTypeAndDate(SQLiteDatabase db, String blockType, int limit, String date, Context context) {
        // The limit goes in as SQLite's LIMIT text. For example, ids 3, 7 and 9 with limit 2
        // return 9 then 7.
        Cursor cursor = db.query(TABLE_NAME, null,
                COL_BLOCK_TYPE + " = ? AND " + COL_DATE + " = ?", new String[]{blockType, date},
                null, null, COL_ID + " DESC", String.valueOf(limit));
        return readLogs(cursor);
    }

    /**
     * Every log of a dayMonthYearDashed date, newest first.
     */
    public static List<BlockShowLog> getLogsForDate(String date, SQLiteDatabase db, Context context) {
        Cursor cursor = db.query(TABLE_NAME, null,
                COL_DATE + " = ?", new String[]{date},
                null, null, COL_ID + " DESC");
        return readLogs(cursor);
    }

    private static List<BlockShowLog> readLogs(Cursor cursor) {
        List<BlockShowLog> logs = new ArrayList<>();
        // On an empty result moveToFirst is false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name, so the order of the select-all projection does
                // not matter.
                logs.add(new BlockShowLog(
                        cursor.getString(cursor.getColumnIndex(COL_BLOCK_TYPE)),
                        cursor.getInt(cursor.getColumnIndex(COL_ORIGINAL_BLOCK_ID)),
                        cursor.getString(cursor.getColumnIndex(COL_APP_PACKAGE)),
                        cursor.getString(cursor.getColumnIndex(COL_DATE)),
                        cursor.getString(cursor.getColumnIndex(COL_DATE_TIME))));
            } while (cursor.moveToNext());
        }
        // Closes the cursor it was given, so callers must not use it afterwards.
        cursor.close();
        return logs;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getBlockType() {
        return blockType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getOriginalBlockID() {
        return originalBlockID;
    }
}
