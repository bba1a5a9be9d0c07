/*
 * Owns the app's SQLite database as a process-wide singleton built on SQLiteOpenHelper. A fresh
 * install creates every table at the current schema and seeds defaults. An older database is
 * brought forward through version-gated migration steps that run in increasing order. Most table
 * creation, migration and queries are delegated to static methods on the model classes, which
 * receive either the open database or this helper so they can call createTable. The helper also
 * keeps a small table holding the install date and an optional first day with data, and turns it
 * into the list of day strings since that start. All day strings share one day-month-year format.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helpers.Logger;
import app.ui.AllowedBlockStore;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppBlocking;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockParentTable;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.BubbleTimerPurchase;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.FeatureSettings;
import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.NotificationLogContinousUse;
import com.app.floatingapptimer.com.model.NotificationLogSignificantApps;
import com.app.floatingapptimer.com.model.PhoneBlocking;
import com.app.floatingapptimer.com.model.SleepScore;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.TimeSaving;
import com.app.floatingapptimer.com.model.TimeSavingAward;
import com.app.floatingapptimer.com.model.TimeSavingLog;
import com.app.floatingapptimer.com.model.UsageStatsSavedLocallyDates;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.model.UserDayStartTime;
import com.app.floatingapptimer.com.model.WorkMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppTimerDbHelper extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 94;
	/**
	 * Prefix prepended to this class's log messages.
	 */
	private static String logTag = "AppTimerDbHelper, ";
	/**
	 * Set on first getInstance call, or replaced outright by init.
	 */
	private static AppTimerDbHelper instance;
	Context context;
	SQLiteDatabase database;
	public InstalledAppsHelper installedAppsHelper;
	/**
	 * Every stored and compared day uses this format, so day strings from different methods match
	 * exactly.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
	/**
	 * Table with one row: the install date and, once saved, the first day with data.
	 */
	static String initialDateTableName = "tblInitialDateTable";
	static String initialDateColumn = "initialDate";
	static String firstDayWithDateColumn = "first_day_with_date";
	static String idColumn = "id";


	/**
	 * The context must be assigned before getWritableDatabase, because opening the database may
	 * run onCreate or onUpgrade, and those pass the context to AppCategory, AppBlockingProfile and
	 * others.
	 */
	private AppTimerDbHelper(Context context) {
		super(context, "app_timer.db", null, DATABASE_VERSION);
		this.context = context;
		database = getWritableDatabase();
		installedAppsHelper = InstalledAppsHelper.getInstance(context);
		Logger.logDebug(logTag + "Database version: " + database.getVersion());
	}


	/**
	 * Lazily builds the helper from the application context rather than the context passed in;
	 * later calls return the same instance whatever context they pass.
	 */
	public static AppTimerDbHelper getInstance(Context applicationContext) {
		if (instance == null) instance = new AppTimerDbHelper(applicationContext.getApplicationContext());
		return instance;
	}


	/**
	 * Both static accessors go through getInstance, so they may construct the helper and open the
	 * database on first use.
	 */
	public static SQLiteDatabase getWritableDb(Context context) {
		return getInstance(context).getWritableDatabase();
	}

	/**
	 * Unlike getInstance, this always builds a new helper and uses the given context as is.
	 */
	public static void init(Context applicationContext) {
		Logger.logDebug("AppTimerDbHelper, " + "init");
		instance = new AppTimerDbHelper(applicationContext);
	}

	public static boolean columnExists(String tableName, String columnName, SQLiteDatabase sqLiteDatabase) {
		Cursor c = sqLiteDatabase.rawQuery(
				"PRAGMA table_info(" + tableName + ")", null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					String name = c.getString(1);
					if (name.equals(columnName)) {
						c.close();
						return true;
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return false;
	}


	public static SQLiteDatabase getReadableDb(Context context) {
		return getInstance(context).getReadableDatabase();
	}

	/**
	 * Queries usage for the current day, formatted in the shared day format.
	 */
	public InstalledAppData getAppsTimeToday(String selectedAppsPackageName) {
		return InstalledAppData.getAppsTimeToday(getReadableDatabase(), selectedAppsPackageName, dateFormat.format(new Date()), installedAppsHelper);
	}

	/**
	 * Builds one day string per day from getFirstDay through today, inclusive. For example, a
	 * first day two days ago yields three strings: two days ago, yesterday and today.
	 */
	public List getDatesSinceStart() {
		List dates = new ArrayList();
		String initialDate = getFirstDay();
		Date d1 = null;
		Date d2 = null;

		try {
			d1 = dateFormat.parse(initialDate);
			// Formatting and re-parsing today drops the time of day, so both ends sit at midnight
			// and compare as whole days.
			d2 = dateFormat.parse(dateFormat.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(d1);

		Calendar today = Calendar.getInstance();
		today.setTime(d2);
		// Moving the end one day past today makes the before() loop include today itself.
		today.add(Calendar.DAY_OF_YEAR, 1);


		while (firstDay.before(today)) {
			dates.add(dateFormat.format(firstDay.getTime()));
			firstDay.add(Calendar.DAY_OF_YEAR, 1);
		}
		return dates;
	}

	/**
	 * Reads only the first row. It prefers first_day_with_date, falls back to initialDate when
	 * that column is null or empty, and returns today's date when the table has no rows.
	 */
	public String getFirstDay() {
		String date;
		String selectQuery = "SELECT * FROM " + initialDateTableName;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);


		if (c.moveToFirst()) {
			String firstDayWith = c.getString(c.getColumnIndex(firstDayWithDateColumn));
			if (firstDayWith == null) {
				String initialDateColumn = c.getString(c.getColumnIndex(AppTimerDbHelper.initialDateColumn));
				c.close();
				return initialDateColumn;
			} else {
				if (firstDayWith.equals("")) {
					String initialDateColumn = c.getString(c.getColumnIndex(AppTimerDbHelper.initialDateColumn));
					c.close();
					return initialDateColumn;
				} else {
					c.close();
					return firstDayWith;
				}
			}
		} else date = dateFormat.format(new Date());

		c.close();
		return date;

	}

	public IndicatorSettings getIndicatorSettings(Context context) {
		return IndicatorSettings.getIndicatorSettings(getReadableDatabase(), context);
	}

	/**
	 * Returns the first row's install date, ignoring first_day_with_date, or today's date if the
	 * table is empty.
	 */
	public String getInitialDate() {
		String date;
		String selectQuery = "SELECT * FROM " + initialDateTableName;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			String initialDate = c.getString(c.getColumnIndex(initialDateColumn));
			c.close();
			return initialDate;
		} else date = dateFormat.format(new Date());


		c.close();
		return date;

	}

	/**
	 * Uses InstalledAppsHelper.getInstance on the given context rather than the
	 * installedAppsHelper field.
	 */
	public InstalledAppData getTotalTimeForApp(String selectedAppsPackageName, Context context) {
		return InstalledAppData.getTotalTimeForApp(getReadableDatabase(), selectedAppsPackageName, InstalledAppsHelper.getInstance(context));
	}

	public boolean wasAppRunOnDate(String selectedAppsName) {
		return InstalledAppData.wasAppRunOnDate(getReadableDatabase(), selectedAppsName);
	}

	public long getTotalTimesForDate(String date) {
		return InstalledAppData.getTotalTimesForDate(getReadableDatabase(), date);
	}

	public void saveIndicatorEnabled(boolean isEnabled) {
		IndicatorSettings.saveIndicatorEnabled(getWritableDatabase(), isEnabled);
	}

	public void saveUser(User user) {
		Logger.logCreatingUserAndSaving(logTag + "saveUser, user name: " + user.getName());
		User.saveUser(user, getWritableDatabase());
	}

	/**
	 * Joins the column definitions into one comma-separated list and issues CREATE TABLE IF NOT
	 * EXISTS, so repeated calls leave an existing table untouched. For example, ("id INTEGER",
	 * "name TEXT") gives "id INTEGER,name TEXT". A null tableId does nothing. A null db falls back
	 * to the writable database. Any SQL failure is logged and swallowed, so callers never see it.
	 */
	public void createTable(SQLiteDatabase db, String tableId, String... cl) {
		if (tableId == null) {
			return;
		}
		String columns = "";
		for (int i = 0; i < cl.length; i++) {
			String column = cl[i].trim();
			// A comma is added after every definition except the last, unless the definition
			// already ends with one, so no double commas appear.
			if (i < cl.length - 1 && !column.endsWith(",")) {
				columns += column + ",";
			} else {
				columns += column;
			}
		}
		try {

			if (db == null) {
				getWritableDatabase().execSQL(
						String.format("CREATE TABLE IF NOT EXISTS %s(%s);",
								tableId, columns));
			} else {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + tableId + "("
						+ columns + ");");
			}

		} catch (Exception e) {
			Logger.logError("EXCEPTION ON CREATING TABLE: " + e.toString() + ":::" + tableId);
		}

	}

	/**
	 * Tables are created before any data is written, because the seeding steps insert into those
	 * tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		createTables(db);
		writeInitialData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			upgradeToVersion2(db);
		}
		if (oldVersion < 3) {
			upgradeToVersion3(db);
		}
		if (oldVersion < 4) {
			upgradeToVersion4(db);
		}
		if (oldVersion < 5) {
			upgradeToVersion5(db);
		}
		if (oldVersion < 6) {
			upgradeToVersion6(db);
		}
		if (oldVersion < 7) {
			upgradeToVersion7(db);
		}
		if (oldVersion < 8) {
			upgradeToVersion8(db);
		}
		if (oldVersion < 9) {
			upgradeToVersion9(db);
		}
		if (oldVersion < 10) {
			upgradeToVersion10(db);
		}
		if (oldVersion < 11) {
			upgradeToVersion11(db);
		}
		if (oldVersion < 12) {
			upgradeToVersion12(db);
		}
		if (oldVersion < 13) {
			upgradeToVersion13(db);
		}
		if (oldVersion < 14) {
			upgradeToVersion14(db);
		}
		if (oldVersion < 15) {
			upgradeToVersion15(db);
		}
		// no 16
		if (oldVersion < 17) {
			upgradeToVersion17(db);
		}
		if (oldVersion < 18) {
			upgradeToVersion18(db);
		}
		if (oldVersion < 19) {
			upgradeToVersion19(db);
		}
		if (oldVersion < 20) {
			upgradeToVersion20(db);
		}
		// Adds the two User columns directly instead of through a per-version method.
		if (oldVersion < 27) {
			User.addLocalTrialStartColumn(db);
			User.addFinishedOnBoardingFinishedColumn(db);
		}
		if (oldVersion < 28) {
			upgradeToVersion28(db);
		}
		if (oldVersion < 33) {
			upgradeToVersion33(db);
		}
		if (oldVersion < 34) {
			upgradeToVersion34(db);
		}
		if (oldVersion < 35) {
			upgradeToVersion35(db);
		}
		if (oldVersion < 37) {
			upgradeToVersion37(db);
		}
		if (oldVersion < 38) {
			upgradeToVersion38(db);
		}
		if (oldVersion < 39) {
			upgradeToVersion39(db);
		}
		if (oldVersion < 40) {
			upgradeToVersion40(db);
		}
		if (oldVersion < 41) {
			upgradeToVersion41(db);
		}
		// version 42 skipped
		if (oldVersion < 43) {
			upgradeToVersion43(db);
		}
		if (oldVersion < 44) {
			upgradeToVersion44(db);
		}
		if (oldVersion < 45) {
			upgradeToVersion45(db);
		}
		if (oldVersion < 46) {
			upgradeToVersion46(db);
		}
		// version 47 skipped
		if (oldVersion < 48) {
			// Creates the category tables and default categories on databases older than 48;
			// createTables makes the same calls on new installs.
			AppCategory.createCategoryTable(db, this);
			AppCategory.createAppLookupTable(db, this);
			AppCategory.insertDefaultCategories(db, context);
		}
		if (oldVersion < 49) {
			AppLimitBlock.upgrade49(db);
		}
		if (oldVersion < 50) {
			AppSessionBlock.createTable(db, this);
		}
		if (oldVersion < 53) {
			InstalledAppData.upgradeToVersion53(db);
			InstalledAppData.presetStayOffGoodApp(db);
		}
		if (oldVersion < 54) {
			app.blocking.AdRewardFeaturesTable.addExpiresColumnIfMissing(db);
		}
		if (oldVersion < 55) {
			AppBlockingProfile.addPhoneBlockColumn(db);
		}
		if (oldVersion < 56) {
			AppLimitBlock.upgrade56(db);
		}
		if (oldVersion < 57) {
			AppLimitBlock.upgrade57(db);
			AppSessionBlock.upgrade57(db);
		}
		// version 58 skipped

		if (oldVersion < 59) {
			// Creates the allowed-block table, then restores its latest contents into the newly
			// created table.
			AllowedBlockStore.createTable(db, this);
			AllowedBlockStore.restoreLatest(db);
		}
		if (oldVersion < 60) {
			AppSessionBlock.upgrade60(db);
		}
		if (oldVersion < 65) {
			AppBlockingProfile.addHourBColumns(db, context);
		}
		if (oldVersion < 66) {
			AppBlockingProfile.upgrade66(db, context);
			AppLimitBlock.upgrade66(db, context);
			AppSessionBlock.upgrade66(db, context);
		}
		if (oldVersion < 67) {
			TimeSaving.upgrade67(db, context);
		}
		if (oldVersion < 69) {
			AppSessionBlock.upgrade68(db);
			AppLimitBlock.upgrade68(db);
			AppBlockingProfile.upgrade68(db);
		}
		if (oldVersion < 70) {
			AppBlockingProfile.addSleepingScheduleColumn(db);
		}
		// Adds the temporary trial copies of the block, limit, profile and lookup tables.
		if (oldVersion < 71) {
			AppSessionBlock.createTableTempTrial(db, this);
			AppLimitBlock.createTableTempTrial(db, this);
			AppBlockingProfile.createTableTempTrial(db, this);
			AppBlockingLookupTable.createTempLookupTable(db, this);
		}
		if (oldVersion < 72) {
			BlockShowLog.createTable(db, this);
		}
		if (oldVersion < 73) {
			BlockParentTable.addLogColumns(db);
		}
		if (oldVersion < 74) {
			InstalledAppData.upgradeBadAppColumn(db);
		}
		if (oldVersion < 75) {
			BlockParentTable.addLogColumns(db);
		}
		if (oldVersion < 82) {
			AppBlockingProfile.addSuggestedSleepColumn(db);
		}
		if (oldVersion < 83) {
			AppBlockingProfile.addSleepSuggestionTurnedOffColumn(db);
		}
		if (oldVersion < 86) {
			SleepScore.createTable(db, this);
		}
		if (oldVersion < 87) {
			SleepScore.upgradeTotalColumn(db);
		}
		if (oldVersion < 88) {
			SleepScore.upgradeAllSessions(db);
		}
		// migrations must run in increasing version order
		if (oldVersion < 93) {
			DailyAverage.createTable(db);
			TimeSavedPerApp.createTable(db);
		}
	}

	/**
	 * Makes no changes; versions 10, 12, 13, 20 and 41 are likewise empty.
	 */
	private void upgradeToVersion2(SQLiteDatabase db) {
	}

	private void upgradeToVersion3(SQLiteDatabase db) {
		User.upgradeVersion3(db);
	}

	/**
	 * A SELECT * cursor exposes the table's columns, and getColumnIndex returns a negative value
	 * for a missing column. The ALTER therefore runs only when the column is absent, which avoids
	 * a duplicate-column error on a table that already has it.
	 */
	private void upgradeToVersion28(SQLiteDatabase database) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + initialDateTableName, null);
		int starIndex = cursor.getColumnIndex(firstDayWithDateColumn);
		if (starIndex < 0) {
			String query = "ALTER TABLE " + initialDateTableName + " ADD COLUMN " + firstDayWithDateColumn + " TEXT";
			database.execSQL(query);
		}
		cursor.close();

	}

	private void upgradeToVersion35(SQLiteDatabase db) {
		InstalledAppData.upgradeToVersion35(db);
	}


	/**
	 * Creates the blocking profile table and its lookup table together.
	 */
	private void upgradeToVersion33(SQLiteDatabase db) {
		AppBlockingProfile.createTable(db, this);
		AppBlockingLookupTable.createLookupTable(db, this);
	}

	private void upgradeToVersion34(SQLiteDatabase db) {
		// Creates the feature settings table, then writes its default values into the table just
		// created.
		FeatureSettings.createTable(db, this);
		FeatureSettings.writeDefaults(db);
	}

	private void upgradeToVersion6(SQLiteDatabase db) {
		WorkMode.createTable(db, this);
	}

	private void upgradeToVersion5(SQLiteDatabase db) {
		TimeSaving.createTable(db, this);
	}

	private void upgradeToVersion37(SQLiteDatabase db) {
		AppBlockingProfile.addPersistiveColumn(db);
	}

	private void upgradeToVersion38(SQLiteDatabase db) {
		app.blocking.AdRewardFeaturesTable.createTable(db, this);
	}

	private void upgradeToVersion39(SQLiteDatabase db) {
		IndicatorSettings.upgradeVersion39(db);
	}

	private void upgradeToVersion4(SQLiteDatabase db) {
		IndicatorSettings.upgradeVersion4(db);
	}

	private void upgradeToVersion40(SQLiteDatabase db) {
		IndicatorSettings.upgradeVersion40(db);
	}

	private void upgradeToVersion41(SQLiteDatabase database) {

	}

	private void upgradeToVersion43(SQLiteDatabase db) {
		UsageStatsSavedLocallyDates.createTable(db, this);
	}

	private void upgradeToVersion44(SQLiteDatabase db) {
		TimeSavingLog.createTable(db, this);
	}

	private void upgradeToVersion45(SQLiteDatabase db) {
		AppLimitBlock.createTable(db, this);
	}

	private void upgradeToVersion46(SQLiteDatabase db) {
		FeatureSettings.upgradeToVersion46(db, this);
	}

	private void upgradeToVersion10(SQLiteDatabase db) {
	}

	private void upgradeToVersion11(SQLiteDatabase db) {
		User.upgradeVersion11(db);
	}

	private void upgradeToVersion12(SQLiteDatabase db) {
	}

	private void upgradeToVersion9(SQLiteDatabase db) {
		NotificationLogSignificantApps.createTable(db, this);
	}

	private void upgradeToVersion8(SQLiteDatabase db) {
		NotificationLogContinousUse.createTable(db, this);
	}

	private void upgradeToVersion13(SQLiteDatabase db) {
	}

	private void upgradeToVersion14(SQLiteDatabase db) {
		TimeSaving.upgradeVersion14(db);
	}

	private void upgradeToVersion15(SQLiteDatabase db) {
		TimeSavingAward.createTable(db, this);
	}


	private void upgradeToVersion7(SQLiteDatabase db) {
		WorkMode.upgradeVErsion7(db);
	}

	private void upgradeToVersion17(SQLiteDatabase db) {
		TimeSavingAward.upgradeToVersion17(db);
	}

	private void upgradeToVersion18(SQLiteDatabase db) {
		TimeSavingAward.upgradeToVersion18(db);
	}

	private void upgradeToVersion19(SQLiteDatabase db) {
		// Creates the phone blocking and app blocking tables together.
		PhoneBlocking.createTable(db, this);
		AppBlocking.createTable(db, this);

	}

	private void upgradeToVersion20(SQLiteDatabase db) {
	}

	/**
	 * Must stay in step with onUpgrade: any table added by a migration also has to be created
	 * here, or new installs would lack it.
	 */
	private void createTables(SQLiteDatabase db) {
		Logger.logDebug("userTableTest, " + logTag + "createTables");
		IndicatorSettings.createTable(db, this);
		InstalledAppData.createTable(db, this);
		InstalledAppData.createTableAppSettings(db, this);
		User.createTable(db, this);
		createInitialDateTable(db);
		UserDayStartTime.createTable(db, this);
		BubbleTimerPurchase.createTable(db, this);
		TimeSaving.createTable(db, this);
		WorkMode.createTable(db, this);
		NotificationLogContinousUse.createTable(db, this);
		NotificationLogSignificantApps.createTable(db, this);
		TimeSavingAward.createTable(db, this);
		PhoneBlocking.createTable(db, this);
		AppBlocking.createTable(db, this);
		AppBlockingProfile.createTable(db, this);
		AppBlockingLookupTable.createLookupTable(db, this);
		FeatureSettings.createTable(db, this);
		app.blocking.AdRewardFeaturesTable.createTable(db, this);
		UsageStatsSavedLocallyDates.createTable(db, this);
		TimeSavingLog.createTable(db, this);
		AppLimitBlock.createTable(db, this);
		AppCategory.createCategoryTable(db, this);
		AppCategory.createAppLookupTable(db, this);
		// Inserting default categories relies on the category tables created on the two lines
		// above.
		AppCategory.insertDefaultCategories(db, context);
		AppSessionBlock.createTable(db, this);
		AllowedBlockStore.createTable(db, this);
		AppSessionBlock.createTableTempTrial(db, this);
		AppLimitBlock.createTableTempTrial(db, this);
		AppBlockingProfile.createTableTempTrial(db, this);
		AppBlockingLookupTable.createTempLookupTable(db, this);
		BlockShowLog.createTable(db, this);
		SleepScore.createTable(db, this);
		DailyAverage.createTable(db);
		TimeSavedPerApp.createTable(db);

	}

	/**
	 * Seeds indicator settings, the install date, the day start time and feature defaults, and
	 * presets a stay-off good app.
	 */
	private void writeInitialData(SQLiteDatabase db) {
		IndicatorSettings.setDefaultIndicatorSettings(db);
		insertInitialDate(db);
		UserDayStartTime.writeInitialData(db);
		FeatureSettings.writeDefaults(db);
		InstalledAppData.presetStayOffGoodApp(db);
	}

	/**
	 * Inserts today's date as initialDate and leaves first_day_with_date null. As the first row of
	 * an autoincrement table it normally gets id 1, which saveFirstDay later updates.
	 */
	private void insertInitialDate(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		Date d = new Date();
		String dateToday = dateFormat.format(d);
		values.put(initialDateColumn, dateToday);
		long id = db.insert(initialDateTableName, null, values);
	}

	/**
	 * The id is an autoincrement primary key, and both date columns are TEXT in the shared day
	 * format.
	 */
	private void createInitialDateTable(SQLiteDatabase db) {
		String idColumnPart = idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
		String initialDatePart = initialDateColumn + " TEXT ";
		String firstDate = firstDayWithDateColumn + " TEXT";
		createTable(db, initialDateTableName, idColumnPart, initialDatePart, firstDate);
	}

	/**
	 * Updates first_day_with_date on the row with id 1.
	 */
	public static void saveFirstDay(SQLiteDatabase db, String firstDate) {
		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put(firstDayWithDateColumn, firstDate);

		// try to update, if no rows updated - insert
		int count = db.update(
				initialDateTableName,
				values,
				idColumn + " = ?",
				new String[]{String.valueOf(1)});

		// When no row has id 1, a new row is inserted holding only first_day_with_date. Its
		// initialDate stays null, and it receives its id from autoincrement.
		if (count == 0) {
			db.insertWithOnConflict(initialDateTableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}


	}

	/**
	 * Deletes every app's recorded usage across all dates, through InstalledAppData.
	 */
	public void deleteAllData() {
		InstalledAppData.deleteDataAlltimeAllApps(getReadableDatabase());
	}

	/**
	 * Formats the calendar's day in the shared format and narrows the long total to int.
	 */
	public int getTotalTimesForCalendar(Calendar day) {
		return (int) getTotalTimesForDate(dateFormat.format(day.getTime()));
	}

	public List getAllAppsEverRecorded() {
		return InstalledAppData.getAllAppsEverRecorded(getReadableDatabase());
	}

	/**
	 * The date argument must use the shared day format to match stored rows.
	 */
	public InstalledAppData getAppsTimeAndTimesOpened(String packageName, String date) {
		return InstalledAppData.getAppsTimeAndTimesOpenedForDate(getReadableDatabase(), packageName, date);
	}
}
