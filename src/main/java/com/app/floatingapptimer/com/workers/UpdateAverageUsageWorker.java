/*
 * Recomputes yesterday's usage statistics in the background. It fetches yesterday's app usage,
 * drops time-saved records for apps no longer marked bad, updates daily averages, then calculates
 * and stores the time saved for that date. Scheduling goes through a unique work name with KEEP,
 * so a request made while one is still pending or running is dropped, and cancel removes it by the
 * same name. Progress is appended to a log file at the start and on completion.
 */
package com.app.floatingapptimer.com.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavedNew;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;

import java.util.Calendar;
import java.util.List;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import database.AppTimerDbHelper;

import app.ui.AppPreferences;
import app.ui.AppUsageHelper;

import app.helpers.DateHelper;
import app.helpers.Logger;

public class UpdateAverageUsageWorker extends Worker {
    public static String WORK_NAME = "UpdateAverageUsageWorker";
    String logTag = "UpdateAverageUsageWorker, ";

    public UpdateAverageUsageWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    public static void schedule(Context context) {
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(UpdateAverageUsageWorker.class).build();
        // With KEEP, an existing unfinished run under WORK_NAME wins and this request is ignored.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, workRequest);
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Yesterday at the current time of day, used only for the log lines; the date string below
        // comes from DateHelper instead.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, -1);

        String date = DateHelper.yesterdayDate();
        Logger.appendToLogFile(AppPreferences.dailyAverageWorkerLog, "doWork(), time: " + DateHelper.hourMinute.format(calendar.getTime()), getApplicationContext());

        AppUsageHelper.getInstance(getApplicationContext())
                .getUsageForDay(getApplicationContext(),
                        "",
                        true,
                        date,
                        true);

        // Ordered after yesterday's usage is fetched and before the average and bad app list is
        // read.
        TimeSavedPerApp.deleteAppsThatAreNoLongerBad(getApplicationContext(), date);

        List<String> avgAndBadApps = DailyAverage.getAvgAndBadApps(getApplicationContext());

        InstalledAppData.updateDailyAverageForYesterday(AppTimerDbHelper.getInstance(getApplicationContext()).getReadableDatabase(), avgAndBadApps, getApplicationContext());
        TimeSavedNew timeSaved = InstalledAppData.calculateTimeSavedForDate(
                AppTimerDbHelper.getInstance(getApplicationContext()).getReadableDatabase(),
                date,
                getApplicationContext());
        // A null result skips both the save and the completion log, yet the work still reports
        // success.
        if (timeSaved != null) {
            TimeSavedPerApp.saveTimesSaved(timeSaved,
                    AppTimerDbHelper.getInstance(getApplicationContext()).getWritableDatabase());

            Logger.appendToLogFile(AppPreferences.dailyAverageWorkerLog, "doWork(), complete date: " + DateHelper.dayMonthYearTime.format(calendar.getTime()), getApplicationContext());
        }

        return ListenableWorker.Result.success();
    }
}
