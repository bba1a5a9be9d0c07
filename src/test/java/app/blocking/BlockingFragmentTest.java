package app.blocking;

import static app.blocking.BlockingTab.cardWith;
import static app.blocking.BlockingTab.create;
import static app.blocking.BlockingTab.sheet;
import static app.blocking.BlockingTab.tap;
import static app.blocking.BlockingTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.NewAppSelectionActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import database.AppTimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BlockingFragmentTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void createsSessionBreakDailyLimitAndScheduleFromTheTab() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(true);
        Activity main = controller.get();

        BlockingTab.createSessionBreak(main, false);

        create(main, R.string.daily_time_limit);
        Dialog limit = sheet();
        ((EditText) limit.findViewById(R.id.hourEt)).setText("1");
        tap(limit.findViewById(R.id.startBtn));

        create(main, R.string.schedule);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity schedule = Robolectric.buildActivity(CreateBlockSettingNewActivity.class, next).setup().get();
        tap(schedule.findViewById(R.id.everyDaySwitch));
        ((EditText) schedule.findViewById(R.id.profileNameEt)).setText("Evenings");
        tap(schedule.findViewById(R.id.startBtn));
        assertTrue(schedule.isFinishing());
        BlockingTab.comeBack(controller);

        ViewGroup allowed = main.findViewById(R.id.allowedBlocksLl);
        assertEquals("1", ((TextView) cardWith(allowed, main.getString(R.string.interval_blocking))
                .findViewById(R.id.blocksCountTv)).getText().toString());
        assertEquals("1", ((TextView) cardWith(allowed, main.getString(R.string.daily_time_limit))
                .findViewById(R.id.blocksCountTv)).getText().toString());
        ViewGroup evenings = cardWith(allowed, main.getString(R.string.schedule));
        assertEquals("22:00➜00:00", ((TextView) evenings.findViewById(R.id.secondLineTv)).getText().toString());
    }

    @Test
    public void editsAndDeletesADailyLimit() throws Exception {
        Activity main = BlockingTab.open(false).get();
        create(main, R.string.daily_time_limit);
        ((EditText) sheet().findViewById(R.id.hourEt)).setText("1");
        tap(sheet().findViewById(R.id.startBtn));

        ViewGroup limits = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.daily_time_limit));
        tap(((ViewGroup) limits.findViewById(R.id.blocksCollectionParentLl)).getChildAt(0));
        Dialog edit = sheet();
        assertEquals("1", ((EditText) edit.findViewById(R.id.hourEt)).getText().toString());
        ((EditText) edit.findViewById(R.id.hourEt)).setText("2");
        tap(edit.findViewById(R.id.startBtn));
        SQLiteDatabase db = AppTimerDbHelper.getInstance(app).getReadableDatabase();
        AppLimitBlock stored = AppLimitBlock.getAllActiveBlocks(app, db, false).get(0);
        assertEquals(120, stored.getDurationLimit());
        assertTrue(stored.isWholePhone());

        limits = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.daily_time_limit));
        tap(((ViewGroup) limits.findViewById(R.id.blocksCollectionParentLl)).getChildAt(0));
        tap(sheet().findViewById(R.id.deleteBtn));
        tap(sheet().findViewById(R.id.yesBtn));
        assertTrue(AppLimitBlock.getAllActiveBlocks(app, db, false).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noActiveBlocksLl).getVisibility());
    }

    @Test
    public void createsTheSleepScheduleAndHidesItsCreateCard() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(false);
        Activity main = controller.get();
        create(main, R.string.sleep_schedule_block);
        Activity sleep = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, sleep.findViewById(R.id.timePickingParent).getVisibility());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.includeSchedSleepSetting).getVisibility());
        assertEquals("07:00", ((TextView) sleep.findViewById(R.id.outOfBedTimeTv)).getText().toString());
        tap(sleep.findViewById(R.id.everyDaySwitch));
        tap(sleep.findViewById(R.id.startBtn));
        BlockingTab.comeBack(controller);

        ViewGroup card = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.my_sleep_schedule));
        assertEquals("22:00➜07:00", ((TextView) card.findViewById(R.id.secondLineTv)).getText().toString());
        assertNull(text(main.findViewById(R.id.createBlockLl), main.getString(R.string.sleep_schedule_block)));
    }

    @Test
    public void withoutTheFeatureOnlyOneBlockRunsAndAnotherLeadsToTheAds() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(false);
        Activity main = controller.get();
        create(main, R.string.daily_time_limit);
        ((EditText) sheet().findViewById(R.id.hourEt)).setText("1");
        tap(sheet().findViewById(R.id.startBtn));
        Dialog before = sheet();

        create(main, R.string.interval_blocking);
        assertTrue(sheet() == before);
        Intent ads = shadowOf(app).getNextStartedActivity();
        assertEquals(WatchAdsRewardActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals("blocking", ads.getStringExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY));

        // A session break kept from a trial that has ended: listed, but not running.
        AppSessionBlock.addAppSessionBlock(BlockingTab.VIDEO, 20, 30, true,
                AppTimerDbHelper.getInstance(app).getWritableDatabase());
        BlockingTab.comeBack(controller);
        assertNotNull(cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.daily_time_limit)));
        ViewGroup notRunning = cardWith(main.findViewById(R.id.activeBlocksParentLl), main.getString(R.string.interval_blocking));
        assertEquals("1", ((TextView) notRunning.findViewById(R.id.blocksCountTv)).getText().toString());
        assertEquals(View.VISIBLE, notRunning.findViewById(R.id.isPausedIv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.oneFreeBlockDisclaimer).getVisibility());
    }

    @Test
    public void asksForTheOverlayPermissionBeforeABlockIsCreated() throws Exception {
        Activity main = BlockingTab.open(false).get();
        HostState.overlay(false);
        create(main, R.string.interval_blocking);

        Dialog ask = sheet();
        assertNull(ask.findViewById(R.id.startBtn));
        tap(ask.findViewById(R.id.btn));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void aScheduleForChosenAppsTakesThemFromTheAppPicker() throws Exception {
        Activity main = BlockingTab.open(true).get();
        create(main, R.string.schedule);
        ActivityController<CreateBlockSettingNewActivity> controller = Robolectric.buildActivity(
                CreateBlockSettingNewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CreateBlockSettingNewActivity schedule = controller.get();
        tap(schedule.findViewById(R.id.allAppsDisclaimerParentLl));
        DialogFragment goodApps = (DialogFragment) schedule.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(goodApps.getDialog().isShowing());
        goodApps.dismiss();

        tap(schedule.findViewById(R.id.apps));
        tap(schedule.findViewById(R.id.myAppsBtn));
        Intent pick = shadowOf(schedule).getNextStartedActivityForResult().intent;
        assertEquals(NewAppSelectionActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("edit_block", pick.getStringExtra("mode"));
        controller.pause().stop();
        shadowOf(schedule).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("selected_apps_bundle", "[\"" + BlockingTab.VIDEO + "\"]"));
        controller.restart().start().resume();
        BlockingTab.idle();
        assertTrue(((TextView) schedule.findViewById(R.id.myAppsBtn)).getText().toString().endsWith("(1)"));

        tap(schedule.findViewById(R.id.everyDaySwitch));
        tap(schedule.findViewById(R.id.startBtn));
        AppBlockingProfile stored = (AppBlockingProfile) AppBlockingProfile.getProfiles(app, false).get(0);
        assertEquals(false, stored.isWholePhone());
        assertEquals(BlockingTab.VIDEO, ((InstalledApp) stored.getApps().get(0)).getAppPackage());
    }

    @Test
    public void aScheduleForChosenAppsWithNoneChosenIsNotSaved() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(true);
        Activity main = controller.get();
        create(main, R.string.schedule);
        Activity schedule = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(schedule.findViewById(R.id.apps));
        tap(schedule.findViewById(R.id.everyDaySwitch));
        tap(schedule.findViewById(R.id.startBtn));
        assertTrue(schedule.isFinishing());
        BlockingTab.comeBack(controller);

        assertNull(cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.schedule)));
        assertTrue(AppBlockingProfile.getProfiles(app, false).isEmpty());
    }

    @Test
    public void theSortSheetOrdersTheBlocksByStars() throws Exception {
        Activity main = BlockingTab.open(true).get();
        BlockingTab.createSessionBreak(main, false);
        SQLiteDatabase db = AppTimerDbHelper.getInstance(app).getWritableDatabase();
        AppSessionBlock first = AppSessionBlock.getAllActiveBlocks(app, db, false).get(0);
        String other = BlockingTab.VIDEO.equals(first.getAppPackage()) ? BlockingTab.SOCIAL : BlockingTab.VIDEO;
        AppSessionBlock.addAppSessionBlock(other, 15, 30, true, db);
        AppSessionBlock.saveBlockWins(5, first.getId(), db);

        ViewGroup sessions = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.interval_blocking));
        tap(sessions.findViewById(R.id.sortBlocksIv));
        tap(sheet().findViewById(R.id.starsBtn));

        sessions = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.interval_blocking));
        ViewGroup lozenges = sessions.findViewById(R.id.blocksCollectionParentLl);
        assertEquals(2, lozenges.getChildCount());
        assertEquals("5", ((TextView) lozenges.getChildAt(0).findViewById(R.id.starsCountTv)).getText().toString());
    }

    @Test
    public void aWholeDayScheduleStaysWholeDayWhenOpenedAndSavedAgain() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(true);
        Activity main = controller.get();
        create(main, R.string.schedule);
        Activity schedule = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(schedule.findViewById(R.id.everyDaySwitch));
        tap(schedule.findViewById(R.id.wholeDayCheckBox));
        tap(schedule.findViewById(R.id.startBtn));
        BlockingTab.comeBack(controller);

        ViewGroup card = cardWith(main.findViewById(R.id.allowedBlocksLl), main.getString(R.string.schedule));
        tap(card.findViewById(R.id.secondLineTv));
        Activity edit = Robolectric.buildActivity(CreateBlockSettingNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        tap(edit.findViewById(R.id.startBtn));
        assertTrue(((AppBlockingProfile) AppBlockingProfile.getProfiles(app, false).get(0)).isAllDay());
    }
}
