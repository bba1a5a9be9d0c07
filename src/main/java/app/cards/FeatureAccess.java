/*
 * Decides whether a feature may be used. Access is granted when a membership is active, the
 * FeatureUnlockTimeout store for this mode reports unlocked, the user is subscribed, or the mode
 * is exactly "work_mode". hasAccess checks these in that order and stops at the first true one.
 */
package app.cards;

import android.content.Context;

import app.ads.AdConsentChecker;
import app.ui.FeatureUnlockTimeout;

public class FeatureAccess {

    AdConsentChecker settings;
    FeatureUnlockTimeout store;
    Context context;
    String mode;

    public FeatureAccess(AdConsentChecker settings, Context context, String mode) {
        this.settings = settings;
        // The store is keyed by the same mode string, so each mode has its own unlock state and
        // remaining time.
        this.store = new FeatureUnlockTimeout(context, mode);
        this.context = context;
        this.mode = mode;
    }


    private boolean isWorkMode() {

        if(mode.equals("work_mode")) {
            return true;
        }

        return false;
    }

    public boolean isSubscribed() {
        boolean subbed = settings.isSubscribed();
        return subbed;
    }

    /**
     * Passes through the store's remaining value unchanged.
     */
    public long getRemainingSeconds() {
        return store.getRemaining();
    }

    public boolean isFlagSet() {
        return store.isUnlocked();
    }

    public boolean hasAccess() {
        return isMembershipActive() || isFlagSet() || isSubscribed() || isWorkMode();
    }

    public boolean isMembershipActive() {
        return settings.isMembershipActive();
    }

}
