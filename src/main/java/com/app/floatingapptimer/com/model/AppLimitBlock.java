package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.ui.AllowedBlockStore;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/**
 * A daily time-limit rule, stored in tblAppLimitBlock: an app package (or the whole phone, with an
 * empty package) may be used for durationLimit minutes a day. A second table holds rows written by
 * addAppLimitBlockTempPurchase until copyTempStuffToNormal copies them over. Each main-table row
 * made by addAppLimitBlock gets an AllowedBlockStore entry under "block_feature_timelimit".
 */
public class AppLimitBlock extends BlockParentTable {

    private static String TABLE_NAME = "tblAppLimitBlock";

    private static String TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE = "tblAppLimitBlockTempTrialPurchase";

    private static String COL_ID = "id";
    private static String APP_NAME = "appName";
    private static String COL_DURATION_LIMIT = "durationLimit";
    private static String COL_WINS = "wins";
    private static String COL_IS_PAUSED = "isPaused";
    private static String COL_CAN_PAUSE = "canPause";
    private static String COL_WHOLE_PHONE = "wholePhone";

    int id;
    /**
     * Starts true, matching the column's DEFAULT 1.
     */
    boolean canPause = true;

    int wins;

    /**
     * Minutes a day.
     */
    int durationLimit;

    boolean isPaused;
    boolean wholePhone;
    String appPackage;

    InstalledAppData installedAppData;


    /**
     * methods for db operations below
     */

    public static void addAppLimitBlock(String appPackage, int durationLimit, boolean isWholePhone, boolean canPause, SQLiteDatabase db) {
        long rowID = db.insert(TABLE_NAME, null, buildValues(appPackage, durationLimit, isWholePhone, canPause));
        AllowedBlockStore.upsert(
                (int) rowID,
                "block_feature_timelimit",
                db
        );
    }

    /**
     * Same values as addAppLimitBlock, but written to the trial-purchase table and with no
     * AllowedBlockStore entry.
     */
    public static void addAppLimitBlockTempPurchase(String appPackage, int durationLimit, boolean isWholePhone, boolean canPause, SQLiteDatabase db) {
        db.insert(TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE, null, buildValues(appPackage, durationLimit, isWholePhone, canPause));
    }

    /**
     * Id, wins and pause state are left out, so the autoincrement and column defaults apply.
     */
    private static ContentValues buildValues(String appPackage, int durationLimit, boolean isWholePhone, boolean canPause) {
        ContentValues values = new ContentValues();
        values.put(APP_NAME, appPackage);
        values.put(COL_DURATION_LIMIT, durationLimit);
        values.put(COL_WHOLE_PHONE, isWholePhone);
        values.put(COL_CAN_PAUSE, canPause);
        return values;
    }

    /**
     * Each ALTER runs only when the column is missing, so calling this again changes nothing.
     */
    public static void addLogColumns(SQLiteDatabase db) {
        addColumnIfMissing(db, COL_DATE, "TEXT");
        addColumnIfMissing(db, COL_DATE_TIME, "TEXT");
    }

