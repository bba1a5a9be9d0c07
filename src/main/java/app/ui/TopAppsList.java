/*
 * Builds a list of every app ever recorded with its total-time data, sorts it by today's seconds
 * in ascending order, and serves the three heaviest users from the end of the list. load must run
 * first; until then count is 0 and each getter returns null.
 */
package app.ui;

import android.content.Context;

import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import database.AppTimerDbHelper;

public class TopAppsList {


    Context context;
    List<InstalledAppData> apps = new ArrayList<>();
    int count;

    public TopAppsList(Context context) {
        this.context = context;
    }

    private List<InstalledAppData> sortByUsage(List<InstalledAppData> apps) {

        if (!apps.isEmpty()) {
            Collections.sort(apps, new Comparator<InstalledAppData>() {

                public int compareByUsage(InstalledAppData first, InstalledAppData second) {
                    // Ascending order puts the most-used app last.
                    return Long.compare(first.getSecondsToday(), second.getSecondsToday());
                }

                @Override
                public int compare(InstalledAppData o1, InstalledAppData o2) {
                    return compareByUsage(o1, o2);
                }

            });
        }

        return apps;
    }

    public int getCount() {
        return count;
    }

    public InstalledAppData getTopApp() {
        if (getApps() != null && count > 0) {
            // Reads from the end of the list. For example, today's seconds of 30, 500 and 120 sort
            // to 30, 120 and 500, so the top app has 500, the second has 120 and the third has 30.
            return getApps().get(count - 1);
        }
        return null;
    }

    public List<InstalledAppData> getApps() {
        return apps;
    }

    public InstalledAppData getSecondApp() {
        if (getApps() != null && count > 1) {
            return getApps().get(count - 2);
        }
        return null;
    }

    public InstalledAppData getThirdApp() {
        if (getApps() != null && count > 2) {
            return getApps().get(count - 3);
        }
        return null;
    }

    public void load() {

        List<String> list = AppTimerDbHelper.getInstance(context).getAllAppsEverRecorded();

        // apps is not cleared first, so each further load appends another full set and count grows
        // with it.
        for (String appPackage: list){
            apps.add(AppTimerDbHelper.getInstance(context).getTotalTimeForApp(appPackage, context));
        }

        apps = sortByUsage(apps);

        count = apps.size();
    }
}
