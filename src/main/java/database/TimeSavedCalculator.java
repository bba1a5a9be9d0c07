/*
 * Returns a TimeSavedNew for a date string and keeps a matching list of InstalledAppData in
 * badApps. For today, the values are computed from InstalledAppData and stored. For a past date,
 * the stored per-app rows are read, summed, sorted, and badApps is rebuilt from their packages.
 * Both currentTimeSaved and badApps are replaced by each successful call, so getBadApps reflects
 * the most recent one.
 */
package database;

import android.content.Context;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavedNew;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.helpers.DateHelper;

public class TimeSavedCalculator {

    Context context;
    /**
     * Holds the apps for the last date that was calculated or loaded.
     */
    List badApps = new ArrayList<>();

    public TimeSavedCalculator(Context context) {
        this.context = context;
    }


    TimeSavedNew currentTimeSaved;

    public List getBadApps() {
        return badApps;
    }

    /**
     * Returns null when there are no rows. The daily total skips null entries.
     */
    TimeSavedNew loadTimeSavedForDate(String date) {
        List timeSavedList = TimeSavedPerApp.readDataForSingleDate(AppTimerDbHelper.getReadableDb(context), date);
        if (timeSavedList != null && timeSavedList.size() > 0) {
            long dailySaved = 0;
            for (TimeSavedPerApp timeSavedPerApp : (List<TimeSavedPerApp>) timeSavedList) {
                if (timeSavedPerApp != null) {
                    dailySaved = dailySaved + timeSavedPerApp.getSavedMinutes();
                }
            }


            // Apps with positive minutes come first; within each group the order is ascending. For
            // example, savings of 5, 0, 3 and -2 sort as 3, 5, -2, 0.
            Collections.sort(timeSavedList, (Comparator<TimeSavedPerApp>) (app1, app2) -> {
                long app1SavedMins = app1.getSavedMinutes();
                long app2SavedMins = app2.getSavedMinutes();
                if (app1SavedMins <= 0 && app2SavedMins > 0)
                    return 1;
                if (app2SavedMins <= 0 && app1SavedMins > 0)
                    return -1;
                // The int cast truncates minute counts that fall outside the int range.
                return Integer.compare((int) app1SavedMins, (int) app2SavedMins);
            });

            return new TimeSavedNew(date, dailySaved, timeSavedList);
        }
        return null;
    }


    public TimeSavedNew getTimeSavedForDate(String date) {

        // Today's figures are always recalculated, never read back, and the result is stored so it
        // can be loaded for this date later.
        if (DateHelper.isTodayDateString(date)) {
            this.currentTimeSaved = InstalledAppData.calculateTimeSavedForDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), date, context);
            badApps = InstalledAppData.getBadApps(AppTimerDbHelper.getReadableDb(context), context);
            if (currentTimeSaved != null) {
                TimeSavedPerApp.saveTimesSaved(currentTimeSaved, AppTimerDbHelper.getInstance(context).getWritableDatabase());
            }
            return currentTimeSaved;

        } else {
            if (TimeSavedPerApp.entryExistsForDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), date)) {

                TimeSavedNew timeSavedNew = loadTimeSavedForDate(date);
                currentTimeSaved = timeSavedNew;
                // Rebuilt with one entry per stored row, in sorted order.
                badApps.clear();
                currentTimeSaved.getTimeSavedPerAppList().forEach(timeSavedPerApp -> {
                    addBadAppData(timeSavedPerApp);
                });


                return currentTimeSaved;
            }


        }


        // A past date with no stored entry gives null and leaves currentTimeSaved and badApps as
        // they were.
        return null;
    }

    private void addBadAppData(TimeSavedPerApp timeSavedPerApp) {
        String appPackage = timeSavedPerApp.getAppPackage();
        InstalledAppsHelper helper = InstalledAppsHelper.getInstance(context);
        // The PackageManager lookup gives uninstalled packages the placeholder label and icon
        // rather than leaving them out.
        InstalledAppData installedAppData = helper.getAppDataFromPackageManager(appPackage);
        badApps.add(installedAppData);
    }


}
