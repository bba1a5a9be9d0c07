/*
 * Stores schedule-based blocking profiles in SQLite and turns each table row into an object
 * holding two time windows, weekday flags, counters and mode flags, and back again. A main table
 * holds the live profiles. A second table with the same column list receives the rows that
 * saveProfile writes when its isTemptTrial flag is set; copyTempStuffToNormal moves those rows
 * across in one statement and deleteTemptData clears them. Full reads go through readProfile,
 * which also fetches the profile's app list from AppBlockingLookupTable, so each loaded profile
 * costs one extra lookup. The static add and upgrade methods add columns to an existing main
 * table, and each checks for the column first so it can run more than once.
 */
package com.app.floatingapptimer.com.apps_blocking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.analytics.AnalyticsEvents;
import app.ui.AllowedBlockStore;
import com.app.floatingapptimer.com.model.BlockParentTable;
import database.AppTimerDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BlockParentTable, which supplies the COL_DATE and COL_DATE_TIME names used below and
 * receives the table and id column names through the two overrides near the end.
 */
public class AppBlockingProfile extends BlockParentTable {
    private static String TABLE_NAME = "tblAppBlockingProfile";
    /**
     * Holds the same columns as TABLE_NAME in the same order. copyTempStuffToNormal copies with
     * SELECT *, which matches columns by position, so a column added to one create list must go in
     * the same place in the other.
     */
    private static String TABLE_NAME_TEMP_TRIAL = "tblAppBlockingProfileTempTrialPurchase";
    private static String COL_ID = "id";
    private static String COL_PROFILE_NAME = "profileName";
    private static String COL_EVENING_START_HOUR = "eveningStartHour";
    private static String COL_EVENING_START_MINUTE = "eveningStartMinute";
    private static String COL_MORNING_END_HOUR = "morningEndHour";
    private static String COL_MORNING_END_MINUTE = "morningEndMinute";
    /**
     * The B columns store a second start/end pair beside the first; createDefaultSleepSchedule
     * fills both pairs.
     */
    private static String COL_EVENING_START_HOUR_B = "eveningStartHourB";
    private static String COL_EVENING_START_MINUTE_B = "eveningStartMinuteB";
    private static String COL_MORNING_END_HOUR_B = "morningEndHourB";
    private static String COL_MORNING_END_MINUTE_B = "morningEndMinuteB";
    private static String COL_IS_APP_APPS = "isAppApps";
    private static String COL_IS_ALL_DAY = "isAllDay";
    private static String COL_IS_PERSISTIVE = "isPersistive";
    private static String COL_IS_PAUSED = "isPaused";
    private static String COL_BLOCKS = "blocks";
    private static String COL_SNOOZES = "snoozes";
    private static String COL_WINS = "wins";
    private static String COL_IS_MON = "isMon";
    private static String COL_IS_TUE = "isTue";
    private static String COL_IS_WED = "isWed";
    private static String COL_IS_THUR = "isThur";
    private static String COL_IS_FRI = "isFri";
    private static String COL_IS_SAT = "isSat";
    private static String COL_IS_SUN = "isSun";
    private static String COL_IS_PHONE_BLOCK = "isPhoneBlock";
    /**
     * Declared with DEFAULT 1 in both create lists and in upgrade68, so a row that never had this
     * value written reads back as pausable.
     */
    private static String COL_CAN_PAUSE = "canPause";
    private static String COL_IS_SLEEPING_SCHEDULE = "isSleepingSchedule";
    private static String COL_IS_SUGGESTED_SLEEP_SCHEDULE = "isSuggestedSleepSchedule";
    private static String COL_SLEEP_SUGGESTION_TURNED_OFF = "sleepSuggestionTurnedOff";
    /**
     * Instance fields mirror the columns one to one, with three exceptions. isPhoneBlock is
     * exposed through isWholePhone and setWholePhone. apps is not a column at all. The inherited
     * date columns have no field.
     */
    String profileName;
    int id;
    int eveningStartHour;
    int eveningStartMinute;
    int morningEndHour;
    int morningEndMinute;
    int eveningStartHourB;
    int eveningStartMinuteB;
    int morningEndHourB;
    int morningEndMinuteB;
    boolean canPause;
    boolean isPaused;
    boolean isAllDay;
    boolean isAppApps;
    boolean isPersistive;
    int snoozes;
    int wins;
    int blocks;
    boolean isMon;
    boolean isTuesday;
    boolean isWednesday;
    boolean isThursday;
    boolean isFriday;
    boolean isSaturday;
    boolean isSunday;
    boolean isPhoneBlock;
    boolean isSleepingSchedule;
    boolean isSuggestedSleepSchedule;
    boolean sleepSuggestionTurnedOff;

    /**
     * Raw list that readProfile fills with whatever
     * AppBlockingLookupTable.getInstalledAppsForProfile returns; the public constructor leaves it
     * null.
     */
    List apps;

