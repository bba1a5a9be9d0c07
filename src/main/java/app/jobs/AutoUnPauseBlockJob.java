/*
 * One-shot job that clears the paused flag on a block a set number of hours after it is scheduled.
 * scheduleExactJob packs the block kind, id and notification text into the request extras and
 * returns the job id. onRunJob reads them back, updates the matching block, cancels the
 * paused-blocks reminder, shows a notification and broadcasts ACTION_BLOCKS_UPDATED. There is no
 * duplicate check, so each call adds a new request.
 */
package app.jobs;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.Logger;
import database.AppTimerDbHelper;
import app.ui.NotificationHelper;
import com.evernote.android.job.util.support.PersistableBundleCompat;

public class AutoUnPauseBlockJob extends Job {
  public AutoUnPauseBlockJob() {
  }

  public static int scheduleExactJob(String feature, int id, String firstLine) {
    Logger.logDebug("AutoUnPauseBlockJobscheduleExactJob");
    PersistableBundleCompat bundle = new PersistableBundleCompat();
    bundle.putString("blockFeature", feature);
    bundle.putInt("blockID", id);
    bundle.putString("firstLine", firstLine);
    Logger.logDebug(
        "AutoUnPauseBlockJobscheduleExactJob, feature:" + feature + ", id: " + id + ", firstline: " + firstLine);
    // The delay is AppConstants.autoUnpauseHours converted to milliseconds; a value of 2 would
    // give 7,200,000 ms.
    int mJobId = new JobRequest.Builder("AutoUnPauseBlockJob")
        .setExact(TimeUnit.HOURS.toMillis(AppConstants.autoUnpauseHours))
        .setExtras(bundle)
        .build()
        .schedule();
    Logger.logDebug("AutoUnPauseBlockJobscheduleExactJob, request: " + mJobId);
    return mJobId;
  }

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("AutoUnPauseBlockJobonRunJob");
    // If the extras are missing, the values fall back to "fail" and -1, which match no branch
    // below. No block changes, but the reminder is still cancelled and the notification and
    // broadcast are still sent.
    String feature =
        params.getExtras()
            .getString("blockFeature", "fail");
    int id =
        params.getExtras()
            .getInt("blockID", -1);

    String firstLine = params.getExtras()
        .getString("firstLine", "fail");

    AppTimerDbHelper appTimerDbHelper =
        AppTimerDbHelper.getInstance(getContext());
    SQLiteDatabase db = appTimerDbHelper.getWritableDatabase();

    // feature must equal one of these three literals exactly; any other string skips every update.
    if (!(id == -1) && feature.equals("block_feature_interval")) {
      //interval
      AppSessionBlock.updateIsPaused(id, false, db);
    } else if (!(id == -1) && feature.equals("block_feature_timelimit")) {
      //time limit
      AppLimitBlock.updateIsPaused(id, false, db);
    } else if (!(id == -1) && feature.equals("block_feature_schedule")) {
      //schedule
      AppBlockingProfile.updateIsPaused(id, false, db);
    }

    // Cancels every reminder request under that tag, whichever block this run concerns.
    PausedBlocksReminderJob.cancelJob();

    NotificationHelper.showBlockAutoUnpaused(getContext(), firstLine);

    Intent intent = new Intent();
    intent.setAction(NewService.ACTION_BLOCKS_UPDATED);
    // Sent as an ordered broadcast with no permission, so receivers for the action get it one at a
    // time.
    getContext().sendOrderedBroadcast(intent, null);

    return Result.SUCCESS;
  }
}
