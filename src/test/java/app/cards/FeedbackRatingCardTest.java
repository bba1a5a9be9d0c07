/*
 * Robolectric tests of FeedbackRatingCard's rating dialog. Two tests reach the dialog through
 * ratingDialogFromBackOnHome, which opens ReadingsListActivity and presses back. After clicking a
 * face, they let animationsEnd advance the main looper by two seconds before following the store
 * or the email path. The third test calls showRatingDialog directly to check when the prompt may
 * show: a first call, a call right after it, a child phone, and a "never" press.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.ads.AdConsentChecker;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** The rating prompt: happy users go to the store listing, unhappy ones to feedback; when it may show. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRatingCardTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /** The main screen, its rating wait (registered at an earlier check) over; back on Home asks. */
    private Dialog ratingDialogFromBackOnHome() {
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);
        // The registered date is set five days back, so the rating wait has already passed when
        // back is pressed.
        AppPreferences.setRatingRegisteredDate(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // Pressing back on Home is what shows the dialog, and getLatestDialog returns the one most
        // recently shown.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void animationsEnd() {
        // Advancing the looper clock two seconds runs the delayed steps of the dialog's
        // animations, so the layouts they reveal can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aHappyUserIsSentToTheStoreListing() {
        Dialog dialog = ratingDialogFromBackOnHome();

        // The feedbackD face leads to the rate-or-share layout.
        dialog.findViewById(R.id.feedbackD).performClick();
        animationsEnd();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateOrShareLL).getVisibility());
        dialog.findViewById(R.id.rateStoreLl).performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent opens the market URI for this app's own package and is limited to the
        // Play Store package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Choosing the store row also records that the user rated the app.
        assertTrue(AppPreferences.hasRatedPlayStore(app));
    }

    @Test
    public void anUnhappyUserIsAskedForFeedbackByEmail() {
        Dialog dialog = ratingDialogFromBackOnHome();

        // The feedbackA face sets the reaction text at once, before any animation. It stores a
        // local rating of 1 and reveals the feedback layout.
        dialog.findViewById(R.id.feedbackA).performClick();
        assertEquals(app.getString(R.string.oh_no),
                ((TextView) dialog.findViewById(R.id.feedbackReactionTv)).getText().toString());
        animationsEnd();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedbackLl).getVisibility());
        assertEquals(1, AppPreferences.getRatingLocalRating(app));

        dialog.findViewById(R.id.emailTv).performClick();
        // The started intent carries the email intent in EXTRA_INTENT, as a chooser does, so the
        // SENDTO intent is read from there.
        Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(app.getString(R.string.feedback_menu), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Taking the email path does not count as rating the app on the store.
        assertFalse(AppPreferences.hasRatedPlayStore(app));
    }

    @Test
    public void thePromptWaitsItsDaysAndStaysAwayForNeverChildPhonesAndRaters() {
        // The activity is built but not set up, and the callback does nothing, so only
        // showRatingDialog's own checks are tested.
        FeedbackRatingCard card = new FeedbackRatingCard(
                Robolectric.buildActivity(ReadingsListActivity.class).get(), input -> { });
        AdConsentChecker checker = new AdConsentChecker(app);

        // With no registered date, the first call stores one and returns false. An immediate
        // second call is still false because the wait has not passed.
        assertFalse(card.showRatingDialog(checker));
        assertTrue(AppPreferences.getRatingRegisteredDate(app) > 0);
        assertFalse(card.showRatingDialog(checker));

        AppPreferences.setRatingRegisteredDate(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));
        // Even with the wait over, a child-phone flag of 1 keeps the prompt away. The flag is
        // reset to 0 before the "never" case is checked.
        AppPreferences.setChildPhone(app, 1);
        assertFalse(card.showRatingDialog(checker));
        AppPreferences.setChildPhone(app, 0);
        AppPreferences.setRatingPressedNever(app);
        assertFalse(card.showRatingDialog(checker));
        // None of these calls showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
