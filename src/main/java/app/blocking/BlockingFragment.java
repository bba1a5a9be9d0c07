/*
 * Builds the blocking screen from blocks stored in the local SQLite database: time-limit, interval
 * (session) and schedule blocks. It places each block in the allowed or the active container,
 * depending on FeatureAccess and on the single allowed block kept by AllowedBlockStore, and adds
 * suggestion, promotion, trial-banner and block-type cards. Two callback objects are built in
 * onCreateView and route card and dialog events back into the fragment. Counters computed by
 * loadBlocks are read later by those callbacks and by addFeatureCards. onCreateView must run
 * before initialize, because initialize uses its views and database handles; onResume runs
 * initialize again when ReadingsListActivity.refreshPending is set.
 */
package app.blocking;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import app.jobs.PausedBlocksReminderJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import app.blocking.ui.ActiveLimitBlockCard;
import app.blocking.ui.ActiveSessionBlockCard;
import app.blocking.ui.BlockEntry;
import app.blocking.ui.BlockItemCard;
import app.blocking.ui.BlockSuggestionLoader;
import app.blocking.ui.BlockTypeCard;
import app.blocking.ui.LimitBlockList;
import app.blocking.ui.ScheduleBlockCard;
import app.blocking.ui.SessionBlockList;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.ui.AddBlockDialog;
import app.ui.AllowedBlockStore;
import app.ui.AppCategoryController;
import app.ui.BlockFeatureToggler;
import app.ui.BlockLauncher;
import app.ui.LocalTrialBanner;
import app.ui.PermissionUtils;

import app.ui.binding.BlockingLimitsBinding;

import app.analytics.Analytics;

import app.ads.AdConsentChecker;

import app.cards.FeatureAccess;
import app.cards.PromotionAvailableCard;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;

public class BlockingFragment extends Fragment {

    /**
     * Bound to the inflated root in onCreateView. Holds the unpause row, its button and the
     * free-block disclaimer views used by loadBlocks.
     */
    BlockingLimitsBinding binding;

    /**
     * Both handles come from the same AppTimerDbHelper singleton. readDb feeds the block queries
     * and AllowedBlockStore, while writeDb is used only by the pause-reset methods.
     */
    SQLiteDatabase readDb;
    SQLiteDatabase writeDb;

    /**
     * Container views looked up once in onCreateView. The reload methods call removeAllViews on
     * them before adding cards, so repeated loads replace cards instead of stacking them.
     */
    LinearLayout headerContainer;
    LinearLayout createBlockContainer;
    LinearLayout promotionContainer;
    LinearLayout blockingLimitsContainer;
    LinearLayout activeBlocksContainer;
    LinearLayout allowedBlocksContainer;
    LinearLayout noActiveBlocksContainer;
    LinearLayout allowedBlocksBackground;
    LinearLayout suggestedBlocksContainer;
    LinearLayout suggestedBlocksWithTitle;
    LinearLayout plusContainer;

    ImageView addIcon;
    ImageView imgAnim1;
    ImageView imgAnim2;
    ImageView activeIconBolt;
    ImageView suggestedPremiumIcon;

    TextView freeBlocksTv;

    ProgressBar progressBar;

    /**
     * Raw list as read from the database. It is used for activeBlockCount and for suggestion
     * loading.
     */
    List activeLimitBlocks;
    /**
     * Working copy of activeLimitBlocks. loadBlocks may remove the allowed block from it so that
     * block is not drawn a second time, while the original list keeps every block.
     */
    List limitBlocksWork;

    /**
     * Same pairing as the limit lists: the raw database result plus a working copy that loadBlocks
     * may filter.
     */
    List activeSessionBlocks;
    List sessionBlocksWork;

    /**
     * Schedule profiles. They are never filtered; the card loop in loadBlocks places each profile.
     */
    List activeScheduleBlocks;

    /**
     * True when any loaded profile is a sleeping schedule. Read by addFeatureCards.
     */
    boolean sleepScheduleActive = false;

    /**
     * activeBlockCount is the total of all three lists. shownCount counts running blocks placed in
     * the allowed container, and blockLimitCount is how many of those loadBlocks expects. A
     * mismatch between the last two shows the unpause prompt.
     */
    int activeBlockCount;
    int shownCount;
    int blockLimitCount;

