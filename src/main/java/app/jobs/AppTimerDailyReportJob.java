/*
 * Schedules a job that runs once a day in a 21:00–21:20 window and sends the day report
 * notification. saveData turns the enabled flag into a schedule or a cancel. Scheduling is skipped
 * while any request with the tag exists, so repeated calls never stack jobs. The tag, trailing ",
 * " included, must match the case in JobFactory.
 */
package app.jobs;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.Logger;
import app.ui.ReportNotifier;

public class AppTimerDailyReportJob extends DailyJob {

  public AppTimerDailyReportJob() {
  }

  public static void cancelJob() {
    Logger.logDebug("AppTimerDailyReportJob, cancelJob()");
    // Removes every pending request under the tag, so calling it with nothing scheduled has no
    // effect.
    JobManager.instance().cancelAllForTag("AppTimerDailyReportJob, ");
  }

  public static void saveData(boolean isEnabled) {
    Logger.logDebug("AppTimerDailyReportJob, saveData()");
    if (isEnabled) {
      scheduleDailyReportJob();
    } else {
      cancelJob();
    }
  }

  public static void scheduleDailyReportJob() {
    Logger.logDebug("AppTimerDailyReportJob, scheduleDailyReportJob()");
    if (JobManager.instance()
        .getAllJobRequestsForTag("AppTimerDailyReportJob, ")
        .isEmpty()) {
      Logger.logDebug("AppTimerDailyReportJob, isEmpty()");
      // DailyJob times are offsets from midnight: 21:00 gives 75,600,000 ms, and the 20-minute
      // window ends at 76,800,000 ms.
      int hour = 21;
      int minute = 0;
      long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
      long endMs = startMs + TimeUnit.MINUTES.toMillis(20);

      DailyJob.schedule(new JobRequest.Builder("AppTimerDailyReportJob, ")
          .setUpdateCurrent(true), startMs, endMs);
    }
  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    Logger.logDebug("AppTimerDailyReportJob, onRunDailyJob()");
    ReportNotifier reportNotifier = new ReportNotifier(getContext(), ReportNotifier.DAY_KEY);
    reportNotifier.send();
    return DailyJobResult.SUCCESS;
  }
}
