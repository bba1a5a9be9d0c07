/*
 * Keeps on/off feature flags for notifications, tracking, blocking, focus, challenges and reports
 * in one SQLite table, with a plain object that carries one row of those flags. Static methods
 * create and migrate the table, read the row back into an object or read a single report flag, and
 * write either a whole object or groups of default values. Flags are stored in INTEGER columns and
 * read back as true when the stored number is greater than zero. Every writer first updates the
 * row by id and inserts only when no row matched, and all the default writers target id 1.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

import app.helpers.Logger;

/**
 * Instances are plain holders; all table access goes through the static methods, which take either
 * a Context or a SQLiteDatabase the caller has already opened.
 */
public class FeatureSettings {
    private static final String COL_ID = "id";

    /**
     * Used by createTable, update and insert, but the SELECT and ALTER statements below spell the
     * same table name out literally, so renaming the table means changing those strings too.
     */
    private static final String TABLE_NAME = "tblFeatureSettings";

    /**
     * Column names shared by createTable, the readers, the writers and the upgrade; each column
     * carries the same name as its Java field, so a new flag needs a constant here, a field, an
     * entry in createTable, a line in getFeatureSettings and a line in saveFeatureSettings.
     */
    private static String colnotificationTotalTime = "notificationTotalTime";
    private static String colnotificationCurrentAppTime = "notificationCurrentAppTime";
    private static String colsessionNotification10Min = "sessionNotification10Min";
    private static String colsessionNotification20Min = "sessionNotification20Min";
    private static String colsessionNotification30Min = "sessionNotification30Min";
    private static String colsessionNotification40Min = "sessionNotification40Min";
    private static String colsessionNotification50Min = "sessionNotification50Min";
    private static String colsessionNotification1hour = "sessionNotification1hour";
    private static String colsessionNotificationOver1hour = "sessionNotificationOver1hour";
    private static String colappUsageNotification10Min = "appUsageNotification10Min";
    private static String colappUsageNotification20Min = "appUsageNotification20Min";
    private static String colappUsageNotification30Min = "appUsageNotification30Min";
    private static String colappUsageNotification40Min = "appUsageNotification40Min";
    private static String colappUsageNotification50Min = "appUsageNotification50Min";
    private static String colappUsageNotification1Hour = "appUsageNotification1Hour";
    private static String colappUsageNotificationOver1Hour = "appUsageNotificationOver1Hour";
    private static String colactiveTrackingBubble = "activeTrackingBubble";
    private static String colappsBlocking = "appsBlocking";
    private static String colfocusMode = "focusMode";
    private static String colappChallenges = "appChallenges";
    private static String colautoAppChallenges = "autoAppChallenges";
    private static String coldayReport = "dayReport";
    private static String colweekReport = "weekReport";

    /**
     * Each flag holds one column of the row; an object made with new starts with every flag false
     * and id 0 until the setters fill it.
     */
    boolean activeTrackingBubble;
    boolean appChallenges;
    boolean appUsageNotification10Min;
    boolean appUsageNotification1Hour;
    boolean appUsageNotification20Min;
    boolean appUsageNotification30Min;
    boolean appUsageNotification40Min;
    boolean appUsageNotification50Min;
    boolean appUsageNotificationOver1Hour;
    boolean appsBlocking;
    boolean autoAppChallenges;
    boolean dayReport;
    boolean focusMode;
    /**
     * Row key; saveFeatureSettings uses it to choose the row to update, and getFeatureSettings
     * copies it from the row it read.
     */
    int id;
    boolean notificationCurrentAppTime;
    boolean notificationTotalTime;
    boolean sessionNotification10Min;
    boolean sessionNotification1hour;
    boolean sessionNotification20Min;
    boolean sessionNotification30Min;
    boolean sessionNotification40Min;
    boolean sessionNotification50Min;
    boolean sessionNotificationOver1hour;
    boolean weekReport;

