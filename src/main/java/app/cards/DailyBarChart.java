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

/**
 * One bar per AppUsageSummary in entries. setEntries both stores the data and draws the chart.
 */
public class DailyBarChart {

    Context context;
    BarChart chart;
    String filterKey;
    List entries;
    RelativeLayout emptyLayout;

    public DailyBarChart(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;

    }

    private void styleChart(BarChart barChart) {

        this.chart = barChart;

        // With null or empty entries the chart is neither styled nor given data.
        if(entries == null) {

            // no data set
            emptyLayout.setVisibility(View.GONE);
            return;

        } else if(entries.size() == 0) {

            // no entries
            emptyLayout.setVisibility(View.GONE);
            return;

        }

        chart.getAxisLeft().g(false);
        chart.getAxisRight().g(false);
        chart.getDescription().g(false);
        chart.setTouchEnabled(false); // no click interaction with bars
        chart.setDrawGridBackground(false); // light grey background
        chart.setScaleEnabled(false); // no pinch zoom
        chart.setPinchZoom(false);
        chart.setHighlightPerTapEnabled(false); // no click interaction
        chart.getAxisLeft().H(false);
        chart.getXAxis().H(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true); // show value of bar top of bar, easier ready
        chart.f(1000);

        RoundedBarChartRenderer roundedBarChartRenderer = new RoundedBarChartRenderer(chart,chart.getAnimator(),chart.getViewPortHandler());
        roundedBarChartRenderer.setCornerRadius(20f);
        chart.setRenderer(roundedBarChartRenderer);

        b6.g_2 xAxis = chart.getXAxis();
        xAxis.R(b6.g_2.a_2.BOTTOM);
        xAxis.I(1f);
        xAxis.J(10);
        xAxis.h(ContextCompat.getColor(context, R.color.day_night_black));
        xAxis.H(false);

        b6.h_2 yAxis = chart.getAxisLeft();
        yAxis.K(8, false);
        yAxis.c0(b6.h_2.b_2.OUTSIDE_CHART);
        yAxis.d0(5f);
        yAxis.G(0);

        b6.h_2 yAxisRight = chart.getAxisRight();
        yAxisRight.H(false);
        yAxisRight.K(8, false);
        yAxisRight.d0(5f);
        yAxisRight.G(0);

        b6.e_2 l = chart.getLegend();
        l.g(false);

        // Runs after styling because populateChart uses the chart stored on entry to this method.
        populateChart();
    }

    private void populateChart() {

        ArrayList<c6.c_2> barSeconds = new ArrayList<>();
        ArrayList<String> xAxisLabels = new ArrayList<String>();

        fillData(barSeconds, xAxisLabels);
        chart.getXAxis().N(new d6.c_2(xAxisLabels));

        ArrayList<c6.f_2> dataSets = new ArrayList<>();
        c6.f_2 barDataSet = new c6.b_2(barSeconds, "");

        barDataSet.f0(context.getResources().getColor(R.color.dark_blue));
        dataSets.add(barDataSet);

        c6.a_2 data = new c6.a_2(dataSets);
        data.t(new ZeroBlankFormatter());

        data.v(10f);
        data.y(0.6f);
        data.u(ContextCompat.getColor(context, R.color.day_night_black));

        chart.setData(data);
    }

    /**
     * Each bar's x is the summary's day number, while labels follow list position as hours of the
     * day. For example, index 2 gets hour 2 formatted with DateHelper.hourMinute.
     */
    public void fillData(ArrayList<c6.c_2> barEntries, ArrayList<String> xAxisLabels) {

        Calendar cal = Calendar.getInstance();

        int numHours = 0;

        for(int i=0; i<entries.size(); i++) {

            AppUsageSummary summary = (AppUsageSummary) entries.get(i);

            // Seconds are converted to whole minutes, truncating. For example, 119 capped seconds
            // gives a bar of 1 minute.
            barEntries.add(new c6.c_2(summary.getDayNumber(), (float) TimeUnit.SECONDS.toMinutes(summary.getCappedSeconds()))); // minutes

            // Calendar is lenient by default, so a 25th entry's hour 24 rolls over to 00:00 of the
            // next day.
            cal.set(Calendar.HOUR_OF_DAY, numHours);
            cal.set(Calendar.MINUTE, 0);
            Date date = cal.getTime();
            String hour = DateHelper.hourMinute.format(date);

            xAxisLabels.add(hour);
            numHours++;
        }
    }

    public void setEntries(List entries, BarChart chart) {

        this.entries = entries;
        styleChart(chart);
    }

}
