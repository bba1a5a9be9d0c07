/*
 * Robolectric tests that open the locked-feature screen with a feature key in its intent and check
 * which ad slots, titles and trial-ended views it shows, and where its purchase button leads. Each
 * test puts the membership in a known state before building the screen, through MembershipManager
 * or SleepAndSavingState. It then builds the screen through open, which drains the main looper so
 * that work posted during start-up has run before any assertion. The text and visibility helpers
 * only read views by id.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import database.AppTimerDbHelper;
import database.MembershipManager;

/** The screen a locked feature opens: ads to watch for it, or a purchase; and its trial-ended form. */
@RunWith(RobolectricTestRunner.class)
public class WatchAdsRewardActivityTest {

    /**
     * Set again in setUp before every test, so no test sees another's application object.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Binds the database helper to this test's application before any user or membership call
        // in the test body.
        AppTimerDbHelper.init(app);
    }

    /**
     * Puts the feature name under ADS_BUNDLE_KEY, runs the screen through create, start and resume
     * with setup(), then idles the looper before returning it.
     */
    private WatchAdsRewardActivity open(String feature) {
        Intent intent = new Intent(app, WatchAdsRewardActivity.class)
                .putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, feature);
        WatchAdsRewardActivity activity = Robolectric.buildActivity(WatchAdsRewardActivity.class, intent).setup().get();
        // Runs the tasks queued on the main looper, so view changes posted while the screen starts
        // are in place before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(WatchAdsRewardActivity activity, int id) {
        // The id must name a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(WatchAdsRewardActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void aFeatureAsksForItsAdsOrAPurchase() {
        // One advance from the starting user gives the state that PurchaseActivityTest describes
        // as the running local trial.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);

        WatchAdsRewardActivity activity = open("live_tracking");

        assertEquals("Free access", text(activity, R.id.titleTv));
        assertEquals("Watch 2 short ads to unlock it for free", text(activity, R.id.instructionsIv));
        // For this feature the count is two, and exactly two slots (B and C) are visible while A
        // is hidden.
        assertEquals(View.GONE, visibility(activity, R.id.adARl));
        assertEquals(View.VISIBLE, visibility(activity, R.id.adBRl));
        assertEquals(View.VISIBLE, visibility(activity, R.id.adCRl));
        assertEquals(View.GONE, visibility(activity, R.id.localTrialEndedViewsLl));

        // The launch is read from the application's shadow, which records the intent the button
        // started.
        activity.findViewById(R.id.purchaseBtn).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockingOffersOneFreeBlockAndSessionNotificationsOneAd() {
        WatchAdsRewardActivity blocking = open("blocking");
        assertEquals(app.getString(R.string.you_can_use_one_block_for_free), text(blocking, R.id.titleTv));

        // A second, separate screen instance, built from its own intent, in the same test.
        WatchAdsRewardActivity sessions = open("session_notification");
        assertEquals("Watch 1 short ads to unlock it for free", text(sessions, R.id.instructionsIv));
        // With one ad asked for, only slot C is left visible.
        assertEquals(View.GONE, visibility(sessions, R.id.adBRl));
        assertEquals(View.VISIBLE, visibility(sessions, R.id.adCRl));
    }

    @Test
    public void afterTheLocalTrialEndedTheAdsMakeWayForTheTrialEndedViews() {
        // The trial is recorded as started first, so that the advance below moves an existing
        // trial on.
        SleepAndSavingState.localTrialStarted(app, 8);
        // The next start's billing read found nothing: the trial is moved on to expired.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);

        WatchAdsRewardActivity activity = open("work_mode");

        assertEquals(View.VISIBLE, visibility(activity, R.id.localTrialEndedViewsLl));
        // Once the trial has ended, the ad list, the free-access titles and the no-ads prompt are
        // all hidden, but the purchase button stays visible.
        assertEquals(View.GONE, visibility(activity, R.id.adsLayoutParent));
        assertEquals(View.GONE, visibility(activity, R.id.freeAccessTitlesLl));
        assertEquals(View.GONE, visibility(activity, R.id.dontWantAdsPromptTv));
        assertEquals("Free access", text(activity, R.id.adsTitleTv));
        assertEquals(View.VISIBLE, visibility(activity, R.id.purchaseBtn));
    }
}
