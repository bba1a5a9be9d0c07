/*
 * AppBlocking holds one row of the tblappBlocking table: a blocked app package, a morning end time
 * and an evening start time with a day segment, a date, an active flag and counts of blocks,
 * snoozes and wins. Static methods create the table, load the row for a package, write an instance
 * back and add the blocks column in an upgrade. Instances answer whether the current time falls in
 * the blocking window, by handing their stored times to ScheduleUtils, and whether a given package
 * is the blocked one.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.block.ScheduleUtils;

import database.AppTimerDbHelper;

@Deprecated
public class AppBlocking {

	/**
	 * Column names used for the table definition, the query, the ContentValues keys and the
	 * upgrade statement, so each name must stay the same in all four places.
	 */
	private static String TABLE_NAME = "tblappBlocking";
	private static String COL_ID = "id";
	private static String COL_MORNING_END_HOUR = "morningEndHour";
	private static String COL_MORNING_END_MIN = "morningEndMinute";
	private static String COL_EVENING_START_HOUR = "eveningStartHour";
	private static String COL_EVENING_START_MIN = "eveningStartMinute";
	private static String COL_ACTIVE = "active";
	private static String COL_DATE = "date";
	private static String COL_BLOCKS = "blocks";
	private static String COL_SNOOZES = "snoozes";
	private static String COL_WINS = "wins";
	private static String COL_BLOCKED_SEGMENT = "segment";
	private static String COL_BLOCKED_APP_PACKAGE = "appPackage";

	/**
	 * Fields are stored exactly as passed in or read; hours and minutes are not range-checked
	 * here.
	 */
	int id;
	String blockedAppPackage;
	int morningEndHour;
	int morningEndMinute;
	int eveningStartHour;
	int eveningStartMinute;
	String blockingDaySegment;
	String date;
	boolean active;
	int snoozes;
	int wins;
	int blocks;

	public AppBlocking(int id, String blockedAppPackage, int morningEndHour, int morningEndMinute, int eveningStartHour, int eveningStartMinute
			, String blockingDaySegment, String date, boolean active, int snoozes, int wins, int blocks)
	{
		this.id = id;
		this.blockedAppPackage = blockedAppPackage;
		this.morningEndHour = morningEndHour;
		this.morningEndMinute = morningEndMinute;
		this.eveningStartHour = eveningStartHour;
		this.eveningStartMinute = eveningStartMinute;
		this.blockingDaySegment = blockingDaySegment;
		this.date = date;
		this.active = active;
		this.snoozes = snoozes;
		this.wins = wins;
		this.blocks = blocks;
	}

	/**
	 * id is the only constrained column, an autoincrement primary key; every other column is
	 * nullable. blocks is already part of this definition.
	 */
	public static void createTable(SQLiteDatabase db, AppTimerDbHelper database) {
		database.createTable(db, TABLE_NAME,
				new String[] {
						COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
						COL_MORNING_END_HOUR + " INTEGER",
						COL_MORNING_END_MIN + " INTEGER",
						COL_EVENING_START_HOUR + " INTEGER",
						COL_EVENING_START_MIN + " INTEGER",
						COL_BLOCKS + " INTEGER",
						COL_SNOOZES + " INTEGER",
						COL_WINS + " INTEGER",
						COL_BLOCKED_SEGMENT + " TEXT",
						COL_BLOCKED_APP_PACKAGE + " TEXT",
						COL_DATE + " TEXT",
						COL_ACTIVE + " INTEGER"});
	}

	/**
	 * Returns null when no row has this package; otherwise builds an instance from the matching
	 * row. The cursor is closed on both branches before returning.
	 */
	public static AppBlocking getAppBlockingForApp(SQLiteDatabase database, String package_) {
		AppBlocking appBlocking;
		int morningEndHour;
		int morningEndMinute;
		int eveningStartHour;
		int eveningStartMinute;
		int blocks;
		int wins;
		int snoozes;
		String blockingDaySegment;
		String blockedAppPackage;
		String date;
		boolean active;
		int id;

		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_BLOCKED_APP_PACKAGE + " = ? ";

		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(package_)});

		// moveToFirst is false on an empty result, which short-circuits to the null branch. If
		// several rows share the package, moveToLast picks the final one in cursor order. For
		// example, with three matches the third row's values are returned.
		if (cursor.moveToFirst() && cursor.moveToLast()) {
			morningEndHour = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_HOUR));
			morningEndMinute = cursor.getInt(cursor.getColumnIndex(COL_MORNING_END_MIN));
			eveningStartHour = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_HOUR));
			eveningStartMinute = cursor.getInt(cursor.getColumnIndex(COL_EVENING_START_MIN));
			// The active flag is written from a boolean and read back as an integer, so any value
			// above zero counts as active.
			active = (cursor.getInt(cursor.getColumnIndex(COL_ACTIVE)) > 0);
			date = cursor.getString(cursor.getColumnIndex(COL_DATE));
			blocks = cursor.getInt(cursor.getColumnIndex(COL_BLOCKS));
			wins = cursor.getInt(cursor.getColumnIndex(COL_WINS));
			snoozes = cursor.getInt(cursor.getColumnIndex(COL_SNOOZES));
			blockingDaySegment = cursor.getString(cursor.getColumnIndex(COL_BLOCKED_SEGMENT));
			blockedAppPackage = cursor.getString(cursor.getColumnIndex(COL_BLOCKED_APP_PACKAGE));
			id = cursor.getInt(cursor.getColumnIndex(COL_ID));

			cursor.close();
			appBlocking = new AppBlocking(id, blockedAppPackage, morningEndHour, morningEndMinute, eveningStartHour, eveningStartMinute
					, blockingDaySegment, date, active, snoozes, wins, blocks);
		}
		else {
			cursor.close();
			appBlocking = null;
		}

		return appBlocking;
	}

	/**
	 * A null instance is ignored. id is never put into the values, so every insert gets a fresh
	 * autoincrement id. That id is not copied back into the instance.
	 */
	public static void updateAppBlocking(SQLiteDatabase db, AppBlocking appBlocking, boolean updateExisting) {

		if(appBlocking != null) {
			ContentValues values = new ContentValues();
			values.put(COL_MORNING_END_HOUR, appBlocking.getMorningEndHour());
			values.put(COL_MORNING_END_MIN, appBlocking.getMorningEndMinute());
			values.put(COL_EVENING_START_HOUR, appBlocking.getEveningStartHour());
			values.put(COL_EVENING_START_MIN, appBlocking.getEveningStartMinute());
			values.put(COL_ACTIVE, appBlocking.isActive());
			values.put(COL_DATE, appBlocking.getDate());
			values.put(COL_BLOCKS, appBlocking.getBlocks());
			values.put(COL_WINS, appBlocking.getWins());
			values.put(COL_SNOOZES, appBlocking.getSnoozes());
			values.put(COL_BLOCKED_SEGMENT, appBlocking.getBlockingDaySegment());
			values.put(COL_BLOCKED_APP_PACKAGE, appBlocking.getBlockedAppPackage());
			// With updateExisting, the row whose id matches is rewritten. If no row matches, for
			// example when id is still 0, a new row is inserted instead. A second call with the
			// same unchanged id then inserts again.
			if(updateExisting == true) {
				long rows_updated = db.update(TABLE_NAME, values,
						COL_ID + " = ? ", new String[]{String.valueOf(appBlocking.getId())});
				if (rows_updated == 0) {
					db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
			else {
				db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
	}

	/**
	 * ALTER TABLE ADD COLUMN fails if the column exists. Run this only on a table lacking blocks,
	 * not on one made by createTable.
	 */
	public static void upgradeToVersion20(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_BLOCKS + " INTEGER;");
	}

	/**
	 * The result depends only on the segment and the four stored times. The active flag is not
	 * consulted, so callers must check isActive themselves.
	 */
	public boolean isNowWithinTimeBlock() {

		return ScheduleUtils.isInBlockingSegment(blockingDaySegment, this.morningEndHour, this.morningEndMinute, this.eveningStartHour, this.eveningStartMinute);
	}

	/**
	 * Exact, case-sensitive match. It returns false when the stored package is null, and throws if
	 * currentAppPackage is null.
	 */
	public boolean isPackageBlocked(String currentAppPackage) {
		return currentAppPackage.equals(this.blockedAppPackage);
	}

	public String getBlockedAppPackage() {
		return blockedAppPackage;
	}

	public void setBlockedAppPackage(String blockedAppPackage) {
		this.blockedAppPackage = blockedAppPackage;
	}

	public String getBlockingDaySegment() {
		return blockingDaySegment;
	}

	public void setBlockingDaySegment(String blockingDaySegment) {
		this.blockingDaySegment = blockingDaySegment;
	}

	public int getBlocks() {
		return blocks;
	}

	public void setBlocks(int blocks) {
		this.blocks = blocks;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getEveningStartHour() {
		return eveningStartHour;
	}

	public void setEveningStartHour(int eveningStartHour) {
		this.eveningStartHour = eveningStartHour;
	}

	public int getEveningStartMinute() {
		return eveningStartMinute;
	}

	public void setEveningStartMinute(int eveningStartMinute) {
		this.eveningStartMinute = eveningStartMinute;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMorningEndHour() {
		return morningEndHour;
	}

	public void setMorningEndHour(int morningEndHour) {
		this.morningEndHour = morningEndHour;
	}

	public int getMorningEndMinute() {
		return morningEndMinute;
	}

	public void setMorningEndMinute(int morningEndMinute) {
		this.morningEndMinute = morningEndMinute;
	}

	public int getSnoozes() {
		return snoozes;
	}

	public void setSnoozes(int snoozes) {
		this.snoozes = snoozes;
	}

	public int getWins() {
		return wins;
	}

	public void setWins(int wins) {
		this.wins = wins;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
