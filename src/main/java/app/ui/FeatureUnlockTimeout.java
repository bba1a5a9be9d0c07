/*
 * Tracks a reward-unlocked feature's expiry for one key, reading the stored timestamp once at
 * construction. isUnlocked recomputes remaining time against the clock, and getRemaining returns
 * the last computed value.
 */
package app.ui;

import android.content.Context;

import app.blocking.AdRewardFeaturesTable;

public class FeatureUnlockTimeout {

    String tag = "FeatureUnlockedTimeoutHelper, ";

    String key;
    long endTime = 0;
    long remaining = 0;

    Context context;

    public FeatureUnlockTimeout(Context context, String key) {
        this.context = context;
        this.key = key;

        endTime = AdRewardFeaturesTable.getExpiresTimestamp(key, context);
        updateRemaining();
    }

    private boolean updateRemaining() {
        // An endTime of 0 means no expiry was stored. On false, remaining keeps its previous
        // value.
        if (endTime > 0 && System.currentTimeMillis() <= endTime) {
            remaining = endTime - System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    public long getRemaining() {
        return remaining;
    }

    public boolean isUnlocked() {
        return updateRemaining();
    }

}
