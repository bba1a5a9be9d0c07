/*
 * Shows six checkboxes, one per session length from ten minutes to an hour, whose states are read
 * from and written to a FeatureSettings object, plus a try button that fires a sample long-session
 * notification. UnlockableFeatureCard supplies featureAccess, callback, timer and checkedListener,
 * and updateFeatureState chooses among the membership, unlocked and locked displays. addToLayout
 * inflates the views once and runs updateUi, which loads the stored states before attaching the
 * saving listeners. updateSettings and rebind repeat that cycle with fresh access state, and each
 * checkbox change writes its own field and calls callback.onSettingsSaved.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.model.FeatureSettings;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.blocking.PremiumFeaturesFragment;
import app.helpers.Logger;
import app.ui.NotificationHelper;

public class SessionNotificationCard extends UnlockableFeatureCard {

    /**
     * Prefix added to this card's Logger messages.
     */
    String logTag = "SessionNotificationSettingCard, ";
    ImageButton tryButton;
    CheckBox tenMinCheck;
    CheckBox twentyMinCheck;
    CheckBox thirtyMinCheck;
    CheckBox fortyMinCheck;
    CheckBox fiftyMinCheck;
    CheckBox sixtyMinCheck;

    AdConsentChecker userInfo;
    Context context5;
    FeatureSettings featureSettings;

    /**
     * The key "session_notification" passed to super must match the one used for FeatureAccess in
     * rebind and for the reward extra in onUnlockClicked.
     */
    public SessionNotificationCard(Context context, AdConsentChecker googleMobileAnalyticsUser, FeatureSettings fs, PremiumFeaturesFragment.FeatureCallbacks callback) {
        super(context, "session_notification", googleMobileAnalyticsUser, callback);
        context5 = context;
        userInfo = googleMobileAnalyticsUser;
        featureSettings = fs;
    }

    private void refresh() {
        updateFeatureState();
    }

    /**
     * Membership comes before a timed unlock, as on the other feature cards. Without either, the
     * boxes are dimmed and a tap on one only requests an unlock, replacing the saving listeners.
     */
    private void updateFeatureState() {
        if (featureAccess.isMembershipActive() || userInfo.isSubscribed()) {
            showNoMembership();
        } else if (featureAccess.isFlagSet()) {
            showUnlockedState();
        } else {
            showLockedState();
            for (CheckBox box : new CheckBox[]{tenMinCheck, twentyMinCheck, thirtyMinCheck, fortyMinCheck, fiftyMinCheck, sixtyMinCheck}) {
                // This dimming is undone only by resetCheckboxes.
                box.setAlpha(0.4f);
                box.setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    /**
     * Boxes are loaded while no saving listener is attached, either on the first bind or after
     * resetCheckboxes, so loading stored values does not write them back or call onSettingsSaved.
     * refresh runs last because the locked branch replaces the listeners just attached.
     */
    private void updateUi() {
        updateCheckboxes();
        setListeners();
        refresh();
    }

    /**
     * setChecked fires any attached listener, so callers clear the listeners before this runs.
     */
    private void updateCheckboxes() {
        if (featureSettings.isSessionNotification10Min()) {
            tenMinCheck.setChecked(true);
        } else {
            tenMinCheck.setChecked(false);
        }
        if (featureSettings.isSessionNotification20Min()) {
            twentyMinCheck.setChecked(true);
        } else {
            twentyMinCheck.setChecked(false);
        }
        if (featureSettings.isSessionNotification30Min()) {
            thirtyMinCheck.setChecked(true);
        } else {
            thirtyMinCheck.setChecked(false);
        }
        if (featureSettings.isSessionNotification40Min()) {
            fortyMinCheck.setChecked(true);
        } else {
            fortyMinCheck.setChecked(false);
        }
        if (featureSettings.isSessionNotification50Min()) {
            fiftyMinCheck.setChecked(true);
        } else {
            fiftyMinCheck.setChecked(false);
        }
        if (featureSettings.isSessionNotification1hour()) {
            sixtyMinCheck.setChecked(true);
        } else {
            sixtyMinCheck.setChecked(false);
        }
    }

    /**
     * Listeners are cleared before unchecking. Otherwise each setChecked(false) would store false
     * into featureSettings and call onSettingsSaved.
     */
    private void resetCheckboxes() {
        tenMinCheck.setOnCheckedChangeListener(null);
        twentyMinCheck.setOnCheckedChangeListener(null);
        thirtyMinCheck.setOnCheckedChangeListener(null);
        fortyMinCheck.setOnCheckedChangeListener(null);
        fiftyMinCheck.setOnCheckedChangeListener(null);
        sixtyMinCheck.setOnCheckedChangeListener(null);
        tenMinCheck.setChecked(false);
        twentyMinCheck.setChecked(false);
        thirtyMinCheck.setChecked(false);
        fortyMinCheck.setChecked(false);
        fiftyMinCheck.setChecked(false);
        sixtyMinCheck.setChecked(false);
        tenMinCheck.setAlpha(1.0f);
        twentyMinCheck.setAlpha(1.0f);
        thirtyMinCheck.setAlpha(1.0f);
        fortyMinCheck.setAlpha(1.0f);
        fiftyMinCheck.setAlpha(1.0f);
        sixtyMinCheck.setAlpha(1.0f);
    }

    /**
     * Each listener reads the featureSettings field at the moment of the change, so after
     * updateSettings it writes into the new object.
     */
    private void setListeners() {
        Logger.logDebug(logTag + "setListeners()");
        tenMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification10Min(isChecked);
                callback.onSettingsSaved();
            }
        });
        twentyMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification20Min(isChecked);
                callback.onSettingsSaved();
            }
        });
        thirtyMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification30Min(isChecked);
                callback.onSettingsSaved();
            }
        });
        fortyMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification40Min(isChecked);
                callback.onSettingsSaved();
            }
        });
        fiftyMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification50Min(isChecked);
                callback.onSettingsSaved();
            }
        });
        sixtyMinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                featureSettings.setSessionNotification1hour(isChecked);
                callback.onSettingsSaved();
            }
        });
    }

    /**
     * After the base handling, opens the reward-ad screen tagged with this card's key.
     */
    @Override
    void onUnlockClicked() {
        super.onUnlockClicked();
        Intent intent = new Intent(context5, WatchAdsRewardActivity.class);
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "session_notification");
        context5.startActivity(intent);
    }

    /**
     * All seven views must be looked up before updateUi runs, because it touches every checkbox;
     * the view is added to the host and bound before that.
     */
    public void addToLayout(LinearLayout layout) {
        View contentView = View.inflate(context5, R.layout.session_notification_settings, null);
        tryButton = contentView.findViewById(R.id.tryBtn);
        tenMinCheck = contentView.findViewById(R.id.tenMinCheckbox);
        twentyMinCheck = contentView.findViewById(R.id.twentyMinCheckbox);
        thirtyMinCheck = contentView.findViewById(R.id.thirtyMinCheckbox);
        fortyMinCheck = contentView.findViewById(R.id.fortyMinCheckbox);
        fiftyMinCheck = contentView.findViewById(R.id.fiftyMinCheckbox);
        sixtyMinCheck = contentView.findViewById(R.id.sixtyMinCheckbox);
        int topMargin = (int) context5.getResources().getDimension(R.dimen.top_margin_small_stats_card);
        int horizontalMargin = (int) context5.getResources().getDimension(R.dimen.margin_premium_feature_card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
        contentView.setLayoutParams(params);
        layout.addView(contentView);
        bindViews(contentView);
        updateUi();
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.PRESSED_TRY_SESSION, context5);
                // Fires a sample notification with fixed arguments so the user can see the
                // reminder without a real session.
                NotificationHelper.showLongSessionNotification(context5, 20L, true);
            }
        });
    }

    /**
     * Swaps in the new settings object, then rebuilds the display from it through rebind.
     */
    public void updateSettings(FeatureSettings settings) {
        this.featureSettings = settings;
        rebind();
    }

    /**
     * Cancels the base class's timer, rebuilds FeatureAccess so the lock state is read again,
     * clears listeners, checks and dimming, and then reloads everything through updateUi.
     */
    public void rebind() {
        CountDownTimer runningTimer = timer;
        if (runningTimer != null) {
            runningTimer.cancel();
        }
        featureAccess = new FeatureAccess(userInfo, context5, "session_notification");
        resetCheckboxes();
        updateUi();
    }

}
