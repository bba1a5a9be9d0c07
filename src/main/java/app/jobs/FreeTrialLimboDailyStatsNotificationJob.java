/*
 * Once scheduled, sends the day's stats report every day in an 18:00–18:20 window, through
 * ReportNotifier.sendDailyReport with a true flag. scheduleJob does nothing while a request with
 * the tag exists, and cancelJob removes all of them. Unlike the report jobs, this tag has no
 * trailing ", ", and it must match JobFactory exactly.
 */
package app.jobs;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.ui.ReportNotifier;

public class FreeTrialLimboDailyStatsNotificationJob extends DailyJob {

    public FreeTrialLimboDailyStatsNotificationJob() {
    }

    public static void cancelJob() {
        JobManager.
                instance().
                cancelAllForTag("FreeTrialLimboDailyStatsNotificationJob");
    }


    public static void scheduleJob() {
        if (JobManager.instance()
                .getAllJobRequestsForTag("FreeTrialLimboDailyStatsNotificationJob")
                .isEmpty()) {
            int hour = 18;
            int minute = 0;

            // 18 hours after midnight is 64,800,000 ms, and the window ends at 66,000,000 ms.
            long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
            long endMs = startMs + TimeUnit.MINUTES.toMillis(20);

            DailyJob.schedule(new JobRequest.Builder("FreeTrialLimboDailyStatsNotificationJob")
                    .setUpdateCurrent(true), startMs, endMs);
        }
    }

    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        ReportNotifier reportNotifier = new ReportNotifier(getContext(), ReportNotifier.DAY_KEY);
        reportNotifier.sendDailyReport(getContext(), true);

        return DailyJobResult.SUCCESS;
    }
}
