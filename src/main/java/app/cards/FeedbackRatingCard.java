/*
 * Drives the in-app rating prompt, shown either as a dialog through showRatingDialog or as a card
 * placed in a host layout through addToLayout. Both paths go through bindViews, which looks up the
 * same widget ids and attaches the reaction-icon listeners. One reaction icon leads to a sad
 * reaction with a feedback form, and the other leads to a thank-you panel that offers the store
 * listing; the change-rating button returns to the opening question. Later, never, dialog
 * dismissal and store taps each write a flag or a time into AppPreferences, and shouldShowRating
 * reads those values back to decide whether the dialog is built at all.
 */
package app.cards;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.floatingapptimer.com.R;

import java.util.concurrent.TimeUnit;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DialogHelper;
import app.ui.AppPreferences;
import app.ui.DurationFormatter;
import app.ui.FeedbackHelper;
import app.ui.PersistentFeedbackSender;

/**
 * An instance keeps the view references from its most recent bindViews call, so it serves one
 * shown card or dialog at a time.
 */
public class FeedbackRatingCard {

    private Context context;
    /**
     * Set only by addToLayout; findEmailText and dismissCard treat a non-null value as card mode.
     */
    View cardView;
    private int ratingState = 0;

    /**
     * Assigned only in showRatingDialog, so every use in the state methods checks it for null
     * first to allow for card mode.
     */
    TextView greetingsText;

    private ImageView positiveIcon, negativeIcon;
    private LinearLayout feedbacksLayout;
    private LinearLayout buttonsLayout;
    private Button changeRatingButton;
    private TextView reactionText;
    private EditText feedbackInput;
    private Button laterButton;
    private Button neverButton;
    private LinearLayout rateStoreLayout;
    private LinearLayout thankYouLayout;
    private ImageView reactionImage;
    private LinearLayout rateOrShareLayout;
    private LinearLayout feedbackLayout;
    private Animation rotateAnimation;
    private Animation scaleRotateAnimation;
    private TextView titleText;
    private TextView negativePromptText;

    private DialogHelper dialogFactory;
    /**
     * Set by showRatingDialog and left null in card mode; findEmailText falls back to it when
     * cardView is null.
     */
    Dialog dialog;

    /**
     * Supplied by the host and called before leaving the feedback form and on every dialog
     * dismissal.
     */
    KeyboardHider keyboardHider;
    /**
     * Replaced by a new sender each time the sad-reaction animation ends.
     */
    PersistentFeedbackSender feedbackSubmitter;

    /**
     * Only the dialog factory is built here; no view is touched until addToLayout or
     * showRatingDialog runs.
     */
    public FeedbackRatingCard(Context context, KeyboardHider keyboardHider) {
        this.context = context;
        this.keyboardHider = keyboardHider;
        dialogFactory = new DialogHelper(context);
    }

