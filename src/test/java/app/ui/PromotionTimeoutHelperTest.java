/*
 * Exercises the limited-time offer from two sides. Launching the main screen with the promotion
 * flag activates the offer and starts the purchase screen, which then shows the promotional annual
 * tile and a countdown in place of the regular tile. Backing out of the purchase screen makes the
 * offer available only once the user is off the local trial. The trialStarted helper backdates the
 * trial and then advances the membership, so the user's type matches the trial's age before any
 * screen opens.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import database.AppTimerDbHelper;
import database.MembershipManager;

/** The limited-time offer: opened from its notification, made available by leaving the plans. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTimeoutHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    private void trialStarted(int daysAgo) {
        // Backdating alone only moves the start date. The advance that follows lets the stored
        // membership reflect that start, for example moving a ten-day-old trial off the trial.
        SleepAndSavingState.localTrialStarted(app, daysAgo);
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    @Test
    public void theNotificationActivatesTheOfferWhichThePlansShowWithItsCountdown() {
        trialStarted(10);
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);
        Intent fromNotification = new Intent(app, ReadingsListActivity.class)
                .putExtra(NotificationHelper.EXTRA_PROMOTION, true);
        Robolectric.buildActivity(ReadingsListActivity.class, fromNotification).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The flag in the launching intent is enough to activate the offer while the main screen
        // starts.
        assertTrue(new PromotionTimeoutHelper(app).isActivated());
        // The main screen starts the purchase screen itself. That same intent is reused below, so
        // PurchaseActivity sees whatever extras the main screen put on it.
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), plans.getComponent().getClassName());

        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, plans).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View offer = activity.findViewById(R.id.annualProductTilePromotionLl);
        assertEquals(View.VISIBLE, offer.getVisibility());
        // The promotional tile replaces the regular annual tile rather than appearing beside it.
        assertEquals(View.GONE, activity.findViewById(R.id.annualProductTileLl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countDownLl).getVisibility());
        assertEquals("Offer for new users", ((TextView) offer.findViewById(R.id.offerTitleTv)).getText().toString());
        assertEquals("$4.99", ((TextView) offer.findViewById(R.id.newPriceTv)).getText().toString());
        assertEquals("$4.99", ((TextView) offer.findViewById(R.id.originalPriceAnnualTv)).getText().toString());
    }

    @Test
    public void leavingThePlansMakesTheOfferAvailableOnlyOffTheLocalTrial() {
        // Two days into the trial, leaving the plans leaves the promotion state at its never-set
        // value.
        trialStarted(2);
        PurchaseActivity onTrial = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        onTrial.onBackPressed();
        assertEquals(PromotionTimeoutHelper.PROMOTION_NEVER_SET, AppPreferences.getPromotionState(app));

        // Ten days after the start, with the membership advanced, the same exit makes the offer
        // available.
        trialStarted(10);
        PurchaseActivity free = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        free.onBackPressed();
        PromotionTimeoutHelper promotion = new PromotionTimeoutHelper(app);
        assertTrue(promotion.isAvailable());
        // The availability timestamp is set later than the current time, so it marks a moment
        // still to come rather than the moment the screen was left.
        assertTrue(AppPreferences.getPromotionAvailableTimestamp(app) > System.currentTimeMillis());
    }
}
