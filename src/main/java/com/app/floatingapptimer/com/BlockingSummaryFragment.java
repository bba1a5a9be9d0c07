/*
 * Shows the final onboarding summary with three cards: session breaks, daily time limits and
 * sleeping. Each card comes from the host NewOnboardingFreeTrialActivity's app lists and sleep
 * times. A card is shown only when its app list is non-empty. The summary is rebuilt and an
 * analytics event is logged whenever the page becomes visible, which onResume forces.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsEvents;
import app.ui.binding.OnboardingPageSummaryBinding;

public class BlockingSummaryFragment extends BaseBlockingFragment {
    OnboardingPageSummaryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = OnboardingPageSummaryBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Runs on each visible call, so every resume rebuilds the cards and logs the event again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateSummary();
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.DRAW_TIME_SAVING_SUMMARY_CARD, getActivity());
        }
    }

    /**
     * ViewPager2 never calls setUserVisibleHint; it resumes only the page on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    /**
     * Each card is shown only when its list has at least one app. The session and time-limit cards
     * set their icon, title and subtitle, and the sleeping card sets its two times.
     */
    private void updateSummary() {


        if (((NewOnboardingFreeTrialActivity) getActivity()).getSessionApps().size() > 0) {
            binding.sessionSummary.getRoot().setVisibility(View.VISIBLE);
            binding.sessionSummary.blockTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.interval_blocking_icon_png));
            binding.sessionSummary.titleTv.setText(getString(R.string.session_break));
            binding.sessionSummary.subtitleTv.setText(getString(R.string.enjoy_your_apps_a_little_bit_with_responsible_breaks));
            setupRecycler(binding.sessionSummary.selectedAppsList, ((NewOnboardingFreeTrialActivity) getActivity()).getSessionApps());
        } else {
            binding.sessionSummary.getRoot().setVisibility(View.GONE);
        }

        if (((NewOnboardingFreeTrialActivity) getActivity()).getTimeLimitApps().size() > 0) {
            binding.timeLimitSummary.getRoot().setVisibility(View.VISIBLE);
            binding.timeLimitSummary.blockTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.time_limit_blocking_icon_png));
            binding.timeLimitSummary.titleTv.setText(getString(R.string.daily_time_limit));
            binding.timeLimitSummary.subtitleTv.setText(R.string.healthy_time_limits);
            setupRecycler(binding.timeLimitSummary.selectedAppsList, ((NewOnboardingFreeTrialActivity) getActivity()).getTimeLimitApps());
        } else {
            binding.timeLimitSummary.getRoot().setVisibility(View.GONE);
        }

        if(((NewOnboardingFreeTrialActivity) getActivity()).getSleepApps().size()>0){
            binding.sleepingSummary.getRoot().setVisibility(View.VISIBLE);
            // Zero-padded 24-hour style. For example, hour 7 and minute 5 give "07:05", with
            // digits from the default locale.
            binding.sleepingSummary.toBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d",((NewOnboardingFreeTrialActivity) getActivity()).getSleepStartHour(),
                    ((NewOnboardingFreeTrialActivity) getActivity()).getSleepStartMinute()));
            binding.sleepingSummary.outOfBedTimeTv.setText(String.format(Locale.getDefault(), "%02d:%02d",((NewOnboardingFreeTrialActivity) getActivity()).getSleepEndHour(),
                    ((NewOnboardingFreeTrialActivity) getActivity()).getSleepEndMinute()));
            setupRecycler(binding.sleepingSummary.selectedAppsRecyclerView, ((NewOnboardingFreeTrialActivity) getActivity()).getSleepApps());

        } else {
            binding.sleepingSummary.getRoot().setVisibility(View.GONE);
        }


    }

    /**
     * No-op click handler, so summary icons ignore taps.
     */
    private static void ignoreClick(int i) {
    }


    public static BlockingSummaryFragment newInstance() {
        Bundle args = new Bundle();
        BlockingSummaryFragment fragment = new BlockingSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call gives the list a new adapter with large icons and a horizontal, non-reversed
     * layout.
     */
    private void setupRecycler(RecyclerView recyclerView, List apps) {
        SelectedAppsAdapter appsAdapter = new SelectedAppsAdapter(apps, getActivity(), SelectedAppsAdapter.IconSize.LARGE.toString(), (i) -> ignoreClick(i));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(appsAdapter);
    }
}
