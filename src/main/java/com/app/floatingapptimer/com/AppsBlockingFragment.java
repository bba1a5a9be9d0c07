/*
 * Builds the sleep-schedule onboarding page, where the user picks which apps to block, which
 * weekdays apply, and a sleep time range. On each resume it reads the host
 * NewOnboardingFreeTrialActivity's badApps and goodApps to fill the static
 * AllAppsActivity.selectedApps list. It then shows that list in a horizontal strip and puts its
 * size on the apps button. The day checkboxes only give feedback when tapped. Their states and the
 * times from SleepScheduleView are read only when onSave builds an AppBlockingProfile and writes
 * it, the app list and the sleep times back to the activity.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsEvents;
import app.helpers.AnimationHelper;
import app.ui.SleepScheduleView;
import app.ui.binding.OnboardingSleepStepBinding;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class AppsBlockingFragment extends BaseBlockingFragment {

    OnboardingSleepStepBinding binding;
    /**
     * Starts at 0 and becomes 1 or 2 only through the two mode buttons, which also swap which of
     * them gets the blue background.
     */
    int selectedMode = 0;
    SelectedAppsAdapter appAdapter;

    /**
     * Created and bound to the schedule settings view in onCreateView, so buildSchedule and
     * saveSchedule need the view to have been created first.
     */
    SleepScheduleView scheduleHelper;

    /**
     * The apps shown on this page are read back from the static AllAppsActivity.selectedApps on
     * the next onResume, after that activity closes.
     */
    private void openAllApps(View view) {
        Intent showAllApps = new Intent(getActivity(), AllAppsActivity.class);
        showAllApps.putExtra(AllAppsActivity.selectAppsExtraKey, true);
        startActivity(showAllApps);
    }

    private void onModeOneSelected(View v) {
        selectedMode = 1;
        binding.sleepHabit.modeOneButton.setBackgroundResource(R.drawable.blue_button_round);
        binding.sleepHabit.modeTwoButton.setBackgroundResource(R.drawable.black_button_round);
    }

    private void onModeTwoSelected(View v) {
        selectedMode = 2;
        binding.sleepHabit.modeOneButton.setBackgroundResource(R.drawable.black_button_round);
        binding.sleepHabit.modeTwoButton.setBackgroundResource(R.drawable.blue_button_round);
    }

    /**
     * No-op click handler for the selected-apps strip, so tapping an icon there does nothing.
     */
    private static void ignoreSelection(int i) {
    }

    public static AppsBlockingFragment newInstance() {
        Bundle args = new Bundle();
        AppsBlockingFragment fragment = new AppsBlockingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds only when the activity's badApps is empty or differs from selectedApps.
     * selectedApps is then pointed at badApps itself, so for a non-empty badApps later calls skip
     * the rebuild until the activity holds a different list. An empty badApps triggers a rebuild
     * on every call.
     */
    private void loadAppsList() {
        InstalledAppsHelper appsHelper = InstalledAppsHelper.getInstance(getActivity());
        AppTimerDbHelper appTimerDbHelper = AppTimerDbHelper.getInstance(getActivity());
        SQLiteDatabase sqLiteDatabase = appTimerDbHelper.getReadableDatabase();
        if (((NewOnboardingFreeTrialActivity) getActivity()).badApps.isEmpty() ||
                !selectedApps.equals(((NewOnboardingFreeTrialActivity) getActivity()).badApps)) {
            selectedApps = ((NewOnboardingFreeTrialActivity) getActivity()).badApps;
            List editableList = AppCategory
                    .getDistractingAppsNotIn(((NewOnboardingFreeTrialActivity) getActivity()).goodApps,
                            sqLiteDatabase, getActivity(), appsHelper);
            // Each rebuild replaces whatever list the static field held, including apps picked in
            // AllAppsActivity.
            AllAppsActivity.selectedApps = new ArrayList<>();
            // With nothing chosen, the distracting apps not in goodApps are preselected.
            // Otherwise the chosen apps are used.
            if (((NewOnboardingFreeTrialActivity) getActivity()).badApps.isEmpty()) {
                AllAppsActivity.selectedApps.addAll(editableList);
            } else {
                AllAppsActivity.selectedApps.addAll(((NewOnboardingFreeTrialActivity) getActivity()).badApps);
            }
            // The adapter wraps the static list with large icons and the no-op click handler.
            if (AllAppsActivity.selectedApps != null)
                appAdapter = new SelectedAppsAdapter(AllAppsActivity.selectedApps, getActivity(), SelectedAppsAdapter.IconSize.LARGE.toString(), (i) -> ignoreSelection(i));
            // Horizontal and not reversed, so the first selected app sits at the left.
            LinearLayoutManager alayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

            binding.selectedAppsList.setLayoutManager(alayoutManager);

            binding.selectedAppsList.setAdapter(appAdapter);
        }
    }

    /**
     * Reads the seven day checkboxes and the sleep view's ranges into a new profile named from the
     * my_sleep_schedule string.
     */
    private AppBlockingProfile buildSchedule() {
        boolean mon = binding.monCheckBox.isChecked();
        boolean tue = binding.tueCheckBox.isChecked();
        boolean wed = binding.wedCheckBox.isChecked();
        boolean thu = binding.thurCheckBox.isChecked();
        boolean fri = binding.friCheckBox.isChecked();
        boolean sat = binding.satCheckBox.isChecked();
        boolean sun = binding.sunCheckBox.isChecked();

        String name = getActivity().getString(R.string.my_sleep_schedule);
        // Must run before the block, extra and final fields are read, because the constructor
        // takes them right after.
        scheduleHelper.computeRanges();
        // Arguments are positional: the four time pairs, then fixed flags and zeros, then the days
        // from Monday to Sunday, then more fixed flags, so their order must match the constructor.
        AppBlockingProfile profile = new AppBlockingProfile(
                name,
                scheduleHelper.blockStartHour, scheduleHelper.blockStartMinute,
                scheduleHelper.blockEndHour, scheduleHelper.blockEndMinute,
                scheduleHelper.extraStartHour, scheduleHelper.extraStartMinute,
                scheduleHelper.finalEndHour, scheduleHelper.finalEndMinute,
                false, false, false, false,
                0, 0, 0,
                mon, tue, wed, thu, fri, sat, sun,
                false, true, true,
                false, false
        );

        return profile;
    }

    /**
     * One shared listener serves all seven day boxes.
     */
    private void setupToggles() {
        CompoundButton.OnCheckedChangeListener toggleListener =
                (buttonView, isChecked) -> onToggleChanged(buttonView, isChecked);

        binding.monCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.tueCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.wedCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.thurCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.friCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.satCheckBox.setOnCheckedChangeListener(toggleListener);
        binding.sunCheckBox.setOnCheckedChangeListener(toggleListener);
    }

    private void setupPlaceholder() {
    }

    private void setupAddButton() {
        binding.myAppsButton.setOnClickListener(view -> openAllApps(view));
    }

    /**
     * With three selected apps the button reads the my_apps text followed by " (3)", the strip is
     * shown, and loadAppsList runs again under its own badApps check. With none, the adapter is
     * dropped, the strip is hidden, and the label becomes my_apps, a space string and an arrow
     * string.
     */
    private void updateAppCount() {
        if (AllAppsActivity.selectedApps != null && AllAppsActivity.selectedApps.size() > 0) {
            binding.myAppsButton.setText(getResources().getString(R.string.my_apps) + " (" + AllAppsActivity.selectedApps.size() + ")");
            binding.selectedAppsList.setVisibility(View.VISIBLE);
            loadAppsList();
        } else {
            appAdapter = null;
            binding.selectedAppsList.setVisibility(View.GONE);
            binding.myAppsButton.setText(getResources().getString(R.string.my_apps) + getResources().getString(R.string.space) + getResources().getString(R.string.arrow));
        }
    }

    private void setupModeButtons() {
        binding.sleepHabit.modeOneButton.setOnClickListener(view -> onModeOneSelected(view));
        binding.sleepHabit.modeTwoButton.setOnClickListener(view -> onModeTwoSelected(view));
    }

    /**
     * Ignores isChecked: it only buzzes for 10 ms and bounces the box, because the checked state
     * is read later by buildSchedule.
     */
    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        vibrator.vibrate(10);
        AnimationHelper.bounce(buttonView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The static list is emptied each time the view is created, so a new view shows no apps
        // until onResume's loadAppsList fills it.
        binding = OnboardingSleepStepBinding.inflate(inflater);
        AllAppsActivity.selectedApps = new ArrayList<>();
        scheduleHelper = new SleepScheduleView(getActivity());
        scheduleHelper.bind(binding.schedSleepSetting);
        setupAddButton();
        setupPlaceholder();
        setupModeButtons();
        setupToggles();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadAppsList must come first so that updateAppCount sees the filled list size.
        loadAppsList();
        updateAppCount();

    }

    @Override
    public void onSave() {
        saveSchedule();
    }

    @Override
    public void onNext() {
        ((NewOnboardingFreeTrialActivity) getActivity()).onSleepingSkipped();
    }

    /**
     * Does nothing when detached. sleepApps ends up as the same list object as
     * AllAppsActivity.selectedApps. buildSchedule runs before the sleep times are copied, so
     * computeRanges has already run on scheduleHelper when they are read.
     */
    public void saveSchedule() {
        if (getActivity() != null) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_SLEEPING_ACCEPTED, getActivity());
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepApps = new ArrayList<>();
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepApps = AllAppsActivity.selectedApps;
            ((NewOnboardingFreeTrialActivity) getActivity()).profile = buildSchedule();
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepStartHour = scheduleHelper.sleepStartHour;
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepStartMinute = scheduleHelper.sleepStartMinute;
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepEndHour = scheduleHelper.sleepEndHour;
            ((NewOnboardingFreeTrialActivity) getActivity()).sleepEndMinute = scheduleHelper.sleepEndMinute;
        }
    }

}
