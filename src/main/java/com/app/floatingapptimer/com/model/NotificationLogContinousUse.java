/*
 * Keeps a log of continuous-use durations in its own SQLite table; each entry has a date, a time
 * of day, a duration in minutes and its display text. Objects built from a Date are written by
 * addNotificationLog, and the table assigns their ids. The read methods rebuild objects with those
 * ids, which lets removeRows delete them by id. getAllLogs and getLogsForDate both return the
 * highest ids first.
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

public class NotificationLogContinousUse
{
    /**
     * The Date constructor fills date and dateTime from the DateHelper formatters
     * dayMonthYearDashed and hourMinute.
     */
    String date;
    String dateTime;
    long useDurationMinutes;
    String useDurationStr;
    /**
     * Kept in memory only; no column stores it.
     */
    boolean isSelected;
    /**
     * Zero until the object is rebuilt from a row. AUTOINCREMENT ids start at 1, so an object that
     * has never been read back matches no row.
     */
    int databaseID;

    private static String TABLE_NAME = "tblNotificationLogContinousUse";
    private static String COLUMN_ID = "id";
    private static String COLUMN_DATE = "date";
    private static String COLUMN_DATE_TIME = "dateTime";
    private static String COLUMN_USE_DURATION_MINUTES = "useDuration";
    private static String COLUMN_USE_DURATION_STR = "useDurationStr";

    /**
     * A null entry is ignored. The id and selection are not written; the table assigns the id, and
     * the passed object keeps databaseID 0.
     */
    public static void addNotificationLog(SQLiteDatabase appTimerDb, NotificationLogContinousUse notificationLogContinousUse)
    {
        if (notificationLogContinousUse != null)
        {
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATE, notificationLogContinousUse.getDate());
            values.put(COLUMN_DATE_TIME, notificationLogContinousUse.getDateTime());
            values.put(COLUMN_USE_DURATION_MINUTES, notificationLogContinousUse.getUseDurationMinutes());
            values.put(COLUMN_USE_DURATION_STR, notificationLogContinousUse.getUseDurationStr());
            appTimerDb.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * The id is an autoincrementing primary key; the duration in minutes sits in an INTEGER column
     * beside its display string.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper appTimerDbHelper)
    {
        String tableId = COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                colDate = COLUMN_DATE + " TEXT",
                colDateTime = COLUMN_DATE_TIME + " TEXT",
                colUseDurationMinutes = COLUMN_USE_DURATION_MINUTES + " INTEGER",
                colUseDurationStr= COLUMN_USE_DURATION_STR + " TEXT";
        appTimerDbHelper.createTable(db, TABLE_NAME, tableId, colDate, colDateTime,
                colUseDurationMinutes, colUseDurationStr);
    }

    public static List<NotificationLogContinousUse> getAllLogs(SQLiteDatabase appTimerDb)
    {
        List<NotificationLogContinousUse> logs = new ArrayList<>();

        // Ordering by id descending puts the most recently inserted rows first.
        String selectQuery = "SELECT * FROM " + TABLE_NAME
                + " ORDER BY " + COLUMN_ID + " DESC";

        Cursor c = appTimerDb.rawQuery(selectQuery, null);

        if (c.moveToFirst())
        {
            while (!c.isAfterLast())
            {
                String date = c.getString(c.getColumnIndex(COLUMN_DATE));
                String dateTime = c.getString(c.getColumnIndex(COLUMN_DATE_TIME));
                // Read with getInt, then widened into the long variable.
                long durationMinutes = c.getInt(c.getColumnIndex(COLUMN_USE_DURATION_MINUTES));
                String durationStr = c.getString(c.getColumnIndex(COLUMN_USE_DURATION_STR));
                int databaseId = c.getInt(c.getColumnIndex(COLUMN_ID));

                NotificationLogContinousUse notificationLog = new NotificationLogContinousUse(date, dateTime,
                        durationMinutes, durationStr, databaseId);

                logs.add(notificationLog);
                c.moveToNext();
            }
        }
        c.close();
        return logs;
    }

    /**
     * Returns at most three entries whose date column exactly equals the given string, newest
     * first. The argument must therefore use the same dayMonthYearDashed format that the Date
     * constructor writes. For example, with five rows on that date, the three highest ids come
     * back in descending order.
     */
    public static List<NotificationLogContinousUse> getLogsForDate(SQLiteDatabase appTimerDb, String date)
    {
        List<NotificationLogContinousUse> logs = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_DATE + " = ?"
                + " ORDER BY " + COLUMN_ID + " DESC LIMIT 3";

        // The date is bound as a query argument rather than joined into the SQL text.
        Cursor c = appTimerDb.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (c.moveToFirst())
        {
            while (!c.isAfterLast())
            {
                String dbDate = c.getString(c.getColumnIndex(COLUMN_DATE));
                String dateTime = c.getString(c.getColumnIndex(COLUMN_DATE_TIME));
                long durationMinutes = c.getInt(c.getColumnIndex(COLUMN_USE_DURATION_MINUTES));
                String durationStr = c.getString(c.getColumnIndex(COLUMN_USE_DURATION_STR));
                int databaseId = c.getInt(c.getColumnIndex(COLUMN_ID));

                NotificationLogContinousUse notificationLog = new NotificationLogContinousUse(dbDate, dateTime,
                        durationMinutes, durationStr, databaseId);

                logs.add(notificationLog);
                c.moveToNext();
            }
        }
        c.close();
        return logs;
    }

    /**
     * Deletes one row per entry, matching on databaseID, with a separate delete call for each. The
     * size check only skips the loop when the list is empty. An entry that was never read back has
     * id 0 and deletes nothing.
     */
    public static void removeRows(SQLiteDatabase appTimerDb, List<NotificationLogContinousUse> logsToDelete)
    {
        String columnKey = COLUMN_ID + " =? ";

        if (logsToDelete.size() > 0)
        {
            for (NotificationLogContinousUse toDelete : logsToDelete)
            {
                String value = String.valueOf(toDelete.getDatabaseID());
                appTimerDb.delete(TABLE_NAME, columnKey, new String[]{value});
            }
        }
    }

    /**
     * Builds an entry that is not yet saved. The date and the time of day are both formatted from
     * the same Date, and databaseID stays 0.
     */
    public NotificationLogContinousUse(Date date, long useDurationMinutes, String useDurationStr)
    {
        this.date = DateHelper.dayMonthYearDashed.format(date);
        this.dateTime = DateHelper.hourMinute.format(date);
        this.useDurationMinutes = useDurationMinutes;
        this.useDurationStr = useDurationStr;
    }

    /**
     * Used when rows are read back; it carries the table id that removeRows needs.
     */
    public NotificationLogContinousUse(String date, String dateTime, long useDurationMinutes, String useDurationStr,
                                       int databaseId)
    {
        this.date = date;
        this.dateTime = dateTime;
        this.useDurationMinutes = useDurationMinutes;
        this.useDurationStr = useDurationStr;
        this.databaseID = databaseId;
    }

    public int getDatabaseID()
    {
        return databaseID;
    }

    public String getDate()
    {
        return date;
    }

    public String getDateTime()
    {
        return dateTime;
    }

    public long getUseDurationMinutes()
    {
        return useDurationMinutes;
    }

    public String getUseDurationStr()
    {
        return useDurationStr;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setDateTime(String dateTime)
    {
        this.dateTime = dateTime;
    }

    /**
     * Selection marks an entry in memory only. removeRows deletes the list it is given and does
     * not read this flag.
     */
    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public void setUseDurationMinutes(long useDurationMinutes)
    {
        this.useDurationMinutes = useDurationMinutes;
    }

    public void setUseDurationStr(String useDurationStr)
    {
        this.useDurationStr = useDurationStr;
    }
}
