/*
 * Daily job that calls TimeSavingLog.updateTimeSavingLogsReadApps on each run and always succeeds.
 * cancelJob removes every request under its tag.
 */
package app.jobs;

import com.app.floatingapptimer.com.model.TimeSavingLog;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;

import app.helpers.Logger;

public class TimeChallengesLogJob extends DailyJob {
  public TimeChallengesLogJob() {
  }

  public static void cancelJob() {
    Logger.logDebug("TimeChallengesLogJobcancelJob()");
    JobManager.instance().cancelAllForTag("TimeChallengesLogJob");
  }

  @Override
  protected DailyJobResult onRunDailyJob(Params params) {
    TimeSavingLog.updateTimeSavingLogsReadApps(getContext());

    return DailyJobResult.SUCCESS;
  }
}
