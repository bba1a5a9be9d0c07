package summary;

import android.app.Activity;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

/**
 * Fills the day summary of the collapsing header: the day's total app time, the number of apps
 * opened and the share of the day that time takes.
 */
public class SummaryHelper {

    Activity activity;
    TextView totalTimeView;
    TextView appsNumberView;
    TextView timePercentageView;

    public SummaryHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the summary views from the activity's content, so it must follow setContentView.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        totalTimeView = activity.findViewById(R.id.dayProgressTotalTime);
        appsNumberView = activity.findViewById(R.id.numberAppsTv);
        timePercentageView = activity.findViewById(R.id.appsTimePercentageTv);
    }

    /**
     * date is dd-MM-yyyy. For today the share is of the time since midnight, for other days of the
     * whole day.
     */
    public void addSummary(ReadingsListAndDaySummary summary, String date) {
        long totalSeconds = summary.getTotalAppsTodaySeconds();
        totalTimeView.setText(TimeFormatter.formatSecondsHm(totalSeconds));
        appsNumberView.setText(String.valueOf(summary.getAppsOpened()));

        long daySeconds = TimeUnit.DAYS.toSeconds(1);
        if (DateHelper.isTodayDateString(date)) {
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            daySeconds = Math.max(1, TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - midnight.getTimeInMillis()));
        }
        long percentage = Math.min(100, totalSeconds * 100 / daySeconds);
        timePercentageView.setText(percentage + "%");
    }
}
