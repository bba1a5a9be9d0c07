/*
 * Holds one snapshot of usage figures for a notification: app icons, session lists, daily totals
 * and the app currently in focus. Callers fill it through the setters and then ask it to pick
 * sessions from appSessionContinuousList: long sessions of apps outside a good-apps list, the
 * longest sessions of the current app, that app's latest session, or the top N sessions by
 * duration. The current-app queries give an empty list or null until installedAppData is set. Call
 * order matters: getTopSessions sorts the shared list in place, so any later query sees it longest
 * first instead of in its supplied order.
 */
package com.app.floatingapptimer.com.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import database.AppTimerDbHelper;

import app.helpers.Logger;

/**
 * Class used to send session data to notification.
 */
public class UsageStatsUpdateForNotification {

    Drawable appIconA;
    Drawable appIconB;
    Drawable appIconC;

    /**
     * Every session query below reads this one list. Each element must have a non-null package,
     * because the queries compare packages with equals and contains.
     */
    List<AppSession> appSessionContinuousList;
    List<AppSession> appSessionHourlyList;
    Drawable currentAppIcon;

    int currentAppOpens;
    long currentAppSeconds;
    String date;

    long dayTotalSeconds;
    long firstAppTime;
    long goodAppsTotal;
    /**
     * Identifies the current app. getBadSessionsForCurrentApp and getLatestSessionForApp keep only
     * sessions whose package equals this object's package.
     */
    InstalledAppData installedAppData;
    long secondAppTime;
    long thirdAppTime;

    /**
     * A session counts as bad when its duration, truncated to whole minutes, is at least 20 and
     * its package is not in goodApps. goodApps must not be null. A null or empty session list
     * gives an empty result.
     */
    public List<AppSession> getBadSessions(List<String> goodApps) {
        List<AppSession> allBadSessions = new ArrayList<>();

        if (this.appSessionContinuousList == null) return allBadSessions;
        if (this.appSessionContinuousList.size() <= 0) return allBadSessions;

        for (int i = 0; i < this.appSessionContinuousList.size(); i++) {
            AppSession appSession = appSessionContinuousList.get(i);
            // toMinutes truncates toward zero. For example, 1,199,999 ms becomes 19 minutes and is
            // skipped, while 1,200,000 ms becomes 20 minutes and is kept.
            long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration());

            if (20 <= durationMinutes && !goodApps.contains(appSession.getAppPackage())) {
                allBadSessions.add(appSession);
            }
        }

