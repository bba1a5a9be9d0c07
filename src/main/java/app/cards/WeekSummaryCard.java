/*
 * Adds a weekly total card on Sundays, only when the card's filter date is today. The total is the
 * sum of the database's daily totals for each day from Monday through Sunday of the current week.
 * Tapping the card opens CatUsageActivity in weekly mode for all apps, with the start and end
 * dates set to that week's Monday and Sunday.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.CatUsageActivity;
import com.app.floatingapptimer.com.R;

import java.util.Calendar;
import java.util.Date;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import database.AppTimerDbHelper;

public class WeekSummaryCard extends BaseCard {

    Context context;
    String filterKey;

    public WeekSummaryCard(Context context, String filterKey) {
        this.context = context;
        this.filterKey = filterKey;
    }

    /**
     * Sums seven daily totals, each looked up by its date string in dayMonthYearDashed format.
     */
    private long sumWeekSeconds(int weeksAgo) {

        long total = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The first day of the week is set before DAY_OF_WEEK, so Monday resolves to the start of
        // the current week; on a Sunday that is six days earlier.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.add(Calendar.WEEK_OF_YEAR, weeksAgo); // 0 means current week, 1 means a week from now.

        for(int i = 0; i < 7; i++) {

            total+= AppTimerDbHelper.getInstance(context).getTotalTimesForDate(DateHelper.dayMonthYearDashed.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }

        return total;
    }

    public void addSummaryCell(LinearLayout li) {

        // only 'today' card header
        if (!filterKey.equals(DateHelper.dayMonthYearDashed.format(new Date()))) return;

        // show on Sundays only
        if (!DateHelper.isSundayDate(filterKey)) return;

        View content = (LinearLayout) LayoutInflater.from(context).
                inflate(R.layout.week_summary_cell, inflateBinding(context).placeholder, true);

        TextView tvTotalTimeThisWeek = content.findViewById(R.id.totalTimeThisWeekTv);
        tvTotalTimeThisWeek.setText(TimeFormatter.formatSecondsHm(sumWeekSeconds(0)));

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent categoryUsageActivity = new Intent(context, CatUsageActivity.class);

                // default date and period
                Calendar cal = Calendar.getInstance();
                // DATE_KEY is today's date in ISO format.
                categoryUsageActivity.putExtra(CatUsageActivity.DATE_KEY, DateHelper.isoDate.format(cal.getTime()));
                categoryUsageActivity.putExtra(CatUsageActivity.TOGGLE_KEY, "toggle_weeks");
                categoryUsageActivity.putExtra(CatUsageActivity.SELECTED_CAT_KEY, context.getString(R.string.all_apps));

                // start and end date
                cal.add(Calendar.WEEK_OF_YEAR, 0);
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                categoryUsageActivity.putExtra(CatUsageActivity.START_DATE_KEY, DateHelper.isoDate.format(cal.getTime()));

                // With Monday as the first day, SUNDAY moves to the end of the same week, six days
                // after the start date.
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                categoryUsageActivity.putExtra(CatUsageActivity.END_DATE_KEY, DateHelper.isoDate.format(cal.getTime()));

                context.startActivity(categoryUsageActivity);
            }
        });

        // getBinding is non-null here because inflateBinding ran during the inflate above.
        li.addView(getBinding().getRoot());
    }
}
