/*
 * Holds the look and behaviour settings of the floating indicator and keeps them in one SQLite
 * table. createTable builds the table, setDefaultIndicatorSettings seeds a row with id 1, and the
 * upgradeVersion methods add columns to tables that were created without them.
 * getIndicatorSettings turns the last row the query returns into an object. saveIndicatorSettings
 * and saveIndicatorEnabled write back to the row with id 1, and insert a new row when no row
 * matches. Flags live in INTEGER columns and read back as true when the stored value is above
 * zero.
 */
package com.app.floatingapptimer.com.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.AppTimerDbHelper;

import app.helpers.Logger;

public class IndicatorSettings
{
    /**
     * Scale and alpha are floats here, but they are stored in INTEGER columns and read back with
     * getInt, so only whole values survive a save and reload: 80.7 comes back as 80.
     */
    private float scale;
    private float alpha;
    /**
     * Only saveIndicatorEnabled writes this flag; saveIndicatorSettings leaves its column
     * untouched, so the flag and the other settings are saved independently.
     */
    private boolean indicatorEnabled;
    private boolean showCurrentAppTime;
    private boolean showIcon;
    private boolean showProgressAnimation;
    private boolean showSessionTime;
    private boolean numberOpens;
    private boolean restartingEnabled;
    /**
     * Colours are kept as strings; the defaults use "#rrggbb" hex, such as "#8bc34a".
     */
    private String outlineColor;
    /**
     * Holds one of the shape constants declared below; the default is
     * INDICATOR_SETTING_SHAPE_OVAL.
     */
    private String shape;
    private String textColor;
    private String backgroundColor;
    private String backgroundColorGradient;

    /**
     * These column names are shared by createTable, the reads in getIndicatorSettings, the save
     * methods and the upgrade methods. If one is renamed alone, getColumnIndex no longer finds
     * that column in tables already on disk.
     */
    private static final String TABLE_NAME = "tblIndicatorSettings";
    private static final String COL_BC_COLOR = "backgroundColor";
    private static final String COL_BC_COLOR_GRADIENT = "backgroundColorGradient";
    private static final String COL_OUTLINE_COLOR = "outlineColor";
    private static final String COL_TEXT_COLOR = "textColor";
    private static final String COL_SHAPE = "shape";
    private static final String COL_ID = "id";
    private static final String COL_ICON = "iconEnabled";
    private static final String COL_SCALE = "scale";
    private static final String COL_ALPHA = "alpha";
    private static final String COL_NUM_OPENS = "numberOpensEnabled";
    private static final String COL_PROGRESS_ANIM = "progressAnimationEnabled";
    private static final String COL_INDICATOR_ENABLED = "indicator_enabled";
    private static final String COL_RESTARTING_ENABLED = "restarting_enabled";
    private static final String COL_SHOW_SESSION = "show_session";
    private static final String COL_SHOW_CURRENT_APP_TIME = "current_app_time";
    /**
     * Used as the prefix of the log lines written by the upgrade methods.
     */
    private static String TAG = "IndicatorSettings, ";

    /**
     * A shape string starts with a prefix that marks its kind: INDICATOR_SHAPE for the plain
     * geometric shapes, INDICATOR_SETTING_ONLY_ICON or
     * INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS for some themed shapes, and no prefix for
     * others. A stored shape can therefore be grouped by a prefix test; for example
     * INDICATOR_SETTING_SHAPE_OVAL is "indicatorShape_indicatorSettingOval".
     */
    public static String INDICATOR_SHAPE = "indicatorShape_";
    public static String INDICATOR_SETTING_ONLY_ICON = "onlyIcon_";
    public static String INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS =  "separateHour_";
    public static String INDICATOR_SETTING_SHAPE_RECT = INDICATOR_SHAPE + "indicatorSettingRectangle";
    public static String INDICATOR_SETTING_SHAPE_OVAL = INDICATOR_SHAPE + "indicatorSettingOval";
    public static String INDICATOR_SETTING_SHAPE_ROUND_RECT = INDICATOR_SHAPE + "indicatorSettingRoundRect";
    public static String INDICATOR_SETTING_SHAPE_LONG_RECT = INDICATOR_SHAPE + "indicatorSettingLongRect";
    public static String INDICATOR_SETTING_SHAPE_VERY_ROUND_RECT = INDICATOR_SHAPE + "indicatorSettingVeryRoundRect";

