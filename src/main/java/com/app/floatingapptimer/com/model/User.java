/*
 * Stores one app user in the SQLite table tblUser and builds User objects back from its rows.
 * Static methods create and extend the table, read either its last row or the rows for one uid,
 * and write with an update-then-insert pattern. Most writes update rows that match both uid and
 * email, and insert a row only when no row matched. Readers hand off to
 * MembershipManager.getOrCreateSkippedUser when no usable row exists. The AppConstants.adsShown
 * flag links two calls: while it is set, saveUser first rewrites the uid and email on row id 1
 * through overwriteUserIDWithAuth, which then clears the flag.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.R;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import database.AppTimerDbHelper;
import database.MembershipManager;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;

public class User {

    /**
     * Public string identifiers for membership and product types. In this class, only
     * APP_IS_FREE_MEMBERSHIP is used, as the membership type that crateUserSkippedRegistration
     * gives a new user.
     */
    public static String APP_IS_FREE_MEMBERSHIP = "freeApp";
    public static String FULL_MEMBERSHIP_ANNUAL = "com.app.floatingapptimer.yearly.subscription.15.5";
    public static String FULL_MEMBERSHIP_MONTHLY = "com.app.floatingapptimer.subscription";
    public static String FULL_MEMBERSHIP_TEST = "android.test.purchased";

    public static String FREE_TRIAL = "freeTrial";
    public static String LOCAL_TRIAL_MEMBERSHIP_OLD = "localTrial";
    public static String LOCAL_TRIAL_MEMBERSHIP_NEW = "localTrialNew";
    public static String LOCAL_TRIAL_EXPIRED_OLD = "local_trial_expired";

    public static String LOCAL_TRIAL_EXPIRED_NEW = "local_trial_expired_new";
    public static String OLD_BASIC_MEMBERSHIP_NAME = "basic";
    public static String OLD_TRIAL = "trial";

    public static String MONTHLY_FREE_TRIAL = "app.timer.month.membership.2023";
    public static String SIX_FREE_TRIAL = "app.timer.six.membership.2023";
    public static String TWELVE_FREE_TRIAL = "app.timer.annual.membership.2023";


    public static String FREE_TRIAL_SUBSCRIPTION_ANNUAL = "com.app.floatingapptimer.free.trial.subscription.annual_14.99";
    public static String FREE_TRIAL_SUBSCRIPTION_MONTH = "com.app.floatingapptimer.free.trial.subscription_1.99";
    public static String LOCAL_TRIAL_SUBSCRIPTION_ANNUAL = "com.app.floatingapptimer.local.trial.subscription.annual_14.99";
    public static String LOCAL_TRIAL_SUBSCRIPTION_MONTH = "com.app.floatingapptimer.local.trial.subscription_1.99";
    public static String ONBOARDING_FREE_TRIAL = "free_trial_new_22_onboarding";
    public static String ONBOARDING_FREE_TRIAL_CAN_SKIP = "free_trial_new_22_onboarding_can_skip";
    public static String ONBOARDING_FREE_TRIAL_SKIPPED = "free_trial_new_22_onboarding_skipped";
    public static String PLUS_FREE_TRIAL_MONTH_MARCH = "month_free_trial.membership.march";
    public static String PLUS_PROMO_SIX_MONTH_MARCH = "six_months.promo.membership.march";
    public static String PLUS_PROMO_TWELVE_MONTH_MARCH = "twelve_months.promo.membership.march";
    public static String PLUS_SIX_MONTH_MARCH = "six_months.membership.march";
    public static String PLUS_TWELVE_MONTH_MARCH = "twelve_months.membership.march";


    public static String PREMIUM_ANNUAL_JAN = "annual.membership.january";
    public static String PREMIUM_ANNUAL_MARCH = "annual.membership.march";
    public static String PREMIUM_ANNUAL_PROMOTION_MARCH = "annual.membership.promotion.march";
    public static String PREMIUM_ANNUAL_PROMO_JAN = "annual.membership.promo.january";
    public static String PREMIUM_FEATURES_ANNUAL = "com.app.floatingapptimer.premium_22.99";
    public static String PREMIUM_FEATURES_MONTHLY = "com.app.floatingapptimer.premium_2.99";
    public static String PREMIUM_MONTHLY_JAN = "monthly.membership.january";
    public static String PREMIUM_MONTHLY_MARCH = "monthly.membership.march";


    public static String PRO24_6 = "stayoff.pro.2024.six.months";
    public static String PRO24_6_TRIAL = "stayoff.pro.2024.six.months.trial";

    public static String PRO24_MONTH = "stayoff.pro.2024.month";
    public static String PRO24_MONTH_TRIAL = "stayoff.pro.2024.month.trial";

    public static String PRO24_YEAR = "stayoff.pro.2024.annual";
    public static String PRO24_YEAR_PROMO = "stayoff.pro.2024.annual.deal";
    public static String PRO24_YEAR_TRIAL = "stayoff.pro.2024.annual.trial";

    /**
     * The email value is stored in a column named user, so raw SQL must use that name and not
     * email.
     */
    private static String COLUMN_EMAIL = "user";
    private static String COLUMN_MEMBERSHIP = "membership";
    private static String COLUMN_NAME = "name";
    private static String COLUMN_FINISHED_ONBOARDING_DATE = "finished_onboarding_date";

    private static String COLUMN_REGISTERED_DATE = "registered_date";
    private static String COLUMN_UID = "uid";
    private static String COLUMN_USAGE_HABITS = "column_usage_habits";
    private static String COLUMN_LOCAL_TRIAL_STARTS = "local_trial_start";

    public static String TABLE_NAME = "tblUser";

    private static String TAG = "User, ";
    private static String USER_ID = "id";

    private String email;
    private String finishedOnboardingDate;
    private String habits;
    private String name;

    private String uid;
    private String membershipType;
    private String registeredDate;
    private String localTrialStartDate;

    public boolean wasOnFreeTrial;
    public boolean wasOnLocalTrial;

    private Map<String, BubbleTimerPurchase> purchaseMap;

    /**
     * Adds the onboarding-date column only if it is missing, so the method is safe to run on every
     * upgrade path. A table built by createTable already has the column and is left as it is.
     */
    public static void addFinishedOnBoardingFinishedColumn(SQLiteDatabase db) {

        Cursor productCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int nameIndex = productCursor.getColumnIndex(COLUMN_FINISHED_ONBOARDING_DATE);
        // A cursor reports its column names even when the table has no rows. So getColumnIndex
        // returns -1 exactly when the column is absent, whatever the row count.
        if (nameIndex < 0) {
            // column doesn't exist, create it
            String query = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_FINISHED_ONBOARDING_DATE + " TEXT; ";
            db.execSQL(query);
        }
        productCursor.close();
    }

    /**
     * Uses the same existence check as addFinishedOnBoardingFinishedColumn, this time for the
     * local trial start column. Running it on a table that already has the column changes nothing.
     */
    public static void addLocalTrialStartColumn(SQLiteDatabase db) {

        Cursor productCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        int nameIndex = productCursor.getColumnIndex(COLUMN_LOCAL_TRIAL_STARTS);
        if (nameIndex < 0) {
            // column doesn't exist, create it
            String query = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_LOCAL_TRIAL_STARTS + " TEXT; ";
            db.execSQL(query);
            productCursor.close();

        }
    }

    /**
     * The uid column is declared INTEGER, but it receives strings such as a random UUID. SQLite's
     * type affinity keeps non-numeric text as text, so the values read back unchanged through
     * getString.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper dbHelper) {
        Logger.logDebug("userTableTest, " + TAG + "createTable");

        dbHelper.createTable(db,
                TABLE_NAME,
                USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COLUMN_UID + " INTEGER",
                COLUMN_EMAIL + " TEXT",
                COLUMN_MEMBERSHIP + " TEXT",
                COLUMN_NAME + " TEXT",
                COLUMN_FINISHED_ONBOARDING_DATE + " TEXT",
                COLUMN_REGISTERED_DATE + " TEXT",
                COLUMN_USAGE_HABITS + " TEXT",
                COLUMN_LOCAL_TRIAL_STARTS + " TEXT "
        );
    }

    /**
     * Reads through the shared AppTimerDbHelper instance and returns whatever getLastUser
     * resolves, including its fallback user.
     */
    public static User getCurrentUser(Context context) {

        AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase database;
        database = dbHelper.getReadableDatabase();

        return getLastUser(database, context);
    }

    public static User getLastUser(SQLiteDatabase db, Context context) {
        User user = new User();

        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, which sends control to the fallback. Otherwise
        // moveToLast picks the final row the unordered query returns, and that row alone fills the
        // User.
        if ((cursor.moveToFirst()) && (cursor.getCount() > 0)) {
            cursor.moveToLast();
            user.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
            user.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_UID)));
            user.setRegisteredDate(cursor.getString(cursor.getColumnIndex(COLUMN_REGISTERED_DATE)));
            user.setLocalTrialStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_TRIAL_STARTS)));
            user.setMembershipType(cursor.getString(cursor.getColumnIndex(COLUMN_MEMBERSHIP)));
            user.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
            user.setFinishedOnboardingDate(cursor.getString(cursor.getColumnIndex(COLUMN_FINISHED_ONBOARDING_DATE)));

            // A row missing either membership or email counts as unusable, so the stored fields
            // are dropped for the fallback user. For example, a row inserted by
            // updateUserOnboarding holds only a name and habits, so it leads here.
            if ((user.getMembershipType() == null) || (user.getEmail() == null)) {
                user = MembershipManager.getOrCreateSkippedUser(context);
            }

        } else {
            user = MembershipManager.getOrCreateSkippedUser(context);
        }

        cursor.close();

        Logger.logCreatingUserAndSaving(TAG + "getLastUser, userName: " + user.getName());

        return user;
    }

    /**
     * Fills the User from every row with this uid in turn, so the last matching row wins. If no
     * row has this uid, it returns the result of getLastUser, so the returned uid can differ from
     * the one asked for.
     */
    public static User getUser(String currentFirebaseUserUid, SQLiteDatabase db, Context context) {
        User user = new User();

        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_UID + " = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(currentFirebaseUserUid)});

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                user.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
                user.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_UID)));
                user.setRegisteredDate(cursor.getString(cursor.getColumnIndex(COLUMN_REGISTERED_DATE)));
                user.setMembershipType(cursor.getString(cursor.getColumnIndex(COLUMN_MEMBERSHIP)));
                user.setLocalTrialStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_TRIAL_STARTS)));
                user.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                user.setFinishedOnboardingDate(cursor.getString(cursor.getColumnIndex(COLUMN_FINISHED_ONBOARDING_DATE)));

                cursor.moveToNext(); // writes over user until last one.
            }
        } else {
            // Didn't find user with this ID. Get last user
            user = getLastUser(db, context);
        }

        cursor.close();

        Logger.logCreatingUserAndSaving(TAG + "getUser, userName: " + user.getName());

        return user;
    }

    /**
     * Counts rows by fetching them all and reading the cursor's row count. A null cursor gives 0.
     */
    public static int getUsersDbCount(Context context) {
        int dbCount = 0;
        String countQuery = "SELECT * FROM " + TABLE_NAME;
        AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null) {
            dbCount = cursor.getCount();
            cursor.close();
        }
        return dbCount;
    }

    public static void overwriteUserIDWithAuth(User user, SQLiteDatabase db) {

        ContentValues userValues = new ContentValues();
        userValues.put(COLUMN_UID, user.getUid());
        userValues.put(COLUMN_EMAIL, user.getEmail());
        // Targets the row whose id is 1, whatever uid that row held before, and replaces its uid
        // and email with the given user's.
        int updatedRow = db.update(TABLE_NAME, userValues, USER_ID + " = ? ", new String[]{"1"});
        if (updatedRow == 0) {
            // When row 1 does not exist, the inserted row holds only uid and email. Its membership
            // is null, so getLastUser would replace it with the fallback user if it were the last
            // row.
            db.insertWithOnConflict(TABLE_NAME, null, userValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

        // Clearing the flag means the next saveUser skips the row-1 rewrite until something sets
        // the flag again.
        AppConstants.adsShown = false;
    }

    public static void updateUserMembershipHelper(){

    }
    public static void saveUser(User user, SQLiteDatabase db) {

        // The rewrite must run before the update below. It can set row 1 to this uid and email, so
        // the update then finds that row instead of inserting a duplicate.
        if (AppConstants.adsShown) {
            overwriteUserIDWithAuth(user, db);
        }

        ContentValues userValues = new ContentValues();
        userValues.put(COLUMN_EMAIL, user.getEmail());
        userValues.put(COLUMN_NAME, user.getName());
        userValues.put(COLUMN_UID, user.getUid());
        userValues.put(COLUMN_FINISHED_ONBOARDING_DATE, user.getFinishedOnboardingDate());
        userValues.put(COLUMN_REGISTERED_DATE, user.getRegisteredDate());
        userValues.put(COLUMN_MEMBERSHIP, user.getMembershipType());
        userValues.put(COLUMN_LOCAL_TRIAL_STARTS, user.getLocalTrialStartDate());

        // A row matches only when both uid and email are equal. For example, the same uid with a
        // changed email matches nothing, so a second row is inserted, and getLastUser would then
        // read that newer row.
        int updatedRow = db.update(TABLE_NAME, userValues, COLUMN_UID + " = ? AND "
                        + COLUMN_EMAIL + " = ?",
                new String[]{user.getUid(), user.getEmail()});
        if (updatedRow == 0) {
            db.insertWithOnConflict(TABLE_NAME, null, userValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void updateUserMembership(User user, SQLiteDatabase db){

        ContentValues userValues = new ContentValues();
        userValues.put(COLUMN_MEMBERSHIP, user.getMembershipType());
        userValues.put(COLUMN_LOCAL_TRIAL_STARTS, user.getLocalTrialStartDate());

        // Writes only the membership and trial start. If no row matches uid and email, the
        // inserted row has only these two columns, with a null email, so getLastUser rejects it.
        int updatedRow = db.update(TABLE_NAME, userValues, COLUMN_UID  + " = ? AND "
                        + COLUMN_EMAIL + " = ?",
                new String[]{ user.getUid(), user.getEmail() });
        if (updatedRow == 0) {
            db.insertWithOnConflict(TABLE_NAME, null, userValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static void updateUserName(String uid, String name, SQLiteDatabase db) {

       // name must not be null, because trim is called on it. Leading and trailing spaces are
       // removed before storing.
       String chosenNameToPersist = name.trim();
        ContentValues userValues = new ContentValues();
        userValues.put(COLUMN_NAME, chosenNameToPersist);

        // Matches on uid alone and never inserts. An unknown uid updates zero rows and the name is
        // silently not stored.
        db.update(TABLE_NAME, userValues, COLUMN_UID + " = ?", new String[]{uid});
    }

    public static void updateUserOnboarding(User user, SQLiteDatabase db) {
        ContentValues userValues = new ContentValues();
        // getName must not be null, because trim is called on it. Habits are stored but are not
        // read back by getLastUser or getUser.
        userValues.put(COLUMN_NAME, user.getName().trim());
        userValues.put(COLUMN_USAGE_HABITS, user.getHabits());

        int updatedRow = db.update(TABLE_NAME, userValues, COLUMN_UID  + " = ? AND "
                        + COLUMN_EMAIL + " = ?",
                new String[]{ user.getUid(), user.getEmail() });

        if (updatedRow == 0) {
            // When no row matches, the new row holds only name and habits.
            db.insertWithOnConflict(TABLE_NAME, null, userValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Adds the habits column without first checking that it exists, so it must only run on a table
     * that lacks it. SQLite rejects adding a column that already exists.
     */
    public static void upgradeVersion11(SQLiteDatabase db) {
        Logger.logDebug(TAG + "upgradeVersion11()");

        String query = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_USAGE_HABITS + " TEXT;";
        db.execSQL(query);
    }


    public static void upgradeVersion3(SQLiteDatabase db) {

    }

    /**
     * Builds an unregistered user in memory only; nothing is written until a caller saves it. Each
     * call gets a fresh random UUID as its uid, so two calls never share a uid.
     */
    public User crateUserSkippedRegistration(Context context) {

        User anonyousUser = new User();

        String uni = UUID.randomUUID().toString();
        String anonUserEmail = context.getString(R.string.not_registered);
        // Both the registered date and the local trial start take this single timestamp, so the
        // trial is counted from the moment of creation.
        String dateAnonUserCreated = DateHelper.dayMonthYearTime.format(new Date());
        String chosenMembership = APP_IS_FREE_MEMBERSHIP;

        anonyousUser.setUid(uni);
        anonyousUser.setRegisteredDate(dateAnonUserCreated);
        anonyousUser.setLocalTrialStartDate(dateAnonUserCreated);
        anonyousUser.setMembershipType(chosenMembership);
        anonyousUser.setEmail(anonUserEmail);
        anonyousUser.setName(":)");

        return anonyousUser;
    }

    public String getEmail() { return email; }

    public String getFinishedOnboardingDate() {
        return finishedOnboardingDate;
    }

    public String getHabits() {
        return habits;
    }

    public String getLocalTrialStartDate() {
        return localTrialStartDate;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public String getName() {
        return name;
    }

    public String getRegisteredDate() {
        return registeredDate;
    }

    public String getUid() {
        return uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFinishedOnboardingDate(String finishedOnboardingDate) {
        this.finishedOnboardingDate = finishedOnboardingDate;
    }

    public void setHabits(String habits) {
        this.habits = habits;
    }

    public void setLocalTrialStartDate(String localTrialStartDate) {
        this.localTrialStartDate = localTrialStartDate;
    }

    public void setMembershipType(String membershipType) {
        this.membershipType = membershipType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegisteredDate(String registeredDate) {
        this.registeredDate = registeredDate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