    /**
     * Builds an unsaved profile with id 0 and a null apps list. Its last three booleans come in
     * the order isSleepingSchedule, isSuggestedSleepSchedule, sleepSuggestionTurnedOff, which
     * differs from the private constructor, so arguments must be matched by position against this
     * signature.
     */
    public AppBlockingProfile(String profileName, int evHr, int evMin, int emHr, int emMin, int evHrb, int evMinb, int emHrb, int emMinb,
                       boolean isPaused,
                       boolean isAllDay, boolean isAppApps, boolean isPersistive, int snoozes, int wins, int blocks, boolean isMon, boolean isTue, boolean isWed,
                       boolean isThur,
                       boolean isFri, boolean isSat, boolean isSun, boolean isPhone, boolean canPause,
                       boolean isSleepingSchedule, boolean isSuggestedSleepSchedule, boolean sleepSuggestionTurnedOff) {

        this.profileName = profileName;
        this.eveningStartHour = evHr;
        this.eveningStartMinute = evMin;
        this.morningEndHour = emHr;
        this.morningEndMinute = emMin;
        this.eveningStartHourB = evHrb;
        this.eveningStartMinuteB = evMinb;
        this.morningEndHourB = emHrb;
        this.morningEndMinuteB = emMinb;
        this.isPaused = isPaused;
        this.isAllDay = isAllDay;
        this.isAppApps = isAppApps;
        this.isPersistive = isPersistive;
        this.snoozes = snoozes;
        this.wins = wins;
        this.blocks = blocks;
        this.isMon = isMon;
        this.isTuesday = isTue;
        this.isWednesday = isWed;
        this.isThursday = isThur;
        this.isFriday = isFri;
        this.isSaturday = isSat;
        this.isSunday = isSun;
        this.isPhoneBlock = isPhone;
        this.canPause = canPause;
        this.isSleepingSchedule = isSleepingSchedule;
        this.isSuggestedSleepSchedule = isSuggestedSleepSchedule;
        this.sleepSuggestionTurnedOff = sleepSuggestionTurnedOff;

    }

    /**
     * Used by readProfile to rebuild a stored row. Here sleepSuggestionTurnedOff comes before
     * isSuggestedSleepSchedule, the reverse of the public constructor, and readProfile passes its
     * values in this order.
     */
    private AppBlockingProfile(String profileName, int id, int evHr, int evMin, int emHr, int emMin, int evHrb, int evMinb, int emHrb, int emMinb,
                       boolean isPaused,
                       boolean isAllDay, boolean isAppApps, boolean isPersistive, int snoozes, int wins, int blocks, boolean isMon, boolean isTue, boolean isWed,
                       boolean isThur,
                       boolean isFri, boolean isSat, boolean isSun, boolean isPhone, boolean canPause,
                       boolean isSleepingSchedule, boolean sleepSuggestionTurnedOff, boolean isSuggestedSleepSchedule, List apps) {

        this.profileName = profileName;
        this.id = id;
        this.eveningStartHour = evHr;
        this.eveningStartMinute = evMin;
        this.morningEndHour = emHr;
        this.morningEndMinute = emMin;
        this.eveningStartHourB = evHrb;
        this.eveningStartMinuteB = evMinb;
        this.morningEndHourB = emHrb;
        this.morningEndMinuteB = emMinb;
        this.canPause = canPause;
        this.isPaused = isPaused;
        this.isAllDay = isAllDay;
        this.isAppApps = isAppApps;
        this.isPersistive = isPersistive;
        this.snoozes = snoozes;
        this.wins = wins;
        this.blocks = blocks;
        this.isMon = isMon;
        this.isTuesday = isTue;
        this.isWednesday = isWed;
        this.isThursday = isThur;
        this.isFriday = isFri;
        this.isSaturday = isSat;
        this.isSunday = isSun;
        this.isPhoneBlock = isPhone;
        this.isSleepingSchedule = isSleepingSchedule;
        this.isSuggestedSleepSchedule = isSuggestedSleepSchedule;
        this.sleepSuggestionTurnedOff = sleepSuggestionTurnedOff;
        this.apps = apps;
    }

