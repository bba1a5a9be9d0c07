/*
 * Holds one day's usage data for display: a day number, title, subtitle, a seconds total and the
 * apps to show. Apps reach visibleApps only through addVisibleApp, which filters them against
 * excludedPackages.
 */
package app.blocking;

import com.app.floatingapptimer.com.model.InstalledApp;

import java.util.ArrayList;
import java.util.List;

public class AppUsageSummary {
    List<InstalledApp> allApps = new ArrayList<>(), visibleApps = new ArrayList<>();
    List<String> excludedPackages = new ArrayList<>();
    String title, subtitle;
    public int totalSeconds;
    int dayNumber;

    public AppUsageSummary(int dayNumber, String title, String subtitle) {
        this.dayNumber = dayNumber;
        this.title = title;
        this.subtitle = subtitle;
    }

    public void addVisibleApp(InstalledApp app) {
        // Apps whose package string is in excludedPackages are dropped silently, and an allowed
        // app added twice appears twice.
        if (!excludedPackages.contains(app.getAppPackage()))
            this.visibleApps.add(app);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public List<InstalledApp> getVisibleApps() {
        return visibleApps;
    }

    //Capped at one hour
    public int getCappedSeconds() {
        // Example: 5400 returns 3600 and 1200 returns 1200; any value at or below 3600, including
        // a negative one, passes through unchanged.
        return totalSeconds > 3600 ? 3600 : totalSeconds;
    }
}
