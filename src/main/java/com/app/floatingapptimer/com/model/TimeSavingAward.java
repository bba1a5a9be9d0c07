package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.blocking.DefaultFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import database.AppTimerDbHelper;

public class TimeSavingAward {

    private static String TABLE_NAME = "tblTimeSavingAward";
    private static String COLUMN_ID = "id";
    static String COL_DATE = "date";
    static String COL_TEXT_ID = "textID";
    static String COL_TIME_SAVED_SEC = "timeSavedSeconds";
    static String COL_IMAGE_ID = "imageID";
    static String COL_COPYRIGHT_URL = "copyrightUrl";

    int columnID;
    String date;
    int textID;
    int imageID;
    long timeSavedSeconds;
    String copyrightString;


    /**
     * Parameter order is date, textID, imageID, which differs from the field order, so callers
     * must pass the text id before the image id.
     */
    public TimeSavingAward(String date, int textID, int imageID, long timeSavedSeconds, String
            copyrightString) {
        this.date = date;
        this.imageID = imageID;
        this.textID = textID;
        this.timeSavedSeconds = timeSavedSeconds;
        this.copyrightString = copyrightString;
    }


    /**
     * The date column has no unique constraint, so one row per date is kept only by updateAward
     * updating before it inserts. The id column is the autoincrementing primary key and is never
     * written by this class.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase, AppTimerDbHelper mDbHelper) {

        String COL_TEXT_ID_TYPE = COL_TEXT_ID + " INTEGER";
        String COL_IMAGE_ID_TYPE = COL_IMAGE_ID + " INTEGER";
        String COL_COPYRIGHT_URL_TYPE = COL_COPYRIGHT_URL + " TEXT";

        String COLUMN_ID_TYPE = COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String COL_DATE_TYPE = COL_DATE + " TEXT";
        String COL_TIME_SAVED_SEC_TYPE = COL_TIME_SAVED_SEC + " INTEGER";

        mDbHelper.createTable(sqLiteDatabase, TABLE_NAME, COLUMN_ID_TYPE, COL_DATE_TYPE,
                COL_IMAGE_ID_TYPE, COL_TEXT_ID_TYPE, COL_COPYRIGHT_URL_TYPE, COL_TIME_SAVED_SEC_TYPE);
    }


    /**
     * Rows come back newest first by id. An empty table yields an empty list, not null, and the
     * cursor is closed in both cases.
     */
    public static List<TimeSavingAward> getAllAwards(SQLiteDatabase sqLiteDatabase) {
        List<TimeSavingAward> awards = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC ";

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
                int imageID = cursor.getInt(cursor.getColumnIndex(COL_IMAGE_ID));
                int textID = cursor.getInt(cursor.getColumnIndex(COL_TEXT_ID));
                long timeSavedSeconds = cursor.getInt(cursor.getColumnIndex(COL_TIME_SAVED_SEC));
                String copyrightUrl = cursor.getString(cursor.getColumnIndex(COL_COPYRIGHT_URL));

                awards.add(new TimeSavingAward(date, textID, imageID,
                        timeSavedSeconds, copyrightUrl));

                cursor.moveToNext();
            }
        }

        cursor.close();

        return awards;
    }


    public int getColumnID() {
        return columnID;
    }

    public String getCopyrightString() {
        return copyrightString;
    }

    public String getDate() {
        return date;
    }

    public int getImageID() {
        return imageID;
    }

    public int getTextID() {
        return textID;
    }

    public long getTimeSavedSeconds() {
        return timeSavedSeconds;
    }

    /**
     * The date is bound as a query argument, so it must match the stored string exactly. If
     * several rows share the date, only the first one the cursor returns is used.
     */
    public static TimeSavingAward getAwardForDate(SQLiteDatabase sqLiteDatabase, String dateValue) {

        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_DATE + " = ?";

        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(dateValue)});

        TimeSavingAward timeSavingAward = null;

        // No matching row falls to the else branch, which closes the cursor and returns null.
        // hasAwardTierChanged treats that null as a change.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {

                String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
                int imageID = cursor.getInt(cursor.getColumnIndex(COL_IMAGE_ID));
                int textID = cursor.getInt(cursor.getColumnIndex(COL_TEXT_ID));
                long timeSavedSeconds = cursor.getInt(cursor.getColumnIndex(COL_TIME_SAVED_SEC));
                String copyrightUrl = cursor.getString(cursor.getColumnIndex(COL_COPYRIGHT_URL));


                    timeSavingAward = new TimeSavingAward(date, textID, imageID, timeSavedSeconds,
                            copyrightUrl);

            }

            cursor.close();

            return timeSavingAward;

        } else {

            cursor.close();

            return null;
        }


    }

    /**
     * Returns true when no award is stored for the date, or when the stored and new totals fall in
     * different minute bands. Example: stored 600 s is 10 min (band 1–10) and new 660 s is 11 min
     * (band 11–30), so the result is true. Stored 600 s and new 659 s are both 10 min, so the
     * result is false.
     */
    public static boolean hasAwardTierChanged(Context context, long newTime, String date) {

        SQLiteDatabase rdb = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        TimeSavingAward timeSavingAward = TimeSavingAward.getAwardForDate(rdb, date);

        if (timeSavingAward == null) {

            return true;
        }

        long timeSavedPreviouslySec = timeSavingAward.getTimeSavedSeconds();

        TimeUnit timeUnit = TimeUnit.SECONDS;

        // toMinutes truncates, so any value from 0 to 59 seconds becomes 0 minutes. Negative
        // savings of less than one minute also truncate to 0.
        long timePreviousMin = timeUnit.toMinutes(timeSavedPreviouslySec);
        long newTimeMin = timeUnit.toMinutes(newTime);


        boolean isTimeDifferent = false;

        // The zero-or-less band is not covered by any isTime* predicate, so moving into or out of
        // it is caught here alone. Example: 30 s maps to 0 min, and 120 s maps to 2 min, which
        // counts as a change.
        if((timePreviousMin <= 0 && newTimeMin > 0) || (timePreviousMin > 0 && newTimeMin <= 0)) {

            isTimeDifferent = true;
        }


        // Each of the four blocks fires only when the previous band differs from the new one. The
        // same band on both sides leaves the flag false.
        if(isTimeUpTo10Min(timePreviousMin) && (isTime10To30Minutes(newTimeMin) ||
                isTime30To60Minutes(newTimeMin) || isTimeOver60Minutes(newTimeMin))) {

            isTimeDifferent = true;
        }


        if(isTime10To30Minutes(timePreviousMin) && (isTimeUpTo10Min(newTimeMin) || isTime30To60Minutes(newTimeMin) ||
                isTimeOver60Minutes(newTimeMin))) {

            isTimeDifferent = true;
        }

        if(isTime30To60Minutes(timePreviousMin) && (isTimeUpTo10Min(newTimeMin) || isTime10To30Minutes(newTimeMin) ||
                isTimeOver60Minutes(newTimeMin))) {

            isTimeDifferent = true;
        }

        if(isTimeOver60Minutes(timePreviousMin) && (isTimeUpTo10Min(newTimeMin) || isTime10To30Minutes(newTimeMin) ||
                isTime30To60Minutes(newTimeMin))) {

            isTimeDifferent = true;
        }

        return isTimeDifferent;
    }


    public void setColumnID(int mColumnID) {
        columnID = mColumnID;
    }

    public void setCopyrightString(String mCopyrightString) {
        copyrightString = mCopyrightString;
    }

    public void setDate(String mDate) {
        date = mDate;
    }

    public void setImageID(int mImageID) {
        imageID = mImageID;
    }

    public void setTextID(int mTextID) {
        textID = mTextID;
    }

    public void setTimeSavedSeconds(long mTimeSavedSeconds) {
        timeSavedSeconds = mTimeSavedSeconds;
    }


    /**
     * Works on seconds, unlike the band predicates below, which take minutes.
     */
    public static boolean isTimeZeroOrLess(long savedSeconds) {

        if(savedSeconds <= 0) {

            return true;
        }

        return false;
    }



    /**
     * Each band excludes its lower bound and includes its upper bound. So 10 belongs here, 11 to
     * the next band, and 0 or negative values to no band.
     */
    public static boolean isTimeUpTo10Min(long savedMinutes) {

        if(0 < savedMinutes && savedMinutes <= 10) {

            return true;
        }
        return false;
    }



    public static boolean isTime10To30Minutes(long savedMinutes) {

        if(10 < savedMinutes && savedMinutes <= 30) {

            return true;
        }
        return false;
    }



    public static boolean isTime30To60Minutes(long savedMinutes) {

        if(30 < savedMinutes && savedMinutes <= 60) {

            return true;
        }
        return false;
    }

    public static boolean isTimeOver60Minutes(long savedMinutes) {

        if(60 < savedMinutes) {

            return true;
        }
        return false;
    }



    /**
     * A null award is ignored. The update rewrites every row whose date matches. The insert runs
     * only when no row matched, giving a new autoincrement id. CONFLICT_REPLACE applies only if a
     * constraint conflict arises, and the shown schema constrains only the id, which is not
     * supplied.
     */
    public static void updateAward(SQLiteDatabase sqLiteDatabase, TimeSavingAward timeSavingAward) {


        if(timeSavingAward != null) {

            ContentValues cv = new ContentValues();
            cv.put(COL_DATE, timeSavingAward.getDate());
            cv.put(COL_IMAGE_ID, timeSavingAward.getImageID());
            cv.put(COL_TEXT_ID, timeSavingAward.getTextID());
            cv.put(COL_TIME_SAVED_SEC, timeSavingAward.getTimeSavedSeconds());
            cv.put(COL_COPYRIGHT_URL, timeSavingAward.getCopyrightString());

            int rows = sqLiteDatabase.update(TABLE_NAME, cv,
                    COL_DATE + " = ?", new String[]{timeSavingAward.getDate()});

            if (rows == 0) {
                sqLiteDatabase.insertWithOnConflict(TABLE_NAME, null, cv,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        }


    }


    /**
     * Adds the column only while DefaultFlags.enabled is true. SQLite rejects ADD COLUMN for a
     * column that already exists, so this must not run on a table that has it.
     */
    public static void upgradeToVersion17(SQLiteDatabase sqLiteDatabase) {

        if(DefaultFlags.enabled) {

            String COL_COPYRIGHT_URL_TYPE = COL_COPYRIGHT_URL + " TEXT";


            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME
                    + " ADD COLUMN " + COL_COPYRIGHT_URL_TYPE);
        }
    }


    /**
     * Checks the column names of a SELECT * cursor before altering. These names are known even
     * when the table is empty. getColumnIndex returns -1 for an absent column, so running this on
     * an already upgraded table does nothing.
     */
    public static void upgradeToVersion18(SQLiteDatabase sqLiteDatabase) {


        String queryColumns = "SELECT * FROM " + TABLE_NAME;

        Cursor c = sqLiteDatabase.rawQuery(queryColumns, null);

        int columnIndex = c.getColumnIndex(COL_COPYRIGHT_URL);

        if(columnIndex < 0) {

            String COL_COPYRIGHT_URL_TYPE = COL_COPYRIGHT_URL + " TEXT";

            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME
                    + " ADD COLUMN " + COL_COPYRIGHT_URL_TYPE);


        }

        c.close();

    }
}
