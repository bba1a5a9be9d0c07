/*
 * Robolectric tests of NewService. setUp opens the writable database, grants usage access and
 * overlay permission and installs two packages. Each test stores blocks, profiles or settings,
 * fakes usage with appInFront, then starts the service with create and startCommand and lets the
 * main looper run for two seconds. Results are read from the views that the shadow WindowManager
 * holds, filtered by class: NestedScrollView for block overlays, BubbleLayout for the indicator
 * and FocusModeBubbleLayout for work mode. Database rows and started intents are checked as well.
 * tearDown resets HostClock, which threeBlocksOnTheApp pins.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.User;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.FocusModeBubbleLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.block.BlockViewHelper;
import app.helpers.DateHelper;
import app.helpers.HostClock;
import database.AppTimerDbHelper;
import database.MembershipManager;

/**
 * The tracking service as the app starts it (startForegroundService, answered by onCreate and
 * onStartCommand), fed by usage events: the block overlays, the floating indicator and work mode.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServiceTest {

    /**
     * APP is the package that the blocks target and that appInFront leaves in front; OTHER is the
     * app used just before it.
     */
    private static final String APP = "com.example.video";
    private static final String OTHER = "com.example.notes";

    private Application app;
    /**
     * Blocks written through this handle are the ones the service reads once it starts.
     */
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        db = AppTimerDbHelper.getInstance(app).getWritableDatabase();
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        HostState.installApp(app, APP);
        HostState.installApp(app, OTHER);
    }

    @After
    public void tearDown() {
        // Undoes HostClock.noonToday, so the pinned clock does not carry into the next test.
        HostClock.reset();
    }

    /** Another app used for 30 s, then APP opened 70 s ago and still in front. */
    private void appInFront() {
        // Timeline: OTHER is in use from 100 s to 70 s ago, which is 30 s. APP is resumed 70 s ago
        // and has been in front for 70 s, so a session block whose first number is 1 has been
        // passed and one whose first number is 5 has not.
        long now = System.currentTimeMillis();
        HostState.use(app, OTHER, now - 100_000, now - 70_000);
        HostState.resume(app, APP, now - 70_000);
    }

    private NewService startService() {
        // startCommand(0, 1) passes no flags and start id 1. The two seconds of idling let the
        // first usage read run and add any overlay before the test checks.
        NewService service = Robolectric.buildService(NewService.class).create().startCommand(0, 1).get();
        idle(2);
        return service;
    }

    private static void idle(int seconds) {
        // idleFor advances the paused main looper by the given time and runs every task that falls
        // due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private List<View> windows(Class<?> type) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        // The shadow lists the views currently added to the window manager; a removed overlay no
        // longer appears, which is how the tests see that a button closed it.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (type.isInstance(view)) found.add(view);
        }
        return found;
    }

    private int onlySessionBlockId() {
        // Takes the first active session block, so it is used only in tests that add a single one;
        // a paused block is still returned.
        return AppSessionBlock.getAllActiveBlocks(app, db, false).get(0).getId();
    }

    // <editor-fold desc="blocks">

    @Test
    public void sessionBlockShowsOnceTheSessionPassesItsLimit() {
        AppSessionBlock.addAppSessionBlock(APP, 1, 5, true, db);
        appInFront();

        startService();

        assertEquals(1, windows(NestedScrollView.class).size());
        // Showing the overlay also raises the block's wins count from 0 to 1.
        assertEquals(1, AppSessionBlock.getAllActiveBlocks(app, db, false).get(0).getWins());
    }

    @Test
    public void sessionBlockWaitsBelowItsLimit() {
        AppSessionBlock.addAppSessionBlock(APP, 5, 5, true, db);
        appInFront();

        startService();

        assertTrue(windows(NestedScrollView.class).isEmpty());
    }

    @Test
    public void ignoringOneSessionBlockLeavesTheAppsOtherSessionBlockInForce() {
        onLocalTrial();
        AppSessionBlock.addAppSessionBlock(APP, 1, 5, true, db);
        // Two blocks on APP that differ only in their second number (5 and 10); both are already
        // passed.
        AppSessionBlock.addAppSessionBlock(APP, 1, 10, true, db);
        appInFront();
        startService();

        // Ignore once on the first block's overlay; the next usage read finds the second block.
        windows(NestedScrollView.class).get(0).findViewById(R.id.ignoreOnceBtn).performClick();
        // Six seconds are enough for the next usage read, which finds the block that was not
        // ignored and shows its overlay.
        idle(6);

        assertEquals(1, windows(NestedScrollView.class).size());
    }

    @Test
    public void scheduleBlocksInsideItsWindowOnly() {
        // An all-day schedule, so the current time is always inside its window.
        AppBlockingProfile.saveProfile(schedule(true, 0, 0), false, 0, app, false);
        appInFront();
        startService();
        assertEquals(1, windows(NestedScrollView.class).size());
    }

    @Test
    public void scheduleOutsideItsWindowShowsNothing() {
        // An hour-long window that does not hold the current time (no 0 hours: 0 leaves a side open).
        int from = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 20 : 2;
        // Example: at 09:00 from is 20 and the window is 20 to 21; at 15:00 from is 2 and the
        // window is 2 to 3. Neither holds the current hour.
        AppBlockingProfile.saveProfile(schedule(false, from, from + 1), false, 0, app, false);
        appInFront();
        startService();
        assertTrue(windows(NestedScrollView.class).isEmpty());
    }

    @Test
    public void scheduleOnAllAppsBlocksTheAppInFront() {
        // The same all-day schedule, on all apps rather than the whole phone.
        AppBlockingProfile allApps = schedule(true, 0, 0);
        // Switches the schedule's target from the whole phone to all apps, leaving its all-day
        // window unchanged.
        allApps.setWholePhone(false);
        allApps.setAppApps(true);
        AppBlockingProfile.saveProfile(allApps, false, 0, app, false);
        appInFront();
        startService();
        assertEquals(1, windows(NestedScrollView.class).size());
    }

    private static AppBlockingProfile schedule(boolean allDay, int fromHour, int toHour) {
        // Only the name, the two hours (with zero minutes) and the all-day flag vary; every other
        // argument is the same for each schedule these tests save.
        return new AppBlockingProfile("Focus", fromHour, 0, toHour, 0, 0, 0, 0, 0,
                false, allDay, false, false, 0, 0, 0,
                true, true, true, true, true, true, true, true, true,
                false, false, false);
    }

    @Test
    public void dailyLimitReachedShowsTheBlockAndLogsIt() {
        // A daily limit of 1 on APP, already passed by the 70 s that APP has been in front.
        AppLimitBlock.addAppLimitBlock(APP, 1, false, true, db);
        appInFront();

        startService();

        assertEquals(1, windows(NestedScrollView.class).size());
        // Logs are keyed by today's date in the dayMonthYearDashed format; exactly one time-limit
        // log for APP is expected.
        List<BlockShowLog> logs = BlockShowLog.getLogsForDate(DateHelper.dayMonthYearDashed.format(new Date()), db, app);
        assertEquals(1, logs.size());
        assertEquals("block_feature_timelimit", logs.get(0).getBlockType());
        assertEquals(APP, logs.get(0).getAppPackage());
    }

    /**
     * A session break, a daily limit and an all-day schedule on APP, in front past each limit.
     * The service asks the helpers in that order, so their overlays are added in that order. The
     * user's first block, the one the free version keeps, is on OTHER.
     */
    private void threeBlocksOnTheApp() {
        // Pins HostClock at noon today so that the blocks and usage below are read against a fixed
        // time; tearDown resets it.
        HostClock.noonToday();
        // The first block stored is on OTHER, so none of the three APP blocks is the one the free
        // version keeps.
        AppSessionBlock.addAppSessionBlock(OTHER, 30, 5, true, db);
        AppSessionBlock.addAppSessionBlock(APP, 1, 5, true, db);
        AppLimitBlock.addAppLimitBlock(APP, 1, false, true, db);
        AppBlockingProfile.saveProfile(schedule(true, 0, 0), false, 0, app, false);
        appInFront();
    }

    /**
     * Each grace prompt shows its title, then Unlock opens the purchase screen and each button
     * takes its prompt away (10 more minutes and Later differ only in when it may come back).
     */
    @Test
    public void graceOverlayOfEachKindShowsItsTitleAndItsButtonsClose() {
        // "Try later" on the onboarding's trial page.
        new MembershipManager().skipOnboardingFreeTrial(app);
        // Sets up the three APP blocks after skipping the trial, so all three reach the grace
        // prompt instead of a plain block.
        threeBlocksOnTheApp();

        startService();

        List<View> overlays = windows(NestedScrollView.class);
        // One overlay per block kind, in the order session, limit, schedule.
        assertEquals(3, overlays.size());
        for (View overlay : overlays) {
            TextView title = overlay.findViewById(R.id.block_expired_textsparent).findViewById(R.id.titleTv);
            assertEquals(app.getString(R.string.free_version_of_the_app), title.getText().toString());
            assertTrue(title.isShown());
            assertTrue(overlay.findViewById(R.id.unlockBtn).isShown());
        }
        // A different button is pressed on each overlay, and the empty window list shows that each
        // one removed its own overlay.
        overlays.get(0).findViewById(R.id.unlockBtn).performClick();
        overlays.get(1).findViewById(R.id.tenMinBtn).performClick();
        overlays.get(2).findViewById(R.id.laterBtn).performClick();
        assertTrue(windows(NestedScrollView.class).isEmpty());
        Intent purchase = null;
        // Drains every intent the app started, keeping the last one for PurchaseActivity, and
        // checks that it carries the unlock-feature extra.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PurchaseActivity.class.getName())) purchase = started;
        }
        assertTrue(purchase.getBooleanExtra(BlockViewHelper.UNLOCK_FEATURE_EXTRA, false));
    }

    /** With blocking (the local trial), each overlay has its Ok, which takes it away. */
    @Test
    public void blockOverlayOfEachKindShowsItsOkAndNoGraceButtons() {
        onLocalTrial();
        threeBlocksOnTheApp();
        startService();

        List<View> overlays = windows(NestedScrollView.class);
        assertEquals(3, overlays.size());
        for (View overlay : overlays) {
            // The grace views are not in the layout at all (findViewById returns null), not merely
            // hidden.
            for (int grace : new int[]{R.id.block_expired_textsparent, R.id.unlockBtn, R.id.tenMinBtn, R.id.laterBtn}) {
                assertNull(overlay.findViewById(grace));
            }
            assertTrue(overlay.findViewById(R.id.okBtn).isShown());
            overlay.findViewById(R.id.okBtn).performClick();
        }
        assertTrue(windows(NestedScrollView.class).isEmpty());
    }

    @Test
    public void blockOverlayNeedsTheOverlayPermission() {
        // Without overlay permission no block window is added, even though the session limit has
        // been passed.
        HostState.overlay(false);
        AppSessionBlock.addAppSessionBlock(APP, 1, 5, true, db);
        appInFront();

        startService();

        assertTrue(windows(NestedScrollView.class).isEmpty());
    }

    @Test
    public void pausedBlockIsNotEnforcedUntilBlocksUpdatedBringsItBack() {
        AppSessionBlock.addAppSessionBlock(APP, 1, 5, true, db);
        // The block is paused before the service starts, so the first usage read skips it.
        AppSessionBlock.updateIsPaused(onlySessionBlockId(), true, db);
        appInFront();

        startService();
        assertTrue(windows(NestedScrollView.class).isEmpty());

        AppSessionBlock.updateIsPaused(onlySessionBlockId(), false, db);
        // The blocks-updated broadcast makes the running service read the blocks again; the six
        // seconds let the unpaused block show.
        app.sendOrderedBroadcast(new Intent(NewService.ACTION_BLOCKS_UPDATED), null);
        idle(6);

        assertEquals(1, windows(NestedScrollView.class).size());
    }

    // </editor-fold>

    // <editor-fold desc="floating indicator">

    /** The user turns the indicator on, as LiveTrackingCard does: saved, then showIndicator. */
    private NewService indicatorTurnedOn() {
        // The service is started before the setting is saved and showIndicator is called, so the
        // indicator is switched on in a service that is already running.
        appInFront();
        NewService service = startService();
        IndicatorSettings.saveIndicatorEnabled(db, true);
        service.showIndicator();
        idle(1);
        return service;
    }

    /** The local trial the app starts for a free user (MembershipManager, as syncPurchases runs it). */
    private void onLocalTrial() {
        // Advances the current user's membership, which starts the local trial that blocking and
        // live tracking depend on.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    @Test
    public void bubbleShowsWithLiveTrackingAndOverlayPermission() {
        onLocalTrial();
        indicatorTurnedOn();
        assertEquals(1, windows(BubbleLayout.class).size());
    }

    @Test
    public void noBubbleWithoutOverlayPermission() {
        onLocalTrial();
        HostState.overlay(false);
        indicatorTurnedOn();
        assertTrue(windows(BubbleLayout.class).isEmpty());
    }

    @Test
    public void noBubbleWithoutLiveTracking() {
        // Without onLocalTrial, the saved setting and showIndicator add no bubble.
        indicatorTurnedOn();
        assertTrue(windows(BubbleLayout.class).isEmpty());
    }

    // </editor-fold>

    @Test
    public void workModeSessionIsSaved() throws InterruptedException {
        NewService service = startService();
        // startWorkMode adds exactly one focus bubble, whose buttons drive the rest of the test.
        service.startWorkMode();
        List<View> bubbles = windows(FocusModeBubbleLayout.class);
        assertEquals(1, bubbles.size());
        View focus = bubbles.get(0);

        focus.findViewById(R.id.startFocusTime).performClick();
        // The focus timer runs on its own thread in real time.
        Thread.sleep(1300);
        // The second click stops the timer after about 1.3 s of real time. Saving writes one
        // tblWorkMode row and removes the bubble.
        focus.findViewById(R.id.startFocusTime).performClick();
        focus.findViewById(R.id.saveFocusTimer).performClick();
        idle(1);

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "tblWorkMode"));
        assertTrue(windows(FocusModeBubbleLayout.class).isEmpty());
    }

    @Test
    public void notificationListenerStartsTheServiceInTheForeground() {
        // Creating the listener service starts NewService with the listener's serviceAction.
        Robolectric.buildService(MyNotificationListenerService.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewService.class.getName(), started.getComponent().getClassName());
        assertEquals(MyNotificationListenerService.serviceAction, started.getAction());

        // Replays that same intent into NewService, which must set a foreground notification once
        // it has started.
        NewService service = Robolectric.buildService(NewService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }
}
