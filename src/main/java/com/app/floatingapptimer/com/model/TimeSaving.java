/*
 * Keeps time-saving challenge records keyed by app package in a SQLite table: the time to beat, a
 * user deactivation flag and two notification columns. The single-app lookups read only the first
 * row for a package and treat a flag above 0 as deactivated. In that case, or when no row exists,
 * they return 0, null or false. The update methods follow an update-then-insert pattern on the
 * package column, while saveStartTimeSavingForApp inserts directly. currentAvg, timeToday,
 * savedTimeToday and installedAppData exist only on the object and never reach the table.
 * upgrade67 and upgradeVersion14 add columns to a table that already exists.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsEvents;
import database.AppTimerDbHelper;

public class TimeSaving{
    private static String TABLE_NAME = "tblTimeSaving";
    private static String COLUMN_ID = "id";
    static String COL_TIME_SAVING_APP = "package"; // App package name
    static String COL_IS_DEACTIVATED_BY_USER = "isDeactivatedByUser"; // User deactivated time saving on this app
    static String COL_TIME_SAVING_TO_BEAT = "toBeatTime"; // Time the user must beat
    static String COL_NOTIFICATION_APP_OPEN_TURNED_OFF = "notificationOnAppOpenTurnedOff";
    static String COL_NOTIFICATION_PROGRESS_SO_FAR = "notificationProgressSoFar";



    String timeSavingAppPackage;
    boolean isDeactivatedByUser;
    long toBeatTime;
    /**
     * Set only by the three-argument constructor or setCurrentAvg; no method here writes it to or
     * reads it from the table.
     */
    long currentAvg;
    boolean notificationOnAppOpenTurnedOff;
    /**
     * getTimeSavingForApp reads this from the table, but none of this class's write methods store
     * it.
     */
    int notificationProgressSoFar;

    public void setNotificationProgressSoFar(int notificationProgressSoFar) {
        this.notificationProgressSoFar = notificationProgressSoFar;
    }

    public int isNotificationProgressSoFar() {
        return notificationProgressSoFar;
    }



    /**
     * Leaves currentAvg, the flag and the notification fields at Java defaults (0 and false);
     * getAllCurrentTimeSaving builds its objects this way.
     */
    public TimeSaving(String timeSavingAppPackage, long toBeatTime) {
       this.timeSavingAppPackage = timeSavingAppPackage;
       this.toBeatTime = toBeatTime;
    }

    public TimeSaving(String timeSavingAppPackage, long currentAvg, long toBeatTime) {
        this.timeSavingAppPackage = timeSavingAppPackage;
        this.toBeatTime = toBeatTime;
        this.currentAvg = currentAvg;

    }

    public TimeSaving( ) {

    }

    public long getCurrentAvg() {
        return currentAvg;
    }

    public InstalledAppData getInstalledAppData() {
        return installedAppData;
    }

    public long getSavedTimeToday() {
        return savedTimeToday;
    }

    public String getTimeSavingAppPackage() {
        return timeSavingAppPackage;
    }

    public long getTimeToday() {
        return timeToday;
    }

    public long getToBeatTime() {
        return toBeatTime;
    }

    /**
     * timeToday, savedTimeToday and installedAppData are filled only through setters and have no
     * column, so an object rebuilt from the table starts without them.
     */
    long timeToday;

    long savedTimeToday;
    InstalledAppData installedAppData;

    /**
     * Only the first row for the package is checked. With no row the result is false, the same as
     * for an active challenge, so callers cannot tell the two cases apart here.
     */
    public static boolean checkIsDeactivatedByUser( SQLiteDatabase db, String app) {
        boolean result = false;
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ COL_TIME_SAVING_APP
                + " = ? ";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(app)});

        if (c.moveToFirst()) {
            int isDeactivatedByUserInt = c.getInt(c.getColumnIndex(TimeSaving.COL_IS_DEACTIVATED_BY_USER));
            if (isDeactivatedByUserInt > 0) result = true;
        }
        c.close();
        return result;
    }

    // Create table SQL query
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper) {
        // The flag and notification columns are declared without NOT NULL, which is why rows can
        // hold NULL in them and the readers below must handle that.
        helper.createTable(db,
                TABLE_NAME,
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_TIME_SAVING_APP + " TEXT",
                COL_IS_DEACTIVATED_BY_USER  + " INTEGER",
                COL_NOTIFICATION_APP_OPEN_TURNED_OFF + " INTEGER",
                COL_NOTIFICATION_PROGRESS_SO_FAR + " INTEGER",
                COL_TIME_SAVING_TO_BEAT  + " INTEGER");

    }

    public static List<TimeSaving> getAllCurrentTimeSaving( SQLiteDatabase db) {

        List<TimeSaving> listTimeSaving = new ArrayList<>();

        // With INTEGER affinity the '0' literal matches stored 0. Rows whose flag is NULL, such as
        // those written by saveStartTimeSavingForApp, match the IS NULL test and are returned.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ COL_IS_DEACTIVATED_BY_USER + " IS NULL OR "
                + COL_IS_DEACTIVATED_BY_USER + " = '0'";

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {

            do {
                if (!c.isAfterLast()) {
                    int deactiveByUser = c.getInt(c.getColumnIndex(TimeSaving.COL_IS_DEACTIVATED_BY_USER));
                    // Inside a do-while, continue jumps to the moveToNext() condition, so a
                    // skipped row does not stall the loop; the WHERE clause already excludes
                    // positive flags, making this a second guard.
                    if (deactiveByUser > 0 ) continue;
                    String selectedPackage = c.getString(c.getColumnIndex(TimeSaving.COL_TIME_SAVING_APP));

                    long timeToBeat = c.getLong(c.getColumnIndex(TimeSaving.COL_TIME_SAVING_TO_BEAT));

                    // Only the package and time to beat are copied; notification fields stay false
                    // and 0 here, so use getTimeSavingForApp when those values are needed.
                    TimeSaving timeSaving = new TimeSaving(selectedPackage, timeToBeat);


                    listTimeSaving.add(timeSaving);
                }
            }
            while (c.moveToNext());
        }


        c.close();

        return listTimeSaving;
    }
    public static long getTimeLimitForApp( SQLiteDatabase db, String app) {

        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ COL_TIME_SAVING_APP
                + " = ? ";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(app)});

        // Stays 0 when no row exists or the first row is flagged, and that 0 is what the caller
        // receives.
        long timeSavingToBeat = 0;
        if (c.moveToFirst()) {
            int isDeactivatedByUser = c.getInt(c.getColumnIndex(TimeSaving.COL_IS_DEACTIVATED_BY_USER));

            if (isDeactivatedByUser <= 0){
                timeSavingToBeat = c.getLong(c.getColumnIndex(TimeSaving.COL_TIME_SAVING_TO_BEAT));

                c.close();
                return timeSavingToBeat;
            } else {
                c.close();
            }
        } else {
            c.close();
        }

        c.close();
        return timeSavingToBeat;
    }

    public static TimeSaving getTimeSavingForApp( SQLiteDatabase db, String app) {
        TimeSaving timeSaving = null;
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ COL_TIME_SAVING_APP
                + " = ? ";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(app)});

        long timeSavingToBeat = 0;
        if (c.moveToFirst()) {
            int isDeactivatedByUser = c.getInt(c.getColumnIndex(TimeSaving.COL_IS_DEACTIVATED_BY_USER));

            // A flag of 0 or less counts as active; a positive flag skips the build, and the
            // method returns null.
            if (isDeactivatedByUser <= 0){
                timeSavingToBeat = c.getLong(c.getColumnIndex(TimeSaving.COL_TIME_SAVING_TO_BEAT));
                boolean isNotificationOnAppOpenTurnedOff = c.getInt(c.getColumnIndex(TimeSaving.COL_NOTIFICATION_APP_OPEN_TURNED_OFF)) > 0;
                int notificationProgressSoFar = c.getInt(c.getColumnIndex(TimeSaving.COL_NOTIFICATION_PROGRESS_SO_FAR));

                // Built with setters on the empty constructor. The package comes from the argument
                // rather than from the row, and currentAvg stays 0.
                timeSaving = new TimeSaving();
                timeSaving.setToBeatTime(timeSavingToBeat);
                timeSaving.setNotificationOnAppOpenTurnedOff(isNotificationOnAppOpenTurnedOff);
                timeSaving.setNotificationProgressSoFar(notificationProgressSoFar);
                timeSaving.setTimeSavingAppPackage(app);

                c.close();
                return timeSaving;
            } else {
                c.close();
            }
        } else {
            c.close();
        }

        c.close();
        return timeSaving;
    }


    public static boolean isAppOnTimeChallenge( SQLiteDatabase db, String app) {

        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+ COL_TIME_SAVING_APP
                + " = ? ";

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(app)});

        // True only when a row exists and its first match has a flag of 0 or less, the same test
        // the two lookups above apply before reading values.
        if (c.moveToFirst()) {
            int isDeactivatedByUser = c.getInt(c.getColumnIndex(TimeSaving.COL_IS_DEACTIVATED_BY_USER));

            if (isDeactivatedByUser <= 0){
                c.close();
                return true;
            } else {
                c.close();
            }
        } else {
            c.close();
        }

        c.close();
        return false;
    }

    public static void removeAll(Context context) {
        // Takes the shared helper from the context instead of a passed database, and clears every
        // row, including deactivated ones.
        AppTimerDbHelper mDatabaseHelper = AppTimerDbHelper.getInstance(context );
        SQLiteDatabase sqLiteDatabase = mDatabaseHelper.getWritableDatabase();


        sqLiteDatabase.delete(TABLE_NAME, null, null);

    }
    /**
     * A null argument is ignored. Each call adds a new row without looking for an existing one and
     * writes only the package and time to beat; the single-app lookups then read whichever row for
     * the package comes first.
     */
    public static void saveStartTimeSavingForApp(SQLiteDatabase db, TimeSaving timeSaving) {
        if (timeSaving != null) {
            ContentValues values = new ContentValues();

            values.put(COL_TIME_SAVING_APP, timeSaving.getTimeSavingAppPackage());

            values.put(COL_TIME_SAVING_TO_BEAT, timeSaving.getToBeatTime());

            db.insert(TABLE_NAME, null, values);
        }
    }

    public static void updateTimeSaving(SQLiteDatabase db, TimeSaving timeSaving) {
            ContentValues values = new ContentValues();

            values.put(COL_TIME_SAVING_APP, timeSaving.getTimeSavingAppPackage());
            // Writing false re-activates a challenge that updateTimeSavingForAppDeactivate
            // flagged. The same ContentValues also feed the insert below.
            values.put(COL_IS_DEACTIVATED_BY_USER, false);

            values.put(COL_TIME_SAVING_TO_BEAT, timeSaving.getToBeatTime());
            values.put(COL_NOTIFICATION_APP_OPEN_TURNED_OFF, timeSaving.isNotificationOnAppOpenTurnedOff());
            String selection = COL_TIME_SAVING_APP + " = ? ";

        // The update covers every row with this package, so duplicate rows all receive the same
        // values; the insert runs only when no row exists.
        int rowsUpdated = db.update(TABLE_NAME, values, selection, new String[]{timeSaving.getTimeSavingAppPackage()});

        if (rowsUpdated == 0) {
            // No row was updated, so insert one, replacing on conflict
            db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }


    public static void updateTimeSavingForAppDeactivate(SQLiteDatabase db, String appPackage) {
        ContentValues values = new ContentValues();
        values.put(COL_TIME_SAVING_APP, appPackage);
        // Sets both the flag and the notification column to true. The time to beat is not written,
        // so a row created by the insert path has no value for it.
        values.put(COL_IS_DEACTIVATED_BY_USER, true);
        values.put(COL_NOTIFICATION_APP_OPEN_TURNED_OFF, true);

        String selection = COL_TIME_SAVING_APP + " = ? ";

        int rowsUpdated = db.update(TABLE_NAME, values, selection, new String[]{appPackage});

        if (rowsUpdated == 0) {
            // No row was updated, so insert one, replacing on conflict
            db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void updateTimeSavingNotificationSetting(SQLiteDatabase db, String appPackage, boolean isOn) {
        ContentValues values = new ContentValues();
        values.put(COL_TIME_SAVING_APP, appPackage);
        // isOn is stored as given into COL_NOTIFICATION_APP_OPEN_TURNED_OFF, which
        // getTimeSavingForApp reads back as notificationOnAppOpenTurnedOff when above 0; other
        // columns keep their values on update.
        values.put(COL_NOTIFICATION_APP_OPEN_TURNED_OFF, isOn);

        String selection = COL_TIME_SAVING_APP + " = ? ";

        int rowsUpdated = db.update(TABLE_NAME, values, selection, new String[]{appPackage});

        if (rowsUpdated == 0) {
            // No row was updated, so insert one, replacing on conflict
            db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void upgrade67(SQLiteDatabase db, Context context) {

        String addColumnQuery1 = "ALTER TABLE " + TABLE_NAME
                + " ADD COLUMN " + COL_NOTIFICATION_APP_OPEN_TURNED_OFF  + " INTEGER;";
        String addColumnQuery2 = "ALTER TABLE " + TABLE_NAME
                + " ADD COLUMN " + COL_NOTIFICATION_PROGRESS_SO_FAR  + " INTEGER;";
        // Each column is added only when columnExists reports it missing, so rerunning this on a
        // table that already has one or both columns avoids a duplicate ADD COLUMN. Any exception
        // is sent to analytics and swallowed, so the upgrade that called this continues.
        try {
            // Check if the column already exists
            boolean columnExists1 = AppTimerDbHelper.columnExists(TABLE_NAME, COL_NOTIFICATION_APP_OPEN_TURNED_OFF,db);
            boolean columnExists2 = AppTimerDbHelper.columnExists(TABLE_NAME, COL_NOTIFICATION_PROGRESS_SO_FAR,db);

            if (!columnExists1)
                db.execSQL(addColumnQuery1);

            if (!columnExists2)
                db.execSQL(addColumnQuery2);

        } catch (Exception e){

            AnalyticsEvents.logStringEvent(AnalyticsEvents.UPGRADE_DB_EXCEPTION,"exception: " , e.getMessage(),context);
            e.printStackTrace();
        }
    }


    public static void upgradeVersion14(SQLiteDatabase db) {
        String addColumnQuery1 = "ALTER TABLE " + TABLE_NAME
                + " ADD COLUMN " + COL_IS_DEACTIVATED_BY_USER + " INTEGER;";
        // There is no existence check here, so running this on a table that already has the column
        // makes execSQL throw to the caller.
        db.execSQL(addColumnQuery1);
    }
    public void setCurrentAvg(long currentAvg) {
        this.currentAvg = currentAvg;
    }



    public void setInstalledAppData(InstalledAppData installedAppData) {
        this.installedAppData = installedAppData;
    }

    public boolean isNotificationOnAppOpenTurnedOff() {
        return notificationOnAppOpenTurnedOff;
    }

    public void setNotificationOnAppOpenTurnedOff(boolean notificationOnAppOpenTurnedOff) {
        this.notificationOnAppOpenTurnedOff = notificationOnAppOpenTurnedOff;
    }

    public boolean isDeactivatedByUser() {
        return isDeactivatedByUser;
    }

    public void setDeactivatedByUser(boolean deactivatedByUser) {
        isDeactivatedByUser = deactivatedByUser;
    }


    public void setSavedTimeToday(long savedTimeToday) {
        this.savedTimeToday = savedTimeToday;
    }

    public void setTimeSavingAppPackage(String timeSavingAppPackage) {
        this.timeSavingAppPackage = timeSavingAppPackage;
    }

    public void setTimeToday(long timeToday) {
        this.timeToday = timeToday;
    }

    public void setToBeatTime(long toBeatTime) {
        this.toBeatTime = toBeatTime;
    }
}
