/*
 * Tests the feedback screen's send limit, its follow-up for a low stored rating, and its
 * translation card. Each test builds the screen after setting any preference it reads at setup.
 * send fills the message field and clicks send. Results are read back from toasts, the feedback
 * preferences, and the next started activity.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** The feedback screen: three messages, a follow-up for a low rating, and the help-translate card. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /**
     * Sets the text before the click, since send reads the field at click time.
     */
    private static void send(FeedbackActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.feedbackEt)).setText(message);
        activity.findViewById(R.id.sendTv).performClick();
    }

    @Test
    public void threeMessagesAreSentAndTheFourthIsRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // A message as short as "hello" is refused and spends none of the three sends.
        send(activity, "hello");
        assertEquals(app.getString(R.string.feedback_et_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(3, AppPreferences.getFeedbackMessageLeft(app));

        // Each accepted message thanks the user and lowers the counter, 3 to 0 after three.
        for (int i = 0; i < 3; i++) {
            send(activity, "works well");
            assertEquals(app.getString(R.string.feedback_thank_you), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, AppPreferences.getFeedbackMessageLeft(app));

        // The fourth is refused with the used-three toast, and the text stays in the field.
        send(activity, "one more thing");
        assertEquals(app.getString(R.string.feedback_used_three), ShadowToast.getTextOfLatestToast());
        assertEquals("one more thing", ((EditText) activity.findViewById(R.id.feedbackEt)).getText().toString());
    }

    @Test
    public void aLowRatingWithoutFeedbackGetsAFollowUpWhoseCommentIsKept() {
        // A rating of 1 stored before setup makes the screen show the follow-up section.
        AppPreferences.setRatingLocalRating(app, 1);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.negativeFeedbackParent).getVisibility());

        ((EditText) activity.findViewById(R.id.feedbackEtNegativeRating)).setText("too many ads");
        activity.findViewById(R.id.sendTvNegativeRating).performClick();

        // The comment is kept as left feedback, and the counter stays at 3.
        assertEquals("too many ads", AppPreferences.getLeftFeedback(app));
        assertEquals(3, AppPreferences.getFeedbackMessageLeft(app));
    }

    @Test
    public void theTranslationCardOffersAnEmailAndCanBeHidden() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View more = activity.findViewById(R.id.translationMoreLl);
        // The card's extra part starts hidden and opens with the more button.
        assertEquals(View.GONE, more.getVisibility());

        activity.findViewById(R.id.translationMoreBtn).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        activity.findViewById(R.id.translationHelpBtn).performClick();
        // The started intent carries the email intent in EXTRA_INTENT, so the inner send intent is
        // read from it.
        Intent email = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(app.getString(R.string.bubble_timer_help_translation), email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.translationStopShowingBtn).performClick();
        assertEquals(app.getString(R.string.you_can_still_do_it_in_the_meu), ShadowToast.getTextOfLatestToast());
        // The hide flag is written to the main preferences file; reading with default false means
        // an unset flag would fail the test.
        assertEquals(true, app.getSharedPreferences(AppPreferences.mainPrefsFile, 0).getBoolean("pressedHideTranslatedApp", false));
    }
}
