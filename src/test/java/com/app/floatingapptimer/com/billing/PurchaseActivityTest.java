/*
 * Tests the purchase screen in three membership states: the local trial after one advance, the
 * mandatory onboarding trial cohort, and the can-skip cohort. The two cohorts open the screen with
 * EXTRA_APPLY_TRIAL_VIEWS and EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL respectively. Each test sets the
 * membership first, then builds the screen through open, which drains the main looper. The checks
 * cover plan prices, the heading and buttons, and what the user's membership and subscription read
 * after a flow is left or skipped.
 */
package com.app.floatingapptimer.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdConsentChecker;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** The purchase screen: its plans, a purchase flow the user leaves, and the onboarding trial cohorts. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /**
     * Builds the screen through create, start and resume, then idles the looper so the plan tiles
     * are filled before they are read.
     */
    private PurchaseActivity open(Intent intent) {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlansAndACancelledFlowLeavesTheUserUnpaid() {
        // The first start's billing read found nothing: the local trial runs.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);

        PurchaseActivity activity = open(new Intent(app, PurchaseActivity.class));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.localTrialParentLl).getVisibility());
        // The progress bar is hidden once the plans have loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("$4.99", text(activity.findViewById(R.id.monthlyParentLl), R.id.monthlyPriceTv));
        assertEquals("$4.99", text(activity.findViewById(R.id.sixMonthParentLl), R.id.sixMonthPriceTv));
        // The per-month figures match the $4.99 price spread over the plan: 4.99 / 6 ≈ 0.83 and
        // 4.99 / 12 ≈ 0.42.
        assertEquals("0.83USD / month", text(activity.findViewById(R.id.sixMonthParentLl), R.id.multiplierTv));
        assertEquals("$4.99", text(activity.findViewById(R.id.annualProductTileLl), R.id.newPriceTv));
        assertEquals("0.42USD / month", text(activity.findViewById(R.id.annualProductTileLl), R.id.multiplierTv));

        // Tapping a plan starts a purchase flow that is left without buying; the idle lets its
        // result come back.
        activity.findViewById(R.id.monthlyParentLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The membership is still the new local trial that the advance set, and the ad checker
        // still sees no subscription.
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, User.getCurrentUser(app).getMembershipType());
        assertFalse(new AdConsentChecker(app).isSubscribed());
    }

    @Test
    public void theTrialCohortIsOfferedTheTrialPlans() {
        new MembershipManager().startOnboardingFreeTrial(app);

        PurchaseActivity activity = open(new Intent(app, PurchaseActivity.class)
                .putExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS, true));

        // trialMode is read as a field, which works because the test shares the billing package.
        assertTrue(activity.trialMode);
        assertEquals(app.getString(R.string.trial_guarantee), text(activity.getWindow().getDecorView(), R.id.topHeadingTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trialPeriodTv).getVisibility());
        // In this cohort "try later" is hidden; in the can-skip cohort below it is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tryLaterBtn).getVisibility());
        assertEquals("$4.99", text(activity.findViewById(R.id.monthlyParentLl), R.id.monthlyPriceTv));
    }

    @Test
    public void theCanSkipCohortTriesLaterAndLandsOnTheMainScreen() {
        new MembershipManager().startOnboardingFreeTrialCanSkip(app);

        PurchaseActivity activity = open(new Intent(app, PurchaseActivity.class)
                .putExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL, true));

        // The optional trial views leave trialMode off.
        assertFalse(activity.trialMode);
        View tryLater = activity.findViewById(R.id.tryLaterBtn);
        assertEquals(View.VISIBLE, tryLater.getVisibility());
        // Skipping marks the trial as skipped, marks day-one onboarding as done and starts the
        // main readings screen.
        tryLater.performClick();

        assertEquals(User.ONBOARDING_FREE_TRIAL_SKIPPED, User.getCurrentUser(app).getMembershipType());
        assertTrue(AppPreferences.isDayOneOnboardingDone(app));
        assertEquals(ReadingsListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
