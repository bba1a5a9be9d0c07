/*
 * Shows one day's app usage as a list of continuous sessions, with arrows to step between days and
 * switches that narrow the list. Each reload fetches the day's sessions into allSessions.
 * refreshSessions then sorts them into the 1-minute, 10-minute and long-session lists, and
 * showFilteredSessions hands one of those lists to the adapter. The calendar and the currentDate
 * string hold the same day and are updated together before every reload. The per-app data cache is
 * rebuilt on each resume, filled lazily during sorting and passed to the adapter.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import app.ads.AdConsentChecker;
import app.cards.FeatureAccess;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.ui.AppCache;
import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.MessageCards;
import app.ui.NotificationHelper;
import ui.usage.UsageListFragment;
import app.ui2.ViewVisibility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DayTimeLineActivity extends AppTimerActivity {

    RecyclerView recyclerView;
    /**
     * Raw list of the day's sessions; each load replaces it rather than filling it, and the
     * adapter receives the current list through updateSessions.
     */
    List allSessions = new ArrayList<>();
    AppSessionAdapter sessionAdapter;
    LinearLayout sessionsActionsLl;
    Button showBadSessionsBtn;
    InstalledAppsHelper installedAppsHelper;
    SQLiteDatabase database;

    String currentDate;
    public static String EXTRA_DATE;
    ImageView backIv;
    TextView sessionHourlyBtn;
    NestedScrollView nestedScrollView;
    CardView changeDateCard;
    ProgressBar progressBar;
    LinearLayout bigNativeAdParent;
    /**
     * Package name to InstalledAppData, created fresh in onResume and filled on demand by
     * refreshSessions, so each visit reads each app's settings from the database once.
     */
    Map appDataCache;

    // region Date management

    private void updateDateLabel() {
        // The today suffix below is decided by comparing day-level strings, so the time of day
        // held by the calendar does not matter.
        dateTv.setText(DateHelper.weekdayDayMonth.format(calendar.getTime()));

        String todayDateString = DateHelper.dayMonthYearDashed.format(new Date());
        String currentDateString = DateHelper.dayMonthYearDashed.format(calendar.getTime());
        if (todayDateString.equals(currentDateString)) {
            // For today the label becomes the date text plus a comma, a space and the today
            // string.
            dateTv.setText(dateTv.getText().toString() + getResources().getString(R.string.comma) + getResources().getString(R.string.space) + getResources().getString(R.string.today));
        }
    }

    Calendar calendar = Calendar.getInstance();
    TextView dateTv;

    LinearLayout prevDayLl;
    LinearLayout nextDayLl;
    TextView todayBtn;
    private void bindNavigationButtons() {
        prevDayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler moves the calendar first and then derives currentDate from it,
                // because reloadSessions reads only currentDate while the label reads the
                // calendar.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                currentDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
                reloadSessions();
                updateDateLabel();
            }
        });
        nextDayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                currentDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
                reloadSessions();
                updateDateLabel();
            }
        });
        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current time into the existing calendar instead of replacing it, so
                // the other handlers keep stepping from the same instance.
                calendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
                currentDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
                reloadSessions();
                updateDateLabel();
            }
        });
    }

    public void hideChangeDateCard() {
        // While one slide runs, further scroll events are dropped; the completion callback clears
        // the flag so the next direction change can animate.
        if (!scrollAnimating) {
            scrollAnimating = true;
            AnimationHelper.slideDownThen(changeDateCard, new Runnable() {
                @Override
                public void run() {
                    scrollAnimating = false;
                }
            });
        }
    }

    public void showChangeDateCard() {
        if (!scrollAnimating) {
            scrollAnimating = true;
            AnimationHelper.slideUpThen(changeDateCard, new Runnable() {
                @Override
                public void run() {
                    scrollAnimating = false;
                }
            });
        }
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    boolean scrollAnimating = false;
    // endregion

    FeatureAccess blockingHelper;

    LinearLayout goodAppsPromptLl;

    SwitchCompat ignore1minSwitch;
    SwitchCompat show10MinSwitch;
    private void updateHelpPrompt() {
        // The action row with the help button appears only when the day has at least one long
        // session from an app not marked good.
        if (longSessions.size() > 0) {
            sessionsActionsLl.setVisibility(View.VISIBLE);
        } else {
            sessionsActionsLl.setVisibility(View.GONE);
        }
        ((Button)findViewById(R.id.needHelpBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper(DayTimeLineActivity.this).showLongSessionHelp(DayTimeLineActivity.this, blockingHelper);
            }
        });
    }

    private void bindBadSessionsButton() {
        showBadSessionsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 10-minute filter takes precedence in showFilteredSessions, so it is turned
                // off first or the long-only toggle would have no visible effect; unchecking it
                // also fires that switch's listener if it was on.
                show10MinSwitch.setChecked(false);
                showLongSessionsOnly = !showLongSessionsOnly;
                showBadSessionsBtn.setText(getString(showLongSessionsOnly ?
                        R.string.show_all_sessions : R.string.show_long_sessions));
                showFilteredSessions();
            }
        });
    }

    boolean show10MinSessions;
    boolean showLongSessionsOnly = false;

    // Sorts the day's sessions into the filtered lists
    private void refreshSessions() {
        // All three lists are rebuilt from allSessions on every call, so this must run after a
        // load has replaced allSessions.
        shortFilteredSessions.clear();
        tenMinSessions.clear();
        longSessions.clear();
        boolean nativeEnded = false;
        for (Object sessionO : allSessions) {
            AppSession session = (AppSession) sessionO;
            InstalledAppData appData = (InstalledAppData) appDataCache.get(session.getAppPackage());
            if (appData == null) {
                // On a cache miss the app's settings are read once and kept, so later sessions of
                // the same package skip the database.
                appData = InstalledAppData.getAppDataSettings(database, session.getAppPackage(), installedAppsHelper);
                appDataCache.put(session.getAppPackage(), appData);
            }

            // On today's date, the first session of this app itself is always listed
            boolean forced = !nativeEnded && DateHelper.isTodayDateString(currentDate) && appData.getAppPackage().equals(AppConstants.appPackageName);
            if (forced) {
                shortFilteredSessions.add(session);
                tenMinSessions.add(session);
                nativeEnded = true;
            }
            // region 1min+
            // Add all sessions with continuous usage time longer than one minute
            if (!forced && TimeUnit.MINUTES.toMillis(1L) < session.getDuration()) {
                shortFilteredSessions.add(session);
            }
            // endregion

            // region 10mins+
            // Add all sessions with continuous usage time equal or higher than 10mins
            if (!forced && 10L <= TimeUnit.MILLISECONDS.toMinutes(session.getDuration())) {
                tenMinSessions.add(session);
            }
            // endregion

            // region Long Sessions

            boolean isGoodApp = appData.isAppGood();
            // Long sessions use the same truncated minutes and count only for apps not marked
            // good; the forced session is still checked here.
            boolean isLongSession = AppConstants.longSessionMinutes <= TimeUnit.MILLISECONDS.toMinutes(session.getDuration());
            if (isLongSession && !isGoodApp) {
                longSessions.add(session);
            }
            // endregion
        }
        // Drops the long-only mode when the new day has no long sessions, so the list falls back
        // to the other filters instead of showing nothing.
        if (showLongSessionsOnly && longSessions.size() == 0) {
            showLongSessionsOnly = false;
        }
        sessionAdapter.setInstalledApps(appDataCache);
        updateHelpPrompt();
    }
    boolean ignoreShortSessions;

    List longSessions = new ArrayList();
    List shortFilteredSessions = new ArrayList();
    List tenMinSessions = new ArrayList();

    // region Session management
    private void showFilteredSessions() {
        loaded = true;
        updateNavigationEnabled();
        // Order of precedence: the 10-minute list, then long sessions only (the only call passing
        // true), then the over-1-minute list, then every session.
        if (show10MinSessions) {
            sessionAdapter.updateSessions(tenMinSessions, false, currentDate);
        } else if (showLongSessionsOnly) {
            sessionAdapter.updateSessions(longSessions, true, currentDate);
        } else if (ignoreShortSessions) {
            sessionAdapter.updateSessions(shortFilteredSessions, false, currentDate);
        } else {
            sessionAdapter.updateSessions(allSessions, false, currentDate);
        }
    }

    boolean loaded = true;
    private void updateNavigationEnabled() {
        // While loading, day navigation is disabled and dimmed to 0.4 alpha and the progress bar
        // shows, so the arrows cannot start another reload before this one ends.
        if (loaded) {
            progressBar.setVisibility(View.GONE);
            prevDayLl.setEnabled(true);
            nextDayLl.setEnabled(true);
            todayBtn.setEnabled(true);
            prevDayLl.setAlpha(1.0f);
            nextDayLl.setAlpha(1.0f);
            todayBtn.setAlpha(1.0f);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            prevDayLl.setEnabled(false);
            nextDayLl.setEnabled(false);
            todayBtn.setEnabled(false);
            prevDayLl.setAlpha(0.4f);
            nextDayLl.setAlpha(0.4f);
            todayBtn.setAlpha(0.4f);
        }
    }

    private void openProgress(int position) {
        Intent intent = new Intent(this, ProgressActivity.class);
        // The position is resolved through the adapter, which holds whichever filtered list is
        // shown, not through allSessions.
        AppSession session = this.sessionAdapter.getSession(position);
        intent.putExtra("package", session.getAppPackage());
        startActivity(intent);
    }

    private void loadSessionsAsync(final UsageListFragment.UsageLoadCallback callback) {
        AppUsageHelper usageHelper = AppUsageHelper.getInstance(this);
        // Fetches the sessions for currentDate, reverses their order in place, then calls the
        // callback once the list is ready.
        allSessions = usageHelper.getContinuousSessions(this, currentDate);
        Collections.reverse(allSessions);
        callback.onLoaded();
    }

    private void reloadSessions() {
        if (sessionAdapter != null) {
            // Stops the adapter's timer before the list it shows is cleared and replaced.
            sessionAdapter.stopTimer();
        }
        loaded = false;
        updateNavigationEnabled();
        allSessions.clear();
        loadSessionsAsync(new UsageListFragment.UsageLoadCallback() {
            @Override
            public void onLoaded() {
                // Sorting runs on the calling thread; only the adapter update is posted to the UI
                // thread.
                refreshSessions();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFilteredSessions();
                    }
                });
            }
        });
    }
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.day_timeline_activity);

        AppTimerDbHelper dbHelper = AppTimerDbHelper.getInstance(this);
        this.database = dbHelper.getReadableDatabase();
        this.installedAppsHelper = InstalledAppsHelper.getInstance(this);
        adsSettings = new AdConsentChecker(this);

        blockingHelper = new FeatureAccess(adsSettings, this, "blocking");

        showBadSessionsBtn = findViewById(R.id.showBadSessionsBtn);
        sessionsActionsLl = findViewById(R.id.sessionsActionsLl);
        goodAppsPromptLl = findViewById(R.id.goodAppsPromptLl);
        backIv = findViewById(R.id.backIv);
        sessionHourlyBtn = findViewById(R.id.sessionHourlyBtn);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        changeDateCard = findViewById(R.id.changeDateLl);

        progressBar = findViewById(R.id.pb);
        todayBtn = findViewById(R.id.todayBtn);

        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdParent);
        bigNativeAdParent = findViewById(R.id.bigNativeAdParent);


        dateTv = findViewById(R.id.dateTv);
        prevDayLl = findViewById(R.id.prevDayLl);
        nextDayLl = findViewById(R.id.nextDayLl);
        ignore1minSwitch = findViewById(R.id.ignore1minSessionsSwitch);
        show10MinSwitch=findViewById(R.id.show10MinSessionsSwitch);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Both filter flags come from stored preferences, so the switches open in their last used
        // state.
        ignoreShortSessions = AppPreferences.isIgnoreShortSessions(this);
        ignore1minSwitch.setChecked(ignoreShortSessions);
        show10MinSessions = AppPreferences.isShow20MinSessions(this);
        show10MinSwitch.setChecked(show10MinSessions);

        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra(NotificationHelper.EXTRA_BAD_SESSIONS, false)) {
                AppCache.recordTimestamp(this);
            }
            // The date string is in dayMonthYearDashed form, and a missing extra falls back to
            // today. The calendar is parsed from the same string so the arrows step from that day;
            // if parsing fails, the calendar keeps the current time.
            currentDate = getIntent().getStringExtra(EXTRA_DATE);
            if (currentDate == null) {
                currentDate = DateHelper.dayMonthYearDashed.format(new Date());
            }
            try {
                calendar.setTime(DateHelper.dayMonthYearDashed.parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            updateDateLabel();
        }
        ignore1minSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Turning on the 1-minute filter switches off the 10-minute one, since the
                // 10-minute list would otherwise take precedence and hide the change.
                if (checked) {
                    show10MinSessions = false;
                    show10MinSwitch.setChecked(false);
                }
                progressBar.setVisibility(View.VISIBLE);
                ignoreShortSessions = checked;
                AppPreferences.setIgnoreShortSessions(DayTimeLineActivity.this, checked);
                showFilteredSessions();


            }
        });
        show10MinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                progressBar.setVisibility(View.VISIBLE);
                show10MinSessions = checked;
                AppPreferences.setShow20MinSessions(DayTimeLineActivity.this, checked);
                showFilteredSessions();
            }
        });
        bindBadSessionsButton();

        // The adapter starts with the list and date present at creation; onResume, which follows,
        // performs the first load.
        sessionAdapter = new AppSessionAdapter(this, allSessions, currentDate, new AppSessionAdapter.OnSessionClickListener() {
            @Override
            public void onSessionClick(int position) {
                openProgress(position);
            }
        }, false);
        recyclerView.setAdapter(sessionAdapter);
        // A one-element array lets the anonymous listener update the last seen scroll position.
        final float[] cur = new float[]{0};
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Scrolling down hides the date card and scrolling up shows it. cur always follows
                // the latest position, including moves made while an animation blocks the change.
                if (cur[0] < nestedScrollView.getScrollY()) {
                    cur[0] = nestedScrollView.getScrollY();
                    hideChangeDateCard();
                }
                if (cur[0] > nestedScrollView.getScrollY()) {
                    cur[0] = nestedScrollView.getScrollY();
                    showChangeDateCard();
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sessionHourlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DayTimeLineActivity.this, HourlyUsageActivity.class);
                // If the hourly screen is already in the back stack, the activities above it are
                // cleared instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        new MessageCards(this, currentDate).addGoodAppsCard(goodAppsPromptLl);
        loadNativeAdDefault();
        bindNavigationButtons();
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new cache on each resume lets changes to app settings made elsewhere appear after
        // returning. It must exist before reloadSessions reaches refreshSessions.
        appDataCache = new HashMap<>();
        reloadSessions();
    }
}
