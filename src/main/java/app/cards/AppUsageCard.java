/*
 * Builds a dashboard card of one day's app usage: attachUsageCard inflates the layout, wires the
 * 7-day, 30-day and "more" buttons and creates the pie chart binder, after which load or setApps
 * fill the card. Each fill reads the category map by package, then shows either a per-app readings
 * list with animated usage bars or category tags with summed times, chosen by
 * AppConstants.firstLaunch and summaryOnly, and hands the readings to the pie chart. The
 * readingsBuilt and categoriesBuilt flags make each view build only once; resetForDate clears them
 * so the next fill rebuilds. Taps leave through activity intents or the CategoryListener.
 */
package app.cards;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.CatUsageActivity;
import com.app.floatingapptimer.com.NewAppSelectionActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.CatTotalTime;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsEvents;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.ui.TagManager;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import app.ads.AdConsentChecker;

/**
 * The card's views and pieBinder are created only in attachUsageCard, so load and setApps need a
 * prior attach that returned 1.
 */
public class AppUsageCard {
    /**
     * Called from the category tag callbacks without a null check, so setListener must run before
     * a tag can be tapped.
     */
    CategoryListener listener;

    boolean debugEnabled = AppConstants.firstLaunch;
    Context context;
    /**
     * Replaced as a whole by load or setApps; buildReadings adds one row per element in list
     * order.
     */
    List apps; // List<InstalledAppData>
    AdConsentChecker settings;
    /**
     * Apps with no entry here get no badge colour in the readings list and are left out of the
     * category totals.
     */
    HashMap entriesByPackage; // HashMap<baseAppPackage, AppCategory>
    CategoryPieChart pieBinder;
    TagManager categoryCard;
    /**
     * Set once rows are built; reset only by resetForDate, so later fills for the same date skip
     * rebuilding the list.
     */
    boolean readingsBuilt;
    boolean categoriesBuilt;
    /**
     * Tested with DateHelper.isTodayDateString for the title and passed on to CatUsageActivity and
     * CategoryPieChart.
     */
    String dateKey;
    TextView titleView;
    TextView sevenDayButton;
    TextView thirtyDayButton;

    // UI Components
    LinearLayout cardLayout;
    LinearLayout readingsLayout;
    LinearLayout categoriesLayout;
    LinearLayout timeScaleLayout;
    LinearLayout moreLayout;
    PieChart pieChart;
    TagContainerLayout tagContainer;

    UsageCallback callback;
    /**
     * Read only in attachUsageCard, so setCompactMode must be called before attaching to hide the
     * title, "more" link and time-scale buttons.
     */
    boolean compactMode;
    /**
     * Read on every load or setApps; when true the categories view is shown even on first launch.
     */
    boolean summaryOnly;

    /**
     * Stays 0 until the first bar animates and resetForDate does not clear it, so every later bar
     * reuses that scale: a 600 px bar for 3600 s gives about 0.167 px/s, and an 1800 s app then
     * animates to 300 px.
     */
    float barScale; // bar width in pixels per second of usage, set from the first animated bar

    /**
     * Creates only helpers; no views exist and no usage is read until attachUsageCard and load
     * run.
     */
    public AppUsageCard(Context context, String dateKey) {
        this.context = context;
        this.dateKey = dateKey;
        settings = new AdConsentChecker(context);
        categoryCard = new TagManager(context);
    }

