/*
 * Runs the session-break onboarding page on top of BaseAppListFragment. It supplies the
 * SessionStepBinding views and builds the tabbed app map from the host activity's goodApps and
 * badApps. It also edits the selected app's session length and break length through two text
 * fields. On first showing, a looping explainer video and an intro run for 5 seconds before the
 * lists and inputs appear. On save, the map and a flat list of all its apps are handed to the
 * activity.
 */
package com.app.floatingapptimer.com;

import android.media.MediaPlayer;
import android.net.Uri;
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

import com.app.floatingapptimer.com.model.InstalledApp;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.analytics.AnalyticsEvents;
import com.bumptech.glide.Glide;
import app.ui.binding.SessionStepBinding;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class IntervalBlockingFragment extends BaseAppListFragment {

    /**
     * Keeps showLoading from running its 5-second intro twice. It is cleared again in onDestroyView.
     */
    boolean loadingShown = false;
    /**
     * Called on completion, so the explainer video loops.
     */
    private void replayVideo(MediaPlayer mp) {
        binding.includeCommons.videoView.start();
    }


    /**
     * Returns false so that the scroll view still gets the touch after both inputs lose focus and
     * the keyboard closes.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        hideKeyboard(binding.sessionInput, getActivity());
        binding.sessionInput.clearFocus();
        hideKeyboard(binding.breakInput, getActivity());
        binding.breakInput.clearFocus();
        return false;
    }

    public static IntervalBlockingFragment newInstance() {
        Bundle args = new Bundle();
        IntervalBlockingFragment fragment = new IntervalBlockingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts with only the explanation text visible. showLoading and the base class later reveal
     * the rest.
     */
    private void setupInitialVisibility() {
        binding.entryFieldsLayout.setVisibility(View.GONE);
        binding.includeCommons.categoriesTabLayout.setVisibility(View.GONE);
        binding.includeCommons.deleteAppBtn.setVisibility(View.GONE);
        binding.includeCommons.videoExplanationTv.setVisibility(View.VISIBLE);
        binding.changeLaterLabel.setVisibility(View.GONE);
    }

    @Override
    void hidePanels() {
        binding.entryFieldsLayout.setVisibility(View.GONE);
        binding.changeLaterLabel.setVisibility(View.GONE);
    }

    /**
     * On the first call selectedApps is empty, so the check below is true whether badApps is empty
     * or not, and appsByTab is always built before hasAnyApps reads it.
     */
    @Override
    void loadInstalledApps() {
        if (getActivity() == null) return;
        if (((NewOnboardingFreeTrialActivity) getActivity()).badApps.isEmpty() ||
                !selectedApps.equals(((NewOnboardingFreeTrialActivity) getActivity()).badApps)) {
            // clear plus addAll copies badApps into this fragment's own list instead of sharing
            // it, so later equality checks compare contents.
            selectedApps.clear();
            selectedApps.addAll(((NewOnboardingFreeTrialActivity) getActivity()).badApps);
            InstalledAppsHelper helper = InstalledAppsHelper.getInstance(getActivity());
            appsByTab = AppCategory.getDefaultBlockMap(((NewOnboardingFreeTrialActivity) getActivity()).goodApps, selectedApps, AppTimerDbHelper.getInstance(getActivity()).getReadableDatabase(), getActivity(), helper);
        }
        // Logged on every load that finds no apps, not just the first.
        if (!hasAnyApps()) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NO_SESSIONS_DETECTED, getActivity());
        }
    }

    @Override
    void showPanels() {
        binding.entryFieldsLayout.setVisibility(View.VISIBLE);
        binding.changeLaterLabel.setVisibility(View.VISIBLE);
    }

    @Override
    void addTextWatchers() {
        binding.sessionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped. Other text is parsed as an integer, so "25" sets a limit
                // of 25 on the selected app.
                if (!editable.toString().equals("")) {
                    if (selectedApp != null)
                        selectedApp.getAppSessionBlock().setSessionDurationLimit(Integer.parseInt(editable.toString()));
                }
            }
        });

        binding.breakInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")) {
                    if (selectedApp != null)
                        selectedApp.getAppSessionBlock().setBreakDurationMinutes(Integer.parseInt(editable.toString()));
                }

            }
        });
    }

    /**
     * Needs a non-null selectedApp. setText fires the watchers above, which write the same values
     * back to the app.
     */
    @Override
    void updateInputValues() {
        binding.sessionInput.setText("" + selectedApp.getAppSessionBlock().getSessionDurationLimit());
        binding.breakInput.setText("" + selectedApp.getAppSessionBlock().getBreakDurationMinutes());
    }

    SessionStepBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflated before super.onCreateView, because the base calls addTextWatchers and the title
        // setters, which use this binding. The base's return value is ignored and this root is
        // returned.
        binding = SessionStepBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);
        setupInitialVisibility();
        loadArrowImage();
        binding.rootScrollView.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));
        return binding.getRoot();
    }

    @Override
    void setBreakTitle() {
        binding.includeCommons.titleTv.setText(getString(R.string.session_break));
    }

    @Override
    void setBreakDescription() {
        binding.includeCommons.videoExplanationTv.setText(getString(R.string.use_app_for_a_little_bit_and_then_take_a_break));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a newly created view plays the 5-second intro again.
        loadingShown = false;
    }

    /**
     * The activity receives appsByTab itself, not a copy, so later removals here also show there.
     * sessionCandidates is the flat list of every app, in key order.
     */
    public void passAppsToActivity() {
        if (getActivity() != null) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_SESSIONS_ACCEPTED, getActivity());
            ((NewOnboardingFreeTrialActivity) getActivity()).sessionCandidates = new ArrayList<>();
            ((NewOnboardingFreeTrialActivity) getActivity()).appSessionSelections = new HashMap<>();
            ((NewOnboardingFreeTrialActivity) getActivity()).appSessionSelections = appsByTab;
            Set<String> keys = ((NewOnboardingFreeTrialActivity) getActivity()).appSessionSelections.keySet();
            for (String key : keys) {
                // Tabs with null or empty lists add nothing. An app listed under two keys is added
                // twice.
                if (appsByTab.get(key) != null && ((List) appsByTab.get(key)).size() > 0) {
                    for (InstalledApp app : (List<InstalledApp>) appsByTab.get(key)) {
                        ((NewOnboardingFreeTrialActivity) getActivity()).sessionCandidates.add(app);
                    }
                }
            }
        }
    }

    /**
     * Picks the dark or light arrow GIF to match the current theme.
     */
    public void loadArrowImage() {
        Glide.with(getActivity())
                .asGif()
                .load(isDarkTheme() ? R.raw.arrow_down_dark : R.raw.arrow_down_light)
                .into(binding.arrowImage);

    }

    @Override
    public void onSave() {
        passAppsToActivity();
    }

    /**
     * These getters hand the shared include's views to the base class.
     */
    @Override
    Button getRemoveButton() {
        return binding.includeCommons.deleteAppBtn;
    }

    @Override
    TextView getEmptyMessage() {
        return binding.includeCommons.noSuggestionsTv;
    }

    @Override
    RecyclerView getRecyclerView() {
        return binding.includeCommons.recyclerView;
    }

    @Override
    Button getBackButton() {
        return binding.includeCommons.resetBtn;
    }

    @Override
    TabLayout getTabLayout() {
        return binding.includeCommons.categoriesTabLayout;
    }

    @Override
    protected void setHeaderIcon() {
        binding.includeCommons.blockTypeIcon.setImageResource(R.drawable.interval_blocking_icon_white);
    }

    @Override
    public void setupVideo() {
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(binding.includeCommons.recyclerView);
        Uri uri = Uri
                .parse("android.resource://" + getActivity().getPackageName() + "/" + (isDarkTheme() ? R.raw.session_animated_cropped_compressed_dark : R.raw.session_animated_cropped_compressed_light));
        binding.includeCommons.videoView.setVideoURI(uri);
        binding.includeCommons.videoView.start();
        binding.includeCommons.videoView.setOnCompletionListener((video) -> {
            replayVideo(video);
        });
    }

    @Override
    void showLoading() {
        // Runs at most once per view, because onResume calls it on every resume.
        if (loadingShown) return;
        loadingShown = true;
        binding.entryFieldsLayout.setVisibility(View.GONE);
        binding.includeCommons.recyclerView.setVisibility(View.GONE);
        binding.includeCommons.categoriesTabLayout.setVisibility(View.GONE);
        binding.includeCommons.deleteAppBtn.setVisibility(View.GONE);
        binding.includeCommons.videoExplanationTv.setVisibility(View.VISIBLE);
        binding.changeLaterLabel.setVisibility(View.GONE);
        binding.introTextsLayout.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            ((NewOnboardingFreeTrialActivity) getActivity()).hideButtons();
        }

        // Posted to the looper of the calling thread, the UI thread here. By the time it runs,
        // setupTabs from the same onResume has set hasNoApps, so the flag reflects the latest
        // load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no apps the intro stays on screen, and showButtons is not sent to
                // the activity.
                if (hasNoApps) {
                    return;
                }
                if (getActivity() != null) {
                    ((NewOnboardingFreeTrialActivity) getActivity()).showButtons();
                }
                binding.entryFieldsLayout.setVisibility(View.VISIBLE);
                binding.includeCommons.recyclerView.setVisibility(View.VISIBLE);
                binding.includeCommons.categoriesTabLayout.setVisibility(View.VISIBLE);
                binding.changeLaterLabel.setVisibility(View.VISIBLE);
                binding.introTextsLayout.setVisibility(View.GONE);
                if (appsByTab.size() == 1) {
                    getRecyclerView().setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
    }
}
