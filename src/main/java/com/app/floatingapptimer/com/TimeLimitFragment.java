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

public class TimeLimitFragment extends BaseAppListFragment {

    SleepLimitBinding binding;
    boolean isActiveScreen = false;
    boolean isLimitSuggestion = false;

    public TimeLimitFragment() {
        // Required empty public constructor
    }

    private void requestNotificationPermission() {
        // Notification permission is a runtime permission only from API 33, so older versions skip
        // the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isEnabled = PermissionUtils.areNotificationsEnabled(v());

            if (!isEnabled) {
                NotificationPermissionFragment newFragment = new NotificationPermissionFragment(true);
                newFragment.y2(v().v0().p(), "dialog");
            }
        }
    }

    private void playVideo() {
        // This runs 2 s after a post, so t0() and v() are checked again before the video is
        // touched.
        if (!t0() || v() == null) return;
        binding.setupLayout.videoView.start();
    }

    /**
     * Each time playback completes it restarts after 2000 ms, which loops the clip with a pause.
     */
    private void replayVideoDelayed(MediaPlayer mp) {
        final Handler handler = new Handler();
        handler.postDelayed(() -> playVideo(), 2000);
    }

    private void showContentDelayed() {
        // Once this is true, showLoading returns at once and updateInputValues changes the average
        // views directly.
        isActiveScreen = true;
        if (!hasNoApps) {
            if (v() != null) ((NewOnboardingFreeTrialActivity)v()).onSuggestionsShown();
            binding.suggestionTv.setVisibility(View.VISIBLE);
            binding.limitInputPanel.setVisibility(View.VISIBLE);
            binding.setupLayout.appsRecyclerView.setVisibility(View.VISIBLE);
            binding.setupLayout.tabLayout.setVisibility(View.VISIBLE);

            binding.limitPanel.setVisibility(View.VISIBLE);
            // The list is made visible here only when there is exactly one tab.
            if (appsByTab.size() == 1) getRecyclerView().setVisibility(View.VISIBLE);

            if (isLimitSuggestion) {
                binding.currentAverageTv.setVisibility(View.VISIBLE);
                binding.currentAverageLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean onTouchHideKeyboard(View v, MotionEvent event) {
        hideKeyboard(binding.limitEt, v());
        binding.limitEt.clearFocus();

        // Returning false leaves the touch unconsumed, so it still reaches its normal handling
        // after the keyboard is hidden.
        return false;
    }

    public static TimeLimitFragment newInstance() {
        Bundle args = new Bundle();

        TimeLimitFragment fragment = new TimeLimitFragment();
        fragment.T1(args);
        return fragment;
    }

    /**
     * improvement is (average − limit) × 100 / average in integer math. For example, average 120
     * and limit 90 give 30 × 100 / 120 = 25, shown as "25%". The text is hidden when the limit is
     * equal to or above the average.
     */
    private void updateSavingsText(int minutes) {
        binding.improvementTv.setVisibility(View.VISIBLE);
        int currentOffTimeForPeriod = selectedApp.getBlockSuggestion().getDailyAverageMinutes();

        int diff = currentOffTimeForPeriod - minutes;

        if (diff > 0) {
            int improvement = diff * 100 / currentOffTimeForPeriod;
            binding.improvementTv.setText(improvement + "%" + k0(R.string.space) + k0(R.string.improvement_percents));
        }
        else {
            binding.improvementTv.setVisibility(View.GONE);
        }
    }

    @Override
    void hidePanels() {
        binding.suggestionTv.setVisibility(View.GONE);
        binding.limitInputPanel.setVisibility(View.GONE);

        binding.limitPanel.setVisibility(View.GONE);
    }

    @Override
    void loadInstalledApps() {
        if (v() == null) return;
        // Suggestions are rebuilt only when the category selection is empty or differs from the
        // last one used. Otherwise the existing appsByTab is kept.
        if (((NewOnboardingFreeTrialActivity)v()).selectedCategoryData.isEmpty() || !(selectedApps.equals(((NewOnboardingFreeTrialActivity)v()).selectedCategoryData))) {
            selectedApps.clear();
            selectedApps.addAll(((NewOnboardingFreeTrialActivity)v()).selectedCategoryData);

            // Copies of the selections are passed, so the builder works on snapshots of the lists.
            ArrayList listCategoryData = new ArrayList(((NewOnboardingFreeTrialActivity)v()).selectedCategoryData);
            ArrayList listAppData = new ArrayList<>(((NewOnboardingFreeTrialActivity)v()).selectedAppData);

            InstalledAppsHelper instance = InstalledAppsHelper.getInstance2(v());

            appsByTab = BlockSuggestionLoader.buildSuggestionMap(((NewOnboardingFreeTrialActivity) v()).suggestionData, ((NewOnboardingFreeTrialActivity) v()).suggestionSettings,
                    listAppData, listCategoryData,
                    AppTimerDbHelper.getInstance(v()).getReadableDatabase(), v(), instance);
        }

        // Logged after every load that leaves no apps, whether or not the map was rebuilt.
        if (!hasAnyApps()) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NO_LIMITS_DETECTED, v());
        }
    }

    @Override
    void showPanels() {
        binding.limitInputPanel.setVisibility(View.VISIBLE);
        binding.suggestionTv.setVisibility(View.VISIBLE);
        binding.limitPanel.setVisibility(View.VISIBLE);
    }

    @Override
    void addTextWatchers() {
        binding.limitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the percentage and leaves the stored limit unchanged. Other
                // text is written into selectedApp's suggested block.
                if (selectedApp != null && !s.toString().equals("")) {
                    int limitNum = Integer.parseInt(s.toString());

                    selectedApp.getBlockSuggestion().getSuggestedBlock().setDurationLimit(limitNum);
                    updateSavingsText(limitNum);
                }
                else {
                    binding.improvementTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    void updateInputValues() {
        // The branch is picked by comparing the suggestion text with string resources. Text
        // matching neither leaves the suggestion label and average views as they are.
        if (selectedApp.getBlockSuggestion().getSuggestionText().equals(k0(R.string.default_suggested_limit_per_category))) {
            binding.suggestionTv.setText(selectedApp.getBlockSuggestion().getSuggestionText());

            isLimitSuggestion = false;

            // Before the screen is active, only isLimitSuggestion is set, and showContentDelayed
            // shows the average views later.
            if (isActiveScreen) {
                binding.currentAverageTv.setVisibility(View.GONE);
                binding.currentAverageLabel.setVisibility(View.GONE);
            }
        }
        else if (selectedApp.getBlockSuggestion().getSuggestionText().equals(k0(R.string.we_will_decrease_your_high_daily_average))) {
            binding.suggestionTv.setText(k0(R.string.we_will_decrease_your_high_daily_average));
            binding.currentAverageTv.setText(TimeFormatter.formatMinutesAsHm(selectedApp.getBlockSuggestion().getDailyAverageMinutes()));

            isLimitSuggestion = true;

            if (isActiveScreen) {
                binding.currentAverageTv.setVisibility(View.VISIBLE);
                binding.currentAverageLabel.setVisibility(View.VISIBLE);
            }
            updateSavingsText(selectedApp.getBlockSuggestion().getSuggestedBlock().getDurationLimit());
        }

        // Setting the text fires the watcher, which writes this limit back and refreshes the
        // percentage.
        binding.limitEt.setText(selectedApp.getBlockSuggestion().getSuggestedBlock().getDurationLimit() + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is inflated before super.onCreateView, so the getters below, which read it, work
        // if super calls them.
        binding = SleepLimitBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);

        binding.rootLayout.setOnTouchListener((v, event) -> onTouchHideKeyboard(v, event));

        return binding.getRoot();
    }

    @Override
    void setBreakTitle() {
        binding.setupLayout.titleTv.setText(k0(R.string.daily_time_limit));
    }

    @Override
    void setBreakDescription() {
        binding.setupLayout.descriptionTv.setText(R.string.we_will_block_daily_time_limit);
    }

    @Override
    public void R0() {
        super.R0();

        // Clearing the flag lets the next showLoading hide the panels and run its delay again.
        isActiveScreen = false;
    }

    public void loadInstalledApps2() {
        if (v() == null) return;

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_LIMITS_ACCEPTED, v());

        ((NewOnboardingFreeTrialActivity)v()).limitedApps = new ArrayList<InstalledApp>();
        ((NewOnboardingFreeTrialActivity)v()).limitedAppsByTab =  new HashMap<>();

        ((NewOnboardingFreeTrialActivity)v()).limitedAppsByTab = appsByTab;
        for (String name : ((NewOnboardingFreeTrialActivity)v()).limitedAppsByTab.keySet()) {
            if (appsByTab.get(name) != null && appsByTab.get(name).size() > 0) {
                // An app listed under several tabs is added once per tab.
                for (InstalledApp installedApp : appsByTab.get(name)) {
                    ((NewOnboardingFreeTrialActivity)v()).limitedApps.add(installedApp);
                }
            }
        }
    }

    @Override
    public void onSave() {
        // The permission dialog is requested first. Copying the limits does not wait for its
        // result.
        requestNotificationPermission();

        loadInstalledApps2();
    }

    @Override
    Button getRemoveButton() {
        return binding.setupLayout.removeButton;
    }

    @Override
    TextView getEmptyMessage() {
        return binding.setupLayout.emptyMessageTv;
    }

    @Override
    RecyclerView getRecyclerView() {
        return binding.setupLayout.appsRecyclerView;
    }

    @Override
    Button getBackButton() {
        return binding.setupLayout.backButton;
    }

    @Override
    TabLayout getTabLayout() {
        return binding.setupLayout.tabLayout;
    }

    @Override
    protected void setHeaderIcon() {
        binding.setupLayout.headerIcon.setImageResource(R.drawable.time_limit_icon_white);
    }

    @Override
    public void setupVideo() {
        MediaController mediaController = new MediaController(v());
        mediaController.setAnchorView(binding.setupLayout.videoView);

        String videoPath = "android.resource://";
        videoPath += v().getPackageName();
        videoPath += "/";
        videoPath += isDarkMode() ? R.raw.time_limit_compressed_dark : R.raw.time_limit_og_compressed;

        binding.setupLayout.videoView.setVideoURI(Uri.parse(videoPath));

        binding.setupLayout.videoView.start();
        binding.setupLayout.videoView.setOnCompletionListener(this::replayVideoDelayed);
    }

    @Override
    void showLoading() {
        // After the content has been shown once, repeat calls leave the panels as they are.
        if (isActiveScreen) return;

        binding.limitInputPanel.setVisibility(View.GONE);
        binding.suggestionTv.setVisibility(View.GONE);

        binding.setupLayout.appsRecyclerView.setVisibility(View.GONE);
        binding.setupLayout.tabLayout.setVisibility(View.GONE);

        binding.setupLayout.descriptionTv.setVisibility(View.VISIBLE);
        binding.limitPanel.setVisibility(View.GONE);

        binding.currentAverageLabel.setVisibility(View.GONE);
        binding.currentAverageTv.setVisibility(View.GONE);

        if (v() != null) {
            ((NewOnboardingFreeTrialActivity)v()).onSuggestionsLoading();
        }

        final Handler handler = new Handler();
        // The suggestions are revealed after a fixed 5000 ms wait, not when loading finishes.
        handler.postDelayed(() -> showContentDelayed(), 5000);
    }
}
