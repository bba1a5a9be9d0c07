/*
 * Tests SleepScoreHistoryListActivity with nights stored through SleepScoreActivityTest.storeNight
 * on days of the previous Monday-start week, found with lastWeek. open() builds the activity and
 * then advances the main looper by one second of simulated time, so delayed work such as the
 * explainer dialog and the bar layout has run. The tests check the onboarding explainer, the
 * seven-bar chart and paging between weeks, a list row opening SleepScoreActivity with its date,
 * and the out-of-bed time picker. That last test moves the suggested sleep schedule, the morning
 * alarm and a DailySleepScoreJob request from the android-job library, then runs the job by hand.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Set;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.helpers.DateHelper;
import app.ui.AppPreferences;

/** The sleep score history: the week's bars with the week before, and the list of nights. */
@RunWith(RobolectricTestRunner.class)
public class SleepScoreHistoryListActivityTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        SleepAndSavingState.bindService(context);
    }

    /** A day of the week before this one (weeks start on Monday): 0 is its Monday. */
    private static String lastWeek(int dayFromMonday) {
        // Sets Monday as the first day of the week before setting DAY_OF_WEEK, so Monday resolves
        // within a Monday-to-Sunday week. For example, if today is a Wednesday, subtracting 7
        // gives last Wednesday, setting Monday moves back two days, and dayFromMonday 4 then gives
        // last week's Friday.
        Calendar day = Calendar.getInstance();
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.add(Calendar.DAY_OF_YEAR, -7);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        day.add(Calendar.DAY_OF_YEAR, dayFromMonday);
        return DateHelper.dayMonthYearDashed.format(day.getTime());
    }

    private SleepScoreHistoryListActivity open() {
        SleepScoreHistoryListActivity activity = Robolectric.buildActivity(SleepScoreHistoryListActivity.class).setup().get();
        // idleFor advances the paused looper's clock and runs delayed posts that fall within that
        // second. idle() alone runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static View bar(SleepScoreHistoryListActivity activity, int dayFromMonday) {
        // Index 0 is the chart's first child, Monday, as the tests use it. An index outside the
        // chart returns null.
        return ((ViewGroup) activity.findViewById(R.id.barchartParentLl)).getChildAt(dayFromMonday);
    }

    @Test
    public void showsThisWeekThenTheWeekBefore() {
        // Last Wednesday is stored with 0 minutes and last Friday with 50. No other day of that
        // week has a row.
        SleepScoreActivityTest.storeNight(context, lastWeek(2), 0);
        SleepScoreActivityTest.storeNight(context, lastWeek(4), 50);

        SleepScoreHistoryListActivity activity = open();

        // The explainer comes up on the first visit and counts as seen once closed.
        Fragment explainer = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Closing the explainer removes its fragment; the idle call lets that transaction commit
        // before the lookup.
        explainer.getView().findViewById(R.id.okBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(AppPreferences.getBooleanValue(AppPreferences.seenSleepScoreOnboarding, context));

        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.barchartParentLl)).getChildCount());
        // On the current week the next-week button is INVISIBLE, not GONE, so it keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nextWeekBtn).getVisibility());

        activity.findViewById(R.id.prevWeekBtn).performClick();
        // Switching weeks reloads the bars, so simulated time is advanced again before they are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        int fullHeight = context.getResources().getDimensionPixelSize(R.dimen.sleep_score_barchart_height);
        // Friday's 50 minutes fills the full chart height taken from the dimension resource.
        assertEquals(fullHeight, bar(activity, 4).findViewById(R.id.barchartHeightLl).getLayoutParams().height);
        // A night without risky use gets the success mark, a night without a score the no-data mark.
        assertEquals(0, bar(activity, 2).findViewById(R.id.barchartHeightLl).getLayoutParams().height);
        assertEquals(View.VISIBLE, bar(activity, 2).findViewById(R.id.successIv).getVisibility());
        // Monday has no row at all, so it gets the no-data mark.
        assertEquals(View.VISIBLE, bar(activity, 0).findViewById(R.id.noDataIv).getVisibility());
        // A later week now exists, so the next-week button reappears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWeekBtn).getVisibility());
    }

    @Test
    public void aNightInTheListOpensItsScore() {
        String friday = lastWeek(4);
        SleepScoreActivityTest.storeNight(context, friday, 50);
        SleepScoreHistoryListActivity activity = open();

        // Finds the row by the weekday-day-month text. The date helper turns the dashed date into
        // the same form the row shows.
        View row = rowOf(activity.findViewById(R.id.sleepHistoryRecyclerView), DateHelper.toWeekdayDayMonth(friday));
        assertNotNull(row);
        assertEquals("50min", ((TextView) row.findViewById(R.id.minutesTv)).getText().toString());
        row.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepScoreActivity.class.getName(), opened.getComponent().getClassName());
        // The date passes through unchanged in the dashed form that SleepScoreActivity reads.
        assertEquals(friday, opened.getStringExtra("bundle_date"));
    }

    @Test
    public void aNewOutOfBedTimeMovesTheMorningNotification() throws Exception {
        // Exact alarms must be allowed because choosing a time reschedules the morning alarm.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        SleepAndSavingState.badApp(context, "com.example.video");
        // Records use of the bad app, which the job later reports as the night's 12 minutes.
        SleepAndSavingState.use(context, "com.example.video", 1, 23, 0, 12);
        // Marked as seen, so the explainer dialog from the first visit does not cover the screen.
        AppPreferences.setBooleanValue(AppPreferences.seenSleepScoreOnboarding, context, true);
        SleepScoreHistoryListActivity activity = open();

        activity.findViewById(R.id.outOfBedTimeTv).performClick();
        // The picker is a plain Dialog, so it is found through ShadowDialog and not through the
        // fragment manager.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(8);
        picker.findViewById(R.id.doneBtnTv).performClick();
        // Applying the time schedules work, so simulated time is advanced before the results are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("08:00", ((TextView) activity.findViewById(R.id.outOfBedTimeTv)).getText().toString());
        assertEquals(8, AppBlockingProfile.getSuggestedSleepSchedule(context).getMorningEndHourB());
        Calendar ring = Calendar.getInstance();
        // The alarm's trigger time is read in the device's default time zone, where the hour must
        // be 8.
        ring.setTimeInMillis(SleepAndSavingState.sleepAlarm(context).getTriggerAtMs());
        assertEquals(8, ring.get(Calendar.HOUR_OF_DAY));

        // The daily job set for that time, run by the system, posts the night's minutes.
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag("DailySleepScoreJob, ");
        // The tag string, trailing ", " included, must match the one the job was scheduled with.
        // Exactly one request is expected.
        assertEquals(1, jobs.size());
        // JobProxy.Common looks up the stored request by its id and runs it on the test thread,
        // standing in for the system scheduler.
        JobProxy.Common runner = new JobProxy.Common(context, new JobCat("test"), jobs.iterator().next().getJobId());
        runner.executeJobRequest(runner.getPendingRequest(true, false), null);
        Notification posted = SleepAndSavingState.sleepScoreNotification(context);
        // The posted title gives 12 minutes with the label "Not ideal".
        assertEquals("12min - Not ideal", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Looks only at the RecyclerView's attached children, so a row that has not been laid out is
     * not found and the method returns null. contentEquals compares text content, so styling spans
     * do not matter.
     */
    private static View rowOf(RecyclerView list, String date) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView dateTv = list.getChildAt(i).findViewById(R.id.dateTv);
            if (dateTv != null && date.contentEquals(dateTv.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
