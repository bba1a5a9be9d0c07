/*
 * Routes a pause or unpause request for one of three block kinds, chosen by a string feature key,
 * either to that kind's updateIsPaused with the writable database or to the rewarded-ads screen.
 * Both database handles are fetched from AppTimerDbHelper once, at construction. The allowance
 * entry is read from sessionStore on each call, so an allowance granted after construction is
 * still seen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;

import app.ads.AdConsentChecker;
import app.cards.FeatureAccess;
import database.AppTimerDbHelper;

/**
 * Pausing or unpausing a block is written only when hasAccess() is true or sessionStore holds a
 * one-off allowance for this exact block. Otherwise the user is sent to the reward activity and
 * nothing is written.
 */
public class BlockFeatureToggler {
    Context context;
    AdConsentChecker blockManager;
    AllowedBlockStore sessionStore;
    SQLiteDatabase readableDb;
    SQLiteDatabase writableDb;
    FeatureAccess premiumChecker;

    public BlockFeatureToggler(Context context, AdConsentChecker blockManager, AllowedBlockStore sessionStore, FeatureAccess premiumChecker) {
        this.context = context;
        this.blockManager = blockManager;
        this.sessionStore = sessionStore;
        this.premiumChecker = premiumChecker;
        readableDb = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        writableDb = AppTimerDbHelper.getInstance(context).getWritableDatabase();
    }

    public void updatePausedState(int featureId, boolean isPaused, String feature) {
        // The allowance is read at call time. A stored allowance therefore only helps the block
        // whose id and key it names.
        int previouslyAllowedId = sessionStore.getEntry().getBlockId();
        String previouslyAllowedFeature = sessionStore.getEntry().getFeature();
        // A key that matches none of the three cases writes nothing and opens nothing. A null key
        // throws NullPointerException, as any switch on a String does.
        switch (feature) {
            case "block_feature_timelimit":
                // && binds tighter than ||, so the allowance is checked only when hasAccess() is
                // false. Both key and id must then match: an allowance for interval block 7 does
                // not unpause time-limit block 7.
                if (premiumChecker.hasAccess() || previouslyAllowedFeature.equals("block_feature_timelimit") && previouslyAllowedId == featureId) {
                    AppLimitBlock.updateIsPaused(featureId, isPaused, writableDb);
                } else {
                    startRewardActivity();
                }
                break;
            case "block_feature_interval":
                if (premiumChecker.hasAccess() || previouslyAllowedFeature.equals("block_feature_interval") && previouslyAllowedId == featureId) {
                    AppSessionBlock.updateIsPaused(featureId, isPaused, writableDb);
                } else {
                    startRewardActivity();
                }
                break;
            case "block_feature_schedule":
                if (premiumChecker.hasAccess() || previouslyAllowedFeature.equals("block_feature_schedule") && previouslyAllowedId == featureId) {
                    AppBlockingProfile.updateIsPaused(featureId, isPaused, writableDb);
                } else {
                    startRewardActivity();
                }
                break;
        }
    }


    /**
     * Opens the reward screen instead of writing. The pause state stays as it was, so the change
     * only lands if updatePausedState is called again once access or a matching allowance exists.
     */
    private void startRewardActivity() {
        Intent intent = new Intent(context, WatchAdsRewardActivity.class);
        intent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "blocking");

        this.context.startActivity(intent);
    }
}
