/*
 * Builds the work mode card with start, history and try controls. addWorkModeCard inflates and
 * adds the view and binds the inherited views, then initCard attaches the click listeners and
 * picks a state from featureAccess; the try listener is set last and no state method touches it.
 * Start and try need overlay permission, then send the activity to the back and ask the service to
 * begin work mode or its trial, so the context must be a ReadingsListActivity.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.WorkModeHistoryActivity;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import app.ads.AdConsentChecker;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;
import app.blocking.PremiumFeaturesFragment;
import app.ui.PermissionUtils;

public class WorkModeCard extends UnlockableFeatureCard {
    LinearLayout historyLayout;
    ImageButton tryButton;
    LinearLayout startLayout;
    Context context6;
    AdConsentChecker dataSource;
    PremiumFeaturesFragment.ServiceProvider cardCallbacks;

    public WorkModeCard(Context context6, AdConsentChecker dataSource, PremiumFeaturesFragment.ServiceProvider cardCallbacks, PremiumFeaturesFragment.FeatureCallbacks callbacks) {
        super(context6, "work_mode", dataSource, callbacks);
        this.context6 = context6;
        this.dataSource = dataSource;
        this.cardCallbacks = cardCallbacks;
    }

    /**
     * Membership or subscription is checked first, then the unlock flag, and anything else is
     * locked.
     */
    private void updateCardState() {
        if(featureAccess.isMembershipActive() || featureAccess.isSubscribed()) {
            showNoMembership();
        } else if(featureAccess.isFlagSet()) {
            showUnlockedState();
        } else {
            showLockedState();
        }
    }

    private void initCard() {
        // Listeners are set before the state is chosen so showLockedState can replace the start
        // listener with the unlock action.
        setupClickListeners();
        updateCardState();
    }

    private void setupClickListeners() {
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasOverlayPermission(context6)) {
                    PermissionUtils.openOverlaySettings((FragmentActivity) context6);
                } else {
                    ((ReadingsListActivity) context6).moveTaskToBack(true);
                    cardCallbacks.getService().startWorkMode();
                }
            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context6.startActivity(new Intent(context6, WorkModeHistoryActivity.class));
            }
        });
    }

    @Override
    void showLockedState() {
        super.showLockedState();
        // In the locked state start and history are dimmed and start opens the reward flow
        // instead; history keeps its listener and still opens the history screen.
        startLayout.setAlpha(0.4f);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUnlockClicked();
            }
        });
        historyLayout.setAlpha(0.4f);
    }

    @Override
    void onUnlockClicked() {
        super.onUnlockClicked();
        Intent intent = new Intent(context6, WatchAdsRewardActivity.class);
        // Uses the same work_mode key passed to the superclass.
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "work_mode");
        context6.startActivity(intent);
    }

    public void addWorkModeCard(LinearLayout cardParentLayout) {
        View cardView = View.inflate(context6, R.layout.work_mode_setting_card, null);
        tryButton = cardView.findViewById(R.id.tryBtn);
        startLayout = cardView.findViewById(R.id.startBt);
        historyLayout = cardView.findViewById(R.id.historyBtn);
        int topMargin = (int) context6.getResources().getDimension(R.dimen.top_margin_small_stats_card);
        int d = (int) context6.getResources().getDimension(R.dimen.margin_premium_feature_card);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(d,topMargin,d,0);
        cardView.setLayoutParams(layoutParams);
        cardParentLayout.addView(cardView);
        bindViews(cardView);
        initCard();
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_TRY_WORK, context6);
                // The permission flow is reported on every press, even when permission is already
                // granted.
                Analytics.onPermissionFlowStarted();
               if (!PermissionUtils.hasOverlayPermission(context6)) {
                    PermissionUtils.openOverlaySettings((FragmentActivity) context6);
                } else {
                    ((ReadingsListActivity) context6).moveTaskToBack(true);
                    cardCallbacks.getService().startWorkModeTrial();
                }
            }
        });
    }
}
