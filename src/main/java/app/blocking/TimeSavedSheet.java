/*
 * Shows a time-saved card for one date: a signed total plus progress rings for up to six apps,
 * each ring comparing minutes so far with the app's average. addToLayout schedules the
 * daily-average alarm. It skips users who registered today, and past dates with no per-app entry;
 * otherwise it inflates the tile and sets shown. refreshData fills the tile only after that, and
 * hides the card when the calculator returns no per-app data. Tapping the tile opens
 * TimeSavedActivity for the same date.
 */
package app.blocking;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.TimeSavedActivity;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.TimeSavedNew;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.workers.receivers.DailyAverageUpdateReceiver;

import java.util.concurrent.atomic.AtomicInteger;

import app.cards.BaseCard;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

import app.ui.PermissionUtils;

import app.ui.binding.AppTimeChallengeRingsBinding;
import app.ui.binding.TimeSavedTileBinding;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import database.TimeSavedCalculator;

public class TimeSavedSheet extends BaseCard {
    TimeSavedNew timeSaved;
    TimeSavedCalculator timeSavedStore;
    String date;
    TimeSavedTileBinding summaryBinding;
    Context context;
    LinearLayout rootView;
    /**
     * Set only by addToLayout and cleared by refreshData when no data exists. refreshData does
     * nothing while it is false, so it must be called after addToLayout.
     */
    boolean shown = false;
    /**
     * Loaded once at construction; both addToLayout and refreshData test its registered date.
     */
    User currentUser;

    public TimeSavedSheet(Context context, String date) {
        this.date = date;
        this.context = context;
        currentUser = User.getLastUser(AppTimerDbHelper.getReadableDb(context),this.context);
    }

    private void bindTopApps() {
        AtomicInteger integer = new AtomicInteger();

        // Takes the first six entries in list order. Each ring's maximum is the app's average and
        // its progress is the app's minutes so far, both cast to int.
        timeSaved.getTimeSavedPerAppList().stream().limit(6).forEach(app -> {
            AppTimeChallengeRingsBinding rowBinding = AppTimeChallengeRingsBinding.inflate(LayoutInflater.from(context));
            rowBinding.progressBar.setMax(((int) app.getAverageAtThisPoint()));
            rowBinding.progressBar.setProgress(((int) app.getTotalMinutesAtThisPoint()));

            InstalledApp installedApp = InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(app.getAppPackage());
            rowBinding.appIcon.setImageDrawable(installedApp.getAppIcon());

            // getAndIncrement returns the old count, so apps 0 to 2 go to rowA and 3 to 5 to rowB.
            // Example: five apps place three in rowA and two in rowB.
            if (integer.getAndIncrement() < 3) {
                summaryBinding.rowA.addView(rowBinding.getRoot());
            } else {
                summaryBinding.rowB.addView(rowBinding.getRoot());
            }
        });
    }

    private void openTimeSavedActivity(View v) {
        Intent intent = new Intent(context, TimeSavedActivity.class);
        intent.putExtra(TimeSavedActivity.dateKey, date);
        context.startActivity(intent);
    }

    private void scheduleDailyAverageUpdate() {
        // The alarm is scheduled only when canScheduleAlarms allows it; otherwise this step is
        // skipped silently.
        if (PermissionUtils.canScheduleAlarms(context)) {
            DailyAverageUpdateReceiver.isAlarmSet(context);
            DailyAverageUpdateReceiver.scheduleAlarm(context);
        }
    }

    public void refreshData() {
        timeSavedStore = new TimeSavedCalculator(context);

        if (shown) {
            // Hides only the text, not the card, for a user who registered today.
            if (DateHelper.isSameDayAsToday(currentUser.getRegisteredDate())) {
                //Should not be shown to new users on the first day.
                summaryBinding.timeSavedTv.setVisibility(View.GONE);
            } else {
                timeSaved = timeSavedStore.getTimeSavedForDate(date);

                if (timeSaved != null && timeSaved.getTimeSavedPerAppList() != null && timeSaved.getTimeSavedPerAppList().size() > 0) {
                    // The two flags mark the sign. Example: -300 passes true and false, 300 passes
                    // false and true, and 0 passes both false.
                    SpannableString forgiveMessage = TimeFormatter.formatSignedTime(context, timeSaved.getTimeSaved(), timeSaved.getTimeSaved() < 0, timeSaved.getTimeSaved() > 0);
                    summaryBinding.timeSavedTv.setText(forgiveMessage);
                    bindTopApps();
                } else {
                    shown = false;
                    getBinding().getRoot().setVisibility(View.GONE);
                }
            }
        }
    }

    public void addToLayout(LinearLayout layout) {
        scheduleDailyAverageUpdate();

        if (DateHelper.isSameDayAsToday(currentUser.getRegisteredDate())) {
            //Should not be shown to new users on the first day.
            return;
        }

        // Today's date always continues, even with no entries yet, and refreshData hides the card
        // later if none arrive. A past date needs an existing per-app entry.
        if (!DateHelper.isTodayDateString(date) && !TimeSavedPerApp.entryExistsForDate(AppTimerDbHelper.getReadableDb(context), date))
            return;

        // The tile is inflated into the placeholder of the card binding, and that card's root is
        // what is added to layout.
        summaryBinding = TimeSavedTileBinding.inflate(LayoutInflater.from(context), inflateBinding(context).placeholder, true);
        rootView = summaryBinding.getRoot();

        layout.addView(this.getBinding().getRoot());
        // A space and a surrogate-pair character are appended after the localized title.
        summaryBinding.title.setText(context.getString(R.string.time_saved) + " \ud83c\udf1f");
        summaryBinding.getRoot().setOnClickListener(this::openTimeSavedActivity);
        shown = true;
    }
}
