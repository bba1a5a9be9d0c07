/*
 * Tests the Home tab's day pages under Robolectric: each test installs apps, records use intervals
 * against a clock pinned in setUp, opens the main screen and reads the per-app times, the category
 * pie and the hourly bar chart from one day's page. timeOf, bars and slices turn views and chart
 * data into strings and maps for the asserts. tearDown resets the clock so no test sees another's
 * time.
 */
package ui.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import app.helpers.HostClock;

/** The Home tab: one page a day, each with the day's time per app and per category. */
@RunWith(RobolectricTestRunner.class)
public class UsageListFragmentTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Pins the clock so the uses below, all at most 30 minutes before now, fall on today and
        // inside hour 11, where the 25-minute bar check looks.
        HostClock.noonToday();
        MainScreen.newProcess(app);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    @Test
    public void todaysPageShowsEachAppsTimeAndTheCategoriesPie() throws Exception {
        MainScreen.installApp(app, VIDEO, ApplicationInfo.CATEGORY_VIDEO);
        MainScreen.installApp(app, SOCIAL, ApplicationInfo.CATEGORY_SOCIAL);
        MainScreen.installApp(app, NOTES, ApplicationInfo.CATEGORY_PRODUCTIVITY);
        long now = System.currentTimeMillis();
        // VIDEO gets 5 plus 3 minutes, 8 in all, SOCIAL 2 and NOTES 1, which the row texts and the
        // pie below expect.
        HostState.use(app, VIDEO, now - 15 * 60_000L, now - 10 * 60_000L);
        HostState.use(app, SOCIAL, now - 9 * 60_000L, now - 7 * 60_000L);
        HostState.use(app, NOTES, now - 6 * 60_000L, now - 5 * 60_000L);
        HostState.use(app, VIDEO, now - 4 * 60_000L, now - 60_000L);

        View today = MainScreen.dayPage(MainScreen.open(app), DateHelper.todayDate());

        // Row times end in a space, as the expected strings show.
        assertEquals("8m 0s ", timeOf(today, VIDEO));
        assertEquals("2m 0s ", timeOf(today, SOCIAL));
        assertEquals("1m 0s ", timeOf(today, NOTES));
        Map<String, Float> slices = slices(today.findViewById(R.id.piechart));
        assertEquals(3, slices.size());
        // Slices are keyed by category name and measured in seconds: VIDEO's 8 minutes give 480.
        assertEquals(480f, slices.get("Video"), 0f);
        assertEquals(120f, slices.get("Social"), 0f);
        assertEquals(60f, slices.get("Productivity"), 0f);
    }

    /** The local trial ran out unpaid and the consent service never asked: the day's cards still show. */
    @Test
    public void aFreeUserNeverAskedForAdsConsentSeesTodaysCards() throws Exception {
        HostState.installApp(app, VIDEO);
        long now = System.currentTimeMillis();
        // One 25-minute use, from 30 to 5 minutes before now.
        HostState.use(app, VIDEO, now - 30 * 60_000L, now - 5 * 60_000L);
        SleepAndSavingState.registeredDaysAgo(app, 10);
        SleepAndSavingState.localTrialStarted(app, 8);

        View today = MainScreen.dayPage(MainScreen.open(app), DateHelper.todayDate());

        assertEquals("25m 0s ", timeOf(today, VIDEO));
        // The first durationTv under the timeline holds the single session's length.
        TextView session = today.findViewById(R.id.appTimelineLl).findViewById(R.id.durationTv);
        assertEquals("25m ", session.getText().toString());
        // The hourly bar at x 11 holds the 25 minutes, so bars are measured in minutes per hour.
        assertEquals(25f, bars(today.findViewById(R.id.chart)).get(11f), 0f);
    }

    @Test
    public void swipingBackShowsYesterdaysTotals() throws Exception {
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
        long yesterday = SleepAndSavingState.at(1, 10, 0);
        HostState.use(app, VIDEO, yesterday, yesterday + 45 * 60_000L);
        long now = System.currentTimeMillis();
        HostState.use(app, NOTES, now - 3 * 60_000L, now - 60_000L);
        ReadingsListActivity main = MainScreen.open(app);

        ViewPager pager = main.findViewById(R.id.viewpager);
        // The adapter's last page is today, so count minus 2 is yesterday, as the title check
        // confirms.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        // Lets the page change and any loading it posts to the main looper run before the page is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals("Yesterday", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        View page = MainScreen.dayPage(main, DateHelper.yesterdayDate());
        assertEquals("45m 0s ", timeOf(page, VIDEO));
        // NOTES was used only today, so yesterday's page has no text for it.
        assertNull(MainScreen.findText(page, NOTES));
        // The day's hourly bars: the 45 minutes stand at 10:00.
        Map<Float, Float> bars = bars(page.findViewById(R.id.chart));
        // One bar per hour; hour 11 is present with 0.
        assertEquals(24, bars.size());
        assertEquals(45f, bars.get(10f), 0f);
        assertEquals(0f, bars.get(11f), 0f);
    }

    /** The time shown in the usage card's row of an app. */
    private static String timeOf(View page, String label) {
        // The row is the parent of the label's text view; the time is read from that row's
        // appTimeTv.
        View row = (View) MainScreen.text(page.findViewById(R.id.readingsParent), label).getParent();
        return ((TextView) row.findViewById(R.id.appTimeTv)).getText().toString();
    }

    private static Map<Float, Float> bars(BarChart chart) {
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        Map<Float, Float> bars = new HashMap<>();
        // Keyed by x, the hour; a repeated x would overwrite the earlier bar.
        for (int i = 0; i < set.getEntryCount(); i++) {
            bars.put(set.getEntryForIndex(i).getX(), set.getEntryForIndex(i).getY());
        }
        return bars;
    }

    private static Map<String, Float> slices(PieChart chart) {
        IPieDataSet set = chart.getData().getDataSetByIndex(0);
        Map<String, Float> slices = new HashMap<>();
        // Keyed by label, so equal labels would merge and lower the size checked above.
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            slices.put(entry.getLabel(), entry.getY());
        }
        return slices;
    }
}
