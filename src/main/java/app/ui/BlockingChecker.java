/*
 * Decides whether a blocking feature counts as blocked for a given block id, using a feature
 * access check, the total number of saved blocks and a single schedule entry. initBlocking, called
 * from the constructor, loads all of these once. isBlocked answers from that snapshot until
 * initBlocking is called again.
 */
package app.ui;

import android.content.Context;

import app.cards.FeatureAccess;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import database.AppTimerDbHelper;
import app.ads.AdConsentChecker;

public class BlockingChecker {
    AdConsentChecker sessionStore;

    FeatureAccess blockingManager;

    AllowedBlockStore featureSchedule;

    int blockCount;

    Context context;

    public BlockingChecker(Context context) {
        this.context = context;
        initBlocking();
    }

    /**
     * Blocked when hasAccess() is true, when no session, limit or profile blocks exist at
     * all, or when the schedule entry is for this blockerId.
     */
    public boolean isBlocked(int blockerId) {
        if (blockingManager.hasAccess()) {
            return true;
        } else if (blockCount ==0){
            return true;
        } else if (featureSchedule.getEntry().getFeature().equals("block_feature_schedule")
                && featureSchedule.getEntry().getBlockId() == blockerId) {
            return true;
        } else {
            return false;
        }
    }

    public void initBlocking() {
        sessionStore = new AdConsentChecker(context);
        blockingManager = new FeatureAccess(sessionStore,
                context, "blocking");
        featureSchedule = new AllowedBlockStore(context,
                AppTimerDbHelper.getInstance(context).getReadableDatabase());
        // Sum of the stored ids across session blocks, limit blocks and blocking profiles. Zero
        // means none of the three lists has an entry.
        blockCount = AppSessionBlock.getAllIds(context,
                AppTimerDbHelper.getInstance(context).getReadableDatabase()).size() +
                AppLimitBlock.getAllIds(context,
                        AppTimerDbHelper.getInstance(context).getReadableDatabase()).size() +
                AppBlockingProfile.getAllIds(context,
                        AppTimerDbHelper.getInstance(context).getReadableDatabase()).size();
    }
}
