package com.app.floatingapptimer.com.apps_blocking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.model.InstalledApp;

import java.util.ArrayList;
import java.util.List;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public abstract class AppBlockingLookupTable {

    private static String lookupTable ="tblAppBlockingLookup";
    private static String tempLookupTable ="tblAppBlockingLookupTemp";
    private static String idColumn = "id";
    private static String profileIdColumn = "appBlockingProfileID";
    private static String packageColumn = "appPackage";

    public static void commitTempLookups(Context context){
        // Copies the profile and package of each temp row by column name. The lookup table
        // assigns new ids, so temp ids that already exist in the lookup table do not clash.
        String sql = "INSERT INTO "+ lookupTable +" ("+ profileIdColumn +", "+ packageColumn +") SELECT "
                + profileIdColumn +", "+ packageColumn +" FROM "+ tempLookupTable ;
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        db.execSQL(sql);
    }


    public static void createLookupTable(SQLiteDatabase database, AppTimerDbHelper dbHelper) {
        String col1 = idColumn+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String col2 = profileIdColumn +" INTEGER ";
        String col3 = packageColumn +" TEXT";

        dbHelper.createTable(database, lookupTable, col1, col2,
                col3 );
    }

    /**
     * Keep these columns consistent with createLookupTable, because commitTempLookups copies the
     * profile and package columns by name.
     */
    public static void createTempLookupTable(SQLiteDatabase database, AppTimerDbHelper dbHelper) {
        String col1 = idColumn+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String col2 = profileIdColumn +" INTEGER ";
        String col3 = packageColumn +" TEXT";

        dbHelper.createTable(database, tempLookupTable, col1, col2,
                col3 );
    }
    public static void clearTempLookups(SQLiteDatabase database){
        // Empties only the temp table; commitTempLookups does not clear it.
        database.delete(tempLookupTable,null,null);
    }

    /**
     * return all the profile ids of the lookups where this package is involved
     */
    public static List getProfileIdsForPackage(Context context, String packageName){
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        List<Integer> profileIds = new ArrayList<>();
        String query = "SELECT * FROM " + lookupTable + " WHERE "+ packageColumn+" = ? ";
        Cursor c = database.rawQuery(query, new String[]{packageName});
        // moveToFirst is false on an empty result, so no matching rows gives an empty list.
        if (c.moveToFirst() && c.getCount() > 0) {
            while (!c.isAfterLast()) {
                int profileId = c.getInt(c.getColumnIndex(profileIdColumn));
                profileIds.add(profileId);
                c.moveToNext();
            }
        }
        c.close();

        return profileIds;

    }



    /**
     * Fetch all the apps for a profile
     */
    static List<InstalledApp> getInstalledAppsForProfile(Context context, int profileId) {
        SQLiteDatabase database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        List<InstalledApp> installedApps = new ArrayList<>();

        String query = "SELECT * FROM " + lookupTable + " WHERE "+ profileIdColumn+" = '"+ profileId+"' ";
        Cursor c = database.rawQuery(query, null);
        if (c.moveToFirst() && c.getCount() > 0) {
            while (!c.isAfterLast()) {
                c.getInt(c.getColumnIndex(idColumn));
                String packageName = c.getString(c.getColumnIndex(packageColumn));
                InstalledApp app = InstalledAppsHelper.getAppData(packageName, context);
                // Packages whose app data comes back null, or without a package, are skipped. The
                // result can therefore be shorter than the number of lookup rows.
                if (app != null && app.getAppPackage()!= null) {
                    installedApps.add(app);
                }
                c.moveToNext();
            }
        }

        c.close();

        return installedApps;
    }

    /**
     * Remove all the lookups for a profile
     */
    public static void deleteLookupsForProfile(int profileId, Context context) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        db.delete(lookupTable,
                profileIdColumn + " =? ",
                new String[]{String.valueOf(profileId)});
    }

    /**
     * Set the lookups for the profile.
     * Packages of all the installed apps needed
     *
     * @param installedAppList InstalledAppList
     * @param isTemp          whether to save in the temp lookup table or real table
     */
    public static void saveLookups(int profileId, List<InstalledApp> installedAppList, Context context, boolean isTemp) {


        // Save all the lookups for the profile
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

          // Each app adds a row and nothing removes earlier ones. Calling this twice for the same
          // profile stores each pair twice, so call deleteLookupsForProfile first to replace a
          // profile's apps.
          for (InstalledApp app : installedAppList) {
            ContentValues cv = new ContentValues();
            cv.put(profileIdColumn, profileId);
            cv.put(packageColumn, app.getAppPackage());

            db.insert(isTemp ? tempLookupTable : lookupTable, null, cv);
        }
    }

}
