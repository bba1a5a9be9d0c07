/*
 * Feeds UsageSummaryRow a package's stored entry for yesterday, made of an average, a total and a
 * day count, together with today's seconds, and reads back the row it adds. The row shows a
 * running average that includes today, with an arrow whose direction follows a comparison against
 * yesterday's average. The user is registered five days before now before any row is shown, and
 * every row goes into one shared container, so rows are read back by index in the order they were
 * shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.User;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdConsentChecker;
import app.helpers.DateHelper;
import database.AppTimerDbHelper;
import database.MembershipManager;

/**
 * A bad app's row of average use: today taken into the running average, and an arrow against
 * yesterday's average.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageSummaryRowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LinearLayout container;

    @Before
    public void setUp() throws Exception {
        SleepAndSavingState.freshProcess(app);
        User user = MembershipManager.getOrCreateSkippedUser(app);
        // The registration date is written five days before now, in the day-month-year-time
        // pattern that the user record stores.
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DATE, -5);
        user.setRegisteredDate(DateHelper.dayMonthYearTime.format(then.getTime()));
        User.saveUser(user, AppTimerDbHelper.getWritableDb(app));
        container = new LinearLayout(app);
    }

    @Test
    public void todayBelowTheAverageGoesDownAtOrAboveGoesUpAndTinyAveragesShowNothing() {
        // 160 minutes over 4 days, then 10 today: (160 + 10) / 5 = 34, below 40.
        assertTrue(show("com.example.video", 40, 160, 10));
        assertEquals("34m", text(0));
        assertEquals(R.drawable.baseline_arrow_drop_down_24_green, arrow(0));
        // 80 over 4 days, then 60 today: 140 / 5 = 28, above 20.
        assertTrue(show("com.example.social", 20, 80, 60));
        assertEquals("28m", text(1));
        assertEquals(R.drawable.baseline_arrow_drop_up_24_red, arrow(1));
        // A one-minute average yesterday makes show return false and add no row, even with 30
        // minutes today, so the container keeps only its two earlier rows.
        assertFalse(show("com.example.notes", 1, 4, 30));
        assertEquals(2, container.getChildCount());
    }

    private boolean show(String pkg, long averageYesterday, long totalYesterday, int minutesToday) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday's entry is stored under its ISO date with 4 days counted, so today becomes the
        // fifth day of the running average.
        DailyAverage.updateAverageEntry(pkg, DateHelper.isoDate.format(yesterday.getTime()), averageYesterday,
                totalYesterday, 4, AppTimerDbHelper.getWritableDb(app));
        InstalledAppData today = new InstalledAppData();
        today.setAppPackage(pkg);
        // Minutes are converted to seconds because the row reads the seconds used today.
        today.setSecondsToday(minutesToday * 60L);
        // The return value tells whether a row was added to the container, and the test asserts on
        // it directly. The last argument is an empty callback.
        return UsageSummaryRow.show(UsageSummaryRow.Mode.NOW, today, container, new AdConsentChecker(app), () -> { });
    }

    private String text(int row) {
        return ((TextView) container.getChildAt(row).findViewById(R.id.avgTv)).getText().toString();
    }

    private int arrow(int row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the arrow sits. The
        // shadow reports the resource it was created from, so it can be compared with the drawable
        // ids.
        Drawable end = ((TextView) container.getChildAt(row).findViewById(R.id.avgTv)).getCompoundDrawables()[2];
        return shadowOf(end).getCreatedFromResId();
    }
}
