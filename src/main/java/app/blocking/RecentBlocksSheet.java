/*
 * Shows a bottom-anchored dialog listing the block events logged for one date, in four sections:
 * interval, time limit, schedule and sleep schedule. Each log row looks up its app and the block
 * it came from. Found blocks are cached per log so that a tap can hand the same object to the row
 * listener, and a block that is not found marks the row as deleted. reloadBlocks clears the caches
 * and rebuilds every section; it runs from onCreateView, from onResume and whenever the shared
 * edit dialog closes. Dismissing the sheet records highlightDate as seen, which turns off the
 * highlight badge for that value.
 */
package app.blocking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.model.InstalledApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.blocking.ui.BlockEntry;
import app.blocking.ui.BlockItemCard;

import app.ui.AddBlockDialog;
import app.ui.AllowedBlockStore;
import app.ui.AppPreferences;
import app.ui.BlockFeatureToggler;
import app.ui.BlockLauncher;
import app.ui.LozengeLayoutHelper;
import app.ui.PermissionUtils;

import app.ui.binding.AppUsageTileBinding;
import app.ui.binding.BlockHistoryBottomSheetBinding;

import app.cards.FeatureAccess;

import app.helpers.DateHelper;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.ads.AdConsentChecker;

public class RecentBlocksSheet extends DialogFragment {
    /**
     * dateKey picks which day's logs are queried and gates the badge through isHighlightedToday.
     * highlightDate is compared with each log's date-time to choose the row that gets the badge.
     */
    String dateKey, highlightDate;
    BlockHistoryBottomSheetBinding binding;
    /**
     * Supplies the service whose sessions, schedules and limits are refreshed each time
     * actionHandler's dialog is dismissed.
     */
    PremiumFeaturesFragment.ServiceProvider host;
    /**
     * Created in onCreateView before the first reloadBlocks, because the interval and time-limit
     * callbacks pass it to BlockLauncher.
     */
    AddBlockDialog actionHandler;
    FeatureAccess accessChecker;
    /**
     * Holds the single entry that isBlockActive treats as active when accessChecker denies access.
     */
    AllowedBlockStore targetApp;
    AdConsentChecker settings;
    Context context;
    BlockFeatureToggler blockToggler;
    /**
     * When a flag is true, that section's header is left as inflated instead of being made
     * visible.
     */
    boolean hideIntervalHeader = false, hideTimeLimitHeader = false, hideScheduleHeader = false, hideSleepHeader = false;
    /**
     * Keyed by the log object. loadBlockState fills these maps and onLogClicked reads them back.
     * reloadBlocks replaces all four maps, so the paused state is read fresh on each rebuild.
     */
    Map sessionBlockCache = new HashMap<>();
    Map limitBlockCache = new HashMap<>();
    Map scheduleBlockCache = new HashMap<>();
    Map sleepBlockCache = new HashMap<>();
    /**
     * The row whose highlight badge was last shown. Its badge is hidden when any row with a found
     * block is tapped.
     */
    AppUsageTileBinding selectedRow = null;