    /**
     * Hands the column definitions to the helper: an autoincrement integer key followed by one
     * INTEGER column per flag, in the same order as the column constants above.
     */
    public static void createTable(SQLiteDatabase database, AppTimerDbHelper appTimerDbHelper) {
        appTimerDbHelper.createTable(database, TABLE_NAME, new String[]{"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", colnotificationTotalTime + " INTEGER,", colnotificationCurrentAppTime + " INTEGER,", colsessionNotification10Min + " INTEGER,", colsessionNotification20Min + " INTEGER,", colsessionNotification30Min + " INTEGER,", colsessionNotification40Min + " INTEGER,", colsessionNotification50Min + " INTEGER,", colsessionNotification1hour + " INTEGER,", colsessionNotificationOver1hour + " INTEGER,", colappUsageNotification10Min + " INTEGER,", colappUsageNotification20Min + " INTEGER,", colappUsageNotification30Min + " INTEGER,", colappUsageNotification40Min + " INTEGER,", colappUsageNotification50Min + " INTEGER,", colappUsageNotification1Hour + " INTEGER,", colappUsageNotificationOver1Hour + " INTEGER,", colactiveTrackingBubble + " INTEGER,", colappsBlocking + " INTEGER,", colfocusMode + " INTEGER,", colappChallenges + " INTEGER,", colautoAppChallenges + " INTEGER,", coldayReport + " INTEGER,", colweekReport + " INTEGER "});
    }

    /**
     * Builds the object from the last row the query returns, so when several rows exist only that
     * one counts; with an empty table it returns null, and callers must check for that before
     * using the result.
     */
    public static FeatureSettings getFeatureSettings(Context context) {
        // Goes through the helper's shared instance for this context and its readable database.
        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT * FROM tblFeatureSettings", null);
        // moveToFirst serves as the empty-table test; moveToLast then picks the row whose values
        // are copied.
        if (cursor.moveToFirst()) {
            cursor.moveToLast();
            FeatureSettings featureSettings = new FeatureSettings();
            featureSettings.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // Each column is read as an integer and becomes a flag through > 0, so a stored 1
            // gives true and a stored 0 gives false.
            featureSettings.setNotificationTotalTime(cursor.getInt(cursor.getColumnIndex(colnotificationTotalTime)) > 0);
            featureSettings.setNotificationCurrentAppTime(cursor.getInt(cursor.getColumnIndex(colnotificationCurrentAppTime)) > 0);
            featureSettings.setSessionNotification10Min(cursor.getInt(cursor.getColumnIndex(colsessionNotification10Min)) > 0);
            featureSettings.setSessionNotification20Min(cursor.getInt(cursor.getColumnIndex(colsessionNotification20Min)) > 0);
            featureSettings.setSessionNotification30Min(cursor.getInt(cursor.getColumnIndex(colsessionNotification30Min)) > 0);
            featureSettings.setSessionNotification40Min(cursor.getInt(cursor.getColumnIndex(colsessionNotification40Min)) > 0);
            featureSettings.setSessionNotification50Min(cursor.getInt(cursor.getColumnIndex(colsessionNotification50Min)) > 0);
            featureSettings.setSessionNotification1hour(cursor.getInt(cursor.getColumnIndex(colsessionNotification1hour)) > 0);
            featureSettings.setSessionNotificationOver1hour(cursor.getInt(cursor.getColumnIndex(colsessionNotificationOver1hour)) > 0);
            featureSettings.setAppUsageNotification10Min(cursor.getInt(cursor.getColumnIndex(colappUsageNotification10Min)) > 0);
            featureSettings.setAppUsageNotification20Min(cursor.getInt(cursor.getColumnIndex(colappUsageNotification20Min)) > 0);
            featureSettings.setAppUsageNotification30Min(cursor.getInt(cursor.getColumnIndex(colappUsageNotification30Min)) > 0);
            featureSettings.setAppUsageNotification40Min(cursor.getInt(cursor.getColumnIndex(colappUsageNotification40Min)) > 0);
            featureSettings.setAppUsageNotification50Min(cursor.getInt(cursor.getColumnIndex(colappUsageNotification50Min)) > 0);
            featureSettings.setAppUsageNotification1Hour(cursor.getInt(cursor.getColumnIndex(colappUsageNotification1Hour)) > 0);
            featureSettings.setAppUsageNotificationOver1Hour(cursor.getInt(cursor.getColumnIndex(colappUsageNotificationOver1Hour)) > 0);
            featureSettings.setActiveTrackingBubble(cursor.getInt(cursor.getColumnIndex(colactiveTrackingBubble)) > 0);
            featureSettings.setAppsBlocking(cursor.getInt(cursor.getColumnIndex(colappsBlocking)) > 0);
            featureSettings.setFocusMode(cursor.getInt(cursor.getColumnIndex(colfocusMode)) > 0);
            featureSettings.setAppChallenges(cursor.getInt(cursor.getColumnIndex(colappChallenges)) > 0);
            featureSettings.setAutoAppChallenges(cursor.getInt(cursor.getColumnIndex(colautoAppChallenges)) > 0);
            featureSettings.setDayReport(cursor.getInt(cursor.getColumnIndex(coldayReport)) > 0);
            featureSettings.setWeekReport(cursor.getInt(cursor.getColumnIndex(colweekReport)) > 0);
            // The cursor is closed on both return paths, the found one here and the empty one
            // below.
            cursor.close();
            return featureSettings;
        }
        cursor.close();
        return null;
    }