    /**
     * May stay null if setListener is never called. Every use checks both it and getService() for
     * null.
     */
    PremiumFeaturesFragment.ServiceProvider listener;

    /**
     * Collaborators created in onCreateView or initialize. featureAccess and allowedBlockStore
     * must exist before loadBlocks runs.
     */
    AddBlockDialog addBlockDialog;
    BlockSuggestionLoader suggestedBlocks;
    FeatureAccess featureAccess;
    AdConsentChecker adConsentChecker;
    BlockFeatureToggler blockFeatureController;
    AllowedBlockStore allowedBlockStore;
    BlockItemCard.BlockActionCallback blockActionCallback;
    BlockItemCard.BlockSuggestionListener blockSuggestionListener;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static BlockingFragment newInstance() {
        Bundle args = new Bundle();
        BlockingFragment f = new BlockingFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Supplies the service provider whose refresh methods are called after blocks change.
     */
    public void setListener(PremiumFeaturesFragment.ServiceProvider listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment framework attaches the returned root
        // itself.
        android.view.View root =
                inflater.inflate(R.layout.blocking_fragment, container, false);
        binding = BlockingLimitsBinding.bind(root);

        // The returned instance is not stored.
        InstalledAppsHelper.getInstance(getActivity());

        readDb = AppTimerDbHelper.getInstance(getContext()).getReadableDatabase();
        writeDb = AppTimerDbHelper.getInstance(getContext()).getWritableDatabase();

        createBlockContainer = root.findViewById(R.id.createBlockLl);
        promotionContainer = root.findViewById(R.id.promotionParentLl);
        addIcon = root.findViewById(R.id.addIconIv);
        // The rotation animation is set on the add icon once, at view creation.
        final Animation animation =
                AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
        addIcon.setAnimation(animation);

        headerContainer = root.findViewById(R.id.headerLl);
        blockingLimitsContainer = root.findViewById(R.id.blockingLimitsCardLl);

        activeIconBolt = root.findViewById(R.id.activeIconBolt);
        imgAnim1 = root.findViewById(R.id.imgAnim1);
        progressBar = root.findViewById(R.id.progressBarBlocking);
        imgAnim2 = root.findViewById(R.id.imgAnim2);
        noActiveBlocksContainer = root.findViewById(R.id.noActiveBlocksLl);
        allowedBlocksBackground = root.findViewById(R.id.allowedBlocksLLBackground);
        activeBlocksContainer = root.findViewById(R.id.activeBlocksParentLl);

        freeBlocksTv = root.findViewById(R.id.freeBlocksTv);
        plusContainer = root.findViewById(R.id.plusLl);
        suggestedPremiumIcon = root.findViewById(R.id.suggestedPremiumIv);

        allowedBlocksContainer = root.findViewById(R.id.allowedBlocksLl);
        suggestedBlocksContainer = root.findViewById(R.id.suggestedBlocksParentLl);
        suggestedBlocksWithTitle =
                root.findViewById(R.id.suggestedBlocksParentWithTitleLl);

        // ---------- Listeners ----------

        blockSuggestionListener = new BlockItemCard.BlockSuggestionListener() {
            // Runs when a suggestion card is picked. Like every handler below, it stops early if
            // ensureOverlayPermission returns false.
            @Override
            public void onSuggestionSelected(BlockEntry el) {
                if (!PermissionUtils.ensureOverlayPermission(getActivity())) {
                    return;
                }

                Analytics.trackEvent();

                // When hasAccess() is false and at least one block exists, a new block goes
                // through the ad reward screen instead of opening the dialog directly.
                if (featureAccess.hasAccess() || activeBlockCount == 0) {
                    addBlockDialog.showSuggestedBlock(el);
                } else {
                    startWatchAdsReward();
                }
            }

            // Called after a block is created. The toggler updates the pause state first, so the
            // rebuild and the service refresh both see the stored state.
            @Override
            public void onBlockAdded(int blockId, boolean blockCheck, String feature) {
                blockFeatureController.updatePausedState(blockId, blockCheck, feature);

                reloadBlocks();

                // The running service keeps its own copy of the limits and sessions, so it is told
                // to reload them after the database changes.
                if (listener != null && listener.getService() != null) {
                    listener.getService().refreshLimits();
                    listener.getService().refreshSessions();
                }
            }

            // A dismissed dialog may still have changed blocks, so the screen is rebuilt and the
            // service refreshed the same way, but the pause state is left as it is.
            @Override
            public void onDismiss() {
                reloadBlocks();

                if (listener != null && listener.getService() != null) {
                    listener.getService().refreshLimits();
                    listener.getService().refreshSessions();
                }
            }
        };

        // The dialog reports add and dismiss events back through blockSuggestionListener.
        addBlockDialog = new AddBlockDialog(getContext(), blockSuggestionListener);

        // Shared by every block, list, type and suggestion card. It handles access checks, edits,
        // app picks and dialog closing.
        blockActionCallback = new BlockItemCard.BlockActionCallback() {
            // With access every block counts as active. Otherwise, for example, a stored entry of
            // interval block 7 makes only interval block 7 active, not limit block 7.
            @Override
            public boolean isBlockActive(int blockId, String feature) {
                if (featureAccess.hasAccess()) {
                    return true;
                }

                // Outside the hasAccess() case, only the block whose feature string and id both
                // match the stored allowed block reports as active.
                return allowedBlockStore.getEntry().getFeature().equals(feature)
                        && allowedBlockStore.getEntry().getBlockId() == blockId;
            }

            // Refreshes the host's home content, then hands the limit block to BlockLauncher,
            // which works through the shared add dialog.
            @Override
            public void onLimitChanged(AppLimitBlock block, boolean isEdit) {
                if (!PermissionUtils.ensureOverlayPermission(getActivity())) {
                    return;
                }

                notifyReadingsChanged();

                BlockLauncher blockLauncher = new BlockLauncher();
                blockLauncher.applyLimitBlock(addBlockDialog, block, isEdit);
            }

            // Same flow as onLimitChanged, but applyIntervalBlock is used for session blocks.
            @Override
            public void onSessionChanged(AppSessionBlock block, boolean isEdit) {
                if (!PermissionUtils.ensureOverlayPermission(getActivity())) {
                    return;
                }

                notifyReadingsChanged();

                BlockLauncher blockLauncher = new BlockLauncher();
                blockLauncher.applyIntervalBlock(addBlockDialog, block, isEdit);
            }

            // Schedules are edited in their own activity, opened with the profile id, rather than
            // through the add dialog.
            @Override
            public void onScheduleChanged(AppBlockingProfile block, boolean isEdit) {
                if (!PermissionUtils.ensureOverlayPermission(getActivity())) {
                    return;
                }

                notifyReadingsChanged();

                Intent intent = new Intent(getContext(), CreateBlockSettingNewActivity.class);
                intent.putExtra(CreateBlockSettingNewActivity.editProfileIdKey, block.getId());
                startActivity(intent);
            }

            // An app chosen directly goes through BlockLauncher.handleNotificationAction with the
            // shared dialog. Analytics is recorded before the access gate is checked.
            @Override
            public void onAppSelected(String packageName, String appName) {
                if (!PermissionUtils.ensureOverlayPermission(getActivity())) {
                    return;
                }

                Analytics.trackEvent();

                // Same gate as for suggestions: the dialog opens directly only when hasAccess()
                // is true or no block exists yet.
                if (featureAccess.hasAccess() || activeBlockCount == 0) {
                    BlockLauncher blockLauncher = new BlockLauncher();
                    blockLauncher.handleNotificationAction(
                            packageName,
                            appName,
                            getActivity(),
                            addBlockDialog);
                } else {
                    startWatchAdsReward();
                }
            }

            // Opens the category choice sheet. Its callback rebuilds the blocks once the user
            // chooses.
            @Override
            public void onDialogClosed() {
                AppCategoryController appCategoryController = new AppCategoryController(getActivity());
                appCategoryController.showChoiceSheet(() -> reloadBlocks());
            }

            // Inside the anonymous class, an unqualified reloadBlocks() would call this same
            // method again. The BlockingFragment.this qualifier reaches the fragment's method
            // instead.
            private void reloadBlocks() {
                BlockingFragment.this.reloadBlocks();
            }
        };

        return root;
    }

    /**
     * The host must be a ReadingsListActivity; the cast fails with any other host activity.
     */
    private void notifyReadingsChanged() {
        if (getActivity() != null) {
            ((ReadingsListActivity) getActivity()).refreshHomeContent();
        }
    }

    /**
     * Opens the reward screen and tags the request with "blocking" under ADS_BUNDLE_KEY.
     */
    private void startWatchAdsReward() {
        Intent adsRewardIntent = new Intent(getContext(), WatchAdsRewardActivity.class);
        adsRewardIntent.putExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY, "blocking");
        startActivity(adsRewardIntent);
    }

