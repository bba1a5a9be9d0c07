/*
 * addToLayout inflates the six-checkbox view, adds it with margins to the given layout and lets
 * the base card bind its views; bindState then loads each box from featureSettings and picks a
 * state. bindState always clears the listeners before setting values, so loading never saves. Only
 * afterwards does it attach saving listeners, for a member or a set unlock flag, or the base
 * card's checkedListener when locked. updateSettings repeats this for a new settings object after
 * cancelling the inherited timer and rebuilding FeatureAccess. addToLayout must run first, because
 * the checkbox fields stay null until it does.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.model.FeatureSettings;

import app.ads.AdConsentChecker;
import app.blocking.PremiumFeaturesFragment;

/**
 * Settings card for the app-usage notifications: six checkboxes for the 10 to 60 minute marks of an
 * app's daily total, the marks AppUsageNotifier checks. It is the "app_notification" feature, so
 * the boxes work only with access; without it a tap asks for an unlock.
 */
public class LimitCard extends UnlockableFeatureCard {

    CheckBox tenMinCheck;
    CheckBox twentyMinCheck;
    CheckBox thirtyMinCheck;
    CheckBox fortyMinCheck;
    CheckBox fiftyMinCheck;
    CheckBox sixtyMinCheck;

    AdConsentChecker userInfo;
    FeatureSettings featureSettings;

    public LimitCard(Context context, AdConsentChecker settings, FeatureSettings featureSettings,
                     PremiumFeaturesFragment.FeatureCallbacks callback) {
        // The feature key "app_notification" is the same value onUnlockClicked sends as its extra,
        // so both name one feature.
        super(context, "app_notification", settings, callback);
        this.userInfo = settings;
        this.featureSettings = featureSettings;
    }

    /**
     * Builds a new array on each call, in 10, 20, 30, 40, 50 and 60 minute order, from the fields
     * as they are now; before addToLayout all six are null.
     */
    private CheckBox[] checkboxes() {
        return new CheckBox[]{tenMinCheck, twentyMinCheck, thirtyMinCheck, fortyMinCheck, fiftyMinCheck, sixtyMinCheck};
    }

    /**
     * Boxes are set from featureSettings with their listeners off, so nothing is saved back.
     */
    private void updateCheckboxes() {
        for (CheckBox box : checkboxes()) {
            // Listeners are removed before setChecked so that loading values never writes back or
            // saves. Alpha is reset so that boxes dimmed by an earlier locked bind return to full.
            box.setOnCheckedChangeListener(null);
            box.setAlpha(1.0f);
        }
        tenMinCheck.setChecked(featureSettings.isAppUsageNotification10Min());
        twentyMinCheck.setChecked(featureSettings.isAppUsageNotification20Min());
        thirtyMinCheck.setChecked(featureSettings.isAppUsageNotification30Min());
        fortyMinCheck.setChecked(featureSettings.isAppUsageNotification40Min());
        fiftyMinCheck.setChecked(featureSettings.isAppUsageNotification50Min());
        sixtyMinCheck.setChecked(featureSettings.isAppUsageNotification1Hour());
    }

    /**
     * Each change writes to the current featureSettings and asks the host to save.
     */
    private void setSavingListeners() {
        // The lambdas read the featureSettings field when they run, so after updateSettings they
        // write into the new object. callback.onSettingsSaved follows every single change.
        tenMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification10Min(checked);
            callback.onSettingsSaved();
        });
        twentyMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification20Min(checked);
            callback.onSettingsSaved();
        });
        thirtyMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification30Min(checked);
            callback.onSettingsSaved();
        });
        fortyMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification40Min(checked);
            callback.onSettingsSaved();
        });
        fiftyMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification50Min(checked);
            callback.onSettingsSaved();
        });
        sixtyMinCheck.setOnCheckedChangeListener((b, checked) -> {
            featureSettings.setAppUsageNotification1Hour(checked);
            callback.onSettingsSaved();
        });
    }

    /**
     * Membership comes before a timed unlock, as on the other feature cards. Locked boxes are
     * dimmed and only request an unlock.
     */
    private void bindState() {
        updateCheckboxes();
        // There are three states, checked in order. A member by either check gets showNoMembership
        // with saving boxes. Otherwise a set unlock flag on featureAccess gets the unlocked state
        // with saving boxes. Otherwise the card is locked.
        if (featureAccess.isMembershipActive() || userInfo.isSubscribed()) {
            showNoMembership();
            setSavingListeners();
        } else if (featureAccess.isFlagSet()) {
            showUnlockedState();
            setSavingListeners();
        } else {
            showLockedState();
            for (CheckBox box : checkboxes()) {
                // Locked boxes are dimmed to 40% and get the base card's checkedListener instead
                // of a saving listener.
                box.setAlpha(0.4f);
                box.setOnCheckedChangeListener(checkedListener);
            }
        }
    }

    @Override
    void onUnlockClicked() {
        // The base card's unlock step runs first, then the reward screen opens for this feature.
        super.onUnlockClicked();
        Intent intent = new Intent(context, WatchAdsRewardActivity.class);
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "app_notification");
        context.startActivity(intent);
    }

    public void addToLayout(LinearLayout layout) {
        View contentView = View.inflate(context, R.layout.app_usage_notification_settings, null);
        tenMinCheck = contentView.findViewById(R.id.tenMinCheckbox);
        twentyMinCheck = contentView.findViewById(R.id.twentyMinCheckbox);
        thirtyMinCheck = contentView.findViewById(R.id.thirtyMinCheckbox);
        fortyMinCheck = contentView.findViewById(R.id.fortyMinCheckbox);
        fiftyMinCheck = contentView.findViewById(R.id.fiftyMinCheckbox);
        sixtyMinCheck = contentView.findViewById(R.id.sixtyMinCheckbox);
        // getDimension returns pixels as a float and the cast truncates, so 12.6px becomes a 12px
        // margin. The card gets no bottom margin.
        int topMargin = (int) context.getResources().getDimension(R.dimen.top_margin_small_stats_card);
        int horizontalMargin = (int) context.getResources().getDimension(R.dimen.margin_premium_feature_card);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
        contentView.setLayoutParams(params);
        layout.addView(contentView);
        // The base card binds its views from contentView before bindState chooses a state.
        bindViews(contentView);
        bindState();
    }

    /**
     * Takes the new settings object and redraws the card from it without saving.
     */
    public void updateSettings(FeatureSettings settings) {
        this.featureSettings = settings;
        // Any countdown on the inherited timer is cancelled before the state is rebuilt.
        CountDownTimer runningTimer = timer;
        if (runningTimer != null) {
            runningTimer.cancel();
        }
        // A fresh FeatureAccess for the same key replaces the old one, so bindState checks
        // membership and the unlock flag again.
        featureAccess = new FeatureAccess(userInfo, context, "app_notification");
        bindState();
    }
}
