/*
 * Builds the feedback screen: a toolbar with a back arrow, a general feedback box sent through
 * LimitedFeedbackSender, an extra prompt for users who rated the app low, a translation card and
 * an underlined email link. Each tap on the general send button passes the count from
 * AppPreferences.getFeedbackMessageLeft to the sender. The low-rating prompt depends on two stored
 * values, the local rating and the left-feedback marker, and is evaluated once when the screen is
 * created.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.FeedbackActivityBinding;
import app.cards.TranslationCard;
import app.helpers.AnimationHelper;
import app.ui.AppPreferences;
import app.ui.FeedbackHelper;
import app.ui.LimitedFeedbackSender;
import app.ui.PersistentFeedbackSender;
import app.ui2.ViewVisibility;

public class FeedbackActivity extends AppTimerActivity {
    LinearLayout additionalCardsParent;
    LinearLayout negativeFeedbackParent;
    TextView leaveFeedbackPrompt;
    Button sendNegativeButton;
    EditText negativeFeedbackEt;

    private void showNegativeFeedbackPrompt() {
        int rating = AppPreferences.getRatingLocalRating(this);
        String leftFeedback = AppPreferences.getLeftFeedback(this);
        // Hidden first so the prompt stays gone unless the condition below holds.
        negativeFeedbackParent.setVisibility(View.GONE);
        // Only ratings of 1 or 2 qualify, and only while the stored left-feedback value is still
        // "empty"; ratings of 0 or below and 3 or above leave the prompt hidden.
        if (rating > 0 && rating < 3 && leftFeedback.equals("empty")) {
            // A low rating without written feedback yet: ask for a comment
            negativeFeedbackParent.setVisibility(View.VISIBLE);

            // Rating 1 selects feedback_a and rating 2 selects feedback_b.
            appRatingIcon.setImageResource(rating == 1 ?  R.drawable.feedback_a : R.drawable.feedback_b);

            leaveFeedbackPrompt.setText(getResources().getString(R.string.low_rating_feedback_prompt));
            sendNegativeButton.setText(getResources().getString(R.string.comment));

            EditText feedbackEtNegativeRating = findViewById(R.id.feedbackEtNegativeRating);
            // This sender works on the low-rating text box, which is separate from the general box
            // given to LimitedFeedbackSender.
            PersistentFeedbackSender persistentSender = new PersistentFeedbackSender(this, feedbackEtNegativeRating);
            sendNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The runnable given to send slides the whole prompt out sideways, with 1000
                    // passed as the animation argument.
                    persistentSender.send(new Runnable() {
                        @Override
                        public void run() {
                            AnimationHelper.slideOutHorizontal(negativeFeedbackParent, 1000);
                        }
                    });
                }
            });
        }
    }

    Button sendButton;
    LimitedFeedbackSender feedbackHelper;
    ImageView appRatingIcon;

    private void initRatingHelper() {
        FeedbackHelper emailLinkHelper = new FeedbackHelper(binding.emailUs, this);
        emailLinkHelper.setupUnderlinedLink();
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    FeedbackActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ((TextView)findViewById(R.id.sectionTv)).setText(R.string.feedback_menu);
        ((ImageView)findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The general sender is bound to the main feedback text box; the low-rating box gets its
        // own sender only when that prompt is shown.
        feedbackHelper = new LimitedFeedbackSender(this
                , (EditText)findViewById(R.id.feedbackEt));
        additionalCardsParent = findViewById(R.id.additionalCardsParent);
        leaveFeedbackPrompt = findViewById(R.id.leaveFeedbackPrompt);
        sendNegativeButton = findViewById(R.id.sendTvNegativeRating);
        negativeFeedbackEt = findViewById(R.id.feedbackEtNegativeRating);
        negativeFeedbackParent = findViewById(R.id.negativeFeedbackParent);
        appRatingIcon = findViewById(R.id.appRatingIcon);
        sendButton = findViewById(R.id.sendTv);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackHelper.trySend(AppPreferences.getFeedbackMessageLeft(FeedbackActivity.this));
            }
        });
        // Runs after every view it touches has been looked up above, so the prompt can toggle, set
        // the icon and bind its button.
        showNegativeFeedbackPrompt();
        new TranslationCard(this, "").addToLayout(additionalCardsParent);
        initRatingHelper();
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
