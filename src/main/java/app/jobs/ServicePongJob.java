/*
 * Job that logs whether AppReceiverHolder.registered is set, opens the writable database through
 * the shared helper, and succeeds.
 */
package app.jobs;

import com.evernote.android.job.Job;

import app.helpers.Logger;
import database.AppTimerDbHelper;
import app.ui.AppReceiverHolder;

public class ServicePongJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        Logger.logDebug("servicePingingTest, ServicePongJob, onRunJob, isRunning: " + AppReceiverHolder.registered);
        AppTimerDbHelper appTimerDbHelper = AppTimerDbHelper.getInstance(getContext());
        // The returned handle is discarded; the call is made only for its effect on the helper.
        appTimerDbHelper.getWritableDatabase();

        if (!AppReceiverHolder.registered) {
            AppReceiverHolder.registered  = false;
    }
        return Result.SUCCESS;
  }
}
