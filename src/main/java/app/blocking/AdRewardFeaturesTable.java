/*
 * Stores an expiry timestamp per feature name in the SQLite table tblAdRewardFeatures. createTable
 * defines the table through the database helper. addExpiresColumnIfMissing upgrades an existing
 * table that lacks the expiry column. getExpiresTimestamp looks up one feature and returns 0 when
 * no row matches.
 */
package app.blocking;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

public abstract class AdRewardFeaturesTable {

      private static String featureColumn = "col_feature", expiresColumn= "col_expires_timestamp";

    public static void createTable(SQLiteDatabase db, AppTimerDbHelper dbHelper){
        dbHelper.createTable(db, "tblAdRewardFeatures", "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                expiresColumn +" INTEGER,",
                featureColumn + " TEXT "
        );
    }

    public static long getExpiresTimestamp(String featureName, Context context){


            // The feature name is bound as a query argument rather than joined into the SQL text.
            String sql = "SELECT * FROM tblAdRewardFeatures WHERE " + featureColumn + " = ?";

            SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(featureName)});

            long expiresTimestamp = 0;
            // When several rows share the feature name, only the first row returned is read.
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                expiresTimestamp = cursor.getLong(cursor.getColumnIndex(expiresColumn));
            }
            cursor.close();

            return expiresTimestamp;
    }

    public static void addExpiresColumnIfMissing(SQLiteDatabase db){
        String sql = "SELECT * FROM tblAdRewardFeatures";
        Cursor cursor = db.rawQuery(sql, null);

        // getColumnIndex returns -1 when the table has no such column, so a negative index means
        // the column must be added.
        int columnIndex = cursor.getColumnIndex(expiresColumn);
        if (columnIndex < 0){

            String alter = "ALTER TABLE tblAdRewardFeatures ADD COLUMN " + expiresColumn + " INTEGER";
            db.execSQL(alter);
        }
        cursor.close();
    }

}
