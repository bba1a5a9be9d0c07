/*
 * Runs once in the background to post the daily sleep score notification. It fetches today's app
 * usage, loads the current blocker state, reads today's sleep sessions with that state and shows a
 * notification carrying their total time. A progress log kept in preferences gets a START entry
 * before the work and a SUCCESS entry after it, so a run that stops partway leaves START without
 * SUCCESS.
 */
package com.app.floatingapptimer.com.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.analytics.AnalyticsEvents;

import app.helpers.DateHelper;

import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.BlockingState;
import app.ui.NotificationHelper;
import app.ui.SleepScoreSessionReader;

public class DailySleepScoreNotiWorker extends Worker {
    String logTag = "DailySleepScoreNotiWorker, ";

    public DailySleepScoreNotiWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    public static void schedule(Context context) {
        // Plain enqueue rather than unique work, so each call adds another run.
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(DailySleepScoreNotiWorker.class).build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String logString = AppPreferences.getStringValue(AppPreferences.dailySleepTestingLog, getApplicationContext());
        logString += ("\n\nin worker onRunDailyJob START, date: " + DateHelper.dayMonthYearTime.format(new Date()));
        AppPreferences.setStringValue(AppPreferences.dailySleepTestingLog, getApplicationContext(), logString);

        // Usage for today's date is fetched before the blocker and session reads that follow.
        AppUsageHelper.getInstance(getApplicationContext())
                .getUsageForDay(getApplicationContext(),
                        "",
                        true,
                        DateHelper.dayMonthYearDashed.format(new Date()),
                        false);

        BlockingState state = new BlockingState(getApplicationContext());
        // The blocker must be loaded before getCurrentBlocker and isBlockerSet are read for the
        // session reader.
        state.loadBlocker();

        SleepScoreSessionReader sessionReader = new SleepScoreSessionReader(getApplicationContext(),
                state.getCurrentBlocker(),
                state.isBlockerSet());
        sessionReader.loadDate(DateHelper.dayMonthYearDashed.format(new Date()), false);

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_SCORE_NOTIF_SHOW, getApplicationContext());
        NotificationHelper.showSleepScoreNotification((int) sessionReader.getTotalMillis(),
                getApplicationContext()
        );
        // Appended to the same local string read at the start, so the saved log holds both the
        // START and SUCCESS entries.
        logString += ("\n\nin worker onRunDailyJob SUCCESS");
        AppPreferences.setStringValue(AppPreferences.dailySleepTestingLog,
                getApplicationContext(),
                logString);
        return ListenableWorker.Result.success();
    }
}
