/*
 * Builds the live tracking settings card: a switch that turns the floating indicator on or off, a
 * try button that starts a timed indicator trial and a settings button that opens the indicator
 * customization screen. addCard inflates and adds the view and reads the stored indicator setting,
 * then initCard syncs the switch, attaches its listener and picks a state from the inherited
 * featureAccess. The switch saves the setting through IndicatorSettings and drives the service
 * returned by the ServiceProvider, which is null-checked before most uses. Paths that open overlay
 * settings cast the context to FragmentActivity, so the card must be created with one.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.app.floatingapptimer.com.CustomizeIndicatorActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.model.IndicatorSettings;

import app.ads.AdConsentChecker;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvents;
import app.blocking.PremiumFeaturesFragment;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.ui.PermissionUtils;
import database.AppTimerDbHelper;

public class LiveTrackingCard extends UnlockableFeatureCard {
    /**
     * Built only in showLockedState; the try button hands it to the service's trial, and its
     * onStop puts the card back into the locked state.
     */
    SessionListener sessionListener;
    SwitchCompat enableSwitch;
    LinearLayout settingsButton;
    Context context7;
    boolean indicatorEnabled;
    /**
     * Set in addCard when the service reports remaining trial time; while true the switch only
     * records its checked state and neither saves it nor touches the indicator.
     */
    boolean suppressChanges = false;
    IndicatorSettings indicatorSettings;
    ImageButton tryButton;
    AdConsentChecker dataSource;
    PremiumFeaturesFragment.ServiceProvider cardCallbacks;
    DialogHelper dialogHelper;

    public LiveTrackingCard(Context context7, AdConsentChecker dataSource, PremiumFeaturesFragment.ServiceProvider cardCallbacks, PremiumFeaturesFragment.FeatureCallbacks callbacks) {
        super(context7, "live_tracking", dataSource, callbacks);
        this.context7 = context7;
        this.dataSource = dataSource;
        this.cardCallbacks = cardCallbacks;
    }

    /**
     * The first match wins: an active membership or subscription shows the no-membership view, a
     * set unlock flag shows the unlocked view, and anything else shows the locked view.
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
        // syncSwitch runs before setListeners, so applying the stored value does not fire the
        // listener and write it back.
        syncSwitch();
        setListeners();
        updateCardState();
    }

    private void syncSwitch() {
        enableSwitch.setChecked(indicatorEnabled);
    }

    private void setListeners() {
        Logger.logDebug(context + "setListeners()");
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                indicatorEnabled = checked;
                if (!suppressChanges) {
                    SQLiteDatabase db = AppTimerDbHelper.getInstance(context7).getReadableDatabase();
                    IndicatorSettings.saveIndicatorEnabled(db, checked);
                    if (checked) {
                        if (!PermissionUtils.hasOverlayPermission(context7)) {
                            enableSwitch.setChecked(false);
                            dialogHelper.showPermissionDialog(new Runnable() {
                                @Override
                                public void run() {
                                    Analytics.onPermissionFlowStarted();
                                    PermissionUtils.openOverlaySettings((FragmentActivity) context7);
                                }
                            });
                        } else {
                            if(cardCallbacks.getService() != null) {
                                cardCallbacks.getService().removeIndicator();
                                cardCallbacks.getService().showIndicator();
                            }
                        }
                    } else {
                        if(cardCallbacks.getService() != null)
                            cardCallbacks.getService().removeIndicator();
                    }
                }
            }
        });
    }

    @Override
    void showNoMembership() {
        // In the no-membership state the try button is hidden.
        super.showNoMembership();
        tryButton.setVisibility(View.GONE);
    }

    @Override
    void showLockedState() {
        // Dims the switch and gives it the inherited switchListener in place of the saving
        // listener.
        super.showLockedState();
        enableSwitch.setAlpha(0.6f);
        enableSwitch.setOnCheckedChangeListener(switchListener);
        sessionListener = new SessionListener() {
            @Override
            public void onStop() {
                showLockedState();
            }

            @Override
            public void onTick(long millis) {
            }
        };
        // During addCard this listener is replaced right after initCard; it applies again when a
        // trial's onStop calls showLockedState.
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_TRY_ACTIVE, context7);
                if(!PermissionUtils.hasOverlayPermission(context7)) {
                    Analytics.onPermissionFlowStarted();
                    PermissionUtils.openOverlaySettings((FragmentActivity) context7);
                } else {
                    if(cardCallbacks.getService() != null)
                        cardCallbacks.getService().startIndicatorTrial(sessionListener);
                }
            }
        });
    }

    @Override
    public void onDisabled() {
        // Disabling the feature stores the indicator as off and removes any indicator the service
        // is showing.
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context7).getReadableDatabase();
        IndicatorSettings.saveIndicatorEnabled(db, false);
        if(cardCallbacks.getService() != null)
            cardCallbacks.getService().removeIndicator();
    }

    @Override
    void onUnlockClicked() {
        super.onUnlockClicked();
        // The extra uses the same feature key passed to the superclass.
        Intent intent = new Intent(context7, WatchAdsRewardActivity.class);
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "live_tracking");
        context7.startActivity(intent);
    }

    /**
     * dialogHelper is created first because the switch and try listeners use it. Settings are read
     * before initCard so the switch starts from the stored value.
     */
    public void addCard(LinearLayout cardParentLayout) {
        dialogHelper = new DialogHelper(context7);
        View cardView = View.inflate(context7, R.layout.live_tracking_feature_setting, null);
        tryButton = cardView.findViewById(R.id.tryBtn);
        enableSwitch = cardView.findViewById(R.id.switchA);
        settingsButton = cardView.findViewById(R.id.settingsBtn);
        // A trial already running on the service puts the card into suppressed mode before the
        // switch listener is attached.
        if (cardCallbacks != null) {
            if(cardCallbacks.getService() != null) {
                if (cardCallbacks.getService().getIndicatorTrialTime() > 0) {
                    suppressChanges = true;
                }
            }
        }
        indicatorSettings = IndicatorSettings.getIndicatorSettings(AppTimerDbHelper.getInstance(context7).getReadableDatabase(), context7);
        indicatorEnabled = indicatorSettings.isIndicatorEnabled();
        Logger.logDebug("saveIndicatorEnabled, enabledIndicator: "+indicatorEnabled);
        // Margins: the premium card margin on both sides, the small stats top margin above and
        // none below.
        int topMargin = (int) context7.getResources().getDimension(R.dimen.top_margin_small_stats_card);
        int d = (int) context7.getResources().getDimension(R.dimen.margin_premium_feature_card);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(d,topMargin,d,0);
        cardView.setLayoutParams(layoutParams);
        cardParentLayout.addView(cardView);
        // Inherited views are bound after the card is in its parent and before initCard picks a
        // state.
        bindViews(cardView);
        initCard();
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           // Without overlay permission the dialog offers the settings screen; otherwise a trial
           // starts with the sessionListener set in showLockedState. The press is logged in both
           // cases.
           if(!PermissionUtils.hasOverlayPermission(context7)) {
                    dialogHelper.showPermissionDialog(new Runnable() {
                        @Override
                        public void run() {
                            Analytics.onPermissionFlowStarted();
                            PermissionUtils.openOverlaySettings((FragmentActivity) context7);
                        }
                    });
                } else {
               if (cardCallbacks != null) {
                    cardCallbacks.getService().startIndicatorTrial(sessionListener);
                }
           }
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_TRY_SESSION, context7);
            }
        });
        // The indicator is paused and floating views are removed before the customization screen
        // opens.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cardCallbacks.getService() != null) {
                    cardCallbacks.getService().pauseIndicator();
                    cardCallbacks.getService().removeFloatingViews();
                }
                context7.startActivity(new Intent(context7, CustomizeIndicatorActivity.class));
            }
        });
    }

    /**
     * Callback for an indicator trial; this card's implementation ignores onTick and relocks
     * itself in onStop.
     */
    public interface SessionListener {
        void onTick(long seconds);

        void onStop();
    }
}
