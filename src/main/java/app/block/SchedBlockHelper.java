/*
 * Applies time-of-day blocking profiles to whichever app comes to the foreground, using the
 * overlay machinery of BlockViewHelper. onAppChanged filters out empty, own, vending and
 * good-marked packages. It then picks a full block, a block limited to the profile the session
 * already applies, or a grace prompt, and asks findBlockingSchedule for a matching profile; on a
 * match it inflates and shows the block view. The match is kept in currentBlock, which
 * showBlockView, the wins counter, the skip cooldown and canPause all read, so it must be set
 * before they run. Profiles load in the constructor and again only through reloadSchedules.
 */
package app.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.model.User;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.helpers.AppConstants;
import app.ui.AppPreferences;
import app.ui.FeatureManager;
import app.ui.NotificationHelper;
import app.ui.PermissionUtils;
import app.ui.ScheduleBlockBinder;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.List;

public class SchedBlockHelper extends BlockViewHelper {

    /**
     * Profile last matched by findBlockingSchedule or findWholePhoneSchedule; it keeps that value
     * when a later search finds nothing.
     */
    AppBlockingProfile currentBlock;
    /**
     * Raw list of AppBlockingProfile, cast at each use.
     */
    List schedules;
    String logTag2 = "SchedBlockHelper, ";
    Context context2;
    /**
     * restrictToSkipped limits the search to skippedBlockId, the block the session already
     * applies; onAppChanged resets both on each change.
     */
    boolean isLocked = false, restrictToSkipped = false;
    int skippedBlockId = 0;
    /**
     * currentPackage is the app the block show logs are written for.
     */
    String scheduleName, lastBlockedPackage = "", currentPackage = "";
    /**
     * The feature name is fixed to block_feature_schedule, which isPackageAlreadyBlocked compares
     * against and which keys the skip timestamps.
     */
    public SchedBlockHelper(Context context, String scheduleName) {
        super(context, "block_feature_schedule");
        context2 = context;
        this.scheduleName = scheduleName;
        schedules = AppBlockingProfile.getProfiles(context, true);
    }


