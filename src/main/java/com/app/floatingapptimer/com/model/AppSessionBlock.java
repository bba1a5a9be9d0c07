/*
 * Stores app session limits in SQLite and maps them to objects: each row holds a package name, a
 * session duration limit, a break length, wins, pause flags and a cooldown timestamp. Static
 * helpers insert, query, update, delete and migrate the main table, and keep a parallel temp table
 * that is filled by addAppSessionBlockTemp, copied over by copyTempStuffToNormal and emptied by
 * deleteTemptData. Every query that returns full objects goes through readFromCursor, which also
 * looks up installed-app data and uses the inherited readAndApplyDatesLimit for the date columns.
 * Inserting and deleting single main-table rows also adds or removes an AllowedBlockStore entry
 * keyed by the row id under "block_feature_interval".
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsEvents;
import app.ui.AllowedBlockStore;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class AppSessionBlock extends BlockParentTable {

    /**
     * getTableName returns this name, so the inherited blockShowSaveLog stamps its date columns on
     * rows of this table.
     */
    private static String TABLE_NAME = "tblAppLimitSession";

    /**
     * Has the same columns as the main table in a different physical order, so rows can only be
     * moved across by column name.
     */
    private static String TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE = "tblAppLimitSessionTempTrialPurchase";

    private static String COL_ID = "id";
    private static String APP_NAME = "appName";
    private static String COL_BREAK_DURATION = "breakDuration";

    private static String COL_WINS = "wins";

    private static String COL_DURATION_LIMIT = "durationLimit";
    /**
     * Read into cooldownTimestamp, and written for every row of a package at once by
     * updateShownTimestampCooldown.
     */
    private static String COL_SHOWN_TIMESTAMP_COOLDOWN = "lastShownTimestamp";

    private static String COL_IS_PAUSED = "isPaused";
    /**
     * Created with DEFAULT 1 both in createTable and in upgrade68, so rows inserted without a
     * value read back as pausable.
     */
    private static String COL_CAN_PAUSE = "canPause";

    int id;
    /**
     * Starts true to match the column default; readFromCursor overwrites it for every loaded row.
     */
    boolean canPause = true;

    int wins;

    int sessionDurationLimit;


    int breakDurationMinutes;

    /**
     * Holds the lastShownTimestamp column value.
     */
    long cooldownTimestamp;

    boolean isPaused;
    String appPackage;

    /**
     * No column backs this field; it is set only through setSuggestionText.
     */
    String suggestionText; //for suggestion

    /**
     * Filled by readFromCursor from the package manager lookup for appPackage.
     */
    InstalledAppData installedAppData;


    /**
     * methods fro dboperations below
     */

    public static void addAppSessionBlock(String appName, int durationLimit, int breakDuration, boolean canPause, SQLiteDatabase db) {


        // Only these four columns are set; wins, isPaused, lastShownTimestamp and the date columns
        // stay null until later updates.
        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.APP_NAME, appName);
        values.put(AppSessionBlock.COL_DURATION_LIMIT, durationLimit);
        values.put(AppSessionBlock.COL_BREAK_DURATION, breakDuration);
        values.put(AppSessionBlock.COL_CAN_PAUSE, canPause);


        // The new row id, cast to int, keys the AllowedBlockStore entry; removeAppLimitBlock
        // deletes it with the same id and tag.
        long rowID = db.insert(AppSessionBlock.TABLE_NAME, null, values);
        AllowedBlockStore.upsert(
                (int) rowID,
                "block_feature_interval",
                db
        );


    }


    public static void addAppSessionBlockTemp(String appName, int durationLimit, int breakDuration, boolean canPause, SQLiteDatabase db) {


        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.APP_NAME, appName);
        values.put(AppSessionBlock.COL_DURATION_LIMIT, durationLimit);
        values.put(AppSessionBlock.COL_BREAK_DURATION, breakDuration);
        values.put(AppSessionBlock.COL_CAN_PAUSE, canPause);


        // Unlike addAppSessionBlock, this insert writes no AllowedBlockStore entry.
        db.insert(AppSessionBlock.TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE, null, values);


    }


    /**
     * Adds the date and dateTime TEXT columns to the main table, each only when columnExists
     * reports it missing, so running it again changes nothing; the temp table is not altered here.
     */
    public static void addLogColumns(SQLiteDatabase db) {
        String COL_DATE_ADDED = COL_DATE;

        String ALTER_TBL = "ALTER TABLE " +
                TABLE_NAME + " ADD COLUMN " +
                COL_DATE_ADDED + " TEXT";
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_DATE_ADDED, db))
            db.execSQL(ALTER_TBL);

        // The same local is reused so the second ALTER targets dateTime.
        COL_DATE_ADDED = COL_DATE_TIME;

        ALTER_TBL = "ALTER TABLE " +
                TABLE_NAME + " ADD COLUMN " +
                COL_DATE_ADDED + " TEXT";
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_DATE_ADDED, db))
            db.execSQL(ALTER_TBL);
    }

    /**
     * Columns are named, as the two tables order them differently. Ids are not copied, so the
     * main table gives the copies new ids. Temp rows stay until deleteTemptData runs, and copied
     * rows get no AllowedBlockStore entry.
     */
    public static void copyTempStuffToNormal(Context context) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();


        // One list feeds both the INSERT target and the SELECT, so each value lands in the column
        // of the same name; a column left off this list is not copied.
        String columns = APP_NAME + ", " + COL_SHOWN_TIMESTAMP_COOLDOWN + ", " + COL_WINS + ", "
                + COL_BREAK_DURATION + ", " + COL_IS_PAUSED + ", " + COL_DATE + ", " + COL_DATE_TIME + ", "
                + COL_CAN_PAUSE + ", " + COL_DURATION_LIMIT;
        String SELECT_QUERY = "INSERT INTO " +
                TABLE_NAME + " (" + columns + ") " +
                "SELECT " + columns + " " +
                "FROM " + TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE;
        db.execSQL(SELECT_QUERY);

    }

    /**
     * Fresh installs get every column here, while older databases gain wins, breakDuration,
     * isPaused, canPause and the date columns through upgrade57, upgrade60, upgrade66, upgrade68
     * and addLogColumns.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper appTimerDbHelper) {
        String TABLE_CREATE = AppSessionBlock.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COL_2_TEXT = AppSessionBlock.APP_NAME + " TEXT ";
        String COL_3_INT = AppSessionBlock.COL_SHOWN_TIMESTAMP_COOLDOWN + " INTEGER";
        String COL_4_INT = AppSessionBlock.COL_WINS + " INTEGER";
        String COL_5_DATE_ADDED = COL_DATE + " TEXT";
        String COL_6_DATE_ADDED = COL_DATE_TIME + " TEXT";


        String BREAK_DURATION = AppSessionBlock.COL_BREAK_DURATION + " INTEGER";
        String IS_PAUSED = AppSessionBlock.COL_IS_PAUSED + " INTEGER";
        String CAN_PAUSE = AppSessionBlock.COL_CAN_PAUSE + " INTEGER DEFAULT 1";
        String DURATION_LIMIT = AppSessionBlock.COL_DURATION_LIMIT + " INTEGER ";


        appTimerDbHelper.createTable(sqLiteDatabase, AppSessionBlock.TABLE_NAME, TABLE_CREATE, COL_2_TEXT, COL_3_INT, COL_4_INT,
                BREAK_DURATION, IS_PAUSED, COL_5_DATE_ADDED, COL_6_DATE_ADDED, CAN_PAUSE, DURATION_LIMIT
        );

    }

    /**
     * Same columns as createTable, but the two date columns come before breakDuration and isPaused
     * here.
     */
    public static void createTableTempTrial(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper appTimerDbHelper) {

        String TABLE_CREATE = AppSessionBlock.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COL_2_TEXT = AppSessionBlock.APP_NAME + " TEXT ";
        String COL_3_INT = AppSessionBlock.COL_SHOWN_TIMESTAMP_COOLDOWN + " INTEGER";
        String COL_4_INT = AppSessionBlock.COL_WINS + " INTEGER";
        String COL_5_DATE_ADDED = COL_DATE + " TEXT";
        String COL_6_DATE_ADDED = COL_DATE_TIME + " TEXT";

        String BREAK_DURATION = AppSessionBlock.COL_BREAK_DURATION + " INTEGER";
        String IS_PAUSED = AppSessionBlock.COL_IS_PAUSED + " INTEGER";
        String CAN_PAUSE = AppSessionBlock.COL_CAN_PAUSE + " INTEGER DEFAULT 1";
        String DURATION_LIMIT = AppSessionBlock.COL_DURATION_LIMIT + " INTEGER ";


        // The order passed here is the temp table's physical column order, which
        // copyTempStuffToNormal does not depend on.
        appTimerDbHelper.createTable(sqLiteDatabase, AppSessionBlock.TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE,
                TABLE_CREATE, COL_2_TEXT, COL_3_INT, COL_4_INT,
                COL_5_DATE_ADDED, COL_6_DATE_ADDED, BREAK_DURATION, IS_PAUSED, CAN_PAUSE, DURATION_LIMIT
        );

    }

    /**
     * Clears every temp row; running copyTempStuffToNormal again before this would insert the same
     * rows into the main table a second time under new ids.
     */
    public static void deleteTemptData(SQLiteDatabase db) {
        db.delete(TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE, null, null);
    }

    /**
     * Returns all active session blocks.
     * Uses AppsHelper's returned object to populate the installed app data value.
     *
     * @param context          the context.
     * @param db               sqlite db instance
     * @param excludePausedOne if this should exclude paused ones.
     * @return all active session block.
     */
    public static List<AppSessionBlock> getAllActiveBlocks(Context context, SQLiteDatabase db, boolean excludePausedOne) {
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(query, null);
        List<AppSessionBlock> blocks = new ArrayList<>();
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    // The pause flag is read before building the object, so skipped rows cost no
                    // package lookup; with excludePausedOne true and rows whose isPaused is 0 and
                    // 1, only the first is returned, with false both are.
                    final boolean isPaused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;
                    if (!excludePausedOne || !isPaused)
                        blocks.add(readFromCursor(cursor, context));
                    cursor.moveToNext();

                }
            }
        }
        cursor.close();


        return blocks;
    }

    /**
     * Same filtering as getAllActiveBlocks, restricted to rows whose appName equals appPackage,
     * which is passed as a bound argument.
     */
    public static List<AppSessionBlock> getAllActiveBlocksForApp(Context context, SQLiteDatabase db, boolean excludePausedOne, String appPackage) {
        String query = "SELECT * " +
                "FROM " + TABLE_NAME + " WHERE " + APP_NAME + " = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(appPackage)});
        List<AppSessionBlock> blocks = new ArrayList<>();
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    final boolean isPaused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;
                    if (!excludePausedOne || !isPaused)
                        blocks.add(readFromCursor(cursor, context));
                    cursor.moveToNext();

                }
            }
        }
        cursor.close();


        return blocks;
    }

    /**
     * Adds one entry per row with no pause filtering, so a package with two rows appears twice in
     * the result.
     */
    public static List<InstalledApp> getAllAppsWithSessionBlock(SQLiteDatabase db, InstalledAppsHelper installedAppsHelper) {
        List<InstalledApp> ret = new ArrayList<>();
        final String SELECT_QUERY = "SELECT * " +
                "FROM " + AppSessionBlock.TABLE_NAME;

        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {

                    String packageName = cursor.getString(cursor.getColumnIndex(APP_NAME));

                    ret.add(
                            installedAppsHelper.getAppDataFromPackageManager(packageName)
                    );


                    cursor.moveToNext();

                }
            }
        }

        cursor.close();
        return ret;
    }


    /**
     * Returns every row id, paused or not, in the order the query yields them.
     */
    public static List<Integer> getAllIds(Context context, SQLiteDatabase db) {
        String query = "SELECT " + AppSessionBlock.COL_ID + " " +
                "FROM " + AppSessionBlock.TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);


        List<Integer> ids = new ArrayList<>();
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {

                    int storedId = cursor.getInt(
                            cursor.getColumnIndex(AppSessionBlock.COL_ID)
                    );

                    ids.add(storedId);


                    cursor.moveToNext();

                }
            }
        }


        cursor.close();

        return ids;
    }

    /**
     * Returns only the first matching row, or null when none matches; getAllActiveBlocksForApp
     * returns them all. The cursor is closed on both paths.
     */
    public static AppSessionBlock getBlockForApp(Context context, SQLiteDatabase db, String appPackage) {
        String query = "SELECT * " +
                "FROM " + TABLE_NAME + " WHERE " + APP_NAME + " = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(appPackage)});


        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                AppSessionBlock ret = readFromCursor(cursor, context);


                cursor.close();

                return ret;
            }
        }
        cursor.close();


        return null;
    }


    public static AppSessionBlock getBlockForID(Context context, SQLiteDatabase db, int id) {
        // The id is quoted as text; SQLite applies the INTEGER key column's affinity to it, so '5'
        // still matches row 5.
        String query = "SELECT * " +
                "FROM " + TABLE_NAME + " WHERE " + COL_ID + " = '" +
                id + "' ";
        Cursor cursor = db.rawQuery(query, null);


        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                AppSessionBlock ret = readFromCursor(cursor, context);


                cursor.close();

                return ret;
            }
        }
        cursor.close();


        return null;
    }

    /**
     * Selects ids with no ORDER BY and reads whichever row the cursor moves to first, returning an
     * object with only id set, or null when the table is empty.
     */
    public static AppSessionBlock getLastBlock(SQLiteDatabase db) {
        String query = "SELECT " + COL_ID + " " +
                "FROM " + TABLE_NAME
                ;

        Cursor cursor = db.rawQuery(query, null);

        AppSessionBlock appLimitBlock = null;

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                appLimitBlock = new AppSessionBlock();

                int idC = cursor.getInt(cursor.getColumnIndex(COL_ID));
                appLimitBlock.setId(idC);
            }
        }
        cursor.close();

        return appLimitBlock;
    }


    /**
     * Reads the cursor's current row without moving it, so callers advance the cursor themselves;
     * columns are found by name, so the physical column order does not matter.
     */
    private static AppSessionBlock readFromCursor(Cursor cursor, Context context) {
        // Each call runs a package manager lookup, so loading many rows makes one lookup per row.
        InstalledAppsHelper appsHelper = InstalledAppsHelper.getInstance(context);
        int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
        long lastShownTimestamp = cursor.getLong(cursor.getColumnIndex(COL_SHOWN_TIMESTAMP_COOLDOWN));
        int breakDuration = cursor.getInt(cursor.getColumnIndex(COL_BREAK_DURATION));
        String appPackage = cursor.getString(cursor.getColumnIndex(APP_NAME));
        int durationLimit = cursor.getInt(cursor.getColumnIndex(COL_DURATION_LIMIT));
        int wins = cursor.getInt(cursor.getColumnIndex(COL_WINS));

        // Any value above zero counts as true, so a stored 1 gives canPause true and 0 gives
        // false.
        boolean canPause = cursor.getInt(cursor.getColumnIndex(COL_CAN_PAUSE)) > 0;

        boolean isPaused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;

        AppSessionBlock appLimitBlock = new AppSessionBlock();

        appLimitBlock.setAppPackage(appPackage);
        appLimitBlock.setInstalledAppData(appsHelper.getAppDataFromPackageManager(appPackage));

        appLimitBlock.setSessionDurationLimit(durationLimit);

        appLimitBlock.setId(id);
        appLimitBlock.setCooldownTimestamp(lastShownTimestamp);
        appLimitBlock.setBreakDurationMinutes(breakDuration);

        appLimitBlock.setWins(wins);
        appLimitBlock.setPaused(isPaused);
        appLimitBlock.setCanPause(canPause);

        // Date columns are applied only when the cursor has them, so rows still load before
        // addLogColumns has run.
        readAndApplyDatesLimit(cursor, appLimitBlock);


        return appLimitBlock;
    }

    /**
     * App limit block delete fnc
     *
     * @param id
     * @param db
     */
    public static void removeAppLimitBlock(int id, SQLiteDatabase db) {
        db.delete(TABLE_NAME, COL_ID + " = ? ", new String[]{String.valueOf(
                id
        )});
        // Removes the store entry that addAppSessionBlock created under the same id and tag.
        AllowedBlockStore.delete(id, "block_feature_interval", db);
    }

    /**
     * Overwrites wins with the given total rather than adding to it; an unknown id updates
     * nothing.
     */
    public static void saveBlockWins(int wins, int id, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COL_WINS, wins);


        db.update(AppSessionBlock.TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(
                id
        )});
    }

    public static void updateCanPause(int id, boolean canPause, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // ContentValues stores the boolean as 1 or 0, which readFromCursor turns back into a
        // boolean with its above-zero check.
        values.put(AppSessionBlock.COL_CAN_PAUSE, canPause);

        db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.COL_ID + " = ? ", new String[]{String.valueOf(
                id
        )});
    }

    public static void updateIsPaused(int id, boolean isPaused, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.COL_IS_PAUSED, isPaused);

        db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.COL_ID + " = ? ", new String[]{String.valueOf(
                id
        )});


    }

    public static void updateIsPausedAll(SQLiteDatabase db, final boolean isPaused) {
        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.COL_IS_PAUSED, isPaused);

        // A null where clause updates every row of the main table.
        db.update(AppSessionBlock.TABLE_NAME, values, null, null);
    }

    /**
     * The selected row keeps its current value; with rows 1, 2 and 3, selectedId 2 and isPaused
     * true, rows 1 and 3 become paused and row 2 is unchanged.
     */
    public static void updateIsPausedAllButThisID(int selectedId, final boolean isPaused, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.COL_IS_PAUSED, isPaused);

        db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.COL_ID + " != ? ", new String[]{String.valueOf(
                selectedId
        )});
    }

    public static void updateIsPausedList(List<Integer> ids, boolean isPaused, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.COL_IS_PAUSED, isPaused);

        int rowsAffected = 0;
        // Runs one update per id and sums the rows changed; ids with no row add nothing to the
        // count.
        for (Integer blockId : ids) {
            rowsAffected += db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.COL_ID + " = ? ", new String[]{String.valueOf(
                    blockId
            )});
        }

        if (rowsAffected == 0) {
            db.insertWithOnConflict(AppSessionBlock.TABLE_NAME, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Updates the row with this id; wins, isPaused, lastShownTimestamp and the date columns are
     * left as they were.
     */
    public static void updateLimitBlock(int id, String appPackage, int sessionDuration,
                                        int breakDuration, boolean canPause, SQLiteDatabase db) {


        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.APP_NAME, appPackage);
        values.put(AppSessionBlock.COL_DURATION_LIMIT, sessionDuration);
        values.put(AppSessionBlock.COL_BREAK_DURATION, breakDuration);
        values.put(AppSessionBlock.COL_CAN_PAUSE, canPause);


        int rowsAffected = db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.COL_ID + " = ? ", new String[]{String.valueOf(id)});
        // When no row had that id, the values are inserted as a new row, and because id is not
        // among the values the table assigns a new one.
        if (rowsAffected == 0) {
            db.insertWithOnConflict(AppSessionBlock.TABLE_NAME, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        }


    }


    public static void updateShownTimestampCooldown(SQLiteDatabase db, String packageName, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(AppSessionBlock.COL_SHOWN_TIMESTAMP_COOLDOWN, timestamp);

        // Every row whose appName equals packageName receives the timestamp.
        db.update(AppSessionBlock.TABLE_NAME, values, AppSessionBlock.APP_NAME + " = ? ", new String[]{packageName});
    }

    /**
     * Db upgrades below
     */
    public static void upgrade57(SQLiteDatabase db) {


        // The query serves only to inspect the column set; getColumnIndex returns -1 when wins is
        // missing, which triggers the ALTER.
        String QUERY = "SELECT * " +
                "FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(QUERY, null);

        int blockDuration = cursor.getColumnIndex(COL_WINS);

        if (blockDuration < 0) {
            String ALTER_TBL = "ALTER TABLE " +
                    TABLE_NAME + " ADD COLUMN " +
                    COL_WINS + " INTEGER";
            db.execSQL(ALTER_TBL);
        }
        cursor.close();

    }

    public static void upgrade60(SQLiteDatabase db) {


        String QUERY = "SELECT * " +
                "FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(QUERY, null);

        // Same presence check as upgrade57, applied to breakDuration.
        int blockDuration = cursor.getColumnIndex(COL_BREAK_DURATION);

        if (blockDuration < 0) {
            String ALTER_TBL = "ALTER TABLE " +
                    TABLE_NAME + " ADD COLUMN " +
                    COL_BREAK_DURATION + " INTEGER";
            db.execSQL(ALTER_TBL);
        }
        cursor.close();

    }

    public static void upgrade66(SQLiteDatabase db, Context context) {
        String ALTER_TBL = "ALTER TABLE " +
                TABLE_NAME + " ADD COLUMN " +
                COL_IS_PAUSED + " INTEGER;";
        try {

            // A failed ALTER is logged to analytics and printed, and the exception does not leave
            // this method.
            if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_IS_PAUSED, db))
                db.execSQL(ALTER_TBL);


        } catch (Exception e) {
            AnalyticsEvents.logStringEvent(AnalyticsEvents.UPGRADE_DB_EXCEPTION,
                    "exception: ", e.getMessage(), context);
            e.printStackTrace();
        }


    }

    public static void upgrade68(SQLiteDatabase db) {

        String ALTER_TBL = "ALTER TABLE " +
                TABLE_NAME + " ADD COLUMN " +
                COL_CAN_PAUSE + " INTEGER DEFAULT 1;";


        // DEFAULT 1 also fills existing rows, so blocks created before this column existed read
        // back as pausable.
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, COL_CAN_PAUSE, db))
            db.execSQL(ALTER_TBL);

    }


    /**
     * Default values fnc
     *
     * @param context
     */
    public static void writeDefaults(Context context) {
        AppTimerDbHelper db = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase database = db.getWritableDatabase();

        // Deletes every main-table row; the temp table is not touched.
        database.delete(TABLE_NAME, null, null);

    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getBreakDurationMinutes() {
        return breakDurationMinutes;
    }

    /**
     * Together with getTableName, tells blockShowSaveLog which table and key column to update.
     */
    @Override
    public String getColID() {
        return COL_ID;
    }

    public long getCooldownTimestamp() {
        return cooldownTimestamp;
    }


    public int getId() {
        return id;
    }

    public InstalledAppData getInstalledAppData() {
        return installedAppData;
    }

    public int getSessionDurationLimit() {
        return sessionDurationLimit;
    }

    /**
     * Holds whatever setSuggestionText last stored, or null if never set.
     */
    public String getSuggestionText() {
        return suggestionText;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public int getWins() {
        return wins;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * setters below
     */

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setBreakDurationMinutes(int breakDurationMinutes) {
        this.breakDurationMinutes = breakDurationMinutes;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void setCooldownTimestamp(long cooldownTimestamp) {
        this.cooldownTimestamp = cooldownTimestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstalledAppData(InstalledAppData installedAppData) {
        this.installedAppData = installedAppData;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setSessionDurationLimit(int sessionDurationLimit) {
        this.sessionDurationLimit = sessionDurationLimit;
    }

    public void setSuggestionText(String suggestionText) {
        this.suggestionText = suggestionText;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

}
