/*
 * One-shot job that shows a promotion notification after a set delay and then starts the
 * twice-daily promotion jobs. Scheduling does nothing while a request with the tag is pending, and
 * cancelJob removes it.
 */
package app.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.Logger;
import app.ui.NotificationHelper;

public class PromotionExactNotificationJob extends Job {

  public static void cancelJob() {
    Logger.logDebug("PromotionExactNotificationJobcancelJob()");
    JobManager.instance().cancelAllForTag("PromotionExactNotificationJob");
  }

  public static void scheduleReminderExactJob() {
    Logger.logDebug("PromotionExactNotificationJobcanScheduleReminderExactJob");
    if (JobManager.instance()
        .getAllJobRequestsForTag("PromotionExactNotificationJob")
        .isEmpty()) {
      // The delay is AppConstants.lockTimeoutSeconds converted with TimeUnit.MINUTES; a value of 5
      // would give 300,000 ms.
      new JobRequest.Builder("PromotionExactNotificationJob")
          .setExact(TimeUnit.MINUTES.toMillis(AppConstants.lockTimeoutSeconds))
          .setUpdateCurrent(true)
          .build()
          .schedule();
    }
  }

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("PromotionExactNotificationJobonRunJob");
    NotificationHelper.showPromotionNotification(getContext());
    // scheduleJobs skips slots that already have a request, so repeated runs never double the
    // daily jobs.
    PromotionDailyNotificationJob.scheduleJobs();

    return Result.SUCCESS;
  }

}
