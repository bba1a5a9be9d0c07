/*
 * Builds a usage-report notification for either the current day or the current week, chosen by the
 * period string given at construction. Both reports set a title and fill up to three app slots,
 * each with an icon and a time, in a ReportNotificationAppsData. The daily report updates today's
 * usage, reads the top three readings, and then asks AppUsageHelper for service usage. It shows
 * the notification from that callback, either as a free-trial or as a regular notification. The
 * weekly report totals the Monday-to-Sunday range and shows a regular notification only when the
 * range contains apps.
 */
package app.ui;

import android.content.Context;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;
import com.app.floatingapptimer.com.model.ReportNotificationAppsData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.model.WeekMonthTotal;

import java.util.Calendar;
import java.util.Date;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class ReportNotifier {

    /**
     * Compared with equals in send; any other period string makes send do nothing.
     */
    public static String DAY_KEY = "day";
    public static String WEEK_KEY = "week";
    Context context;
    private String period;

    public ReportNotifier(Context context, String period) {
        this.context = context;
        this.period = period;
    }

    /**
     * Chooses between the trial and the regular notification; only the daily report goes through
     * here.
     */
    private static void showNotification(boolean isFreeTrial, Context context, ReportNotificationAppsData appsData, UsageStatsUpdateForNotification usageStatsUpdate) {
        if (isFreeTrial) {
            NotificationHelper.showFreeTrialNotification(context, appsData, usageStatsUpdate);
        } else {
            NotificationHelper.showReportNotification(context, appsData, usageStatsUpdate);
        }
    }


    private void sendWeeklyReport(Context context) {

        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);
        ReportNotificationAppsData appsData = new ReportNotificationAppsData(context);

        Calendar calendar = Calendar.getInstance();
        // The week covers the current calendar week from Monday to Sunday, and both ends are
        // formatted as isoDate strings. The week starts on Monday in every locale, so on a Sunday
        // the range still ends that day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String startDate = DateHelper.isoDate.format(calendar.getTime());

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String endDate = DateHelper.isoDate.format(calendar.getTime());

        // Queries apps between the two date strings; the result carries a total and a list of
        // apps, and the first three entries fill the slots below.
        WeekMonthTotal weeksApps = InstalledAppData.getAppsInTimeRange(context, startDate, endDate, installedAppsHelper);


        String weeksTotal = TimeFormatter.formatSecondsFull(weeksApps.getTotal());
        // The title is the week label, then a space string resource, then the total formatted in
        // full.
        appsData.setTitleMessage(context.getString(R.string.apps_this_week_new) + context.getString(R.string.space) + weeksTotal);

        // If the week has no apps, nothing is shown, not even a notification with only the title.
        if (weeksApps.getAppsList().size() > 0) {

            if (weeksApps.getAppsList().size() > 0) {
                InstalledAppData weeklyReading0 = ((InstalledAppData) weeksApps.getAppsList().get(0));
                appsData.setIconA(weeklyReading0.getAppIcon());
                appsData.setTimeA(TimeFormatter.formatSecondsHm(weeklyReading0.getSecondsToday()));
            }

            if (weeksApps.getAppsList().size() > 1) {
                InstalledAppData weeklyReading1 = ((InstalledAppData) weeksApps.getAppsList().get(1));
                appsData.setIconB(weeklyReading1.getAppIcon());
                appsData.setTimeB(TimeFormatter.formatSecondsHm(weeklyReading1.getSecondsToday()));
            }

            if (weeksApps.getAppsList().size() > 2) {
                InstalledAppData weeklyReading2 = ((InstalledAppData) weeksApps.getAppsList().get(2));
                appsData.setIconC(weeklyReading2.getAppIcon());
                appsData.setTimeC(TimeFormatter.formatSecondsHm(weeklyReading2.getSecondsToday()));
            }

            // Marks the data as a weekly report; the usage update is null because the weekly path
            // does not read service usage.
            appsData.setDay(false);
            NotificationHelper.showReportNotification(context, appsData, null);
        }

    }


    public void send() {
        if (period.equals(DAY_KEY)) {
            // The daily path through send never uses the free-trial notification; only direct
            // callers can pass true.
            sendDailyReport(context, false);
        } else if (period.equals(WEEK_KEY)) {
            sendWeeklyReport(context);
        }
    }

    public void sendDailyReport(Context context, boolean isFreeTrial) {

        // Called first, for the same dayMonthYearDashed date that the readings query below uses;
        // its return value is not used here.
        AppUsageHelper.getInstance(context).getUsageForDay(context, "", true, DateHelper.dayMonthYearDashed.format(new Date()), false);

        // The final 3 limits the readings to the three slots filled below.
        ReadingsListAndDaySummary readingsData = InstalledAppData.getReadingsForDateLimit(context,AppTimerDbHelper.getInstance(context).getReadableDatabase(), DateHelper.dayMonthYearDashed.format(new Date()), InstalledAppsHelper.getInstance(context), 3);


        ReportNotificationAppsData appsData = new ReportNotificationAppsData(context);

        appsData.setTitleMessage(context.getString(R.string.apps_today));

        // Each slot is filled only if that many readings exist, so with a single reading only slot
        // A is set.
        if (readingsData.getTodaysReadings().size() > 0) {
            InstalledAppData reading0 = ((InstalledAppData) readingsData.getTodaysReadings().get(0));
            appsData.setIconA(reading0.getAppIcon());
            appsData.setTimeA(TimeFormatter.formatSecondsHm(reading0.getSecondsToday()));
        }

        if (readingsData.getTodaysReadings().size() > 1) {
            InstalledAppData reading1 = ((InstalledAppData) readingsData.getTodaysReadings().get(1));
            appsData.setIconB(reading1.getAppIcon());
            appsData.setTimeB(TimeFormatter.formatSecondsHm(reading1.getSecondsToday()));
        }

        if (readingsData.getTodaysReadings().size() > 2) {
            InstalledAppData reading2 = ((InstalledAppData) readingsData.getTodaysReadings().get(2));
            appsData.setIconC(reading2.getAppIcon());
            appsData.setTimeC(TimeFormatter.formatSecondsHm(reading2.getSecondsToday()));
        }

        appsData.setDay(true);


        // The notification is shown from this callback, so sendDailyReport can return before it
        // appears. Unlike the weekly report, the daily one is shown even when there are no
        // readings.
        AppUsageHelper.getInstance(context).readServiceUsage(usageStatsUpdate -> {
            showNotification(isFreeTrial, context, appsData, usageStatsUpdate);
        }, "", context);


    }


}
