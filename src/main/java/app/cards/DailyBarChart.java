/*
 * Draws a bar chart of capped usage per AppUsageSummary entry, shown in whole minutes. setEntries
 * stores the list and calls styleChart, which saves the chart, configures axes, renderer and
 * legend, and then populates the data. Null or empty entries make styleChart return before the
 * chart is configured or given data. Each x label is an hour of the day taken from the entry's
 * index.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.app.floatingapptimer.com.R;
import com.github.mikephil.charting.charts.BarChart;

import app.blocking.AppUsageSummary;
import app.helpers.DateHelper;
import app.ui.ZeroBlankFormatter;
import app.ui2.RoundedBarChartRenderer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DailyBarChart {

    Context context;
    BarChart chart;
    String filterKey;
    /**
     * Raw list that fillData casts element by element to AppUsageSummary.
     */
    List entries;
    RelativeLayout emptyLayout;

    public DailyBarChart(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;

    }

    private void styleChart(BarChart barChart) {

        // Saved before the empty checks, so populateChart and fillData always have a chart to use.
        this.chart = barChart;

        if(entries == null) {

            // no data set
            emptyLayout.setVisibility(View.GONE);
            return;

        } else if(entries.size() == 0) {

            // no entries
            emptyLayout.setVisibility(View.GONE);
            return;

        }

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false); // no click interaction with bars
        chart.setDrawGridBackground(false); // light grey background
        chart.setScaleEnabled(false); // no pinch zoom
        chart.setPinchZoom(false);
        chart.setHighlightPerTapEnabled(false); // no click interaction
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true); // show value of bar top of bar, easier ready
        chart.animateY(1000);

        // Swaps the default bar renderer for one with rounded corners of radius 20.
        RoundedBarChartRenderer roundedBarChartRenderer = new RoundedBarChartRenderer(chart,chart.getAnimator(),chart.getViewPortHandler());
        roundedBarChartRenderer.setCornerRadius(20f);
        chart.setRenderer(roundedBarChartRenderer);

        com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.day_night_black));
        xAxis.setDrawGridLines(false);

        com.github.mikephil.charting.components.YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(8, false);
        yAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(5f);
        // A zero minimum keeps every bar starting from the baseline.
        yAxis.setAxisMinimum(0);

        com.github.mikephil.charting.components.YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setLabelCount(8, false);
        yAxisRight.setSpaceTop(5f);
        yAxisRight.setAxisMinimum(0);

        com.github.mikephil.charting.components.Legend l = chart.getLegend();
        l.setEnabled(false);

        populateChart();
    }

    private void populateChart() {

        ArrayList<com.github.mikephil.charting.data.BarEntry> barSeconds = new ArrayList<>();
        ArrayList<String> xAxisLabels = new ArrayList<String>();

        fillData(barSeconds, xAxisLabels);
        // IndexAxisValueFormatter shows label k at x = k; with granularity 1 each whole x gets at
        // most one label.
        chart.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(xAxisLabels));

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
        com.github.mikephil.charting.data.BarDataSet barDataSet = new com.github.mikephil.charting.data.BarDataSet(barSeconds, "");

        barDataSet.setColor(context.getResources().getColor(R.color.dark_blue));
        dataSets.add(barDataSet);

        com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(dataSets);
        // Bar value labels are formatted by ZeroBlankFormatter.
        data.setValueFormatter(new ZeroBlankFormatter());

        data.setValueTextSize(10f);
        // Bars are 0.6 x-units wide, so bars one unit apart have gaps between them.
        data.setBarWidth(0.6f);
        data.setValueTextColor(ContextCompat.getColor(context, R.color.day_night_black));

        chart.setData(data);
    }

    /**
     * Fills both lists in step: one bar and one label per entry, in list order.
     */
    public void fillData(ArrayList<com.github.mikephil.charting.data.BarEntry> barEntries, ArrayList<String> xAxisLabels) {

        Calendar cal = Calendar.getInstance();

        int numHours = 0;

        for(int i=0; i<entries.size(); i++) {

            AppUsageSummary summary = (AppUsageSummary) entries.get(i);

            // The bar sits at x = the entry's day number. TimeUnit truncates to whole minutes, so
            // 150 capped seconds gives a bar of 2.
            barEntries.add(new com.github.mikephil.charting.data.BarEntry(summary.getDayNumber(), (float) TimeUnit.SECONDS.toMinutes(summary.getCappedSeconds()))); // minutes

            // The label for index i is hour i at minute 0 of the current day, formatted with
            // hourMinute; for example, index 3 gives hour 3.
            cal.set(Calendar.HOUR_OF_DAY, numHours);
            cal.set(Calendar.MINUTE, 0);
            Date date = cal.getTime();
            String hour = DateHelper.hourMinute.format(date);

            xAxisLabels.add(hour);
            numHours++;
        }
    }

    /**
     * Entries must be set here before drawing, because styleChart decides whether to draw from
     * them.
     */
    public void setEntries(List entries, BarChart chart) {

        this.entries = entries;
        styleChart(chart);
    }

}