    /**
     * Builds a new AllowedBlockStore so the allowed entry is read again from readDb. Both
     * containers are cleared first, because loadBlocks only appends cards.
     */
    private void reloadBlocks() {
        allowedBlockStore = new AllowedBlockStore(getContext(), readDb);
        activeBlocksContainer.removeAllViews();
        allowedBlocksContainer.removeAllViews();
        loadBlocks();
    }

    /**
     * Rebuilds the whole screen only when the host activity has flagged a pending refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ReadingsListActivity.refreshPending) {
            initialize(new AdConsentChecker(getActivity()));
        }
    }

    /**
     * Without access, only the allowed block is unpaused, chosen by its feature string. A feature
     * matching none of the three strings changes nothing. With access, every block is unpaused.
     */
    private void resumeBlocks() {
        if (!featureAccess.hasAccess()) {
            int id = allowedBlockStore.getEntry().getBlockId();
            final String feature = allowedBlockStore.getEntry().getFeature();
            if (feature.equals("block_feature_interval")) {
                AppSessionBlock.updateIsPaused(id, false, writeDb);
            } else if (feature.equals("block_feature_timelimit")) {
                AppLimitBlock.updateIsPaused(id, false, writeDb);
            } else if (feature.equals("block_feature_schedule")) {
                AppBlockingProfile.updateIsPaused(id, false, writeDb);
            }
        } else {
            resumeAllBlocks();
        }
    }

