/*
 * Adds two date-gated cards to a LinearLayout. addFirstDayCard inflates the welcome card and wires
 * its button, whose first press records it in AppPreferences, animates the card views, adds the
 * NameOnboardingCard passed in earlier and asks the listener to scroll. addTrialExpiredCard shows
 * the app usage summary inside a card whose button opens the purchase screen.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;

import java.util.Date;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.ui.AppPreferences;
import ui.usage.UsageListFragment;

/**
 * Adds the first-day welcome card and the trial-expired card. Each appears only when today,
 * formatted with dayMonthYearDashed, equals firstDayDate as a string, so the date must be
 * passed in that format.
 */
public class WelcomeCardController {
    LinearLayout trialCardLayout;
    View cardView;
    ImageView pathImage;
    TextView subtitleView;
    LinearLayout welcomeLayout;
    LinearLayout firstCardLayout;
    Button coolButton;
    /**
     * Stops addFirstDayCard from adding a second welcome card from the same instance.
     */
    boolean shown;
    /**
     * Makes the button act once; later presses do nothing.
     */
    boolean accepted = false;
    String firstDayDate;
    Context context;
    NameOnboardingCard cardListener;

    public WelcomeCardController(Context context, String date) {
        this.context = context;
        this.firstDayDate = date;
    }

    private void bindCoolButton(LinearLayout layout, UsageListFragment.UsageActionListener listener) {
        coolButton.setOnClickListener(v -> onCoolClicked(layout, listener, v));
    }

    /**
     * true runs slideOutSide on each card view, passing true only for the image and the button;
     * false hides them all at once. The image may be absent from the layout, hence the null
     * checks.
     */
    private void setCardVisible(boolean visible) {
        if(visible) {
            AnimationHelper.slideOutSide(firstCardLayout, false);
            AnimationHelper.slideOutSide(welcomeLayout, false);
            if(pathImage != null)
                AnimationHelper.slideOutSide(pathImage, true);
            AnimationHelper.slideOutSide(subtitleView, false);
            AnimationHelper.slideOutSide(coolButton, true);
        } else {
            subtitleView.setVisibility(View.GONE);
            firstCardLayout.setVisibility(View.GONE);
            welcomeLayout.setVisibility(View.GONE);
            coolButton.setVisibility(View.GONE);
            if(pathImage != null)
                pathImage.setVisibility(View.GONE);
        }
    }

    private void onCoolClicked(LinearLayout layout, UsageListFragment.UsageActionListener listener, View view) {
        // Storing the preference first makes later addFirstDayCard calls return 0; cardListener
        // was set by the addFirstDayCard call that added this card.
        if (!accepted) {
            AppPreferences.setPressedOkCoolDayOne(context);
            setCardVisible(true);
            cardListener.addCard(layout, listener);
            listener.onScrollRequested();
            accepted = true;
        }
    }

    public void addTrialExpiredCard(LinearLayout layout, AdConsentChecker dataSource, boolean hasPurchased) {
        String todayDate = DateHelper.dayMonthYearDashed.format(new Date());
        if(!todayDate.equals(firstDayDate)) return;
        // Continues only when the trial has expired or a purchase exists; for example, an active
        // trial with no purchase returns here.
        if(!dataSource.isTrialExpired() && !hasPurchased) return;
        trialCardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.local_trial_expired_card, null);
        LinearLayout usageLayout = trialCardLayout.findViewById(R.id.readingsSummaryParentLl);
        AppUsageCard card = new AppUsageCard(context, firstDayDate);
        card.attachUsageCard(usageLayout);
        Button button = trialCardLayout.findViewById(R.id.tryBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.LOCAL_TRIAL_EXPIRED_TRY_CLICKED, context);
                context.startActivity(new Intent(context, PurchaseActivity.class));
            }
        });
        // For purchasers the main title is hidden and the subtitle switches to the free-trial-ends
        // text.
        if(hasPurchased) {
            TextView t = trialCardLayout.findViewById(R.id.titleMainTv);
            t.setVisibility(View.GONE);
            TextView t2 = trialCardLayout.findViewById(R.id.subtitleTv);
            t2.setText(R.string.when_free_trial_ends);
        }
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.LOCAL_TRIAL_EXPIRED_DRAWN, context);
        layout.addView(trialCardLayout);
    }

    /**
     * Returns 1 when it adds the card and 0 when today differs from firstDayDate, the button was
     * already pressed or this instance already showed it.
     */
    public int addFirstDayCard(LinearLayout layout, NameOnboardingCard cardListener, UsageListFragment.UsageActionListener usageClickListener) {
        String todayDate = DateHelper.dayMonthYearDashed.format(new Date());
        if(!firstDayDate.equals(todayDate)) return 0;
        if(AppPreferences.isPressedOkCoolDayOne(context)) return 0;
        if(shown) return 0;

        this.cardListener = cardListener;
        cardView = LayoutInflater.from(context).inflate(R.layout.large_text_card_first_day, null);
        pathImage = cardView.findViewById(R.id.pathIv);
        subtitleView = cardView.findViewById(R.id.textView2);
        welcomeLayout = cardView.findViewById(R.id.welcomeCard);
        firstCardLayout = cardView.findViewById(R.id.firstCard);
        coolButton = cardView.findViewById(R.id.coolBtn);
        layout.addView(cardView);
        bindCoolButton(layout, usageClickListener);
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SAW_WELCOME_CARD, context);
        shown = true;

        return 1;
    }
}
