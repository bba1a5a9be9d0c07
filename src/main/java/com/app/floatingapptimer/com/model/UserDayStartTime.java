/*
 * Records in a SQLite table the moment a start was saved for each calendar day, keyed by a dashed
 * day-month-year date string. An instance first calls getLatestDateSaved, which sets currentDate
 * only when a row for today exists. saveNewTimeToday then inserts a new row when currentDate is
 * still null or is not today. If getLatestDateSaved is skipped, currentDate stays null and every
 * call inserts. getDateSavedForDate loads a chosen day's stored millis, which
 * getTimeDayStartedMilliseconds returns; static methods create the table, seed a row and overwrite
 * a day's time.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import database.AppTimerDbHelper;

/**
 * Keeps track of the time of day the user started using the phone on this day.
 */
public class UserDayStartTime {

	/**
	 * Produces the text key written to COL_LATEST_DATE and matched by every query here: two-digit
	 * day, two-digit month and four-digit year, joined by dashes.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
	private Calendar cToday = Calendar.getInstance();
	/**
	 * Stays null until getLatestDateSaved finds a row whose date parses; saveNewTimeToday treats
	 * null as "nothing saved today".
	 */
	private Calendar currentDate = null;
	/**
	 * Epoch milliseconds set by getDateSavedForDate; it stays 0 when no row matched.
	 */
	private long timeDayStarted;

	private static final  String TABLE_NAME = "tblDayStartTime";

	private static final String COL_TIME_DAY_STARTED = "timeDayStarted";
	private static final String COL_LATEST_DATE = "latestDateColumn";
	private static final String COL_ID = "id";

	private Context context;

	public UserDayStartTime(Context context){
		this.context = context;
	}

	public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper){
		// The time column holds epoch milliseconds from System.currentTimeMillis, and the date
		// column holds dateFormat text.
		helper.createTable(db, TABLE_NAME, COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", COL_LATEST_DATE + " TEXT",
				COL_TIME_DAY_STARTED + " INTEGER ");
	}

	/**
	 * Always inserts a new row and never checks for an existing one, so a day can hold several
	 * rows; the readers below take the last row returned.
	 */
	private void saveTimeStarted(){
		AppTimerDbHelper helper = AppTimerDbHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COL_LATEST_DATE, dateFormat.format(new Date()));
		values.put(COL_TIME_DAY_STARTED, System.currentTimeMillis());
		db.insert(TABLE_NAME, null, values );
	}

	// manually record other times (rather than the time the app opens)
	public static void updateStartTimeForDate(Context context, String date, long newTime){
		AppTimerDbHelper helper = AppTimerDbHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COL_LATEST_DATE, date);
		values.put(COL_TIME_DAY_STARTED, newTime);
		// Rewrites every row already carrying this date; only when none matched is a new row
		// added.
		int rowsAffected = db.update(TABLE_NAME, values, "latestDateColumn = ?", new String[]{date});
		if(rowsAffected == 0){
			db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Takes an open database handle instead of going through the helper, and stamps the row with
	 * the current day and time.
	 */
	public static void writeInitialData(SQLiteDatabase db){
		ContentValues values = new ContentValues();
		values.put(COL_LATEST_DATE, dateFormat.format(new Date()));
		values.put(COL_TIME_DAY_STARTED, System.currentTimeMillis());
		db.insert(TABLE_NAME, null, values );
	}

	public void getDateSavedForDate(String dateDayMonthYear){
		String query_getDate = "SELECT * FROM tblDayStartTime WHERE latestDateColumn = ? ";
		AppTimerDbHelper helper = AppTimerDbHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query_getDate, new String[]{String.valueOf(dateDayMonthYear)});
		cursor.moveToFirst();
		if(cursor.getCount() > 0){
			// If several rows share the date, the last row in cursor order supplies the time.
			cursor.moveToLast();
			this.timeDayStarted = cursor.getLong(cursor.getColumnIndex(COL_TIME_DAY_STARTED));
		}
		cursor.close();
	}
	public void getLatestDateSaved(){
		String query_getDate = "SELECT * FROM tblDayStartTime WHERE latestDateColumn = ? ";
		AppTimerDbHelper helper = AppTimerDbHelper.getInstance(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The filter is today's key, so any row found here is already for today.
		Cursor cursor = db.rawQuery(query_getDate, new String[]{dateFormat.format(new Date())});
		cursor.moveToFirst();

		if(cursor.getCount() > 0){
			cursor.moveToLast();
			String latestDate = cursor.getString(cursor.getColumnIndex(COL_LATEST_DATE));

			// convert to date
			try {
				currentDate = Calendar.getInstance();
				// Parsing the stored day text gives midnight of that day, which is enough for the
				// isToday check later.
				currentDate.setTime(dateFormat.parse(latestDate));
				cToday.setTime(new Date());
			} catch (ParseException e) {
				cursor.close();
				e.printStackTrace();
			}
		}

		cursor.close();
	}

	public void saveNewTimeToday(){
		// save only if its a new day
		if(currentDate != null){
			if(!DateUtils.isToday(currentDate.getTimeInMillis())){
				// save the day the user started.
				saveTimeStarted();
			}
		}else{
			saveTimeStarted();
		}
	}

	public long getTimeDayStartedMilliseconds(){
		return timeDayStarted;
	}
	
}
