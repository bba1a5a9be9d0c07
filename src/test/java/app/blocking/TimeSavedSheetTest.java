/*
 * Checks the time-saved tile that TimeSavedSheet adds to a day page. Each test seeds saved minutes
 * and a registration date through SleepAndSavingState. It builds the tile for a dashed date string
 * into a detached LinearLayout, then counts and reads the views the sheet added.
 */
package app.blocking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.TimeSavedActivity;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;

/** The "time saved" tile of a day page: the minutes the bad apps stayed under their averages. */
@RunWith(RobolectricTestRunner.class)
public class TimeSavedSheetTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";

    private Application context;
    private AppCompatActivity page;
    private LinearLayout tiles;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The layout is never attached to the page, so the tests see only what the sheet adds to
        // it.
        tiles = new LinearLayout(page);
    }

    private static String day(int daysAgo) {
        // Formatting noon of the day keeps the date string clear of the day's edges.
        return DateHelper.dayMonthYearDashed.format(new Date(SleepAndSavingState.at(daysAgo, 12, 0)));
    }

    /** As the day page does: the tile is added, then filled once the date's usage is loaded. */
    private void showTile(String date) {
        TimeSavedSheet sheet = new TimeSavedSheet(page, date);
        sheet.addToLayout(tiles);
        // refreshData comes after addToLayout, the order the day page uses.
        sheet.refreshData();
    }

    @Test
    public void aDayWithSavedMinutesShowsThemAndOpensTheDetail() {
        SleepAndSavingState.registeredDaysAgo(context, 7);
        SleepAndSavingState.saved(context, 1, VIDEO, 90, 60);
        SleepAndSavingState.saved(context, 1, SOCIAL, 20, 30);

        // The expected 20m is the net figure: VIDEO used 60 of its 90 average (30 under) and
        // SOCIAL used 30 against its 20 (10 over), so 30 − 10 = 20.
        showTile(day(1));

        assertEquals(1, tiles.getChildCount());
        // The title must match exactly, including the character after the words.
        assertEquals("Time saved \ud83c\udf1f", ((TextView) tiles.findViewById(R.id.title)).getText().toString());
        assertEquals("20m", ((TextView) tiles.findViewById(R.id.timeSavedTv)).getText().toString());
        // One ring per app: its use against its average, the app that saved time first.
        LinearLayout rings = tiles.findViewById(R.id.rowA);
        assertEquals(2, rings.getChildCount());
        ProgressBar first = rings.getChildAt(0).findViewById(R.id.progressBar);
        assertEquals(90, first.getMax());
        assertEquals(60, first.getProgress());

        ((View) tiles.findViewById(R.id.title).getParent()).performClick();
        // The tile is tapped through the title's parent, and the detail screen must receive the
        // same dashed date under dateKey.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TimeSavedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(day(1), opened.getStringExtra(TimeSavedActivity.dateKey));
    }

    @Test
    public void noTileOnTheFirstDayNorForAPastDayWithoutSavings() {
        SleepAndSavingState.saved(context, 1, VIDEO, 90, 60);
        // Registered today: the first day shows no tile, even though savings are recorded for
        // yesterday.
        SleepAndSavingState.registeredDaysAgo(context, 0);
        showTile(day(1));
        assertEquals(0, tiles.getChildCount());

        SleepAndSavingState.registeredDaysAgo(context, 7);
        showTile(day(2));
        // The same layout is reused, so zero children shows that neither call added a tile.
        assertEquals(0, tiles.getChildCount());
    }
}
