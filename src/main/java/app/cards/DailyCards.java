package app.cards;

import android.content.Context;
import android.widget.LinearLayout;

import app.blocking.TimeSavedSheet;

/**
 * The day's summary tiles for a row of tiles: the time saved on the day and, on Sundays, the
 * week's total. Each tile applies its own rules and may add nothing.
 */
public class DailyCards {

    String date;
    Context context;

    public DailyCards(String date, Context context) {
        this.date = date;
        this.context = context;
    }

    public void addCards(LinearLayout layout) {
        TimeSavedSheet timeSavedSheet = new TimeSavedSheet(context, date);
        timeSavedSheet.addToLayout(layout);
        timeSavedSheet.refreshData();

        new WeekSummaryCard(context, date).addSummaryCell(layout);
    }
}
