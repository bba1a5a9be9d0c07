/*
 * Collects the apps that have a launch intent from the PackageManager into installedApps, and
 * hands them out sorted by label and filtered by category name. Category names are read from the
 * database and kept in the static categoryCache. loadInstalledApps is the single loader, and
 * getAllApps, getAllInstalledAppsBackground and deleteAllData reach it. When the preference flag
 * is not set, the loader also writes category rows for apps that have none. The static helpers
 * resolve the home launcher, build ignoredPackages from the launcher plus the database list, and
 * build InstalledAppData for one package. categoryCache is only touched under the class lock, and
 * installedApps is replaced as a whole, never edited in place.
 */
package database;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.Logger;
import app.ui.AppPreferences;

/**
 * Keeps the launchable apps in installedApps and category names per package in the static
 * categoryCache. One instance is shared through getInstance.
 */
public class InstalledAppsHelper {

    /**
     * Created once by getInstance, keeping the Context passed on that first call.
     */
    private static InstalledAppsHelper instance;
    /**
     * Stays null until initIgnoredPackages runs. isIgnoredPackage, getAppData and getInstalledApp
     * treat null as meaning nothing is ignored, and membership here is what sets the systemApp
     * flag.
     */
    public static List ignoredPackages;
    /**
     * Maps a package name to its category name. Each read and write happens under the
     * InstalledAppsHelper.class lock. It is swapped for an empty map on every load and by
     * clearCategoryCache, which forces names to be read again from the database.
     */
    static HashMap categoryCache = new HashMap<>();
    public static final List defaultCategoryApps =
            new ArrayList() {{
                add("facebook");
                add("whatsapp");
                add("youtube");
                add("chrome");
            }};


    static String launcherPackage = "";

    String logTag = "InstalledAppsHelper, ";
    /**
     * Readers take the current reference and work on that. getAllApps copies it and
     * getInstalledAppData holds it in a local, so a load that runs at the same time never changes
     * the list they are iterating.
     */
    volatile ArrayList installedApps;
    Context context;

    String samsungLauncherPackage = "com.sec.android.app.launcher";

    /**
     * The stored context serves every PackageManager, resource and database call made by the
     * instance methods.
     */
    private InstalledAppsHelper(Context context, Runnable p) {
        this.context = context;
        // Starts empty, so the first getAllApps call triggers a full load.
        installedApps = new ArrayList<>();

    }

    /**
     * Synchronized on the instance, so a background load and a foreground load run one after the
     * other rather than interleaving. Each call rebuilds the whole list.
     */
    private synchronized void loadInstalledApps(Runnable rn) {
        long startTime2 = System.nanoTime();

        ArrayList loadedApps = new ArrayList<>();
        synchronized (InstalledAppsHelper.class) {
            // The cache is reset before any category rows are written below, so later lookups pick
            // up the new names.
            categoryCache = new HashMap<>();
        }

        PackageManager pm = context.getPackageManager();
        // The result can include packages that cannot be opened; the loop keeps only those with a
        // launch intent.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA
                | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.MATCH_UNINSTALLED_PACKAGES);

        SQLiteDatabase writableDatabase = null;
        HashMap catIds = new HashMap();
        List allCategorizedApps = new ArrayList();

        // read once: the flag is set below, before the apps are processed
        boolean appInfoMovedToDb = AppPreferences.isAppInfoMovedToDb(context);

        // Only the pass after the flag has been cleared reads the lookup tables and opens the
        // writable database. On other passes catIds and allCategorizedApps stay empty and
        // writableDatabase stays null, which is fine because every write below checks the same
        // flag.
        if (!appInfoMovedToDb) {
            writableDatabase = AppTimerDbHelper.getInstance(context).getWritableDatabase();
            SQLiteDatabase readableDatabase = AppTimerDbHelper.getInstance(context).getReadableDatabase();

            catIds = AppCategory.getCategoryIdsByName(readableDatabase);
            allCategorizedApps = AppCategory.getAllLookupPackages(readableDatabase);

            AppPreferences.markAppInfoMovedToDb(context);
        }

