/*
 * Drives a count badge: it adds up pending actions, shows the total, and opens MessagesActivity on
 * a tap. bind runs only after day-one onboarding; it makes the badge visible and clickable and
 * asks countPendingItems for the total. countPendingItems returns 0 while the actions centre was
 * closed within the last dayHoursWindow hours, and otherwise counts four independent checks. A tap
 * stores the close time, which starts that hiding window again.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.MessagesActivity;
import com.app.floatingapptimer.com.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.ui.AppPreferences;
import app.ui.PermissionUtils;
import database.AppCategory;
import database.InstalledAppsHelper;
import app.analytics.Analytics;

public class ReminderBadgeCard {

    Context context;
    String tag;

    public ReminderBadgeCard(Context context) {
        this.context = context;
    }

    /**
     * Storing the current time as the close time makes countPendingItems return 0 for the next
     * dayHoursWindow hours; the number is also hidden at once.
     */
    private void onBadgeClick(TextView textView, View v) {
        Analytics.recordEvent();
        AppPreferences.setClosedActionsCentreTimestamp(context, System.currentTimeMillis());
        textView.setVisibility(View.GONE);
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    /**
     * A missing notification grant is counted only on API 33 and above; on older versions this
     * returns false.
     */
    public static boolean needsNotificationPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionUtils.areNotificationsEnabled(context);
    }

    /**
     * Uses its own window: unassigned apps are not counted for dayHoursMax hours after the stored
     * close time. After that, any app in the undefined category counts as one pending item.
     */
    private boolean hasUnseenMessages() {
        long closedRemindersTimestamp = AppPreferences.getClosedUnassignedCatsTimestamp(context);
        long remindersHidingTime = closedRemindersTimestamp + TimeUnit.HOURS.toMillis(AppConstants.dayHoursMax);
        if (System.currentTimeMillis() < remindersHidingTime) {
            return false;
        }
        ArrayList<?> unassignedApps = new ArrayList<>(InstalledAppsHelper.getInstance(context).getAllApps(AppCategory.UNDEFINED_KEY, false));
        return unassignedApps.size() != 0;
    }

    /**
     * A stored child phone of 0 counts as not set up.
     */
    private boolean hasNoEntries() {
        long localPhone = AppPreferences.getChildPhone(context);
        return localPhone == 0;
    }

    /**
     * Counts when the app is not exempt from battery optimizations; below API 23 this returns
     * false.
     */
    private boolean needsBatteryExemption() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(AppConstants.appPackageName);
    }

    // Number of pending actions for the badge; 0 while the badge is hidden or the tag is not today.
    int countPendingItems() {
        // A null tag skips this date check; a tag naming another day yields 0.
        if (tag != null && !DateHelper.isTodayDateString(tag)) {
            return 0;
        }
        long closeActionTimestamp = AppPreferences.getClosedActionsCentreTimestamp(context);
        long hidingActionTimestamp = closeActionTimestamp + TimeUnit.HOURS.toMillis(AppConstants.dayHoursWindow);
        if (System.currentTimeMillis() < hidingActionTimestamp) {
            return 0;
        }
        // Each true check adds one, so the total ranges from 0 to 4. For example, notifications
        // disabled plus no battery exemption gives 2.
        int pendingItems = 0;
        if (hasNoEntries()) {
            pendingItems += 1;
        }
        if (hasUnseenMessages()) {
            pendingItems += 1;
        }
        if (needsBatteryExemption()) {
            pendingItems += 1;
        }
        if (needsNotificationPermission(context)) {
            pendingItems += 1;
        }
        if (pendingItems == 0) {
            return 0;
        }
        return pendingItems;
    }

    public void bind(FrameLayout badge) {
        if (!AppPreferences.isDayOneOnboardingDone(context)) {
            return;
        }
        TextView textView = badge.findViewById(R.id.badgeTv);
        badge.setVisibility(View.VISIBLE);
        badge.setOnClickListener(v -> this.onBadgeClick(textView, v));
        int pendingItems = countPendingItems();
        // With no pending items the badge stays visible and clickable, but the count text is not
        // set or shown here.
        if (pendingItems == 0) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(pendingItems + "");
    }
}