    /**
     * Inflates one row per app into readingsLayout with name, duration, open count, good/bad icon,
     * limit colour, category badge and a delayed bar animation. An empty app list returns before
     * the flag is set, so a later call tries again.
     */
    private void buildReadings() {
        if (readingsBuilt) return;
        int textColor = context.getResources().getColor(R.color.day_night_black);
        if (cardLayout != null) {
            // Early return guard
            if (apps.size() == 0) return;

            RelativeLayout inflatedView;

            // Dimension converted to whole pixels for the hour/minute text size used by the
            // duration spannable.
            int fontId = (int) context.getResources().getDimension(R.dimen.time_hour_min_font);
            for (int i = 0; i < apps.size(); i++) {
                InstalledAppData app = (InstalledAppData) apps.get(i);

                inflatedView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.read_row_white_bc, null);

                TextView appName = inflatedView.findViewById(R.id.appNameTv);
                TextView appTime = inflatedView.findViewById(R.id.appTimeTv);
                TextView timesOpened = inflatedView.findViewById(R.id.timesOpenedRowTv);
                ImageView icon = inflatedView.findViewById(R.id.appIcon);
                ImageView appCheckIcon = inflatedView.findViewById(R.id.appCheckIv);
                ImageView starImageView = inflatedView.findViewById(R.id.starImageView);
                ImageView upDownIndicator = inflatedView.findViewById(R.id.upDownIv);
                View categoryBadge = inflatedView.findViewById(R.id.categoryBadge);
                categoryBadge.setVisibility(View.VISIBLE);

                // Lookup by package; with no category the badge stays visible in the layout's own
                // colour.
                AppCategory cat = (AppCategory) entriesByPackage.get(app.getAppPackage());
                if (cat != null) {
                    int colorValue = cat.getColourId();
                    try {
                        // The colour id names a string resource holding colour text for
                        // Color.parseColor; text it cannot parse is logged to analytics and
                        // replaced by a fixed fallback colour so the row still renders.
                        colorValue = Color.parseColor(context.getString(colorValue));
                    } catch (IllegalArgumentException e) {
                        AnalyticsEvents.logStringEvent(AnalyticsEvents.COLOR_EXCEPTION, "color", context.getString(colorValue), context);
                        colorValue = Color.parseColor("#E53935");
                    }

                    categoryBadge.setBackgroundColor(colorValue);
                }

                appName.setText(app.getAppLabel());

                Spannable ssd = TimeFormatter.buildDurationSpannable(app.getSecondsToday(), fontId, textColor);
                appTime.setText(ssd);

                // Three opens show "x3"; zero shows a single space instead of "x0".
                if (app.getTimesOpened() > 0) {
                    timesOpened.setText("x" + app.getTimesOpened());
                } else {
                    timesOpened.setText(" ");
                }

                // The good check comes first, so an app flagged both good and bad shows the good
                // icon.
                if (app.isAppGood()) {
                    appCheckIcon.setVisibility(View.VISIBLE);
                    appCheckIcon.setImageResource(R.drawable.ic_baseline_check_circle_24_blue);
                } else if (app.isAppBad()) {
                    appCheckIcon.setVisibility(View.VISIBLE);
                    appCheckIcon.setImageResource(R.drawable.risk_apps_icon);
                } else {
                    appCheckIcon.setVisibility(View.INVISIBLE);
                }

                icon.setImageDrawable(app.getAppIcon());
                // Limit colouring runs before the ignored dimming, which changes alpha only and
                // keeps the chosen text colour.
                applyLimitColor(appTime, starImageView, app);
                applyIgnoredAlpha(app, icon, appName, appTime, timesOpened);

                float heightFloat = context.getResources().getDimension(R.dimen.height_readings_row);
                int rowMargin = (int) context.getResources().getDimension(R.dimen.left_margin_readings_row);
                int belowMargin = (int) context.getResources().getDimension(R.dimen.bottom_margin_readings_row);

                // Height comes from a dimension and only a bottom margin is set; the left-margin
                // value read above is not applied here.
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) heightFloat);
                params.setMargins(0, 0, 0, belowMargin);
                inflatedView.setLayoutParams(params);

