/*
 * Decides whether an interval block should cover the foreground app because its latest continuous
 * session reached the block's length limit, and then shows that block. onDataUpdated drops updates
 * that cannot lead to a block and picks normal, id-restricted or grace mode from the
 * FeatureManager. It then hands over to showBlockIfShould, which walks the active blocks and calls
 * showBlock for the first one due. Each block carries a cooldown timestamp, kept on the object and
 * in the database, that brings the block back for its break duration. currentBlock and
 * currentBlockIndex, set during the walk, are what showBlock, onShown and the overridden getters
 * work on.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.block.BlockViewHelper;
import app.helpers.DateHelper;
import app.helpers.Logger;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.model.User;
import database.AppTimerDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IntervalBlockHelper extends BlockViewHelper {

    String logTag = "AppSessionBlockHelper, ";
    /**
     * Position of currentBlock in activeBlocks when it was chosen; onShown writes the new wins
     * count back at this index.
     */
    int currentBlockIndex;
    Context context;
    SQLiteDatabase database;
    String packageName;
    AppSession lastSession;
    List<AppSessionBlock> activeBlocks;
    /**
     * Packages of the active blocks, used as a quick filter in onDataUpdated and rebuilt whenever
     * activeBlocks is.
     */
    List allowedPackages;
    /**
     * Both are reset on every onDataUpdated; when matchedById is true, only the block whose id
     * equals blockId can be shown.
     */
    boolean matchedById = false;
    int blockId = 0;
    AppSessionBlock currentBlock;


    public IntervalBlockHelper(Context context, String packageName) {
        super(context, "block_feature_interval");
        this.context = context;
        this.packageName = packageName;
        activeBlocks = AppSessionBlock.getAllActiveBlocks(context, getReadableDatabase(), true);
        loadAllowedPackages();

    }


    private void loadAllowedPackages() {
        allowedPackages = new ArrayList();
        if (hasAnyActiveBlocks()) {
            for (AppSessionBlock block : activeBlocks) {
                allowedPackages.add(block.getAppPackage());
            }
        }
    }


    private void applyCooldown() {
        // Starts a new break only when none is recorded (0) or the last one has ended, so a
        // running break is not extended. Example: shown at 10:00 with a 15 minute break, at 10:20
        // the end time 10:15 is past, so the timestamp moves to 10:20.
        long lastShowThisBlockTimestamp = currentBlock.getCooldownTimestamp();
        Logger.logDebug(logTag + "applyCooldown(), lastShowThisBlockTimestamp: " + DateHelper.dayMonthYearTimeSeconds.format(lastShowThisBlockTimestamp));
        if (lastShowThisBlockTimestamp == 0 || (lastShowThisBlockTimestamp + TimeUnit.MINUTES.toMillis(currentBlock.getBreakDurationMinutes())) < System.currentTimeMillis()) {
            Logger.logDebug(logTag + "applyCooldown(), update cooldown: " + DateHelper.dayMonthYearTimeSeconds.format(System.currentTimeMillis()));
            AppSessionBlock.updateShownTimestampCooldown(getDatabase(), currentBlock.getAppPackage(), System.currentTimeMillis());
            currentBlock.setCooldownTimestamp(System.currentTimeMillis());
            // This replaces activeBlocks with fresh objects while showBlockIfShould is still
            // looping over it.
            reloadActiveBlocks();
        }
    }


    /**
     * Opens the readable database once and reuses it on later calls.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (database == null) {
            database = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        }
        return database;
    }


    private boolean hasAnyActiveBlocks() {
        if (activeBlocks.size() > 0) {
            Logger.logDebug(logTag + "hasAnyActiveBlocks(): " + true);
            return true;
        } else {
            Logger.logDebug(logTag + "hasAnyActiveBlocks(): " + false);
            return false;
        }
    }


    private boolean isAllowedPackage(String packageName) {
        return allowedPackages.contains(packageName);
    }


    /**
     * True only when the manager's stored allowed block is an interval block for this package;
     * each step down to the entry is null-checked first.
     */
    private boolean isSessionBlockForApp(FeatureManager sessionManager, String packageName) {
        return sessionManager != null
                && sessionManager.getSessionStore() != null
                && sessionManager.getSessionStore().getEntry() != null
                && sessionManager.getSessionStore().getEntry().getFeature().equals("block_feature_interval")
                && sessionManager.getSessionStore().getSessionBlock().getAppPackage().equals(packageName);
    }


    private void showBlockIfShould(String currentApp, UsageStatsUpdateForNotification usageStatsUpdate) {

        Logger.logDebug(logTag + "showBlockIfShould()");

        lastSession = usageStatsUpdate.getLatestSessionForApp();
        // Without a latest session for the app there is no duration to compare, so nothing is
        // shown.
        if (!hasAnyActiveBlocks() || lastSession == null) {
            return;
        }

        for (int i = 0; i < activeBlocks.size(); i++) {
            AppSessionBlock appBlock = activeBlocks.get(i);

            // A block with an active skip is passed over, even before its package is compared.
            if (isSkipCooldownActive("block_feature_interval", appBlock.getId())) {
                continue;
            }

            if (appBlock.getAppPackage() != null && appBlock.getAppPackage().equals(currentApp)) {

                // When matched by id, only the block named by the stored entry may show. Blocks
                // for the same package with another id are passed over.
                if (matchedById && appBlock.getId() != blockId) {
                    continue;
                }

                currentBlock = appBlock;
                currentBlockIndex = i;

                Logger.logDebug(logTag + "showBlockIfShould(), currentAppBlock limit: " + currentBlock.getSessionDurationLimit());
                Logger.logDebug(logTag + "showBlockIfShould(), currentApp: " + currentApp);
                Logger.logDebug(logTag + "showBlockIfShould(), lastSession start: " + DateHelper.dayMonthYearTimeSeconds.format(lastSession.getSessionStart()));
                Logger.logDebug(logTag + "showBlockIfShould(), lastSession duration minutes: " + TimeUnit.MILLISECONDS.toMinutes(lastSession.getDuration()));

                // Shows when a break from an earlier show is still running, or when the limit is
                // at most the session length in whole minutes, rounded down. Example: with a limit
                // of 20, a session of 20 min 59 s counts as 20 and shows, while 19 min 59 s counts
                // as 19 and does not.
                if (isWithinCooldown() || currentBlock.getSessionDurationLimit() <= TimeUnit.MILLISECONDS.toMinutes(lastSession.getDuration())) {
                    // In grace mode no break is started, so a grace show does not bring the block
                    // back on later passes.
                    if (!graceMode) {
                        applyCooldown();
                    }
                    if (!isShowing) {
                        showBlock();
                        // Only the first block that qualifies is shown; the walk ends here.
                        showIgnoreOnce(appBlock.getId());
                        return;
                    }
                }
            }
        }
    }


    @Override
    public void onShown() {
        // Counts one more win on currentBlock, copies it to the list entry at currentBlockIndex
        // and saves it under the block id.
        currentBlock.setWins(currentBlock.getWins() + 1);
        activeBlocks.get(currentBlockIndex).setWins(currentBlock.getWins());
        AppSessionBlock.saveBlockWins(currentBlock.getWins(), currentBlock.getId(), getDatabase());
    }


    @Override
    public void logUnlockRequest() {
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_GRACE_SESSION_UNLOCK_CLICK, context);
    }


    public void onDataUpdated(boolean instantDisplay, String packageName, UsageStatsUpdateForNotification usageStatsUpdate, FeatureManager sessionManager) {
        this.instantDisplay = instantDisplay;
        // Each guard ends the pass: a block already on screen, no package, no usage data, no
        // sessions, no active blocks, or a package with no interval block.
        if (isShowing || packageName == null || packageName.equals("")) {
            return;
        }

        if (usageStatsUpdate == null) {
            return;
        }

        if (usageStatsUpdate.getAppSessionContinuousList() == null || usageStatsUpdate.getAppSessionContinuousList().size() == 0) {
            return;
        }

        if (!hasAnyActiveBlocks()) {
            return;
        }

        if (!isAllowedPackage(packageName)) {
            return;
        }

        // Kept in the inherited field before the mode is chosen.
        this.usageStatsUpdate = usageStatsUpdate;
        matchedById = false;
        blockId = 0;
        graceMode = false;


        // sessionManager is dereferenced here, so callers must pass one, even though
        // isSessionBlockForApp checks it for null.
        if (!sessionManager.isBlockingEnabled()) {
            Logger.logDebug(logTag + "dataUpdated(), NOT HAS Feature");

            // Without the blocking feature, the stored allowed interval block for this app still
            // shows normally, restricted to its id. Any other block is shown only as a grace
            // prompt, and only when canShowGracePrompt2 allows it.
            if (isSessionBlockForApp(sessionManager, packageName)) {
                matchedById = true;
                blockId = sessionManager.getSessionStore().getEntry().getBlockId();
            } else {
                if (!canShowGracePrompt2()) {
                    showGraceFallback();
                    return;
                }
                graceMode = true;
            }
        } else {
            Logger.logDebug(logTag + "dataUpdated(), HAS Feature");
        }

        showBlockIfShould(packageName, usageStatsUpdate);

    }


    /**
     * Within the grace window and without the blocking feature, no block is shown for this pass;
     * this is only recorded in the log.
     */
    private void showGraceFallback() {
        Logger.logDebug(logTag + "showGraceFallback(), grace window still running, no block shown");
    }

    public void showBlock() {
        // The grace layout replaces the normal one, and users whose membership type is
        // ONBOARDING_FREE_TRIAL_SKIPPED get a different title text.
        if (graceMode) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.GRACE_SESSION_SHOWED, context);
            blockView = (NestedScrollView) LayoutInflater.from(context).inflate(R.layout.block_view_app_session_grace_c, null);
            AdConsentChecker sharedPreferencesHelper = new AdConsentChecker(context.getApplicationContext());
            User user = sharedPreferencesHelper.getUser();
            if (user.getMembershipType().equals(User.ONBOARDING_FREE_TRIAL_SKIPPED)) {
                TextView titleTv = blockView.findViewById(R.id.block_expired_textsparent).findViewById(R.id.titleTv);
                titleTv.setText(R.string.free_version_of_the_app);
            }
        } else {
            blockView = (NestedScrollView) LayoutInflater.from(context).inflate(R.layout.block_view_app_session_new, null);
        }
        // blockView must be inflated before setupViews and the binder run, and both logs are
        // written before the view is shown.
        setupViews();
        new BlockCardBinder(context, currentBlock).bindBlockView(blockView, graceMode);
        currentBlock.blockShowSaveLog(getDatabase(), currentBlock.getId());
        BlockShowLog.blockShowedSession(currentBlock, getDatabase());
        show();
    }


    public boolean isWithinCooldown() {
        long lastShowThisBlockTimestamp = currentBlock.getCooldownTimestamp();
        Logger.logDebug(logTag + "isWithinCooldown(), lastShowThisBlockTimestamp str: " + DateHelper.dayMonthYearTimeSeconds.format(lastShowThisBlockTimestamp));
        // Mirrors applyCooldown's test: a timestamp of 0 means no break was ever started;
        // otherwise this is true until the timestamp plus the break minutes has passed.
        if (lastShowThisBlockTimestamp > 0 && System.currentTimeMillis() < (lastShowThisBlockTimestamp + TimeUnit.MINUTES.toMillis(currentBlock.getBreakDurationMinutes()))) {
            Logger.logDebug(logTag + "isWithinCooldown(), WITHIN COOLDOWN");
            return true;
        }
        return false;
    }


    /**
     * Because list of active blocks objects is copied into this class,
     * we'll need to reload it every time new data added or updated.
     */
    public void reloadActiveBlocks() {
        activeBlocks = AppSessionBlock.getAllActiveBlocks(context, AppTimerDbHelper.getInstance(context).getReadableDatabase(), true);
        loadAllowedPackages();
    }


    @Override
    public void onSkipped() {
        // Keyed by the same feature tag and block id that isSkipCooldownActive checks in
        // showBlockIfShould.
        AppPreferences.setSkippedBlockTimestamp("block_feature_interval", currentBlock.getId(), System.currentTimeMillis(), context);
        Toast.makeText(context, R.string.skipped_for_5_minutes, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean canPause() {
        return currentBlock.isCanPause();
    }


    @Override
    public AppSessionBlock getSessionBlock() {
        return currentBlock;
    }


    @Override
    public String getFeatureId() {
        return AppPreferences.lastSkippedSessionBlockTimestamp;
    }


    @Override
    public String getWinsText() {
        return "" + currentBlock.getWins();
    }
}
