/*
 * Shows the screen that offers free access to a feature through ads, or a purchase instead.
 * onCreate binds the views, then reads a source key from the intent extras under ADS_BUNDLE_KEY.
 * It then runs a fixed sequence: ad rows and title, promotion card, click listeners, feature
 * image, then trial-ended layout. The source key maps through AdRewardSource to how many ad rows
 * (one to three) stay visible, and it also picks the title and the feature image. The purchase
 * button opens PurchaseActivity unless a promotion card takes its place.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.analytics.AnalyticsEvents;
import app.cards.PromotionAvailableCard;
import app.helpers.DateHelper;
import app.ui2.ViewVisibility;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import app.ads.AdConsentChecker;

import java.util.Date;
import java.util.Locale;

public class WatchAdsRewardActivity extends AppTimerActivity {

    /**
     * Compared against the lower-case AdRewardSource names and the literal keys in the switch and
     * equals checks.
     */
    private String adsSource;

    TextView titleView;

    LinearLayout promotionParentLayout;

    RelativeLayout watchAdsButtonsParent;

    RelativeLayout adARow;
    RelativeLayout adBRow;
    RelativeLayout adCRow;

    ImageView doneIconA;
    ImageView doneIconB;
    ImageView doneIconC;

    Button purchaseButton;
    ProgressBar progressBar;
    CardView buyCardView;
    TextView instructionsText;

    Button watchAdsButton;

    TextView adErrorText;

    /**
     * Starts at 1, then initAdViews replaces it with the count for the source key.
     */
    int rewardCount = 1;

    String logPrefix3 = "WatchAdsRewardActivity, ";

    ImageView featureImage;

    /**
     * The extras key under which callers pass the source key, such as "blocking".
     */
    public static String ADS_BUNDLE_KEY = "ads_bundle";

    View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // No action on click.
        }
    };

    /**
     * Each constant carries the number of ads required. Example: APP_CHALLENGES needs 3,
     * SESSION_NOTIFICATION needs 1, and the rest need 2.
     */
    enum AdRewardSource {
        SESSION_NOTIFICATION(1),
        APP_NOTIFICATION(2),
        LIVE_TRACKING(2),
        BLOCKING(2),
        APP_LIMIT_BLOCK(2),
        WORK_MODE(2),
        APP_CHALLENGES(3);
        int count;

        AdRewardSource(int count) {
            this.count = count;
        }

        /**
         * Lower-cases each name with Locale.ROOT so the match does not depend on the device
         * locale. Example: "work_mode" gives WORK_MODE. An unknown or null key falls back to
         * SESSION_NOTIFICATION, which needs 1 ad.
         */
        public static AdRewardSource fromKey(String sourceKey) {
            AdRewardSource[] vs = AdRewardSource.values();
            for (AdRewardSource v : vs) {
                if (v.toString().toLowerCase(Locale.ROOT).equals(sourceKey))
                    return v;
            }
            return SESSION_NOTIFICATION;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Once the local trial has ended, the ad area and free-access titles are replaced by the
     * trial-ended group. Otherwise only that group is hidden.
     */
    private void updateTrialEndedViews() {
        if (adsSettings.isLocalTrialEnded()) {
            findViewById(R.id.localTrialEndedViewsLl).setVisibility(View.VISIBLE);
            findViewById(R.id.dontWantAdsPromptTv).setVisibility(View.GONE);
            findViewById(R.id.adsLayoutParent).setVisibility(View.GONE);
            findViewById(R.id.freeAccessTitlesLl).setVisibility(View.GONE);
            TextView adsTitleTv = findViewById(R.id.adsTitleTv);
            adsTitleTv.setVisibility(View.VISIBLE);
            if (adsSource.equals("blocking")) {
                adsTitleTv.setText(R.string.you_can_use_one_block_for_free);
            } else {
                adsTitleTv.setText(R.string.free_access);
            }
        } else {
            findViewById(R.id.localTrialEndedViewsLl).setVisibility(View.GONE);
        }
    }

    /**
     * Keys with no case here, such as app_limit_block or app_challenges, keep whatever image the
     * layout defines.
     */
    private void setFeatureImage() {
        switch (adsSource) {
            case "session_notification":
                featureImage.setImageResource(R.drawable.onboarding_notification_continous);
                break;
            case "live_tracking":
                featureImage.setImageResource(R.drawable.tracking_video);
                break;
            case "app_notification":
                featureImage.setImageResource(R.drawable.notifications_onboarding_app_limit);
                break;
            case "blocking":
                featureImage.setImageResource(R.drawable.phone_blocking_bottomsheet);
                break;
            case "work_mode":
                featureImage.setImageResource(R.drawable.work_mode_png);
                break;
        }

    }

    private void setAdClickListeners() {
        adBRow.setOnClickListener(adClickListener);
        adCRow.setOnClickListener(adClickListener);
        adARow.setOnClickListener(adClickListener);
        watchAdsButton.setOnClickListener(adClickListener);
    }

    /**
     * The card is keyed by today's date in dashed form. When addCard2 reports that it added the
     * card, the purchase button is hidden.
     */
    private void hidePurchaseIfPromoted() {
        PromotionAvailableCard promotionCard = new PromotionAvailableCard(this, DateHelper.dayMonthYearDashed.format(new Date()));
        boolean isPromotionCardAdded = promotionCard.addCard2(promotionParentLayout, false);
        if (isPromotionCardAdded) purchaseButton.setVisibility(View.GONE);
    }

    private void initAdViews() {
        adARow = findViewById(R.id.adARl);
        adBRow = findViewById(R.id.adBRl);
        adCRow = findViewById(R.id.adCRl);

        doneIconA = findViewById(R.id.doneIvA);
        doneIconB = findViewById(R.id.doneIvB);
        doneIconC = findViewById(R.id.doneIvC);

        // The instruction text must already be bound here, because the "@" in it is replaced with
        // this count.
        AdRewardSource adSource = AdRewardSource.fromKey(adsSource);
        rewardCount = adSource.getCount();
        // Replaces the "@" placeholder with the number of ads to watch
        instructionsText.setText(instructionsText.getText().toString().replace("@", "" + rewardCount));
        if (adsSource.equals("blocking")) {
            titleView.setText(R.string.you_can_use_one_block_for_free);
        }else {
            titleView.setText(R.string.free_access);
        }


        // Row C always stays. Example: a count of 1 shows only C, 2 shows B and C, and 3 shows all
        // three rows.
        if (rewardCount == 1) {
            adARow.setVisibility(View.GONE);
            adBRow.setVisibility(View.GONE);
        } else if (rewardCount == 2) {
            adARow.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watch_ads_reward_activity);
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.VIEW_UNLOCK_ACTIVITY, this);

        TextView timeTextview = findViewById(R.id.sectionTv);
        timeTextview.setText(R.string.unlock_it);
        ImageView toolbarIcon = findViewById(R.id.toolbarIcon);
        toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Assigned before updateTrialEndedViews, which reads it at the end of onCreate.
        adsSettings = new AdConsentChecker(this);
        watchAdsButtonsParent = findViewById(R.id.watchAdsBtnsRlParent);
        promotionParentLayout = findViewById(R.id.promotionParentLl);
        titleView = findViewById(R.id.titleTv);
        adErrorText = findViewById(R.id.adErrorTv);

        instructionsText = findViewById(R.id.instructionsIv);
        buyCardView = findViewById(R.id.buyLayout);
        purchaseButton = findViewById(R.id.purchaseBtn);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent billingIntent = new Intent(WatchAdsRewardActivity.this, PurchaseActivity.class);
                startActivity(billingIntent);
            }
        });
        featureImage = findViewById(R.id.featureIv);
        progressBar = findViewById(R.id.pb);
        watchAdsButton = findViewById(R.id.watchAdsBtn);


        // Without extras, adsSource stays null.
        if (getIntent().getExtras() != null) {
            adsSource = getIntent().getExtras().getString(ADS_BUNDLE_KEY);
        }


        // These steps need the views found above, and all but setAdClickListeners also need
        // adsSource to be read first.
        initAdViews();
        hidePurchaseIfPromoted();
        setAdClickListeners();
        setFeatureImage();
        updateTrialEndedViews();
    }

    /**
     * All three visibility overrides delegate to ViewVisibility with this activity.
     */
    @Override
    public void visible(View v) {
        ViewVisibility.show(this, v);
    }

    @Override
    public void gone(View v) {
        ViewVisibility.hide(this, v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }
}