                // Opens the per-app progress screen keyed by the row's package name.
                inflatedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProgressActivity.class);
                        intent.putExtra("package", app.getAppPackage());
                        context.startActivity(intent);
                    }
                });

                // The bar is animated after a 500 ms post so the row has been laid out and
                // getWidth in animateBar returns its real width for the scale.
                View bar = inflatedView.findViewById(R.id.usageView);

                // Graph Animation of width, with delay
                bar.postDelayed(() -> animateBar(bar, app), 500);

                readingsLayout.addView(inflatedView);
            }
        }
        // Also reached when cardLayout is null, which marks the list built without rows.
        readingsBuilt = true;
    }

    /**
     * Sums today's seconds per category name, sorts the totals and hands them to TagManager as
     * tags. Two apps in one category with 600 s and 1200 s become a single CatTotalTime of 1800 s.
     */
    private void buildCategories() {
        if (categoriesBuilt) return;

        AppTimerDbHelper dbh = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase db = dbh.getReadableDatabase();

        HashMap<String, CatTotalTime> appMap = new HashMap<>();

        for (InstalledAppData timeEntry : (List<InstalledAppData>) apps) {
            Logger.logDebug("drawUsageCategories(), package: " + timeEntry.getAppPackage());
            // Entries with a null package, or a missing category map, are skipped rather than
            // counted.
            if (timeEntry.getAppPackage() != null && entriesByPackage != null) {
                AppCategory cat = (AppCategory) entriesByPackage.get(timeEntry.getAppPackage());

                if (cat != null) {

                    String catName = cat.getName();
                    long catTime = timeEntry.getSecondsToday();

                    // The first app of a category creates its total with the category's name and
                    // colour id; later apps add to it.
                    if (appMap.get(catName) == null) {
                        appMap.put(catName, new CatTotalTime(catName, cat.getColourId()));
                    }

                    appMap.get(catName).usageTimeSec += catTime;
                    // The short text is recomputed after each addition, so after the loop it
                    // matches the full category total.
                    appMap.get(catName).timeText = TimeFormatter.formatSecondsShort(appMap.get(catName).usageTimeSec);
                }

            }
        }

        Collection values2 = appMap.values();
        ArrayList totalTimeList = new ArrayList<CatTotalTime>(values2);

        // Order comes from CatTotalTime's own comparison, which the raw list must support or sort
        // throws.
        Collections.sort(totalTimeList);


        TagManager.TagListener cardListener = new TagManager.TagListener() {
            @Override
            public void onAllAppsTag(String tagName) {
                // Each forwarding callback clears the pie highlight first so the chart does not
                // keep a stale selection.
                pieBinder.clearHighlight();
                listener.onCategoryClick(tagName);
            }

            @Override
            public void onUndefinedTag() {
                // Passes event on to the listener
                pieBinder.clearHighlight();
                listener.onMoreClick();
            }

            @Override
            public void onNewCategoryTag() {
                // placeholder
            }

            @Override
            public void onManageTag() {
                // Opens Category Management Flow
                Intent intent = new Intent(context, NewAppSelectionActivity.class);
                // The "mode" extra opens the selection screen in category management rather than
                // app selection.
                intent.putExtra("mode", "categories");
                context.startActivity(intent);
            }

            @Override
            public void onGoodAppTag() {
                pieBinder.clearHighlight();
                listener.onAddAppsClick();
            }

            @Override
            public void onTagLongPress(String catName) {
                // Shows the given text as a toast
                Toast.makeText(context, catName, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCategoryAssigned(String catName, int durationSeconds) {
                listener.onLimitChanged(catName, durationSeconds);
                // The listener is told of the new limit before the pie chart highlights the entry
                // for that duration.
                pieBinder.highlightEntry(durationSeconds);
            }
        };
        // TagManager owns the tag views; this card only supplies the sorted totals and callbacks.
        categoryCard.populateFromReadings(context, tagContainer, totalTimeList, cardListener);

        categoriesBuilt = true;
    }

    /**
     * Ignored apps are drawn at half opacity; every other app gets full opacity set explicitly on
     * all four views.
     */
    private void applyIgnoredAlpha(InstalledAppData app, ImageView icon, TextView appName, TextView appTime, TextView timesOpened) {
        if (app.isIgnored()) {
            icon.setAlpha(0.5F);
            appName.setAlpha(0.5F);
            appTime.setAlpha(0.5F);
            timesOpened.setAlpha(0.5F);
        } else {
            icon.setAlpha(1.0F);
            appName.setAlpha(1.0F);
            appTime.setAlpha(1.0F);
            timesOpened.setAlpha(1.0F);
        }
    }

    /**
     * Animates the bar from 0 to barScale times the app's seconds over 100 ms; BarWidthListener
     * writes each frame's value into the layout width and requests layout. With 0.167 px/s, a 900
     * s app ends near 150 px.
     */
    private void animateBar(View bar, InstalledAppData app) {
        // Calculate scale factor once based on available width
        if (barScale == 0) {
            // Only the first bar to animate sets the scale, making its own width the full bar
            // width for that app's seconds.
            barScale = (float) bar.getWidth() / app.getSecondsToday();
        }

        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, (int)(barScale * app.getSecondsToday())});
        bar.setVisibility(View.VISIBLE);
        animator.setDuration(100L);
        animator.addUpdateListener(new BarWidthListener(this, bar));
        animator.start();
    }

    /**
     * Hides the categories view before building, and the build is skipped when rows already exist.
     */
    private void showReadings() {
        readingsLayout.setVisibility(View.VISIBLE);
        categoriesLayout.setVisibility(View.GONE);
        buildReadings();
    }

    private void showCategories() {
        readingsLayout.setVisibility(View.GONE);
        categoriesLayout.setVisibility(View.VISIBLE);
        buildCategories();
    }

    /**
     * Reads the date's readings, capped by limit inside getReadingsForDateLimit, plus the category
     * map, then shows one view and refreshes the pie chart.
     */
    public void load(int limit) {
        AppTimerDbHelper dbh = AppTimerDbHelper.getInstance(context);
        SQLiteDatabase db = dbh.getReadableDatabase();
        InstalledAppsHelper appsHelper = InstalledAppsHelper.getInstance(context);

        this.apps = InstalledAppData.getReadingsForDateLimit(context, db, dateKey, appsHelper, limit).getTodaysReadings();
        this.entriesByPackage = AppCategory.getCategoryMapByPackage(AppTimerDbHelper.getInstance(context).getReadableDatabase());

        // The readings list is chosen only on first launch and when summaryOnly is off; every
        // other case shows categories.
        if (AppConstants.firstLaunch && !summaryOnly) {
            showReadings();
        } else {
            showCategories();
        }

        pieBinder.setApps(apps);
    }


    /**
     * Replaces the readings with a copy of the given list, reloads the
     * categories and redraws the card and the pie chart.
     */
    public void setApps(List readings) {
        // Copying the list means later changes to the passed list do not alter the card's
        // readings.
        this.apps = new ArrayList(readings);
        this.entriesByPackage = AppCategory.getCategoryMapByPackage(AppTimerDbHelper.getInstance(context).getReadableDatabase());

        if (AppConstants.firstLaunch && !summaryOnly) {
            showReadings();
        } else {
            showCategories();
        }

        pieBinder.setApps(apps);
    }


    /**
     * Inflates the usage card, wires its buttons and the pie chart and adds it
     * to the given layout. Returns 1 when the card was added, else 0.
     */
    public int attachUsageCard(LinearLayout decorView) {
        // When the consent checker disallows ad requests nothing is inflated and the view fields
        // stay null.
        if (!settings.canRequestAds()) return 0;

        // Inflated with no parent, so layout params are built and set below before the card is
        // added.
        cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.significant_apps_layout, null);
        tagContainer = cardLayout.findViewById(R.id.tagcontainerLayout);
        sevenDayButton = cardLayout.findViewById(R.id.sevenTv);
        thirtyDayButton = cardLayout.findViewById(R.id.thirtyTv);
        timeScaleLayout = cardLayout.findViewById(R.id.timeScaleBtnsParentLl);
        readingsLayout = cardLayout.findViewById(R.id.readingsParent);
        categoriesLayout = cardLayout.findViewById(R.id.categoriesParent);
        pieChart = cardLayout.findViewById(R.id.piechart);
        titleView = cardLayout.findViewById(R.id.cardTitleTv);
        moreLayout = cardLayout.findViewById(R.id.moreLl);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CatUsageActivity.class);
                intent.putExtra(CatUsageActivity.SELECTED_CAT_KEY, context.getString(R.string.all_apps));
                intent.putExtra(CatUsageActivity.DATE_KEY, dateKey);
                context.startActivity(intent);
            }
        });


        if (compactMode) {
            moreLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            timeScaleLayout.setVisibility(View.GONE);
        }

        // Only today's date gets this title; other dates keep the layout's default text.
        if (DateHelper.isTodayDateString(dateKey)) {
            titleView.setText(R.string.total_tims_today);
        }

        // Opens the weekly category view ending today and starting seven days earlier; on the 3rd
        // of a month the start rolls back into the previous month through Calendar.add.
        sevenDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CatUsageActivity.class);

                java.util.Calendar c = java.util.Calendar.getInstance();

                intent.putExtra(CatUsageActivity.DATE_KEY, DateHelper.isoDate.format(c.getTime()));
                intent.putExtra(CatUsageActivity.TOGGLE_KEY, "toggle_weeks");

                intent.putExtra(CatUsageActivity.SELECTED_CAT_KEY, context.getString(R.string.all_apps));

                // Prev 7 days
                intent.putExtra(CatUsageActivity.END_DATE_KEY, DateHelper.isoDate.format(c.getTime()));

                // The end date is formatted before this subtraction, since both extras come from
                // the same Calendar.
                c.add(Calendar.DAY_OF_MONTH, -7);

                intent.putExtra(CatUsageActivity.START_DATE_KEY, DateHelper.isoDate.format(c.getTime()));
                context.startActivity(intent);
            }
        });

        // Despite the button's name, the range is the current calendar month: a 28-day month gives
        // start day 1 and end day 28.
        thirtyDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CatUsageActivity.class);

                java.util.Calendar c = java.util.Calendar.getInstance();

                Date dateValue = new Date();

                c.setTime(dateValue);

                intent.putExtra(CatUsageActivity.DATE_KEY, DateHelper.isoDate.format(c.getTime()));
                intent.putExtra(CatUsageActivity.TOGGLE_KEY, "toggle_month");

                intent.putExtra(CatUsageActivity.SELECTED_CAT_KEY, context.getString(R.string.all_apps));

                // The start date must be taken after moving to day 1 and before moving to the
                // month's last day.
                c.set(Calendar.DAY_OF_MONTH, 1);
                intent.putExtra(CatUsageActivity.START_DATE_KEY, DateHelper.isoDate.format(c.getTime()));

                // getActualMaximum gives the real length of this month, such as 28, 30 or 31.
                int monthEndIso = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                c.set(Calendar.DAY_OF_MONTH, monthEndIso);
                intent.putExtra(CatUsageActivity.END_DATE_KEY, DateHelper.isoDate.format(c.getTime()));

                context.startActivity(intent);
            }
        });

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SIGNIFICANT_APPS_MANAGER, context);

        int cardMargin = (int) context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int verticalCardMargin = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(cardMargin, verticalCardMargin, cardMargin, verticalCardMargin);

        cardLayout.setLayoutParams(params);

        // Binds Chart View
        pieBinder = new CategoryPieChart(context, dateKey, settings);
        pieBinder.setChart(pieChart);

        decorView.addView(cardLayout);

        return 1;
    }

    public TagManager getCategoryCard() {
        return categoryCard;
    }


    /**
     * Over the limit shows red text without the star; at or under it shows green with the star.
     * With a 3600 s limit, 3601 s is red and exactly 3600 s is green because the test is strictly
     * greater. With no limit the text is black and the star hidden.
     */
    void applyLimitColor(TextView timeText, View star, InstalledAppData app) {
        if (app.isLimitEnabled()) {
            if (app.getSecondsToday() > app.getSecondsLimit()) {
                timeText.setTextColor(context.getResources().getColor(R.color.md_red_500));
                star.setVisibility(View.GONE);
            } else {
                star.setVisibility(View.VISIBLE);
                timeText.setTextColor(context.getResources().getColor(R.color.md_green_500));
            }
        } else {
            star.setVisibility(View.GONE);
            timeText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Clears the list rows and both built flags but loads no data, so the next load or setApps
     * rebuilds for the new date; barScale is kept.
     */
    public void resetForDate(String dateKey) {
        this.dateKey = dateKey;
        readingsLayout.removeAllViews();
        readingsBuilt = false;
        categoriesBuilt = false;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if set before attachUsageCard.
     */
    public void setCompactMode(boolean b) {
        compactMode = b;
    }

    public void setCallback(UsageCallback callback) {
        this.callback = callback;
    }

    public void setSummaryOnly(boolean value) {
        summaryOnly = value;
    }

    /**
     * Implemented by the host to receive tag taps and limit changes from the categories view.
     */
    public interface CategoryListener {
        void onCategoryClick(String categoryName);

        void onAddAppsClick();

        void onMoreClick();

        void onLimitChanged(String catName, int seconds);
    }

    public interface UsageCallback {}
}
