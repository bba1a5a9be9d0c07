/*
 * Builds one day's usage card. It shows an hourly bar chart, a count of idle hours and a grid of
 * hourly cells, and each of these opens HourlyUsageActivity for that day. addCard must run before
 * showUsage, because addCard inflates the views, creates the HourlyUsageBuilder and sets isToday,
 * all of which showUsage reads. showUsage builds the whole-day usage twice. The first pass uses
 * the sessions in their given order and feeds the chart and the idle-hour text. The second pass
 * runs after the list is reversed and feeds the grid adapter.
 */
package app.blocking;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.HourlyUsageActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.WholeDayHourlyUsage;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cards.DailyBarChart;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.ui.HourlyUsageBuilder;
import database.InstalledAppsHelper;

public class DailyUsageCard {

    String date;
    BarChart hourlyChart;

    DailyBarChart chartDrawer;
    Context context;
    HourlyUsageBuilder usageCalculator;

    InstalledAppsHelper installedAppsHelper;
    GridView gridView;
    TextView noUsageText;
    /**
     * Set in addCard and passed to the grid adapter so that only today's card marks the current
     * hour.
     */
    boolean isToday;

    public DailyUsageCard(Context context, String date, InstalledAppsHelper installedAppsHelper) {
        this.date = date;
        this.context = context;

        this.installedAppsHelper = installedAppsHelper;
    }

    /**
     * Creates a new DailyBarChart on each call, bound to this card's date, and fills hourlyChart
     * with the given entries.
     */
    private void bindChart(List sessions){
        chartDrawer = new DailyBarChart(context, this.date);
        chartDrawer.setEntries(sessions, hourlyChart);
    }

    public void showUsage(long usedTime, List sessionUsages){
        // This pass runs before the list is reversed, so the chart and the idle-hour count use the
        // caller's original order.
        WholeDayHourlyUsage mainHourlySessions = usageCalculator.buildWholeDayUsage(sessionUsages, true);

        // usedTime is treated as seconds and truncated to whole minutes. For example, 179 s gives
        // 2 minutes and hides the chart, while 180 s gives 3 minutes and shows it.
        if (TimeUnit.SECONDS.toMinutes(usedTime) > 2) {
            bindChart(mainHourlySessions.getHourlySessionUsageList());
        } else {
            hourlyChart.setVisibility(View.GONE);
        }

        // The hour grid is built from the sessions in reversed order
        Collections.reverse(sessionUsages);

        WholeDayHourlyUsage wholeDayUsage = usageCalculator.buildWholeDayUsage(sessionUsages, true);

        // The text is built from string resources: the no-activity label, a colon, a space, the
        // idle-hour count, a space and the hours label.
        noUsageText.setText(context.getString(R.string.no_activity) +
                context.getString(R.string.colon) +
                context.getString(R.string.space) +
                                mainHourlySessions.getHoursNoUsage() +
                                context.getString(R.string.space) +
                                context.getString(R.string.hours));


        HourlyUsageAdapter hourlyUsageAdapter = new HourlyUsageAdapter(wholeDayUsage.getHourlySessionUsageList(),
                context, isToday);

        gridView.setAdapter(hourlyUsageAdapter);
    }

    public void addCard(LinearLayout cardsContainer){
        LinearLayout title = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.daily_hours_usage_card, null);

        // Compares the card's date string with today formatted the same way, so the date must use
        // the dayMonthYearDashed format or the card never counts as today.
        isToday = date.equals(DateHelper.dayMonthYearDashed.format(new Date()));
        hourlyChart = title.findViewById(R.id.chart);
        gridView = title.findViewById(R.id.gridView);
        noUsageText = title.findViewById(R.id.noUsageTv);

        usageCalculator = new HourlyUsageBuilder(context);

        // The whole card, each grid cell and the "more" row all open the same activity with this
        // card's date.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HourlyUsageActivity.class);
                intent.putExtra(HourlyUsageActivity.currentDate, date);

                context.startActivity(intent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, HourlyUsageActivity.class);
                intent.putExtra(HourlyUsageActivity.currentDate, date);

                context.startActivity(intent);
            }
        });

        title.findViewById(R.id.moreLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HourlyUsageActivity.class);
                intent.putExtra(HourlyUsageActivity.currentDate, date);

                context.startActivity(intent);

            }
        });

        // Dimension values are floats in pixels and are cast down to whole pixels for the margins.
        int horizontalMargin =(int)context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int topMargin =(int)context.getResources().getDimension(R.dimen.top_margin_block_card);

        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeParams.setMargins(horizontalMargin, topMargin, horizontalMargin, topMargin);
        title.setLayoutParams(relativeParams);

        cardsContainer.addView(title);
    }

    /**
     * Shows one grid cell per hourly entry. Each cell holds an hour label, a pulse marker on the
     * current hour of today, and a background chosen from that hour's minutes.
     */
    public class HourlyUsageAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        boolean isCurrentDay;

        List sessions;

        public HourlyUsageAdapter(List sessions, Context context, boolean isCurrentDay){
            this.context = context;
            this.sessions = sessions;
            this.isCurrentDay = isCurrentDay;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int i) {
            return sessions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so the grid cannot tell items apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A fresh cell is inflated on every call, and the recycled view passed in is ignored.
            view = inflater.inflate(R.layout.hourly_usage_cell, viewGroup, false);
            // Each entry must be an AppUsageSummary, or the cast throws ClassCastException.
            AppUsageSummary hourlyStat = (AppUsageSummary)getItem(position);

            RelativeLayout frame = view.findViewById(R.id.parentLl);

            TextView hourTv = view.findViewById(R.id.hourTimeTv);

            Calendar cal = Calendar.getInstance();
            // getDayNumber is used as the hour of day, and the minutes are zeroed so the label
            // reads as a full hour.
            cal.set(Calendar.HOUR_OF_DAY, hourlyStat.getDayNumber());
            cal.set(Calendar.MINUTE, 0);

            hourTv.setText(DateHelper.hourMinute.format(cal.getTime()));

            // The pulse marker appears only when the card is today's and the cell's hour equals
            // the current hour.
            if (isCurrentDay && cal.get(Calendar.HOUR_OF_DAY) == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                FrameLayout activeIcon = view.findViewById(R.id.iconActiveFL);
                activeIcon.setVisibility(View.VISIBLE);

                ImageView img1 = view.findViewById(R.id.imgAnim1);
                ImageView img2 = view.findViewById(R.id.imgAnim2);

                AnimationHelper.startPulseAnimations(context, img1, img2);

            }

            int mySessionSeconds = hourlyStat.getCappedSeconds();
            // Seconds are truncated to minutes, so 150 capped seconds become 2 minutes when the
            // background is chosen.
            long timeMin = TimeUnit.SECONDS.toMinutes(mySessionSeconds);

            HourlyUsageBuilder.setProgressBackground(context, (int)timeMin, frame);
            return view;
        }
    }
}
