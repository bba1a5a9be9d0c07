package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.blocking.ReadSleepScoreHistoryHelper;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.jobs.DailySleepScoreJob;
import app.ui.AppPreferences;
import app.ui.BlockingState;
import app.ui.NotificationHelper;
import app.ui.SleepScoreFormatter;
import app.ui.SleepScoreSessionReader;
import app.ui.binding.SleepScoreActivityBinding;
import database.AppTimerDbHelper;

/**
 * The sleep score of one night: the minutes of risky-app use inside the sleep window, the bed and
 * out-of-bed times, and the risky apps used. Opened from a history row with the night's date
 * (dd-MM-yyyy) under bundle_date; without it the screen starts on today.
 */
public class SleepScoreActivity extends ServiceBoundActivity {
    SleepScoreActivityBinding binding;
    String logPrefix = "SleepScoreActivity, ";
    /** Day of the night shown; the night runs from the evening before into this morning. */
    Calendar calendar = Calendar.getInstance();
    String selectedDate;
    BlockingState blockingState;
    SleepScoreSessionReader reader;

    /** The wrapper answers RESULT_OK with reset_good_bad when it was started with that flag. */
    private ActivityResultLauncher<Intent> pickGoodBadLauncher =
            IntentResultHelper.registerResultLauncher(this, this::onGoodBadResult);
    /**
     * CreateBlockSettingNewActivity started with from_sleep answers RESULT_OK with block_created
     * (plus days_toggled and can_pause), block_deleted or block_is_paused.
     */
    private ActivityResultLauncher<Intent> sleepBlockLauncher =
            IntentResultHelper.registerResultLauncher(this, this::onSleepBlockResult);

    private void readDateExtra() {
        String date = getIntent().getStringExtra("bundle_date");
        if (date != null) {
            try {
                calendar.setTime(DateHelper.dayMonthYearDashed.parse(date));
            } catch (ParseException e) {
                // An unparsable date leaves the screen on today.
                e.printStackTrace();
            }
        }
        selectedDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
    }

    private void bindClickListeners() {
        binding.toolbarIcon.setOnClickListener(v -> onBackPressed());
        binding.prevDay.setOnClickListener(this::onPreviousDayClick);
        binding.nextDay.setOnClickListener(this::onNextDayClick);
        binding.todayBtn.setOnClickListener(this::onTodayClick);
        binding.editAppsIv.setOnClickListener(v -> openGoodBadApps());
        binding.toggleButton.setOnClickListener(this::onSleepBlockClick);
        binding.trySleepNotifBtn.setOnClickListener(this::onTryNotificationClick);
    }

    private void onPreviousDayClick(View view) {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        onDateChanged();
    }