    /**
     * Reads only the dayReport column; returns false on an empty table, otherwise the flag from
     * the last returned row, so a stored 1 gives true and a stored 0 gives false.
     */
    public static boolean isDailyReport(Context context) {
        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT " + coldayReport + " FROM tblFeatureSettings", null);
        boolean dailyReport = false;
        if (cursor.moveToFirst()) {
            cursor.moveToLast();
            if (cursor.getInt(cursor.getColumnIndex(coldayReport)) > 0) {
                dailyReport = true;
            }
            cursor.close();
            return dailyReport;
        }
        cursor.close();
        return false;
    }

    /**
     * Same steps as isDailyReport, applied to the weekReport column: false on an empty table,
     * otherwise the last row's value tested with > 0.
     */
    public static boolean isWeeklyReport(Context context) {
        Cursor cursor = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT " + colweekReport + " FROM tblFeatureSettings", null);
        boolean weeklyReport = false;
        if (cursor.moveToFirst()) {
            cursor.moveToLast();
            if (cursor.getInt(cursor.getColumnIndex(colweekReport)) > 0) {
                weeklyReport = true;
            }
            cursor.close();
            return weeklyReport;
        }
        cursor.close();
        return false;
    }

    /**
     * Writes every flag of the given object to the row with the object's id; a null argument
     * writes nothing. The database is supplied by the caller and is left open.
     */
    public static void saveFeatureSettings(FeatureSettings featureSettings, SQLiteDatabase database) {
        if (featureSettings != null) {
            ContentValues contentValues = new ContentValues();
            // The id goes into the values as well, so when the insert path runs it stores the same
            // key the update looked for. A new object's id is 0 unless setId was called, and that
            // 0 is what gets matched and stored.
            contentValues.put("id", Integer.valueOf(featureSettings.getId()));
            // Boolean values go into the INTEGER columns; the readers above turn them back into
            // flags with > 0.
            contentValues.put(colnotificationTotalTime, Boolean.valueOf(featureSettings.isNotificationTotalTime()));
            contentValues.put(colnotificationCurrentAppTime, Boolean.valueOf(featureSettings.isNotificationCurrentAppTime()));
            contentValues.put(colsessionNotification10Min, Boolean.valueOf(featureSettings.isSessionNotification10Min()));
            contentValues.put(colsessionNotification20Min, Boolean.valueOf(featureSettings.isSessionNotification20Min()));
            contentValues.put(colsessionNotification30Min, Boolean.valueOf(featureSettings.isSessionNotification30Min()));
            contentValues.put(colsessionNotification40Min, Boolean.valueOf(featureSettings.isSessionNotification40Min()));
            contentValues.put(colsessionNotification50Min, Boolean.valueOf(featureSettings.isSessionNotification50Min()));
            contentValues.put(colsessionNotification1hour, Boolean.valueOf(featureSettings.isSessionNotification1hour()));
            contentValues.put(colsessionNotificationOver1hour, Boolean.valueOf(featureSettings.isSessionNotificationOver1hour()));
            contentValues.put(colappUsageNotification10Min, Boolean.valueOf(featureSettings.isAppUsageNotification10Min()));
            contentValues.put(colappUsageNotification20Min, Boolean.valueOf(featureSettings.isAppUsageNotification20Min()));
            contentValues.put(colappUsageNotification30Min, Boolean.valueOf(featureSettings.isAppUsageNotification30Min()));
            contentValues.put(colappUsageNotification40Min, Boolean.valueOf(featureSettings.isAppUsageNotification40Min()));
            contentValues.put(colappUsageNotification50Min, Boolean.valueOf(featureSettings.isAppUsageNotification50Min()));
            contentValues.put(colappUsageNotification1Hour, Boolean.valueOf(featureSettings.isAppUsageNotification1Hour()));
            contentValues.put(colappUsageNotificationOver1Hour, Boolean.valueOf(featureSettings.isAppUsageNotificationOver1Hour()));
            contentValues.put(colactiveTrackingBubble, Boolean.valueOf(featureSettings.isActiveTrackingBubble()));
            contentValues.put(colappsBlocking, Boolean.valueOf(featureSettings.isAppsBlocking()));
            contentValues.put(colfocusMode, Boolean.valueOf(featureSettings.isFocusMode()));
            contentValues.put(colappChallenges, Boolean.valueOf(featureSettings.isAppChallenges()));
            contentValues.put(colautoAppChallenges, Boolean.valueOf(featureSettings.isAutoAppChallenges()));
            contentValues.put(coldayReport, Boolean.valueOf(featureSettings.isDayReport()));
            contentValues.put(colweekReport, Boolean.valueOf(featureSettings.isWeekReport()));
            // update returns the number of rows changed; 0 means no row with this id exists yet,
            // for example in an empty table, so the same values are inserted instead.
            if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(featureSettings.getId())}) == 0) {
                // 5 is the conflict algorithm given to insertWithOnConflict; SQLiteDatabase
                // defines that value as CONFLICT_REPLACE, so a clashing row is replaced rather
                // than the insert failing.
                database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
            }
        }
    }

    // Adds the columns that older versions of the table do not have yet.
    public static void upgradeToVersion46(SQLiteDatabase database, AppTimerDbHelper appTimerDbHelper) {
        // All seven ALTER statements are built first, but each one runs only when the probe below
        // finds its column missing.
        String alterSession10Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colsessionNotification10Min + " INTEGER;";
        String alterSession40Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colsessionNotification40Min + " INTEGER;";
        String alterSession50Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colsessionNotification50Min + " INTEGER;";
        String alterAppUsage10Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colappUsageNotification10Min + " INTEGER;";
        String alterAppUsage20Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colappUsageNotification20Min + " INTEGER;";
        String alterAppUsage40Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colappUsageNotification40Min + " INTEGER;";
        String alterAppUsage50Min = "ALTER TABLE tblFeatureSettings ADD COLUMN " + colappUsageNotification50Min + " INTEGER;";
        // This cursor is used only to learn the column layout: getColumnIndex returns -1 for a
        // column the table lacks, and the layout is known even when the table has no rows.
        Cursor cursor = database.rawQuery("SELECT * FROM tblFeatureSettings", null);
        int session10MinIndex = cursor.getColumnIndex(colsessionNotification10Min);
        int session40MinIndex = cursor.getColumnIndex(colsessionNotification40Min);
        int session50MinIndex = cursor.getColumnIndex(colsessionNotification50Min);
        int appUsage10MinIndex = cursor.getColumnIndex(colappUsageNotification10Min);
        int appUsage20MinIndex = cursor.getColumnIndex(colappUsageNotification20Min);
        int appUsage40MinIndex = cursor.getColumnIndex(colappUsageNotification40Min);
        int appUsage50MinIndex = cursor.getColumnIndex(colappUsageNotification50Min);
        // Closed once the seven indexes are read; the ALTER steps below rely only on those
        // indexes.
        cursor.close();
        // Each check makes the step safe to repeat: on a table that already has the column nothing
        // runs, whereas adding an existing column would make SQLite raise an error. Only these
        // seven columns are probed. Since no default is given, rows that already exist get NULL in
        // each added column.
        if (session10MinIndex < 0) {
            database.execSQL(alterSession10Min);
        }
        if (session40MinIndex < 0) {
            database.execSQL(alterSession40Min);
        }
        if (session50MinIndex < 0) {
            database.execSQL(alterSession50Min);
        }
        if (appUsage10MinIndex < 0) {
            database.execSQL(alterAppUsage10Min);
        }
        if (appUsage20MinIndex < 0) {
            database.execSQL(alterAppUsage20Min);
        }
        if (appUsage40MinIndex < 0) {
            database.execSQL(alterAppUsage40Min);
        }
        if (appUsage50MinIndex < 0) {
            database.execSQL(alterAppUsage50Min);
        }
    }

    /**
     * Resets only the seven session flags of row 1, turning on the 20 and 40 minute ones and off
     * the rest; other columns of an existing row keep their values. If row 1 does not exist, the
     * insert creates it with only these columns set and leaves the rest NULL.
     */
    public static void writeDefaultSession(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colsessionNotification10Min, 0);
        contentValues.put(colsessionNotification20Min, 1);
        contentValues.put(colsessionNotification30Min, 0);
        contentValues.put(colsessionNotification40Min, 1);
        contentValues.put(colsessionNotification50Min, 0);
        contentValues.put(colsessionNotification1hour, 0);
        contentValues.put(colsessionNotificationOver1hour, 0);
        // Debug trace so the call can be seen in the log; it has no effect on the write.
        Logger.logDebug("feature_expire_test, writeDefaultSession");
        // Same update-then-insert pattern as saveFeatureSettings, fixed to id 1.
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Writes a full default row at id 1: total-time and current-app notifications on, session
     * reminders at 20 and 40 minutes, app-usage reminder at 40 minutes, and both reports on; every
     * other flag is off. Calling it again overwrites any choices already stored in row 1.
     */
    public static void writeDefaults(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colnotificationTotalTime, 1);
        contentValues.put(colnotificationCurrentAppTime, 1);
        contentValues.put(colsessionNotification10Min, 0);
        contentValues.put(colsessionNotification20Min, 1);
        contentValues.put(colsessionNotification30Min, 0);
        contentValues.put(colsessionNotification40Min, 1);
        contentValues.put(colsessionNotification50Min, 0);
        contentValues.put(colsessionNotification1hour, 0);
        contentValues.put(colsessionNotificationOver1hour, 0);
        contentValues.put(colappUsageNotification10Min, 0);
        contentValues.put(colappUsageNotification20Min, 0);
        contentValues.put(colappUsageNotification30Min, 0);
        contentValues.put(colappUsageNotification40Min, 1);
        contentValues.put(colappUsageNotification50Min, 0);
        contentValues.put(colappUsageNotification1Hour, 0);
        contentValues.put(colappUsageNotificationOver1Hour, 0);
        contentValues.put(colactiveTrackingBubble, 0);
        contentValues.put(colappsBlocking, 0);
        contentValues.put(colfocusMode, 0);
        contentValues.put(colappChallenges, 0);
        contentValues.put(colautoAppChallenges, 0);
        contentValues.put(coldayReport, 1);
        contentValues.put(colweekReport, 1);
        // Because every flag is in the values, a row created by the insert path is complete,
        // unlike the partial rows the single-group writers can insert.
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Turns appsBlocking off in row 1 and leaves every other column of an existing row alone; if
     * row 1 is missing, it is inserted with only id and this column set.
     */
    public static void writeDefaultsBlocking(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colappsBlocking, 0);
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Same single-column reset for autoAppChallenges; the separate appChallenges flag is not
     * changed.
     */
    public static void writeDefaultsChallenge(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colautoAppChallenges, 0);
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Same single-column reset for focusMode in row 1.
     */
    public static void writeDefaultsFocus(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colfocusMode, 0);
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Same single-column reset for activeTrackingBubble in row 1.
     */
    public static void writeDefaultsLiveTracking(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colactiveTrackingBubble, 0);
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * Resets the seven app-usage reminder flags of row 1 so only the 40 minute one is on, the same
     * values writeDefaults gives those columns; session and other flags are untouched.
     */
    public static void writeDefaultsSignificant(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", (Integer) 1);
        contentValues.put(colappUsageNotification10Min, 0);
        contentValues.put(colappUsageNotification20Min, 0);
        contentValues.put(colappUsageNotification30Min, 0);
        contentValues.put(colappUsageNotification40Min, 1);
        contentValues.put(colappUsageNotification50Min, 0);
        contentValues.put(colappUsageNotification1Hour, 0);
        contentValues.put(colappUsageNotificationOver1Hour, 0);
        // Debug trace of this reset; it does not change what is written.
        Logger.logDebug("feature_expire_test, writeDefaultsSignificant");
        if (database.update(TABLE_NAME, contentValues, "id = ?", new String[]{String.valueOf(1)}) == 0) {
            database.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);
        }
    }

    /**
     * The getters and setters only touch this object; changes reach the table only when the object
     * is passed to saveFeatureSettings, and stored changes are seen only by calling
     * getFeatureSettings again.
     */
    public int getId() {
        return this.id;
    }

    public boolean isActiveTrackingBubble() {
        return this.activeTrackingBubble;
    }

    public boolean isAppChallenges() {
        return this.appChallenges;
    }

    public boolean isAppUsageNotification10Min() {
        return this.appUsageNotification10Min;
    }

    public boolean isAppUsageNotification1Hour() {
        return this.appUsageNotification1Hour;
    }

    public boolean isAppUsageNotification20Min() {
        return this.appUsageNotification20Min;
    }

    public boolean isAppUsageNotification30Min() {
        return this.appUsageNotification30Min;
    }

    public boolean isAppUsageNotification40Min() {
        return this.appUsageNotification40Min;
    }

    public boolean isAppUsageNotification50Min() {
        return this.appUsageNotification50Min;
    }

    public boolean isAppUsageNotificationOver1Hour() {
        return this.appUsageNotificationOver1Hour;
    }

    public boolean isAppsBlocking() {
        return this.appsBlocking;
    }

    public boolean isAutoAppChallenges() {
        return this.autoAppChallenges;
    }

    public boolean isDayReport() {
        return this.dayReport;
    }

    public boolean isFocusMode() {
        return this.focusMode;
    }

    public boolean isNotificationCurrentAppTime() {
        return this.notificationCurrentAppTime;
    }

    public boolean isNotificationTotalTime() {
        return this.notificationTotalTime;
    }

    public boolean isSessionNotification10Min() {
        return this.sessionNotification10Min;
    }

    public boolean isSessionNotification1hour() {
        return this.sessionNotification1hour;
    }

    public boolean isSessionNotification20Min() {
        return this.sessionNotification20Min;
    }

    public boolean isSessionNotification30Min() {
        return this.sessionNotification30Min;
    }

    public boolean isSessionNotification40Min() {
        return this.sessionNotification40Min;
    }

    public boolean isSessionNotification50Min() {
        return this.sessionNotification50Min;
    }

    public boolean isSessionNotificationOver1hour() {
        return this.sessionNotificationOver1hour;
    }

    public boolean isWeekReport() {
        return this.weekReport;
    }

    /**
     * Setters overwrite the field with no checks; getFeatureSettings calls one per column while it
     * fills a fresh object.
     */
    public void setActiveTrackingBubble(boolean activeTrackingBubble) {
        this.activeTrackingBubble = activeTrackingBubble;
    }

    public void setAppChallenges(boolean appChallenges) {
        this.appChallenges = appChallenges;
    }

    public void setAppUsageNotification10Min(boolean appUsageNotification10Min) {
        this.appUsageNotification10Min = appUsageNotification10Min;
    }

    public void setAppUsageNotification1Hour(boolean appUsageNotification1Hour) {
        this.appUsageNotification1Hour = appUsageNotification1Hour;
    }

    public void setAppUsageNotification20Min(boolean appUsageNotification20Min) {
        this.appUsageNotification20Min = appUsageNotification20Min;
    }

    public void setAppUsageNotification30Min(boolean appUsageNotification30Min) {
        this.appUsageNotification30Min = appUsageNotification30Min;
    }

    public void setAppUsageNotification40Min(boolean appUsageNotification40Min) {
        this.appUsageNotification40Min = appUsageNotification40Min;
    }

    public void setAppUsageNotification50Min(boolean appUsageNotification50Min) {
        this.appUsageNotification50Min = appUsageNotification50Min;
    }

    public void setAppUsageNotificationOver1Hour(boolean appUsageNotificationOver1Hour) {
        this.appUsageNotificationOver1Hour = appUsageNotificationOver1Hour;
    }

    public void setAppsBlocking(boolean appsBlocking) {
        this.appsBlocking = appsBlocking;
    }

    public void setAutoAppChallenges(boolean autoAppChallenges) {
        this.autoAppChallenges = autoAppChallenges;
    }

    public void setDayReport(boolean dayReport) {
        this.dayReport = dayReport;
    }

    public void setFocusMode(boolean focusMode) {
        this.focusMode = focusMode;
    }

    /**
     * The id chosen here is the row saveFeatureSettings updates or inserts; the default writers
     * all use row 1, so an object meant to change that row needs id 1.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setNotificationCurrentAppTime(boolean notificationCurrentAppTime) {
        this.notificationCurrentAppTime = notificationCurrentAppTime;
    }

    public void setNotificationTotalTime(boolean notificationTotalTime) {
        this.notificationTotalTime = notificationTotalTime;
    }

    public void setSessionNotification10Min(boolean sessionNotification10Min) {
        this.sessionNotification10Min = sessionNotification10Min;
    }

    public void setSessionNotification1hour(boolean sessionNotification1hour) {
        this.sessionNotification1hour = sessionNotification1hour;
    }

    public void setSessionNotification20Min(boolean sessionNotification20Min) {
        this.sessionNotification20Min = sessionNotification20Min;
    }

    public void setSessionNotification30Min(boolean sessionNotification30Min) {
        this.sessionNotification30Min = sessionNotification30Min;
    }

    public void setSessionNotification40Min(boolean sessionNotification40Min) {
        this.sessionNotification40Min = sessionNotification40Min;
    }

    public void setSessionNotification50Min(boolean sessionNotification50Min) {
        this.sessionNotification50Min = sessionNotification50Min;
    }

    public void setSessionNotificationOver1hour(boolean sessionNotificationOver1hour) {
        this.sessionNotificationOver1hour = sessionNotificationOver1hour;
    }

    public void setWeekReport(boolean weekReport) {
        this.weekReport = weekReport;
    }
}
