/*
 * Daily job that runs at a blocking profile's morning end time. Each run refreshes today's usage
 * data, reads the sleep session and shows a sleep-score notification. scheduleSleepScoreJob first
 * logs the window of any existing request, then schedules only when none exists. A changed profile
 * time therefore has no effect until cancelJob removes the old request. onRunDailyJob writes start
 * and success markers to a text log stored in preferences.
 */
package app.jobs;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsEvents;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.ui.AppUsageHelper;
import app.ui.BlockingState;
import app.ui.NotificationHelper;
import app.ui.AppPreferences;
import app.ui.SleepScoreSessionReader;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

public class DailySleepScoreJob extends DailyJob {

  public DailySleepScoreJob() {
  }

  public static void cancelJob() {
    Logger.logDebug("DailySleepScoreJob, cancelJob");
    JobManager.instance().cancelAllForTag("DailySleepScoreJob, ");
  }


  public static void scheduleSleepScoreJob(AppBlockingProfile appBlockingProfile) {
    Set<JobRequest> scheduledJobs = JobManager.instance().getAllJobRequestsForTag("DailySleepScoreJob, ");
    if (!scheduledJobs.isEmpty()) {
      // Only the first request the set's iterator returns is logged.
      JobRequest job = scheduledJobs.iterator().next();
      Logger.logDebug("DailySleepScoreJob, Job found, start MS: " + job.getStartMs());
      Logger.logDebug("DailySleepScoreJob, Job found,  end MS: " + job.getEndMs());
      // Converting the start offset to whole hours drops the minutes, so 7:30 logs as 7.
      Logger.logDebug("DailySleepScoreJob, Job found, start MS to Hours: " + TimeUnit.MILLISECONDS
          .toHours(job.getStartMs()));
    } else {
      Logger.logDebug("DailySleepScoreJob, No jobs found");
    }

    if (JobManager.instance()
        .getAllJobRequestsForTag("DailySleepScoreJob, ")
        .isEmpty()) {
      int hour = appBlockingProfile.getMorningEndHourB();
      int minute = appBlockingProfile.getMorningEndMinuteB();

      Logger.logDebug("DailySleepScoreJob, scheduleSleepScoreJob, endH: " + hour);
      Logger.logDebug("DailySleepScoreJob, scheduleSleepScoreJob, endM: " + minute);

      // For example, a morning end of 7:30 gives 25,200,000 + 1,800,000 = 27,000,000 ms from
      // midnight.
      long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
      // Adding zero minutes makes the end of the window equal to its start.
      long endMs = startMs + TimeUnit.MINUTES.toMillis(0);

      DailyJob.schedule(new JobRequest.Builder("DailySleepScoreJob, ")
          .setUpdateCurrent(true), startMs, endMs);
    }
  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    String logText = AppPreferences.getStringValue(AppPreferences.dailySleepTestingLog, getContext());
    // The start marker is saved before any work, so it persists even if a later step throws.
    logText = logText.concat(
        "\n\nonRunDailyJob START job, date: " + DateHelper.dayMonthYearTime.format(new Date()));
    AppPreferences.setStringValue(AppPreferences.dailySleepTestingLog, getContext(), logText);

    AppUsageHelper appUsageHelper = AppUsageHelper.getInstance(getContext());
    // Loads usage for today's date string in the dashed day-month-year format. The reader below
    // uses the same format, so both cover the same day.
    appUsageHelper.getUsageForDay(getContext(), "", true, DateHelper.dayMonthYearDashed.format(new Date()),
        false);

    BlockingState blockingState = new BlockingState(getContext());
    // The blocker and its set flag handed to the reader come from the state that loadBlocker fills
    // in.
    blockingState.loadBlocker();
    SleepScoreSessionReader sleepScoreSessionReader =
        new SleepScoreSessionReader(getContext(), blockingState.getCurrentBlocker(), blockingState.isBlockerSet());
    sleepScoreSessionReader.loadDate(DateHelper.dayMonthYearDashed.format(new Date()), false);

    AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_SCORE_NOTIF_SHOW, getContext());

    // The total is cast to int; that overflows only above about 24.8 days in milliseconds.
    NotificationHelper.showSleepScoreNotification((int) sleepScoreSessionReader.getTotalMillis(), getContext());

    // Extends the same in-memory text that holds the start marker and saves it, replacing the
    // earlier save.
    logText += "\n\nonRunDailyJob job SUCCESS";
    AppPreferences.setStringValue(AppPreferences.dailySleepTestingLog, getContext(), logText);

    return DailyJobResult.SUCCESS;
  }
}
