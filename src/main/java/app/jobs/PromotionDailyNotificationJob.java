/*
 * Shows a promotion notification twice a day through two subclasses, each with its own tag, for
 * the 13:00 and 20:00 windows. scheduleJobs is the entry point, and it skips any slot that already
 * has a request. Each run asks PromotionTimeoutHelper whether to continue; if not, all three tags
 * are cancelled, which stops both slots.
 */
package app.jobs;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.Logger;
import app.ui.NotificationHelper;
import app.ui.PromotionTimeoutHelper;

public class PromotionDailyNotificationJob extends DailyJob {

  public PromotionDailyNotificationJob() {
  }

  public static void cancelJob() {
    Logger.logDebug("PromotionDailyNotificationJobcancelJob()");
    // All three tags are cleared, so a stop decided in either slot also ends the other.
    JobManager.instance().cancelAllForTag("PromotionDailyNotificationJob");
    JobManager.instance().cancelAllForTag("PromotionDailyNotificationJobDay");
    JobManager.instance().cancelAllForTag("PromotionDailyNotificationJobEvening");

  }

  public static void scheduleJobs() {
    PromotionDailyNotificationJobDay.scheduleDayJob();
    PromotionDailyNotificationJobEvening.scheduleEveningJob();
  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    PromotionTimeoutHelper promotionTimeoutHelper = new PromotionTimeoutHelper(getContext());
    // retryPromotion decides between showing the notification and cancelling every promotion job.
    boolean canProceed = promotionTimeoutHelper.retryPromotion();
    if (canProceed) {
      NotificationHelper.showPromotionNotification(getContext());
    } else {
      cancelJob();
    }

    return DailyJobResult.SUCCESS;
  }

  public static class PromotionDailyNotificationJobDay extends PromotionDailyNotificationJob {
    public static void scheduleDayJob() {
      if (JobManager.instance()
          .getAllJobRequestsForTag("PromotionDailyNotificationJobDay")
          .isEmpty()) {
        int hour = 13;//1pm
        int minute = 0;
        // 13:00 is 46,800,000 ms from midnight, and the window ends at 48,000,000 ms.
        long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
        long endMs = startMs + TimeUnit.MINUTES.toMillis(20);

        DailyJob.schedule(new JobRequest.Builder("PromotionDailyNotificationJobDay")
            .setUpdateCurrent(true), startMs, endMs);
      }
    }

    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
      // Runs the shared body, ignores its result and returns SUCCESS.
      super.onRunDailyJob(params);
      return DailyJobResult.SUCCESS;
    }
  }

  public static class PromotionDailyNotificationJobEvening extends PromotionDailyNotificationJob {
    public static void scheduleEveningJob() {
      if (JobManager.instance()
          .getAllJobRequestsForTag("PromotionDailyNotificationJobEvening")
          .isEmpty()) {
        int hour = 20;//8pm
        int minute = 0;
        // 20:00 is 72,000,000 ms from midnight, and the window ends at 73,200,000 ms.
        long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
        long endMs = startMs + TimeUnit.MINUTES.toMillis(20);

        DailyJob.schedule(new JobRequest.Builder("PromotionDailyNotificationJobEvening")
            .setUpdateCurrent(true), startMs, endMs);
      }
    }

    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
      super.onRunDailyJob(params);
      return DailyJobResult.SUCCESS;
    }
  }
}
