/*
 * Base for block types that each keep rows in their own table, giving every row a date and a
 * dateTime text column. Subclasses supply the table and key column names through getTableName and
 * getColID, which blockShowSaveLog uses to stamp the current date on one row;
 * readAndApplyDatesLimit loads those columns when the cursor has them, and the static
 * addLogColumns adds them to the three block tables.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.Date;

import app.helpers.DateHelper;

/**
 * Parent table for all blocking types, linked by their id.
 */


public abstract class BlockParentTable {

    /**
     * Both start empty, and the getters turn a stored null into an empty string.
     */
    String date = "";
    String dateTime = "";

    public static String COL_DATE = "date";
    public static String COL_DATE_TIME = "dateTime";

    public static void addLogColumns(SQLiteDatabase db) {
        AppSessionBlock.addLogColumns(db);
        AppBlockingProfile.addLogColumns(db);
        AppLimitBlock.addLogColumns(db);
    }

    /**
     * Each column is read only when the cursor has it, so rows from tables without date columns
     * keep the empty defaults.
     */
    static void readAndApplyDatesLimit(Cursor cursor, BlockParentTable blockParentTable) {
        if (cursor.getColumnIndex(COL_DATE_TIME) >= 0)
            blockParentTable.setDateTime(cursor.getString(
                    cursor.getColumnIndex(COL_DATE_TIME)
            ));
        if (cursor.getColumnIndex(COL_DATE) >= 0)
            blockParentTable.setDate(cursor.getString(
                    cursor.getColumnIndex(COL_DATE)
            ));
    }

    /**
     * Updates the row whose key equals the id argument, not this object's own id, and leaves the
     * object's date fields as they were.
     */
    public void blockShowSaveLog(SQLiteDatabase db, int id) {
        ContentValues values = new ContentValues();


        values.put(COL_DATE, DateHelper.dayMonthYearDashed.format(new Date()));
        values.put(COL_DATE_TIME, DateHelper.dayMonthYearTime.format(new Date()));

        db.update(
                getTableName(), values, getColID() + " = ? ", new String[]{
                        String.valueOf(id)
                });


    }

    public abstract String getColID();

    public String getDate() {
        if (date == null) return "";
        return date;
    }

    public String getDateTime() {
        if (dateTime == null) return "";
        return dateTime;
    }

    public abstract String getTableName();

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
