package com.app.floatingapptimer.com;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import com.app.floatingapptimer.com.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.block.BlockViewHelper;
import app.block.SchedBlockHelper;
import app.blocking.BubbleIndicator;
import app.cards.FocusModeController;
import app.cards.LiveTrackingCard;
import app.helpers.AppConstants;
import app.helpers.Logger;
import app.ui.AllowedBlockStore;
import app.ui.AppPreferences;
import app.ui.AppReceiverHolder;
import app.ui.AppUsageHelper;
import app.ui.AppUsageNotifier;
import app.ui.FeatureManager;
import app.ui.IntervalBlockHelper;
import app.ui.LimitBlockBinder;
import app.ui.LiveTrackingTrial;
import app.ui.NotificationHelper;
import app.ui.PermissionUtils;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/**
 * Foreground service that follows the foreground app and feeds every update to the block
 * overlays, the floating indicator and the usage notifications. Clients bind with any action and
 * get a ServiceBinder; ReadingsListActivity and MyNotificationListenerService also start it, which
 * puts it in the foreground with the ongoing notification.
 *
 * The foreground app is read each tick from the usage events of a short recent window: the last
 * package moved to the foreground is the current one, and it stays current while no newer one
 * appears. Today's usage for it is re-read when it changes and every few ticks after that.
 */
public class NewService extends Service {

    /**
     * Sent as an ordered broadcast by the pause jobs after they change a block's paused state.
     */
    public static String ACTION_BLOCKS_UPDATED = "com.app.floatingapptimer.com.ACTION_BLOCKS_UPDATED";

    /**
     * NotificationHelper posts its ongoing notification under this id, so startForeground takes
     * over the same notification that each usage update re-posts.
     */
    private static final int ONGOING_NOTIFICATION_ID = 543;
    private static final long TRACKING_INTERVAL_MS = 1000;
    /**
     * Today's usage is re-read every this many ticks while the foreground app stays the same.
     */
    private static final int USAGE_UPDATE_TICKS = 5;
    /**
     * Each tick reads the events of at least this last stretch; the first tick reads the day so
     * far.
     */
    private static final long FOREGROUND_WINDOW_MS = TimeUnit.SECONDS.toMillis(30);

    String logTag = "NewService, ";

    private final IBinder binder = new ServiceBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    UsageStatsManager usageStatsManager;
    PowerManager powerManager;

    FeatureManager featureManager;
    IntervalBlockHelper intervalBlockHelper;
    SchedBlockHelper schedBlockHelper;
    LimitBlockHelper limitBlockHelper;
    BubbleIndicator bubbleIndicator;
    AppUsageNotifier usageNotifier;
    FocusModeController focusModeController;

    LiveTrackingTrial indicatorTrial;
    LiveTrackingCard.SessionListener trialListener;
    long indicatorTrialSeconds = 0;

    /**
     * Package in the foreground, "" until one is seen.
     */
    String currentPackage = "";
    long foregroundSince;
    long lastForegroundEventTime;
    long lastEventQueryTime = 0;
    int ticksSinceUpdate = 0;
    long notifiedSessionMinutes = 0;
    /**
     * While set, the indicator stays hidden; it comes back when the foreground app changes away
     * from this package.
     */
    String indicatorPausedPackage;
    UsageStatsUpdateForNotification lastUpdate;
    /**
     * Set once the service is started; only then does each update re-post the ongoing
     * notification.
     */
    boolean startedInForeground = false;

    private final Runnable trackingTick = new Runnable() {
        @Override
        public void run() {
            track();
            handler.postDelayed(this, TRACKING_INTERVAL_MS);
        }
    };

