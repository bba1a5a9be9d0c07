/*
 * Shows the subscription purchase screen and drives Google Play Billing through BillingManager.
 * onCreate inflates the layout, creates the billing manager and promotion helper, and reads intent
 * extras that choose trial mode, the try-later buttons and where to go after buying. When billing
 * setup finishes, prepareSkuLists queries trial or regular subscription SKUs, and the loaded
 * details wire each price tile to launchPurchaseFlow. Billing callbacks are moved to the main
 * thread before they touch views. A received purchase is verified and then either returned to the
 * member page or followed by the readings list. An active promotion swaps in a discounted annual
 * tile with a countdown that rebuilds billing when it ends.
 */
package com.app.floatingapptimer.com.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.MemberPageActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import app.analytics.AnalyticsEvents;
import app.analytics.UserProperties;
import app.block.BlockViewHelper;
import app.blocking.DefaultFlags;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.jobs.FreeTrialLimboDailyStatsNotificationJob;
import app.ui.AppPreferences;
import app.ui.FeedbackHelper;
import app.ui.NotificationHelper;
import app.ui.PromotionTimeoutHelper;
import app.ui.binding.PurchaseActivityBinding;
import app.ui.binding.ReviewTextViewBinding;
import app.ui2.ViewVisibility;

import app.ads.AdConsentChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PurchaseActivity extends AppTimerActivity {
    public static String logTagPrefix = "PurchaseActivity, ";
    /**
     * Both trial extras are read as booleans, but setupTrialViews also acts on whether they are
     * present; only the non-optional one can switch on trialMode.
     */
    public static String EXTRA_APPLY_TRIAL_VIEWS = "bundle_apply_trial_views";
    public static String EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL = "bundle_apply_trial_views_optional";
    public static String EXTRA_FROM_MEMBER_PROFILE = "from_member_profile_page";
    /**
     * Static, so once any instance shows the try-later controls the flag stays true for the
     * process; nothing in this class resets it.
     */
    public static boolean tryLaterShown = false;
    PurchaseActivityBinding binding;
    /**
     * Replaced with a new instance each time the promotion countdown finishes, so click listeners
     * always call through the field rather than a captured manager.
     */
    BillingManager billingManager3;
    /**
     * Raw lists of SKU id strings passed to querySkuDetailsAsync; rebuilt from scratch on every
     * billing setup.
     */
    List subscriptionSkus;
    List inAppSkus;
    User user;
    TextView offerTitle;
    CountDownTimer countDownTimer;
    LinearLayout countDownLayout;
    LinearLayout twelveMonthLayout;
    LinearLayout monthlyLayout;
    LinearLayout sixMonthLayout;
    LinearLayout annualLayout;
    LinearLayout annualPromotionLayout;
    TextView sixMonthPriceView;
    TextView annualPriceView;
    TextView daysDigitView;
    TextView daysView;
    TextView hourDigitView;
    TextView hoursView;
    TextView minuteDigitView;
    TextView minutesView;
    TextView secondDigitView;
    TextView secondsView;
    String monthlyPrice;
    ProgressBar progressBar;
    PromotionTimeoutHelper promoManager;
    DialogHelper messageHelper;
    /**
     * Google Play's static test product id, used only in debug builds for the test buy and consume
     * buttons.
     */
    private final String testProductId = "android.test.purchased";
    /**
     * Chooses the trial SKU ids both when querying and when matching loaded details, so it must be
     * set before billing setup reports finished.
     */
    boolean trialMode = false;
    boolean returnToReadings = false;
    boolean fromMemberProfile = false;

    private void initFeedbackPrompt() {
        new FeedbackHelper(binding.emailUsViews, this).setupUnderlinedLink();
    }

    /**
     * Hides the regular annual tile and shows the promotion tile with a struck-through original
     * duration. Users registered fewer than 5 days ago get the new-user title: 3 days gives
     * offer_for_new_users, 5 days gives promotion_active.
     */
    private void showPromotionUI() {
        LinearLayout ll = annualLayout;
        ll.setVisibility(View.GONE);
        annualPromotionLayout.setVisibility(View.VISIBLE);
        countDownLayout.setVisibility(View.VISIBLE);
        if (DateHelper.daysAgo(user.getRegisteredDate()) < 5) {
            offerTitle.setText(R.string.offer_for_new_users);
        } else {
            offerTitle.setText(R.string.promotion_active);
        }
        TextView originalDuration = annualPromotionLayout.findViewById(R.id.originalDurationTv);
        originalDuration.setVisibility(View.VISIBLE);
        originalDuration.setPaintFlags(originalDuration.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView durationTv = annualPromotionLayout.findViewById(R.id.durationTv);
        durationTv.setText(R.string.five_months_free);
    }

    private void setupTrialViews() {
        // The outer test is on presence, the inner one on the boolean values, so an extra present
        // but set to false shows none of the trial headings.
        if (getIntent().hasExtra(EXTRA_APPLY_TRIAL_VIEWS) ||
                getIntent().hasExtra(EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL) ||
                adsSettings.shouldApplyTrialViews()) {

            if ((getIntent().getBooleanExtra(EXTRA_APPLY_TRIAL_VIEWS, false) ||
                    getIntent().getBooleanExtra(EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL, false) || adsSettings.shouldApplyTrialViews())) {
                // Trial SKUs are used only when the mandatory extra drove this; for example
                // EXTRA_APPLY_TRIAL_VIEWS=true alone sets trialMode, while adding the optional
                // extra keeps regular SKUs but still shows the trial headings.
                if (!getIntent().hasExtra(EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL) && !adsSettings.shouldApplyTrialViews()) {
                    trialMode = true;
                }

                TextView topHeadingTv = findViewById(R.id.topHeadingTv);
                topHeadingTv.setText(R.string.trial_guarantee);
                TextView subHeadingTv = findViewById(R.id.trialPeriodTv);
                subHeadingTv.setVisibility(View.VISIBLE);
                findViewById(R.id.localTrialParentLl).setVisibility(View.GONE);
            }

            // The optional variant also offers a way out: both try-later controls open the
            // readings list and disable themselves so a second tap cannot open it twice.
            if (getIntent().getBooleanExtra(EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL, false)) {
                tryLaterShown = true;
                ImageView tryLater = findViewById(R.id.toolbarIconRight);
                tryLater.setVisibility(View.VISIBLE);
                tryLater.setOnClickListener(v -> onToolbarRightClicked(tryLater, v));
                Button tryLaterButton = findViewById(R.id.tryLaterBtn);
                tryLaterButton.setVisibility(View.VISIBLE);
                tryLaterButton.setOnClickListener(v -> onTryLaterClicked(tryLaterButton, v));
            }
        }
    }

    /**
     * The id string is built as "inapp:<package>:android.test.purchased". The toast appears as
     * soon as the request is made, not when consumption completes; onConsumeFinished does nothing.
     */
    private void consumeTestPurchase() {
        billingManager3.consumePurchase("inapp:" + getPackageName() + ":" + testProductId);
        Toast.makeText(this, "Consumed product!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the billing setup callback. It reads trialMode and promoManager, which onCreate
     * sets after creating the billing manager. The promo yearly SKU is queried only while the
     * promotion is active, so setSkuDetailsUI can only receive it in that state.
     */
    private void prepareSkuLists() {
        subscriptionSkus = new ArrayList();
        inAppSkus = new ArrayList();

        // Debug builds also query the test in-app product and reveal the test buy, consume and
        // promotion-notification controls.
        if (DefaultFlags.DEBUG) {
            inAppSkus.add(testProductId);
            queryInAppSkus();
            findViewById(R.id.testBuyLayout).setVisibility(View.VISIBLE);
            TextView featureTest = findViewById(R.id.testPromotionNotification);
            featureTest.setVisibility(View.VISIBLE);
            featureTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationHelper.showPromotionNotification(PurchaseActivity.this);
                }
            });

        }

        subscriptionSkus.add(trialMode ? User.PRO24_MONTH_TRIAL : User.PRO24_MONTH);
        subscriptionSkus.add(trialMode ? User.PRO24_6_TRIAL : User.PRO24_6);
        subscriptionSkus.add(trialMode ? User.PRO24_YEAR_TRIAL : User.PRO24_YEAR);

        if (promoManager.isActivated()) {
            subscriptionSkus.add(User.PRO24_YEAR_PROMO);
        }

        querySubscriptionSkus();
    }

    /**
     * Assigns this device to an A/B group once: the stored "none" default means unassigned, a
     * random coin flip picks show or no-show, and the result is saved to preferences and as an
     * analytics user property so the group stays the same on later launches.
     */
    private void setupTrialBannerVariant() {
        String variant = AppPreferences.getStringOrDefault(AppPreferences.introGraphicsAbTest, this, "none");
        if (variant.equals("none")) {
            boolean showVariant = new Random().nextBoolean();
            variant = showVariant ? AppPreferences.introGraphicsAbTestShow : AppPreferences.introGraphicsAbTestNoShow;
            AppPreferences.setStringValue(AppPreferences.introGraphicsAbTest, this, variant);
            UserProperties.setUserProperty(this, AppPreferences.introGraphicsAbTest, variant);
        }

        if (variant.equals(AppPreferences.introGraphicsAbTestShow)) {
            visible(binding.introGraphicsParent);
        }
    }

    /**
     * Uses the same persisted coin-flip scheme as setupTrialBannerVariant, but with its own
     * preference key. The whole block is skipped when the first review text contains "none"; the
     * second and third are skipped individually only when they equal "none" exactly.
     */
    private void setupReviewCards() {
        String userReview = getString(R.string.positive_review);
        String userReview2 = getString(R.string.positive_review_b);
        String userReview3 = getString(R.string.positive_review_c);
        if (userReview.contains("none")) return; // check if string is disabled

        String variant = AppPreferences.getStringOrDefault(AppPreferences.showReviewAbTestValue, this, "none");
        if (variant.equals("none")) {
            boolean showVariant = new Random().nextBoolean();
            variant = showVariant ? AppPreferences.showReviewAbTestValueShow : AppPreferences.showReviewAbTestValueNoShow;
            AppPreferences.setStringValue(AppPreferences.showReviewAbTestValue, this, variant);
            UserProperties.setUserProperty(this, AppPreferences.showReviewAbTestValue, variant);
        }

        if (variant.equals(AppPreferences.showReviewAbTestValueShow)) {
            visible(binding.reviewsScrollParent);
            gone(binding.subTitle);
            LayoutInflater inflater = LayoutInflater.from(this);
            String[] reviews = new String[]{userReview, userReview2, userReview3};
            for (int i = 0; i < reviews.length; i++) {
                if (!"none".equals(reviews[i])) {
                    ReviewTextViewBinding reviewBinding = ReviewTextViewBinding.inflate(inflater);
                    reviewBinding.reviewText.setText("\"" + reviews[i] + "\"");
                    binding.reviewsParent.addView(reviewBinding.getRoot());
                    // Whether an oval separator follows depends only on the index, not on whether
                    // the next review is shown, so reviews at positions 0 and 1 are always
                    // followed by one.
                    if (i < reviews.length - 1) {
                        View view = inflater.inflate(R.layout.custom_oval_view, binding.reviewsParent, false);
                        binding.reviewsParent.addView(view);
                    }
                }
            }
        }
    }

    private void onToolbarRightClicked(ImageView tryLater, View toolbarRight) {
        tryLater.setEnabled(false);
        openReadingsList();
    }

    private void onTryLaterClicked(Button tryLaterButton, View v) {
        tryLaterButton.setEnabled(false);
        openReadingsList();
    }

    /**
     * Response code 0 is the Play Billing OK code; any other result leaves the test buttons
     * without listeners.
     */
    private void onInAppSkusLoaded(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            setTestBuyUI(list);
        }
    }

    /**
     * Billing callbacks are hopped onto the main thread here because setTestBuyUI changes views.
     */
    private void onInAppQueried(BillingResult billingResult, List list) {
        runOnMainThread(() -> onInAppSkusLoaded(billingResult, list));
    }

    private static void dismissMessage(View view) {
    }

    /**
     * The progress bar is hidden only on success. Code 6 is the Play Billing generic ERROR, which
     * is shown as a no-internet message; other codes show nothing and the spinner keeps running.
     */
    private void onSubscriptionsLoaded(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            progressBar.setVisibility(View.GONE);
            setSkuDetailsUI(list);
        } else if (billingResult.getResponseCode() == 6) {
            messageHelper.showDismissableMessage(
                    getString(R.string.no_internet_purchase),
                    PurchaseActivity::dismissMessage
            );
        }
    }

    private void onSubscriptionsQueried(BillingResult billingResult, List list) {
        runOnMainThread(() -> onSubscriptionsLoaded(billingResult, list));
    }

    private void startTestBuy(SkuDetails skuDetails, View view) {
        Logger.logDebug(logTagPrefix + "setUIInApp, sku is: " + skuDetails.getSku());
        billingManager3.launchPurchaseFlow(skuDetails);
    }

    /**
     * Launches from a block-screen unlock or a promotion notification make Back open the readings
     * list instead of returning to the previous screen.
     */
    private void checkReturnToReadings() {
        if ((getIntent().hasExtra(BlockViewHelper.UNLOCK_FEATURE_EXTRA) ||
                getIntent().hasExtra(NotificationHelper.EXTRA_PROMOTION))) {
            returnToReadings = true;
        }
    }

    private void queryInAppSkus() {
        billingManager3.querySkuDetailsAsync("inapp", inAppSkus, (billingResult, list) -> onInAppQueried(billingResult, list));
    }

    private void querySubscriptionSkus() {
        billingManager3.querySkuDetailsAsync("subs", subscriptionSkus, (billingResult, list) -> onSubscriptionsQueried(billingResult, list));
    }

    /**
     * Fills the promotion tile and shows a per-month figure. For example, 29,990,000 micros is
     * 29.99, and 29.99 / 12 is about 2.499, which formats as "2.50" followed directly by the
     * currency code. The decimal separator follows the default locale, so it may print as "2,50".
     */
    private void setAnnualPromotionUI(final SkuDetails skuDetails) {
        String getPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
        String price = skuDetails.getPrice();
        Logger.logDebug("PurchaseActivity, setAnnualPromotionSubscriptionUI(), getPriceCurrencyCode: " + getPriceCurrencyCode);
        Logger.logDebug("PurchaseActivity, setAnnualPromotionSubscriptionUI(), price: " + price);
        TextView priceTv = annualPromotionLayout.findViewById(R.id.newPriceTv);
        priceTv.setText(price);
        TextView multiplier = annualPromotionLayout.findViewById(R.id.multiplierTv);
        float priceAsFraction = (((float) skuDetails.getPriceAmountMicros()) / 1000000f);
        float pricePerMonth = (priceAsFraction) / 12f;
        multiplier.setText(String.format(Locale.getDefault(), "%.2f", pricePerMonth)
                + getPriceCurrencyCode + " / " + getString(R.string.per_month));
        annualPromotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_BUY_PROMO_ANNUAL, PurchaseActivity.this);
                PurchaseActivity.this.billingManager3.launchPurchaseFlow(skuDetails);
            }
        });
    }

    /**
     * Price text and per-month figure go into the annual tile, computed over 12 months as in
     * setAnnualPromotionUI, while the purchase click is attached to twelveMonthLayout.
     */
    private void setAnnualSubscriptionUI2(final SkuDetails skuDetails) {
        String getPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
        String price = skuDetails.getPrice();
        Logger.logDebug("PurchaseActivity, setAnnualSubscriptionUI(), getPriceCurrencyCode: " + getPriceCurrencyCode);
        Logger.logDebug("PurchaseActivity, setAnnualSubscriptionUI(), price: " + price);
        TextView priceTv = annualLayout.findViewById(R.id.newPriceTv);
        priceTv.setText(price);
        TextView multiplier = annualLayout.findViewById(R.id.multiplierTv);
        float priceAsFraction = (((float) skuDetails.getPriceAmountMicros()) / 1000000f);
        float monthlyPrice = (priceAsFraction) / 12f;
        multiplier.setText(String.format(Locale.getDefault(), "%.2f", monthlyPrice)
                + getPriceCurrencyCode + " / " + getString(R.string.per_month));
        twelveMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_BUY_ANNUAL, PurchaseActivity.this);
                PurchaseActivity.this.billingManager3.launchPurchaseFlow(skuDetails);
            }
        });
    }

    private void setMonthlySubscriptionUI2(final SkuDetails skuDetails) {
        String getPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
        String price = skuDetails.getPrice();
        Logger.logDebug("PurchaseActivity, setMonthlySubscriptionUI(), getPriceCurrencyCode: " + getPriceCurrencyCode);
        Logger.logDebug("PurchaseActivity, setMonthlySubscriptionUI(), price: " + price);
        ((TextView) findViewById(R.id.monthlyPriceTv)).setText(price);
        // Kept in a field so the monthly price string stays available after this callback returns.
        monthlyPrice = price;
        skuDetails.getPriceAmountMicros();
        monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_BUY_MONTHLY, PurchaseActivity.this);
                PurchaseActivity.this.billingManager3.launchPurchaseFlow(skuDetails);
            }
        });
    }

    /**
     * Used when the promotion is active: the regular yearly price is shown struck through on the
     * promotion tile, and the regular annual tile gets no listener.
     */
    private void setAnnualOriginalPriceUI(SkuDetails skuDetails) {
        String price = skuDetails.getPrice();
        TextView priceTv = annualPromotionLayout.findViewById(R.id.originalPriceAnnualTv);
        priceTv.setVisibility(View.VISIBLE);
        priceTv.setText(price);
        priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void setSixMonthSubscriptionUI(final SkuDetails skuDetails) {
        String getPriceCurrencyCode = skuDetails.getPriceCurrencyCode();
        String price = skuDetails.getPrice();
        Logger.logDebug("PurchaseActivity, setSixMonthSubUI(), getPriceCurrencyCode: " + getPriceCurrencyCode);
        Logger.logDebug("PurchaseActivity, setSixMonthSubUI(), price: " + price);
        ((TextView) findViewById(R.id.sixMonthPriceTv)).setText(price);
        TextView multiplier = sixMonthLayout.findViewById(R.id.multiplierTv);
        float priceAsFraction = (((float) skuDetails.getPriceAmountMicros()) / 1000000f);
        // Dividing by 6 turns the half-year price into a monthly rate, for example 17.99 / 6 =
        // 2.998, shown as "3.00".
        float monthlyPrice = (priceAsFraction) / 6f;
        multiplier.setText(String.format(Locale.getDefault(), "%.2f", monthlyPrice)
                + getPriceCurrencyCode + " / " + getString(R.string.per_month));
        sixMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_BUY_SIX_MONTH, PurchaseActivity.this);
                PurchaseActivity.this.billingManager3.launchPurchaseFlow(skuDetails);
            }
        });
    }

    private void showPromotionIfActive() {
        if (promoManager.isActivated()) {
            showPromotionUI();
            startCountdown(promoManager.getMillisTillExpire());
        }
    }

    /**
     * Only the first returned product is wired; a null or empty list leaves the debug buttons
     * inactive.
     */
    private void setTestBuyUI(List list) {
        if (list != null && list.size() > 0) {
            SkuDetails skuDetails = (SkuDetails) list.get(0);
            findViewById(R.id.testBuyTv).setOnClickListener(view -> startTestBuy(skuDetails, view));
            findViewById(R.id.consumeTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PurchaseActivity.this.consumeTestPurchase();
                }
            });
        }
    }

    /**
     * Each loaded item is matched by SKU id against the same trialMode choice used when querying.
     * The promo SKU is applied only if the promotion is still active when the details arrive.
     */
    private void setSkuDetailsUI(List list) {
        if (list.size() > 0) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                if (skuDetails.getSku().equals(trialMode ? User.PRO24_MONTH_TRIAL : User.PRO24_MONTH)) {
                    setMonthlySubscriptionUI2(skuDetails);
                } else if (skuDetails.getSku().equals(trialMode ? User.PRO24_6_TRIAL : User.PRO24_6)) {
                    setSixMonthSubscriptionUI(skuDetails);
                } else if (skuDetails.getSku().equals(trialMode ? User.PRO24_YEAR_TRIAL : User.PRO24_YEAR)) {
                    if (promoManager.isActivated()) {
                        setAnnualOriginalPriceUI(skuDetails);
                    } else {
                        setAnnualSubscriptionUI2(skuDetails);
                    }
                } else if (skuDetails.getSku().equals(User.PRO24_YEAR_PROMO)) {
                    if (promoManager.isActivated()) {
                        setAnnualPromotionUI(skuDetails);
                    }
                }
            }
        }
    }

    /**
     * Creates a fresh BillingManager whose listener drives the rest of the flow: setup completion
     * triggers the SKU queries, and received purchases are handled on the main thread.
     */
    private void initBillingManager() {
        billingManager3 = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            private void prepareSkus() {
                PurchaseActivity.this.prepareSkuLists();
            }

            // Only the first purchase is verified and used to choose the next screen; an empty
            // list is ignored.
            private void handlePurchases(List purchases) {
                if (purchases.size() > 0) {
                    PurchaseActivity.this.onPurchasesFound(purchases);
                    Logger.logDebug("promotion_card, PurchaseActivity, onPurchasesUpdated()");
                    Purchase purchase = (Purchase) purchases.get(0);

                    // When opened from the member page, the result is handed back with RESULT_OK
                    // and this screen finishes. Otherwise the readings list is started on top, and
                    // this activity is not finished.
                    if (fromMemberProfile) {
                        Intent intent = new Intent(PurchaseActivity.this, MemberPageActivity.class);
                        intent.putExtra(MemberPageActivity.purchaseResultExtra, true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {

                        Intent intent = new Intent(PurchaseActivity.this, ReadingsListActivity.class);
                        // A trial purchase made in trial mode ends the free-trial limbo: its daily
                        // stats job is cancelled, FAB onboarding is marked done, temporary data is
                        // copied over and the trial start is logged.
                        if (trialMode) {
                            FreeTrialLimboDailyStatsNotificationJob.cancelJob();
                            AppPreferences.setFabOnboardingFinished(PurchaseActivity.this);
                            copyTempDataToNormal();
                            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.FREE_TRIAL_STARTED, PurchaseActivity.this);

                        }

                        // The readings list learns whether the first SKU of the purchase is a
                        // trial: 1 if its id contains "free.trial", otherwise 0.
                        if (((String) purchase.getSkus().get(0)).contains("free.trial")) {
                            intent.putExtra("readPurchaseIntent", 1);
                        } else {
                            intent.putExtra("readPurchaseIntent", 0);
                        }
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onBillingSetupFinished() {
                runOnMainThread(
                        this::prepareSkus
                );

            }

            @Override
            public void onPurchasesRestored(List list) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    Logger.logDebug("TestingPurchase, purchase time: " + purchase.getPurchaseTime());
                }
            }

            @Override
            public void onNoPurchasesFound() {
                Logger.logDebug("TestingPurchase, purchase time: " + "onNoPurchasesFound()");
            }

            @Override
            public void onPurchasesReceived(List purchases) {
                runOnMainThread(
                        () -> this.handlePurchases(purchases)
                );
            }

            @Override
            public void onFeatureNotSupported() {
            }

            @Override
            public void onServiceUnavailable() {
            }

            @Override
            public void onConsumeFinished(String str, int i) {
            }
        });
    }

    /**
     * Starts the screen with no extras, so it opens in regular, non-trial mode and Back behaves
     * normally.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PurchaseActivity.class));
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    /**
     * Checks only the first purchase; callers pass a non-empty list.
     */
    @Override
    public void onPurchasesFound(List purchases) {
        verifyPurchase((Purchase) purchases.get(0));
    }

    /**
     * Ticks once per second with the remaining milliseconds. When it finishes, billing is rebuilt
     * so the SKU list is queried again under the new promotion state, and the promotion UI and
     * countdown are restored only if the promotion is still active.
     */
    void startCountdown(long millisCountdown) {
        countDownTimer = new CountDownTimer(millisCountdown, 1000) {
            @Override
            public void onFinish() {
                initBillingManager();
                showPromotionIfActive();
            }

            @Override
            public void onTick(long j) {
                TimeFormatter.setSecondsToViews(j, daysDigitView, daysView, hourDigitView, hoursView, minuteDigitView, minutesView, secondDigitView, secondsView);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {

        // Leaving the screen starts the promotion window the first time, unless the local trial is
        // enabled.
        if (!adsSettings.isLocalTrialEnabled()) {
            promoManager.activateIfNeverSet();
        }
        // This starts the readings list instead of calling super, so this activity stays in the
        // back stack.
        if (returnToReadings) {
            startActivity(new Intent(this, ReadingsListActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PurchaseActivityBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        messageHelper = new DialogHelper(this);
        AnalyticsEvents.logStringEvent(AnalyticsEvents.VIEWED_PURCHASE_ACTIVITY, "parameterName", "parameterValue", this);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseActivity.this.onBackPressed();
            }
        });
        user = User.getCurrentUser(this);
        user.getMembershipType();
        // Assigned before setupTrialViews and the local trial check, both of which depend on it.
        adsSettings = new AdConsentChecker(this);
        if (adsSettings.isLocalTrialEnabled()) {
            findViewById(R.id.localTrialParentLl).setVisibility(View.VISIBLE);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        offerTitle = findViewById(R.id.offerTitleTv);
        countDownLayout = findViewById(R.id.countDownLl);
        daysDigitView = findViewById(R.id.dTv);
        daysView = findViewById(R.id.daysTv);
        hourDigitView = findViewById(R.id.hTv);
        hoursView = findViewById(R.id.hoursTv);
        minuteDigitView = findViewById(R.id.mTv);
        minutesView = findViewById(R.id.minutesTv);
        secondDigitView = findViewById(R.id.sTv);
        secondsView = findViewById(R.id.secondsTv);
        twelveMonthLayout = findViewById(R.id.twelveMonthParentLl);
        sixMonthPriceView = findViewById(R.id.sixMonthPriceTv);
        annualPromotionLayout = findViewById(R.id.annualProductTilePromotionLl);
        annualLayout = findViewById(R.id.annualProductTileLl);
        monthlyLayout = findViewById(R.id.monthlyParentLl);
        sixMonthLayout = findViewById(R.id.sixMonthParentLl);
        annualPriceView = findViewById(R.id.priceAnnualTv);
        getResources().getString(R.string.you_get_support_new);
        getResources().getString(R.string.space);
        getResources().getString(R.string.support_at_bubble_apps);
        // The billing manager is created before promoManager and before the trial and
        // member-profile flags are read. Its setup callback depends on those values, so they need
        // to be in place before setup reports finished.
        initBillingManager();
        initFeedbackPrompt();
        promoManager = new PromotionTimeoutHelper(this);
        showPromotionIfActive();
        setupTrialViews();
        checkReturnToReadings();
        setupTrialBannerVariant();
        setupReviewCards();
        // Requires both that the extra is present and that it is true; an absent extra leaves the
        // purchase result to go to the readings list.
        if (getIntent().hasExtra(EXTRA_FROM_MEMBER_PROFILE) && getIntent().getBooleanExtra(EXTRA_FROM_MEMBER_PROFILE, true)) {
            fromMemberProfile = true;
        }
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
