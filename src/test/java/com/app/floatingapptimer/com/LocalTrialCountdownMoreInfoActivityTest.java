/*
 * Builds the local trial's more-info screen over an initialised database and checks the single
 * card it shows: its main title is hidden, its subtitle is the trial-end text, and its try button
 * starts the purchase screen.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.billing.PurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.AppTimerDbHelper;

/** The local trial's more-info screen (started by the host; nothing in the app opens it): its card leads to the plans. */
@RunWith(RobolectricTestRunner.class)
public class LocalTrialCountdownMoreInfoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    @Test
    public void theMoreInfoScreenExplainsTheTrialEndAndOffersThePlans() {
        LocalTrialCountdownMoreInfoActivity activity =
                Robolectric.buildActivity(LocalTrialCountdownMoreInfoActivity.class).setup().get();
        LinearLayout cards = activity.findViewById(R.id.cardParentLl);

        // Exactly one card is expected; the lookups after this search the whole container, so with
        // more cards they would find only the first view with each id.
        assertEquals(1, cards.getChildCount());
        assertEquals(View.GONE, cards.findViewById(R.id.titleMainTv).getVisibility());
        assertEquals(app.getString(R.string.when_free_trial_ends),
                ((TextView) cards.findViewById(R.id.subtitleTv)).getText().toString());
        // Only the intent is recorded; getNextStartedActivity hands back the first start not yet
        // read, so no purchase screen is built.
        cards.findViewById(R.id.tryBtn).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