    /**
     * Reads the row the cursor already points at and never moves it, so callers position and
     * advance the cursor themselves. The profileId argument only selects the app list; the id
     * field comes from the row's own id column. Each INTEGER flag becomes true when its value is
     * above zero, so 1 gives true and 0 gives false.
     */
    private static AppBlockingProfile readProfile(Cursor cursor, Context context, int profileId) {
        List list = AppBlockingLookupTable.getInstalledAppsForProfile(context, profileId);
        boolean paused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;
        int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
        int evHr = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_HOUR));
        int evMin = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_MINUTE));
        String profileName = cursor.getString(cursor.getColumnIndex(COL_PROFILE_NAME));
        int emHr = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_HOUR));
        int emMin = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_MINUTE));
        int evHrb = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_HOUR_B));
        int evMinb = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_MINUTE_B));
        int emHrb = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_HOUR_B));
        int emMinb = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_MINUTE_B));
        boolean isApps = cursor.getInt(cursor.getColumnIndex(COL_IS_APP_APPS)) > 0;
        boolean isAllDay = cursor.getInt(cursor.getColumnIndex(COL_IS_ALL_DAY)) > 0;
        boolean isPersistive = cursor.getInt(cursor.getColumnIndex(COL_IS_PERSISTIVE)) > 0;
        boolean canPause = cursor.getInt(cursor.getColumnIndex(COL_CAN_PAUSE)) > 0;
        boolean isSleepingSchedule = cursor.getInt(cursor.getColumnIndex(COL_IS_SLEEPING_SCHEDULE)) > 0;
        boolean isSuggestedBlock = cursor.getInt(cursor.getColumnIndex(COL_IS_SUGGESTED_SLEEP_SCHEDULE)) > 0;
        boolean sleepSuggestionTurnedOff = cursor.getInt(cursor.getColumnIndex(COL_SLEEP_SUGGESTION_TURNED_OFF)) > 0;

        int blocks = cursor.getInt(cursor.getColumnIndex(COL_BLOCKS));
        int wins = cursor.getInt(cursor.getColumnIndex(COL_WINS));

        int snoozes = cursor.getInt(cursor.getColumnIndex(COL_SNOOZES));
        boolean isMon = cursor.getInt(cursor.getColumnIndex(COL_IS_MON)) > 0;
        boolean isTue = cursor.getInt(cursor.getColumnIndex(COL_IS_TUE)) > 0;
        boolean isWed = cursor.getInt(cursor.getColumnIndex(COL_IS_WED)) > 0;
        boolean isThur = cursor.getInt(cursor.getColumnIndex(COL_IS_THUR)) > 0;
        boolean isFri = cursor.getInt(cursor.getColumnIndex(COL_IS_FRI)) > 0;
        boolean isSat = cursor.getInt(cursor.getColumnIndex(COL_IS_SAT)) > 0;
        boolean isSun = cursor.getInt(cursor.getColumnIndex(COL_IS_SUN)) > 0;
        boolean isPhone = cursor.getInt(cursor.getColumnIndex(COL_IS_PHONE_BLOCK)) > 0;
        return new AppBlockingProfile(profileName, id, evHr, evMin, emHr, emMin, evHrb, evMinb, emHrb, emMinb, paused, isAllDay, isApps, isPersistive, snoozes,
                wins, blocks, isMon, isTue, isWed, isThur, isFri, isSat, isSun, isPhone, canPause, isSleepingSchedule, sleepSuggestionTurnedOff,
                isSuggestedBlock, list);

    }

    /**
     * Writes every column except id, the paused flag and the date columns. An update therefore
     * keeps the row's stored paused value, and an insert leaves it unset; pausing changes only
     * through updateIsPaused and updateIsPausedAll. With a null profile, nothing is written and 0
     * is returned.
     */
    public static int saveProfile(AppBlockingProfile profile, boolean isEditMode, int id, Context context, boolean isTemptTrial) {
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        int index = 0;
        if (profile != null) {
            index = id;
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_PROFILE_NAME, profile.getProfileName());
            contentValues.put(COL_EVENING_START_HOUR, profile.getEveningStartHour());
            contentValues.put(COL_EVENING_START_MINUTE, profile.getEveningStartMinute());
            contentValues.put(COL_MORNING_END_HOUR, profile.getMorningEndHour());
            contentValues.put(COL_MORNING_END_MINUTE, profile.getMorningEndMinute());
            contentValues.put(COL_EVENING_START_HOUR_B, profile.getEveningStartHourB());
            contentValues.put(COL_EVENING_START_MINUTE_B, profile.getEveningStartMinuteB());
            contentValues.put(COL_MORNING_END_HOUR_B, profile.getMorningEndHourB());
            contentValues.put(COL_MORNING_END_MINUTE_B, profile.getMorningEndMinuteB());

            contentValues.put(COL_BLOCKS, profile.getBlocks());
            contentValues.put(COL_WINS, profile.getWins());
            contentValues.put(COL_SNOOZES, profile.getSnoozes());

            contentValues.put(COL_IS_APP_APPS, profile.isAppApps());
            contentValues.put(COL_IS_ALL_DAY, profile.isAllDay());
            contentValues.put(COL_IS_PERSISTIVE, profile.isPersistive());
            contentValues.put(COL_CAN_PAUSE, profile.isCanPause());

            contentValues.put(COL_IS_MON, profile.isMon());
            contentValues.put(COL_IS_TUE, profile.isTuesday());
            contentValues.put(COL_IS_WED, profile.isWednesday());
            contentValues.put(COL_IS_THUR, profile.isThursday());
            contentValues.put(COL_IS_FRI, profile.isFriday());
            contentValues.put(COL_IS_SAT, profile.isSaturday());
            contentValues.put(COL_IS_SUN, profile.isSunday());
            contentValues.put(COL_IS_PHONE_BLOCK, profile.isWholePhone());
            contentValues.put(COL_IS_SLEEPING_SCHEDULE, profile.isSleepingSchedule());
            contentValues.put(COL_IS_SUGGESTED_SLEEP_SCHEDULE, profile.isSuggestedSleepSchedule());
            contentValues.put(COL_SLEEP_SUGGESTION_TURNED_OFF, profile.isSleepSuggestionTurnedOff());

            long result;
            // In edit mode the row with the given id is updated and that id is returned. If no row
            // has that id, the values are inserted instead and the new row id is returned. Because
            // id is not among the values, the new row takes the next AUTOINCREMENT id, not the one
            // passed in. For example, editing id 5 when no row 5 exists and ids up to 9 have been
            // handed out returns 10.
            if (isEditMode) {
                int edited = database.update(isTemptTrial ? TABLE_NAME_TEMP_TRIAL : TABLE_NAME, contentValues, COL_ID + " = ? ", new String[]{String.valueOf(id)});
                // Counts the rows changed; id is the primary key, so the count is 0 or 1.
                if (edited == 0) {
                    result = database.insertWithOnConflict(isTemptTrial ? TABLE_NAME_TEMP_TRIAL : TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    index = (int) result;
                }
            } else {
                // insertWithOnConflict returns the new row id, or -1 on failure, and that value is
                // cast to int and returned as it is.
                result = database.insertWithOnConflict(isTemptTrial ? TABLE_NAME_TEMP_TRIAL : TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                index = (int) result;

            }
            // Registers the returned index in AllowedBlockStore under the "block_feature_schedule"
            // key, but only for main-table profiles that are not the suggested sleep schedule;
            // deleteProfile removes the same entry.
            if (!isTemptTrial && !profile.isSuggestedSleepSchedule()) {
                AllowedBlockStore.upsert(index, "block_feature_schedule", database);
            }
        }
        return index;
    }


    /**
     * Always inserts into the main table and never the trial table. It writes the returned row id
     * back into the profile with setId so the caller can use it afterwards. Unlike saveProfile, it
     * never touches AllowedBlockStore. Like saveProfile, it leaves the paused flag out. A null
     * profile gives 0.
     */
    public static int insertProfile(AppBlockingProfile profile, Context context) {
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        int index = 0;
        if (profile != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_PROFILE_NAME, profile.getProfileName());
            contentValues.put(COL_EVENING_START_HOUR, profile.getEveningStartHour());
            contentValues.put(COL_EVENING_START_MINUTE, profile.getEveningStartMinute());
            contentValues.put(COL_MORNING_END_HOUR, profile.getMorningEndHour());
            contentValues.put(COL_MORNING_END_MINUTE, profile.getMorningEndMinute());
            contentValues.put(COL_EVENING_START_HOUR_B, profile.getEveningStartHourB());
            contentValues.put(COL_EVENING_START_MINUTE_B, profile.getEveningStartMinuteB());
            contentValues.put(COL_MORNING_END_HOUR_B, profile.getMorningEndHourB());
            contentValues.put(COL_MORNING_END_MINUTE_B, profile.getMorningEndMinuteB());

            contentValues.put(COL_BLOCKS, profile.getBlocks());
            contentValues.put(COL_WINS, profile.getWins());
            contentValues.put(COL_SNOOZES, profile.getSnoozes());

            contentValues.put(COL_IS_APP_APPS, profile.isAppApps());
            contentValues.put(COL_IS_ALL_DAY, profile.isAllDay());
            contentValues.put(COL_IS_PERSISTIVE, profile.isPersistive());
            contentValues.put(COL_CAN_PAUSE, profile.isCanPause());

            contentValues.put(COL_IS_MON, profile.isMon());
            contentValues.put(COL_IS_TUE, profile.isTuesday());
            contentValues.put(COL_IS_WED, profile.isWednesday());
            contentValues.put(COL_IS_THUR, profile.isThursday());
            contentValues.put(COL_IS_FRI, profile.isFriday());
            contentValues.put(COL_IS_SAT, profile.isSaturday());
            contentValues.put(COL_IS_SUN, profile.isSunday());
            contentValues.put(COL_IS_PHONE_BLOCK, profile.isWholePhone());
            contentValues.put(COL_IS_SLEEPING_SCHEDULE, profile.isSleepingSchedule());
            contentValues.put(COL_IS_SUGGESTED_SLEEP_SCHEDULE, profile.isSuggestedSleepSchedule());
            contentValues.put(COL_SLEEP_SUGGESTION_TURNED_OFF, profile.isSleepSuggestionTurnedOff());

            // id is not among the values, so each call adds a new AUTOINCREMENT row, and the
            // replace rule has no existing id to collide with.
            long result = database.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            index = (int) result;

        }
        if (profile != null) {
            profile.setId(index);
        }
        return index;
    }


    /**
     * Adds a column to the main table only when AppTimerDbHelper.columnExists reports it missing,
     * so a second run of the same upgrade does nothing. colName and type go straight into the
     * statement text, and the trial table is never altered here.
     */
    public static void addColumn(SQLiteDatabase database, String colName, String type) {

        String addColName = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + colName + " " + type;
        boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, colName, database);
        if (!exists) {
            database.execSQL(addColName);
        }
    }


    /**
     * Adds the two inherited date text columns, checking each on its own, so a table that already
     * has one still gets the other.
     */
    public static void addLogColumns(SQLiteDatabase database) {
        String addColName = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_DATE + " TEXT";
        boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_DATE, database);
        if (!exists) {
            database.execSQL(addColName);
        }

        addColName = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_DATE_TIME + " TEXT";
        exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_DATE_TIME, database);
        if (!exists) {
            database.execSQL(addColName);
        }

    }


    /**
     * Builds the suggested sleep profile without saving it. The first pair runs 22:00 to 0:00 and
     * the B pair 0:00 to 7:00. Monday to Friday are on and Saturday and Sunday off. isAppApps and
     * canPause are true, blocks is 1, and isSuggestedSleepSchedule is true while
     * isSleepingSchedule stays false. Because of the suggested flag, saveProfile skips
     * AllowedBlockStore for it, and getProfiles and getAllIds leave it out. The name comes from a
     * string resource.
     */
    public static AppBlockingProfile createDefaultSleepSchedule(Context context) {
        return new AppBlockingProfile(context.getString(com.app.floatingapptimer.com.R.string.sleep_schedule_block), 22, 0, 0, 0, 0, 0, 7, 0,
                false, false, true, false, 0, 0, 1, true, true, true, true, true, false, false, false, true, false, true, false);

    }

    /**
     * Appends every trial row to the main table, id included, matching columns by position. The
     * trial table is not emptied here; deleteTemptData does that as a separate step.
     */
    public static void copyTempStuffToNormal(Context context) {
        String statement = "INSERT INTO " + TABLE_NAME + " SELECT * FROM " + TABLE_NAME_TEMP_TRIAL;
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        database.execSQL(statement);
    }


    /**
     * Creates the main table through the helper. Only canPause has a default, so any other flag or
     * counter column left out of an insert holds NULL.
     */
    public static void createTable(SQLiteDatabase database, AppTimerDbHelper helper) {
        helper.createTable(database, TABLE_NAME, new String[]{COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_PROFILE_NAME + " TEXT", COL_EVENING_START_HOUR + " INTEGER",
                COL_EVENING_START_MINUTE + " INTEGER",
                COL_MORNING_END_HOUR + " INTEGER", COL_MORNING_END_MINUTE + " INTEGER", COL_EVENING_START_HOUR_B + " INTEGER",
                COL_EVENING_START_MINUTE_B + " INTEGER",
                COL_MORNING_END_HOUR_B + " INTEGER",
                COL_MORNING_END_MINUTE_B + " INTEGER", COL_BLOCKS + " INTEGER",
                COL_SNOOZES + " INTEGER",
                COL_WINS + " INTEGER",
                COL_DATE + " TEXT",
                COL_DATE_TIME + " TEXT",
                COL_IS_PERSISTIVE + " INTEGER",
                COL_IS_PAUSED + " INTEGER",
                COL_IS_PHONE_BLOCK + " INTEGER",
                COL_IS_APP_APPS + " INTEGER",
                COL_IS_ALL_DAY + " INTEGER", COL_IS_MON + " INTEGER", COL_IS_TUE + " INTEGER",
                COL_IS_WED + " INTEGER",
                COL_IS_THUR + " INTEGER",
                COL_IS_FRI + " INTEGER",
                COL_IS_SAT + " INTEGER",
                COL_CAN_PAUSE + " INTEGER DEFAULT 1",
                COL_IS_SLEEPING_SCHEDULE + " INTEGER",
                COL_IS_SUGGESTED_SLEEP_SCHEDULE + " INTEGER",
                COL_SLEEP_SUGGESTION_TURNED_OFF + " INTEGER",
                COL_IS_SUN + " INTEGER"});

    }

    /**
     * Built from the same column list as createTable, in the same order, so SELECT * rows from
     * this table line up with the main table.
     */
    public static void createTableTempTrial(SQLiteDatabase database, AppTimerDbHelper helper) {
        helper.createTable(database, TABLE_NAME_TEMP_TRIAL, new String[]{COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_PROFILE_NAME + " TEXT",
                COL_EVENING_START_HOUR + " INTEGER",
                COL_EVENING_START_MINUTE + " INTEGER",
                COL_MORNING_END_HOUR + " INTEGER",
                COL_MORNING_END_MINUTE + " INTEGER",
                COL_EVENING_START_HOUR_B + " INTEGER",
                COL_EVENING_START_MINUTE_B + " INTEGER",
                COL_MORNING_END_HOUR_B + " INTEGER",
                COL_MORNING_END_MINUTE_B + " INTEGER",
                COL_BLOCKS + " INTEGER",
                COL_SNOOZES + " INTEGER",
                COL_WINS + " INTEGER",
                COL_DATE + " TEXT",
                COL_DATE_TIME + " TEXT",
                COL_IS_PERSISTIVE + " INTEGER",
                COL_IS_PAUSED + " INTEGER",
                COL_IS_PHONE_BLOCK + " INTEGER",
                COL_IS_APP_APPS + " INTEGER",
                COL_IS_ALL_DAY + " INTEGER",
                COL_IS_MON + " INTEGER",
                COL_IS_TUE + " INTEGER",
                COL_IS_WED + " INTEGER",
                COL_IS_THUR + " INTEGER",
                COL_IS_FRI + " INTEGER",
                COL_IS_SAT + " INTEGER",
                COL_CAN_PAUSE + " INTEGER DEFAULT 1",
                COL_IS_SLEEPING_SCHEDULE + " INTEGER",
                COL_IS_SUGGESTED_SLEEP_SCHEDULE + " INTEGER",
                COL_SLEEP_SUGGESTION_TURNED_OFF + " INTEGER",

                COL_IS_SUN + " INTEGER"});

    }


    /**
     * Deletes the main-table row with the profile's id, then the AllowedBlockStore entry that
     * saveProfile added for it. A null profile throws before anything is deleted. Trial rows and
     * lookup-table rows are not touched here.
     */
    public static void deleteProfile(Context context, AppBlockingProfile profile) {
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        database.delete(TABLE_NAME, COL_ID + " =? ", new String[]{String.valueOf(profile.getId())});
        AllowedBlockStore.delete(profile.getId(), "block_feature_schedule", database);
    }


    /**
     * Deletes every row of the trial table, since there is no where clause; the table itself
     * remains.
     */
    public static void deleteTemptData(SQLiteDatabase database) {
        database.delete(TABLE_NAME_TEMP_TRIAL, null, null);
    }

    /**
     * Looks up the profile ids linked to a package key, then loads each one with getProfileById,
     * which costs one query per id plus its app lookup. Ids with no matching row are dropped.
     * Unlike getProfiles, no paused or suggested filter applies, and the result keeps the order of
     * the id list.
     */
    public static List getProfilesForKey(String key, Context context) {

        List integers = AppBlockingLookupTable.getProfileIdsForPackage(context, key);


        List profiles = new ArrayList<>();
        // The lookup returns a raw List, and the loop treats each element as an Integer.
        for (Integer i : (List<Integer>) integers) {
            AppBlockingProfile p = getProfileById(context, i);
            if (p != null) {
                profiles.add(p);
            }

        }
        return profiles;

    }


    public static List getProfiles(Context context, boolean isPausedExcluded) {
        List profiles = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME;

        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        // When moveToFirst fails, the result is empty and an empty list is returned.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
                boolean paused = cursor.getInt(cursor.getColumnIndex(COL_IS_PAUSED)) > 0;
                boolean suggestedBlock = cursor.getInt(cursor.getColumnIndex(COL_IS_SUGGESTED_SLEEP_SCHEDULE)) > 0;
                // With isPausedExcluded false every row passes this test; with it true, only rows
                // not marked paused pass.
                boolean addProfile = isPausedExcluded ? !paused : true;
                // The suggested sleep schedule is left out here whatever the flag says;
                // getSuggestedSleepSchedule is the reader for it.
                if (addProfile && !suggestedBlock) {
                    int profileId = cursor.getInt(cursor.getColumnIndex(COL_ID));
                    AppBlockingProfile profile = readProfile(cursor, context, profileId);
                    profiles.add(profile);
                }

                cursor.moveToNext();
            }
        }
        cursor.close();

        return profiles;
    }

    /**
     * Returns the ids of the main-table rows whose suggested flag equals 0. A row holding NULL
     * there, such as one stored before that column was added and never rewritten, does not satisfy
     * = 0 in SQL and is not returned.
     */
    public static List getAllIds(Context context, SQLiteDatabase database) {
        String query = "SELECT " + COL_ID + " FROM " + TABLE_NAME + " WHERE " + COL_IS_SUGGESTED_SLEEP_SCHEDULE + " = 0";


        Cursor cursor = database.rawQuery(query, null);
        List integers = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                int eventId = cursor.getInt(cursor.getColumnIndex(COL_ID));
                integers.add(eventId);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return integers;
    }

    /**
     * Loads the first main-table row with id i, together with its app list, or returns null when
     * no row matches. The cursor is closed on both paths.
     */
    public static AppBlockingProfile getProfileById(Context context, int i) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_ID + " = '" + i + "' ";
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {

            AppBlockingProfile profile = readProfile(cursor, context, i);
            cursor.close();
            return profile;
        }
        cursor.close();
        return null;
    }


    /**
     * Sets only the sleepSuggestionTurnedOff column of one main-table row; when no row has that
     * id, nothing is written.
     */
    public static void updateSleepSuggestionTurnedOff(boolean suggestedSleepTurnedOffMode, int id, SQLiteDatabase database) {
        ContentValues cv = new ContentValues();
        cv.put(COL_SLEEP_SUGGESTION_TURNED_OFF, suggestedSleepTurnedOffMode);
        database.update(TABLE_NAME, cv, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Returns a bare profile holding only the id of the first row the query yields with suggested
     * flag '0'. Every other field keeps its default and apps stays null, so only getId is
     * meaningful. Returns null when no such row exists.
     */
    public static AppBlockingProfile getFirstUserProfile(SQLiteDatabase database) {

        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_IS_SUGGESTED_SLEEP_SCHEDULE + " = '0' ";
        AppBlockingProfile profile = null;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {

            profile = new AppBlockingProfile();
            profile.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));

        }
        cursor.close();
        return profile;
    }

    /**
     * Adds the four B columns one at a time, skipping any already present. An exception from any
     * step is logged as an UPGRADE_DB_EXCEPTION analytics event and swallowed. The columns after
     * the failing one are then not added on that run, and a later run adds them through the same
     * checks.
     */
    public static void addHourBColumns(SQLiteDatabase database, Context context) {

        String alterTableEvHrb = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_EVENING_START_HOUR_B +
                " INTEGER;";
        String alterTableEmHrb = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_MORNING_END_HOUR_B +
                " INTEGER;";
        String alterTableEvMinB = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_EVENING_START_MINUTE_B +
                " INTEGER;";
        String alterTableEmMinB = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_MORNING_END_MINUTE_B +
                " INTEGER;";

        try {


            boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_EVENING_START_HOUR_B, database);
            if (!exists) {
                database.execSQL(alterTableEvHrb);
            }
            exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_MORNING_END_HOUR_B, database);
            if (!exists) {
                database.execSQL(alterTableEmHrb);
            }
            exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_EVENING_START_MINUTE_B, database);
            if (!exists) {
                database.execSQL(alterTableEvMinB);
            }
            exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_MORNING_END_MINUTE_B, database);
            if (!exists) {
                database.execSQL(alterTableEmMinB);
            }

        } catch (Exception e) {
            AnalyticsEvents.logStringEvent(AnalyticsEvents.UPGRADE_DB_EXCEPTION, "exception: ", e.getMessage(), context);
            e.printStackTrace();
        }
    }


    /**
     * Counts every main-table row, paused rows and suggested sleep rows included, so the count can
     * be larger than the list getProfiles returns. Returns 0 if rawQuery gives null.
     */
    public static int countProfiles(Context context) {
        String query = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            int i = cursor.getCount();
            cursor.close();
            return i;
        } else {
            return 0;
        }
    }

    /**
     * Adds the suggested flag column with no default, so existing rows hold NULL there, which the
     * '0' tests in getAllIds and getFirstUserProfile do not match.
     */
    public static void addSuggestedSleepColumn(SQLiteDatabase database) {
        addColumn(database, COL_IS_SUGGESTED_SLEEP_SCHEDULE, "INTEGER");
    }

    public static void addSleepSuggestionTurnedOffColumn(SQLiteDatabase database) {
        addColumn(database, COL_SLEEP_SUGGESTION_TURNED_OFF, "INTEGER");
    }

    /**
     * Returns the first row flagged as the sleeping schedule, with its app list, or null. Only one
     * row is read even when several carry the flag.
     */
    public static AppBlockingProfile getSleepingSchedule(Context context) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_IS_SLEEPING_SCHEDULE + " = '1' ";
        AppBlockingProfile profile = null;
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0 && !cursor.isAfterLast()) {


            int id = cursor.getInt(cursor.getColumnIndex(COL_ID));

            profile = readProfile(cursor, context, id);
        }
        cursor.close();
        return profile;
    }

    /**
     * Uses the same check-then-alter pattern as addColumn, here for the sleeping-schedule flag.
     */
    public static void addSleepingScheduleColumn(SQLiteDatabase database) {
        String addColName = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_IS_SLEEPING_SCHEDULE + " INTEGER";
        boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_IS_SLEEPING_SCHEDULE, database);
        if (!exists) {
            database.execSQL(addColName);
        }
    }

    /**
     * Works like getSleepingSchedule but selects on the suggested flag, returning the row that
     * getProfiles and getAllIds leave out.
     */
    public static AppBlockingProfile getSuggestedSleepSchedule(Context context) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_IS_SUGGESTED_SLEEP_SCHEDULE + " = '1' ";
        AppBlockingProfile profile = null;
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0 && !cursor.isAfterLast()) {


            int id = cursor.getInt(cursor.getColumnIndex(COL_ID));

            profile = readProfile(cursor, context, id);
        }
        cursor.close();
        return profile;
    }

    /**
     * Detects the column by running SELECT * and asking the cursor for its index, which is -1 when
     * the column is absent, instead of calling columnExists. The cursor is opened only for its
     * column names and is closed after the ALTER.
     */
    public static void addPersistiveColumn(SQLiteDatabase database) {
        String userTable = "SELECT * FROM " + TABLE_NAME;

        Cursor c;
        c = database.rawQuery(userTable, null);
        int ii = c.getColumnIndex(COL_IS_PERSISTIVE);
        if (ii < 0) {
            database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_IS_PERSISTIVE + " INTEGER ");
        }

        c.close();

    }

    /**
     * Uses the same cursor-based column check as addPersistiveColumn, here for the phone-block
     * column.
     */
    public static void addPhoneBlockColumn(SQLiteDatabase database) {
        String s = "SELECT * FROM " + TABLE_NAME;

        Cursor c;
        c = database.rawQuery(s, null);
        int ii = c.getColumnIndex(COL_IS_PHONE_BLOCK);
        if (ii < 0) {
            database.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_IS_PHONE_BLOCK + " INTEGER ");
        }

        c.close();

    }

    /**
     * Writes only the wins counter of one main-table row and leaves blocks and snoozes as stored,
     * without loading the profile first.
     */
    public static void saveBlockWins(int wins, int id, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(COL_WINS, wins);
        // With no matching row, nothing changes and nothing is inserted.
        database.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});

    }

    /**
     * Update only: changes one row's canPause column and inserts nothing when the id is absent.
     */
    public static void updateCanPause(int id, boolean canPause, SQLiteDatabase database) {
        ContentValues cv = new ContentValues();
        cv.put(COL_CAN_PAUSE, canPause);
        database.update(TABLE_NAME, cv, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Update only. With no matching row, nothing changes and nothing is inserted.
     */
    public static void updateIsPaused(int id, boolean isPaused, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(COL_IS_PAUSED, isPaused);
        database.update(TABLE_NAME, values, COL_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Sets the paused column on every main-table row in one statement; trial-table rows are
     * unchanged.
     */
    public static void updateIsPausedAll(SQLiteDatabase database, boolean paused) {
        ContentValues values = new ContentValues();
        values.put(COL_IS_PAUSED, paused);
        database.update(TABLE_NAME, values, null, null);
    }

    /**
     * Adds the paused column with no default, so profiles stored before it hold NULL until
     * updateIsPaused or updateIsPausedAll writes them. Failures are logged to analytics and
     * swallowed.
     */
    public static void upgrade66(SQLiteDatabase database, Context context) {
        String alterTableQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_IS_PAUSED +
                " INTEGER;";
        try {
            boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_IS_PAUSED, database);
            if (!exists) {
                database.execSQL(alterTableQuery);
            }


        } catch (Exception e) {
            AnalyticsEvents.logStringEvent(AnalyticsEvents.UPGRADE_DB_EXCEPTION, "exception: ", e.getMessage(), context);
            e.printStackTrace();
        }
    }


    /**
     * Unlike upgrade66, there is no try block, so a failing ALTER reaches the caller. DEFAULT 1
     * gives every existing row canPause 1, which readProfile reads as true.
     */
    public static void upgrade68(SQLiteDatabase database) {
        String alterTableQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_CAN_PAUSE +
                " INTEGER DEFAULT 1;";
        boolean exists = AppTimerDbHelper.columnExists(TABLE_NAME, COL_CAN_PAUSE, database);
        if (!exists) {
            database.execSQL(alterTableQuery);
        }
    }


    public boolean isMon() {
        return isMon;
    }

    public boolean isPersistive() {
        return isPersistive;
    }

    public boolean isSaturday() {
        return isSaturday;
    }

    public boolean isSleepSuggestionTurnedOff() {
        return sleepSuggestionTurnedOff;
    }

    public boolean isSleepingSchedule() {
        return isSleepingSchedule;
    }

    public boolean isSuggestedSleepSchedule() {
        return isSuggestedSleepSchedule;
    }

    public boolean isSunday() {
        return isSunday;
    }

    public boolean isThursday() {
        return isThursday;
    }

    public boolean isTuesday() {
        return isTuesday;
    }

    public boolean isWednesday() {
        return isWednesday;
    }

    public void setAppApps(boolean appApps) {
        isAppApps = appApps;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setApps(List apps) {
        this.apps = apps;
    }

    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }

    public void setMorningEndHour(int morningEndHour) {
        this.morningEndHour = morningEndHour;
    }

    public void setMorningEndHourB(int morningEndHourB) {
        this.morningEndHourB = morningEndHourB;
    }

    public void setMorningEndMinute(int morningEndMinute) {
        this.morningEndMinute = morningEndMinute;
    }

    public void setMorningEndMinuteB(int morningEndMinuteB) {
        this.morningEndMinuteB = morningEndMinuteB;
    }

    public void setIsFriday(boolean friday) {
        isFriday = friday;
    }

    public void setIsMon(boolean mon) {
        isMon = mon;
    }

    public void setIsPersistive(boolean persistive) {
        isPersistive = persistive;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setIsSaturday(boolean saturday) {
        isSaturday = saturday;
    }

    public void setSleepSuggestionTurnedOff(boolean sleepSuggestionTurnedOff) {
        this.sleepSuggestionTurnedOff = sleepSuggestionTurnedOff;
    }

    /**
     * Builds a new profile field by field through the setters, id included, so the copy refers to
     * the same stored row. The apps list is not duplicated: the copy holds the same list object,
     * so changing its contents changes the original's list too.
     */
    public AppBlockingProfile copy() {
        AppBlockingProfile profile = new AppBlockingProfile();
        profile.setId(getId());
        profile.setProfileName(getProfileName());
        profile.setEveningStartHour(getEveningStartHour());
        profile.setEveningStartMinute(getEveningStartMinute());
        profile.setMorningEndHour(getMorningEndHour());
        profile.setMorningEndMinute(getMorningEndMinute());
        profile.setEveningStartHourB(getEveningStartHourB());
        profile.setEveningStartMinuteB(getEveningStartMinuteB());
        profile.setMorningEndHourB(getMorningEndHourB());
        profile.setMorningEndMinuteB(getMorningEndMinuteB());
        profile.setAppApps(isAppApps());
        profile.setAllDay(isAllDay());
        profile.setIsPersistive(isPersistive());
        profile.setSnoozes(getSnoozes());
        profile.setWins(getWins());
        profile.setBlocks(getBlocks());
        profile.setIsMon(isMon());
        profile.setIsTuesday(isTuesday());
        profile.setIsWednesday(isWednesday());
        profile.setIsThursday(isThursday());
        profile.setIsFriday(isFriday());
        profile.setIsSaturday(isSaturday());
        profile.setIsSunday(isSunday());
        profile.setWholePhone(isWholePhone());
        profile.setPaused(isPaused());
        profile.setCanPause(isCanPause());
        profile.setSleepingSchedule(isSleepingSchedule());
        profile.setSuggestedSleepSchedule(isSuggestedSleepSchedule());
        profile.setSleepSuggestionTurnedOff(isSleepSuggestionTurnedOff());
        profile.setApps(getApps());
        return profile;
    }

    public void setSleepingSchedule(boolean sleepingSchedule) {
        isSleepingSchedule = sleepingSchedule;
    }

    public void setSnoozes(int snoozes) {
        this.snoozes = snoozes;
    }

    public void setEveningStartHour(int eveningStartHour) {
        this.eveningStartHour = eveningStartHour;
    }

    public void setEveningStartHourB(int eveningStartHourB) {
        this.eveningStartHourB = eveningStartHourB;
    }

    public void setEveningStartMinute(int eveningStartMinute) {
        this.eveningStartMinute = eveningStartMinute;
    }

    public void setEveningStartMinuteB(int eveningStartMinuteB) {
        this.eveningStartMinuteB = eveningStartMinuteB;
    }

    public void setSuggestedSleepSchedule(boolean suggestedSleepSchedule) {
        this.isSuggestedSleepSchedule = suggestedSleepSchedule;
    }

    public void setIsSunday(boolean sunday) {
        isSunday = sunday;
    }

    public void setIsThursday(boolean thursday) {
        isThursday = thursday;
    }

    public void setIsTuesday(boolean tuesday) {
        isTuesday = tuesday;
    }

    public void setIsWednesday(boolean wednesday) {
        isWednesday = wednesday;
    }

    /**
     * Null for profiles built with the public or no-argument constructor until setApps is called;
     * readProfile fills it.
     */
    public List getApps() {
        return apps;
    }

    public int getBlocks() {
        return blocks;
    }

    public int getMorningEndHour() {
        return morningEndHour;
    }

    public int getMorningEndHourB() {
        return morningEndHourB;
    }

    public int getMorningEndMinute() {
        return morningEndMinute;
    }

    public int getMorningEndMinuteB() {
        return morningEndMinuteB;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getSnoozes() {
        return snoozes;
    }

    public int getEveningStartHour() {
        return eveningStartHour;
    }

    public int getEveningStartHourB() {
        return eveningStartHourB;
    }

    public int getEveningStartMinute() {
        return eveningStartMinute;
    }

    public int getEveningStartMinuteB() {
        return eveningStartMinuteB;
    }

    public boolean isAppApps() {
        return isAppApps;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isFriday() {
        return isFriday;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Reads the isPhoneBlock field, which saveProfile and insertProfile store in the isPhoneBlock
     * column.
     */
    public boolean isWholePhone() {
        return isPhoneBlock;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    /**
     * insertProfile calls this with the new row id; copy and getFirstUserProfile set it as well.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setWholePhone(boolean phoneBlock) {
        isPhoneBlock = phoneBlock;
    }

    /**
     * Override from BlockParentTable; the id column name it returns is shared by both tables.
     */
    @Override
    public String getColID() {
        return COL_ID;
    }

    /**
     * Leaves every field at its Java default, so id is 0, flags are false and apps is null; copy
     * and getFirstUserProfile start from here.
     */
    public AppBlockingProfile() {

    }

    public int getId() {
        return id;
    }

    /**
     * Always the main table name, never the trial table.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * saveBlockWins can change the stored value without updating this field, so it holds only what
     * was read or set on this object.
     */
    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }
}
