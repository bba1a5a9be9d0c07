/*
 * Job that does no work and reports success.
 */
package app.jobs;

import com.evernote.android.job.Job;

public class TimeSavingAwardsJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        return Result.SUCCESS;
  }
}
