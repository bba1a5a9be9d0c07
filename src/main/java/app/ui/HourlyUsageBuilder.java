/*
 * Turns a day's app sessions into per-hour usage summaries. buildHourlyMap creates one empty
 * AppUsageSummary per hour, labelled from the calendar field. buildWholeDayUsage adds each
 * session's app and seconds to its start hour, records which hours got no session, and wraps both
 * results in a WholeDayHourlyUsage. To label a different day, call setCalendar before
 * buildWholeDayUsage. setProgressBackground is a standalone helper that picks a bar drawable from
 * a progress value.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.WholeDayHourlyUsage;

import app.blocking.AppUsageSummary;

import app.helpers.DateHelper;
import app.helpers.Logger;

import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HourlyUsageBuilder {
    Context context;
    /**
     * Defaults to the moment of construction; it is read only to produce the date labels.
     */
    Calendar calendar = Calendar.getInstance();

    public HourlyUsageBuilder(Context context) {
        this.context = context;
    }

    /**
     * Keys are the hour numbers 0..maxHour. With currentDay true, hours 0..23 all get an entry;
     * with false, only hours up to the present one do, e.g. at 14:20 the keys are 0..14. Every
     * entry gets the same date labels, because calendar is not moved inside the loop.
     */
    private Map buildHourlyMap(boolean currentDay) {
        Map hourlyMap = new HashMap<>();
        int maxHour = 23;
        if (!currentDay) {
            maxHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }

        for (int i = 0; i <= maxHour; i++) {
            String dayNumber = DateHelper.dayMonthYearDashed.format(calendar.getTime());
            String dayName = DateHelper.weekdayDayMonth.format(calendar.getTime());
            hourlyMap.put(i, new AppUsageSummary(i, dayNumber, dayName));
        }

        return hourlyMap;
    }

    public static void setProgressBackground(Context context, int progress, View bar) {
        // Buckets: 0 gives green, 1..24 grey a, 25..44 grey b, and 45 or more grey c. A negative
        // value falls into grey a, because it passes the < 25 test.
        if (progress == 0) {
            bar.setBackground(context.getResources().getDrawable(R.drawable.time_saving_progress_green_solid));
        } else if (progress < 25) {
            bar.setBackground(context.getResources().getDrawable(R.drawable.time_saving_progress_grey_a_solid));
        } else if (25 <= progress && progress < 45) {
            bar.setBackground(context.getResources().getDrawable(R.drawable.time_saving_progress_grey_b_solid));
        } else if (45 <= progress) {
            bar.setBackground(context.getResources().getDrawable(R.drawable.time_saving_progress_grey_c_solid));
        }
    }


    public WholeDayHourlyUsage buildWholeDayUsage(List<AppSession> sessions, boolean currentDay) {
        Map hourlyMap = buildHourlyMap(currentDay);
        // A shallow copy: hours that have a session are removed below, leaving only idle hours.
        // Its values are the same summary objects as in hourlyMap.
        Map statsHoursWithoutUsageMap = new HashMap<>(hourlyMap);

        for (AppSession sesh : sessions) {
            int sessionHourStart = sesh.getHourStart();
            statsHoursWithoutUsageMap.remove(sessionHourStart);
            Logger.logDebug("Testing session duration, sessionHourStart: " + sessionHourStart);
            Logger.logDebug("Testing session duration, sesh.getDuration() // 1000: " + sesh.getDuration() / 1000);

            // Each session's start hour must have an entry in the map, because the lookup result
            // is used without a null check.
            AppUsageSummary hourlySessionUsage = (AppUsageSummary) hourlyMap.get(sessionHourStart);
            hourlySessionUsage.addVisibleApp(InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(sesh.getAppPackage()));
            int totalSeconds = (int) ((AppUsageSummary) hourlyMap.get(sessionHourStart)).totalSeconds;
            // Milliseconds become whole seconds by integer division per session, e.g. 90,500 ms
            // adds 90 s. The dropped fraction is lost for each session, not just once for the
            // total.
            totalSeconds = (int) (totalSeconds + sesh.getDuration() / 1000);
            ((AppUsageSummary) hourlyMap.get(sessionHourStart)).totalSeconds = totalSeconds;
        }

        List hourlySummaries = new ArrayList(hourlyMap.values());
        Collections.sort(hourlySummaries, new Comparator<AppUsageSummary>() {
            public int compare(AppUsageSummary a, AppUsageSummary b) {
                // Descending order
                return Integer.compare(b.getDayNumber(), a.getDayNumber());
            }
        });

        WholeDayHourlyUsage wholeDayHourlyUsage = new WholeDayHourlyUsage();
        wholeDayHourlyUsage.setHourlySessionUsageList(hourlySummaries);
        wholeDayHourlyUsage.setHoursNoUsageMap(statsHoursWithoutUsageMap);
        wholeDayHourlyUsage.countHoursNoUsage();

        return wholeDayHourlyUsage;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
