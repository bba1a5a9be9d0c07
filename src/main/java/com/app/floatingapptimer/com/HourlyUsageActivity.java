/*
 * Shows hourly app usage as a list that grows backwards one day at a time. onResume fetches
 * today's sessions. fetchSessions stores them in fetchedSessions and hands off to
 * DelayedReloadCallback, whose posted ReverseSessionsTask copies them reversed into
 * displayedSessions and calls bindUsage. The first bind creates the adapter, and each later
 * reverse bind appends one day. Reaching the bottom of the scroll view, or a first page that fits
 * on screen, moves calendar and selectedDate back a day and loads again, with loadingPrevious
 * blocking overlapping loads until bindUsage ends.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConsentChecker;
import app.cards.FeatureAccess;
import app.helpers.DateHelper;
import app.ui.AppUsageHelper;
import app.ui.HourlyUsageBuilder;
import app.ui2.ViewVisibility;
import com.app.floatingapptimer.com.model.WholeDayHourlyUsage;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import ui.usage.UsageListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HourlyUsageActivity extends AppTimerActivity {

    LinearLayout parentLayout, bigAdContainer;
    NestedScrollView scrollView;
    TextView sessionButton;
    RecyclerView recyclerView;
    ImageView backButton;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    TextView dateLabel;


    /**
     * Day currently being loaded; it moves back one day for each older load and is shared with
     * usageCalculator through setCalendar.
     */
    Calendar calendar= Calendar.getInstance();
    SQLiteDatabase database;
    InstalledAppsHelper appInfoProvider;
    FeatureAccess adManager;

    public static String currentDate;

    /**
     * calendar formatted with dayMonthYearDashed; it names the day fetchSessions reads and keys
     * that day's no-usage hours in the adapter.
     */
    String selectedDate;

    /**
     * Raw sessions from the last fetch; ReverseSessionsTask copies them reversed into
     * displayedSessions, which is the list bindUsage builds from.
     */
    List fetchedSessions = new ArrayList<>();
    Map sessionCache;
    List displayedSessions = new ArrayList<>();

    HourlyUsageAdapter usageAdapter;

    HourlyUsageBuilder usageCalculator;

    /**
     * Set while an older day is loading and cleared at the end of bindUsage; the scroll listener
     * checks it so that one bottom hit starts only one load.
     */
    boolean loadingPrevious = false;
    boolean firstLoad = false;

    final void bindUsage(boolean reverse) {
        /**
         * show the usage
         */

        /**
         * fetch the usage and use the adapter to display it
         */
        WholeDayHourlyUsage hourlyUsage = usageCalculator.buildWholeDayUsage(displayedSessions, reverse);
        List sessions = hourlyUsage.getHourlySessionUsageList();

        // First bind: the adapter is created with this day's no-usage hours, and a check is posted
        // to run after layout.
        if (usageAdapter == null) {

            Map hoursNoUsage = new HashMap<>();
            hoursNoUsage.put(selectedDate, hourlyUsage.getHoursNoUsage());

            usageAdapter = new HourlyUsageAdapter(sessions, hoursNoUsage, new HourlyUsageAdapter.HourlyUsageListener() {
            }, this);
            recyclerView.setAdapter(usageAdapter);

            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs once layout has settled and visible positions are known; with 5 rows
                    // and row 4 fully visible, 4 equals size - 1 and the previous day is loaded.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == sessions.size() - 1) {
                        /**
                         * since no scrolling will be possible at this point, it means, the previous
                         * items are not yet loaded.
                         */
                        loadingPrevious = true;
                        calendar.add(Calendar.DATE, -1);
                        selectedDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
                        usageCalculator.setCalendar(calendar);
                        loadSessions(true);
                    }
                }
            });
        } else {
            // With an adapter already in place, only reverse loads add rows; a non-reverse bind,
            // such as a later onResume on today, leaves the list as it is.
            if (reverse) {
                usageAdapter.addItems(sessions);
                usageAdapter.addAppHours(selectedDate, hourlyUsage.getHoursNoUsage());
                // New rows start at the count minus the batch size; 24 rows shown plus 24 added
                // gives a count of 48 and a range start of 24.
                usageAdapter.notifyItemRangeInserted(usageAdapter.getItemCount() - sessions.size(), sessions.size());
            }

        }
        // Cleared after either branch so the next bottom scroll can start a load; the posted
        // first-page check may set it again afterwards.
        loadingPrevious = false;
    }


    private void fetchSessions(final UsageListFragment.UsageLoadCallback callback) {
        // Reads the day named by selectedDate synchronously; the last argument is true for any day
        // other than today.
        List sessions = AppUsageHelper.getInstance(this).getUsageForDay(this, "", false, selectedDate, !DateHelper.isTodayDateString(selectedDate)).getAppSessionHourlyList();
        // fetchedSessions must be set before onLoaded, since the posted task reads it.
        fetchedSessions = sessions;
        callback.onLoaded();
    }

    private void loadSessions(boolean reverse) {
        // The reverse flag travels through the callback to choose both the post delay and the
        // bindUsage branch.
        fetchSessions(new DelayedReloadCallback(this, reverse));
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.hourly_usage_activity);

        // Starts on today, so the today check in onResume passes on the first resume.
        selectedDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());

        database = AppTimerDbHelper.getInstance(this).getReadableDatabase();

        appInfoProvider = InstalledAppsHelper.getInstance(this);

        adsSettings = new AdConsentChecker(this);

        adManager = new FeatureAccess(adsSettings, this, "blocking");

        usageCalculator = new HourlyUsageBuilder(this);

        // views
        sessionButton = findViewById(R.id.sessionHourlyBtn);
        progressBar = findViewById(R.id.recyclerProgress);
        backButton = findViewById(R.id.backIv);
        parentLayout = findViewById(R.id.parentLl);
        scrollView = findViewById(R.id.nestedScrollView);
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdParent);
        bigAdContainer = findViewById(R.id.bigNativeAdParent);
        dateLabel = findViewById(R.id.dateTv);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The bottom is reached when scrollY equals content height minus viewport height,
                // for example 3000 - 1200 = 1800; only an exact match triggers.
                if (!loadingPrevious && scrollView.getScrollY() == (
                        scrollView.getChildAt(0).getMeasuredHeight()
                                - scrollView.getMeasuredHeight())) {
                    // Set before loading so that scroll events during the load are ignored.
                    loadingPrevious = true;
                    calendar.add(Calendar.DATE, -1);
                    selectedDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());
                    usageCalculator.setCalendar(calendar);
                    progressBar.setVisibility(View.VISIBLE);
                    loadSessions(true);
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sessionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HourlyUsageActivity.this, DayTimeLineActivity.class);
                // The timeline always opens on today's date, not on selectedDate.
                intent.putExtra(DayTimeLineActivity.EXTRA_DATE, DateHelper.dayMonthYearDashed.format(new Date().getTime()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        loadNativeAdDefault();

    }

    @Override
    protected void onResume() {
        super.onResume();
        sessionCache = new HashMap<>();

        // Fetches today's stats. Once earlier days are appended, selectedDate is a day already
        // shown, and loading it again would add it a second time.
        if (DateHelper.isTodayDateString(selectedDate)) {
            loadSessions(false);
        }
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
