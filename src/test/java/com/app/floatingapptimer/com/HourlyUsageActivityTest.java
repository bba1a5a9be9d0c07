/*
 * Tests the hourly history screen opened from today's page. Sessions are recorded a day back,
 * where VIDEO runs 10:00 for 25 minutes and NOTES 11:30 for 40 minutes. After layout, the looper
 * runs for a second, so reaching the end of today's hours loads the previous day. rows lays out
 * every row and reads its date header, empty-hours count, hour and usage. The second test leaves
 * the screen and returns to check that no day is added twice.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;

/** The hour-by-hour history, opened from the day page's hourly card: today's hours, then the day before. */
@RunWith(RobolectricTestRunner.class)
public class HourlyUsageActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MainScreen.newProcess(app);
    }

    @Test
    public void todaysHoursThenYesterdaysWithEachHoursTime() throws Exception {
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
        // NOTES from 11:30 for 40 minutes ends at 12:10. It splits into 30m in the 11:00 hour and
        // 10m in the 12:00 hour.
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 25);
        SleepAndSavingState.use(app, NOTES, 1, 11, 30, 40);
        ReadingsListActivity main = MainScreen.open(app);

        View today = MainScreen.dayPage(main, DateHelper.todayDate());
        MainScreen.clickable(today.findViewById(R.id.chart)).performClick();
        HourlyUsageActivity hourly = (HourlyUsageActivity) MainScreen.next(main);
        // The screen needs a real size before idling, so its list can reach its end and load
        // yesterday.
        layOut(hourly);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Today's hours up to now, newest first, then the 24 hours of the day before, loaded once
        // the end of the list shows.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        List<String> rows = rows(hourly);
        // Today has hour + 1 rows (00:00 through now) plus 24 for yesterday. At 15:00, that is 16
        // + 24 = 40.
        assertEquals(hour + 1 + 24, rows.size());
        // The first row carries today's header. All hour + 1 hours are empty, for example "… 16h |
        // 15:00 0s" at 15:00.
        assertEquals(DateHelper.weekdayDayMonth.format(new java.util.Date()) + " " + (hour + 1) + "h | "
                + String.format("%02d:00 0s", hour), rows.get(0));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday's header counts 21 empty hours: 24 minus 10:00, 11:00 and 12:00.
        assertEquals(DateHelper.weekdayDayMonth.format(yesterday.getTime()) + " 21h | 23:00 0s", rows.get(hour + 1));
        // Yesterday counts down from 23:00, so offset 11 is 12:00 and offset 14 is 09:00.
        assertEquals(List.of("12:00 10m ", "11:00 30m ", "10:00 25m ", "09:00 0s"), rows.subList(hour + 1 + 11, hour + 1 + 15));

        // A row drawn for 09:00, without use, is reused for 10:00.
        RecyclerView.Adapter adapter = hourly.recyclerView.getAdapter();
        // One holder is bound first to an empty hour and then to a used one, so binding must clear
        // what the empty hour set.
        RecyclerView.ViewHolder row = adapter.createViewHolder(hourly.recyclerView, 0);
        adapter.bindViewHolder(row, hour + 1 + 14);
        adapter.bindViewHolder(row, hour + 1 + 13);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.noUsageMarkerView).getVisibility());
        assertEquals(((TextView) row.itemView.findViewById(R.id.startHourTv)).getCurrentTextColor(),
                ((TextView) row.itemView.findViewById(R.id.hourlyUsageTv)).getCurrentTextColor());
    }

    @Test
    public void comingBackAfterYesterdayIsShownAddsNoDayAgain() throws Exception {
        HostState.installApp(app, VIDEO);
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 25);
        ReadingsListActivity main = MainScreen.open(app);
        MainScreen.clickable(MainScreen.dayPage(main, DateHelper.todayDate()).findViewById(R.id.chart)).performClick();
        HourlyUsageActivity hourly = (HourlyUsageActivity) MainScreen.next(main);
        layOut(hourly);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Same count rule as above: hour + 1 of today plus 24 of yesterday.
        int shown = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1 + 24;
        assertEquals(shown, rows(hourly).size());

        // Left for another screen and back: today and yesterday are each still listed once.
        MainScreen.returnTo(hourly);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, rows(hourly).size());
    }

    /**
     * Lays the whole window out at 1080×1920 so the list has a fixed viewport.
     */
    private static void layOut(HourlyUsageActivity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static List<String> rows(HourlyUsageActivity screen) {
        RecyclerView list = screen.recyclerView;
        // An unspecified height lets the list lay out every row as a child, not just those that
        // fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView date = row.findViewById(R.id.dateTv);
            // Rows with a date get "date empty-hours | " in front. Other rows are just hour and
            // usage.
            rows.add((date.getText().length() > 0 ? date.getText() + " " + ((TextView) row.findViewById(R.id.noUsageHoursTv)).getText() + " | " : "")
                    + ((TextView) row.findViewById(R.id.startHourTv)).getText() + " " + ((TextView) row.findViewById(R.id.hourlyUsageTv)).getText());
        }
        return rows;
    }
}
