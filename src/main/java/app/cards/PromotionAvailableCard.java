/*
 * Shows a promotion card with an optional countdown, and sends a tap either to the purchase flow
 * or to an action the caller supplies. addCard2 and addCardWithAction each inflate the card,
 * return false when billing reports an owned product, and otherwise add it to the holder and
 * return true. addCard2 also requires the date key to be today and the promotion to be scheduled.
 * PromotionTimeoutHelper state decides whether a close button appears and whether a countdown
 * runs. onBillingLoaded later shows or hides the inflated card, and startCountDown slides the card
 * out when the promotion expires.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.Date;

import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.ui.AppPreferences;
import app.ui.PromotionTimeoutHelper;
import app.analytics.Analytics;
import app.ads.AdConsentChecker;

public class PromotionAvailableCard {

    TextView dayTextView;
    TextView daysTextView;
    TextView hourPrefixText;
    TextView hoursTextView;
    TextView minutePrefixText;
    TextView minutesTextView;
    TextView secondPrefixText;
    TextView secondsTextView;
    LinearLayout countDownLayout;
    CountDownTimer countDownTimer;
    Context context;
    View cardView;
    /**
     * Replaced by the instance passed to onBillingLoaded; each add method first creates its own
     * checker.
     */
    AdConsentChecker billing;
    /**
     * Created anew by each add call and read by the click listeners, so a listener acts on the
     * helper made in the call that built the card.
     */
    PromotionTimeoutHelper promotionState;
    String dateKey;

    public PromotionAvailableCard(Context context, String todayKey) {
        this.context = context;
        this.dateKey = todayKey;
    }

    /**
     * The card is inflated before any check, so cardView is set even when this returns false.
     * Returns true only when the card was added to readingsListHolder.
     */
    public boolean addCard2(LinearLayout readingsListHolder, boolean maySkip) {
        cardView = View.inflate(context, R.layout.promotion_available_card_b, null);
        billing = new AdConsentChecker(context);
        if (billing.hasProduct()) {
            Logger.logDebug("promotion_card, PromotionAvailableCard, addCard(), has product");
            return false;
        }
        promotionState = new PromotionTimeoutHelper(context);
        // The card appears only on the day its key names: with today's dashed date as the key it
        // continues, and with any other day's key it returns false.
        String lastDayMonthYear = DateHelper.dayMonthYearDashed.format(new Date());
        if (!dateKey.equals(lastDayMonthYear)) {
            return false;
        }
        boolean showPromotion = promotionState.shouldShowPromotion();
        if (!showPromotion) {
            Logger.logDebug("promotion_card, PromotionAvailableCard, addCard(), not Scheduled");
            return false;
        }
        countDownLayout = cardView.findViewById(R.id.countDownLl);
        // The close button stays hidden unless the caller allows skipping and the promotion is
        // currently available; closing slides the card out and delays the promotion through the
        // helper.
        if (maySkip && promotionState.isAvailable()) {
            ImageView closeBtn = cardView.findViewById(R.id.closeIv);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.slideOutSide(cardView, true);
                    promotionState.delayPromotion();
                }
            });
        }
        dayTextView = cardView.findViewById(R.id.dTv);
        daysTextView = cardView.findViewById(R.id.daysTv);
        hourPrefixText = cardView.findViewById(R.id.hTv);
        hoursTextView = cardView.findViewById(R.id.hoursTv);
        minutePrefixText = cardView.findViewById(R.id.mTv);
        minutesTextView = cardView.findViewById(R.id.minutesTv);
        secondPrefixText = cardView.findViewById(R.id.sTv);
        secondsTextView = cardView.findViewById(R.id.secondsTv);
        // Only an activated promotion shows the countdown, which starts from the helper's
        // remaining milliseconds.
        boolean isActivated = promotionState.isActivated();
        if (isActivated) {
            countDownLayout.setVisibility(View.VISIBLE);
            startCountDown(promotionState.getMillisTillExpire());
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap resets the promotion notification show count to 0, activates the
                // promotion, logs the click and opens PurchaseActivity.
                AppPreferences.setIntValue(AppPreferences.promoNotiShowCount, context, 0);
                promotionState.activatePromotion();
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.CLICKED_PROMOTION_APP_PROMPT, context);
                context.startActivity(new Intent(context, PurchaseActivity.class));
                Analytics.recordEvent();
            }
        });
        Logger.logDebug("promotion_card, PromotionAvailableCard, addCard()");
        // The blocking badge is shown only when the host context is a ReadingsListActivity; other
        // hosts skip it.
        if (context instanceof ReadingsListActivity) {
            ((ReadingsListActivity) context).showBlockingBadge();
        }
        int margins = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        // Top and bottom margins use the same dimension, and the sides get none.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, margins, 0, margins);
        cardView.setLayoutParams(params);
        readingsListHolder.addView(cardView);
        return true;
    }

    /**
     * Works like addCard2 but skips the date and schedule checks, so the card shows whenever no
     * product is owned. A tap runs action instead of opening PurchaseActivity and leaves the
     * notification show count untouched.
     */
    public boolean addCardWithAction(LinearLayout readingsListHolder, boolean maySkip, Runnable action) {
        cardView = View.inflate(context, R.layout.promotion_available_card_b, null);
        billing = new AdConsentChecker(context);
        if (billing.hasProduct()) {
            Logger.logDebug("promotion_card, PromotionAvailableCard, addCard(), has product");
            return false;
        }
        promotionState = new PromotionTimeoutHelper(context);
        countDownLayout = cardView.findViewById(R.id.countDownLl);
        if (maySkip && promotionState.isAvailable()) {
            ImageView closeBtn = cardView.findViewById(R.id.closeIv);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.slideOutSide(cardView, true);
                    promotionState.delayPromotion();
                }
            });
        }
        dayTextView = cardView.findViewById(R.id.dTv);
        daysTextView = cardView.findViewById(R.id.daysTv);
        hourPrefixText = cardView.findViewById(R.id.hTv);
        hoursTextView = cardView.findViewById(R.id.hoursTv);
        minutePrefixText = cardView.findViewById(R.id.mTv);
        minutesTextView = cardView.findViewById(R.id.minutesTv);
        secondPrefixText = cardView.findViewById(R.id.sTv);
        secondsTextView = cardView.findViewById(R.id.secondsTv);
        boolean isActivated = promotionState.isActivated();
        if (isActivated) {
            countDownLayout.setVisibility(View.VISIBLE);
            startCountDown(promotionState.getMillisTillExpire());
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promotionState.activatePromotion();
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.CLICKED_PROMOTION_APP_PROMPT, context);
                action.run();
                Analytics.recordEvent();
            }
        });
        Logger.logDebug("promotion_card, PromotionAvailableCard, addCard()");
        if (context instanceof ReadingsListActivity) {
            ((ReadingsListActivity) context).showBlockingBadge();
        }
        int margins = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, margins, 0, margins);
        cardView.setLayoutParams(params);
        readingsListHolder.addView(cardView);
        return true;
    }


    /**
     * Requires one of the add methods to have run first, since cardView is used directly. Hides
     * the card when a product is owned and shows it otherwise.
     */
    public void onBillingLoaded(AdConsentChecker billing) {
        this.billing = billing;
        if (billing.hasProduct()) {
            Logger.logDebug("promotion_card, PromotionAvailableCard, billingLoaded(), has product");
            cardView.setVisibility(View.GONE);
        } else {
            Logger.logDebug("promotion_card, PromotionAvailableCard, billingLoaded(), has not got product");
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticks about once per second, passing the milliseconds left to TimeFormatter, which fills the
     * day, hour, minute and second views; at expiry the card slides out. Each call creates and
     * starts a new timer held in countDownTimer.
     */
    void startCountDown(long millisToExpiry) {
        countDownTimer = new CountDownTimer(millisToExpiry, 1000) {
            @Override
            public void onFinish() {
                AnimationHelper.slideOutSide(cardView, true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TimeFormatter.setSecondsToViews(millisUntilFinished,
                        dayTextView, daysTextView,
                        hourPrefixText, hoursTextView,
                        minutePrefixText, minutesTextView,
                        secondPrefixText, secondsTextView);
            }
        };
        countDownTimer.start();
    }
}
