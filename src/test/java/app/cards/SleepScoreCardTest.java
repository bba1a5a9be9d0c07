/*
 * Robolectric tests of SleepScoreCard on a bare AppCompatActivity page. setUp fixes the local
 * clock at noon today through HostClock, which tearDown resets, gives the process fresh sleep
 * state and allows exact alarms. Each test records usage sessions with SleepAndSavingState.use and
 * marks which apps are risky. showTodaysCard then loads today's usage through AppUsageHelper,
 * attaches the card to a LinearLayout and fills it. The assertions read the card's text views, the
 * scheduled sleep alarm and, in one test, the activity the card opens.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.SleepScoreHistoryListActivity;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.helpers.DateHelper;
import app.helpers.HostClock;
import app.ui.AppUsageHelper;

/**
 * The sleep score card of today's day page: the minutes of risky-app use inside last night's
 * sleep window (the default schedule, 22:00 to 07:00), read from the usage events.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepScoreCardTest {

    private static final String VIDEO = "com.example.video";
    private static final String NOTES = "com.example.notes";

    private Application context;
    private AppCompatActivity page;
    private LinearLayout cards;

    @Before
    public void setUp() throws Exception {
        // The clock is set before anything reads today's date, so "last night" is the same
        // whatever hour the test runs at.
        HostClock.noonToday();
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        // Exact alarms are allowed so that the card's morning alarm can be scheduled and checked.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        cards = new LinearLayout(page);
        // The layout becomes the page's content, so the card's views are found through
        // cards.findViewById.
        page.setContentView(cards);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    /** As the day page does: it loads the date's usage, adds the card, and fills it once loaded. */
    private void showTodaysCard() {
        String today = DateHelper.todayDate();
        // The day's usage load starts before the card is filled. Idling the main looper afterwards
        // runs the posted work that completes it.
        AppUsageHelper.getInstance(page).getUsageForDay(page, "", true, today, false);
        SleepScoreCard card = new SleepScoreCard(page, today);
        card.attachSleepCard(cards);
        card.updateCard();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) cards.findViewById(id)).getText().toString();
    }

    @Test
    public void countsRiskyMinutesInsideLastNightsWindow() {
        SleepAndSavingState.badApp(context, VIDEO);
        HostState.installApp(context, NOTES);
        SleepAndSavingState.use(context, VIDEO, 1, 20, 0, 30);   // before bed time: not counted
        SleepAndSavingState.use(context, VIDEO, 1, 21, 40, 40);  // 20 of its minutes after 22:00
        SleepAndSavingState.use(context, VIDEO, 1, 23, 0, 40);
        SleepAndSavingState.use(context, NOTES, 1, 23, 50, 5);   // not a risky app

        showTodaysCard();

        // Only VIDEO's minutes after 22:00 count: 20 from the 21:40 session that ends at 22:20,
        // plus 40 from 23:00, which makes 60 and shows as "1h". The 20:00 session ends at 20:30,
        // and NOTES is not marked risky.
        assertEquals("1h", text(R.id.riskyAppsDurationTv));
        // Sixty risky minutes rate as "Poor".
        assertEquals("Poor", text(R.id.sleepScoreRatingTv));
        assertEquals("22:00", text(R.id.toBedTimeTv));
        assertEquals("07:00", text(R.id.outOfBedTimeTv));
        // The morning notification is set for the out-of-bed time.
        ShadowAlarmManager.ScheduledAlarm alarm = SleepAndSavingState.sleepAlarm(context);
        assertNotNull(alarm);
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm rings at hour 7, the out-of-bed time, and repeats once a day.
        assertEquals(7, ring.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(DailySleepNotiReceiver.isAlarmSet(context));

        // The card is the only child of cards. Clicking it opens the sleep score history.
        cards.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SleepScoreHistoryListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withoutRiskyAppsThereIsNoScore() {
        // VIDEO is not marked risky here, so its 40 minutes inside the window do not count.
        SleepAndSavingState.use(context, VIDEO, 1, 23, 0, 40);

        showTodaysCard();

        // The card is still attached with a zero duration, but it gives no rating.
        assertEquals(1, cards.getChildCount());
        assertEquals("No score", text(R.id.sleepScoreRatingTv));
        assertEquals("0m", text(R.id.riskyAppsDurationTv));
    }

    @Test
    public void aFewMinutesArePrettyGood() {
        SleepAndSavingState.badApp(context, VIDEO);
        // Four risky minutes show as "4min" and rate as "Pretty good".
        SleepAndSavingState.use(context, VIDEO, 1, 23, 0, 4);

        showTodaysCard();

        assertEquals("4min", text(R.id.riskyAppsDurationTv));
        assertEquals("Pretty good", text(R.id.sleepScoreRatingTv));
    }
}