    /**
     * Used only when the system recreates the sheet. The card's objects are not saved, so such a
     * sheet closes at once.
     */
    public RecentBlocksSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned only by the full constructor. Dismissing here, together with the
        // null return in onCreateView, stops the rest of the lifecycle from using the unset
        // fields.
        if (context == null) dismiss();
    }

    /**
     * blockToggler is built from the same context, settings, store and access objects, so
     * onBlockAdded updates paused state against the store that isBlockActive reads.
     */
    public RecentBlocksSheet(Context context, FeatureAccess access, AllowedBlockStore allowedBlockStore,
                             AdConsentChecker settings, String dateKey, PremiumFeaturesFragment.ServiceProvider host, String highlightDate,
                             boolean hideIntervalHeader, boolean hideTimeLimitHeader,
                             boolean hideScheduleHeader, boolean hideSleepHeader) {
        this.dateKey = dateKey;
        this.context = context;
        this.highlightDate = highlightDate;
        this.host = host;
        this.accessChecker = access;
        this.targetApp = allowedBlockStore;
        this.settings = settings;
        this.hideIntervalHeader = hideIntervalHeader;
        this.hideTimeLimitHeader = hideTimeLimitHeader;
        this.hideScheduleHeader = hideScheduleHeader;
        this.hideSleepHeader = hideSleepHeader;
        blockToggler = new BlockFeatureToggler(context, settings, allowedBlockStore, access);
    }

    /**
     * Branches on the log's type string. On a cache miss it fetches the block by its original ID,
     * from the database for interval and time-limit blocks and by profile lookup for both schedule
     * kinds. It caches the result and reports whether the block is paused. A null lookup sets
     * missing and caches nothing, so the next call for that log tries again. An unrecognised type
     * returns both flags false.
     */
    private BlockState loadBlockState(BlockShowLog log) {
        BlockState state = new BlockState();
        if (log.getBlockType().equals("block_feature_interval")) {
            if (sessionBlockCache.get(log) == null) {
                AppSessionBlock sessionBlock = AppSessionBlock.getBlockForID(context, AppTimerDbHelper.getInstance(context).getReadableDatabase(), log.getOriginalBlockID());

                if (sessionBlock != null) {
                    sessionBlockCache.put(log, sessionBlock);
                    state.paused = sessionBlock.isPaused();
                } else
                    state.missing = true;
            } else
                state.paused = ((AppSessionBlock) sessionBlockCache.get(log)).isPaused();

        } else if (log.getBlockType().equals("block_feature_timelimit")) {
            if (limitBlockCache.get(log) == null) {
                AppLimitBlock limitBlock = AppLimitBlock.getBlockForID(context, AppTimerDbHelper.getInstance(context).getReadableDatabase(), log.getOriginalBlockID());

                if (limitBlock != null) {
                    limitBlockCache.put(log, limitBlock);
                    state.paused = limitBlock.isPaused();
                } else
                    state.missing = true;
            } else {
                state.paused = ((AppLimitBlock) limitBlockCache.get(log)).isPaused();
            }

        } else if (log.getBlockType().equals("block_feature_schedule")) {
            if (scheduleBlockCache.get(log) == null) {
                // Schedule and sleep-schedule logs both resolve to an AppBlockingProfile but are
                // kept in separate caches, and onLogClicked reads each from its own map.
                AppBlockingProfile profile = AppBlockingProfile.getProfileById(context, log.getOriginalBlockID());
                if (profile != null) {
                    scheduleBlockCache.put(log, profile);
                    state.paused = profile.isPaused();
                } else
                    state.missing = true;
            } else {
                state.paused = ((AppBlockingProfile) scheduleBlockCache.get(log)).isPaused();
            }

        } else if (log.getBlockType().equals("block_feature_sleep_schedule")) {
            if (sleepBlockCache.get(log) == null) {
                AppBlockingProfile profile = AppBlockingProfile.getProfileById(context, log.getOriginalBlockID());
                if (profile != null) {
                    sleepBlockCache.put(log, profile);
                    state.paused = profile.isPaused();
                } else
                    state.missing = true;
            } else {
                state.paused = ((AppBlockingProfile) sleepBlockCache.get(log)).isPaused();
            }
        }

        return state;
    }

    /**
     * Acts only when the row's block was found, and relies on loadBlockState having cached it. It
     * hides the current badge, then calls the listener method for the log's type, passing the
     * cached block and the result of isBlockActive. A row whose block is missing only shows the
     * deleted toast.
     */
    private void onLogClicked(BlockState blockState, BlockShowLog log, BlockItemCard.BlockEventListener listener, View v) {
        if (!blockState.missing) {
            if (selectedRow != null) selectedRow.badge.setVisibility(View.GONE);
            if (log.getBlockType().equals("block_feature_interval"))
                listener.onSessionChanged((AppSessionBlock) sessionBlockCache.get(log), listener.isBlockActive(log.getOriginalBlockID(), "block_feature_interval"));
            else if (log.getBlockType().equals("block_feature_timelimit"))
                listener.onLimitChanged((AppLimitBlock) limitBlockCache.get(log), listener.isBlockActive(log.getOriginalBlockID(), "block_feature_timelimit"));
            else if (log.getBlockType().equals("block_feature_schedule"))
                listener.onScheduleChanged((AppBlockingProfile) scheduleBlockCache.get(log), listener.isBlockActive(log.getOriginalBlockID(), "block_feature_schedule"));
            else if (log.getBlockType().equals("block_feature_sleep_schedule"))
                listener.onScheduleChanged((AppBlockingProfile) sleepBlockCache.get(log), listener.isBlockActive(log.getOriginalBlockID(), "block_feature_schedule"));
        } else
            Toast.makeText(context, getString(R.string.deleted_toast), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one row per log, in list order, appending each to parent. Every row gets the app icon
     * and the time of day, is dimmed for paused or missing blocks, may get the highlight badge,
     * and receives a click handler bound to its own log and state.
     */
    void addLogRows(List sessionBlockLog, LinearLayout parent, BlockItemCard.BlockEventListener listener) {
        HashMap blockAppCache = new HashMap();

        for (BlockShowLog log : (List<BlockShowLog>) sessionBlockLog) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.recent_block_lozenge, null);
            AppUsageTileBinding rowBinding = AppUsageTileBinding.bind(itemView);

            // blockAppCache lives for one call, so app lookups are shared only within one section.
            // A null lookup is not remembered, because get returns null for it as well.
            InstalledApp installedApp = (InstalledApp) blockAppCache.get(log.getAppPackage());
            if (installedApp == null) {
                installedApp = InstalledAppsHelper.getInstance(context).getInstalledAppData(log.getAppPackage());
                blockAppCache.put(log.getAppPackage(), installedApp);
            }

            BlockState blockState = loadBlockState(log);

            // The badge needs an exact date-time match plus isHighlightedToday. If several rows
            // match, selectedRow ends up as the last one.
            if (highlightDate.equals(log.getDateTime()) && isHighlightedToday()) {
                rowBinding.badge.setVisibility(View.VISIBLE);
                selectedRow = rowBinding;
            }

            rowBinding.appIcon.setImageDrawable(installedApp.getAppIcon());
            rowBinding.time.setText(DateHelper.toTimeOfDay(log.getDateTime()));

            if (blockState.paused) {
                rowBinding.pausedIcon.setVisibility(View.VISIBLE);
                rowBinding.appIcon.setAlpha(.5f);
                rowBinding.time.setAlpha(.5f);
            }

            // paused is never set when missing is, so at most one of these two branches runs. This
            // one swaps the paused icon's image for the delete image.
            if (blockState.missing) {
                rowBinding.pausedIcon.setVisibility(View.VISIBLE);
                rowBinding.pausedIcon.setImageResource(R.drawable.baseline_delete_forever_24_grey);
                rowBinding.appIcon.setAlpha(.5f);
                rowBinding.time.setAlpha(.5f);
            }

            LozengeLayoutHelper.applyRecentBlockLayout(context, itemView);
            parent.addView(itemView);

            // The lambda captures this pass's blockState. A row shows stale state until it is
            // rebuilt.
            itemView.setOnClickListener(v -> onLogClicked(blockState, log, listener, v));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the dialog window a transparent background, full width and bottom gravity, so the
        // layout's own shape shows as a sheet at the bottom of the screen.
        final Window window = getDialog().getWindow();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
    }

    /**
     * Fresh caches force every block to be looked up again, so paused changes and deletions made
     * since the last build show up in the rebuilt rows.
     */
    void reloadBlocks() {
        sessionBlockCache = new HashMap();
        limitBlockCache = new HashMap();
        scheduleBlockCache = new HashMap();
        sleepBlockCache = new HashMap();

        showBlockRows(new BlockItemCard.BlockEventListener() {
            @Override
            public boolean isBlockActive(int id, String packageName) {
                // When hasAccess() is true, every block counts as active. Otherwise only the
                // entry in targetApp whose id and string both match.
                boolean isPremium = accessChecker.hasAccess();

                if (isPremium)
                    return true;

                // The second parameter receives the block type string from onLogClicked. Example:
                // if the stored entry has feature "block_feature_timelimit" and block id 7,
                // time-limit block 7 counts as active and block 8 does not.
                return targetApp.getEntry().getFeature().equals(packageName) && targetApp.getEntry().getBlockId() == id;
            }

            @Override
            public void onLimitChanged(AppLimitBlock model, boolean check) {
                // All three actions are gated by ensureOverlayPermission, and nothing opens when
                // it returns false. The limit and interval edits open through the shared
                // actionHandler, whose dismissal rebuilds the rows.
                if (PermissionUtils.ensureOverlayPermission(context)) {
                    BlockLauncher promptLauncher = new BlockLauncher();
                    promptLauncher.applyLimitBlock(actionHandler, model, check);
                }
            }

            @Override
            public void onSessionChanged(AppSessionBlock enu, boolean selected) {
                if (PermissionUtils.ensureOverlayPermission(context)) {
                    BlockLauncher promptLauncher = new BlockLauncher();
                    promptLauncher.applyIntervalBlock(actionHandler, enu, selected);
                }
            }

            @Override
            public void onScheduleChanged(AppBlockingProfile profile, boolean selected) {
                if (PermissionUtils.ensureOverlayPermission(context)) {
                    Intent intent = new Intent(context, CreateBlockSettingNewActivity.class);
                    // Schedules are edited in a separate activity keyed by profile id. The rows
                    // are rebuilt by onResume when the sheet resumes.
                    intent.putExtra(CreateBlockSettingNewActivity.editProfileIdKey, profile.getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Clears all four containers first, so repeated calls never stack duplicate rows.
     */
    public void showBlockRows(BlockItemCard.BlockEventListener listener) {
        binding.recentSessionsParent.blocksCollectionParent.removeAllViews();
        binding.recentTimeLimitParent.blocksCollectionParent.removeAllViews();
        binding.recentSchedParent.blocksCollectionParent.removeAllViews();
        binding.recentSleepParent.blocksCollectionParent.removeAllViews();

        // Each section repeats one pattern: query the log for this type and dateKey, hide the
        // section when the list is empty, otherwise add rows, set the title and icon, and show the
        // header unless its hide flag is set.
        List<BlockShowLog> sessionBlockLog = BlockShowLog.getBlocksLogForTypeAndDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), "block_feature_interval", 10, dateKey, context);
        if (sessionBlockLog.size() == 0) {
            binding.recentSessionsParent.getRoot().setVisibility(View.GONE);
        } else {
            addLogRows(sessionBlockLog, binding.recentSessionsParent.blocksCollectionParent, listener);
            binding.recentSessionsParent.blockTitle.setText(R.string.interval_blocking);
            binding.recentSessionsParent.blockType.setImageResource(R.drawable.interval_blocking_icon_white);
            if (!hideIntervalHeader)
                binding.recentSessionsParent.header.setVisibility(View.VISIBLE);
        }



        List<BlockShowLog> limitBlockLog = BlockShowLog.getBlocksLogForTypeAndDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), "block_feature_timelimit", 10, dateKey, context);
        if (limitBlockLog.size() == 0) {
            binding.recentTimeLimitParent.getRoot().setVisibility(View.GONE);
        } else {
            addLogRows(limitBlockLog, binding.recentTimeLimitParent.blocksCollectionParent, listener);
            binding.recentTimeLimitParent.blockTitle.setText(R.string.time_limit);
            binding.recentTimeLimitParent.blockType.setImageResource(R.drawable.time_limit_icon_white);
            if (!hideTimeLimitHeader)
                binding.recentTimeLimitParent.header.setVisibility(View.VISIBLE);
        }


        List<BlockShowLog> scheduleBlockLog = BlockShowLog.getBlocksLogForTypeAndDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), "block_feature_schedule", 10, dateKey, context);
        if (scheduleBlockLog.size() == 0) {
            binding.recentSchedParent.getRoot().setVisibility(View.GONE);
        } else {
            addLogRows(scheduleBlockLog, binding.recentSchedParent.blocksCollectionParent, listener);
            binding.recentSchedParent.blockTitle.setText(R.string.schedule);
            binding.recentSchedParent.blockType.setImageResource(R.drawable.schedule_blocking_white);
            if (!hideScheduleHeader)
                binding.recentSchedParent.header.setVisibility(View.VISIBLE);
        }


        // Sleep logs take the same path, but their rows are tapped through onScheduleChanged like
        // ordinary schedules.
        List<BlockShowLog> sleepBlockLog = BlockShowLog.getBlocksLogForTypeAndDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), "block_feature_sleep_schedule", 10, dateKey, context);
        if (sleepBlockLog.size() == 0) {
            binding.recentSleepParent.getRoot().setVisibility(View.GONE);
        } else {
            addLogRows(sleepBlockLog, binding.recentSleepParent.blocksCollectionParent, listener);
            binding.recentSleepParent.blockTitle.setText(R.string.my_sleep_schedule);
            binding.recentSleepParent.blockType.setImageResource(R.drawable.sleeping_shedule_icon);
            if (!hideSleepHeader)
                binding.recentSleepParent.header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) return null;
        // Inflates from the stored context rather than the inflater passed in.
        binding = BlockHistoryBottomSheetBinding.inflate(LayoutInflater.from(context));
        // The row callbacks pass actionHandler on, so it is created before rows exist. When that
        // dialog closes, the rows are rebuilt and the host's service reloads its session blocks,
        // schedules and time limits.
        actionHandler = new AddBlockDialog(context, new BlockItemCard.BlockSuggestionListener() {
            @Override
            public void onDismiss() {
                // reloadBlocks re-reads every row's block, then the host's service reloads its own
                // copies of the sessions, schedules and limits.
                reloadBlocks();
                host.getService().refreshSessions();
                host.getService().refreshSchedules();
                host.getService().refreshLimits();
            }

            @Override
            public void onSuggestionSelected(BlockEntry entry) {

            }

            @Override
            public void onBlockAdded(int intervalId, boolean pausedAfter, String appPackage) {
                // Forwards the interval id, paused flag and package to blockToggler, which shares
                // its store with isBlockActive.
                blockToggler.updatePausedState(intervalId, pausedAfter, appPackage);
            }
        });

        // Needs binding and actionHandler set above, because showBlockRows writes into binding and
        // the row callbacks use actionHandler.
        reloadBlocks();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on each resume, so rows are built in onCreateView and again here on first show.
        // Both passes start from cleared containers and caches.
        reloadBlocks();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After this, isHighlightedToday is false for the same highlightDate, so a given highlight
        // shows only until the sheet is dismissed once.
        AppPreferences.setStringValue(AppPreferences.latestSeenBlockLogDatetime, context, highlightDate);
    }

    private boolean isHighlightedToday() {
        // Example: stored value "A", highlightDate "B" and dateKey equal to today give true. A
        // stored "B", or a dateKey for another day, gives false.
        return !AppPreferences.getStringValue(AppPreferences.latestSeenBlockLogDatetime, context).equals(highlightDate) && DateHelper.isTodayDateString(dateKey);
    }

    /**
     * Per-row lookup result. Both false means the block was found and is not paused, or the log
     * type was not recognised.
     */
    class BlockState {
        boolean paused, missing;
    }
}
