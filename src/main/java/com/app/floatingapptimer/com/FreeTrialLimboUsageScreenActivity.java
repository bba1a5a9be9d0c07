/*
 * Shows up to eight top app sessions, each as an app icon and a compact minute count, in the fixed
 * slots sessionA to sessionH of the inflated binding. onCreate inflates the binding and then asks
 * AppUsageHelper for service usage. The reported stats go through onNotificationUpdate to
 * showTopSessions, which fills or hides the slots. A recycler with an InstalledAppsAdapter is also
 * attached, and the start button just runs the back action.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.helpers.TimeFormatter;
import app.ui.AppUsageHelper;
import app.ui.binding.FreeTrialLimboBinding;
import app.ui2.ViewVisibility;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;
import database.InstalledAppsHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FreeTrialLimboUsageScreenActivity extends AppTimerActivity {

    /**
     * View binding for the layout; every view access in this class goes through it, so it must be
     * assigned in onCreate before any method touching views runs.
     */
    FreeTrialLimboBinding binding;

    List sessions;

    InstalledAppsAdapter adapter;

    /**
     * Attaches the adapter over sessions and lays the list out vertically with a
     * LinearLayoutManager.
     */
    private void setupRecycler() {
        adapter = new InstalledAppsAdapter(this, this.sessions, new InstalledAppsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Target of the usage read; passes the stats, which may be null, to showTopSessions with this
     * activity as the context.
     */
    private void onNotificationUpdate(UsageStatsUpdateForNotification statsUpNotification) {
        this.showTopSessions(this, statsUpNotification);
    }

    private void loadUsageStats() {
        // The lambda forwards each stats result to the slots, so the views are updated from inside
        // the helper's callback rather than here.
        AppUsageHelper.getInstance(this).readServiceUsage(stats -> onNotificationUpdate(stats), "", this);
    }

    /**
     * Slot k (A is 0, H is 7) is filled from topSessions.get(k) when the list has more than k
     * entries; otherwise slot k and every slot after it are hidden. With 3 sessions, slots A to C
     * are shown, the size > 3 check hides D to H, and the later checks hide their tails again,
     * which changes nothing.
     */
    private void showTopSessions(Context context, UsageStatsUpdateForNotification stats) {
        if (stats != null) {
            // Asks for at most eight sessions, one per slot; the list may be shorter, so each
            // index below is read only after its own size check.
            List<AppSession> topSessions = stats.getTopSessions(context, 8);
            if (topSessions.size() > 0)
            {
                AppSession session1 = topSessions.get(0);

                binding.sessionA.getRoot().setVisibility(View.VISIBLE);

                // The icon is looked up through InstalledAppsHelper by the session's package name.
                binding.sessionA.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session1.getAppPackage()).getAppIcon());
                // The duration in milliseconds is cut down to whole minutes before formatting, so
                // 119,999 ms shows as 1 minute.
                binding.sessionA.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session1.getDuration())));
            }
            else
            {
                // Empty list: all eight slots are hidden; the checks that follow repeat the hiding
                // for their own tails.
                binding.sessionA.getRoot().setVisibility(View.GONE);
                binding.sessionB.getRoot().setVisibility(View.GONE);
                binding.sessionC.getRoot().setVisibility(View.GONE);
                binding.sessionD.getRoot().setVisibility(View.GONE);
                binding.sessionE.getRoot().setVisibility(View.GONE);
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 1)
            {
                AppSession session2 = topSessions.get(1);

                binding.sessionB.getRoot().setVisibility(View.VISIBLE);

                binding.sessionB.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session2.getAppPackage()).getAppIcon());
                binding.sessionB.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session2.getDuration())));
            }
            else
            {
                binding.sessionB.getRoot().setVisibility(View.GONE);
                binding.sessionC.getRoot().setVisibility(View.GONE);
                binding.sessionD.getRoot().setVisibility(View.GONE);
                binding.sessionE.getRoot().setVisibility(View.GONE);
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 2)
            {
                AppSession session3 = topSessions.get(2);

                binding.sessionC.getRoot().setVisibility(View.VISIBLE);

                binding.sessionC.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session3.getAppPackage()).getAppIcon());
                binding.sessionC.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session3.getDuration())));
            }
            else
            {
                binding.sessionC.getRoot().setVisibility(View.GONE);
                binding.sessionD.getRoot().setVisibility(View.GONE);
                binding.sessionE.getRoot().setVisibility(View.GONE);
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 3)
            {
                AppSession session4 = topSessions.get(3);

                binding.sessionD.getRoot().setVisibility(View.VISIBLE);

                binding.sessionD.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session4.getAppPackage()).getAppIcon());
                binding.sessionD.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session4.getDuration())));
            }
            else
            {
                binding.sessionD.getRoot().setVisibility(View.GONE);
                binding.sessionE.getRoot().setVisibility(View.GONE);
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 4)
            {
                AppSession session5 = topSessions.get(4);

                binding.sessionE.getRoot().setVisibility(View.VISIBLE);

                binding.sessionE.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session5.getAppPackage()).getAppIcon());
                binding.sessionE.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session5.getDuration())));
            }
            else
            {
                binding.sessionE.getRoot().setVisibility(View.GONE);
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 5)
            {
                AppSession session6 = topSessions.get(5);

                binding.sessionF.getRoot().setVisibility(View.VISIBLE);

                binding.sessionF.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session6.getAppPackage()).getAppIcon());
                binding.sessionF.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session6.getDuration())));
            }
            else
            {
                binding.sessionF.getRoot().setVisibility(View.GONE);
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            if (topSessions.size() > 6)
            {
                AppSession session7 = topSessions.get(6);

                binding.sessionG.getRoot().setVisibility(View.VISIBLE);

                binding.sessionG.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session7.getAppPackage()).getAppIcon());
                binding.sessionG.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session7.getDuration())));
            }
            else
            {
                binding.sessionG.getRoot().setVisibility(View.GONE);
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
            // Last slot, so its else branch hides only sessionH itself.
            if (topSessions.size() > 7)
            {
                AppSession session8 = topSessions.get(7);

                binding.sessionH.getRoot().setVisibility(View.VISIBLE);

                binding.sessionH.sessionAppIcon.setImageDrawable(InstalledAppsHelper.getInstance(context).getInstalledAppData(session8.getAppPackage()).getAppIcon());
                binding.sessionH.sessionTimeTv.setText(TimeFormatter.formatMinutesCompact(TimeUnit.MILLISECONDS.toMinutes(session8.getDuration())));
            }
            else
            {
                binding.sessionH.getRoot().setVisibility(View.GONE);
            }
        }
        else
        {
            // No stats at all: the sessions title is hidden along with slots B to F.
            binding.sessionsTitle.setVisibility(View.GONE);
            binding.sessionB.getRoot().setVisibility(View.GONE);
            binding.sessionC.getRoot().setVisibility(View.GONE);
            binding.sessionD.getRoot().setVisibility(View.GONE);
            binding.sessionE.getRoot().setVisibility(View.GONE);
            binding.sessionF.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the toolbar icon and labels the section with the stats string.
     */
    private void showStatsSection() {
        binding.toolbar.toolbarIcon.setVisibility(View.VISIBLE);
        binding.toolbar.sectionTv.setText(R.string.stats_section);
    }

    /**
     * Visibility hooks required by AppTimerActivity; each delegates to the matching ViewVisibility
     * helper with this activity.
     */
    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content first, because the usage callback and
        // setupRecycler both write to its views.
        binding = FreeTrialLimboBinding.inflate(LayoutInflater.from(this));
        View view = binding.getRoot();
        this.setContentView(view);

        this.loadUsageStats();

        this.setupRecycler();

        this.showStatsSection();

        // The start button only runs the back action, leaving this screen.
        binding.startButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