    /**
     * Must follow bindReactionClicks, which hides the follow-up panels. This method only re-shows
     * the question widgets and preloads the happy text and image for later display.
     */
    private void showPositiveState() {
        titleText.setVisibility(View.VISIBLE);
        feedbacksLayout.setVisibility(View.VISIBLE);
        if (greetingsText != null) {
            greetingsText.setVisibility(View.VISIBLE);
        }
        if (buttonsLayout != null) {
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        reactionText.setText(R.string.well_we_think_you_are_great_too);
        reactionImage.setImageResource(R.drawable.feedback_reaction_happy);
    }

    /**
     * Resets to the question state by hiding the three follow-up panels, then attaches new icon
     * listeners that replace any earlier ones. Both listeners log the same analytics value of 4;
     * they differ in the local rating they store and in the state they open.
     */
    private void bindReactionClicks() {
        thankYouLayout.setVisibility(View.GONE);
        rateOrShareLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        positiveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon stores local rating 1 and moves on to the sad reaction and the
                // feedback form.
                AppPreferences.setRatingLocalRating(context, 1);
                AnalyticsEvents.logIntEvent(AnalyticsEvents.APPRATER_RATING,
                        AnalyticsEvents.RATING_VALUE, 4, context);
                showNegativeState();
            }
        });
        negativeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon stores local rating 4 and opens the thank-you panel. Passing false
                // leaves reactionText as it already was.
                AppPreferences.setRatingLocalRating(context, 4);
                AnalyticsEvents.logIntEvent(AnalyticsEvents.APPRATER_RATING,
                        AnalyticsEvents.RATING_VALUE, 4, context);
                showThankYouState(false);
            }
        });
    }

    /**
     * The email link is set up before the sender is bound to feedbackInput, and both need the
     * views from an earlier bindViews call.
     */
    private void initFeedbackSubmitter() {
        startEmailFeedback();
        feedbackSubmitter = new PersistentFeedbackSender(context,
                feedbackInput);
    }

    /**
     * Unlike showThankYouState, this leaves buttonsLayout visible, so the later and never buttons
     * stay usable beside the feedback form.
     */
    private void showNegativeState() {
        feedbacksLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        if (greetingsText != null) {
            greetingsText.setVisibility(View.GONE);
        }
        thankYouLayout.setVisibility(View.VISIBLE);
        reactionText.setText(R.string.oh_no);
        reactionImage.setImageResource(R.drawable.feedback_reaction_sad);

        // The image starts 200 px below its resting place and slides up over 400 ms after a 300 ms
        // delay, with an overshoot.
        reactionImage.setTranslationY(200);
        reactionImage.animate().translationY(0).setDuration(400)
                .setStartDelay(300)
                .setInterpolator(new OvershootInterpolator()).
                setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The feedback form and its sender appear only once the slide has ended,
                        // after which the image rotates.
                        reactionImage.startAnimation(rotateAnimation);
                        feedbackLayout.setVisibility(View.VISIBLE);
                        initFeedbackSubmitter();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

        // Hides the keyboard first so it does not stay open over the question view, then returns
        // to the question state.
        changeRatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHider.hideKeyboard(feedbackInput);
                bindReactionClicks();
                showPositiveState();
            }
        });

    }

    /**
     * Hides the question and the later/never container, then reveals the rate-or-share panel once
     * the same slide-up animation used by showNegativeState ends.
     */
    private void showThankYouState(boolean afterFeedback) {
        feedbacksLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        if (greetingsText != null) {
            greetingsText.setVisibility(View.GONE);
        }
        if (buttonsLayout != null) {
            buttonsLayout.setVisibility(View.GONE);
        }
        thankYouLayout.setVisibility(View.VISIBLE);
        // When afterFeedback is false, reactionText keeps its previous text.
        if (afterFeedback) {
            reactionText.setText(R.string.thank_you_for_positive_rating);
        }
        reactionImage.setTranslationY(200);
        reactionImage.animate().translationY(0).setDuration(400)
                .setStartDelay(300)
                .setInterpolator(new OvershootInterpolator()).
                setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        reactionImage.startAnimation(rotateAnimation);
                        rateOrShareLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

        // Records the store rating first, then slides the reaction text, image, panel and any
        // later/never buttons off screen. Widgets given 1000 leave on one side and those given
        // -1000 on the other, while the store listing opens.
        rateStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.setRatedPlayStore(context);
                AnimationHelper.slideOutHorizontal(reactionText, 1000);
                AnimationHelper.slideOutHorizontal(reactionImage, -1000);
                AnimationHelper.slideOutHorizontal(rateOrShareLayout, 1000);
                if (laterButton != null) {
                    AnimationHelper.slideOutHorizontal(laterButton, -1000);
                }
                if (neverButton != null) {
                    AnimationHelper.slideOutHorizontal(neverButton, -1000);
                }
                DurationFormatter.openStoreListing(context);
            }
        });
    }

    /**
     * Card mode searches cardView; otherwise it searches dialog. That means showRatingDialog or
     * addToLayout must already have run, or dialog is still null here.
     */
    private TextView findEmailText() {
        TextView contactUsTextView;
        if (cardView != null) {
            contactUsTextView = cardView.findViewById(R.id.emailTv);
        } else {
            contactUsTextView = dialog.findViewById(R.id.emailTv);
        }
        return contactUsTextView;
    }

    /**
     * view is the root that holds every id used here. dialog is the owning dialog, or null for the
     * card, and the later and never lambdas capture it to choose between dismissing the dialog and
     * sliding the card out.
     */
    private void bindViews(final View view, final Dialog dialog) {
        buttonsLayout = view.findViewById(R.id.buttonsParentLl);
        feedbacksLayout = view.findViewById(R.id.feedbacksParentLl);
        positiveIcon = view.findViewById(R.id.feedbackA);
        negativeIcon = view.findViewById(R.id.feedbackD);
        // Layouts without the later/never buttons return null here, which is why those buttons are
        // null-checked.
        buttonsLayout = view.findViewById(R.id.buttonsParentLl);
        changeRatingButton = view.findViewById(R.id.changeRatingBtn);
        reactionText = view.findViewById(R.id.feedbackReactionTv);
        feedbackInput = view.findViewById(R.id.feedbackEt);
        laterButton = view.findViewById(R.id.laterBtn);
        neverButton = view.findViewById(R.id.neverBtn);
        rateStoreLayout = view.findViewById(R.id.rateStoreLl);
        thankYouLayout = view.findViewById(R.id.thankYouRatingLl);
        rateOrShareLayout = view.findViewById(R.id.rateOrShareLL);
        feedbackLayout = view.findViewById(R.id.feedbackLl);
        reactionImage = view.findViewById(R.id.feedbackReactionIv);
        titleText = view.findViewById(R.id.titleTv);
        negativePromptText = view.findViewById(R.id.negativeFeedbackPromtTv);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation);
        scaleRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_rotate);
        if (laterButton != null) {
            laterButton.setOnClickListener(clickedView -> onLaterClicked(dialog, view, clickedView));
        }
        if (neverButton != null) {
            neverButton.setOnClickListener(clickedView -> onNeverClicked(dialog, view, clickedView));
        }
        // Each new root starts in the question state with fresh icon listeners.
        bindReactionClicks();
    }

    /**
     * In dialog mode, dismiss also fires the dismiss listener set in showRatingDialog, so the
     * short postpone is followed by a long one.
     */
    private void onLaterClicked(Dialog popUpDialog, View view, View clickedView) {
        Toast.makeText(context, R.string.ok_cool, Toast.LENGTH_SHORT).show();
        AppPreferences.postponeRatingShort(context);
        if (popUpDialog != null) {
            popUpDialog.dismiss();
        } else {
            AnimationHelper.slideOutSide(view, true);
        }
    }

    /**
     * The never flag is checked by shouldShowRating right after the consent checker, so once
     * stored it blocks the dialog before any date logic runs.
     */
    private void onNeverClicked(Dialog popUpDialog, View view, View clickedView) {
        Toast.makeText(context, R.string.ok_cool, Toast.LENGTH_SHORT).show();
        AppPreferences.setRatingPressedNever(context);
        if (popUpDialog != null) {
            popUpDialog.dismiss();
        } else {
            AnimationHelper.slideOutSide(view, true);
        }
    }

    /**
     * Returns false outright when the checker disables rating, the never flag is set or
     * getChildPhone returns 1. Otherwise it can return true only while the store is unrated and
     * leftFeedback equals "empty". The first such call finds no registered date, stores the
     * current time and returns false, so a prompt can appear at the earliest on a later call.
     */
    private boolean shouldShowRating(boolean showEmbeddedCard, AdConsentChecker adConsentChecker) {

        long longTermPostponeTime = AppPreferences.getRatingPressedLaterTime(context);
        boolean ratedPlayStore = AppPreferences.hasRatedPlayStore(context);
        String leftFeedback = AppPreferences.getLeftFeedback(context);
        int childPhone = AppPreferences.getChildPhone(context);
        boolean ratingPressedNever = AppPreferences.hasRatingPressedNever(context);

        if (adConsentChecker != null && adConsentChecker.isRatingDisabled()) {
            return false;
        }
        if (ratingPressedNever) {
            return false;
        }
        if (childPhone == 1) {
            return false;
        }

        boolean showRating = false;
        if (!ratedPlayStore && leftFeedback.equals("empty")) {
            long registeredDate = AppPreferences.getRatingRegisteredDate(context);
            if (registeredDate > 0) {
                // The dialog waits AppConstants.maxFreeBlocks days and the card waits
                // AppConstants.maxFreeAppsPerDay days from registeredDate. For example, with
                // registeredDate T and a 3-day wait, a call at T + 2 days returns false and a call
                // at T + 3 days or later passes.
                if ((!showEmbeddedCard && System.currentTimeMillis() >= registeredDate + TimeUnit.DAYS.toMillis(AppConstants.maxFreeBlocks))
                        || (showEmbeddedCard && System.currentTimeMillis() >= registeredDate + TimeUnit.DAYS.toMillis(AppConstants.maxFreeAppsPerDay))
                ) {
                    if (showEmbeddedCard) {
                        showRating = true;
                    } else {
                        // A postpone time of 0 means none was set. A positive time must be reached
                        // before the dialog shows; the embedded-card branch skips this check.
                        if (longTermPostponeTime > 0) {
                            if (longTermPostponeTime <= System.currentTimeMillis()) {
                                showRating = true;
                            }
                        } else {
                            showRating = true;
                        }
                    }
                }
            } else {
                // first check only stores the start date of the waiting period
                AppPreferences.setRatingRegisteredDate(context, System.currentTimeMillis());
                showRating = false;
            }
        }
        return showRating;
    }

    /**
     * Returns false and builds nothing when shouldShowRating says no. On the showing path
     * adConsentChecker must be non-null, because getUser is called on it.
     */
    public boolean showRatingDialog(AdConsentChecker adConsentChecker) {
        if (!shouldShowRating(false, adConsentChecker)) {
            return false;
        } else {
            dialog = dialogFactory.createBaseDialog();
            dialog.setContentView(R.layout.app_rater_dialog);
            greetingsText = dialog.findViewById(R.id.greetingsTv);
            greetingsText.setText(context.getString(R.string.hello_snack) + context.getString(R.string.space) + adConsentChecker.getUser().getName());
            // Binding with the dialog makes the later and never buttons dismiss it instead of
            // sliding a card.
            bindViews(dialog.findViewById(R.id.dialogParentLl), dialog);
            // Runs on any dismissal, including those from the later and never buttons. It always
            // hides the keyboard and applies the long postpone.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    keyboardHider.hideKeyboard(feedbackInput);
                    AppPreferences.postponeRatingLong(context);
                }
            });
            dialog.show();
            return true;
        }
    }

    /**
     * Handles both modes and does nothing for a mode that was never shown.
     */
    public void dismissCard() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (cardView != null) {
            AnimationHelper.slideOutSide(cardView, true);
        }
    }

    /**
     * Card mode passes a null dialog to bindViews, so later and never slide this card out of the
     * host layout.
     */
    public void addToLayout(LinearLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        cardView = (LinearLayout) inflater.inflate(R.layout.app_rater_card, null);
        bindViews(cardView, null);

        int margin = (int) context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int topMarign = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same margin is applied above and below the card, and on both sides.
        layoutParams.setMargins(margin, topMarign, margin, topMarign);
        cardView.setLayoutParams(layoutParams);
        layout.addView(cardView);
    }

    /**
     * Turns the emailTv view into an underlined contact link through FeedbackHelper; findEmailText
     * needs cardView or dialog to be set first.
     */
    public void startEmailFeedback() {
        TextView contactUsTextView = null;
        contactUsTextView = findEmailText();
        FeedbackHelper feedbackHelper = new FeedbackHelper(context, contactUsTextView);
        feedbackHelper.setupUnderlinedLink();
    }

    /**
     * Implemented by the host so the card can close the soft keyboard attached to the feedback
     * input.
     */
    public interface KeyboardHider {
        public void hideKeyboard(final EditText feedbackInput);
    }

}
