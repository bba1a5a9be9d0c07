/*
 * Shows how long each app was used on one day or over a week or month range, filtered by a
 * category picked on an AppUsageCard. Intent extras can seed the day, the range bounds, the range
 * mode and the category. Each load method overwrites the shared fields readings and totalSeconds,
 * and loadAppList then filters readings by selectedCategory, so readings must be loaded before the
 * list is built. The previous, next, today and range buttons move the calendars, rebuild the date
 * strings, reload through the day or range path and then preselect the category tag again.
 * onResume reloads according to rangeToggle.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cards.AppUsageCard;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.ui2.ViewVisibility;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.ReadingsListAndDaySummary;
import com.app.floatingapptimer.com.model.WeekMonthTotal;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.ads.AdConsentChecker;

public class CatUsageActivity extends AppTimerActivity {

    // Toolbar
    ImageView backIcon;

    // Recycler
    RecyclerView recyclerView;
    /**
     * Created on the first loadAppList call; later calls give it the new list and notify it
     * instead of building a new adapter.
     */
    InstalledAppsAdapter adapter;

    // Data
    SQLiteDatabase database;

    InstalledAppsHelper installedAppsHelper;

    /**
     * Seconds for the current day or range, overwritten by each load and shown through
     * updateTotalTime.
     */
    long totalSeconds;
    /**
     * Raw lists: readings holds InstalledAppData and is cast in loadAppList; categoryPackages
     * holds every package that has a category; allowedPackages is refilled for selectedCategory on
     * each loadAppList call.
     */
    List allowedPackages, readings, categoryPackages;

    // Range state
    String selectedDate = "";
    /**
     * Range bounds are in DateHelper.isoDateAlt format. They become null when extras exist without
     * the range keys, which is why the next handler checks rangeEndDate for null.
     */
    String rangeStartDate = "";
    String rangeEndDate = "";
    /**
     * Takes "toggle_day", "toggle_weeks" or "toggle_month". loadReadings treats any value other
     * than "toggle_day" as a range.
     */
    String rangeToggle = "toggle_day";
    String selectedCategory;

    // Calendars
    Calendar dayCalendar = Calendar.getInstance();
    Calendar rangeStartCalendar = Calendar.getInstance();
    Calendar rangeEndCalendar = Calendar.getInstance();
    boolean rangeLoaded = false;

    // Next / Prev buttons
    TextView prevText, nextText, dateText, todayButton;
    LinearLayout prevDayLayout, nextDayLayout, progressLayout, timeRangeLayout,
            sessionSettingLayoutA, sessionSettingLayoutB, usageCardParent, bigNativeAdParent;

    Button todayRangeButton, weekRangeButton, monthRangeButton;

    // Total usage time
    TextView totalTimeText;

    /**
     * Extra keys that callers use to open this screen on a given category, day, mode and range.
     */
    public static String SELECTED_CAT_KEY = "bundle_selected_cat";
    public static String DATE_KEY = "bundle_date";
    public static String TOGGLE_KEY = "bundle_toggle";
    public static String START_DATE_KEY = "bundle_start_date";
    public static String END_DATE_KEY = "bundle_end_date";

    AppUsageCard categoryFilter;
    CardView changeDateCard;
    NestedScrollView scrollView;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cat_usage_activity);
        adsSettings = new AdConsentChecker(this);

        if (getIntent().getExtras() != null) {
            rangeStartDate = getIntent().getExtras().getString(START_DATE_KEY);
            rangeEndDate = getIntent().getExtras().getString(END_DATE_KEY);
            // The range calendars change only when both bounds arrived; if a bound fails to parse,
            // that calendar stays at the current time.
            if (rangeStartDate != null && rangeEndDate != null) {
                try {
                    rangeStartCalendar.setTime(DateHelper.isoDateAlt.parse(rangeStartDate));
                    rangeEndCalendar.setTime(DateHelper.isoDateAlt.parse(rangeEndDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            selectedCategory = getIntent().getStringExtra(SELECTED_CAT_KEY);
            selectedDate = getIntent().getStringExtra(DATE_KEY);
            // A missing or empty toggle extra keeps day mode.
            if (getIntent().getStringExtra(TOGGLE_KEY) != null && !getIntent().getStringExtra(TOGGLE_KEY).equals(""))
                rangeToggle = getIntent().getStringExtra(TOGGLE_KEY);
            // selectedDate uses the dashed day-month-year format; if parsing fails, dayCalendar
            // stays at the current time.
            try {
                dayCalendar.setTime(DateHelper.dayMonthYearDashed.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Only the map's package keys are kept, giving the set of categorised packages that the
        // undefined filter tests against.
        HashMap categoryMap = AppCategory.getCategoryMapByPackage(AppTimerDbHelper.getInstance(this).getReadableDatabase());
        categoryPackages = new ArrayList<>(categoryMap.keySet());

        backIcon = findViewById(R.id.backIv);
        nativeAdContainer = findViewById(R.id.nativeAdParent);
        bigNativeAdParent = findViewById(R.id.bigNativeAdParent);
        nextText = findViewById(R.id.nextTv);
        prevText = findViewById(R.id.prevTv);


        todayRangeButton = findViewById(R.id.todayRangeBtn);
        weekRangeButton = findViewById(R.id.weekRangeBtn);
        monthRangeButton = findViewById(R.id.monthRangeBtn);
        timeRangeLayout = findViewById(R.id.timeRangeLl);
        usageCardParent = findViewById(R.id.usageCardParentLl);
        totalTimeText = findViewById(R.id.totalTimeTv);
        dateText = findViewById(R.id.dateTv);
        changeDateCard = findViewById(R.id.changeDateLl);
        scrollView = findViewById(R.id.nestedScrollView);
        todayButton = findViewById(R.id.todayBtn);
        prevDayLayout = findViewById(R.id.prevDayLl);
        nextDayLayout = findViewById(R.id.nextDayLl);

        sessionSettingLayoutA = findViewById(R.id.sessionSettingLlA);
        sessionSettingLayoutB = findViewById(R.id.sessionSettingLlB);

        // Both session setting layouts are hidden here.
        sessionSettingLayoutA.setVisibility(View.GONE);
        sessionSettingLayoutB.setVisibility(View.GONE);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        progressLayout = findViewById(R.id.progressLayout);

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // One readable database handle, kept for the reading queries and the category lookups in
        // loadAppList.
        database = AppTimerDbHelper.getInstance(this).getReadableDatabase();

        installedAppsHelper = InstalledAppsHelper.getInstance(this);

        // Fills readings for selectedDate before any category click can filter them, whatever the
        // mode; onResume later reloads for the actual mode.
        loadDayReadings();

        setupCategoryFilter();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Day readings are loaded first, then reloadUsage loads again for the current mode
                // and sets the category tag; the spinner is stopped at once without waiting.
                loadDayReadings();
                reloadUsage();
                swipeRefresh.setRefreshing(false);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadNativeAdDefault();
        setNavigationListeners();

        updateDateLabel();

        // Only marks the mode button and sets the previous/next labels; the data for that mode is
        // loaded by onResume.
        restoreRangeMode();

        setRangeButtonListeners();
    }

    // ================= DATA LOADING =================

    private void setupCategoryFilter() {

        // Built for selectedDate in compact, summary-only form and attached under usageCardParent.
        categoryFilter = new AppUsageCard(this, selectedDate);

        categoryFilter.setCompactMode(true);
        categoryFilter.setSummaryOnly(true);

        categoryFilter.attachUsageCard(usageCardParent);

        // Each callback stores a category key and filters the readings already loaded, with no new
        // query. Add-apps maps to the good-apps key and more maps to the undefined key.
        categoryFilter.setListener(new AppUsageCard.CategoryListener() {
            @Override public void onCategoryClick(String cat) {
                selectedCategory = cat;
                recyclerView.setVisibility(View.VISIBLE);
                loadAppList();
            }
            @Override public void onAddAppsClick() {
                selectedCategory = AppCategory.GOOD_APPS_KEY;
                recyclerView.setVisibility(View.VISIBLE);
                loadAppList();
            }

            @Override public void onMoreClick() {
                selectedCategory = AppCategory.UNDEFINED_KEY;
                recyclerView.setVisibility(View.VISIBLE);
                loadAppList();
            }

            @Override
            public void onLimitChanged(String key, int limitSeconds) {
                selectedCategory = key;
                loadAppList();
            }
        });

        // Empty callback; no usage events are handled here.
        categoryFilter.setCallback(new AppUsageCard.UsageCallback() {});
    }

    /**
     * Builds the visible app list from readings for selectedCategory and pushes it to the adapter.
     */
    private void loadAppList() {

        allowedPackages = AppCategory.getPackagesInCategory(database, selectedCategory);

        List<InstalledAppData> filteredList = new ArrayList<>();

        for (InstalledAppData appData : (List<InstalledAppData>) readings) {

            Logger.logDebug("readCategories(), package: " + appData.getAppPackage());

            // Three cases. Good apps uses each app's own flag. Undefined keeps packages missing
            // from categoryPackages. Any other key matches when it contains the all-apps text or
            // lists the package. For example, an app with no category row appears only under
            // undefined or all apps.
            if (selectedCategory.equals(AppCategory.GOOD_APPS_KEY)) {
                if (appData.isAppGood()) filteredList.add(appData);
            }
            else if (selectedCategory.equals(AppCategory.UNDEFINED_KEY)) {
                if (!categoryPackages.contains(appData.getAppPackage())) filteredList.add(appData);
            }
            else {
                if (selectedCategory.contains(getString(R.string.all_apps)) || allowedPackages.contains(appData.getAppPackage()))
                    filteredList.add(appData);
            }
        }

        if (adapter == null) {
            adapter = new InstalledAppsAdapter(this, filteredList, new InstalledAppsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(CatUsageActivity.this, ProgressActivity.class);
                    intent.putExtra("package", adapter.getAppData(position).getAppPackage());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
        else {
            adapter.setAppDataList(filteredList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads for the current mode. If the category is the all-apps label, it is swapped for the
     * tag the card reports for all apps; otherwise the card preselects the stored category.
     */
    private void reloadUsage() {
        loadReadings();
        if (selectedCategory.equals(getString(R.string.all_apps))) {
            recyclerView.setVisibility(View.VISIBLE);
            selectedCategory = categoryFilter.getCategoryCard().findAllAppsTag();
        }
        else {
            categoryFilter.getCategoryCard().preselectTag(selectedCategory);
        }
    }

    private void restoreRangeMode() {
        if (rangeToggle.equals("toggle_day")) selectDayMode();
        else if (rangeToggle.equals("toggle_weeks")) selectWeekMode();
        else if (rangeToggle.equals("toggle_month")) selectMonthMode();
    }

    /**
     * Queries one day's per-app readings and total for selectedDate, then refreshes the total
     * label.
     */
    private void loadDayReadings() {
        ReadingsListAndDaySummary readingsList = InstalledAppData.getReadingsForDate(this, database, selectedDate, installedAppsHelper);
        totalSeconds = readingsList.getTotalAppsTodaySeconds();
        readings = readingsList.getTodaysReadings();
        updateTotalTime();
    }

    /**
     * Same as the day load but over rangeStartDate to rangeEndDate; it does not use the database
     * field.
     */
    private void loadRangeReadings() {
        WeekMonthTotal weekMonthTotal = InstalledAppData.getAppsInTimeRange(this, rangeStartDate, rangeEndDate, installedAppsHelper);
        totalSeconds = weekMonthTotal.getTotal();
        readings = weekMonthTotal.getAppsList();
        updateTotalTime();
    }

    private void loadReadings() {
        if (rangeToggle.equals("toggle_day")) loadDayUsage();
        else loadRangeUsage();
    }

    /**
     * Order matters: the card is reset and animations cleared, the readings are loaded, the label
     * and list are built from them, and then the card loads its own summary with 99.
     */
    private void loadDayUsage() {
        categoryFilter.getCategoryCard().clearAnimations();
        categoryFilter.resetForDate(selectedDate);
        showProgress();
        loadDayReadings();
        updateDateLabel();
        loadAppList();
        categoryFilter.load(99);
    }

    /**
     * Unlike the day path, the card is fed the range readings through setApps instead of loading
     * itself.
     */
    private void loadRangeUsage() {
        categoryFilter.getCategoryCard().clearAnimations();
        // The card is still reset for selectedDate, the day field, even in range mode.
        categoryFilter.resetForDate(selectedDate);
        showProgress();
        loadRangeReadings();
        updateDateLabel();

        loadAppList();
        categoryFilter.setApps(readings);
    }

    // ================= NAVIGATION =================

    private void setNavigationListeners() {

        prevDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day mode steps dayCalendar back one day and reformats selectedDate from it. Week
                // and month modes move both bounds back 7 or 30 days, not by calendar months.
                if (rangeToggle.equals("toggle_day")) {
                    dayCalendar.add(Calendar.DATE, -1);
                    selectedDate = DateHelper.dayMonthYearDashed.format(dayCalendar.getTime());
                    loadDayUsage();
                } else if (rangeToggle.equals("toggle_weeks")) {
                    shiftRange(-7);
                } else if (rangeToggle.equals("toggle_month")) {
                    shiftRange(-30);
                }
                // Reloading can change the card, so the stored category is reselected after every
                // navigation.
                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });

        nextDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A forward step is allowed only while selectedDate differs from today's formatted
                // date, so day mode never moves past today.
                if (!selectedDate.equals(DateHelper.dayMonthYearDashed.format(new Date())) && rangeToggle.equals("toggle_day")) {
                    dayCalendar.add(Calendar.DATE, 1);
                    selectedDate = DateHelper.dayMonthYearDashed.format(dayCalendar.getTime());
                    loadDayUsage();
                }

                // Range modes stop once the end bound equals today in isoDateAlt format. The outer
                // test runs in day mode too, but both inner branches need a range toggle.
                if (rangeEndDate != null && !rangeEndDate.equals(DateHelper.isoDateAlt.format(new Date()))) {
                    if (rangeToggle.equals("toggle_weeks"))
                        shiftRange(7);
                    else if (rangeToggle.equals("toggle_month"))
                        shiftRange(30);
                }
                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dayCalendar and selectedDate are reset to now in every mode, so a later switch
                // to day mode starts at today.
                dayCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
                selectedDate = DateHelper.dayMonthYearDashed.format(dayCalendar.getTime());

                if (rangeToggle.equals("toggle_day")) {
                    loadDayUsage();
                }
                else if (rangeToggle.equals("toggle_weeks")) {
                    // The range becomes the last 7 days ending now; shiftRange(0) only formats
                    // both bounds and loads.
                    rangeStartCalendar.setTime(new Date());
                    rangeStartCalendar.add(Calendar.DAY_OF_YEAR, -7);
                    rangeEndCalendar.setTime(new Date());
                    shiftRange(0);
                }
                else if (rangeToggle.equals("toggle_month")) {
                    rangeStartCalendar.setTime(new Date());
                    rangeStartCalendar.add(Calendar.DAY_OF_YEAR, -30);
                    rangeEndCalendar.setTime(new Date());
                    shiftRange(0);
                }

                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });
    }

    /**
     * Day mode shows the weekday label and appends a comma, a space and the "today" string when
     * dayCalendar is today. Range modes show "start ➜ end" parsed from the range strings.
     */
    private void updateDateLabel() {
        if (rangeToggle.equals("toggle_day")) {
            dateText.setText(DateHelper.weekdayDayMonth.format(dayCalendar.getTime()));
            String todaysDate = DateHelper.dayMonthYearDashed.format(new Date());
            String formattedFeedCal = DateHelper.dayMonthYearDashed.format(dayCalendar.getTime());
            if (todaysDate.equals(formattedFeedCal))
                dateText.setText(dateText.getText().toString() + getResources().getString(R.string.comma) +
                        getResources().getString(R.string.space) + getResources().getString(R.string.today));
        } else {
            try {
                dateText.setText(DateHelper.weekdayDayMonth.format(DateHelper.isoDateAlt.parse(rangeStartDate)) + " ➜ " +
                        DateHelper.weekdayDayMonth.format(DateHelper.isoDateAlt.parse(rangeEndDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves both bounds by the same number of days and reloads. For example, with a week range
     * from 7 days ago to today, shiftRange(-7) gives 14 days ago to 7 days ago.
     */
    private void shiftRange(int days) {
        rangeStartCalendar.add(Calendar.DAY_OF_YEAR, days);
        rangeEndCalendar.add(Calendar.DAY_OF_YEAR, days);
        rangeStartDate = DateHelper.isoDateAlt.format(rangeStartCalendar.getTime());
        rangeEndDate = DateHelper.isoDateAlt.format(rangeEndCalendar.getTime());
        Logger.logDebug("READING_DATES, startDate: " + rangeStartDate + ", endDate: " +
                rangeEndDate);
        loadRangeUsage();
    }

    // ================= RANGE BUTTONS =================

    private void setRangeButtonListeners() {
        // The day/week/month selector is shown.
        timeRangeLayout.setVisibility(View.VISIBLE);

        todayRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rangeToggle must be set before loading, because updateDateLabel reads it to
                // choose between the day and range label.
                selectDayMode();
                rangeToggle = "toggle_day";
                dayCalendar.setTime(new Date());
                selectedDate = DateHelper.dayMonthYearDashed.format(dayCalendar.getTime());
                loadDayUsage();
                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });

        weekRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeekMode();
                rangeToggle = "toggle_weeks";
                // A fresh week always ends now, whatever range was shown before.
                rangeStartCalendar.setTime(new Date());
                rangeStartCalendar.add(Calendar.DAY_OF_YEAR, -7);
                rangeEndCalendar.setTime(new Date());
                shiftRange(0);
                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });

        monthRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMonthMode();
                rangeToggle = "toggle_month";
                // A fresh month is a 30-day window ending now.
                rangeStartCalendar.setTime(new Date());
                rangeStartCalendar.add(Calendar.DAY_OF_YEAR, -30);
                rangeEndCalendar.setTime(new Date());
                shiftRange(0);
                categoryFilter.getCategoryCard().preselectTag(selectedCategory);
            }
        });
    }

    private void updateTotalTime() {
        totalTimeText.setText(TimeFormatter.formatSecondsFull(totalSeconds));
    }

    /**
     * The progress layout is hidden after a fixed 1000 ms, whether or not loading has finished.
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Highlights exactly one mode button and sets the matching previous/next labels; the month and
     * week variants below do the same for their modes.
     */
    private void selectDayMode() {
        todayRangeButton.setSelected(true);
        weekRangeButton.setSelected(false);
        monthRangeButton.setSelected(false);
        prevText.setText(getString(R.string.previous_day));
        nextText.setText(getString(R.string.next_day));
    }

    private void selectMonthMode() {
        todayRangeButton.setSelected(false);
        weekRangeButton.setSelected(false);
        monthRangeButton.setSelected(true);
        prevText.setText(R.string.previous_month);
        nextText.setText(R.string.next_month);
    }

    private void selectWeekMode() {
        todayRangeButton.setSelected(false);
        weekRangeButton.setSelected(true);
        monthRangeButton.setSelected(false);
        prevText.setText(getString(R.string.prev_week));
        nextText.setText(getString(R.string.next_week));
    }

    public void preventClicks(View v) {
        // Intentionally empty; consumes the click
    }

    // ================= LIFECYCLE =================

    @Override protected void onPause() {
        super.onPause();
        // An interstitial is shown and card animations are cleared each time the screen pauses.
        showInterstitialAd();
        categoryFilter.getCategoryCard().clearAnimations();
    }
    @Override protected void onResume() {
        super.onResume();
        // Every return to the screen reloads usage for the current mode and category.
        reloadUsage();
    }

    /**
     * The visibility hooks delegate to ViewVisibility for this activity.
     */
    @Override public void visible(View view) { ViewVisibility.show(this, view); }
    @Override public void invisible(View view) { ViewVisibility.makeInvisible(this, view); }
    @Override public void gone(View view) { ViewVisibility.hide(this, view); }

}
