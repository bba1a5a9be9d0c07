/*
 * Job that only writes a debug log line when it runs and always succeeds.
 */
package app.jobs;

import com.evernote.android.job.Job;

import app.helpers.Logger;

public class ServicePingJob extends Job {

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("servicePingingTest, ServicePingJob, onRunJob()");
    return Result.SUCCESS;
  }
}
