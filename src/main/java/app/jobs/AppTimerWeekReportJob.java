/*
 * Builds a weekly report on top of a daily job: it wakes each day in an 18:00–18:20 window but
 * sends the week report notification only on Sunday. saveData schedules or cancels according to
 * the enabled flag. Scheduling is skipped while a request with the tag exists. The tag, with its
 * trailing ", ", must match JobFactory.
 */
package app.jobs;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.helpers.Logger;
import app.ui.ReportNotifier;

public class AppTimerWeekReportJob extends DailyJob {

  public AppTimerWeekReportJob() {
  }

  public static void cancelJob() {
    Logger.logDebug("AppTimerWeekReportJob, cancelJob()");
    JobManager.instance().cancelAllForTag("AppTimerWeekReportJob, ");
  }


  public static void saveData(boolean isEnabled) {
    Logger.logDebug("AppTimerWeekReportJob, saveData()");
    if (isEnabled) {
      scheduleWeeklyJob();
    } else {
      cancelJob();
    }
  }

  public static void scheduleWeeklyJob() {
    Logger.logDebug("AppTimerWeekReportJob, scheduleWeeklyJob()");
    if (JobManager.instance()
        .getAllJobRequestsForTag("AppTimerWeekReportJob, ")
        .isEmpty()) {
      Logger.logDebug("AppTimerWeekReportJob, isEmpty()");
      // As an offset from midnight, 18:00 is 64,800,000 ms, and the window ends at 66,000,000 ms.
      int hour = 18;
      int minute = 0;
      long startMs = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
      long endMs = startMs + TimeUnit.MINUTES.toMillis(20);

      DailyJob.schedule(new JobRequest.Builder("AppTimerWeekReportJob, ")
          .setUpdateCurrent(true), startMs, endMs);
    }
  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    Logger.logDebug("AppTimerWeekReportJob, onRunDailyJob()");
    Calendar calendar = Calendar.getInstance();
    // Reads the weekday from the device's default calendar; on any other day the job still returns
    // SUCCESS, so the library schedules the next day's run.
    int day = calendar.get(Calendar.DAY_OF_WEEK);
    if (day == Calendar.SUNDAY) {
      ReportNotifier reportNotifier = new ReportNotifier(getContext(), ReportNotifier.WEEK_KEY);
      reportNotifier.send();
    }
    return DailyJobResult.SUCCESS;
  }
}