    /**
     * Where themed shapes share a suffix, only the prefix tells them apart: SHAPE_BUBBLE is
     * "onlyIcon_indicatorSettingBubble", while SHAPE_BUBBLE_MULTIPLE is
     * "separateHour_indicatorSettingBubble".
     */
    public static String SHAPE_HALLOWEEN_CATE = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorHalloweenSettingCat";
    public static String SHAPE_PUMPKIN = "indicatorSettingPumpkin";
    public static String SHAPE_POT = "indicatorSettingPot";
    public static String SHAPE_BAT = "indicatorSettingBat";
    public static String SHAPE_CHRTMAS_SOCK = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingChristmasSock";
    public static String SHAPE_CHRISTMAS_TREE = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingChristmasTree";
    public static String SHAPE_CHRISTMAS_PRESENT = "indicatorSettingChristmasPresent";
    public static String SHAPE_WINTER_CLOUD = "indicatorSettingWinterCloud";
    public static String SHAPE_WINTER_HOUSE = "indicatorSettingWinterHouse";
    public static String SHAPE_WINTER_GLOVE = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingWinterGlove";
    public static String SHAPE_BUBBLE = INDICATOR_SETTING_ONLY_ICON + "indicatorSettingBubble";
    public static String SHAPE_BUBBLE_MULTIPLE = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingBubble";
    public static String SHAPE_CHAMPAGNE = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingChampagne";
    public static String SHAPE_LANTERN = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorSettingLantern";
    public static String SHAPE_FIREWORK = "indicatorFirework";
    public static String SHAPE_EASTER_EGG = INDICATOR_SETTING_SEPARATE_HOUR_MINUTE_SECONDS + "indicatorEasterEgg";

    /**
     * Builds one definition string per column and passes them all to the helper, which creates
     * TABLE_NAME from them. The id column is an autoincrementing primary key, while the save
     * methods address the settings row by the fixed id 1.
     */
    public static void createTable(SQLiteDatabase db, AppTimerDbHelper appTimerDbHelper)
    {
        String indicatorSettingsTable =  COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL",
                colBCColor = COL_BC_COLOR + " TEXT",
                colBCColorGradient = COL_BC_COLOR_GRADIENT + " TEXT",
                colShape = COL_SHAPE + " TEXT",
                colTextColor = COL_TEXT_COLOR + " TEXT",
                colOutlineColor = COL_OUTLINE_COLOR + " TEXT",
                colNumOpens = COL_NUM_OPENS + " INTEGER",
                colProgressAnimEnabled = COL_PROGRESS_ANIM + " INTEGER",
                colScale = COL_SCALE + " INTEGER",
                colAlpha = COL_ALPHA + " INTEGER",
                colIcon = COL_ICON + " INTEGER,",
                colRestartingEnabled = COL_RESTARTING_ENABLED + " INTEGER,",
                colShowSession = COL_SHOW_SESSION + " INTEGER,",
                colShowCurrentAppTime = COL_SHOW_CURRENT_APP_TIME + " INTEGER,",
                colIndicatorEnabled = COL_INDICATOR_ENABLED + " INTEGER ";
        // Flags are stored as INTEGER columns.
        appTimerDbHelper.createTable(db, TABLE_NAME, indicatorSettingsTable, colBCColor, colShape,
                colTextColor, colBCColorGradient, colOutlineColor, colNumOpens, colProgressAnimEnabled,
                colScale, colAlpha, colIcon, colRestartingEnabled, colShowSession, colShowCurrentAppTime,
                colIndicatorEnabled);
    }

    /**
     * Returns null when the table has no rows, so a caller must handle null until the defaults
     * have been seeded.
     */
    public static IndicatorSettings getIndicatorSettings(SQLiteDatabase appTimerDb, Context context)
    {
        String selectQuery = "SELECT * FROM " + TABLE_NAME;

        Cursor c = appTimerDb.rawQuery(selectQuery, null);

        // moveToFirst only checks that at least one row exists. moveToLast then selects the row
        // that is read, and that row need not be the one with id 1 when the table holds several
        // rows.
        if (c.moveToFirst())
        {
            c.moveToLast();
            IndicatorSettings indicatorSettings = new IndicatorSettings();
            indicatorSettings.setBackgroundColor(c.getString(c.getColumnIndex(COL_BC_COLOR)));
            indicatorSettings.setBackgroundColorGradient(c.getString(c.getColumnIndex(COL_BC_COLOR_GRADIENT)));
            indicatorSettings.setShape(c.getString(c.getColumnIndex(COL_SHAPE)));
            indicatorSettings.setTextColor(c.getString(c.getColumnIndex(COL_TEXT_COLOR)));
            indicatorSettings.setOutlineColor(c.getString(c.getColumnIndex(COL_OUTLINE_COLOR)));
            // Any stored value above zero counts as true, so 1 gives true and 0 gives false.
            indicatorSettings.setNumberOpens(c.getInt(c.getColumnIndex(COL_NUM_OPENS)) > 0);
            indicatorSettings.setShowIcon(c.getInt(c.getColumnIndex(COL_ICON)) > 0);
            indicatorSettings.setShowProgressAnimation(c.getInt(c.getColumnIndex(COL_PROGRESS_ANIM)) > 0);
            // getInt drops any fraction before the value is widened into the float field.
            indicatorSettings.setScale(c.getInt(c.getColumnIndex(COL_SCALE)));
            indicatorSettings.setAlpha(c.getInt(c.getColumnIndex(COL_ALPHA)));
            indicatorSettings.setIndicatorEnabled(c.getInt(c.getColumnIndex(COL_INDICATOR_ENABLED)) > 0);
            indicatorSettings.setRestartingEnabled(c.getInt(c.getColumnIndex(COL_RESTARTING_ENABLED)) > 0);
            indicatorSettings.setShowSessionTime(c.getInt(c.getColumnIndex(COL_SHOW_SESSION)) > 0);
            indicatorSettings.setShowCurrentAppTime(c.getInt(c.getColumnIndex(COL_SHOW_CURRENT_APP_TIME)) > 0);
            // The cursor is closed on both paths before the method returns.
            c.close();
            return indicatorSettings;
        }
        c.close();
        return null;
    }

