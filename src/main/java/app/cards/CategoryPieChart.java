/*
 * Draws today's app usage as a pie chart with one slice per category. It reads the
 * package-to-category and category-by-id maps from the database and sums each app's seconds today
 * under its category name. It then sorts the totals and builds slices, colours and legend.
 * setChart must be called before setApps, because setApps draws at once. The entries list kept
 * from the last draw lets highlightEntry find a slice by its position in that sorted order.
 */
package app.cards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.CatTotalTime;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.github.mikephil.charting.charts.PieChart;

import app.ads.AdConsentChecker;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.ui2.PercentValueFormatter;
import database.AppCategory;
import database.AppTimerDbHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPieChart {

    Context context;
    PieChart chart;
    String filterKey;
    /**
     * PieEntry objects from the most recent drawPieChart call, in the same order as the slices.
     */
    ArrayList entries;
    /**
     * Raw list that drawUsageCategories casts to InstalledAppData; it is replaced on each setApps
     * call.
     */
    List apps;
    AdConsentChecker settings;

    public CategoryPieChart(Context context, String filterKey, AdConsentChecker settings) {
        this.context = context;
        this.filterKey = filterKey;
        this.settings = settings;
    }

    /** Draw pie chart containing the app usage per category */
    private void drawUsageCategories() {

        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        // Keyed by category name, so two category ids with the same name share one slice.
        Map<String, CatTotalTime> usageCategoryToSeconds = new HashMap<>(); // "Entertainment" = total time

        Map<String, Integer> packageToCat = AppCategory.getCategoryIdsByPackage(db); // "com.whatsapp" = "7" (coms)
        Map<Integer, AppCategory> categories = AppCategory.getCategoriesById(db); // "7" = "Communication"

        // allocate apps to their categories and add up usage times
        for (InstalledAppData usage : (List<InstalledAppData>) apps) {

            AppCategory category;

            Logger.logDebug("drawUsageCategories(), package: " +usage.getAppPackage());

            // skip apps without a category
            if (usage.getAppPackage() == null || packageToCat == null) continue;
            if (packageToCat.get(usage.getAppPackage()) == null) continue;
            category = categories.get(packageToCat.get(usage.getAppPackage()));

            String categoryName = category.getName();

            long usageTimeSeconds = usage.getSecondsToday();

            if (usageCategoryToSeconds.get(categoryName) == null) {

                // The first app seen in a category creates its total, with that category's colour
                // id; later apps add to it.
                usageCategoryToSeconds.put(categoryName, new CatTotalTime(categoryName, category.getColourId()));
            }

            // Seconds add up per category. For example, apps with 600 and 300 seconds give 900,
            // and timeText is reformatted after each addition so it shows the running total.
            usageCategoryToSeconds.get(categoryName).usageTimeSec += usageTimeSeconds;
            usageCategoryToSeconds.get(categoryName).timeText = TimeFormatter.formatSecondsShort(usageCategoryToSeconds.get(categoryName).usageTimeSec);
        }

        Collection<CatTotalTime> catTotalTimes = usageCategoryToSeconds.values();
        List<CatTotalTime> tmpList = new ArrayList<>(catTotalTimes);

        // An empty map means no app matched a category.
        if(tmpList.size() == 0) {
            // no values, hide pie chart, e.g. no apps have a category assigned
            chart.setVisibility(View.GONE);

        } else {

            chart.setVisibility(View.VISIBLE);
            // Uses CatTotalTime's natural ordering, which fixes both the slice order and the
            // indexes used by highlightEntry.
            Collections.sort(tmpList);

            drawPieChart(tmpList);
        }
    }

    // create the pie chart
    private void drawPieChart(List<CatTotalTime> catTotalTimes) {

        entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for(CatTotalTime catTotalTime : catTotalTimes) {
            // The slice value is raw seconds; the chart turns these into percentages because
            // setUsePercentValues is enabled below.
            entries.add(new com.github.mikephil.charting.data.PieEntry(catTotalTime.usageTimeSec, catTotalTime.cat));
            int color = catTotalTime.colorId;
            int defaultColor = Color.parseColor("#E53935"); // red

            try {
                // colorId is a string resource id whose text is parsed as a colour; text that
                // Color.parseColor rejects falls back to the red default.
                int colorId = Color.parseColor(context.getString(color));
                color = colorId;

            } catch (IllegalArgumentException ex) {

                color = defaultColor;
            }

            colors.add(color);
        }

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries, ""); // label
        dataSet.setDrawIcons(false);
        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);

        // format values as percentages
        data.setValueFormatter(new PercentValueFormatter(chart, entries.size()));
        data.setValueTextColor(ContextCompat.getColor(context, R.color.day_night_black));
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextSize(12f);

        chart.getDescription().setEnabled(false);
        chart.animateY(1400, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);
        chart.setUsePercentValues(true);// otherwise shows total seconds
        chart.setDrawEntryLabels(false); // slice labels e.g. category names etc
        chart.setHoleColor(ContextCompat.getColor(context, R.color.day_night_white));
        chart.setEntryLabelColor(Color.RED);

        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setTextColor(ContextCompat.getColor(context, R.color.day_night_black));
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(-50f);
        l.setTextSize(12f);
        l.setXOffset(20f);

        chart.setData(data);
        chart.invalidate();

    }

    public void setApps(List apps) {

        this.apps = apps;
        drawUsageCategories();
    }

    public void setChart(PieChart chart) {
        this.chart = chart;
    }

    public void highlightEntry(int position) {

        // Clears any earlier highlight so only one slice stays highlighted.
        chart.highlightValues(null);
        // position indexes the entries from the last draw, so it must be below the number of
        // slices.
        com.github.mikephil.charting.data.BaseEntry pieEntry = (com.github.mikephil.charting.data.PieEntry) entries.get(position);

        // Highlights the slice at x = position in the only data set, index 0, using that entry's
        // value as y.
        chart.highlightValue(position, pieEntry.getY(), 0);
    }

    public void clearHighlight() {

        chart.highlightValues(null);
    }
}