    /**
     * Returns null for a missing package or an excluded one (own, vending, current launcher). A
     * whole-phone profile active now is returned first, without the skip-cooldown or restriction
     * checks. Otherwise the result is the first profile in list order that is out of cooldown,
     * allowed by the restriction, scheduled today, inside its hours, and either all-apps or
     * listing the package.
     */
    private AppBlockingProfile findBlockingSchedule(InstalledAppData appData) {

        if(appData == null) {
            return null;
        }

        if(appData.getAppPackage() == null)
            return null;

        if(appData.getAppPackage().equals(AppConstants.appPackageName))
            return null;

        if(appData.getAppPackage().equals(AppConstants.vendingPackageName))
            return null;

        if (InstalledAppsHelper.isCurrentAppLauncher(appData.getAppPackage(), context2)) {
            return null;
        }

        AppBlockingProfile wholePhoneSchedule = findWholePhoneSchedule();

        if(wholePhoneSchedule != null) {
            return wholePhoneSchedule;
        }

        for (int i = 0; i < schedules.size(); i++) {

            AppBlockingProfile block = (AppBlockingProfile) schedules.get(i);

            // A profile in skip cooldown is passed over, and the search goes on with the next
            // profile.
            if(isSkipCooldownActive(featureName, block.getId())) {
                continue;
            }

            // When restricted, every profile whose id is not the skipped one is passed over.
            if(restrictToSkipped && block.getId() != skippedBlockId)
                continue;
            else if (ScheduleUtils.isScheduledToday(block)) {

                // The profile's A and B hour/minute pairs are passed in the order isWithinSchedule
                // expects, evening start before morning end.
                if (ScheduleUtils.isWithinSchedule(block.isAllDay(),
                        block.getEveningStartHour(),
                        block.getEveningStartMinute(),
                        block.getMorningEndHour(),
                        block.getMorningEndMinute(),
                        block.getEveningStartHourB(),
                        block.getEveningStartMinuteB(),
                        block.getMorningEndHourB(),
                        block.getMorningEndMinuteB())) {

                    // An all-apps profile matches any package.
                    if (block.isAppApps()) {
                        currentBlock = block;
                        return block;
                    }

                    // Exact package string match against each app listed in the profile.
                    for (InstalledApp app : (List<InstalledApp>) block.getApps()) {
                        if (appData.getAppPackage().equals(app.getAppPackage())) {

                            currentBlock = block;
                            return block;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Finds the first whole-phone profile in list order that is scheduled today and inside its
     * hours, and sets currentBlock as a side effect.
     */
    private AppBlockingProfile findWholePhoneSchedule() {
        for (AppBlockingProfile block : (List<AppBlockingProfile>)schedules) {
            if (ScheduleUtils.isScheduledToday(block)) {
                if (block.isWholePhone() && ScheduleUtils.isWithinSchedule(block.isAllDay(),
                        block.getEveningStartHour(),
                        block.getEveningStartMinute(),
                        block.getMorningEndHour(),
                        block.getMorningEndMinute(),
                        block.getEveningStartHourB(),
                        block.getEveningStartMinuteB(),
                        block.getMorningEndHourB(),
                        block.getMorningEndMinuteB())) {
                    currentBlock = block;
                    return block;
                }
            }
        }
        return null;
    }

    /**
     * False unless the session entry's feature is block_feature_schedule and the session has a
     * profile. Then it is true for a whole-phone profile, or when pkg is one of the profile's
     * apps.
     */
    private boolean isPackageAlreadyBlocked(FeatureManager featureManager, String pkg) {

        if(featureManager == null
                || featureManager.getSessionStore() == null
                || featureManager.getSessionStore().getEntry() == null
                || !featureManager.getSessionStore().getEntry().getFeature().equals("block_feature_schedule"))
            return false;

        AppBlockingProfile blockingProfile = featureManager.getSessionStore().getScheduleBlock();
        if(blockingProfile == null)
            return false;

        if(blockingProfile.isWholePhone())
            return true;

        for (InstalledApp app : (List<InstalledApp>) blockingProfile.getApps()) {
            if(pkg.equals(app.getAppPackage()))
                return true;
        }

        return false;
    }

/**
 * Any overlay still attached is removed before a new one is inflated, so a repeat block does not
 * add a second view; without permission only a notification is posted.
 */
private void showBlockIfAllowed() {
        // Draw overlay if permission is given!
        if (PermissionUtils.hasOverlayPermission(context2)) {
            removeViewFromWindow();
            showBlockView();

        }
        else {
            // Without the permission, notify the user instead
            NotificationHelper.showPermissionNotification(context2);
        }
}

    /**
     * Does nothing until a profile has been matched.
     */
    private void showBlock() {

        if(currentBlock == null) {
            return;
        }
        showBlockIfAllowed();
    }

    /**
     * Adds one win to currentBlock, copies the count onto every list entry with the same id (which
     * matters when the list holds other objects than currentBlock), and saves it. E.g. 4 wins
     * become 5, and getWinsText then shows 5.
     */
    @Override
    public void onShown() {
        currentBlock.setWins(currentBlock.getWins() + 1);
        for (AppBlockingProfile s : (List<AppBlockingProfile>) schedules) {
            if (s.getId() == currentBlock.getId())
                s.setWins(currentBlock.getWins());
        }
        AppBlockingProfile.saveBlockWins(currentBlock.getWins(), currentBlock.getId(), AppTimerDbHelper.getInstance(context2).getWritableDatabase());
    }

    @Override
    public void logUnlockRequest() {
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_GRACE_SCHED_UNLOCK_CLICK, context2);
    }


    /**
     * Runs on each foreground app change.
     */
    public void onAppChanged(InstalledAppData appData, FeatureManager featureManager, UsageStatsUpdateForNotification usageStatsUpdate) {
        if(appData == null
                || appData.getAppPackage() == null
                || appData.getAppPackage().equals("")) {
            return;
        }

        if(appData.getAppPackage().equals(AppConstants.appPackageName))
            return;

        // The vending package removes any overlay instead of being blocked.
        if(appData.getAppPackage().equals(AppConstants.vendingPackageName)) {
            removeViewFromWindow();
            return;
        }
        currentPackage = appData.getAppPackage();

        AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(context2);
        boolean isAppGood = InstalledAppData.isAppGood(dbHelper.getReadableDatabase(), appData.getAppPackage());

        // Apps marked good in the database are never blocked.
        if(isAppGood)
            return;

        // Per-change state is reset before the mode is chosen, so nothing carries over from the
        // previous app.
        restrictToSkipped = false;
        skippedBlockId = 0;
        graceMode = false;
        this.usageStatsUpdate = usageStatsUpdate;

        // With blocking disabled, an app the session already blocks is matched only against that
        // session's block id. Any other app gets a grace prompt, and only once canShowGracePrompt2
        // allows one. With blocking enabled the full search runs with grace off.
        if(!featureManager.isBlockingEnabled()) {
            if(isPackageAlreadyBlocked(featureManager, appData.getAppPackage())) {
                restrictToSkipped = true;
                skippedBlockId = featureManager.getSessionStore().getEntry().getBlockId();
            } else {
                if (!canShowGracePrompt2()) {
                    return;
                }
                graceMode = true;
            }
        }

        AppBlockingProfile findBlockingSchedule = findBlockingSchedule(appData);
        if(findBlockingSchedule == null)
            return;

        showBlock();
        lastBlockedPackage = appData.getAppPackage();
    }

    /**
     * Order: inflate the grace or phone layout, run setupViews (which counts the win), bind the
     * schedule, log the show, add the overlay, then offer ignore-once.
     */
    public void showBlockView() {
        isShowing = true;
        if(graceMode) {
            startGrace();
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.GRACE_TIME_SCHED_SHOWED, context2);
            blockView = (NestedScrollView) LayoutInflater.from(context2).inflate(R.layout.block_view_sched_grace_prompt_new, null);

            // Users whose membership type is ONBOARDING_FREE_TRIAL_SKIPPED see the free-version
            // title instead of the layout's own.
            boolean isTrialSkipped = new AdConsentChecker(context2.getApplicationContext()).getUser().getMembershipType().equals(User.ONBOARDING_FREE_TRIAL_SKIPPED);
            if(isTrialSkipped) {
                TextView titleTv = blockView.findViewById(R.id.block_expired_textsparent).findViewById(R.id.titleTv);
                titleTv.setText(R.string.free_version_of_the_app);
            }

        } else {
            blockView = (NestedScrollView) LayoutInflater.from(context2).inflate(R.layout.block_view_phone_new, null);
        }

        setupViews();

        ScheduleBlockBinder viewsDelegate = new ScheduleBlockBinder(context2, currentBlock);
        viewsDelegate.bindSchedule(blockView);

        // Sleeping-schedule profiles go to a separate show log from ordinary ones; both kinds also
        // save the per-profile log below.
        if (currentBlock.isSleepingSchedule()) {
            BlockShowLog.blockShowedSleep(currentPackage, currentBlock, getDatabase());
        } else {
            BlockShowLog.blockShowedSched(currentPackage, currentBlock, getDatabase());
        }
        currentBlock.blockShowSaveLog(getDatabase(), currentBlock.getId());

        show();

        showIgnoreOnce(currentBlock.getId());
    }

    /**
     * Replaces the list; currentBlock still points at the old object, and the id copy in onShown
     * keeps the two in step.
     */
    public void reloadSchedules() {
        schedules = AppBlockingProfile.getProfiles(context2, true);
    }

    /**
     * Starts the skip cooldown for this profile; findBlockingSchedule passes it over while
     * isSkipCooldownActive holds.
     */
    @Override
    public void onSkipped() {
        AppPreferences.setSkippedBlockTimestamp(featureName, currentBlock.getId(), System.currentTimeMillis(), context2);
        Toast.makeText(context2, R.string.skipped_for_5_minutes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads currentBlock, so it needs a matched profile; it decides whether ignore-once can be
     * offered.
     */
    @Override
    public boolean canPause() {
        return currentBlock.isCanPause();
    }

    /**
     * Schedule blocks carry no session block, so setupViews hands SessionBlockBinder null.
     */
    @Override
    public AppSessionBlock getSessionBlock() {
        return null;
    }

    /**
     * Prefix of the ignore-once preference key, shared by recordIgnoreOnce and canShowIgnoreOnce.
     */
    @Override
    public String getFeatureId() {
        return AppPreferences.lastSkippedScheduleBlockTimestamp;
    }

    @Override
    public String getWinsText() {
        return currentBlock.getWins() + "";
    }

}
