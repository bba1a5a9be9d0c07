/*
 * Binds one day's AppSession rows into a RecyclerView timeline. Each row gets an app icon, start
 * time, duration, good and bad markers, an hour label and a gap indicator, all worked out from the
 * row and its neighbours. On today's list the first row can also get a pulsing active icon. For
 * this app's own package, that row gets a duration that counts up each second. A java.util.Timer
 * drives the count and posts each tick back through a Handler. Only one timer runs at a time:
 * liveDurationText records the TextView it owns, and stopTimer, updateSessions or rebinding that
 * view release it.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;

import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledAppData;

import database.InstalledAppsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Adapter listing the app sessions of a day.
 */

public class AppSessionAdapter extends RecyclerView.Adapter {
    /**
     * When true, row 0 gets neither the live timer nor the pulsing icon, because both checks in
     * bindSession require it to be false.
     */
    boolean showLiveTimer;
    /**
     * Keyed by package name and replaced whole by setInstalledApps. A miss falls back to a
     * package-manager lookup on every bind.
     */
    Map installedAppsByPackage = new HashMap<>();
    /**
     * This holds the caller's own list. updateSessions clears and refills this same instance, so
     * the caller sees the change too.
     */
    private List sessions;
    String selectedDay;
    private Context context;
    InstalledAppsHelper appDataManager;

    Timer timer;
    /**
     * The TextView the running timer writes to, or null when no timer owns a view. The Handler
     * writes only while its view is still this one, so a recycled holder never gets a stale
     * timer's text.
     */
    TextView liveDurationText;
    /**
     * Written on the Timer thread by each tick and read on the Handler's thread when the text is
     * set.
     */
    long elapsedSeconds = 0;
    int pendingCount = 0;

    /**
     * Set by updateSessions. When true, the pulsing active icon is not shown on row 0.
     */
    boolean isActiveSession;
    boolean isTimerRunning;


    private OnSessionClickListener listener;

    public interface OnSessionClickListener {
        void onSessionClick(int position);
    }

    public AppSessionAdapter(Context con, List list, String selectedDayPassed, OnSessionClickListener listener, boolean showLiveTimer) {
        this.context = con;
        this.sessions = list;
        this.selectedDay = selectedDayPassed;
        this.showLiveTimer = showLiveTimer;
        this.listener = listener;

        appDataManager = InstalledAppsHelper.getInstance(con);
    }

    private void animateIcons(ImageView imageView1, ImageView imageView2) {
        AnimationHelper.startPulseAnimations(context, imageView1, imageView2);
    }

