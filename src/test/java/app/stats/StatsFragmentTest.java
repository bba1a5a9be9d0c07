/*
 * Tests the Stats tab. Earlier days are recorded through SleepAndSavingState.use with days back,
 * hour, minute and minutes, and today's few minutes through HostState.use. The main screen is then
 * opened and the stats item selected before its text views are read. One test checks today's row,
 * the week total, the three-place podium and the heaviest day with its detail screen. The other
 * test runs on a Sunday in a US locale and shows the week still runs Monday to Sunday.
 */
package app.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.app.floatingapptimer.com.CatUsageActivity;
import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.helpers.HostClock;

/** The Stats tab: this week day by day, the apps used most, and the heaviest day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class StatsFragmentTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";
    private static final String NOTES = "com.example.notes";
    private static final String GAME = "com.example.game";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HostClock.noonToday();
        MainScreen.newProcess(app);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    @Test
    public void weekTopAppsAndWorstDay() throws Exception {
        for (String pkg : new String[]{VIDEO, SOCIAL, NOTES, GAME}) HostState.installApp(app, pkg);
        // Yesterday gets 90 minutes of video and 30 of social, two days ago 20 of notes, and three
        // days ago 10 of game. Yesterday's 120 minutes make it the heaviest day.
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 90);
        SleepAndSavingState.use(app, SOCIAL, 1, 12, 0, 30);
        SleepAndSavingState.use(app, NOTES, 2, 10, 0, 20);
        SleepAndSavingState.use(app, GAME, 3, 10, 0, 10);
        long now = System.currentTimeMillis();
        // A five-minute social visit that ended a minute ago is today's only use. It also adds to
        // social's all-time total: 30 + 5 = 35.
        HostState.use(app, SOCIAL, now - 6 * 60_000L, now - 60_000L);
        ReadingsListActivity main = MainScreen.open(app);

        ((BottomNavigationView) main.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.navigation_stats);
        MainScreen.idle();
        View stats = main.findViewById(R.id.container);

        // Monday first: today's row, and the week's total of the days since Monday.
        int[] todayRow = {R.id.allAppsThisMonday, R.id.allAppsThisTuesday, R.id.allAppsThisWednesday,
                R.id.allAppsThisThursday, R.id.allAppsThisFriday, R.id.allAppsThisSaturday, R.id.allAppsThisSunday};
        // Turns Calendar's Sunday=1 to Saturday=7 into a Monday-first index: Monday (2) gives
        // (2+5)%7 = 0, and Sunday (1) gives 6.
        int daysSinceMonday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals("5m 0s ", text(stats, todayRow[daysSinceMonday]));
        int[] minutesDaysAgo = {5, 120, 20, 10};
        int weekMinutes = 0;
        // Only recorded days that fall in this week count. On a Wednesday (index 2) this adds 5 +
        // 120 + 20 = 145 minutes; on a Monday it adds only today's 5.
        for (int daysAgo = 0; daysAgo <= Math.min(3, daysSinceMonday); daysAgo++) weekMinutes += minutesDaysAgo[daysAgo];
        // The expected total comes from StatsFragment.formatSeconds instead of a literal, because
        // the minutes depend on the weekday the test runs on.
        assertEquals(StatsFragment.formatSeconds(weekMinutes * 60L, false).toString(), text(stats, R.id.totalTimeThisWeekTv));

        // The podium counts all the time ever recorded.
        assertEquals(VIDEO, text(stats, R.id.firstPlaceName));
        // Video leads with 90 minutes, social's 35 includes today's visit, and notes' 20 beats
        // game's 10 for third place.
        assertEquals("1h 30m 0s ", text(stats, R.id.firstPlaceTime));
        assertEquals(SOCIAL, text(stats, R.id.secondPlaceName));
        assertEquals("35m 0s ", text(stats, R.id.secondPlaceTime));
        assertEquals(NOTES, text(stats, R.id.thirdPlaceName));

        // Yesterday's 120 minutes read as "2h " with no minutes part.
        assertEquals("2h ", text(stats, R.id.worstDayTv));
        stats.findViewById(R.id.worstDayLl).performClick();
        // Tapping the heaviest day opens CatUsageActivity, whose total matches the 2h on the card.
        CatUsageActivity day = (CatUsageActivity) MainScreen.next(main);
        assertEquals("2h ", text(day.findViewById(android.R.id.content), R.id.totalTimeTv));
        MainScreen.text(day.findViewById(R.id.recyclerView), VIDEO);
        MainScreen.text(day.findViewById(R.id.recyclerView), SOCIAL);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void onASundayInASundayFirstLocaleTheWeekEndsToday() throws Exception {
        // Sunday noon, so one day back is Saturday.
        HostClock.noonOn(Calendar.SUNDAY);
        HostState.installApp(app, VIDEO);
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 30);
        long now = System.currentTimeMillis();
        HostState.use(app, VIDEO, now - 6 * 60_000L, now - 60_000L);
        ReadingsListActivity main = MainScreen.open(app);

        ((BottomNavigationView) main.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.navigation_stats);
        MainScreen.idle();
        View stats = main.findViewById(R.id.container);

        // Still Monday to Sunday: yesterday is this week's Saturday, and both days count.
        assertEquals("30m 0s ", text(stats, R.id.allAppsThisSaturday));
        assertEquals("5m 0s ", text(stats, R.id.allAppsThisSunday));
        // 30 minutes on Saturday plus 5 today give the 35-minute total.
        assertEquals("35m", text(stats, R.id.totalTimeThisWeekTv));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
