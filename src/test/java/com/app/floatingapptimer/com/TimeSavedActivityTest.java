/*
 * Tests TimeSavedActivity opened through its dateKey extra with a dashed date. setUp resets state
 * and registers the user seven days back, and openYesterday stores yesterday's saved time for two
 * bad apps before building the screen. The tests check the total, the per-app rows, the selected
 * app against its average, and the share, edit and go-to-app intents. They also check the empty
 * day before and the streak count.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.progress.ProgressActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;

/** The minutes saved on one date, per bad app against its average, and the share action. */
@RunWith(RobolectricTestRunner.class)
public class TimeSavedActivityTest {

    static final String VIDEO = "com.example.video";
    static final String SOCIAL = "com.example.social";

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        // Registering seven days back places every day these tests use after the registration day.
        SleepAndSavingState.registeredDaysAgo(context, 7);
    }

    static String day(int daysAgo) {
        // Formats noon of the given day, taken from SleepAndSavingState.at, into the dashed form
        // the activity expects.
        return DateHelper.dayMonthYearDashed.format(new Date(SleepAndSavingState.at(daysAgo, 12, 0)));
    }

    /** Yesterday the video app stayed 30 minutes under its average and the social app 10 over. */
    static TimeSavedActivity openYesterday(Application context) {
        // As the assertions show, the two numbers are the average and then the day's use. Video
        // has 90 and 60, so 30 saved; social has 20 and 30, so 10 over.
        SleepAndSavingState.saved(context, 1, VIDEO, 90, 60);
        SleepAndSavingState.saved(context, 1, SOCIAL, 20, 30);
        Intent intent = new Intent(context, TimeSavedActivity.class).putExtra(TimeSavedActivity.dateKey, day(1));
        TimeSavedActivity activity = Robolectric.buildActivity(TimeSavedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(TimeSavedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDatesSavingsAndSharesThem() {
        TimeSavedActivity activity = openYesterday(context);

        assertEquals(DateHelper.weekdayDayMonth.format(new Date(SleepAndSavingState.at(1, 12, 0))), text(activity, R.id.dateTv));
        // The total is 30 saved minus 10 over, giving "20m".
        assertEquals("20m", text(activity, R.id.savedTotalTv));
        ViewGroup rows = activity.findViewById(R.id.savedCellParentLl);
        assertEquals(2, rows.getChildCount());
        assertEquals("30m", ((TextView) rows.getChildAt(0).findViewById(R.id.timeSavedTv)).getText().toString());
        // Rows follow the order the apps were stored in. The social row shows "10m" even though
        // its saved value is -10.
        assertEquals("10m", ((TextView) rows.getChildAt(1).findViewById(R.id.timeSavedTv)).getText().toString());
        // The app that saved most is shown against its average.
        assertEquals("1h", text(activity, R.id.appTotalTimeTv));
        // The detail starts on the video app, which saved most: 60 minutes used against a
        // 90-minute average.
        assertEquals("1h 30min", text(activity, R.id.averageTv));

        activity.findViewById(R.id.shareIcon).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCustomViewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("TIME_SAVED", share.getStringExtra("shareMode"));
        // A delta of 0 requires the float to be exactly 20.
        assertEquals(20f, share.getFloatExtra("totalTimeSaved", 0), 0);
        // Only yesterday has savings in this test, so the streak is 1.
        assertEquals(1, share.getIntExtra("streak", 0));
        assertEquals(day(1), share.getStringExtra("date"));
        List<TimeSavedPerApp> apps = new Gson().fromJson(share.getStringExtra("timeSavedPerAppListJson"),
                new TypeToken<List<TimeSavedPerApp>>() {}.getType());
        assertEquals(VIDEO, apps.get(0).getAppPackage());
        // In the shared JSON the social app's saved minutes keep their sign.
        assertEquals(-10, apps.get(1).getSavedMinutes());
    }

    @Test
    public void aTappedAppRowShowsThatApp() {
        TimeSavedActivity activity = openYesterday(context);

        ((ViewGroup) activity.findViewById(R.id.savedCellParentLl)).getChildAt(1).performClick();

        // Tapping the second row switches the detail to the social app: 30 minutes used against a
        // 20-minute average.
        assertEquals("30min", text(activity, R.id.appTotalTimeTv));
        assertEquals("20min", text(activity, R.id.averageTv));
    }

    @Test
    public void theShownAppsButtonOpensItsPage() {
        TimeSavedActivity activity = openYesterday(context);

        ((ViewGroup) activity.findViewById(R.id.savedCellParentLl)).getChildAt(1).performClick();
        activity.findViewById(R.id.goToAppBtn).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), opened.getComponent().getClassName());
        // The page opens for the app currently selected, not the one that saved most.
        assertEquals(SOCIAL, opened.getStringExtra("package"));
    }

    @Test
    public void theEditIconOpensTheGoodAndBadAppsPicker() {
        TimeSavedActivity activity = openYesterday(context);

        activity.findViewById(R.id.editAppsIv).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickGoodBadAppsWrapperActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("reset_good_bad", false));
    }

    @Test
    public void theDayBeforeHasNothingToShare() {
        TimeSavedActivity activity = openYesterday(context);

        // Two days ago has no stored data, so the screen shows its empty state.
        activity.findViewById(R.id.prevDay).performClick();

        assertEquals(DateHelper.weekdayDayMonth.format(new Date(SleepAndSavingState.at(2, 12, 0))), text(activity, R.id.dateTv));
        assertEquals("No activity", text(activity, R.id.savedTotalTv));
        // The share icon is hidden when there is nothing to share. The next-day control stays
        // shown because yesterday comes after.
        assertFalse(activity.findViewById(R.id.shareIcon).isShown());
        assertTrue(activity.findViewById(R.id.nextDay).isShown());
    }

    @Test
    public void daysInARowWithSavingsMakeTheStreak() {
        // Two days ago video used 80 of 90, so 10 saved; three days ago it used 95, 5 over. The
        // streak therefore counts yesterday and two days ago, and stops at three days ago.
        SleepAndSavingState.saved(context, 2, VIDEO, 90, 80);
        SleepAndSavingState.saved(context, 3, VIDEO, 90, 95);
        TimeSavedActivity activity = openYesterday(context);

        activity.findViewById(R.id.shareIcon).performClick();

        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("streak", 0));
    }
}
