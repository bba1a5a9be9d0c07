/*
 * Adds a weekly block summary card to a day's layout. It shows only when the card's date is today
 * and a Sunday. It gathers the block-show logs for each day from this week's Monday through
 * Sunday, counts them, and turns their distinct packages into app data. It then inflates the tile
 * into the base card's placeholder and adds the card's root to the layout.
 */
package cards;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.model.BlockShowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.cards.BaseCard;
import app.helpers.DateHelper;
import app.ui.binding.RecentBlocksTileBinding;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/**
 * A tile with the number of blocks shown this week (Monday to Sunday) and the apps they blocked.
 * Like the weekly usage cell, it appears on today's page on Sundays only, and only after a block.
 */
public class WeeklyBlockingSummaryTile extends BaseCard {

    String date;
    Context context;

    public WeeklyBlockingSummaryTile(String date, Context context) {
        this.date = date;
        this.context = context;
    }

    /**
     * Monday is set as the first day of the week before jumping to MONDAY, so a Sunday goes back
     * six days rather than forward one. For example, Sunday the 14th reads the 8th through the
     * 14th. It counts from the current time, not from date.
     */
    private List weekLogs() {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();
        List logs = new ArrayList();
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(new Date());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        for (int i = 0; i < 7; i++) {
            logs.addAll(BlockShowLog.getLogsForDate(DateHelper.dayMonthYearDashed.format(cal.getTime()), db, context));
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }
        return logs;
    }

    public void addTile(LinearLayout layout) {
        if (!DateHelper.isTodayDateString(date)) return;
        if (!DateHelper.isSundayDate(date)) return;

        List logs = weekLogs();
        // With no block this week, nothing is added.
        if (logs.size() == 0) return;

        // Each blocked app once, in the order of its first log.
        List addedApps = new ArrayList();
        List apps = new ArrayList();
        for (Object item : logs) {
            BlockShowLog log = (BlockShowLog) item;
            if (!addedApps.contains(log.getAppPackage())) {
                addedApps.add(log.getAppPackage());
                apps.add(InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(log.getAppPackage()));
            }
        }

        // The tile fills the placeholder of the card's own binding, whose root is what gets added
        // below.
        RecentBlocksTileBinding tile = RecentBlocksTileBinding.inflate(LayoutInflater.from(context), inflateBinding(context).placeholder, true);
        // Counts block shows, not apps: three blocks of one app show 3 with a single icon.
        tile.blockedAppsTv.setText(String.valueOf(logs.size()));
        tile.recentAppBlocksRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tile.recentAppBlocksRecyclerView.setAdapter(new SelectedAppsAdapter(SelectedAppsAdapter.defaultMaxCount, apps, context, SelectedAppsAdapter.IconSize.TINY.toString(), null));
        layout.addView(getBinding().getRoot());
    }
}
