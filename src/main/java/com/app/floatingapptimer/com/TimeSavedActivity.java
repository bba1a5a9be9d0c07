package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.TimeSavedNew;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.progress.ProgressActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.binding.AppTimeSavedRowBinding;
import app.ui.binding.TimeSavedActivityBinding;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import database.TimeSavedCalculator;

/**
 * The minutes saved on one date: the total, and for each bad app what was saved against its
 * average. The date comes under dateKey (dd-MM-yyyy); without it the screen starts on today.
 */
public class TimeSavedActivity extends AppTimerActivity {
    public static String dateKey = "date_key";

    TimeSavedActivityBinding binding;
    TimeSavedCalculator timeSavedCalculator;
    /** Null while the shown date has no saved entries. */
    TimeSavedNew timeSaved;
    Calendar calendar = Calendar.getInstance();
    String selectedDate;
    /** The picker answers when closed; today's savings are calculated again with its bad apps. */
    private ActivityResultLauncher<Intent> pickGoodBadLauncher =
            IntentResultHelper.registerResultLauncher(this, data -> loadDate());

    private void readDateExtra() {
        String date = getIntent().getStringExtra(dateKey);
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
        binding.shareRowLl.setOnClickListener(this::onShareClick);
        binding.shareIcon.setOnClickListener(this::onShareClick);
        binding.editAppsIv.setOnClickListener(v -> openGoodBadApps());
    }

    private void openGoodBadApps() {
        Intent i = new Intent(this, PickGoodBadAppsWrapperActivity.class);
        i.putExtra("reset_good_bad", true);
        pickGoodBadLauncher.launch(i);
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

    /** Nothing is saved after today, so the forward buttons are hidden on today. */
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

    /**
     * Today is calculated again and stored; other dates are read from their stored entries. The
     * apps come with positive savings first.
     */
    private void loadDate() {
        updateDateLabel();
        binding.savedCellParentLl.removeAllViews();
        timeSaved = timeSavedCalculator.getTimeSavedForDate(selectedDate);

        if (timeSaved == null || timeSaved.getTimeSavedPerAppList() == null || timeSaved.getTimeSavedPerAppList().size() == 0) {
            timeSaved = null;
            binding.savedTotalTv.setText(R.string.no_activity);
            gone(binding.appDetailsParentLl);
            gone(binding.shareRowLl);
            gone(binding.shareIcon);
            gone(binding.progressBar);
            return;
        }

        long total = timeSaved.getTimeSaved();
        binding.savedTotalTv.setText(TimeFormatter.formatSignedTime(this, total, total < 0, total > 0));

        List<TimeSavedPerApp> apps = timeSaved.getTimeSavedPerAppList();
        for (TimeSavedPerApp app : apps) {
            addAppRow(app);
        }
        showAppDetails(apps.get(0));
        visible(binding.appDetailsParentLl);
        visible(binding.shareRowLl);
        visible(binding.shareIcon);
        gone(binding.progressBar);
    }

    /** A row per bad app with the minutes it saved; a tap shows it against its average. */
    private void addAppRow(TimeSavedPerApp app) {
        AppTimeSavedRowBinding row = AppTimeSavedRowBinding.inflate(getLayoutInflater(), binding.savedCellParentLl, true);
        InstalledApp installedApp = InstalledAppsHelper.getInstance(this).getAppDataFromPackageManager(app.getAppPackage());
        row.appIcon.setImageDrawable(installedApp.getAppIcon());
        row.timeSavedTv.setText(TimeFormatter.formatSavedTime(this, app.getSavedMinutes(), app.getSavedMinutes() < 0));
        row.getRoot().setOnClickListener(v -> showAppDetails(app));
    }

    /** The app's saved minutes, its use on the date and its daily average then. */
    private void showAppDetails(TimeSavedPerApp app) {
        InstalledApp installedApp = InstalledAppsHelper.getInstance(this).getAppDataFromPackageManager(app.getAppPackage());
        binding.goToAppButton.appIconSmol.setImageDrawable(installedApp.getAppIcon());
        binding.goToAppButton.text.setText(installedApp.getAppLabel());
        binding.goToAppButton.container.setOnClickListener(v -> ProgressActivity.launch(this, app.getAppPackage()));
        binding.appSavedTv.setText(TimeFormatter.formatSavedTime(this, app.getSavedMinutes(), app.getSavedMinutes() < 0));
        binding.appTotalTimeTv.setText(TimeFormatter.formatMinutesAsHm(app.getTotalMinutesAtThisPoint()));
        binding.averageTv.setText(TimeFormatter.formatMinutesAsHm(app.getAverageAtThisPoint()));
    }

    /**
     * Days in a row, ending on the shown date, on which the bad apps saved time in total.
     */
    private int savedStreak() {
        int streak = 0;
        String day = selectedDate;
        long saved = timeSaved.getTimeSaved();
        while (saved > 0) {
            streak++;
            day = DateHelper.previousDay(day, "dd-MM-yyyy");
            saved = 0;
            for (TimeSavedPerApp app : TimeSavedPerApp.readDataForSingleDate(AppTimerDbHelper.getReadableDb(this), day)) {
                saved += app.getSavedMinutes();
            }
        }
        return streak;
    }

    /** Opens the shareable card with the date's apps, total and streak. */
    private void onShareClick(View view) {
        Intent intent = new Intent(this, ShareCustomViewActivity.class);
        intent.putExtra("shareMode", ShareCustomViewActivity.ShareMode.TIME_SAVED.name());
        intent.putExtra("timeSavedPerAppListJson", new Gson().toJson(timeSaved.getTimeSavedPerAppList()));
        intent.putExtra("totalTimeSaved", (float) timeSaved.getTimeSaved());
        intent.putExtra("streak", savedStreak());
        intent.putExtra("date", selectedDate);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimeSavedActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.sectionTv.setText(R.string.time_saved);
        binding.toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);

        timeSavedCalculator = new TimeSavedCalculator(this);
        readDateExtra();
        bindClickListeners();
        loadDate();
    }
}