        for (ApplicationInfo pack : packages) {
            try {
                // A null launch intent means the package has no launcher activity, so it is left
                // out of the list.
                Intent launchIntent = pm.getLaunchIntentForPackage(pack.packageName);
                if (launchIntent != null) {
                    // app opens
                    Drawable appIcon = pm.getApplicationIcon(pack);
                    String appPackage = pack.packageName;
                    String appLabel = String.valueOf(pm.getApplicationLabel(pack));

                    InstalledApp app = new InstalledApp(false, appPackage, appLabel, appIcon);

                    loadedApps.add(app);

                    // Packages already present in the lookup table are skipped, so running the
                    // migration again does not write their category a second time.
                    if (!appInfoMovedToDb && !allCategorizedApps.contains(appPackage)) {


                        // ApplicationInfo.category and getCategoryTitle only exist from API 26, so
                        // this logging is limited to those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Logger.logDebug("CAT REFRESH, write category for app: " + appPackage + ", cat: " + ApplicationInfo.getCategoryTitle(context, pack.category));
                        }
                        AppCategory.writeAppInfoCategoryToDb(pack, appPackage, context, writableDatabase,catIds);
                    }
                }
            } catch (OutOfMemoryError omem) {
                // An OutOfMemoryError while handling one app drops only that app; the loop goes on
                // to the next package.
                omem.printStackTrace();
            }

        }

        // A single reference assignment publishes the finished list, so readers see either the old
        // list or the new one, never a partly filled list.
        installedApps = loadedApps;

        // The callback runs on the calling thread, after the new list has been published.
        if (rn != null) {
            rn.run();
        }

        long estimatedTime2 = System.nanoTime() - startTime2;
        Logger.logDebug("ExecTime getInstalledApps(), execution time " + TimeUnit.NANOSECONDS.toMillis(estimatedTime2));


    }

    /**
     * Not synchronized. The context passed on the first call is the one kept for the life of the
     * instance.
     */
    public static InstalledAppsHelper getInstance(Context context) {

        if (instance == null) {
            instance = new InstalledAppsHelper(context, null);

        }
        return instance;
    }

    /**
     * Resolves the default activity for ACTION_MAIN with CATEGORY_HOME. Returns "" when nothing
     * resolves or when a NullPointerException is caught.
     */
    public static String getLauncherPackage(Context context)
    {
        String LOG_TAG = "getLauncherPackage()";
        Logger.logDebug(LOG_TAG);
        String homeLauncherPackage = "";


        try {
            final PackageManager pm = context.getPackageManager();

            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);


            ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (ri != null && ri.activityInfo != null && ri.activityInfo.packageName != null) {
                homeLauncherPackage = ri.activityInfo.packageName;
                Logger.logDebug(LOG_TAG + ", homeLauncherPackage: " + homeLauncherPackage);


            }
        } catch (NullPointerException ex) {

            Logger.logError(LOG_TAG + ", error: " + ex.getMessage());

        }


        return homeLauncherPackage;
    }


    /**
     * Replaces the list with the launcher package first (which may be "") and then the ignored
     * packages stored in the database.
     */
    public static void initIgnoredPackages(Context c) {
        ignoredPackages = new ArrayList();
        PackageManager pm = c.getPackageManager();
        pm.getInstalledApplications(0);

        ignoredPackages.add(getLauncherPackage(c));
        List dbIgnoredApps = InstalledAppData.getIgnoredPackages(AppTimerDbHelper.getInstance(c).getReadableDatabase());
        ignoredPackages.addAll(dbIgnoredApps);


    }

    /**
     * Returns false when current is null, when no home activity resolves, or when a
     * NullPointerException is caught.
     */
    public static boolean isCurrentAppLauncher(String current, Context context)
    //gets currently set launcher from OS, checks with currentApp parameter if user has currently launcher App visible
    {
        try {

            PackageManager localPackageManager = context.getPackageManager();
            Intent homeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");

            ResolveInfo ri = localPackageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

            if (ri != null && ri.activityInfo != null && ri.activityInfo.packageName != null) {
                String homeLauncherPackage = ri.activityInfo.packageName;


                if (current != null && homeLauncherPackage != null) {
                    if (current.equals(homeLauncherPackage)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (NullPointerException e) {
            Logger.logError("isCurrentAppALauncher, error: " + e.getMessage());

        }
        return false;
    }

    /**
     * Returns false for any package until initIgnoredPackages has run.
     */
    public static boolean isIgnoredPackage(String p) {
        if (InstalledAppsHelper.ignoredPackages != null) {
            if (ignoredPackages.contains(p)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * For an unknown package the NameNotFoundException is swallowed and an InstalledAppData with
     * no label, icon or package is returned.
     */
    public static InstalledAppData getAppData(String packageName, Context c) {
        PackageManager pm = c.getPackageManager();
        ApplicationInfo appInfo;
        InstalledAppData appData = new InstalledAppData();

        try {


            appInfo = pm.getApplicationInfo(packageName, 0);


            boolean systemApp = false;
            if (ignoredPackages != null) {
                if (ignoredPackages.contains(packageName)) {
                    systemApp = true;
                }
            }

            appData.setSystemApp(systemApp);

            appData.setAppLabel(String.valueOf(pm.getApplicationLabel(appInfo)));
            appData.setAppIcon(pm.getApplicationIcon(appInfo));
            appData.setAppPackage(appInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();


        }

        return appData;
    }

    /**
     * Makes the next getAllApps read every category name from the database again.
     */
    public void clearCategoryCache() {
        synchronized (InstalledAppsHelper.class) {
            categoryCache = new HashMap<>();
        }
    }

    /**
     * Removes a single entry, so an uninstalled package does not keep a stale name.
     */
    public void removeFromCategoryCache(String uninstalledPackage) {
        synchronized (InstalledAppsHelper.class) {
            categoryCache.remove(uninstalledPackage);
        }
    }

    /**
     * Loads apps when needed, sorts a copy by label, then keeps the apps whose category matches
     * filterCatagory. For example, passing AppCategory.ALL_KEY returns every app in sorted order.
     * filterCatagory must not be null.
     */
    public ArrayList getAllApps(String filterCatagory, boolean ignoreCache) {

        // If the device has no launchable apps, the list stays empty and every call reloads.
        if (installedApps.size() == 0 || ignoreCache) {
            long startTime2 = System.nanoTime();
            loadInstalledApps(null);
            Logger.logElapsed("RunTimes, InstalledAppshelper, getAllApps(), getInstalledApps()", startTime2);

        }
        // Sorting a copy leaves the shared list in its loaded order for other readers.
        ArrayList appsToOrder = new ArrayList(installedApps);


        long startTime3 = System.nanoTime();
        // A Collator for the default locale orders labels by that language's rules rather than by
        // raw character codes.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        if (!appsToOrder.isEmpty()) {
            Collections.sort(appsToOrder, new Comparator() {
                public int compare(Object lhs, Object rhs) {
                    return compareAppLabels((InstalledApp) lhs, (InstalledApp) rhs);
                }

                public int compareAppLabels(InstalledApp lApp, InstalledApp rApp) {
                    String lString = lApp.getAppLabel();
                    String rString = rApp.getAppLabel();
                    return collator.compare(lString, rString);
                }
            });


        }

        Logger.logElapsed("RunTimes, InstalledAppshelper, getAllApps(), orderCollection", startTime3);


        //add category Information
        ArrayList orderedByCat = new ArrayList();
        ArrayList installedAppsAll = new ArrayList(appsToOrder);

        long startTime4 = System.nanoTime();

        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        for (int i = 0; i < installedAppsAll.size(); i++)
        //keep only the apps of the requested category
        {

            InstalledApp o = (InstalledApp) installedAppsAll.get(i);
            String appCatName;
            // The lookup and the fill happen under one lock, so clearCategoryCache or
            // removeFromCategoryCache cannot run between them.
            synchronized (InstalledAppsHelper.class) {
                appCatName = (String) categoryCache.get(o.getAppPackage());

                if(appCatName==null){
                    // not in cache, read from database
                    appCatName = AppCategory.getCategoryNameForPackage(db, o.getAppPackage());
                    categoryCache.put(o.getAppPackage(), appCatName);
                }
            }



            // An app matches in three cases: its category equals the filter; the filter is
            // ALL_KEY; or the filter contains UNDEFINED_KEY and the app's name is "" or contains
            // the cat_undefinied string.
            if (appCatName.equals(filterCatagory) || filterCatagory.equals(AppCategory.ALL_KEY) || (filterCatagory.contains(AppCategory.UNDEFINED_KEY) && (appCatName.equals("") || appCatName.contains(context.getString(R.string.cat_undefinied))))) {
                orderedByCat.add(o);
            }


        }

        Logger.logElapsed("RunTimes, InstalledAppshelper, getAllApps(), lookupCategoryForApp", startTime4);


        return orderedByCat;
    }

    /**
     * The load runs on AsyncTask's shared executor, and p runs on that same background thread
     * afterwards, so p must hand any UI work to the main thread.
     */
    public void getAllInstalledAppsBackground(final Runnable p) {
        AsyncTask.execute(new Runnable() {

            @Override
            public void run() {
                Logger.logDebug(logTag + "AsyncTask.execute() getAllInstalledAppsBackground");
                loadInstalledApps(null);
                if (p != null) {
                    p.run();
                }
            }
        });

    }

    /**
     * Scans the list as it stands now; if several entries share the package, the last one wins.
     * When nothing matches, for example before the first load, it falls back to the
     * PackageManager.
     */
    public InstalledAppData getInstalledAppData(String packageName) {

        InstalledAppData appData = new InstalledAppData();

        ArrayList apps = installedApps;
        for (int i = 0; i < apps.size(); i++) {
            InstalledApp instApp = (InstalledApp) apps.get(i);

            if ((instApp).getAppPackage().equals(packageName)) {
                appData.setAppLabel(instApp.getAppLabel());
                appData.setAppPackage(instApp.getAppPackage());
                appData.setAppIcon(instApp.getAppIcon());


            }
        }

        // All three fields still being null means no entry in the list matched.
        if (appData.getAppLabel() == null && appData.getAppPackage() == null && appData.getAppIcon() == null) {
            appData = getAppDataFromPackageManager(packageName);
        }
        return appData;
    }

    /**
     * For a package that is not installed, it returns a placeholder: the app_uninstalled label, a
     * grey icon and the requested package name.
     */
    public InstalledAppData getAppDataFromPackageManager(String packageName) {


        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        InstalledAppData appData = new InstalledAppData();

        try {

            appInfo = pm.getApplicationInfo(packageName, 0);


            appData.setAppLabel(String.valueOf(pm.getApplicationLabel(appInfo)));
            appData.setAppIcon(pm.getApplicationIcon(appInfo));
            appData.setAppPackage(appInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            appData.setAppLabel(context.getString(R.string.app_uninstalled));
            appData.setAppIcon(context.getResources().getDrawable(R.drawable.ic_android_grey_24dp));
            appData.setAppPackage(packageName);

        }

        return appData;
    }

    /**
     * Works like getAppData but returns an InstalledApp. An unknown package gives an object with
     * no label, icon or package set.
     */
    public InstalledApp getInstalledApp(String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        InstalledApp appData = new InstalledApp();

        try {

            appInfo = pm.getApplicationInfo(packageName, 0);


            boolean systemApp = false;
            if (ignoredPackages != null) {
                if (ignoredPackages.contains(packageName)) {
                    systemApp = true;
                }
            }

            appData.setSystemApp(systemApp);

            appData.setAppLabel(String.valueOf(pm.getApplicationLabel(appInfo)));
            appData.setAppIcon(pm.getApplicationIcon(appInfo));
            appData.setAppPackage(appInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();


        }

        return appData;
    }

    /**
     * Runs only after the stored timeout has passed. It clears the migration flag, moves the
     * timeout forward, and reloads, which rewrites the missing category rows.
     */
    public void deleteAllData() {
        if (System.currentTimeMillis() > AppPreferences.getLongValue(AppPreferences.resetCategoriesTimeout, context)) {
            Logger.logDebug("CAT REFRESH, proceed");
            AppPreferences.setAppInfoMovedToDb(context, false);
            // maxSessionMinutes is converted as a number of days. If it were 1, the next run would
            // be allowed 86,400,000 ms from now.
            AppPreferences.setLongValue(AppPreferences.resetCategoriesTimeout, context, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(AppConstants.maxSessionMinutes));

            //write app info to db
            loadInstalledApps(null);


        } else {
            Logger.logDebug("CAT REFRESH, timeout");
        }
    }
}
