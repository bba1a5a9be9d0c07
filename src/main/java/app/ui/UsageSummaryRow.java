/*
 * Adds one row to a container comparing an app's running daily average with its stored average,
 * and reports whether a row was added. show saves the app in a static field and runs the chosen
 * Mode's callback. NOW, the only mode, calls bindDailyAverage, which reads the averages and the
 * last user from the database, picks the value and arrow, and hands off to addSummaryRow. A false
 * result means nothing was added.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.User;

import java.util.List;

import app.ads.AdConsentChecker;
import app.ui.binding.AppAvgChangeLozengeBinding;
import database.AppTimerDbHelper;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

public abstract class UsageSummaryRow {

    /**
     * Shared by every call: show overwrites it, and bindDailyAverage and addSummaryRow read the
     * app from the most recent show.
     */
    static InstalledAppData app;

    public enum Mode {
        NOW((container, callback) -> runNow(container, callback));

        Callback callback;

        Mode(Callback callback) {
            this.callback = callback;
        }

        interface Callback {
            boolean run(LinearLayout container, Runnable callback);
        }

        private static boolean runNow(LinearLayout container, Runnable callback) {

            return bindDailyAverage(container, callback);

        }

    }

    public static boolean show(Mode mode, InstalledAppData appData, LinearLayout container, AdConsentChecker settings, Runnable callback) {

        app = appData;

        return mode.callback.run(container, callback);
    }

    static boolean bindDailyAverage(LinearLayout container, Runnable callback) {

        SQLiteDatabase db = AppTimerDbHelper.getReadableDb(container.getContext());

        boolean isDaily = (DailyAverage.hasDataForApp(db, app.getAppPackage()));

        if (!isDaily) {
            return false;
        }

        List<DailyAverage> averages = DailyAverage.readDailyAveragesForAppPackage(db, app.getAppPackage(), 0, 2, true);

        // The last entry returned is taken as the stored average up to yesterday.
        DailyAverage averageYesterday = averages.get(averages.size() - 1);

        // Adding one counts today. For example, 4 counted days with 400 total minutes, plus 3,600
        // seconds today (60 minutes), gives 460 / 5 = 92.
        int days = averageYesterday.getDaysCounted() + 1;

        long totalMinutesToday = app.getSecondsToday() / 60;
        long totalMinutes = averageYesterday.getTotalUsageMinutes() + totalMinutesToday;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        AppAvgChangeLozengeBinding binding = AppAvgChangeLozengeBinding.inflate(inflater);

        int avg = (int) (averageYesterday.getAverageSoFarMinutes());

        User user = User.getLastUser(db, container.getContext());

        String lastUsedDate = user.getRegisteredDate();

        boolean sameDayAsNewUser = DateHelper.isSameDayAsToday(lastUsedDate);

        // On the user's registration day, the stored average is shown unchanged, with a padding
        // view and no arrow.
        if (sameDayAsNewUser) {
            binding.paddingView.setVisibility(View.VISIBLE);
        } else {
            avg = (int) (totalMinutes / days);

            if (avg >= averageYesterday.getAverageSoFarMinutes()) {
                averageYesterday.getAverageSoFarMinutes();
            }

            // Stored averages under 2 minutes, or ones the formatter turns into null or "-",
            // produce no row.
            if (averageYesterday.getAverageSoFarMinutes() < 2) {
                return false;
            }

            String avgLabel = TimeFormatter.formatMinutesCompact(averageYesterday.getAverageSoFarMinutes());

            if (avgLabel == null || avgLabel.equals("-")) {
                return false;
            }

            if (avg <= 0 || avg <= 0) {
            } else if (averageYesterday.getAverageSoFarMinutes() > 0) {
                // Shows a green down arrow when today's running average is below the stored one,
                // for example 92 against 100, and a red up arrow otherwise, including a tie.
                if (avg < averageYesterday.getAverageSoFarMinutes()) {
                    binding.avgText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            container.getContext().getResources().getDrawable(R.drawable.baseline_arrow_drop_down_24_green), null);
                } else {
                    binding.avgText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            container.getContext().getResources().getDrawable(R.drawable.baseline_arrow_drop_up_24_red), null);
                }

            }

        }

        addSummaryRow(container, binding, avg);

        // A tap runs the caller's callback, which must not be null by then.
        binding.getRoot().setOnClickListener(v -> runClick(callback, v));

        return true;
    }

    private static void runClick(Runnable callback, View v) {
        callback.run();
    }

    private static void addSummaryRow(LinearLayout container, AppAvgChangeLozengeBinding binding, int avg) {

        binding.avgText.setText(TimeFormatter.formatMinutesCompact(avg));

        binding.appIcon.setImageDrawable(app.getAppIcon());

        LozengeLayoutHelper.applyCenteredLozengeLayout(container.getContext(), binding.getRoot());

        container.addView(binding.getRoot());
    }
}
