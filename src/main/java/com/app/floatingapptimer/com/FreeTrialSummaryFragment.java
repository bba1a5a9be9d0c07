/*
 * Builds a summary card for each app in the host onboarding activity's badApps list, showing its
 * daily average, its long sessions and its heavy days, and records high-usage rationales on the
 * activity. Each onResume clears the activity's two rationale lists. loadSessions and
 * loadDailyTotals then fill per-package maps from AppUsageHelper's cached usage, and
 * populateAverages reads those maps while inflating one card per app. Averages and day totals come
 * from the activity's database, and values at or above the CategoryThreshold limits turn red, show
 * an emoji or add a TimeLimitRationalePerApp entry. The fragment assumes its activity is a
 * NewOnboardingFreeTrialActivity.
 */
package com.app.floatingapptimer.com;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.model.AppPerDay;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeLimitRationalePerApp;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.AppUsageHelper;
import app.ui.LozengeLayoutHelper;
import app.ui.binding.AvgTimesTrialBinding;
import app.ui.binding.DailyTotalLozengeBinding;
import app.ui.binding.DistractingAppAvgBinding;
import app.ui.binding.SessionLozengeBinding;

import app.limits.CategoryThreshold;

public class FreeTrialSummaryFragment extends BaseBlockingFragment {

    AvgTimesTrialBinding binding;


    /**
     * Maps a package name to its sessions of at least 20 minutes and is rebuilt by loadSessions; a
     * package with no such session has no key.
     */
    Map<String, List<AppSession>> sessionsByApp;

    /**
     * Maps a package name to the days whose total reaches the HIGH_DAY_TOTAL threshold and is
     * rebuilt by loadDailyTotals.
     */
    Map<String, List<AppPerDay>> dailyTotalsByApp;

    /**
     * Adds apps and average for each to the average screen.
     */
    private void populateAverages() {
        // Cleared first because onResume calls this on every resume, which would otherwise stack
        // duplicate cards.
        binding.averagesParent.removeAllViews();
        Calendar cal;
        cal = Calendar.getInstance();
        // Today's date in DateHelper.isoDate form, passed to the average update for every app.
        String dateStr = DateHelper.isoDate.format(cal.getTime());

        for (InstalledAppData installedApp : (List<InstalledAppData>) ((NewOnboardingFreeTrialActivity)getActivity()).badApps) {
            // Runs the update for this package before fetchLatestAverageForApp reads its latest
            // average.
            InstalledAppData.updateDailyAverageDailyFromRegDate(((NewOnboardingFreeTrialActivity)getActivity()).getDatabase(), installedApp.getAppPackage(), dateStr,getActivity());

            DailyAverage dailyAverage = DailyAverage.fetchLatestAverageForApp(((NewOnboardingFreeTrialActivity)getActivity()).getDatabase(), installedApp.getAppPackage());
            DistractingAppAvgBinding appAverageBinding = DistractingAppAvgBinding.inflate(LayoutInflater.from(getActivity()));
            appAverageBinding.appIcon.setImageDrawable(installedApp.getAppIcon());

            String timeStr = TimeFormatter.formatMinutesCompact(dailyAverage.getAverageSoFarMinutes());

            appAverageBinding.avg.setText(timeStr);
            // The average turns red only when isAboveCategoryThreshold reports it above the limit
            // for this package; otherwise the layout's color stays.
            if (CategoryThreshold.isAboveCategoryThreshold(getActivity(), ((NewOnboardingFreeTrialActivity)getActivity()).getDatabase(), installedApp.getAppPackage(), dailyAverage.getAverageSoFarMinutes())){
                appAverageBinding.avg.setTextColor(Color.RED);
            }

            // sessionsByApp and dailyTotalsByApp must already be loaded; onResume loads both before this
            // method runs.
            addSessionRows(installedApp, appAverageBinding.longSessionsParent, appAverageBinding.sessionsParentRow);

            addDayRows(installedApp, appAverageBinding.dailyTotalParent, appAverageBinding.dailyTotalsParentRow);

            LozengeLayoutHelper.applyWorkModeLayout(appAverageBinding.getRoot(), getActivity());
            binding.averagesParent.addView(appAverageBinding.getRoot());
            /**
             * Records the excessive usage as a time limit rationale, to be analysed later.
             */


            if (dailyAverage.getAverageSoFarMinutes() >= CategoryThreshold.HIGH_AVERAGE_MIN.thresholdMinutes){
                // Uses >=, so an average exactly at HIGH_AVERAGE_MIN counts; entries go to the
                // activity's highAverageRationales, which onResume clears.
                TimeLimitRationalePerApp rationalePerApp = new TimeLimitRationalePerApp(TimeLimitRationalePerApp.Reason.HIGH_AVG, dailyAverage.getAverageSoFarMinutes(), installedApp.getAppPackage());
                ((NewOnboardingFreeTrialActivity)getActivity()).highAverageRationales.add(rationalePerApp);
            }

        }
    }

