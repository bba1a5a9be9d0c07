/*
 * Checks today's bad-apps tile and the sheet it opens. Each test marks apps as bad and records the
 * same minutes on the two previous days, so each app's average equals that figure. It then adds
 * today's use on the host and opens the main screen twice. Finally it reads every avgTv text, in
 * layout order, from the tile and from the sheet. The clock is fixed at noon for each test and
 * reset afterwards.
 */
package app.cards;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.DateHelper;
import app.helpers.HostClock;

/** Today's tile of the bad apps used most today, with each one's daily average, and its sheet of all of them. */
@RunWith(RobolectricTestRunner.class)
public class BadAppsCardTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Noon keeps the seeded morning hours and the minutes just before now inside their own
        // days.
        HostClock.noonToday();
        MainScreen.newProcess(app);
    }

    @After
    public void tearDown() {
        // Resetting the fixed clock keeps it from carrying over into other tests.
        HostClock.reset();
    }

    @Test
    public void topTwoBadAppsOfTodayWithTheirAverageThenAllInTheSheet() throws Exception {
        String[] apps = {VIDEO, SOCIAL, NOTES};
        int[] minutesADay = {40, 20, 10};
        long now = System.currentTimeMillis();
        for (int i = 0; i < apps.length; i++) {
            SleepAndSavingState.badApp(app, apps[i]);
            // Equal use on two earlier days gives each app an average of minutesADay, shown as
            // 40m, 20m and 10m.
            SleepAndSavingState.use(app, apps[i], 2, 10 + i, 0, minutesADay[i]);
            SleepAndSavingState.use(app, apps[i], 1, 10 + i, 0, minutesADay[i]);
            // Today VIDEO runs from 10 to 7 minutes ago (3 min), SOCIAL from 7 to 5 (2 min) and
            // NOTES from 4 to 3 (1 min). The intervals never overlap, and today's order matches
            // the order of the averages.
            HostState.use(app, apps[i], now - (10 - 3 * i) * 60_000L, now - (10 - 3 * i - 3 + i) * 60_000L);
        }
        ReadingsListActivity main = MainScreen.open(app);
        // The averages are worked out as the first page loads; the tile shows from the next visit.
        MainScreen.returnTo(main);

        // On the day the app was set up, each average is that of the days before.
        ViewGroup tiles = MainScreen.dayPage(main, DateHelper.todayDate()).findViewById(R.id.parentLlHorizontal);
        assertEquals(List.of("40m", "20m"), averages(tiles));
        // Tapping the first lozenge's clickable view opens the sheet, and idling lets the sheet
        // show before it is read.
        MainScreen.clickable(((ViewGroup) tiles.findViewById(R.id.lozengeParentA)).getChildAt(0)).performClick();
        MainScreen.idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet lists all three apps, not just the tile's two.
        assertEquals(List.of("40m", "20m", "10m"), averages(sheet.findViewById(R.id.parentA)));
    }

    @Test
    public void sixteenBadAppsUsedTodayFillTheSheetsFiveRows() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 16; i++) {
            String pkg = "com.example.bad" + i;
            SleepAndSavingState.badApp(app, pkg);
            SleepAndSavingState.use(app, pkg, 2, i, 0, 10 + i);
            SleepAndSavingState.use(app, pkg, 1, i, 0, 10 + i);
            // Each app gets one minute today, from 40−2i to 39−2i minutes ago; the last runs from
            // 10 to 9 minutes ago, so none overlap.
            HostState.use(app, pkg, now - (40 - 2 * i) * 60_000L, now - (39 - 2 * i) * 60_000L);
        }
        ReadingsListActivity main = MainScreen.open(app);
        MainScreen.returnTo(main);

        ViewGroup tiles = MainScreen.dayPage(main, DateHelper.todayDate()).findViewById(R.id.parentLlHorizontal);
        MainScreen.clickable(((ViewGroup) tiles.findViewById(R.id.lozengeParentA)).getChildAt(0)).performClick();
        MainScreen.idle();

        // Five rows of three: the sixteenth app finds no row and is left out.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.parentA, R.id.parentB, R.id.parentC, R.id.parentD, R.id.parentE}) {
            assertEquals(3, averages(sheet.findViewById(row)).size());
        }
    }

    private static List<String> averages(View root) {
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // A view with the avgTv id is taken to be a TextView, and a null text is collected as
        // "null". The walk is depth-first in child order, so the list follows the layout.
        if (view.getId() == R.id.avgTv) found.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
