/*
 * Stores app categories and their app-to-category links in two SQLite tables and turns them into
 * lists, maps and block suggestions for the rest of the app. The category table holds a name and a
 * colour resource id per row, and the lookup table links an app package to a category id. Most
 * queries resolve a category name to its id with getCategoryIdByName and then read lookup rows for
 * that id. An app found in the lookup table is turned into an installed-app object through
 * InstalledAppsHelper and given an AppSessionBlock or an AppLimitBlock. The tables must exist
 * through createCategoryTable and createAppLookupTable before any query runs, and
 * insertDefaultCategories seeds the names that the suggestion methods look up.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.blocking.ui.BlockEntry;
import app.blocking.ui.BlockItemCard;

import app.helpers.DateHelper;
import app.helpers.Logger;

/**
 * Serves two roles: an instance is one category row (name, colour, id), and the static methods
 * read and write both category tables.
 */
public class AppCategory {
    /**
     * Category name as stored in the name column; defaults come from string resources, user
     * categories from free text.
     */
    String name;
    /**
     * Only written by setAppPackage (from getCategoriesForPackage and getCategoryById); no getter
     * reads it back here.
     */
    String appPackage;
    /**
     * A colour resource id, not a colour value; getUserCategories resolves it into parsedColour.
     */
    int colourId;
    int id;
    /**
     * Resolved ARGB colour, set only by getUserCategories after parsing the resource's text form.
     */
    int parsedColour;


    /**
     * Link table: each row pairs one category id with one package, and nothing here stops a
     * package from having several rows.
     */
    public static String TABLE_APP_LOOKUP  = "tblAppCategoryAppLookup";
    public static String COL_CATEGORY_ID;
    public static String COL_APP_PACKAGE;

    static {
        COL_CATEGORY_ID = "category_ID";
        COL_APP_PACKAGE = "app_package";
    }

    /**
     * String resource ids used as keys into getColourForCategory and as the source of the default
     * category names in insertDefaultCategories.
     */
    public static int ENTERTAINMENT_RES = R.string.category_entertainment;
    public static int UTILITY_RES = R.string.cat_utility;
    public static int EDUCATION_RES = R.string.cat_education;
    public static int HEALTH_FITNESS_RES = R.string.cat_health_fitness;
    public static int SYSTEM_RES = R.string.cat_system;
    public static int GAME_RES = R.string.cat_game;
    public static int AUDIO_RES = R.string.audio_cat;
    public static int VIDEO_RES = R.string.cat_video;
    public static int IMAGE_RES = R.string.cat_image;
    public static int SOCIAL_RES = R.string.cat_social;
    public static int NEWS_RES = R.string.cat_news;
    public static int MAPS_RES = R.string.maps_cat;
    public static int PRODUCTIVITY_RES = R.string.cat_productivity;
    public static String IGNORED_KEY = "ignored";
    public static String GOOD_APPS_KEY = "good_apps";
    public static String ALL_KEY = "all";
    public static String UNDEFINED_KEY = "undefined";


    //TABLE NAMES
    public static String TABLE_CATEGORY = "tblAppCategory";

    //COLUMN NAMES
    public static String COL_ID = "id";
    /**
     * Category names are compared by exact text in most queries and by substring in the
     * undefined-category filters.
     */
    public static String COL_NAME = "category";
    /**
     * Holds a colour resource id, so a stored value only makes sense with the same app build's
     * resources.
     */
    public static String COL_COLOUR_ID = "colour_Id";


    public String getName() {
        return name;
    }


    public int getColourId() {
        return colourId;
    }

