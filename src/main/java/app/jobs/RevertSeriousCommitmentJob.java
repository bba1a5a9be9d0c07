/*
 * One-shot job that, after a set delay, makes a block pausable again and tells the user.
 * scheduleExactJob stores the block kind, id and notification text in the extras and returns the
 * job id. cancelJob needs that id, so the caller must keep it to cancel the request. onRunJob sets
 * the can-pause flag for the matching block kind, shows a notification with a type label and
 * broadcasts ACTION_BLOCKS_UPDATED.
 */
package app.jobs;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.Logger;
import database.AppTimerDbHelper;
import app.ui.NotificationHelper;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class RevertSeriousCommitmentJob extends Job {

  public RevertSeriousCommitmentJob() {
  }

  public static void cancelJob(int mJobId) {
    Logger.logDebug("RevertSeriousCommitmentJobcancelJob()");
    // Cancels only the request with this id, not every request under the tag.
    JobManager.instance().cancel(mJobId);
  }

  public static int scheduleExactJob(String feature, int id, String firstline) {
    Logger.logDebug("RevertSeriousCommitmentJobscheduleExactJob");
    PersistableBundleCompat bundle = new PersistableBundleCompat();
    bundle.putString("blockFeature", feature);
    bundle.putInt("blockID", id);
    bundle.putString("firstLine", firstline);
    Logger.logDebug(
        "RevertSeriousCommitmentJobscheduleExactJob, feature:" + feature + ", id: " + id + ", firstline: " + firstline);
    // The delay is AppConstants.adFrequencyMinutes converted from minutes; 30 would give 1,800,000
    // ms. There is no duplicate check, so each call adds a request.
    int mJobId = new JobRequest.Builder("RevertSeriousCommitmentJob")
        .setExact(TimeUnit.MINUTES.toMillis(AppConstants.adFrequencyMinutes))
        .setExtras(bundle)
        .build()
        .schedule();
    Logger.logDebug("RevertSeriousCommitmentJobscheduleExactJob, request: " + mJobId);
    return mJobId;
  }

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("RevertSeriousCommitmentJobonRunJob");
    // If the extras are missing, the values fall back to "fail" and -1, which match no branch.
    String feature =
        params.getExtras()
            .getString("blockFeature", "fail");
    int id =
        params.getExtras()
            .getInt("blockID", -1);
    String firstline = params.getExtras()
        .getString("firstLine", "fail");

    AppTimerDbHelper appTimerDbHelper =
        AppTimerDbHelper.getInstance(getContext());
    SQLiteDatabase db = appTimerDbHelper.getWritableDatabase();
    // type stays empty when no branch matches, so the notification is then shown with an empty
    // type.
    String type = "";

    // Each branch also takes the localized name of its block kind for the notification text.
    if (!(id == -1) && feature.equals("block_feature_interval")) {
      AppSessionBlock.updateCanPause(id, true, db);
      type = getContext().getString(R.string.session_blocking);
    } else if (!(id == -1) && feature.equals("block_feature_timelimit")) {
      AppLimitBlock.updateCanPause(id, true, db);
      type = getContext().getString(R.string.time_limit);
    } else if (!(id == -1) && feature.equals("block_feature_schedule")) {
      AppBlockingProfile.updateCanPause(id, true, db);
      type = getContext().getString(R.string.schedule);
    }

    NotificationHelper.showSimpleNotification(getContext(), firstline, type);

    Intent intent = new Intent();
    intent.setAction(NewService.ACTION_BLOCKS_UPDATED);
    // Receivers for the action are told so they can pick up the changed flag.
    getContext().sendOrderedBroadcast(intent, null);
    return Result.SUCCESS;
  }
}
