/*
 * Keeps a single "allowed block" choice in tblAllowedBlock and loads the block object it points
 * to. Each row pairs a block id with a feature tag: interval, time limit or schedule. Constructing
 * a store reads the first row. If the table is empty, restoreLatest seeds it and the row is read
 * again, with a "none" placeholder used if it is still empty. The static upsert, delete, replace
 * and restoreLatest write to whichever database they are given, while the instance fields hold
 * what was loaded at construction; refreshSchedule clears and reseeds the table when the stored
 * row points at the suggested sleep schedule.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import database.AppTimerDbHelper;

import java.util.ArrayList;
import java.util.List;

public class AllowedBlockStore {

    private static String tableName = "tblAllowedBlock";
    private static String idColumn = "id";
    private static String allowedBlockIdColumn = "allowedBlockId";
    private static String featureColumn = "allowedBlockFeature";
    /**
     * At most one of these three is filled by loadCurrent, chosen by the entry's feature tag; the
     * others stay null.
     */
    AppSessionBlock appSessionBlock = null;
    AppLimitBlock appLimitBlock = null;
    AppBlockingProfile scheduleBlock = null;
    Context context;
    SQLiteDatabase database;
    /**
     * Read at construction and never null once loadCurrent has run, but not reloaded when the
     * table changes later.
     */
    AllowedBlockEntry cachedEntry;


    public AllowedBlockStore(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
        loadCurrent();
    }


    /**
     * Ensures a row with this id and feature exists. The update writes the same values back, so
     * its row count only tests whether a match exists, and an insert follows when nothing matched.
     * Other rows are left in place, so the table can hold several entries.
     */
    public static void upsert(int id, String feature, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(allowedBlockIdColumn, id);
        values.put(featureColumn, feature);
        int updatedRows = database.update(tableName, values, allowedBlockIdColumn + " = ? AND " + featureColumn + " = ?", new String[]{String.valueOf(id), feature});
        if (updatedRows == 0) {
            database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }


    /**
     * Removes every row whose id and feature both match; with no match nothing is removed.
     */
    public static void delete(int id, String feature, SQLiteDatabase database) {
        database.delete(tableName, allowedBlockIdColumn + " =? AND " + featureColumn + " =? ", new String[]{String.valueOf(id), feature});
    }


    /**
     * The id column is the row key, while allowedBlockIdColumn holds the id of a block in its own
     * table, read according to the feature tag.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper appDatabase) {
        appDatabase.createTable(db, tableName,
                idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                allowedBlockIdColumn + " INTEGER ",
                featureColumn + " TEXT"
        );
    }


    // Reads the allowed block entry and loads the block it points to
    private void loadCurrent() {
        cachedEntry = readEntry(database);
        if (cachedEntry == null) {
            // Table is empty: fill it from the existing block tables
            restoreLatest(AppTimerDbHelper.getInstance(context).getWritableDatabase());
            cachedEntry = readEntry(database);
            // Nothing to restore from: a placeholder tagged "none" with ids 0 keeps getEntry
            // non-null and matches none of the tags below, so all three blocks stay null.
            if (cachedEntry == null) {
                cachedEntry = new AllowedBlockEntry();
                cachedEntry.setFeature("none");
                cachedEntry.setBlockId(0);
                cachedEntry.setRecordId(0);
            }
        }
        if (cachedEntry != null) {
            // Tags are compared exactly; any other tag, including "none", loads no block.
            if (cachedEntry.getFeature().equals("block_feature_interval")) {
                appSessionBlock = AppSessionBlock.getBlockForID(context, database, cachedEntry.getBlockId());
            } else if (cachedEntry.getFeature().equals("block_feature_timelimit")) {
                appLimitBlock = AppLimitBlock.getBlockForID(context, database, cachedEntry.getBlockId());
            } else if (cachedEntry.getFeature().equals("block_feature_schedule")) {
                scheduleBlock = AppBlockingProfile.getProfileById(context, cachedEntry.getBlockId());
            }
        }
    }


    /**
     * Seeds the table with one fallback choice, tried in a fixed order: the last time-limit block,
     * else the first user schedule profile, else the last interval block. With none of these,
     * nothing is written. Existing rows are not cleared first; refreshSchedule does that before
     * calling it.
     */
    public static void restoreLatest(SQLiteDatabase database) {
        AppLimitBlock lastBlock = AppLimitBlock.getLastBlock(database);
        if (lastBlock != null) {
            upsert(lastBlock.getId(), "block_feature_timelimit", database);
        } else {
            AppBlockingProfile profile = AppBlockingProfile.getFirstUserProfile(database);
            if (profile != null) {
                upsert(profile.getId(), "block_feature_schedule", database);
            } else {
                AppSessionBlock lastBlock2 = AppSessionBlock.getLastBlock(database);
                if (lastBlock2 != null) {
                    upsert(lastBlock2.getId(), "block_feature_interval", database);
                }
            }
        }
    }


    /**
     * Overwrites the id and tag of the row with the lowest rowid only. On an empty table the
     * subquery yields NULL, no row matches and nothing is stored, so this never inserts.
     */
    public static void replace(int blockId, String block_feature_tag, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put(allowedBlockIdColumn, blockId);
        values.put(featureColumn, block_feature_tag);
        String where = "rowid=(SELECT MIN(rowid) FROM " + tableName + ")";
        database.update(tableName, values, where, null);
    }


    public AppLimitBlock getLimitBlock() {
        return appLimitBlock;
    }


    public AppSessionBlock getSessionBlock() {
        return appSessionBlock;
    }


    public AllowedBlockEntry getEntry() {
        return cachedEntry;
    }


    /**
     * Returns every row in table order, with recordId taken from the id column. An empty table
     * gives an empty list, and the finally block closes the cursor even if reading throws.
     */
    public List<AllowedBlockEntry> getAllEntries(SQLiteDatabase database) {
        List<AllowedBlockEntry> list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, new String[]{idColumn, allowedBlockIdColumn, featureColumn}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int recId = cursor.getInt(cursor.getColumnIndex(idColumn));
                    int blockId = cursor.getInt(cursor.getColumnIndex(allowedBlockIdColumn));
                    String feature = cursor.getString(cursor.getColumnIndex(featureColumn));
                    AllowedBlockEntry entry = new AllowedBlockEntry();
                    entry.setRecordId(recId);
                    entry.setBlockId(blockId);
                    entry.setFeature(feature);
                    list.add(entry);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }


    public AppBlockingProfile getScheduleBlock() {
        return scheduleBlock;
    }


    /**
     * Returns only the first row of an unordered SELECT, or null when the table is empty; any
     * further rows are ignored.
     */
    public AllowedBlockEntry readEntry(SQLiteDatabase database) {
        String query = "SELECT * FROM " + tableName;
        AllowedBlockEntry entry = null;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            int stateColumn = cursor.getColumnIndex(idColumn);
            if (cursor.getCount() > 0) {
                entry = new AllowedBlockEntry();
                int recordId = cursor.getInt(stateColumn);
                int blockId = cursor.getInt(cursor.getColumnIndex(allowedBlockIdColumn));
                String feature = cursor.getString(cursor.getColumnIndex(featureColumn));
                entry.setFeature(feature);
                entry.setBlockId(blockId);
                entry.setRecordId(recordId);
            }
        }
        cursor.close();
        return entry;
    }


    /**
     * If a stored row is a schedule entry pointing at the suggested sleep schedule, all rows are
     * deleted and restoreLatest picks a new fallback, and the loop ends at that first match. With
     * no suggested schedule, or no such row, nothing changes. This instance's cached entry and
     * loaded blocks are not updated either way.
     */
    public void refreshSchedule() {
        AppBlockingProfile suggestedBlock = AppBlockingProfile.getSuggestedSleepSchedule(context);
        if (suggestedBlock == null) {
            return;
        }

        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        SQLiteDatabase writableDatabase = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        List<AllowedBlockEntry> entries = getAllEntries(database);
        for (AllowedBlockEntry entry : entries) {
            if (entry.getFeature().equals("block_feature_schedule")) {
                if (entry.getBlockId() == suggestedBlock.getId()) {
                    writableDatabase.delete(tableName, null, null);
                    restoreLatest(writableDatabase);
                    return;
                }
            }
        }
    }


    /**
     * Holder for one row: feature tag, block id and row id; recordId has only a setter here.
     */
    public static class AllowedBlockEntry {
        String feature;
        int blockId;
        int recordId;


        public String getFeature() {
            return feature;
        }


        public int getBlockId() {
            return blockId;
        }


        public void setFeature(String feature) {
            this.feature = feature;
        }


        public void setBlockId(int blockId) {
            this.blockId = blockId;
        }


        public void setRecordId(int id) {
            recordId = id;
        }

    }
}