    public int getId() {
        return id;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColourId(int colourId) {
        this.colourId = colourId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParsedColour(int parsedColour) {
        this.parsedColour = parsedColour;
    }


    /**
     * Returns the apps of one category that match no ignored app, each carrying its own
     * AppSessionBlock copied from the template's session limit and break length, so changing one
     * app's block leaves the others and the template untouched.
     */
    public static List getSuggestedBlockApps(List ignoredApps, SQLiteDatabase db, int categoryId, AppSessionBlock appSessionBlock, InstalledAppsHelper helper) {
        List<InstalledAppData> packages = new ArrayList<>();

        // The category id is an int, so the quoted literal is compared against the integer column
        // by SQLite's type affinity.
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " = '" + categoryId + "' ", null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String currentPackage = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    // True when no ignored app matches, so the package is kept; matching is by
                    // substring, so an ignored "com.a" also drops "com.a.b".
                    boolean ignored = ignoredApps.stream().noneMatch(o -> isPackageContainedIn(currentPackage, (InstalledAppData) o));
                    if (ignored) {
                        AppSessionBlock appBlock = new AppSessionBlock();
                        appBlock.setSessionDurationLimit(appSessionBlock.getSessionDurationLimit());
                        appBlock.setBreakDurationMinutes(appSessionBlock.getBreakDurationMinutes());
                        // The returned object becomes the list entry, and its package, not the
                        // lookup string, is copied into the block.
                        InstalledAppData app = helper.getAppDataFromPackageManager(currentPackage);
                        appBlock.setAppPackage(app.getAppPackage());
                        appBlock.setInstalledAppData(app);
                        // Links block and app both ways, so callers can reach the limits from the
                        // app and the app from the block.
                        app.setAppSessionBlock(appBlock);
                        packages.add(app);
                    }
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packages;
    }

    /**
     * Substring test: true when the lookup package contains the ignored app's package anywhere in
     * it.
     */
    private static boolean isPackageContainedIn(String currentPackage, InstalledAppData o) {
        return currentPackage.contains(o.getAppPackage());
    }

    /**
     * Same filtering as getSuggestedBlockApps but over the four distracting categories together
     * and without attaching any block.
     */
    public static List getDistractingAppsNotIn(List ignoredApps, SQLiteDatabase db, Context context, InstalledAppsHelper helper) {
        List<InstalledAppData> packages = new ArrayList<>();

        // Ids are looked up by localized name; a name that is not in the table gives 0, which then
        // just sits in the IN list.
        int socialCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_social));
        int videoCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_video));
        int gameCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_game));
        int entertainmentCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.category_entertainment));

        // A package linked to several of these categories appears once per matching row.
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " IN (" + socialCat + ", " + videoCat + ", " + entertainmentCat + ", " + gameCat + ");", null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String currentPackage = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    boolean ignored = ignoredApps.stream().noneMatch(o -> packageContainsAppPackage(currentPackage, (InstalledAppData) o));
                    if (ignored) {
                        packages.add(helper.getAppDataFromPackageManager(currentPackage));
                    }
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packages;
    }

    /**
     * Substring test identical to isPackageContainedIn.
     */
    private static boolean packageContainsAppPackage(String currentPackage, InstalledAppData o) {
        return currentPackage.contains(o.getAppPackage());
    }

    /**
     * Returns raw package strings of the social, video, game and entertainment categories with no
     * ignore filter and no package-manager lookup.
     */
    public static List getDistractingPackages(SQLiteDatabase db, Context context) {
        int socialCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_social));
        int videoCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_video));
        int gameCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.cat_game));
        int entertainmentCat = AppCategory.getCategoryIdByName(db, context.getString(R.string.category_entertainment));

        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " IN (" + socialCat + ", " + videoCat + ", " + entertainmentCat + ", " + gameCat + ");", null);

        List<String> packages = new ArrayList<>();

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    packages.add(cr.getString(cr.getColumnIndex(COL_APP_PACKAGE)));
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packages;
    }


    /**
     * Deletes only the link between one package and one named category; the package keeps any
     * other category rows.
     */
    public static void removeAppFromCategory(Context context, String category, String appPackage) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        // If the name is unknown, the resolved id is 0, so only rows with category 0 for that
        // package would go.
        db.delete(TABLE_APP_LOOKUP, COL_CATEGORY_ID + " =? AND " + COL_APP_PACKAGE + " =? ", new String[]{
                String.valueOf(getCategoryIdByName(AppTimerDbHelper.getInstance(context).getReadableDatabase(), category)), appPackage
        });
    }

    /**
     * Recolours the view's background layer with a colour resource id; the background must be a
     * LayerDrawable whose layer with the categoryBackground id is a GradientDrawable, or the casts
     * throw.
     */
    public static void setCategoryBackgroundColour(int newColour, View view) {
        ((GradientDrawable)((LayerDrawable) view.getBackground()).findDrawableByLayerId(R.id.categoryBackground)).setColor(view.getContext().getResources().getColor(newColour));
    }


    /**
     * Inserts one lookup row from the system category an app declares; categories must map
     * localized category names to ids, as getCategoryIdsByName builds.
     */
    public static void writeAppInfoCategoryToDb(ApplicationInfo applicationInfo, String packageName, Context context, SQLiteDatabase db, HashMap categories) {

        // Stays 0 below Android O, for a null ApplicationInfo and for any system category without
        // a case, and 0 means nothing is written.
        int resource = 0;


        // ApplicationInfo.category exists only from API 26, so older devices never get an
        // automatic category here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationInfo != null) {
            switch (applicationInfo.category) {
                case ApplicationInfo.CATEGORY_AUDIO:
                    resource = R.string.audio_cat;
                    break;
                case ApplicationInfo.CATEGORY_GAME:
                    resource = R.string.cat_game;
                    break;
                case ApplicationInfo.CATEGORY_IMAGE:
                    resource = R.string.cat_image;
                    break;
                case ApplicationInfo.CATEGORY_MAPS:
                    resource = R.string.maps_cat;
                    break;
                case ApplicationInfo.CATEGORY_NEWS:
                    resource = R.string.cat_news;
                    break;
                case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                    resource = R.string.cat_productivity;
                    break;
                case ApplicationInfo.CATEGORY_SOCIAL:
                    resource = R.string.cat_social;
                    break;
                case ApplicationInfo.CATEGORY_VIDEO:
                    resource = R.string.cat_video;
                    break;
            }
        }


        // Example: an app declaring CATEGORY_GAME picks cat_game, its localized name is looked up
        // in categories, and a row with that id and the package is inserted.
        if (resource != 0) {

            String category = context.getString(resource);
            Logger.logDebug("writeAppInfoCategoryToDb(), app: " + packageName + ", category: " + category);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COL_APP_PACKAGE, packageName);
            // If the name is missing from the map, a null category id is stored for the package.
            contentValues.put(COL_CATEGORY_ID, (Integer) categories.get(category));
            db.insert(TABLE_APP_LOOKUP, null, contentValues);
        }
    }




    /**
     * Each add*Item method appends one fixed entry to the three parallel lists at the same index,
     * so entry i in each list describes the same item.
     */
    public static void addAllAppsItem(List dialogList, List finalArrayList, List colourList, Context context) {
        dialogList.add("\uD83D\uDCF1" + " " + context.getString(R.string.all_apps));
        finalArrayList.add("\uD83D\uDCF1" + " " + context.getString(R.string.all_apps));
        // The four-colour array is the same neutral set for every fixed entry, unlike the
        // category-coloured arrays from loadCategoryNamesAndColours.
        colourList.add(new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.GRAY});
    }



    public static void addGoodAppsItem(List dialogList, List finalArrayList, List colourList, Context context) {
        // The prefix differs from the one put into finalArrayList, so the two lists' labels are
        // not always equal strings.
        dialogList.add("\u2705\uFE0F" + " " + context.getString(R.string.good_app));
        finalArrayList.add("\u2705" + " " + context.getString(R.string.good_app));
        colourList.add(new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.GRAY});
    }

    public static void addManageCategoriesItem(List dialogList, List finalArrayList, List colourList, Context context) {
        dialogList.add("\u2699\uFE0F" + " " + context.getString(R.string.manage_categories));
        finalArrayList.add("\u2699\uFE0F" + " " + context.getString(R.string.manage_categories));
        colourList.add(new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.GRAY});
    }

    public static void addNewCategoryItem(List dialogList, List finalArrayList, List colourList, Context context) {
        dialogList.add("\u2795\uFE0F" + " " + context.getString(R.string.new_category));
        finalArrayList.add("\u2795" + " " + context.getString(R.string.new_category));
        colourList.add(new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.GRAY});
    }


    /**
     * Moves a package to one category: every existing row for the package is repointed, and a row
     * is inserted only when none existed.
     */
    public static void saveAppCategory(Context context, String category, String appPackage) {
        SQLiteDatabase readDb = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        // An unknown category name resolves to 0 and is still written.
        int catId = getCategoryIdByName(readDb, category);
        values.put(COL_APP_PACKAGE, appPackage);
        values.put(COL_CATEGORY_ID, catId);

        // Update runs first so a package already in any category ends up with all its rows on the
        // new id instead of gaining a second category.
        int count = db.update(TABLE_APP_LOOKUP, values, COL_APP_PACKAGE + " = ? ", new String[]{appPackage});
        if (count == 0) {
            db.insertWithOnConflict(TABLE_APP_LOOKUP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }


    /**
     * Same layout as the other fixed entries, for the undefined category.
     */
    public static void addUndefinedItem(List dialogList, List finalArrayList, List colourList, Context context) {
        dialogList.add("\u2753\uFE0F" + " " + context.getString(R.string.undefined));
        finalArrayList.add("\u2753" + " " + context.getString(R.string.undefined));
        colourList.add(new int[]{Color.WHITE, Color.BLACK, Color.GRAY, Color.GRAY});
    }


    /**
     * Maps package to category id, skipping rows with id 0 or less; when a package has several
     * rows, the last row read wins.
     */
    public static HashMap getCategoryIdsByPackage(SQLiteDatabase db) {
        HashMap categoryListForApps = new HashMap();
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP, null);


        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String appPackage = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    int id = cr.getInt(cr.getColumnIndex(COL_CATEGORY_ID));
                    if (id > 0)
                        categoryListForApps.put(appPackage, id);
                    cr.moveToNext();
                }
            }
        }
        // The cursor is closed outside the loop block, so it is closed whether or not any row was
        // read.
        if (cr != null) {
            cr.close();
        }

        return categoryListForApps;
    }

    /**
     * Maps category name to id; with duplicate names the last row read wins.
     */
    public static HashMap getCategoryIdsByName(SQLiteDatabase db) {
        HashMap categoryList = new HashMap();
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_CATEGORY, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String name = cr.getString(cr.getColumnIndex(COL_NAME));
                    int id = cr.getInt(cr.getColumnIndex(COL_ID));
                    categoryList.put(name, id);
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return categoryList;
    }


    /**
     * Adds a category with a random colour; nothing checks whether the name already exists.
     */
    public static void createCategory(Context context, String category) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_NAME, category);
        values.put(COL_COLOUR_ID, randomColour());
        db.insert(TABLE_CATEGORY, null, values);

    }

    /**
     * nextInt(10) yields 0 to 9, one index for each of the ten entries, so every index is valid;
     * e.g. 3 picks md_red_300.
     */
    public static int randomColour() {
        int index = new Random().nextInt(10);
        return (new int[]{R.color.md_orange_300, R.color.md_indigo_300, R.color.md_brown_300, R.color.md_red_300,
                R.color.md_green_300, R.color.md_blue_300, R.color.md_purple_300, R.color.md_teal_300,
                R.color.md_deep_orange_300, R.color.md_green_300})[index];
    }

    /**
     * Maps category id to an AppCategory holding name and colour; the id sits only in the map key,
     * the object's id field stays 0.
     */
    public static HashMap getCategoriesById(SQLiteDatabase db) {
        HashMap categories = new HashMap();

        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_CATEGORY, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    int id = cr.getInt(cr.getColumnIndex(COL_ID));
                    String name = cr.getString(cr.getColumnIndex(COL_NAME));
                    int colour = cr.getInt(cr.getColumnIndex(COL_COLOUR_ID));
                    AppCategory category = new AppCategory();
                    category.setName(name);
                    category.setColourId(colour);
                    categories.put(id, category);
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return categories;
    }


    /**
     * Category table: autoincrement id, name text, colour resource id integer; the column
     * definitions go to the helper's createTable.
     */
    public static void createCategoryTable(SQLiteDatabase db, AppTimerDbHelper appTimerDbHelper) {
        String pkColumn = COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String nameColumn = COL_NAME + " TEXT";
        String colourColumn = COL_COLOUR_ID + " INTEGER";
        appTimerDbHelper.createTable(db, AppCategory.TABLE_CATEGORY, pkColumn, nameColumn, colourColumn);
    }


    /**
     * Lookup table: autoincrement id plus category id and package, with no unique constraint on
     * the package.
     */
    public static void createAppLookupTable(SQLiteDatabase db, AppTimerDbHelper appTimerDbHelper) {
        String pkColumn = COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
        String categoryColumn = COL_CATEGORY_ID + " INTEGER";
        String appPackageColumn = COL_APP_PACKAGE + " TEXT";
        appTimerDbHelper.createTable(db, AppCategory.TABLE_APP_LOOKUP, pkColumn, categoryColumn, appPackageColumn);
    }

    /**
     * Returns one AppCategory per lookup row of the package, reading each category with a separate
     * query; rows whose category id no longer exists are skipped.
     */
    public static List getCategoriesForPackage(Context context, String appPackage) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        List<AppCategory> categories = new ArrayList<>();
        Cursor catIdCursor = db.rawQuery("SELECT " + COL_CATEGORY_ID + " FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_APP_PACKAGE + " = ?", new String[]{appPackage});
        if (catIdCursor != null) {
            if (catIdCursor.moveToFirst()) {
                while (!catIdCursor.isAfterLast()) {
                    int catId = catIdCursor.getInt(catIdCursor.getColumnIndex(COL_CATEGORY_ID));
                    // Inner cursor is opened and closed for every lookup row while the outer
                    // cursor stays open.
                    Cursor catCursor = db.rawQuery("SELECT * FROM " + TABLE_CATEGORY + " WHERE " + COL_ID + " = '" + catId + "'", null);
                    if (catCursor != null) {
                        if (catCursor.moveToFirst()) {
                            String name = catCursor.getString(catCursor.getColumnIndex(COL_NAME));
                            int colour = catCursor.getInt(catCursor.getColumnIndex(COL_COLOUR_ID));
                            AppCategory category = new AppCategory();
                            category.setAppPackage(appPackage);
                            category.setName(name);
                            category.setColourId(colour);
                            categories.add(category);
                        }
                        catCursor.close();
                    }
                    catIdCursor.moveToNext();
                }
            }
            catIdCursor.close();
        }
        return categories;
    }

    /**
     * Returns the name of the first category found for the package, or an empty string when the
     * package has no row or its category is gone.
     */
    public static String getCategoryNameForPackage(SQLiteDatabase db, String appPackage) {
        String categoryName = "";
        Cursor catIdCursor = db.rawQuery("SELECT " + COL_CATEGORY_ID + " FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_APP_PACKAGE + " = ?", new String[]{appPackage});
        if (catIdCursor != null) {
            if (catIdCursor.moveToFirst()) {
                int catId = catIdCursor.getInt(catIdCursor.getColumnIndex(COL_CATEGORY_ID));
                Cursor catNameCursor = db.rawQuery("SELECT " + COL_NAME + " FROM " + TABLE_CATEGORY + " WHERE " + COL_ID + " = '" + catId + "'", null);

                if (catNameCursor != null) {
                    if (catNameCursor.moveToFirst()) {
                        categoryName = catNameCursor.getString(catNameCursor.getColumnIndex(COL_NAME));
                    }
                    catNameCursor.close();
                }
            }
            catIdCursor.close();
        }
        return categoryName;
    }

    /**
     * Returns null when no category has exactly this name; callers must check, as
     * getDefaultBlockMap relies on its three names existing.
     */
    public static AppCategory getCategoryByName(SQLiteDatabase db, String category) {
        AppCategory screenCategory = null;
        String query = "SELECT * FROM " + TABLE_CATEGORY + " WHERE " + COL_NAME + " = ?";
        Cursor cr = db.rawQuery(query, new String[]{category});
        if (cr != null) {
            if (cr.moveToFirst()) {
                screenCategory = new AppCategory();
                final int id = cr.getInt(cr.getColumnIndex(COL_ID));
                final String name = cr.getString(cr.getColumnIndex(COL_NAME));
                final int colour = cr.getInt(cr.getColumnIndex(COL_COLOUR_ID));
                screenCategory.setName(name);
                screenCategory.setColourId(colour);
                screenCategory.setId(id);
            }
            cr.close();
        }
        return screenCategory;
    }

    /**
     * Never returns null: with no matching row the result is a fresh AppCategory with default
     * fields.
     */
    public static AppCategory getCategoryById(SQLiteDatabase db, int id) {

        String query = "SELECT * FROM " + TABLE_CATEGORY + " WHERE " + COL_ID + " = '" + id + "'";
        Cursor cr = db.rawQuery(query, null);
        AppCategory screenCategory = new AppCategory();

        if (cr != null) {
            if (cr.moveToFirst()) {
                String pkg = cr.getString(cr.getColumnIndex(COL_NAME));
                String name = cr.getString(cr.getColumnIndex(COL_NAME));
                int colour = cr.getInt(cr.getColumnIndex(COL_COLOUR_ID));
                screenCategory.setAppPackage(pkg);
                screenCategory.setName(name);
                screenCategory.setColourId(colour);
            }
            cr.close();
        }
        return screenCategory;
    }

    /**
     * Maps a category string resource id to a colour resource id; any id not listed falls back to
     * md_orange_400, and some categories share a colour.
     */
    public static int getColourForCategory(int category) {
        if (category == R.string.ignored) {
            return R.color.md_cyan_400;
        } else if (category == R.string.cat_game) {
            return R.color.md_indigo_400;
        } else if (category == R.string.audio_cat) {
            return R.color.md_brown_400;
        } else if (category == R.string.cat_video) {
            return R.color.md_red_400;
        } else if (category == R.string.cat_image) {
            return R.color.md_green_400;
        } else if (category == R.string.cat_social) {
            return R.color.md_blue_400;
        } else if (category == R.string.cat_news) {
            return R.color.md_purple_400;
        } else if (category == R.string.maps_cat) {
            return R.color.md_teal_400;
        } else if (category == R.string.cat_productivity) {
            return R.color.md_deep_orange_400;
        } else if (category == R.string.category_entertainment) {
            return R.color.md_green_400;
        } else if (category == R.string.cat_utility) {
            return R.color.md_teal_400;
        } else if (category == R.string.cat_education) {
            return R.color.md_deep_purple_400;
        } else if (category == R.string.cat_health_fitness) {
            return R.color.md_orange_400;
        } else if (category == R.string.cat_undefinied) {
            return R.color.md_yellow_400;
        } else if (category == R.string.cat_system) {
            return R.color.md_blue_grey_400;
        } else {
            return R.color.md_orange_400;
        }
    }

    /**
     * Collects the names of all categories except the undefined one, together with a colour set for each.
     */
    public static void loadCategoryNamesAndColours(List categoryNames, List colourList, Context context) {
        // Opens its own readable database rather than taking one, unlike most readers here.
        Cursor cr = AppTimerDbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_CATEGORY, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String catName = cr.getString(cr.getColumnIndex(COL_NAME));
                    // Substring test, so any name containing the undefined label is left out too,
                    // not only the exact undefined category.
                    if (!catName.contains(context.getString(R.string.cat_undefinied))) {
                        categoryNames.add(catName);
                        // Reads the stored colour resource as its text form and parses it; the
                        // result fills three of the four slots, with white in the third.
                        int actualColour = Color.parseColor(context.getString(cr.getInt(cr.getColumnIndex(COL_COLOUR_ID))));
                        colourList.add(new int[]{actualColour, actualColour, Color.WHITE, actualColour});
                    }
                    cr.moveToNext();
                }
            }
            cr.close();
        }
    }


    /**
     * Seeds thirteen named categories with fixed colours, one insert each; on a new table the
     * autoincrement ids follow this order.
     */
    public static void insertDefaultCategories(SQLiteDatabase db, Context context) {
        ContentValues entertainmentValues = new ContentValues();
        entertainmentValues.put(COL_NAME, context.getString(ENTERTAINMENT_RES));
        // The colour comes from getColourForCategory using the same resource id as the name, so
        // name and colour stay paired.
        entertainmentValues.put(COL_COLOUR_ID, getColourForCategory(ENTERTAINMENT_RES));
        db.insert(TABLE_CATEGORY, null, entertainmentValues);

        ContentValues utilityValues = new ContentValues();
        utilityValues.put(COL_NAME, context.getString(UTILITY_RES));
        utilityValues.put(COL_COLOUR_ID, getColourForCategory(UTILITY_RES));
        db.insert(TABLE_CATEGORY, null, utilityValues);


        ContentValues educationValues = new ContentValues();
        educationValues.put(COL_NAME, context.getString(EDUCATION_RES));
        educationValues.put(COL_COLOUR_ID, getColourForCategory(EDUCATION_RES));
        db.insert(TABLE_CATEGORY, null, educationValues);


        ContentValues healthValues = new ContentValues();
        healthValues.put(COL_NAME, context.getString(HEALTH_FITNESS_RES));
        healthValues.put(COL_COLOUR_ID, getColourForCategory(HEALTH_FITNESS_RES));
        db.insert(TABLE_CATEGORY, null, healthValues);


        ContentValues systemValues = new ContentValues();
        systemValues.put(COL_NAME, context.getString(SYSTEM_RES));
        systemValues.put(COL_COLOUR_ID, getColourForCategory(SYSTEM_RES));
        db.insert(TABLE_CATEGORY, null, systemValues);

        ContentValues gameValues = new ContentValues();
        gameValues.put(COL_NAME, context.getString(GAME_RES));
        gameValues.put(COL_COLOUR_ID, getColourForCategory(GAME_RES));
        db.insert(TABLE_CATEGORY, null, gameValues);

        ContentValues audioValues = new ContentValues();
        audioValues.put(COL_NAME, context.getString(AUDIO_RES));
        audioValues.put(COL_COLOUR_ID, getColourForCategory(AUDIO_RES));
        db.insert(TABLE_CATEGORY, null, audioValues);

        ContentValues videoValues = new ContentValues();
        videoValues.put(COL_NAME, context.getString(VIDEO_RES));
        videoValues.put(COL_COLOUR_ID, getColourForCategory(VIDEO_RES));
        db.insert(TABLE_CATEGORY, null, videoValues);

        ContentValues imageValues = new ContentValues();
        imageValues.put(COL_NAME, context.getString(IMAGE_RES));
        imageValues.put(COL_COLOUR_ID, getColourForCategory(IMAGE_RES));
        db.insert(TABLE_CATEGORY, null, imageValues);

        ContentValues socialValues = new ContentValues();
        socialValues.put(COL_NAME, context.getString(SOCIAL_RES));
        socialValues.put(COL_COLOUR_ID, getColourForCategory(SOCIAL_RES));
        db.insert(TABLE_CATEGORY, null, socialValues);

        ContentValues newsValues = new ContentValues();
        newsValues.put(COL_NAME, context.getString(NEWS_RES));
        newsValues.put(COL_COLOUR_ID, getColourForCategory(NEWS_RES));
        db.insert(TABLE_CATEGORY, null, newsValues);

        ContentValues mapsValues = new ContentValues();
        mapsValues.put(COL_NAME, context.getString(MAPS_RES));
        mapsValues.put(COL_COLOUR_ID, getColourForCategory(MAPS_RES));
        db.insert(TABLE_CATEGORY, null, mapsValues);

        ContentValues productivityValues = new ContentValues();
        productivityValues.put(COL_NAME, context.getString(PRODUCTIVITY_RES));
        productivityValues.put(COL_COLOUR_ID, getColourForCategory(PRODUCTIVITY_RES));
        db.insert(TABLE_CATEGORY, null, productivityValues);
    }

    /**
     * Returns 0 when the name is absent, and several callers pass that 0 straight into later
     * queries.
     */
    public static int getCategoryIdByName(SQLiteDatabase db, String categoryName) {
        int categoryId = 0;
        Cursor cr = db.rawQuery("SELECT " + COL_ID + " FROM " + TABLE_CATEGORY + " WHERE " + COL_NAME + " = ?", new String[]{categoryName});
        if (cr != null) {
            if (cr.moveToFirst()) {
                categoryId = cr.getInt(cr.getColumnIndex(COL_ID));
            }
            cr.close();
        }
        return categoryId;
    }

    /**
     * Lookup rows go first because the category id is resolved by name, and after the category row
     * is deleted that name would give 0.
     */
    public static void deleteCategory(Context context, String category) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        db.delete(TABLE_APP_LOOKUP, AppCategory.COL_CATEGORY_ID + " = ? ", new String[]{String.valueOf(getCategoryIdByName(AppTimerDbHelper.getInstance(context).getReadableDatabase(), category))});
        db.delete(AppCategory.TABLE_CATEGORY, AppCategory.COL_NAME + " = ? ", new String[]{category});
    }

    /**
     * Only the name changes; lookup rows point at the id, so the apps stay in the renamed
     * category.
     */
    public static void renameCategory(Context context, String currName, String newName) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        ContentValues renameValues = new ContentValues();
        renameValues.put(COL_NAME, newName);
        // Every category with the old name is renamed, and the new name is not checked for
        // clashes.
        db.update(TABLE_CATEGORY, renameValues, COL_NAME + " = ?", new String[]{currName});
    }

    /**
     * Returns the package of every lookup row; a package in several categories is listed several
     * times.
     */
    public static List getAllLookupPackages(SQLiteDatabase db) {
        List<String> lookupPackages = new ArrayList<>();
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String packageName = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    lookupPackages.add(packageName);
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return lookupPackages;
    }

    /**
     * Builds full AppCategory objects (id, name, colour id, parsed colour) for every category
     * whose name does not contain the undefined label.
     */
    public static List getUserCategories(Context context) {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        List<AppCategory> allUserCategories = new ArrayList<>();

        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_CATEGORY, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String catName = cr.getString(cr.getColumnIndex(COL_NAME));
                    if (!catName.contains(context.getString(R.string.cat_undefinied))) {
                        AppCategory appCategory = new AppCategory();
                        int catId = cr.getInt(cr.getColumnIndex(COL_ID));
                        int catColour = cr.getInt(cr.getColumnIndex(COL_COLOUR_ID));
                        // Parsing the colour's text form here lets callers use parsedColour
                        // directly without Resources.
                        int actualColour = Color.parseColor(context.getString(catColour));
                        appCategory.setName(catName);
                        appCategory.setColourId(catColour);
                        appCategory.setParsedColour(actualColour);
                        appCategory.setId(catId);
                        allUserCategories.add(appCategory);
                    }
                    cr.moveToNext();
                }
            }
            cr.close();
        }
        return allUserCategories;
    }

    /**
     * Maps package to its AppCategory through one getCategoryById query per row; rows with id 0 or
     * less are skipped, and the last row of a package wins.
     */
    public static HashMap getCategoryMapByPackage(SQLiteDatabase db) {
        HashMap<String, AppCategory> packageCategory = new HashMap<>();
        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP, null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String packageName = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    int catId = cr.getInt(cr.getColumnIndex(COL_CATEGORY_ID));
                    if (catId > 0)
                        packageCategory.put(packageName, getCategoryById(db, catId));
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packageCategory;
    }

    /**
     * Suggests a daily time limit for the category's apps that match no ignored app exactly, each
     * with limitMinutes and the app's average use; apps without an average are dropped.
     */
    public static List getLimitSuggestions(List ignoredApps, int limitMinutes, SQLiteDatabase db, int categoryId, InstalledAppsHelper helper, Context context) {
        List<InstalledApp> packages = new ArrayList<>();

        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " = '" + categoryId + "' ", null);

        // Every app gets the same limit, so a limitMinutes of 0 or less makes the check further
        // down drop all apps and returns an empty list.
        int sessionLimitMinutes = limitMinutes;

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String currentPackage = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    // Matching here uses equality, unlike the substring matching in
                    // getSuggestedBlockApps and getDistractingAppsNotIn.
                    boolean ignored = ignoredApps.stream().noneMatch(o -> isSamePackage(currentPackage, (InstalledAppData) o));
                    if (ignored) {
                        InstalledApp app = helper.getAppDataFromPackageManager(currentPackage);

                        boolean hasEnoughData = DailyAverage.hasDataForApp(db, app.getAppPackage());
                        // Without stored averages, one is computed up to yesterday through a
                        // writable database, so the fetch below can find data for newly tracked
                        // apps.
                        if (!hasEnoughData) {
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            String yesterday = DateHelper.isoDate.format(cal.getTime());
                            InstalledAppData.updateDailyAverageDailyFromRegDate(AppTimerDbHelper.getWritableDb(context), app.getAppPackage(), yesterday, context);
                        }
                        // May still be null when no usage history exists, in which case the app is
                        // skipped.
                        DailyAverage dailyAverage = DailyAverage.fetchLatestAverageForApp(db, app.getAppPackage());
                        if (dailyAverage != null) {

                            AppLimitBlock appLimitBlock = new AppLimitBlock();
                            appLimitBlock.setAppPackage(app.getAppPackage());
                            appLimitBlock.setInstalledAppData(helper.getAppDataFromPackageManager(app.getAppPackage()));
                            appLimitBlock.setDurationLimit(sessionLimitMinutes);

                            String actionMessage = context.getString(R.string.default_suggested_limit_per_category);
                            String justificationMessage = context.getString(R.string.we_will_help_you_achieve_a_10_improvement_on_your_average_time);

                            // The average is cast to int, dropping the fraction: e.g. limitMinutes
                            // 30 and an average of 45.7 give an entry with limit 30 and average
                            // 45.
                            BlockEntry suggestion = new BlockEntry("block_feature_timelimit",
                                    BlockItemCard.blockTypeApp,
                                    appLimitBlock,
                                    actionMessage,
                                    justificationMessage,
                                    (int) dailyAverage.getAverageSoFarMinutes()
                            );

                            if (appLimitBlock.getDurationLimit() > 0) {
                                app.setBlockSuggestion(suggestion);
                                packages.add(app);
                            }

                        }

                    }
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packages;
    }

    /**
     * Exact package equality, compared from the ignored app's side.
     */
    private static boolean isSamePackage(String currentPackage, InstalledAppData o) {
        return o.getAppPackage().equals(currentPackage);
    }

    /**
     * Returns every app linked to the category id via getInstalledApp, without ignore filtering or
     * block data.
     */
    public static List getAppsInCategory(SQLiteDatabase db, int categoryId, InstalledAppsHelper helper) {
        List<InstalledApp> packages = new ArrayList<>();

        Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " = '" + categoryId + "' ", null);

        if (cr != null) {
            if (cr.moveToFirst()) {
                while (!cr.isAfterLast()) {
                    String currentPackage = cr.getString(cr.getColumnIndex(COL_APP_PACKAGE));
                    packages.add(helper.getInstalledApp(currentPackage));
                    cr.moveToNext();
                }
            }
            cr.close();
        }

        return packages;
    }


    /**
     * Resolves the name to an id and returns that category's packages; an unknown name yields an
     * empty list.
     */
    public static List getPackagesInCategory(SQLiteDatabase db, String categoryName) {
        List<String> packageList = new ArrayList<>();

        Cursor catIdCursor = db.rawQuery("SELECT " + COL_ID + " FROM " + TABLE_CATEGORY + " WHERE " + COL_NAME + " = ? ", new String[]{categoryName});
        if (catIdCursor != null) {
            if (catIdCursor.moveToFirst()) {
                int categoryId = catIdCursor.getInt(catIdCursor.getColumnIndex(COL_ID));
                Cursor cr = db.rawQuery("SELECT * FROM " + TABLE_APP_LOOKUP + " WHERE " + COL_CATEGORY_ID + " = '" + categoryId + "' ", null);
                if (cr != null) {
                    if (cr.moveToFirst()) {
                        while (!cr.isAfterLast()) {
                            packageList.add(cr.getString(cr.getColumnIndex(COL_APP_PACKAGE)));
                            cr.moveToNext();
                        }
                    }
                    cr.close();
                }
            }
            catIdCursor.close();
        }
        return packageList;
    }


    /**
     * Creates a map of default blocked apps. Given apps get session limits based on their category;
     * without given apps, the social, video and game categories are filled with suggested apps.
     */
    public static Map getDefaultBlockMap(List ignoredApps, List params, SQLiteDatabase db, Context context, InstalledAppsHelper helper) {
        // Keys are display names (one fixed label, or the three category names) and values are
        // lists of apps carrying their session blocks.
        Map packageList = new HashMap();
        // Given apps take the first branch; an empty list falls back to category-based
        // suggestions.
        if (params.size() > 0) {
            List<InstalledApp> apps = new ArrayList<>();
            for (Object app : params) {
                InstalledApp installedApp =  (InstalledAppData)app;
                String appPackage = installedApp.getAppPackage();
                String category = getCategoryNameForPackage(db, appPackage);
                AppSessionBlock sAppBlock = new AppSessionBlock();
                // Defaults of 10 minutes per session and 30 minutes of break apply to apps of any
                // other or unknown category.
                sAppBlock.setSessionDurationLimit(10);
                sAppBlock.setBreakDurationMinutes(30);
                if (category.equals(context.getString(R.string.cat_video))) {
                    sAppBlock.setSessionDurationLimit(10);
                    sAppBlock.setBreakDurationMinutes(30);
                } else if (category.equals(context.getString(R.string.cat_social))) {
                    sAppBlock.setSessionDurationLimit(5);
                    sAppBlock.setBreakDurationMinutes(20);
                } else if (category.equals(context.getString(R.string.cat_game))) {
                    sAppBlock.setSessionDurationLimit(30);
                    sAppBlock.setBreakDurationMinutes(60);
                }
                installedApp.setAppSessionBlock(sAppBlock);
                apps.add(installedApp);
            }
            // All given apps go under the single distracting-apps label, whatever their category.
            packageList.put(context.getString(R.string.distracting_apps), apps);
        } else {

            // The three blocks are templates: getSuggestedBlockApps copies their values into a new
            // block per app.
            AppSessionBlock firstSessionBlock = new AppSessionBlock();
            firstSessionBlock.setSessionDurationLimit(5);
            firstSessionBlock.setBreakDurationMinutes(20);

            AppSessionBlock secondSessionBlock = new AppSessionBlock();
            secondSessionBlock.setSessionDurationLimit(10);
            secondSessionBlock.setBreakDurationMinutes(30);

            AppSessionBlock thirdSessionBlock = new AppSessionBlock();
            thirdSessionBlock.setSessionDurationLimit(30);
            thirdSessionBlock.setBreakDurationMinutes(60);

            // All three lookups must find a category, since their results are dereferenced below
            // without a null check.
            AppCategory socialCategory = AppCategory.getCategoryByName(db, context.getString(R.string.cat_social));
            AppCategory videoCategory = AppCategory.getCategoryByName(db, context.getString(R.string.cat_video));
            AppCategory gameCategory = AppCategory.getCategoryByName(db, context.getString(R.string.cat_game));



            // Keys come from the stored names, so renaming one of these categories changes the map
            // key too.
            packageList.put(socialCategory.getName(), AppCategory.getSuggestedBlockApps(ignoredApps, db, socialCategory.getId(), firstSessionBlock, helper));
            packageList.put(videoCategory.getName(), AppCategory.getSuggestedBlockApps(ignoredApps, db, videoCategory.getId(), secondSessionBlock, helper));
            packageList.put(gameCategory.getName(), AppCategory.getSuggestedBlockApps(ignoredApps, db, gameCategory.getId(), thirdSessionBlock, helper));

        }

        return packageList;
    }

}