    /**
     * Updates only the enabled flag in the row with id 1. If that row is missing, a new row
     * holding just this column is inserted; its other columns stay NULL and the table assigns its
     * id rather than setting it to 1.
     */
    public static void saveIndicatorEnabled(SQLiteDatabase db, boolean indicatorEnabled)
    {
        ContentValues values = new ContentValues();
        // The Java boolean is put directly, whereas setDefaultIndicatorSettings converts its flags
        // to 1 or 0 first.
        values.put(COL_INDICATOR_ENABLED, indicatorEnabled);

        Logger.logDebug("saveIndicatorEnabled, isEnabled: " + indicatorEnabled);

        int updatedRows = db.update(TABLE_NAME, values, COL_ID + " = ?", new String[] {"1"});

        if (updatedRows == 0)
        {
            db.insertWithOnConflict(TABLE_NAME, null,values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Inserts a complete row with the explicit id 1 using a plain insert. If a row with id 1
     * already exists, the insert does not replace it and the existing values stay.
     */
    public static void setDefaultIndicatorSettings(SQLiteDatabase appTimerDb)
    {
        // Default color for the background of the indicator.
        String backgroundColor = "#8bc34a";
        String backgroundColorGradient = "#c5e1a5";
        // Default color of the text within the indicator.
        String textColor = "#ffffff";
        // Default color for the text outline.
        String outlineColor = "#ffffff";
        // Default shape for the indicator.
        String shape = IndicatorSettings.INDICATOR_SETTING_SHAPE_OVAL;

        // Defaults are indicator off, progress animation and restarting on, and icon, open count
        // and current-app time off; session time is written as 1 further down.
        boolean isEnabled = false;
        boolean showIcon = false;
        boolean showProgressAnimation = true;
        boolean numberOpens = false;
        boolean restartingEnabled = true;
        boolean currentAppTimeEnabled = false;

        // Default alpha - Opacity.
        int alpha = 255;
        // Kept as a whole number to match the INTEGER column, which getIndicatorSettings reads
        // with getInt.
        int scale = 80;

        ContentValues values = new ContentValues();
        // Fixing the id at 1 makes this the row that the update calls in saveIndicatorEnabled and
        // saveIndicatorSettings target.
        values.put(COL_ID, "1");
        values.put(COL_BC_COLOR, backgroundColor);
        values.put(COL_BC_COLOR_GRADIENT, backgroundColorGradient);
        values.put(COL_SHAPE, shape);
        values.put(COL_TEXT_COLOR, textColor);
        values.put(COL_OUTLINE_COLOR, outlineColor);
        values.put(COL_ICON, showIcon ? 1 : 0);
        values.put(COL_NUM_OPENS, numberOpens ? 1 : 0);
        values.put(COL_ALPHA, alpha);
        values.put(COL_SCALE, scale);
        values.put(COL_PROGRESS_ANIM, showProgressAnimation ? 1 : 0);
        values.put(COL_INDICATOR_ENABLED, isEnabled ? 1 : 0);
        values.put(COL_RESTARTING_ENABLED, restartingEnabled ? 1 : 0);
        // Session time is on by default; the 1 is written directly instead of through a local
        // flag.
        values.put(COL_SHOW_SESSION, 1);
        values.put(COL_SHOW_CURRENT_APP_TIME, currentAppTimeEnabled ? 1 : 0);

        appTimerDb.insert(TABLE_NAME, null, values);
    }

    /**
     * Adds the show_session column to an existing table, and rows already present get NULL in it.
     * Running this on a table that already has the column makes execSQL throw, so it must run only
     * once per database.
     */
    public static void upgradeVersion39(SQLiteDatabase db)
    {
        Logger.logDebug(TAG + "upgradeVersion39()");
        String alterQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_SHOW_SESSION + " INTEGER;";
        db.execSQL(alterQuery);
    }

    /**
     * Follows the same one-column ALTER TABLE pattern, here for restarting_enabled, with the same
     * run-once requirement.
     */
    public static void upgradeVersion4(SQLiteDatabase db)
    {
        Logger.logDebug(TAG + "upgradeVersion3()");
        String alterQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_RESTARTING_ENABLED + " INTEGER;";
        db.execSQL(alterQuery);
    }

    /**
     * Follows the same one-column ALTER TABLE pattern, here for current_app_time, with the same
     * run-once requirement.
     */
    public static void upgradeVersion40(SQLiteDatabase db)
    {
        Logger.logDebug(TAG + "upgradeVersion40()");
        String alterQuery = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_SHOW_CURRENT_APP_TIME + " INTEGER;";
        db.execSQL(alterQuery);
    }

    /**
     * Writes every setting except indicatorEnabled to the row with id 1, and falls back to an
     * insert when that row is missing. In that case the table assigns the new row's id and its
     * indicator_enabled column stays NULL.
     */
    public void saveIndicatorSettings(SQLiteDatabase appTimerDb)
    {
        ContentValues values = new ContentValues();
        values.put(COL_BC_COLOR, backgroundColor);
        values.put(COL_BC_COLOR_GRADIENT, backgroundColorGradient);
        values.put(COL_SHAPE, shape);
        values.put(COL_TEXT_COLOR, textColor);
        values.put(COL_OUTLINE_COLOR, outlineColor);
        // Booleans and floats are put as their Java types; scale and alpha go into INTEGER columns
        // and come back truncated by getInt.
        values.put(COL_ICON, showIcon);
        values.put(COL_SCALE, scale);
        values.put(COL_ALPHA, alpha);
        values.put(COL_NUM_OPENS, numberOpens);
        values.put(COL_PROGRESS_ANIM, showProgressAnimation);
        values.put(COL_RESTARTING_ENABLED, restartingEnabled);
        values.put(COL_SHOW_SESSION, showSessionTime);
        values.put(COL_SHOW_CURRENT_APP_TIME, showCurrentAppTime);

        int updatedRows = appTimerDb.update(TABLE_NAME, values, COL_ID + " = ?", new String[] {"1"});

        if (updatedRows == 0)
        {
            appTimerDb.insertWithOnConflict(TABLE_NAME, null,values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public float getAlpha()
    {
        return alpha;
    }

    public String getBackgroundColor()
    {
        return backgroundColor;
    }

    public String getBackgroundColorGradient()
    {
        return backgroundColorGradient;
    }

    public String getOutlineColor()
    {
        return outlineColor;
    }

    public float getScale()
    {
        return scale;
    }

    public String getShape()
    {
        return shape;
    }

    public String getTextColor()
    {
        return textColor;
    }

    public boolean isIndicatorEnabled()
    {
        return indicatorEnabled;
    }

    public boolean isNumberOpens()
    {
        return numberOpens;
    }

    public boolean isRestartingEnabled()
    {
        return restartingEnabled;
    }

    public boolean isShowCurrentAppTime()
    {
        return showCurrentAppTime;
    }

    public boolean isShowIcon()
    {
        return showIcon;
    }

    public boolean isShowProgressAnimation()
    {
        return showProgressAnimation;
    }

    public boolean isShowSessionTime()
    {
        return showSessionTime;
    }

    /**
     * No range check is made here; the value is kept as given until saveIndicatorSettings writes
     * it.
     */
    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public void setBackgroundColor(String backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundColorGradient(String backgroundColorGradient)
    {
        this.backgroundColorGradient = backgroundColorGradient;
    }

    public void setIndicatorEnabled(boolean indicatorEnabled)
    {
        this.indicatorEnabled = indicatorEnabled;
    }

    public void setNumberOpens(boolean numberOpens)
    {
        this.numberOpens = numberOpens;
    }

    public void setOutlineColor(String outlineColor)
    {
        this.outlineColor = outlineColor;
    }

    public void setRestartingEnabled(boolean restartingEnabled)
    {
        this.restartingEnabled = restartingEnabled;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setShape(String shape)
    {
        this.shape = shape;
    }

    public void setShowCurrentAppTime(boolean showCurrentAppTime)
    {
        this.showCurrentAppTime = showCurrentAppTime;
    }

    public void setShowIcon(boolean showIcon)
    {
        this.showIcon = showIcon;
    }

    public void setShowProgressAnimation(boolean showProgressAnimation)
    {
        this.showProgressAnimation = showProgressAnimation;
    }

    public void setShowSessionTime(boolean showSessionTime)
    {
        this.showSessionTime = showSessionTime;
    }

    public void setTextColor(String textColor)
    {
        this.textColor = textColor;
    }
}
