/*
 * Robolectric tests of the paid-feature gates. Each test first makes a free user through freeUser,
 * which records a local trial start with an argument of 10 and then lets MembershipManager advance
 * the current user's membership. It then checks what FeatureManager, FeatureAccess or
 * BlockFeatureToggler allow. A refused toggle leaves its control unchecked and starts
 * WatchAdsRewardActivity with the feature name in ADS_BUNDLE_KEY. assertStartedWatchAds reads that
 * intent from the application's queue of started activities.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CompoundButton;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.ads.AdConsentChecker;
import app.ui.AllowedBlockStore;
import app.ui.AppPreferences;
import app.ui.BlockFeatureToggler;
import app.ui.FeatureManager;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** The feature gates: closed for a free user (past the local trial), open on the trial or a purchase. */
@RunWith(RobolectricTestRunner.class)
public class FeatureAccessTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test gets a fresh Application, so the database helper is bound to it here, before
        // any test stores membership or block state.
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /** A user whose local trial ran out, as the app stores it on its next billing read. */
    private void freeUser() {
        // The trial start is written before advanceMembership runs, because the advance reads the
        // stored trial to decide the user's membership.
        SleepAndSavingState.localTrialStarted(app, 10);
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    private void assertStartedWatchAds(String feature) {
        // getNextStartedActivity takes the oldest unread intent off the queue. Each call therefore
        // checks the next started activity, not the latest one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WatchAdsRewardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(feature, started.getStringExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY));
    }

    @Test
    public void aFreeUserTurningOnLiveTrackingOrSessionNotificationsIsSentToTheAdsScreen() {
        MainScreen.onboarded(app);
        // Onboarding and the billing timeout are marked before the activity is built, so the main
        // screen opens without those steps in the way.
        AppPreferences.markBillingTimeoutNow(app);
        freeUser();
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Idling the main looper runs the work the activity and the tab click posted, before the
        // tab's views are used.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        CompoundButton liveTracking = activity.findViewById(R.id.switchA);
        liveTracking.performClick();
        // The click is refused: the switch stays off and the ads screen opens instead.
        assertFalse(liveTracking.isChecked());
        assertStartedWatchAds("live_tracking");

        CompoundButton tenMinutes = activity.findViewById(R.id.tenMinCheckbox);
        tenMinutes.performClick();
        assertFalse(tenMinutes.isChecked());
        // The queue was drained before the first toggle, so this second read returns the intent
        // the checkbox started.
        assertStartedWatchAds("session_notification");
    }

    @Test
    public void gatesAreClosedForAFreeUserAndOpenOnTheTrialOrAPurchase() throws Exception {
        freeUser();
        // A separate FeatureManager is built for each membership state the test sets up.
        FeatureManager free = new FeatureManager(app, new AdConsentChecker(app));
        assertFalse(free.isBlockingEnabled());
        assertFalse(free.isLiveTrackingEnabled());
        assertFalse(free.isSessionNotificationEnabled());
        assertFalse(free.isAppNotificationEnabled());
        // The "work_mode" feature stays open even for the free user.
        assertTrue(new FeatureAccess(new AdConsentChecker(app), app, "work_mode").hasAccess());

        // A trial start with an argument of 2, made after the free state, opens all three gates
        // again.
        SleepAndSavingState.localTrialStarted(app, 2);
        FeatureManager trial = new FeatureManager(app, new AdConsentChecker(app));
        assertTrue(trial.isBlockingEnabled());
        assertTrue(trial.isLiveTrackingEnabled());
        assertTrue(trial.isSessionNotificationEnabled());

        // freeUser runs again first, so the purchase alone reopens the gates. The Purchase is
        // built from JSON holding only the yearly product id and an empty signature.
        freeUser();
        new MembershipManager().updateMembershipFromPurchase(User.getCurrentUser(app), app,
                new Purchase("{\"productId\":\"" + User.PRO24_YEAR + "\"}", ""));
        FeatureManager paid = new FeatureManager(app, new AdConsentChecker(app));
        assertTrue(paid.isBlockingEnabled());
        assertTrue(paid.isLiveTrackingEnabled());
        assertTrue(paid.isSessionNotificationEnabled());
    }

    @Test
    public void aFreeUserKeepsOneBlockAndTheOthersAreLocked() {
        freeUser();
        SQLiteDatabase db = AppTimerDbHelper.getWritableDb(app);
        AppSessionBlock.addAppSessionBlock("com.example.video", 20, 5, true, db);
        AppSessionBlock.addAppSessionBlock("com.example.social", 30, 5, true, db);
        AdConsentChecker checker = new AdConsentChecker(app);
        AllowedBlockStore store = new AllowedBlockStore(app, db);
        // The store keeps one allowed block for "block_feature_interval". Its id is the block the
        // free user may still pause.
        assertEquals("block_feature_interval", store.getEntry().getFeature());
        int allowed = store.getEntry().getBlockId();
        int other = AppSessionBlock.getBlockForApp(app, db, "com.example.social").getId();
        // The test does not fix which of the two blocks the store picked, so the other id is
        // chosen only after reading the allowed one.
        if (other == allowed) other = AppSessionBlock.getBlockForApp(app, db, "com.example.video").getId();
        // The Blocking tab hands its activity to the toggler.
        Activity blockingTab = Robolectric.buildActivity(Activity.class).setup().get();
        BlockFeatureToggler toggler = new BlockFeatureToggler(blockingTab, checker, store,
                new FeatureAccess(checker, app, "blocking"));

        // Pausing the allowed block goes through: the block is paused and no activity is started.
        toggler.updatePausedState(allowed, true, "block_feature_interval");
        assertTrue(AppSessionBlock.getBlockForID(app, db, allowed).isPaused());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Pausing any other block is refused: it stays unpaused and the ads screen opens for
        // "blocking".
        toggler.updatePausedState(other, true, "block_feature_interval");
        assertFalse(AppSessionBlock.getBlockForID(app, db, other).isPaused());
        assertStartedWatchAds("blocking");
    }
}
