/*
 * Defines only the schema of the purchase table through the helper. The class has no fields, and
 * no methods that read or write rows.
 */
package com.app.floatingapptimer.com.model;

import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

/**
 * A stored in-app purchase, one row of tblBubbleTimerPurchase.
 */
public class BubbleTimerPurchase {

    private static String TABLE_NAME = "tblBubbleTimerPurchase";

    private static String COL_ID = "id";
    private static String COL_SKU = "sku";
    private static String COL_PURCHASE_TOKEN = "purchaseToken";
    /**
     * purchaseTime is an INTEGER column, unlike the text date columns of tblBlockShowLog.
     */
    private static String COL_PURCHASE_TIME = "purchaseTime";

    public static void createTable(SQLiteDatabase db, AppTimerDbHelper helper) {
        helper.createTable(db, TABLE_NAME,
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                COL_SKU + " TEXT",
                COL_PURCHASE_TOKEN + " TEXT",
                COL_PURCHASE_TIME + " INTEGER");
    }
}
