/*
 * Drives the daily and weekly report jobs from start to finish. Each test records app usage, opens
 * the main activity, runs a job by its tag through JobRunner, and reads the notification posted
 * with id 544 by building its content view. The database and the job runner are set up before any
 * activity starts. tearDown resets the clock because the weekly test moves it to other weekdays.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.evernote.android.job.JobManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.HostClock;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** The daily and weekly report notifications: their switches, their jobs and what they post. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Tags are matched as whole strings, so the trailing comma and space belong to each tag.
     */
    private static final String DAILY = "AppTimerDailyReportJob, ";
    private static final String WEEKLY = "AppTimerWeekReportJob, ";
    /**
     * Four packages go into a top-three report, so exactly one app is left out of it.
     */
    private static final String[] APPS = {"com.example.video", "com.example.social", "com.example.notes", "com.example.maps"};

    private Application app;

    @Before
    public void setUp() throws Exception {
        HostClock.noonToday();
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        JobRunner.restart(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        // A returning user: onboarding done and billing just read at the start.
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    /** This morning four apps were used for 40, 30, 20 and 10 minutes. */
    private void useFourAppsThisMorning() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < APPS.length; i++) {
            HostState.installApp(app, APPS[i]);
            // Starts are 45 minutes apart from three hours ago, and no use lasts over 40 minutes,
            // so visits never overlap: app 0 runs from 180 to 140 minutes before now, and app 3
            // from 45 to 35 minutes before now.
            long start = now - TimeUnit.HOURS.toMillis(3) + i * TimeUnit.MINUTES.toMillis(45);
            // Index i gives 40, 30, 20 and 10 minutes, which is why the report's slots read 40m,
            // 30m and 20m.
            HostState.use(app, APPS[i], start, start + TimeUnit.MINUTES.toMillis(40 - 10 * i));
        }
    }

    private ReadingsListActivity openApp() {
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Runs the main-looper work posted within the next two seconds, so delayed startup work
        // such as scheduling the jobs finishes before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification report() {
        // Null when nothing with id 544 is posted; the Saturday check relies on this.
        return shadowOf(notifications()).getNotification(544);
    }

    /** The notification's own layout as the shade shows it. */
    private String text(Notification notification, int id) {
        // RemoteViews.apply builds real views from the notification's layout; the FrameLayout only
        // serves as their parent.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void turningTheDailyReportOnSchedulesItsJobThatPostsTodaysTopThreeApps() {
        useFourAppsThisMorning();
        ReadingsListActivity activity = openApp();
        activity.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card is reached through the parent of its title, and switchA is searched only inside
        // that card.
        View card = (View) activity.findViewById(R.id.newTvReport).getParent();
        View daySwitch = card.findViewById(R.id.switchA);

        // The daily report is on by default, so the first click turns it off and removes its
        // request, and the second click schedules exactly one again.
        daySwitch.performClick();
        assertTrue(JobManager.instance().getAllJobRequestsForTag(DAILY).isEmpty());
        daySwitch.performClick();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(DAILY).size());

        // Runs the daily job now instead of waiting for its scheduled time.
        JobRunner.run(app, DAILY);

        Notification report = report();
        assertEquals(app.getString(R.string.apps_today), text(report, R.id.titleTv));
        assertEquals("40m", text(report, R.id.timeA));
        assertEquals("30m", text(report, R.id.timeB));
        assertEquals("20m", text(report, R.id.timeC));
        // A daily job schedules its next day when it has run.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(DAILY).size());
    }

    @Test
    public void theWeekReportIsSentOnSundayAndNotOnAnotherDay() {
        useFourAppsThisMorning();
        // Opening the app schedules both report jobs (on by default); the daily report records
        // the day's use.
        openApp();
        JobRunner.run(app, DAILY);
        // Clears the daily notification so that report() only sees what the weekly job posts.
        notifications().cancelAll();

        // On Saturday noon the weekly job must post nothing.
        HostClock.noonOn(Calendar.SATURDAY);
        JobRunner.run(app, WEEKLY);
        assertNull(report());

        HostClock.noonOn(Calendar.SUNDAY);
        JobRunner.run(app, WEEKLY);

        Notification report = report();
        // The title adds the week's total: 40 + 30 + 20 + 10 = 100 minutes, shown as "1h 40m "
        // with a trailing space. The three slots still hold only the top three.
        assertEquals(app.getString(R.string.apps_this_week_new) + " 1h 40m ", text(report, R.id.titleTv));
        assertEquals("40m", text(report, R.id.timeA));
        assertEquals("30m", text(report, R.id.timeB));
        assertEquals("20m", text(report, R.id.timeC));
    }
}