    private void addSessionRows(InstalledAppData installedApp, LinearLayout parent, LinearLayout targetParentLayout) {
        List<AppSession> sessions = sessionsByApp.get(installedApp.getAppPackage());
        // A package missing from the map or with an empty list hides both the lozenge container
        // and its row, so the card shows no empty section.
        if (sessions == null || sessions.size() <= 0){
            parent.setVisibility(View.GONE);
            targetParentLayout.setVisibility(View.GONE);
            return;
        }
        for (AppSession session : sessions){
            SessionLozengeBinding sessionLozengeBinding = SessionLozengeBinding.inflate(LayoutInflater.from(getActivity()));
            // getDuration is in milliseconds, and dividing by 1000 gives whole seconds, e.g.
            // 1,530,500 ms becomes 1530 s.
            String time = TimeFormatter.formatSecondsFull(session.getDuration()/1000);
            sessionLozengeBinding.sessionTimeTv.setText(time);
            sessionLozengeBinding.sessionAppIcon.setImageDrawable(installedApp.getAppIcon());
            // Parses the session's formatted date with the day-month-year-time pattern and prints
            // it with the full weekday pattern.
            String s = DateHelper.reformatDate(
                    session.getDateTimeFormatted(),
                    DateHelper.dayMonthYearTime.toPattern(),
                    DateHelper.weekdayFull.toPattern()
            );
            sessionLozengeBinding.dateTv.setText(s);

            // toMinutes truncates, so a session of 29 min 59 s counts as 29 minutes against the
            // threshold.
            if (TimeUnit.MILLISECONDS.toMinutes(session.getDuration()) >= CategoryThreshold.HIGH_AVERAGE_MIN.thresholdMinutes){
                sessionLozengeBinding.emojiTv.setVisibility(View.VISIBLE);
            }
            LozengeLayoutHelper.applyPaddedLayout(sessionLozengeBinding.getRoot(), getActivity());
            parent.addView(sessionLozengeBinding.getRoot());
        }

    }

    private void addDayRows(InstalledAppData installedApp, LinearLayout parent, LinearLayout targetParentLayout) {
        List<AppPerDay> apps = dailyTotalsByApp.get(installedApp.getAppPackage());
        // Same hiding rule as addSessionRows, applied to the day totals section.
        if (apps == null || apps.size() <=0){
            parent.setVisibility(View.GONE);
            targetParentLayout.setVisibility(View.GONE);
            return;
        }
        for (AppPerDay app : apps){
            DailyTotalLozengeBinding binding = DailyTotalLozengeBinding.inflate(LayoutInflater.from(getActivity()));
            binding.dailyTotal.setText(TimeFormatter.formatMinutesAsHm(app.getDayTotalMinutes()));
            binding.appIcon.setImageDrawable(installedApp.getAppIcon());


            String s = DateHelper.reformatDate(
                    app.getDate(),
                    DateHelper.dayMonthYearDashed.toPattern(),
                    DateHelper.weekdayFull.toPattern()
            );
            binding.date.setText(s);
            // The emoji appears only above 90 minutes, so a day of exactly 90 shows none.
            if (app.getDayTotalMinutes() > 90){
                binding.emoji.setVisibility(View.VISIBLE);
            }
            LozengeLayoutHelper.applyPaddedLayout(binding.getRoot(), getActivity());
            parent.addView(binding.getRoot());
        }
    }

