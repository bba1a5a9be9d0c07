/*
 * Robolectric tests that drive the Blocking tab through BlockingTab's helpers, pause or change a
 * block, and then run the evernote job that undoes it. Each test gets the single scheduled request
 * for a tag through pending and checks its start delay. run executes it through JobRunner and then
 * calls BlockingTab.idle. The test then checks the block or profile in the database, the last
 * posted notification, and a broadcast of NewService.ACTION_BLOCKS_UPDATED. setUp restarts the
 * JobManager with this test's application before anything is scheduled.
 */
package app.jobs;

import static app.blocking.BlockingTab.cardWith;
import static app.blocking.BlockingTab.create;
import static app.blocking.BlockingTab.createSessionBreak;
import static app.blocking.BlockingTab.sheet;
import static app.blocking.BlockingTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import com.app.floatingapptimer.com.NewService;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.blocking.BlockingTab;
import database.AppTimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class PauseBlockJobsTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Requests are looked up in a job manager started with this test's application.
        JobRunner.restart(app);
    }

    @Test
    public void aPausedBlockComesBackWithTheUnpauseJobAndItsNotification() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(false);
        Activity main = controller.get();
        createSessionBreak(main, false);
        // comeBack runs on the controller after the session break is created and before its
        // lozenge is looked up on the main activity.
        BlockingTab.comeBack(controller);

        // The lozenge opens a sheet, whose pause button leads to the ten-minute pause option.
        tap(sessionLozenge(main));
        tap(sheet().findViewById(R.id.pauseBtn));
        tap(sheet().findViewById(R.id.pauseTenBtn));
        // The first active block is paused, and the tab shows both the paused icon and the unpause
        // row.
        assertTrue(AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0).isPaused());
        assertEquals(View.VISIBLE, sessionLozenge(main).findViewById(R.id.isPausedIv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.unpauseLl).getVisibility());

        JobRequest reminder = pending("PausedBlocksReminderJob");
        // The paused-blocks reminder is scheduled with a start delay of three hours. Once it has
        // run, it posts its notification and leaves one new request with a five-hour delay.
        assertEquals(TimeUnit.HOURS.toMillis(3), reminder.getStartMs());
        run(reminder);
        assertEquals(app.getString(R.string.paused_blockages), title(lastNotification()));
        assertEquals(TimeUnit.HOURS.toMillis(5), pending("PausedBlocksReminderJob").getStartMs());

        JobRequest unpause = pending("UnPauseBlockJob");
        // The unpause request is expected with a fifteen-minute start delay.
        assertEquals(TimeUnit.MINUTES.toMillis(15), unpause.getStartMs());
        run(unpause);
        assertFalse(AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0).isPaused());
        Notification shown = lastNotification();
        assertEquals(app.getString(R.string.block_unpaused), title(shown));
        assertEquals(app.getString(R.string.session_blocking), shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(blocksUpdatedBroadcast());
        // Unpausing also clears every pending paused-blocks reminder.
        assertTrue(JobManager.instance().getAllJobRequestsForTag("PausedBlocksReminderJob").isEmpty());
    }

    @Test
    public void turningSeriousModeOffTakesEffectHalfAnHourLater() throws Exception {
        Activity main = BlockingTab.open(true).get();
        // The true argument creates a block whose isCanPause is false from the start.
        createSessionBreak(main, true);
        assertFalse(AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0).isCanPause());

        tap(sessionLozenge(main));
        Dialog edit = sheet();
        // The edit sheet's start button is disabled for this block.
        assertFalse(edit.findViewById(R.id.startBtn).isEnabled());
        tap(edit.findViewById(R.id.pausingEnabledSwitch));
        tap(edit.findViewById(R.id.confirmDisableSeriousModeBtn));
        // Confirming shows the reverted notice at once, but the block still cannot be paused until
        // the revert job runs.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.seriousCommitmentRevertedTv).getVisibility());
        assertFalse(AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0).isCanPause());

        JobRequest revert = pending("RevertSeriousCommitmentJob");
        // The revert request is expected with a thirty-minute start delay.
        assertEquals(TimeUnit.MINUTES.toMillis(30), revert.getStartMs());
        run(revert);
        assertTrue(AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0).isCanPause());
        Notification shown = lastNotification();
        assertEquals(app.getString(R.string.serious_mode_disabled), title(shown));
        assertEquals(app.getString(R.string.session_blocking), shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(blocksUpdatedBroadcast());
    }

    @Test
    public void aSchedulePausedWithoutTimeLimitResumesAfterFourHours() throws Exception {
        Activity edit = pauseNewSchedule(BlockingTab.open(false));
        // The edit screen finishes after the pause. The profile id is read from that screen's own
        // intent extra, with 0 as the default.
        assertTrue(edit.isFinishing());
        int id = edit.getIntent().getIntExtra(CreateBlockSettingNewActivity.editProfileIdKey, 0);
        assertTrue(AppBlockingProfile.getProfileById(app, id).isPaused());

        JobRequest resume = pending("AutoUnPauseBlockJob");
        // A pause without a time limit is expected to end through the auto-unpause request, whose
        // start delay is four hours.
        assertEquals(TimeUnit.HOURS.toMillis(4), resume.getStartMs());
        run(resume);
        assertFalse(AppBlockingProfile.getProfileById(app, id).isPaused());
        Notification shown = lastNotification();
        assertEquals(app.getString(R.string.block_auto_unpaused), title(shown));
        assertEquals(app.getString(R.string.schedule), shown.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(blocksUpdatedBroadcast());
    }

    @Test
    public void aScheduleDeletedWhilePausedIsNotBroughtBackByItsJob() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(false);
        Activity main = controller.get();
        pauseNewSchedule(controller);
        // comeBack runs again on the controller before the schedule's card is looked up a second
        // time.
        BlockingTab.comeBack(controller);

        tap(cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.schedule)));
        Activity again = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(again.findViewById(R.id.deleteBtn));
        // Deleting asks for confirmation, and yesBtn gives it, so no profiles remain.
        tap(again.findViewById(R.id.yesBtn));
        assertTrue(AppBlockingProfile.getProfiles(app, false).isEmpty());
        // The resume request is still pending after the delete, since pending asserts that exactly
        // one exists. Running it must not bring the profile back.
        run(pending("AutoUnPauseBlockJob"));

        assertEquals(0, AppBlockingProfile.getProfiles(app, false).size());
    }

    /** Creates an every-day schedule from the Blocking tab and pauses it from its edit screen. */
    private Activity pauseNewSchedule(ActivityController<ReadingsListActivity> controller) {
        Activity main = controller.get();
        create(main, R.string.schedule);
        // The tab only records the start of the create screen, so the screen is built here from
        // the intent in the application's queue of started activities.
        Activity schedule = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(schedule.findViewById(R.id.everyDaySwitch));
        // The schedule is turned on for every day and then started.
        tap(schedule.findViewById(R.id.startBtn));
        BlockingTab.comeBack(controller);

        tap(cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.schedule)));
        Activity edit = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The edit screen's pause button leads to the normal pause, which sets no time limit.
        tap(edit.findViewById(R.id.pauseBtn));
        tap(edit.findViewById(R.id.normalPauseBtn));
        return edit;
    }

    private SQLiteDatabase db() {
        // The database is opened through the helper instance bound to this test's application.
        return AppTimerDbHelper.getInstance(app).getWritableDatabase();
    }

    private static View sessionLozenge(Activity main) {
        ViewGroup card = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.interval_blocking));
        // The lozenge is the first child in the blocks collection of the session-blocking card.
        return ((ViewGroup) card.findViewById(R.id.blocksCollectionParentLl)).getChildAt(0);
    }

    private static JobRequest pending(String tag) {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(tag);
        // Exactly one request must be scheduled for the tag. Zero or more than one fails the test.
        assertEquals(1, requests.size());
        return requests.iterator().next();
    }

    /** The system starts the job when its time has come, as the job service does. */
    private void run(JobRequest request) {
        // Every request with the request's tag is run, not only this one, and BlockingTab.idle
        // then lets the UI handle the results.
        JobRunner.run(app, request.getTag());
        BlockingTab.idle();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The notification posted last is taken. When none is posted, reading the list fails with
        // an index exception.
        return all.get(all.size() - 1);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null", which fails the title
        // comparison.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private boolean blocksUpdatedBroadcast() {
        // Every broadcast sent since the test began is searched, so one blocks-updated broadcast
        // anywhere is enough to pass.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (NewService.ACTION_BLOCKS_UPDATED.equals(sent.getAction())) return true;
        }
        return false;
    }
}