    private void onNextDayClick(View view) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        onDateChanged();
    }

    private void onTodayClick(View view) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        onDateChanged();
    }

    private void onDateChanged() {
        selectedDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
        loadDate();
    }

    /** No night after today can be scored, so the forward buttons are hidden on today. */
    private void updateDateLabel() {
        binding.dateTv.setText(DateHelper.weekdayDayMonth.format(calendar.getTime()));
        if (DateHelper.isTodayDateString(selectedDate)) {
            binding.dateTv.setText(binding.dateTv.getText().toString() + getString(R.string.comma) + getString(R.string.space) + getString(R.string.today));
            invisible(binding.nextDay);
            invisible(binding.todayBtn);
        } else {
            visible(binding.nextDay);
            visible(binding.todayBtn);
        }
    }

    void initBlockingState() {
        blockingState = new BlockingState(this);
        // Falls back to the suggested schedule, and creates one when there is none.
        blockingState.loadBlocker();
    }

    /**
     * Today is read again from usage data; other nights come from their stored score, or from
     * usage data within the last 4 days. The bed times shown are the stored night's when there is
     * one, else the current schedule's.
     */
    private void loadDate() {
        updateDateLabel();
        reader = new SleepScoreSessionReader(this, blockingState.getCurrentBlocker(), blockingState.isBlockerSet());
        boolean ready = reader.loadDate(selectedDate, false);
        Logger.logDebug(logPrefix + "loadDate, " + selectedDate + ", ready: " + ready);

        reader.showDialog(false, binding.toBedTimeTv, binding.outOfBedTimeTv, null);

        if (ready) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(reader.getTotalMillis());
            binding.minutesTv.setText(TimeFormatter.formatMinutesAsHm(minutes));
            SleepScoreFormatter.setScoreStyle((int) minutes, binding.titleTv, binding.minutesTv);
            gone(binding.secondLineTv);

            // The risky apps that had time inside the window this night.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setAdapter(new SelectedAppsAdapter(reader.getIndividualApps(), this,
                    SelectedAppsAdapter.IconSize.SMALL.toString(), null));
            visible(binding.recyclerView);
        } else {
            binding.titleTv.setText(R.string.no_score);
            binding.minutesTv.setText("");
            gone(binding.recyclerView);
            if (DateHelper.daysSince(selectedDate) > 4) {
                binding.secondLineTv.setText(R.string.this_date_is_too_far_to_read_sleep_score);
                visible(binding.secondLineTv);
            } else {
                gone(binding.secondLineTv);
            }
        }

        updateRiskyApps();
        updateSleepBlock();
        gone(binding.progressBar);
    }

    /**
     * The apps the score counts: the bad apps while no sleep block is active, else the block's
     * apps (the same source the reader uses).
     */
    private void updateRiskyApps() {
        List riskyApps = blockingState.isBlockerSet()
                ? InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(this).getReadableDatabase(), this)
                : blockingState.getCurrentBlocker().getApps();
        if (riskyApps != null && riskyApps.size() > 0) {
            binding.selectedAppsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.selectedAppsRecyclerView.setAdapter(new SelectedAppsAdapter(riskyApps, this,
                    SelectedAppsAdapter.IconSize.TIGHT.toString(), position -> openGoodBadApps()));
            visible(binding.selectedAppsRecyclerView);
        } else {
            gone(binding.selectedAppsRecyclerView);
        }
    }

    /**
     * A set blocker is the suggested schedule, which blocks nothing until it is activated. An
     * active sleep block shows as such, with a note while it is paused.
     */
    private void updateSleepBlock() {
        if (blockingState.isBlockerSet()) {
            visible(binding.activateSleepBlockLl);
            gone(binding.activeSleepBlockLl);
            gone(binding.inactiveBlockTv);
            binding.toggleButton.setText(R.string.create_sleep_schedule_block);
        } else {
            gone(binding.activateSleepBlockLl);
            visible(binding.activeSleepBlockLl);
            binding.toggleButton.setText(R.string.my_sleep_schedule);
            if (blockingState.getCurrentBlocker().isPaused()) {
                binding.inactiveBlockTv.setText(R.string.paused);
                visible(binding.inactiveBlockTv);
            } else {
                gone(binding.inactiveBlockTv);
            }
        }
        gone(binding.turnOffButtonProgressBar);
    }

    private void initNotificationSwitch() {
        binding.enableDailySleepScoreNotifSwitch.setChecked(
                AppPreferences.getBooleanOrDefault(AppPreferences.showSleepScoreNotif, this, true));
        // Set after setChecked so loading the state does not count as a change.
        binding.enableDailySleepScoreNotifSwitch.setOnCheckedChangeListener(this::onNotificationSwitchChanged);
    }

    /**
     * On: the morning alarm is set at the schedule's out-of-bed time. Off: the alarm and the daily
     * job are cancelled.
     */
    private void onNotificationSwitchChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.setBooleanValue(AppPreferences.showSleepScoreNotif, this, isChecked);
        if (isChecked) {
            DailySleepNotiReceiver.scheduleSleepNoti(this, blockingState.getCurrentBlocker());
        } else {
            DailySleepNotiReceiver.cancelSleepNoti(this);
            DailySleepScoreJob.cancelJob();
        }
    }

    /** Posts the morning notification now, with the minutes of the night shown. */
    private void onTryNotificationClick(View view) {
        NotificationHelper.showSleepScoreNotification((int) reader.getTotalMillis(), this);
    }

    private void openGoodBadApps() {
        visible(binding.progressBar);
        Intent i = new Intent(this, PickGoodBadAppsWrapperActivity.class);
        i.putExtra("reset_good_bad", true);
        pickGoodBadLauncher.launch(i);
    }

    /**
     * The returned intent only says the bad apps may have changed. They are reloaded; an active
     * sleep block takes them as its apps. Then the stored history is read again and the night
     * reloaded.
     */
    private void onGoodBadResult(Intent data) {
        reader.refreshBadApps();
        if (!blockingState.isBlockerSet()) {
            int blockId = blockingState.getCurrentBlocker().getId();
            AppBlockingLookupTable.deleteLookupsForProfile(blockId, this);
            AppBlockingLookupTable.saveLookups(blockId, reader.getBadApps(), this, false);
            getService().refreshBlocks();
        }
        initBlockingState();
        visible(binding.progressBar);
        new ReadSleepScoreHistoryHelper(
                this,
                blockingState.getCurrentBlocker(),
                blockingState.isBlockerSet()
        ).readHistory(() -> runOnUiThread(this::loadDate));
    }

    /**
     * Opens the sleep schedule in the block screen. For the suggested schedule that screen only
     * picks days and pausing and reports block_created; the block is saved here.
     */
    private void onSleepBlockClick(View view) {
        Intent intent = new Intent(this, CreateBlockSettingNewActivity.class);
        intent.putExtra(CreateBlockSettingNewActivity.editProfileIdKey, blockingState.getCurrentBlocker().getId());
        intent.putExtra(CreateBlockSettingNewActivity.isSleepSchedCreationKey, true);
        intent.putExtra(CreateBlockSettingNewActivity.fromSleepKey, true);
        sleepBlockLauncher.launch(intent);
    }

    /**
     * block_deleted and block_is_paused were already written by the block screen, so the state is
     * just read again.
     */
    private void onSleepBlockResult(Intent data) {
        if (data.getBooleanExtra("block_created", false)) {
            activateSleepBlock(data.getStringExtra("days_toggled"), data.getBooleanExtra("can_pause", true));
        }
        initBlockingState();
        loadDate();
    }

    /**
     * Turns the suggested schedule into the active sleep block on the days picked (days_toggled
     * lists seven booleans, Monday first), blocking the risky apps inside the sleep window.
     */
    private void activateSleepBlock(String daysToggled, boolean canPause) {
        AppBlockingProfile block = blockingState.getCurrentBlocker();
        String[] days = daysToggled.split(",");
        block.setIsMon(Boolean.parseBoolean(days[0]));
        block.setIsTuesday(Boolean.parseBoolean(days[1]));
        block.setIsWednesday(Boolean.parseBoolean(days[2]));
        block.setIsThursday(Boolean.parseBoolean(days[3]));
        block.setIsFriday(Boolean.parseBoolean(days[4]));
        block.setIsSaturday(Boolean.parseBoolean(days[5]));
        block.setIsSunday(Boolean.parseBoolean(days[6]));
        block.setCanPause(canPause);
        block.setSuggestedSleepSchedule(false);
        block.setSleepingSchedule(true);
        block.setAppApps(false);

        List riskyApps = InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(this).getReadableDatabase(), this);
        int blockId = AppBlockingProfile.saveProfile(block, true, block.getId(), this, false);
        AppBlockingLookupTable.deleteLookupsForProfile(blockId, this);
        AppBlockingLookupTable.saveLookups(blockId, riskyApps, this, false);

        Toast.makeText(this, getString(R.string.changes_saved), Toast.LENGTH_SHORT).show();
        getService().refreshBlocks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SleepScoreActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.sectionTv.setText(R.string.sleep_score);
        binding.toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);

        readDateExtra();
        bindClickListeners();
        initBlockingState();
        initNotificationSwitch();
        loadDate();
    }
}
