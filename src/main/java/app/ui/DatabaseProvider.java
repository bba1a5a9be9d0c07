/*
 * Static accessors that return the app's readable or writable SQLiteDatabase from AppTimerDbHelper
 * for the given Context.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

public abstract class DatabaseProvider {

    public static SQLiteDatabase getReadableDb(DatabaseOwner owner, Context context) {
        return AppTimerDbHelper.getReadableDb(context);
    }

    public static SQLiteDatabase getWritableDb(DatabaseOwner owner, Context context) {
        return AppTimerDbHelper.getWritableDb(context);
    }
}
