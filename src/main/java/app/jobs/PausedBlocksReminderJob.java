/*
 * One-shot reminder that shows a notification about paused blocks and then schedules itself again.
 * Reminders keep repeating until cancelJob runs, which the unpause jobs call. Scheduling is
 * skipped while a request with the tag exists.
 */
package app.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.Logger;
import app.ui.NotificationHelper;

public class PausedBlocksReminderJob extends Job {

  public static void cancelJob() {
    Logger.logDebug("PausedBlocksReminderJobcancelJob()");
    JobManager.instance().cancelAllForTag("PausedBlocksReminderJob");
  }

  public static void scheduleBlocksPausedNotification(int hours) {
    Logger.logDebug("PausedBlocksReminderJobscheduleBlocksPausedNotification");
    if (JobManager.instance()
        .getAllJobRequestsForTag("PausedBlocksReminderJob")
        .isEmpty()) {
      // hours becomes the exact delay, so 3 gives 10,800,000 ms; setUpdateCurrent lets a new
      // request replace one with the same tag.
      new JobRequest.Builder("PausedBlocksReminderJob")
          .setExact(TimeUnit.HOURS.toMillis(hours))
          .setUpdateCurrent(true)
          .build()
          .schedule();
    }
  }

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("PausedBlocksReminderJobonRunJob");
    NotificationHelper.showPausedBlockages(getContext());

    //reschedule it
    scheduleBlocksPausedNotification(AppConstants.minBlockMinutes);
    // The reminder is rescheduled before SUCCESS is returned, passing AppConstants.minBlockMinutes
    // as the delay argument.
    return Result.SUCCESS;
  }
}