    private static void addColumnIfMissing(SQLiteDatabase db, String column, String type) {
        if (!AppTimerDbHelper.columnExists(TABLE_NAME, column, db))
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + column + " " + type);
    }

    /**
     * Copies every trial-purchase row into the main table. The columns are named, so the copies
     * get fresh ids in the main table. Temp rows stay until deleteTemptData runs, and copied rows
     * get no AllowedBlockStore entry.
     */
    public static void copyTempStuffToNormal(Context context) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        String columns = APP_NAME + ", " + COL_DURATION_LIMIT + ", " + COL_WINS + ", " + COL_IS_PAUSED + ", "
                + COL_CAN_PAUSE + ", " + COL_WHOLE_PHONE + ", " + COL_DATE + ", " + COL_DATE_TIME;
        db.execSQL("INSERT INTO " + TABLE_NAME + " (" + columns + ") "
                + "SELECT " + columns + " FROM " + TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE);
    }

    public static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper appTimerDbHelper) {
        createTable(sqLiteDatabase, appTimerDbHelper, TABLE_NAME);
    }

    /**
     * Same columns as createTable.
     */
    public static void createTableTempTrial(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper appTimerDbHelper) {
        createTable(sqLiteDatabase, appTimerDbHelper, TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE);
    }

    private static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper appTimerDbHelper, String tableName) {
        appTimerDbHelper.createTable(sqLiteDatabase, tableName,
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                APP_NAME + " TEXT",
                COL_DURATION_LIMIT + " INTEGER",
                COL_WINS + " INTEGER",
                COL_IS_PAUSED + " INTEGER",
                COL_CAN_PAUSE + " INTEGER DEFAULT 1",
                COL_WHOLE_PHONE + " INTEGER",
                COL_DATE + " TEXT",
                COL_DATE_TIME + " TEXT"
        );
    }

    /**
     * A null where clause deletes every row.
     */
    public static void deleteTemptData(SQLiteDatabase db) {
        db.delete(TABLE_NAME_TEMP_WHILE_TRIAL_PURCHASE, null, null);
    }

    /**
     * Returns all limit blocks, in id order, with their installed app data filled from the
     * package manager.
     *
     * @param excludePausedOne if true, paused blocks are left out.
     */
    public static List<AppLimitBlock> getAllActiveBlocks(Context context, SQLiteDatabase db, boolean excludePausedOne) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + COL_ID, null);
        return readBlocks(cursor, context, excludePausedOne);
    }

    /**
     * Paused filtering works as in getAllActiveBlocks.
     */
    public static List<AppLimitBlock> getAllActiveBlocksForApp(Context context, SQLiteDatabase db, boolean excludePausedOne, String appPackage) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + APP_NAME + " = ? ORDER BY " + COL_ID,
                new String[]{String.valueOf(appPackage)});
        return readBlocks(cursor, context, excludePausedOne);
    }

    /**
     * Reads every row of the cursor and closes it. Paused state is read before building the
     * object, so skipped rows avoid the package-manager lookup in readFromCursor.
     */
    private static List<AppLimitBlock> readBlocks(Cursor cursor, Context context, boolean excludePausedOne) {
        List<AppLimitBlock> blocks = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                final boolean isPaused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;
                if (!excludePausedOne || !isPaused)
                    blocks.add(readFromCursor(cursor, context));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return blocks;
    }

    public static List<Integer> getAllIds(Context context, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT " + COL_ID + " FROM " + TABLE_NAME, null);

        List<Integer> ids = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ids.add(cursor.getInt(cursor.getColumnIndex(COL_ID)));
                cursor.moveToNext();
            }
        }
        cursor.close();

        return ids;
    }

    /**
     * Returns null when no row has this id.
     */
    public static AppLimitBlock getBlockForID(Context context, SQLiteDatabase db, int id) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL_ID + " = ?",
                new String[]{String.valueOf(id)});

        AppLimitBlock ret = null;
        if (cursor.moveToFirst()) {
            ret = readFromCursor(cursor, context);
        }
        cursor.close();

        return ret;
    }

    /**
     * The most recently added block (highest id), holding only its id; all other fields keep their
     * defaults. Returns null on an empty table.
     */
    public static AppLimitBlock getLastBlock(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT " + COL_ID + " FROM " + TABLE_NAME
                + " ORDER BY " + COL_ID + " DESC LIMIT 1", null);

        AppLimitBlock appLimitBlock = null;
        if (cursor.moveToFirst()) {
            appLimitBlock = new AppLimitBlock();
            appLimitBlock.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
        }
        cursor.close();

        return appLimitBlock;
    }

    /**
     * Builds a block from the cursor's current row without moving the cursor. Each call asks the
     * package manager for app data. Flags are stored as integers, and any value above 0 counts as
     * true.
     */
    private static AppLimitBlock readFromCursor(Cursor cursor, Context context) {
        InstalledAppsHelper appsHelper = InstalledAppsHelper.getInstance(context);
        String appPackage = cursor.getString(cursor.getColumnIndex(APP_NAME));

        AppLimitBlock appLimitBlock = new AppLimitBlock();
        appLimitBlock.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
        appLimitBlock.setAppPackage(appPackage);
        appLimitBlock.setInstalledAppData(appsHelper.getAppDataFromPackageManager(appPackage));
        appLimitBlock.setDurationLimit(cursor.getInt(cursor.getColumnIndex(COL_DURATION_LIMIT)));
        appLimitBlock.setWins(cursor.getInt(cursor.getColumnIndex(COL_WINS)));
        appLimitBlock.setPaused(cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0);
        appLimitBlock.setCanPause(cursor.getInt(cursor.getColumnIndex(COL_CAN_PAUSE)) > 0);
        appLimitBlock.setWholePhone(cursor.getInt(cursor.getColumnIndex(COL_WHOLE_PHONE)) > 0);

        readAndApplyDatesLimit(cursor, appLimitBlock);

        return appLimitBlock;
    }

    /**
     * Removes the AllowedBlockStore entry under the same key used when the block was created.
     */
    public static void removeAppLimitBlock(int id, SQLiteDatabase db) {
        db.delete(TABLE_NAME, COL_ID + " = ? ", new String[]{String.valueOf(id)});
        AllowedBlockStore.delete(id, "block_feature_timelimit", db);
    }

    public static void saveBlockWins(int wins, int id, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COL_WINS, wins);

        db.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    public static void updateCanPause(int id, boolean canPause, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COL_CAN_PAUSE, canPause);

        db.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    public static void updateIsPaused(int id, boolean isPaused, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COL_IS_PAUSED, isPaused);

        db.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    public static void updateIsPausedAll(SQLiteDatabase db, final boolean isPaused) {
        ContentValues values = new ContentValues();
        values.put(COL_IS_PAUSED, isPaused);

        db.update(TABLE_NAME, values, null, null);
    }

    /**
     * Updates by id. If no row matches, a new row is inserted with these values; since id is not
     * among the values, it gets a fresh autoincrement id and no AllowedBlockStore entry. On update,
     * wins and pause state are left untouched.
     */
    public static void updateLimitBlock(int id, String appPackage, int durationLimit, boolean isWholePhone,
                                        boolean canPause, SQLiteDatabase db) {
        ContentValues values = buildValues(appPackage, durationLimit, isWholePhone, canPause);

        int rowsAffected = db.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});
        if (rowsAffected == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Db upgrades below. Each adds its column only when it is missing; a table made by
     * createTable already has them all.
     */
    public static void upgrade49(SQLiteDatabase db) {
        addColumnIfMissing(db, COL_WHOLE_PHONE, "INTEGER");
    }

    public static void upgrade56(SQLiteDatabase db) {
        addColumnIfMissing(db, COL_DURATION_LIMIT, "INTEGER");
    }

    public static void upgrade57(SQLiteDatabase db) {
        addColumnIfMissing(db, COL_WINS, "INTEGER");
    }

    public static void upgrade66(SQLiteDatabase db, Context context) {
        addColumnIfMissing(db, COL_IS_PAUSED, "INTEGER");
    }

    /**
     * DEFAULT 1 makes existing rows pausable after the upgrade, matching the createTable schema.
     */
    public static void upgrade68(SQLiteDatabase db) {
        addColumnIfMissing(db, COL_CAN_PAUSE, "INTEGER DEFAULT 1");
    }

    public String getAppPackage() {
        return appPackage;
    }

    @Override
    public String getColID() {
        return COL_ID;
    }

    public int getDurationLimit() {
        return durationLimit;
    }

    public int getId() {
        return id;
    }

    public InstalledAppData getInstalledAppData() {
        return installedAppData;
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

    public boolean isWholePhone() {
        return wholePhone;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public void setDurationLimit(int durationLimit) {
        this.durationLimit = durationLimit;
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

    public void setWholePhone(boolean wholePhone) {
        this.wholePhone = wholePhone;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }
}