        return allBadSessions;
    }


    /**
     * Returns at most the four longest sessions of the current app, longest first. Unlike the
     * getBadSessions overloads, no minimum duration applies here, so a one-minute session can be
     * returned.
     */
    public List<AppSession> getBadSessionsForCurrentApp() {
        List<AppSession> badSessionsForCurrentApp = new ArrayList<>();

        if (this.installedAppData == null) return badSessionsForCurrentApp;
        if (this.appSessionContinuousList == null) return badSessionsForCurrentApp;
        if (this.appSessionContinuousList.size() <= 0) return badSessionsForCurrentApp;

        // Sessions of just this app, longest first.
        List<AppSession> topSessionsForCurrentApp = appSessionContinuousList
                .stream()
                .filter((v) -> {
                    // The filter copies matching sessions into a new list before sorting. The
                    // shared list keeps its order, unlike in getTopSessions.
                    return v.getAppPackage().equals(this.installedAppData.getAppPackage());
                }).sorted((o1, o2) -> Long.compare(o2.getDuration(), o1.getDuration())
                ).collect(Collectors.toList());

        if(topSessionsForCurrentApp.size() <= 0) return badSessionsForCurrentApp;

        // Take at most the four longest sessions of this app.
        for (int i = 0; i < Math.min(topSessionsForCurrentApp.size(), 4); i++) {

            AppSession appSession = topSessionsForCurrentApp.get(i);
            if(this.installedAppData.getAppPackage().equals(appSession.getAppPackage())){
                long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration());

                // Only logs the duration. It does not decide which sessions are returned.
                Logger.logDebug("Grace_sessions, session duration: " + durationMinutes);
                badSessionsForCurrentApp.add(appSession);
            }
        }

        return badSessionsForCurrentApp;
    }

    /**
     * Returns the last matching entry in list order, or null if nothing matches. This is the most
     * recent session only while the list is still chronological, which getTopSessions can change.
     * The list must be non-null, because only installedAppData is checked here.
     */
    public AppSession getLatestSessionForApp() {
        if (this.installedAppData == null) { return null; }

        // Walking backward lets the first match found be the one nearest the end of the list.
        for (int i = appSessionContinuousList.size() - 1; i >= 0; i--) {
            AppSession appSession = appSessionContinuousList.get(i);
            if (appSession.getAppPackage().equals(this.installedAppData.getAppPackage())) {
                return appSession;
            }
        }
        return null;
    }

    public List<AppSession> getTopSessions(Context context, int limit) {
        InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(context).getReadableDatabase());
        List<AppSession> topSessions = new ArrayList<>();

        // Sorts the stored list itself in descending duration, so the sort outlives this call and
        // affects every later query.
        Collections.sort(this.appSessionContinuousList, new Comparator<AppSession>() {
            @Override
            public int compare(AppSession o1, AppSession o2) {
                return Long.compare(o2.getDuration(), o1.getDuration());
            }
        });

        if (this.appSessionContinuousList == null) return topSessions;
        if (this.appSessionContinuousList.size() <= 0) return topSessions;

        // Copies min(size, limit) entries. With 5 sessions and a limit of 3, the three longest are
        // returned; a limit of 0 or less returns an empty list.
        for (int i = 0; i < Math.min(this.appSessionContinuousList.size(), limit); i++) {

            AppSession appSession = appSessionContinuousList.get(i);
            topSessions.add(appSession);
        }

        return topSessions;
    }

    /**
     * Applies the same 20-minute rule as the overload that takes a list, but reads the good apps
     * from the database through InstalledAppData.getGoodApps first.
     */
    public List<AppSession> getBadSessions(Context context) {

        List<String> goodApps = InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(context).getReadableDatabase());
        List<AppSession> allBadSessions = new ArrayList<>();

        if (this.appSessionContinuousList == null) return allBadSessions;
        if (this.appSessionContinuousList.size() <= 0) return allBadSessions;

        for (int i = 0; i < this.appSessionContinuousList.size(); i++) {

            AppSession appSession = appSessionContinuousList.get(i);
            long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration());
            if (20 <= durationMinutes && !goodApps.contains(appSession.getAppPackage())) {
                allBadSessions.add(appSession);
            }
        }

        return allBadSessions;
    }

    public Drawable getAppIconA() {
        return appIconA;
    }

    public Drawable getAppIconB() {
        return appIconB;
    }

    public Drawable getAppIconC() {
        return appIconC;
    }

    public List<AppSession> getAppSessionContinuousList() {
        return appSessionContinuousList;
    }

    public List<AppSession> getAppSessionHourlyList() {
        return appSessionHourlyList;
    }

    public Drawable getCurrentAppIcon() {
        return currentAppIcon;
    }

    public int getCurrentAppOpens() {
        return currentAppOpens;
    }

    public long getCurrentAppSeconds() {
        return currentAppSeconds;
    }

    public String getDate() {
        return date;
    }

    public long getDayTotalSeconds() {
        return dayTotalSeconds;
    }

    public long getFirstAppTime() {
        return firstAppTime;
    }

    public long getGoodAppsTotal() {
        return goodAppsTotal;
    }

    public InstalledAppData getInstalledAppData() {
        return installedAppData;
    }

    public long getSecondAppTime() {
        return secondAppTime;
    }

    public long getThirdAppTime() {
        return thirdAppTime;
    }

    public void setAppIconA(Drawable appIconA) {
        this.appIconA = appIconA;
    }

    public void setAppIconB(Drawable appIconB) {
        this.appIconB = appIconB;
    }

    public void setAppIconC(Drawable appIconC) {
        this.appIconC = appIconC;
    }

    public void setAppSessionContinuousList(List<AppSession> appSessionContinuousList) {
        this.appSessionContinuousList = appSessionContinuousList;
    }

    public void setAppSessionHourlyList(List<AppSession> appSessionHourlyList) {
        this.appSessionHourlyList = appSessionHourlyList;
    }

    public void setCurrentAppIcon(Drawable currentAppIcon) {
        this.currentAppIcon = currentAppIcon;
    }

    public void setCurrentAppOpens(int currentAppOpens) {
        this.currentAppOpens = currentAppOpens;
    }

    public void setCurrentAppSeconds(long currentAppSeconds) {
        this.currentAppSeconds = currentAppSeconds;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayTotalSeconds(long dayTotalSeconds) {
        this.dayTotalSeconds = dayTotalSeconds;
    }

    public void setFirstAppTime(long firstAppTime) {
        this.firstAppTime = firstAppTime;
    }

    public void setGoodAppsTotal(long goodAppsTotal) {
        this.goodAppsTotal = goodAppsTotal;
    }

    public void setInstalledAppData(InstalledAppData installedAppData) {
        this.installedAppData = installedAppData;
    }

    public void setSecondAppTime(long secondAppTime) {
        this.secondAppTime = secondAppTime;
    }

    public void setThirdAppTime(long thirdAppTime) {
        this.thirdAppTime = thirdAppTime;
    }

};
