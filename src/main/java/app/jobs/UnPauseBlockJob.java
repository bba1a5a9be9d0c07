/*
 * One-shot job that clears a block's paused flag after a delay counted in minutes.
 * scheduleExactJob stores the block kind, id and notification text in the extras and returns the
 * job id; each call adds a new request. onRunJob updates the matching block, cancels the
 * paused-blocks reminder, shows an unpaused notification and broadcasts ACTION_BLOCKS_UPDATED. The
 * flow matches AutoUnPauseBlockJob except for the delay and the notification shown.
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

public class UnPauseBlockJob extends Job {
  public UnPauseBlockJob() {
  }

  public static int scheduleExactJob(String feature, int id, String firstLine) {
    Logger.logDebug("UnPauseBlockJobscheduleExactJob");
    PersistableBundleCompat bundle = new PersistableBundleCompat();
    bundle.putString("blockFeature", feature);
    bundle.putInt("blockID", id);
    bundle.putString("firstLine", firstLine);
    Logger.logDebug(
        "UnPauseBlockJobscheduleExactJob, feature:" + feature + ", id: " + id + ", firstline: " + firstLine);
    // The delay is AppConstants.ratingPromptCount converted as minutes; 15 would give 900,000 ms.
    int mJobId = new JobRequest.Builder("UnPauseBlockJob")
        .setExact(TimeUnit.MINUTES.toMillis(
            AppConstants.ratingPromptCount))
        .setExtras(bundle)
        .build()
        .schedule();
    Logger.logDebug("UnPauseBlockJobscheduleExactJob, request: " + mJobId);
    return mJobId;
  }

  @Override
  protected Result onRunJob(Params params) {
    Logger.logDebug("UnPauseBlockJobonRunJob");
    String feature =
        params.getExtras()
            .getString("blockFeature", "fail");
    // If the extras are missing, the values fall back to -1 and "fail", which match no branch, yet
    // the cancel, notification and broadcast below still run.
    int id =
        params.getExtras()
            .getInt("blockID", -1);

    String firstLine = params.getExtras()
        .getString("firstLine", "fail");

    AppTimerDbHelper appTimerDbHelper =
        AppTimerDbHelper.getInstance(getContext());
    SQLiteDatabase db = appTimerDbHelper.getWritableDatabase();

    // feature must equal one of these three literals exactly; any other value leaves every block
    // unchanged.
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

    // Cancels every pending reminder request under that tag.
    PausedBlocksReminderJob.cancelJob();

    NotificationHelper.showBlockUnpaused(getContext(), firstLine);

    Intent intent = new Intent();
    intent.setAction(NewService.ACTION_BLOCKS_UPDATED);
    // Sent as an ordered broadcast so receivers for the action reload the blocks one at a time.
    getContext().sendOrderedBroadcast(intent, null);

    return Result.SUCCESS;
  }
}