    /**
     * Clears the paused flag on every row of all three block types.
     */
    private void resumeAllBlocks() {
        AppSessionBlock.updateIsPausedAll(writeDb, false);
        AppLimitBlock.updateIsPausedAll(writeDb, false);
        AppBlockingProfile.updateIsPausedAll(writeDb, false);
    }

    /**
     * Rebuilds the block cards, the counters, the unpause prompt, the upsell views, the empty
     * state and the suggestions, in that order. Callers must clear the two block containers first.
     */
    private void loadBlocks() {
        // Refreshed before any getEntry() call below, so each branch reads the current allowed
        // entry.
        allowedBlockStore.refreshSchedule();

        activeLimitBlocks = AppLimitBlock.getAllActiveBlocks(getActivity(), readDb, false);
        // Copied so that removeIf below changes only the working list, leaving activeLimitBlocks
        // whole for the count and the suggestions.
        this.limitBlocksWork = new ArrayList<>();
        this.limitBlocksWork.addAll(activeLimitBlocks);

        activeSessionBlocks = AppSessionBlock.getAllActiveBlocks(getActivity(), readDb, false);
        this.sessionBlocksWork = new ArrayList<>();
        this.sessionBlocksWork.addAll(activeSessionBlocks);

        activeScheduleBlocks = AppBlockingProfile.getProfiles(getActivity(), false);

        // Example: 2 limit, 1 session and 0 schedule blocks give activeBlockCount 3.
        activeBlockCount = activeLimitBlocks.size()
                + activeSessionBlocks.size()
                + activeScheduleBlocks.size();

        // Both counters restart on every load, because reloads run repeatedly during the
        // fragment's life.
        shownCount = 0;
        blockLimitCount = 0;

        boolean isRestrictedTemp;

        if (!featureAccess.hasAccess()) {
            // Sin acceso completo solo el bloqueo elegido queda activo
            blockLimitCount = 1;

            // The allowed limit block is removed from the working list by id and drawn alone in
            // allowedBlocksContainer. Its active count is added to shownCount.
            if (allowedBlockStore.getEntry().getFeature().equals("block_feature_timelimit")) {
                final int blockId = allowedBlockStore.getEntry().getBlockId();
                this.limitBlocksWork.removeIf(
                        (Predicate<AppLimitBlock>) b -> matchesLimitId(blockId, b));

                AppLimitBlock limitBlock = allowedBlockStore.getLimitBlock();
                LimitBlockList limitBlockList = new LimitBlockList(
                        getContext(),
                        SingletonListFactory.singletonList(limitBlock),
                        blockActionCallback,
                        null);
                limitBlockList.addCollectionCard(allowedBlocksContainer);
                shownCount += limitBlockList.getActiveCount();

            } else if (allowedBlockStore.getEntry().getFeature().equals("block_feature_interval")) {
                int blockId = allowedBlockStore.getEntry().getBlockId();
                this.sessionBlocksWork.removeIf(
                        (Predicate<AppSessionBlock>) b -> matchesSessionId(blockId, b));

                AppSessionBlock sessionBlock = allowedBlockStore.getSessionBlock();
                SessionBlockList sessionBlockList = new SessionBlockList(
                        getContext(),
                        SingletonListUtils.singletonList(sessionBlock),
                        blockActionCallback,
                        null);
                sessionBlockList.addCollectionCard(allowedBlocksContainer);
                shownCount += sessionBlockList.getActiveCount();
            }

            // Marks the lists built below as restricted.
            isRestrictedTemp = true;
        } else {
            // With access every block is expected to be running. Example: 3 blocks give
            // blockLimitCount 3.
            blockLimitCount = activeLimitBlocks.size()
                    + activeSessionBlocks.size()
                    + activeScheduleBlocks.size();
            isRestrictedTemp = false;
        }

        // isRestrictedTemp is true exactly when featureAccess.hasAccess() is false. In that
        // case the remaining blocks go to activeBlocksContainer and are not counted in shownCount.
        // Otherwise every block goes to allowedBlocksContainer and counts if active.
        LimitBlockList limitBlockList = new LimitBlockList(
                getContext(),
                this.limitBlocksWork,
                isRestrictedTemp,
                blockActionCallback,
                null);
        if (!isRestrictedTemp) {
            limitBlockList.addCollectionCard(allowedBlocksContainer);
            shownCount += limitBlockList.getActiveCount();
        } else {
            limitBlockList.addCollectionCard(activeBlocksContainer);
        }

        // Session blocks are routed and counted the same way as the limit blocks above.
        SessionBlockList sessionBlockList = new SessionBlockList(
                getContext(),
                this.sessionBlocksWork,
                isRestrictedTemp,
                blockActionCallback,
                null);
        if (!isRestrictedTemp) {
            sessionBlockList.addCollectionCard(allowedBlocksContainer);
            shownCount += sessionBlockList.getActiveCount();
        } else {
            sessionBlockList.addCollectionCard(activeBlocksContainer);
        }

        // Reset before the loop, because a profile removed since the last load must no longer set
        // the flag.
        sleepScheduleActive = false;
        // The raw list is cast to profiles here, relying on getProfiles returning
        // AppBlockingProfile items.
        for (AppBlockingProfile profile : (List<AppBlockingProfile>) activeScheduleBlocks) {
            ScheduleBlockCard card =
                    new ScheduleBlockCard(getContext(), profile, blockActionCallback);

            // This flag is cleared before this loop and set to true here.
            // addFeatureCards reads it to hide the sleep schedule type card.
            if (profile.isSleepingSchedule()) {
                sleepScheduleActive = true;
            }

            // Enabled profiles go to the allowed container but count in shownCount only when not
            // paused. Disabled ones go to the active container and are not counted.
            if (card.isEnabled()) {
                if (!profile.isPaused()) {
                    shownCount++;
                }
                card.attachTo(allowedBlocksContainer);
            } else {
                card.attachTo(activeBlocksContainer);
            }
        }

        // Example without access: blockLimitCount is 1. If the allowed block is paused, shownCount
        // stays 0, so the reminder job is scheduled, the badge is shown and the unpause row
        // appears. With 0 blocks the else branch always runs.
        if (activeBlockCount != 0 && shownCount != blockLimitCount) {
            PausedBlocksReminderJob.scheduleBlocksPausedNotification(
                    AppConstants.retryCount);
            ((ReadingsListActivity) getActivity()).showSecondaryBadge();
            binding.unpauseLl.setVisibility(View.VISIBLE);
            // The database is updated before reloadBlocks, so the rebuilt cards and the service
            // refresh all read the unpaused state.
            binding.unpauseBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    resumeBlocks();
                    reloadBlocks();
                    if (listener != null && listener.getService() != null) {
                        listener.getService().refreshLimits();
                        listener.getService().refreshSessions();
                        listener.getService().refreshSchedules();
                    }
                    Toast.makeText(
                                    BlockingFragment.this.getActivity(),
                                    BlockingFragment.this.getString(R.string.good_choice),
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            // Cancelling the reminder and clearing the badge keeps them in step with the hidden
            // unpause row.
            PausedBlocksReminderJob.cancelJob();
            binding.unpauseLl.setVisibility(View.GONE);
            ((ReadingsListActivity) getActivity()).clearSecondaryBadge();
        }

        // The free-block disclaimer and upsell appear only when hasAccess() is false and there
        // are two or more active blocks. For example, 2 blocks show them; 0 or 1 hide them.
        if (!featureAccess.hasAccess()
                && activeBlockCount != 1
                && activeBlockCount != 0) {
            freeBlocksTv.setVisibility(View.VISIBLE);
            plusContainer.setVisibility(View.VISIBLE);
            suggestedPremiumIcon.setVisibility(View.VISIBLE);
            binding.oneFreeBlockDisclaimer.setVisibility(View.VISIBLE);
            // The button opens the free-block explanation dialog through onSuggestedPremiumClick.
            binding.chooseFreeBlockBtn.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            onSuggestedPremiumClick(v);
                        }
                    });

        } else {
            // Hides the upsell views when the gate above fails.
            freeBlocksTv.setVisibility(View.GONE);
            plusContainer.setVisibility(View.GONE);
            suggestedPremiumIcon.setVisibility(View.GONE);
        }

        // Uses the total from all three lists, whether or not the blocks are paused.
        updateEmptyState(activeBlockCount);

        // Suggestions are built from the full active lists, not the filtered working copies.
        loadSuggestedBlocks();
    }

    /**
     * Replaces the blocking-limits area with a single trial banner built with the stored consent
     * checker, and hides the header.
     */
    private void loadBlockingLimits() {
        blockingLimitsContainer.removeAllViews();
        new LocalTrialBanner(getContext(), adConsentChecker)
                .show(blockingLimitsContainer);
        headerContainer.setVisibility(View.GONE);
    }

    /**
     * Zero blocks show the empty view and stop the pulse images. Any other count shows the allowed
     * background, a blue icon and pulse animations.
     */
    private void updateEmptyState(final int activeBlocksCount) {
        if (activeBlocksCount == 0) {
            allowedBlocksBackground.setVisibility(View.GONE);
            noActiveBlocksContainer.setVisibility(View.VISIBLE);

            // Each animation is detached before its image is hidden, so it does not stay attached
            // to a hidden view.
            if (imgAnim1.getAnimation() != null) {
                imgAnim1.setAnimation(null);
            }
            if (imgAnim2.getAnimation() != null) {
                imgAnim2.setAnimation(null);
            }

            imgAnim1.setVisibility(View.GONE);
            imgAnim2.setVisibility(View.GONE);
            activeIconBolt.setImageResource(R.drawable.ic_baseline_block_grey_30);
        } else {
            allowedBlocksBackground.setVisibility(View.VISIBLE);
            noActiveBlocksContainer.setVisibility(View.GONE);
            activeIconBolt.setImageResource(R.drawable.ic_block_blue_30dp);
            AnimationHelper.startPulseAnimations(getContext(), imgAnim1, imgAnim2);
        }
    }

    /**
     * Shows the section first, then hides it again if the loader yields no session or limit
     * suggestions.
     */
    private void loadSuggestedBlocks() {
        suggestedBlocksWithTitle.setVisibility(View.VISIBLE);
        suggestedBlocksContainer.removeAllViews();

        // The loader gets today's date, formatted with dayMonthYearDashed.
        suggestedBlocks = new BlockSuggestionLoader(
                getContext(),
                DateHelper.dayMonthYearDashed.format(new Date()));
        suggestedBlocks.loadBlocks(activeSessionBlocks, activeLimitBlocks);

        int suggestedBlocksCount = 0;

        // Session suggestions are attached before limit suggestions. Every suggestion card uses
        // both callbacks, so a pick reaches onSuggestionSelected.
        for (BlockEntry el : (List<BlockEntry>) suggestedBlocks.getSessionSuggestions()) {
            suggestedBlocksCount++;
            new ActiveSessionBlockCard(getActivity(), blockActionCallback, blockSuggestionListener, el)
                    .attachTo(suggestedBlocksContainer);
        }
        for (BlockEntry el : (List<BlockEntry>) suggestedBlocks.getLimitSuggestions()) {
            suggestedBlocksCount++;
            new ActiveLimitBlockCard(getActivity(), blockActionCallback, blockSuggestionListener, el)
                    .attachTo(suggestedBlocksContainer);
        }
        if (suggestedBlocksCount == 0) {
            suggestedBlocksWithTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the dialog that explains the single free block.
     */
    private void onSuggestedPremiumClick(android.view.View view) {
        new DialogHelper(getActivity()).showFreeBlockExplainDialog();
    }

    /**
     * Rebuilds the create-block cards. The interval, time-limit and schedule cards are always
     * added; only the first uses blockTypeApp.
     */
    private void addFeatureCards() {
        createBlockContainer.removeAllViews();

        new BlockTypeCard(
                getActivity(),
                BlockItemCard.blockTypeApp,
                "block_feature_interval",
                blockActionCallback)
                .attachTo(createBlockContainer);

        new BlockTypeCard(
                getActivity(),
                BlockItemCard.blockTypePhone,
                "block_feature_timelimit",
                blockActionCallback)
                .attachTo(createBlockContainer);

        new BlockTypeCard(
                getActivity(),
                BlockItemCard.blockTypePhone,
                "block_feature_schedule",
                blockActionCallback)
                .attachTo(createBlockContainer);

        // sleepScheduleActive is set in loadBlocks, which initialize runs before this method.
        if (!sleepScheduleActive) {
            new BlockTypeCard(
                    getActivity(),
                    BlockItemCard.blockTypePhone,
                    "block_feature_sleep_schedule",
                    blockActionCallback)
                    .attachTo(createBlockContainer);
        }
    }

    /**
     * Rebuilds the promotion area with one card for today's date.
     */
    private void addPromotion() {
        promotionContainer.removeAllViews();

        new PromotionAvailableCard(
                getActivity(),
                DateHelper.dayMonthYearDashed.format(new Date()))
                .addCard2(promotionContainer, true);
    }

    /**
     * Does nothing unless isAdded() holds and getActivity() is non-null. The field gets a new checker built from
     * getContext(), while FeatureAccess and the toggler receive the argument.
     */
    public void initialize(AdConsentChecker adConsentChecker) {
        // The guard keeps this from running before the fragment is attached, because the calls
        // below need an attached Activity.
        if (isAdded() && getActivity() != null) {
            this.adConsentChecker = new AdConsentChecker(getContext());
            featureAccess = new FeatureAccess(adConsentChecker, getContext(), "blocking");
            // Created before the toggler and before reloadBlocks, since both depend on it.
            allowedBlockStore = new AllowedBlockStore(getContext(), readDb);
            blockFeatureController = new BlockFeatureToggler(
                    getActivity(),
                    adConsentChecker,
                    allowedBlockStore,
                    featureAccess);

            // Hides the loading indicator before the content is built.
            progressBar.setVisibility(View.GONE);

            // reloadBlocks must run after featureAccess and allowedBlockStore are set above, and
            // before addFeatureCards.
            addPromotion();
            loadBlockingLimits();
            reloadBlocks();
            addFeatureCards();
            // loadBlocks has already loaded suggestions; because loadSuggestedBlocks clears its
            // container first, this call rebuilds the same cards rather than adding more.
            loadSuggestedBlocks();
        }
    }

    /**
     * Predicate helpers for removeIf in loadBlocks. They match on block id alone.
     */
    private static boolean matchesLimitId(int id, AppLimitBlock block) {
        return block.getId() == id;
    }

    private static boolean matchesSessionId(int id, AppSessionBlock block) {
        return block.getId() == id;
    }

}
