/*
 * Base for cards whose feature can be locked or temporarily unlocked. bindViews must run before
 * the show methods, which use the lock icon, text and layout it finds. Turning a bound checkbox or
 * switch on is reverted straight away and becomes an unlock request logged through Analytics. The
 * unlocked state counts down the remaining time each second and asks the callback to refresh when
 * the timer ends.
 */
package app.cards;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;

import app.blocking.PremiumFeaturesFragment;
import app.ads.AdConsentChecker;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.analytics.Analytics;

public abstract class UnlockableFeatureCard {

    String tag = "UnlockableFeatureCard, ";
    Context context;
    FeatureAccess featureAccess;
    PremiumFeaturesFragment.FeatureCallbacks callback;
    /**
     * Used to check the subscription in showUnlockedState and passed to FeatureAccess.
     */
    AdConsentChecker settings;

    LinearLayout unlockedLayout;
    CountDownTimer timer;
    ImageView lockIcon;
    TextView timeLeftText;
    /**
     * Shared by the locked and unlocked states, so tapping the layout in either state requests an
     * unlock.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onUnlockClicked();
        }
    };

    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            Logger.logDebug(tag + "onCheckedChanged()");
            uncheckBox((CheckBox) buttonView);
        }
    };

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Only the on position triggers an unlock request; switching off calls the onDisabled
            // hook.
            if(isChecked) {
                Logger.logDebug(tag + "onCheckedChanged()");
                uncheckSwitch((SwitchCompat) buttonView);
            } else {
                onDisabled();
            }
        }
    };

    public UnlockableFeatureCard(Context context, String onOffState, AdConsentChecker settings,
                                 PremiumFeaturesFragment.FeatureCallbacks callback) {

        this.context = context;
        this.callback = callback;
        this.settings = settings;
        // onOffState is used as FeatureAccess's mode, so "work_mode" always grants access.
        featureAccess = new FeatureAccess(settings, context, onOffState);
    }

    private void uncheckSwitch(SwitchCompat buttonView) {

        // With switchListener still attached, this change fires it again with false, which calls
        // onDisabled before the unlock request.
        buttonView.setChecked(false);
        onUnlockClicked();
    }

    /**
     * Does nothing here; subclasses can react when their switch is turned off.
     */
    public void onDisabled() {
        // override if needed
    }

    private void uncheckBox(CheckBox buttonView) {
        // The listener is detached while unchecking, so the revert does not fire it again and
        // request a second unlock.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(false);
        buttonView.setOnCheckedChangeListener(checkedListener);
        onUnlockClicked();
    }

    void showUnlockedState() {

        // For subscribers the whole unlock row is hidden and no timer is started.
        if(settings.isSubscribed()) {
            // no longer relevant as subscribed
            unlockedLayout.setVisibility(View.GONE);
        } else {
            lockIcon.setVisibility(View.VISIBLE);
            lockIcon.setBackgroundResource(R.drawable.green_oval);
            lockIcon.setImageResource(R.drawable.baseline_lock_open_white_24);
            unlockedLayout.setOnClickListener(clickListener);
            // Each call creates and starts a new timer and stores it in the timer field.
            startTimer();
        }
    }

    void showNoMembership() {

        Logger.logDebug(tag + "noMembershipUI()");

        unlockedLayout.setVisibility(View.GONE);
    }

    void showLockedState() {
        lockIcon.setVisibility(View.VISIBLE);
        unlockedLayout.setOnClickListener(clickListener);
        lockIcon.setImageResource(R.drawable.ic_lock_outline_white_24dp);
        lockIcon.setBackgroundResource(R.drawable.deep_orange_oval);
        timeLeftText.setText(context.getString(R.string.unlock_it));
    }

    void bindViews(View root) {
        unlockedLayout = root.findViewById(R.id.unlockedTimeLeftLl);
        timeLeftText = root.findViewById(R.id.timeLeftTv);
        lockIcon = root.findViewById(R.id.lockedIconIv);
    }

    void startTimer() {

        // Counts down from getRemainingSeconds() with a tick every 1000 ms; each tick divides the
        // milliseconds left by 1000 for display, so 90500 ms shows as 90 seconds.
        timer = new CountDownTimer(featureAccess.getRemainingSeconds(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftText.setText(context.getString(R.string.unlocked) + context.getString(R.string.space) + TimeFormatter.formatSecondsFull(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The callback may be null, in which case the timer just stops.
                if(callback != null) {
                    callback.onActivityRefresh();
                }
            }
        }.start();
    }

    void onUnlockClicked() {
        Analytics.requestUnlock();
    }

}
