/*
 * Builds a dashboard card summarising the block screens logged for one date. It shows a row of
 * blocked-app icons, the number of logs, and a badge when today's newest block has not been seen.
 * bindLogs drives everything: it loads the logs, and only when there is at least one does it
 * inflate the tile, attach the card and wire the click that opens RecentBlocksSheet. The first log
 * in the list supplies both the datetime used for the badge and the block type flag passed to the
 * sheet.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdConsentChecker;
import app.blocking.PremiumFeaturesFragment.ServiceProvider;
import app.blocking.RecentBlocksSheet;
import app.cards.BaseCard;
import app.cards.FeatureAccess;
import app.helpers.DateHelper;
import app.ui.binding.RecentBlocksTileBinding;
import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.List;

public class BlockLogCard extends BaseCard {

    /**
     * Datetime of the first log; stays empty when no logs were found.
     */
    String dateTime = "";
    String date;
    /**
     * At most one of these four flags is set, from the first log's block type.
     */
    boolean intervalBlock = false;
    boolean timeLimitBlock = false;
    boolean scheduleBlock = false;
    boolean sleepBlock = false;
    AdConsentChecker sessionStore;
    FeatureAccess adapterStore;
    AllowedBlockStore allowedBlockStore;
    Context context;
    List logs;
    RecentBlocksTileBinding binding2;
    ServiceProvider listener;


    public BlockLogCard(Context context, String date) {
        this.context = context;
        this.date = date;
        sessionStore = new AdConsentChecker(context);
        adapterStore = new FeatureAccess(sessionStore, context, "blocking");
        // Building the store runs its loadCurrent, which may seed tblAllowedBlock when that table
        // is empty.
        allowedBlockStore = new AllowedBlockStore(context, AppTimerDbHelper.getInstance(context).getReadableDatabase());
    }


    // Shows each blocked app once, in the order of the logs
    private void bindBlockedApps() {
        // Packages are de-duplicated in first-seen order: logs for A, B, A give icons for A and B.
        List apps = new ArrayList<>();

        List addedApps = new ArrayList<String>();
        for (Object mlog : logs) {
            BlockShowLog log = (BlockShowLog) mlog;
            if (!addedApps.contains(log.getAppPackage())) {
                addedApps.add(log.getAppPackage());
                apps.add(InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(log.getAppPackage()));
            }
        }
        SelectedAppsAdapter selectedAppsAdapter = new SelectedAppsAdapter(SelectedAppsAdapter.defaultMaxCount, apps, context, SelectedAppsAdapter.IconSize.TINY.toString(), null);
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding2.recentAppBlocksRecyclerView.setLayoutManager(layoutManagerHorizontal);
        binding2.recentAppBlocksRecyclerView.setAdapter(selectedAppsAdapter);

    }


    private void openBlockDialog(View view) {

        getBinding().badgeIv.setVisibility(View.GONE);
        RecentBlocksSheet sheet = new RecentBlocksSheet(context, adapterStore, allowedBlockStore, sessionStore, date, listener, dateTime, intervalBlock, timeLimitBlock, scheduleBlock, sleepBlock);
        // context must be a ReadingsListActivity, since its fragment manager hosts the sheet.
        sheet.show(((ReadingsListActivity) context).getSupportFragmentManager(), "dialog");
    }


    private void updateBlockVisibility() {
        String latestSeenBlock = AppPreferences.getStringValue(AppPreferences.latestSeenBlockLogDatetime, context);
        // The badge appears only on today's card, and only when the stored last-seen datetime
        // differs from the first log's; opening the sheet hides it again.
        if (!latestSeenBlock.equals(dateTime) && DateHelper.isTodayDateString(date)) {
            getBinding().badgeIv.setVisibility(View.VISIBLE);
        }
    }


    public void bindLogs(LinearLayout layoutTable) {

        logs = BlockShowLog.getLogsForDate(date, AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
        // No logs: nothing is inflated or added, and the card stays out of layoutTable.
        if (logs.size() == 0) {
            return;
        }

        dateTime = ((BlockShowLog) logs.get(0)).getDateTime();

        binding2 = RecentBlocksTileBinding.inflate(LayoutInflater.from(context), inflateBinding(context).placeholder, true);
        bindBlockedApps();
        if (((BlockShowLog) logs.get(0)).getBlockType().equals("block_feature_timelimit")) {
            timeLimitBlock = true;
        } else if (((BlockShowLog) logs.get(0)).getBlockType().equals("block_feature_interval")) {
            intervalBlock = true;
        } else if (((BlockShowLog) logs.get(0)).getBlockType().equals("block_feature_schedule")) {
            scheduleBlock = true;
        } else if (((BlockShowLog) logs.get(0)).getBlockType().equals("block_feature_sleep_schedule")) {
            sleepBlock = true;
        }

        // Shows the total number of logs, not of distinct apps: logs for A, B, A show 3.
        binding2.blockedAppsTv.setText(logs.size() + "");
        layoutTable.addView(getBinding().getRoot());
        binding2.getRoot().setOnClickListener(view -> openBlockDialog(view));
        updateBlockVisibility();
    }


    public void setListener(ServiceProvider serviceProvider) {
        this.listener = serviceProvider;
    }
}