    private void loadSessions() {
        sessionsByApp = new HashMap<>();
        AppUsageHelper appUsageHelper = AppUsageHelper.getInstance(getActivity());
        Map<String, UsageStatsUpdateForNotification> usageMap = appUsageHelper.getCachedUsage();
        // Package names of the chosen apps, built once so each session needs only a set lookup.
        Set<String> chosenPackages = ((List<InstalledAppData>) ((NewOnboardingFreeTrialActivity) getActivity()).badApps).stream()
                .map(InstalledApp::getAppPackage)
                .collect(Collectors.toSet());
        for (UsageStatsUpdateForNotification usage : usageMap.values()){
            for (AppSession session : usage.getAppSessionContinuousList()){
                int durationInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(session.getDuration());
                // toMinutes truncates, so a session of 19 min 59 s counts as 19 minutes and is
                // dropped.
                if (durationInMinutes < 20) continue;
                if (!chosenPackages.contains(session.getAppPackage())) continue;
                // putIfAbsent creates the list on a package's first kept session; later sessions
                // append to it.
                sessionsByApp.putIfAbsent(session.getAppPackage(), new ArrayList<>());
                sessionsByApp.get(session.getAppPackage()).add(session);
            }
        }
    }



    private void loadDailyTotals() {
        dailyTotalsByApp = new HashMap<>();
        AppUsageHelper appUsageHelper = AppUsageHelper.getInstance(getActivity());

        Map<String, UsageStatsUpdateForNotification> usageMap = appUsageHelper.getCachedUsage();
        for (InstalledAppData app : (List<InstalledAppData>) ((NewOnboardingFreeTrialActivity) getActivity()).badApps){
            String packageName = app.getAppPackage();
            // Each cached usage entry supplies a date, and the day total for that date comes from
            // the database, not from the cached entry.
            for (UsageStatsUpdateForNotification stats : usageMap.values()) {
                String date = stats.getDate();
                long totalDaySecs = InstalledAppData.getTotalTimeForAppOnDate(((NewOnboardingFreeTrialActivity)getActivity()).getDatabase(), packageName, date);
                // Integer division drops leftover seconds, e.g. 5,999 s becomes 99 minutes.
                long totalDayMins = totalDaySecs / 60;
                if (totalDayMins < CategoryThreshold.HIGH_DAY_TOTAL.thresholdMinutes) continue;

                AppPerDay appPerDay = new AppPerDay(app, date, totalDayMins);

                // computeIfAbsent calls createList only on a package's first qualifying day and
                // reuses the list after that.
                dailyTotalsByApp.computeIfAbsent(packageName, FreeTrialSummaryFragment::createList).add(appPerDay);

                /**
                 * Records the excessive usage as a time limit rationale, to be analysed later.
                 */

                TimeLimitRationalePerApp rationalePerApp = new TimeLimitRationalePerApp(TimeLimitRationalePerApp.Reason.HIGH_TOTAL, totalDayMins, app.getAppPackage());
                ((NewOnboardingFreeTrialActivity) getActivity()).highTotalRationales.add(rationalePerApp);
            }
        }

    }

    /**
     * Factory for computeIfAbsent; it takes the package name only to fit the function shape and
     * ignores it.
     */
    private static List createList(String s) {
        return new ArrayList();
    }

    private void loadGif() {
        com.bumptech.glide.Glide.with(this)
                .asGif()
                .load(R.raw.using_phone_gif_b)
                .into(binding.headerImage);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AvgTimesTrialBinding.inflate(LayoutInflater.from(getActivity()));
        loadGif();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewOnboardingFreeTrialActivity)getActivity()).highAverageRationales.clear();
        ((NewOnboardingFreeTrialActivity)getActivity()).highTotalRationales.clear();

        // The rationale lists were emptied just above, so loading and populating refill them with
        // no entries left over from a previous resume.
        loadSessions();
        loadDailyTotals();
        populateAverages();
    }


}