    // Counts the running session's duration up once per second
    private void startTimer(final TextView durationTv, long duration) {
        elapsedSeconds = duration;

        // A zero duration starts the count at 5. The first tick adds one before posting, so the
        // row first shows 6 seconds. A duration of 90 first shows 91.
        if (elapsedSeconds == 0) {
            elapsedSeconds = 5;
        }

        // The Handler uses the looper of the calling thread, which for binding is the main thread.
        // setText therefore runs there and not on the Timer thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (durationTv == liveDurationText) {
                    durationTv.setText(TimeFormatter.formatSecondsFull(elapsedSeconds));
                }
                return true;
            }
        });

        isTimerRunning = true;

        // Cancels any earlier timer and clears the old owner before the new view is recorded, so
        // at most one timer keeps ticking.
        stopTimer();
        liveDurationText = durationTv;
        timer = new Timer();
        // Starts with no delay and then repeats every 1000 ms. Each run adds one second and posts
        // message 1 to update the text.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ++elapsedSeconds;

                handler.obtainMessage(1).sendToTarget();
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        liveDurationText = null;
    }

    public AppSession getSession(int position) {
        return (AppSession) sessions.get(position);
    }

    /**
     * Binds a session's data to a row of the session list.
     */
    public void bindSession(final SessionViewHolder sessionViewHolder, int position) {
        // Fills a row from sessions[position]. Many steps read the neighbouring rows, so the
        // result depends on the order of the whole list.
        final AppSession appSession = (AppSession) sessions.get(position);

        InstalledAppData installedAppData = (InstalledAppData) installedAppsByPackage.get(appSession.getAppPackage());
        if (installedAppData == null) {
            installedAppData = InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(appSession.getAppPackage());
        }

        // A recycled holder that was showing the live count is cut off from the timer before new
        // data goes into it.
        if (sessionViewHolder.durationText == liveDurationText) {
            stopTimer();
        }

        //hide animations
        sessionViewHolder.iconActiveFrame.setVisibility(View.GONE);
        sessionViewHolder.animImage1.setVisibility(View.GONE);
        sessionViewHolder.animImage2.setVisibility(View.GONE);
        sessionViewHolder.connectLine.setVisibility(View.VISIBLE);

        // Set data values
        sessionViewHolder.appIcon.setImageDrawable(installedAppData.getAppIcon());

        sessionViewHolder.startTime.setText(DateHelper.hourMinute.format(appSession.getSessionStart()));
        sessionViewHolder.endTime.setVisibility(View.GONE);


        // Durations are in milliseconds and are shown in seconds, so 125000 ms displays as 125 s.
        // A positive partial duration replaces the full one.
        sessionViewHolder.durationText.setText(TimeFormatter.formatSecondsFull(appSession.getDuration() / 1000));

        if (appSession.getPartialDuration() > 0) {
            sessionViewHolder.durationText.setText(TimeFormatter.formatSecondsFull(appSession.getPartialDuration() / 1000));
        }

        // The live count needs all of these: row 0, a selectedDay that is today, the session's
        // package equal to AppConstants.appPackageName, and showLiveTimer false.
        if (!showLiveTimer && position == 0 && DateHelper.isTodayDateString(selectedDay) && appSession.getAppPackage().equals(AppConstants.appPackageName)) {
            startTimer(sessionViewHolder.durationText, appSession.getDuration() / 1000);
            sessionViewHolder.connectLine.setVisibility((View.INVISIBLE));

            sessionViewHolder.endTime.setVisibility((View.INVISIBLE));
        }

        if (!showLiveTimer && position == 0 && !isActiveSession && DateHelper.isTodayDateString(selectedDay)) {
            sessionViewHolder.iconActiveFrame.setVisibility(View.VISIBLE);
            animateIcons(sessionViewHolder.animImage1, sessionViewHolder.animImage2);
        }

        // The duration is turned into whole minutes before it is compared with
        // AppConstants.graceSeconds. The bad-session label appears only for apps not marked good.
        if (TimeUnit.MILLISECONDS.toMinutes(appSession.getDuration()) > AppConstants.graceSeconds && !installedAppData.isAppGood()) {
            sessionViewHolder.badSessionText.setVisibility(View.VISIBLE);
        }
        else {
            sessionViewHolder.badSessionText.setVisibility(View.GONE);
        }

        if (installedAppData.isAppGood()) {
            sessionViewHolder.goodAppIcon.setVisibility(View.VISIBLE);
        }
        else {
            sessionViewHolder.goodAppIcon.setVisibility(View.INVISIBLE);
        }

        // All four gap indicators are hidden first, because holders are reused and could still
        // show a gap from an earlier row.
        sessionViewHolder.dayTimeText.setVisibility(View.VISIBLE);
        sessionViewHolder.lockScreenA.setVisibility(View.GONE);
        sessionViewHolder.lockScreenB.setVisibility(View.GONE);
        sessionViewHolder.lockScreenC.setVisibility(View.GONE);
        sessionViewHolder.lockScreenD.setVisibility(View.GONE);

        // The gap is this session's start minus the next row's end, so a positive gap needs the
        // rows ordered newest first. Over 30 minutes shows lockScreenA plus the gap text, over 20
        // shows B, over 10 shows C, and at least 1 shows D. A gap of exactly 30 minutes shows B. A
        // gap under a minute, or a negative one, shows none.
        if (position+1 < getItemCount()) {
            AppSession lastSession = (AppSession) sessions.get(position + 1);
            long offTimeMs = appSession.getSessionStart() - lastSession.getSessionEnd();

            if (TimeUnit.MILLISECONDS.toMinutes(offTimeMs) > 30) {
                sessionViewHolder.lockScreenA.setVisibility(View.VISIBLE);
                sessionViewHolder.offTimeDurationText.setText(TimeFormatter.formatSecondsFull(offTimeMs / 1000));
            }
            else if (TimeUnit.MILLISECONDS.toMinutes(offTimeMs) > 20) {
                sessionViewHolder.lockScreenB.setVisibility(View.VISIBLE);
            }
            else if (TimeUnit.MILLISECONDS.toMinutes(offTimeMs) > 10) {
                sessionViewHolder.lockScreenC.setVisibility(View.VISIBLE);
            }
            else if (TimeUnit.MILLISECONDS.toMinutes(offTimeMs) >= 1) {
                sessionViewHolder.lockScreenD.setVisibility(View.VISIBLE);
            }
        }

        // The label is the hour of the session's end plus ":00". It is hidden when the row above
        // has the same label, so each hour is labelled once.
        String currentDt = DateHelper.hour.format(appSession.getSessionEnd()) + ":00";
        sessionViewHolder.dayTimeText.setText(currentDt);


        if (position-1 >= 0) {
            AppSession prevSession = (AppSession) sessions.get(position - 1);

            String prevTime = DateHelper.hour.format(prevSession.getSessionEnd()) + ":00";

            if (currentDt.equals(prevTime)) {
                sessionViewHolder.dayTimeText.setVisibility(View.INVISIBLE);
            }
        }

        sessionViewHolder.bindClick(appSession, listener);
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon, animImage1, animImage2, goodAppIcon;
        TextView startTime, endTime, durationText, badSessionText, dayTimeText, offTimeDurationText;
        FrameLayout iconActiveFrame;
        LinearLayout lockScreenA, lockScreenB, lockScreenC, lockScreenD;
        View connectLine;

        public SessionViewHolder(View itemView) {
            super(itemView);

            iconActiveFrame = itemView.findViewById(R.id.iconActiveFL);
            animImage1 = itemView.findViewById(R.id.imgAnim1);
            animImage2 = itemView.findViewById(R.id.imgAnim2);
            goodAppIcon = itemView.findViewById(R.id.goodAppIv);
            appIcon = itemView.findViewById(R.id.appIcon);
            startTime = itemView.findViewById(R.id.startTv);
            dayTimeText = itemView.findViewById(R.id.dayTimeText);
            endTime = itemView.findViewById(R.id.endTv);
            durationText = itemView.findViewById(R.id.durationTv);
            lockScreenA = itemView.findViewById(R.id.lockScreenA);
            lockScreenB = itemView.findViewById(R.id.lockScreenB);
            lockScreenC = itemView.findViewById(R.id.lockScreenC);
            lockScreenD = itemView.findViewById(R.id.lockScreenD);
            offTimeDurationText = itemView.findViewById(R.id.offTimeDurationTv);
            connectLine = itemView.findViewById(R.id.connectLineUp);
            badSessionText = itemView.findViewById(R.id.badSessionTv);
        }

        public void bindClick(final AppSession session, final OnSessionClickListener listener) {
            // The position is read when the row is clicked, not when it is bound, so it follows
            // any later change in the row's place.
            itemView.setOnClickListener((view -> listener.onSessionClick(getBindingAdapterPosition())));
        }
    }

    /**
     * Return the no. of items in the data set.
     */
    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Inflates a session row.
     */
    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_session_row, parent, false);
        return new SessionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSession(((SessionViewHolder) holder), position);
    }

    public void updateSessions(List sessionsUpdated, boolean isActiveSession, String selectedDayPassed) {
        this.sessions.clear();
        this.selectedDay = selectedDayPassed;

        this.sessions.addAll(sessionsUpdated);


        // Any live timer is stopped before the redraw, and the first row's new bind can then start
        // a fresh one.
        stopTimer();

        this.isActiveSession = isActiveSession;

        notifyDataSetChanged();
    }

    public void setInstalledApps(Map installedAppsMapByName) {
        // Only swaps the reference; rows already on screen keep their icons until they are bound
        // again.
        this.installedAppsByPackage = installedAppsMapByName;
    }
}
