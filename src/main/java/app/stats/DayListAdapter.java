package app.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

import java.util.Date;
import java.util.List;

import app.helpers.DateHelper;

/**
 * The days of a month for a grid whose first cell is the month's first day. Each cell shows the day
 * of the month; today is marked, and days still to come are faded.
 */
public class DayListAdapter extends BaseAdapter {

    Context context;
    List days;

    /**
     * days holds dd-MM-yyyy dates in order.
     */
    public DayListAdapter(Context context, List days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) convertView;
        if (dayView == null) {
            dayView = (TextView) LayoutInflater.from(context).inflate(R.layout.week_day_tv, parent, false);
        }
        String date = (String) days.get(position);
        Date day = DateHelper.parseDate(date);
        dayView.setText(DateHelper.dayOfMonth.format(day));

        if (DateHelper.isTodayDateString(date)) {
            dayView.setBackgroundResource(R.drawable.green_oval);
        } else {
            dayView.setBackground(null);
        }
        // Days after today have no data yet.
        dayView.setAlpha(day.after(new Date()) ? 0.4f : 1f);
        return dayView;
    }
}