    private final BroadcastReceiver blocksUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug(logTag + "blocks updated broadcast");
            refreshBlocks();
        }
    };

    /**
     * The one binder the service hands out; every client casts to it.
     */
    public class ServiceBinder extends Binder {
        public NewService getService() {
            return NewService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug(logTag + "onCreate()");
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (InstalledAppsHelper.ignoredPackages == null) {
            InstalledAppsHelper.initIgnoredPackages(this);
        }

        loadFeatures();
        intervalBlockHelper = new IntervalBlockHelper(this, currentPackage);
        schedBlockHelper = new SchedBlockHelper(this, "block_feature_schedule");
        limitBlockHelper = new LimitBlockHelper(this);
        bubbleIndicator = new BubbleIndicator(this, this);
        usageNotifier = new AppUsageNotifier(this);

        IntentFilter filter = new IntentFilter(ACTION_BLOCKS_UPDATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(blocksUpdatedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(blocksUpdatedReceiver, filter);
        }
        AppReceiverHolder.registered = true;

        handler.post(trackingTick);
    }

    /**
     * Every start, including a repeated startForegroundService, is answered with startForeground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(logTag + "onStartCommand()");
        startedInForeground = true;
        startForeground(ONGOING_NOTIFICATION_ID, NotificationHelper.buildOngoingNotification(lastUpdate, this));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(logTag + "onDestroy()");
        handler.removeCallbacks(trackingTick);
        unregisterReceiver(blocksUpdatedReceiver);
        AppReceiverHolder.registered = false;
        if (indicatorTrial != null) {
            indicatorTrial.stopTimer();
            indicatorTrial = null;
        }
        bubbleIndicator.disableBubble();
        intervalBlockHelper.removeViewFromWindow();
        schedBlockHelper.removeViewFromWindow();
        limitBlockHelper.removeViewFromWindow();
        if (focusModeController != null) {
            focusModeController.close();
        }
        super.onDestroy();
    }

    // <editor-fold desc="tracking">

    /**
     * Nothing is read while the screen is off. A new foreground app gets its usage read at once,
     * otherwise usage is re-read every USAGE_UPDATE_TICKS ticks; the session clock ticks every
     * time.
     */
    private void track() {
        if (!powerManager.isInteractive()) {
            return;
        }
        String foregroundPackage = readForegroundPackage();
        if (!foregroundPackage.equals(currentPackage)) {
            onForegroundChanged(foregroundPackage);
        } else if (++ticksSinceUpdate >= USAGE_UPDATE_TICKS) {
            readUsage(false);
        }
        onSessionTick();
    }

    /**
     * The last MOVE_TO_FOREGROUND (ACTIVITY_RESUMED) event in the window names the foreground app.
     * Without one the current package is kept. The window reaches back to the previous query when
     * that is older, as after the screen was off.
     */
    private String readForegroundPackage() {
        long now = System.currentTimeMillis();
        long from = lastEventQueryTime > 0 ? Math.min(lastEventQueryTime, now - FOREGROUND_WINDOW_MS) : startOfToday();
        lastEventQueryTime = now;
        String foregroundPackage = currentPackage;
        UsageEvents events = usageStatsManager.queryEvents(from, now);
        if (events == null) {
            return foregroundPackage;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundPackage = event.getPackageName();
                lastForegroundEventTime = event.getTimeStamp();
            }
        }
        return foregroundPackage;
    }

    private long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void onForegroundChanged(String foregroundPackage) {
        Logger.logDebug(logTag + "foreground app: " + foregroundPackage);
        currentPackage = foregroundPackage;
        foregroundSince = lastForegroundEventTime;
        notifiedSessionMinutes = 0;
        if (indicatorPausedPackage != null && !indicatorPausedPackage.equals(foregroundPackage)) {
            indicatorPausedPackage = null;
        }
        readUsage(true);
    }

    /**
     * Reads today's usage for the foreground app and hands it to every consumer. The feature gates
     * are rebuilt first, so a membership or free-block change applies from this update on.
     */
    private void readUsage(final boolean appChanged) {
        ticksSinceUpdate = 0;
        AppUsageHelper.getInstance(this).readServiceUsage(new AppUsageHelper.UsageCallback() {
            @Override
            public void onUsageResult(UsageStatsUpdateForNotification result) {
                onUsageUpdate(result, appChanged);
            }
        }, currentPackage, this);
    }

    private void onUsageUpdate(UsageStatsUpdateForNotification update, boolean appChanged) {
        lastUpdate = update;
        loadFeatures();
        InstalledAppData appData = update.getInstalledAppData();

        if (startedInForeground) {
            NotificationHelper.buildOngoingNotification(update, this);
        }

        updateIndicator();

        intervalBlockHelper.onDataUpdated(appChanged, currentPackage, update, featureManager);
        // The schedule helper re-shows its overlay on every call, so while its overlay is up it
        // is asked again only when the app changes.
        if (appChanged || !schedBlockHelper.isShowing) {
            schedBlockHelper.onAppChanged(appData, featureManager, update);
        }
        limitBlockHelper.onDataUpdated(appChanged, appData, update, featureManager);

        if (appData != null && featureManager.isAppNotificationEnabled()) {
            usageNotifier.notifyAppUsage(TimeUnit.SECONDS.toMinutes(update.getCurrentAppSeconds()), appData, featureManager);
        }
    }

    /**
     * The session runs from the start of the app's latest continuous session in the last update,
     * or from its foreground event when the update has none. Session notifications are checked
     * once per whole minute, under the session_notification feature.
     */
    private void onSessionTick() {
        if (lastUpdate == null || lastUpdate.getInstalledAppData() == null) {
            return;
        }
        long sessionSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - getSessionStart());
        if (canShowIndicator()) {
            bubbleIndicator.onSessionTick(sessionSeconds, featureManager);
        }
        long sessionMinutes = TimeUnit.SECONDS.toMinutes(sessionSeconds);
        if (sessionMinutes > 0 && sessionMinutes != notifiedSessionMinutes) {
            notifiedSessionMinutes = sessionMinutes;
            if (featureManager.isSessionNotificationEnabled()) {
                usageNotifier.notifySession(sessionMinutes, featureManager);
            }
        }
    }

    private long getSessionStart() {
        AppSession session = lastUpdate.getLatestSessionForApp();
        if (session != null) {
            return session.getSessionStart();
        }
        return foregroundSince;
    }

    // </editor-fold>

    // <editor-fold desc="floating indicator">

    /**
     * Overlay windows need the overlay permission, and none is shown while the indicator is paused.
     */
    private boolean canShowIndicator() {
        return indicatorPausedPackage == null && PermissionUtils.hasOverlayPermission(this);
    }

    /**
     * Membership and unlocked features are read again. BubbleIndicator switches its settings off
     * when it meets a closed live-tracking gate, so the indicator calls read the gates fresh.
     */
    private void loadFeatures() {
        featureManager = new FeatureManager(this, new AdConsentChecker(this));
    }

    /**
     * BubbleIndicator decides from its settings and the live-tracking gate whether the bubble
     * shows.
     */
    private void updateIndicator() {
        if (lastUpdate != null && canShowIndicator()) {
            bubbleIndicator.onAppUsageUpdate(lastUpdate.getInstalledAppData(), lastUpdate, featureManager);
        }
    }

    /**
     * The stored settings and the gates are read again, so a just-enabled indicator shows with the
     * current app.
     */
    public void showIndicator() {
        indicatorPausedPackage = null;
        bubbleIndicator.loadSettings();
        loadFeatures();
        updateIndicator();
    }

    /**
     * Reloads the stored settings and removes the bubble, an indicator trial's too. With the
     * indicator stored as off, no update brings it back.
     */
    public void removeIndicator() {
        bubbleIndicator.restartSession(false);
    }

    /**
     * Hides the indicator until the foreground app changes, for example while its customisation
     * screen is open.
     */
    public void pauseIndicator() {
        indicatorPausedPackage = currentPackage;
        bubbleIndicator.disableBubble();
    }

    /**
     * Rebuilds the bubble from the newly saved settings.
     */
    public void refreshIndicator() {
        bubbleIndicator.restartSession(false);
        loadFeatures();
        updateIndicator();
    }

    /**
     * Takes the bubble and its trash view off the screen; the next update brings them back.
     */
    public void removeFloatingViews() {
        bubbleIndicator.disableBubble();
    }

    /**
     * Shows the bubble as a session for the length of a LiveTrackingTrial, whatever the stored
     * settings and the live-tracking gate say. When it ends, the bubble goes back to the stored
     * settings and the listener is told. A second call restarts the trial.
     */
    public void startIndicatorTrial(LiveTrackingCard.SessionListener sessionListener) {
        if (indicatorTrial != null) {
            indicatorTrial.stopTimer();
        }
        trialListener = sessionListener;
        indicatorPausedPackage = null;
        bubbleIndicator.startSession();
        indicatorTrial = new LiveTrackingTrial(new LiveTrackingTrial.TrialListener() {
            @Override
            public void onFinish2() {
                indicatorTrial = null;
                indicatorTrialSeconds = 0;
                bubbleIndicator.restartSession(false);
                updateIndicator();
                if (trialListener != null) {
                    trialListener.onStop();
                    trialListener = null;
                }
            }

            @Override
            public void onTick2(long secondsLeft) {
                indicatorTrialSeconds = secondsLeft;
                if (trialListener != null) {
                    trialListener.onTick(secondsLeft);
                }
            }
        }, this);
        indicatorTrial.start2();
    }

    /**
     * Seconds left in a running indicator trial, 0 when none runs.
     */
    public long getIndicatorTrialTime() {
        return indicatorTrialSeconds;
    }

    // </editor-fold>

    // <editor-fold desc="work mode">

    public void startWorkMode() {
        openWorkMode(false);
    }

    /**
     * The restricted session cannot be saved and closes itself six seconds after it is started.
     */
    public void startWorkModeTrial() {
        openWorkMode(true);
    }

    /**
     * One focus overlay at a time. FocusModeController runs it and saves the session to tblWorkMode
     * when its save button is pressed. Its layout is inflated with the app theme, which a service
     * context does not carry.
     */
    private void openWorkMode(boolean restricted) {
        if (focusModeController != null) {
            return;
        }
        focusModeController = new FocusModeController(this, new FocusModeController.OnCloseListener() {
            @Override
            public void onClose() {
                focusModeController = null;
            }
        });
        focusModeController.setRestricted(restricted);
        focusModeController.addBubble(new ContextThemeWrapper(this, R.style.AppTheme), (WindowManager) getSystemService(Context.WINDOW_SERVICE));
    }

    // </editor-fold>

    // <editor-fold desc="refresh calls">

    /**
     * App settings (ignored, good or bad apps) changed: the ignored list and today's usage are read
     * again.
     */
    public void refreshData() {
        InstalledAppsHelper.initIgnoredPackages(this);
        readUsage(false);
    }

    public void refreshBlocks() {
        refreshSessions();
        refreshLimits();
        refreshSchedules();
    }

    public void refreshSessions() {
        intervalBlockHelper.reloadActiveBlocks();
    }

    public void refreshLimits() {
        limitBlockHelper.reloadActiveBlocks();
    }

    /**
     * Schedules include the sleep schedule.
     */
    public void refreshSchedules() {
        schedBlockHelper.reloadSchedules();
    }

    // </editor-fold>

    /**
     * A client is about to unbind. The service lets go of the client's trial listener, whose views
     * go with the client; a running trial still ends on time.
     */
    public void prepareForUnbind() {
        trialListener = null;
    }

    /**
     * Daily time-limit overlay: a block applies once today's use reaches its limit, the app's own
     * time for an app block and the whole day's time outside the good apps for a whole-phone
     * block. Without the blocking feature only the free block (AllowedBlockStore) applies as
     * usual; the others get the grace prompt, as in IntervalBlockHelper.
     */
    static class LimitBlockHelper extends BlockViewHelper {

        String logTag = "LimitBlockHelper, ";
        Context context;
        List<AppLimitBlock> activeBlocks = new ArrayList<>();
        AppLimitBlock currentBlock;
        String currentPackage = "";
        boolean matchedById = false;
        int blockId = 0;

        LimitBlockHelper(Context context) {
            super(context, "block_feature_timelimit");
            this.context = context;
            reloadActiveBlocks();
        }

        void reloadActiveBlocks() {
            activeBlocks = AppLimitBlock.getAllActiveBlocks(context, AppTimerDbHelper.getInstance(context).getReadableDatabase(), true);
        }

        /**
         * Own app, Play Store and launcher are never blocked, and a whole-phone block skips the
         * good apps.
         */
        void onDataUpdated(boolean instantDisplay, InstalledAppData appData, UsageStatsUpdateForNotification usageStatsUpdate, FeatureManager featureManager) {
            this.instantDisplay = instantDisplay;
            if (isShowing || appData == null || appData.getAppPackage() == null || activeBlocks.size() == 0) {
                return;
            }
            String packageName = appData.getAppPackage();
            if (packageName.equals(AppConstants.appPackageName)
                    || packageName.equals(AppConstants.vendingPackageName)
                    || InstalledAppsHelper.isCurrentAppLauncher(packageName, context)) {
                return;
            }
            currentPackage = packageName;
            this.usageStatsUpdate = usageStatsUpdate;
            matchedById = false;
            blockId = 0;
            graceMode = false;

            if (!featureManager.isBlockingEnabled()) {
                Logger.logDebug(logTag + "onDataUpdated(), NOT HAS Feature");
                if (isLimitBlockForApp(featureManager, packageName)) {
                    matchedById = true;
                    blockId = featureManager.getSessionStore().getEntry().getBlockId();
                } else {
                    if (!canShowGracePrompt2()) {
                        return;
                    }
                    graceMode = true;
                }
            }

            boolean isAppGood = InstalledAppData.isAppGood(getDatabase(), packageName);
            long wholePhoneSeconds = usageStatsUpdate.getDayTotalSeconds() - usageStatsUpdate.getGoodAppsTotal();

            for (AppLimitBlock block : activeBlocks) {
                if (isSkipCooldownActive("block_feature_timelimit", block.getId())) {
                    continue;
                }
                if (matchedById && block.getId() != blockId) {
                    continue;
                }
                long usedSeconds;
                if (block.isWholePhone()) {
                    if (isAppGood) {
                        continue;
                    }
                    usedSeconds = wholePhoneSeconds;
                } else if (packageName.equals(block.getAppPackage())) {
                    usedSeconds = usageStatsUpdate.getCurrentAppSeconds();
                } else {
                    continue;
                }
                if (TimeUnit.SECONDS.toMinutes(usedSeconds) >= block.getDurationLimit()) {
                    currentBlock = block;
                    showBlock();
                    showIgnoreOnce(block.getId());
                    return;
                }
            }
        }

        /**
         * True only when the stored free block is a time limit that covers packageName.
         */
        private boolean isLimitBlockForApp(FeatureManager featureManager, String packageName) {
            AllowedBlockStore store = featureManager.getSessionStore();
            if (store == null || store.getEntry() == null
                    || !store.getEntry().getFeature().equals("block_feature_timelimit")
                    || store.getLimitBlock() == null) {
                return false;
            }
            return store.getLimitBlock().isWholePhone() || packageName.equals(store.getLimitBlock().getAppPackage());
        }

        void showBlock() {
            if (graceMode) {
                AnalyticsEvents.logDefaultEvent(AnalyticsEvents.GRACE_TIME_LIMIT_SHOWED, context);
                blockView = (NestedScrollView) LayoutInflater.from(context).inflate(R.layout.block_view_app_session_grace_c, null);
                User user = new AdConsentChecker(context.getApplicationContext()).getUser();
                if (user.getMembershipType().equals(User.ONBOARDING_FREE_TRIAL_SKIPPED)) {
                    TextView titleTv = blockView.findViewById(R.id.block_expired_textsparent).findViewById(R.id.titleTv);
                    titleTv.setText(R.string.free_version_of_the_app);
                }
            } else {
                blockView = (NestedScrollView) LayoutInflater.from(context).inflate(R.layout.block_view_app_session_new, null);
            }
            setupViews();
            new LimitBlockBinder(context, currentBlock).bindIcon(blockView);
            currentBlock.blockShowSaveLog(getDatabase(), currentBlock.getId());
            BlockShowLog.blockShowedLimit(currentPackage, currentBlock, getDatabase());
            show();
        }

        /**
         * Runs from setupViews before the wins text is bound, so the new count is shown. It is
         * saved to memory and the database.
         */
        @Override
        public void onShown() {
            currentBlock.setWins(currentBlock.getWins() + 1);
            AppLimitBlock.saveBlockWins(currentBlock.getWins(), currentBlock.getId(), getDatabase());
        }

        @Override
        public void onSkipped() {
            AppPreferences.setSkippedBlockTimestamp("block_feature_timelimit", currentBlock.getId(), System.currentTimeMillis(), context);
            Toast.makeText(context, R.string.skipped_for_5_minutes, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void logUnlockRequest() {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_GRACE_TIME_LIMIT_UNLOCK_CLICK, context);
        }

        @Override
        public boolean canPause() {
            return currentBlock.isCanPause();
        }

        @Override
        public AppSessionBlock getSessionBlock() {
            // SessionBlockBinder receives null, as for schedule blocks.
            return null;
        }

        @Override
        public String getFeatureId() {
            return AppPreferences.lastSkippedLimitBlockTimestamp;
        }

        @Override
        public String getWinsText() {
            return "" + currentBlock.getWins();
        }
    }
}
