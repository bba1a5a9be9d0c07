/*
 * Onboarding page where the user reviews suggested daily time limits for apps. loadInstalledApps
 * rebuilds appsByTab from the activity's bad and good app lists and its rationale maps, using
 * BlockSuggestionLoader, when the selection has changed. The overridden getters and panel hooks
 * give this fragment's views to BaseAppListFragment. showLoading hides the entry panel and the
 * activity's buttons and, 5 seconds later, showContentDelayed shows them again. Editing the
 * minutes field writes the limit into the selected app's suggestion and refreshes the savings
 * percentage. onSave asks for notification permission on Android 13 and later, then copies the
 * selections into the activity.
 */
package com.app.floatingapptimer.com;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;

import app.blocking.NotificationPermissionFragment;

import app.blocking.ui.BlockSuggestionLoader;

import app.helpers.TimeFormatter;

import app.ui.PermissionUtils;

import app.ui.binding.SleepLimitBinding;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.google.android.material.tabs.TabLayout;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeLimitFragment extends BaseAppListFragment {

    SleepLimitBinding binding;
    /**
     * Set when the delayed reveal runs and cleared in onDestroyView. While true, showLoading
     * returns at once and updateInputValues toggles the average labels directly.
     */
    boolean isActiveScreen = false;
    /**
     * Set by updateInputValues for the high-daily-average suggestion. showContentDelayed reads it
     * to decide whether the average labels appear.
     */
    boolean isLimitSuggestion = false;

    public TimeLimitFragment() {
        // Required empty public constructor
    }

    private void requestNotificationPermission() {
        // Runtime notification permission exists only from API 33 (Android 13), so the dialog is
        // offered only there and only when notifications are off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isEnabled = PermissionUtils.areNotificationsEnabled(getActivity());

            if (!isEnabled) {
                NotificationPermissionFragment newFragment = new NotificationPermissionFragment(true);
                newFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog");
            }
        }
    }

    private void playVideo() {
        // This runs 2 s after a post, so isAdded() and getActivity() are checked again before the video is
        // touched.
        if (!isAdded() || getActivity() == null) return;
        binding.includedCommons.videoView.start();
    }

    /**
     * The video's completion listener; it restarts playback 2000 ms later through playVideo.
     */
    private void replayVideoDelayed(MediaPlayer mp) {
        final Handler handler = new Handler();
        handler.postDelayed(() -> playVideo(), 2000);
    }

    private void showContentDelayed() {
        // Set first, so any showLoading call from now on leaves the panels visible.
        isActiveScreen = true;
        if (!hasNoApps) {
            if (getActivity() != null) ((NewOnboardingFreeTrialActivity)getActivity()).showButtons();
            binding.changeLaterTv.setVisibility(View.VISIBLE);
            binding.entryFieldsLl.setVisibility(View.VISIBLE);
            binding.includedCommons.recyclerView.setVisibility(View.VISIBLE);
            binding.includedCommons.categoriesTabLayout.setVisibility(View.VISIBLE);

            binding.limitPanel.setVisibility(View.VISIBLE);
            if (appsByTab.size() == 1) getRecyclerView().setVisibility(View.VISIBLE);

            if (isLimitSuggestion) {
                binding.avgValueTv.setVisibility(View.VISIBLE);
                binding.currentAvgTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean onTouchHideKeyboard(View v, MotionEvent event) {
        hideKeyboard(binding.dailyTimeLimitEt, getActivity());
        binding.dailyTimeLimitEt.clearFocus();

        // Returns false so the touch still reaches the scroll view after the keyboard is hidden.
        return false;
    }

    public static TimeLimitFragment newInstance() {
        Bundle args = new Bundle();

        TimeLimitFragment fragment = new TimeLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateSavingsText(int minutes) {
        binding.improvementPercentageTv.setVisibility(View.VISIBLE);
        // The suggestion's wins value is treated as the current daily minutes to compare against.
        int currentOffTimeForPeriod = selectedApp.getBlockSuggestion().getWins();

        int diff = currentOffTimeForPeriod - minutes;

        if (diff > 0) {
            // Integer percent of the reduction. With 120 current minutes and a 90-minute limit,
            // diff is 30, so the label reads 25%. A limit at or above the current value hides the
            // label.
            int improvement = diff * 100 / currentOffTimeForPeriod;
            binding.improvementPercentageTv.setText(improvement + "%" + getString(R.string.space) + getString(R.string.improvement_percents));
        }
        else {
            binding.improvementPercentageTv.setVisibility(View.GONE);
        }
    }

    @Override
    void hidePanels() {
        binding.changeLaterTv.setVisibility(View.GONE);
        binding.entryFieldsLl.setVisibility(View.GONE);

        binding.limitPanel.setVisibility(View.GONE);
    }

    @Override
    void loadInstalledApps() {
        if (getActivity() == null) return;
        // Rebuilds when the activity has no bad apps or its list differs from selectedApps;
        // otherwise the earlier appsByTab is kept. selectedApps is refilled with the activity's
        // entries.
        if (((NewOnboardingFreeTrialActivity)getActivity()).badApps.isEmpty() || !(selectedApps.equals(((NewOnboardingFreeTrialActivity)getActivity()).badApps))) {
            selectedApps.clear();
            selectedApps.addAll(((NewOnboardingFreeTrialActivity)getActivity()).badApps);

            ArrayList listCategoryData = new ArrayList(((NewOnboardingFreeTrialActivity)getActivity()).badApps);
            ArrayList listAppData = new ArrayList<>(((NewOnboardingFreeTrialActivity)getActivity()).goodApps);

            InstalledAppsHelper instance = InstalledAppsHelper.getInstance(getActivity());

            // Gets copies of the good and bad app lists, both rationale maps and a readable
            // database. The returned map replaces appsByTab.
            appsByTab = BlockSuggestionLoader.buildSuggestionMap(((NewOnboardingFreeTrialActivity) getActivity()).highTotalRationales, ((NewOnboardingFreeTrialActivity) getActivity()).highAverageRationales,
                    listAppData, listCategoryData,
                    AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase(), getActivity(), instance);
        }

        // Logs an event when the result contains no apps to suggest limits for.
        if (!hasAnyApps()) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NO_LIMITS_DETECTED, getActivity());
        }
    }

    @Override
    void showPanels() {
        binding.entryFieldsLl.setVisibility(View.VISIBLE);
        binding.changeLaterTv.setVisibility(View.VISIBLE);
        binding.limitPanel.setVisibility(View.VISIBLE);
    }

    @Override
    void addTextWatchers() {
        binding.dailyTimeLimitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty entry is parsed as minutes and stored as the selected app's duration
                // limit. An empty field, or no selected app, hides the percentage.
                if (selectedApp != null && !s.toString().equals("")) {
                    int limitNum = Integer.parseInt(s.toString());

                    selectedApp.getBlockSuggestion().getLimitBlock().setDurationLimit(limitNum);
                    updateSavingsText(limitNum);
                }
                else {
                    binding.improvementPercentageTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    void updateInputValues() {
        // The branch depends on the suggestion text equalling one of two string resources. The
        // default category text hides the average labels. The high-average text shows the current
        // average and recomputes savings. Any other text leaves the labels and message as they
        // are.
        if (selectedApp.getBlockSuggestion().getSuggestion().equals(getString(R.string.default_suggested_limit_per_category))) {
            binding.changeLaterTv.setText(selectedApp.getBlockSuggestion().getSuggestion());

            isLimitSuggestion = false;

            if (isActiveScreen) {
                binding.avgValueTv.setVisibility(View.GONE);
                binding.currentAvgTv.setVisibility(View.GONE);
            }
        }
        else if (selectedApp.getBlockSuggestion().getSuggestion().equals(getString(R.string.we_will_decrease_your_high_daily_average))) {
            binding.changeLaterTv.setText(getString(R.string.we_will_decrease_your_high_daily_average));
            binding.avgValueTv.setText(TimeFormatter.formatMinutesAsHm(selectedApp.getBlockSuggestion().getWins()));

            isLimitSuggestion = true;

            if (isActiveScreen) {
                binding.avgValueTv.setVisibility(View.VISIBLE);
                binding.currentAvgTv.setVisibility(View.VISIBLE);
            }
            updateSavingsText(selectedApp.getBlockSuggestion().getLimitBlock().getDurationLimit());
        }

        // Shows the stored limit in the field. If the text watcher is attached, this setText runs
        // it as well.
        binding.dailyTimeLimitEt.setText(selectedApp.getBlockSuggestion().getLimitBlock().getDurationLimit() + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set before super.onCreateView, so any overridden hook called during it can
        // reach the views.
        binding = SleepLimitBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);

        binding.scrollView.setOnTouchListener((v, event) -> onTouchHideKeyboard(v, event));

        return binding.getRoot();
    }

    @Override
    void setBreakTitle() {
        binding.includedCommons.titleTv.setText(getString(R.string.daily_time_limit));
    }

    @Override
    void setBreakDescription() {
        binding.includedCommons.videoExplanationTv.setText(R.string.we_will_block_daily_time_limit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so a rebuilt view goes through the loading delay again.
        isActiveScreen = false;
    }

    /**
     * The activity's appLimitSelections becomes appsByTab itself, the same map. limitCandidates
     * becomes a flat list of every app in each non-empty tab, in keySet order.
     */
    public void saveLimitSelections() {
        if (getActivity() == null) return;

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_LIMITS_ACCEPTED, getActivity());

        ((NewOnboardingFreeTrialActivity)getActivity()).limitCandidates = new ArrayList<InstalledApp>();
        ((NewOnboardingFreeTrialActivity)getActivity()).appLimitSelections =  new HashMap<>();

        ((NewOnboardingFreeTrialActivity)getActivity()).appLimitSelections = appsByTab;
        for (String name : ((NewOnboardingFreeTrialActivity)getActivity()).appLimitSelections.keySet()) {
            if (appsByTab.get(name) != null && ((List) appsByTab.get(name)).size() > 0) {
                for (InstalledApp installedApp : (List<InstalledApp>) appsByTab.get(name)) {
                    ((NewOnboardingFreeTrialActivity)getActivity()).limitCandidates.add(installedApp);
                }
            }
        }
    }

    @Override
    public void onSave() {
        // The permission dialog is only shown; saving goes on straight away without waiting for
        // the answer.
        requestNotificationPermission();

        saveLimitSelections();
    }

    @Override
    Button getRemoveButton() {
        return binding.includedCommons.deleteAppBtn;
    }

    @Override
    TextView getEmptyMessage() {
        return binding.includedCommons.noSuggestionsTv;
    }

    @Override
    RecyclerView getRecyclerView() {
        return binding.includedCommons.recyclerView;
    }

    @Override
    Button getBackButton() {
        return binding.includedCommons.resetBtn;
    }

    @Override
    TabLayout getTabLayout() {
        return binding.includedCommons.categoriesTabLayout;
    }

    @Override
    protected void setHeaderIcon() {
        binding.includedCommons.blockTypeIcon.setImageResource(R.drawable.time_limit_icon_white);
    }

    @Override
    public void setupVideo() {
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(binding.includedCommons.videoView);

        String videoPath = "android.resource://";
        videoPath += getActivity().getPackageName();
        videoPath += "/";
        videoPath += isDarkTheme() ? R.raw.time_limit_compressed_dark : R.raw.time_limit_og_compressed;

        binding.includedCommons.videoView.setVideoURI(Uri.parse(videoPath));

        binding.includedCommons.videoView.start();
        // Completion loops the clip through replayVideoDelayed, with a pause between plays.
        binding.includedCommons.videoView.setOnCompletionListener(this::replayVideoDelayed);
    }

    @Override
    void showLoading() {
        // Once the content has been revealed, later calls do not hide it again.
        if (isActiveScreen) return;

        binding.entryFieldsLl.setVisibility(View.GONE);
        binding.changeLaterTv.setVisibility(View.GONE);

        binding.includedCommons.recyclerView.setVisibility(View.GONE);
        binding.includedCommons.categoriesTabLayout.setVisibility(View.GONE);

        binding.includedCommons.videoExplanationTv.setVisibility(View.VISIBLE);
        binding.limitPanel.setVisibility(View.GONE);

        binding.currentAvgTv.setVisibility(View.GONE);
        binding.avgValueTv.setVisibility(View.GONE);

        if (getActivity() != null) {
            ((NewOnboardingFreeTrialActivity)getActivity()).hideButtons();
        }

        final Handler handler = new Handler();
        // Reveals the content after 5000 ms; until then isActiveScreen stays false.
        handler.postDelayed(() -> showContentDelayed(), 5000);
    }
}
