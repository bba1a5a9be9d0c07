/*
 * Robolectric tests of the limited-time offer. They cover its card on the Productivity tab, its
 * state in AppPreferences as read by PromotionTimeoutHelper, and its reminders scheduled as
 * evernote jobs. setUp restarts the JobManager with this test's application and marks usage
 * access, service binding, FAB onboarding and the billing timeout before any activity opens.
 * promotionDue then puts the offer in its available state with a due time one second in the past.
 * Reminder jobs are counted by tag and run on demand through JobRunner, and the reminder is read
 * back from the notification posted under id 544.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.evernote.android.job.JobManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jobs.JobRunner;
import app.ui.AppPreferences;
import app.ui.NotificationHelper;
import app.ui.PromotionTimeoutHelper;
import database.AppTimerDbHelper;

/** The limited-time offer: its card on the Productivity tab, its state and its reminders. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAvailableCardTest {

    /**
     * These tags are the ones the promotion jobs are scheduled under. JobFactoryTest checks that
     * each one maps to its job.
     */
    private static final String EXACT = "PromotionExactNotificationJob";
    private static final String DAY = "PromotionDailyNotificationJobDay";
    private static final String EVENING = "PromotionDailyNotificationJobEvening";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        // The job manager is restarted with this test's application, so requests are looked up in
        // this test's manager only.
        JobRunner.restart(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
    }

    /** Leaving the offer earlier made the promotion available; its waiting time has passed. */
    private void promotionDue() {
        AppPreferences.setPromotionState(app, PromotionTimeoutHelper.PROMOTION_AVAILABLE);
        // The available timestamp lies one second in the past, so the offer is already due when
        // the app opens.
        AppPreferences.setPromotionAvailableTimestamp(app, System.currentTimeMillis() - 1000);
    }

    private ReadingsListActivity openApp(Intent intent) {
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class, intent).setup().get();
        // Idling two seconds of looper time runs the delayed work the activity posts while it
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The promotion card on the Productivity tab, or null when it is not there. */
    private static View productivityCard(ReadingsListActivity activity) {
        activity.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card is found through its countdown layout inside the view of the fragment tagged
        // "D". The card is the countdown's parent, and the result is null when no countdown is in
        // that view.
        View countDown = activity.getSupportFragmentManager().findFragmentByTag("D").getView().findViewById(R.id.countDownLl);
        return countDown == null ? null : (View) countDown.getParent();
    }

    private Notification posted() {
        // The reminder is the notification posted under id 544, or null when none is posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(544);
    }

    private int scheduled(String tag) {
        return JobManager.instance().getAllJobRequestsForTag(tag).size();
    }

    @Test
    public void theCardOpensTheOfferAndItsReminderLeadsBackToIt() {
        promotionDue();
        ReadingsListActivity main = openApp(null);
        View card = productivityCard(main);
        // An offer that is available but not yet activated shows a close button and no countdown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.closeIv).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.countDownLl).getVisibility());

        // Clicking the card opens PurchaseActivity from the main activity, activates the offer and
        // schedules one exact reminder.
        card.performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new PromotionTimeoutHelper(app).isActivated());
        assertEquals(1, scheduled(EXACT));

        // Half an hour later the reminder is posted and the daily reminders are set up.
        JobRunner.run(app, EXACT);
        Notification reminder = posted();
        assertEquals(app.getString(R.string.limited_time_offer),
                reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Once the exact job has run, its request is gone and one request each is scheduled for
        // the day and evening reminders.
        assertEquals(0, scheduled(EXACT));
        assertEquals(1, scheduled(DAY));
        assertEquals(1, scheduled(EVENING));

        // Tapping it opens the app with the offer (PromotionTimeoutHelperTest follows it there).
        Intent tapped = shadowOf(reminder.contentIntent).getSavedIntent();
        // The tap intent is marked with EXTRA_PROMOTION, which the app reads to open the offer.
        assertTrue(tapped.getBooleanExtra(NotificationHelper.EXTRA_PROMOTION, false));
        // The activated offer's card counts down.
        assertEquals(View.VISIBLE, productivityCard(openApp(null)).findViewById(R.id.countDownLl).getVisibility());
    }

    @Test
    public void closingTheCardPutsTheOfferOffForEightHours() {
        promotionDue();
        ReadingsListActivity main = openApp(null);
        // The card's close icon is clicked.
        productivityCard(main).findViewById(R.id.closeIv).performClick();

        PromotionTimeoutHelper state = new PromotionTimeoutHelper(app);
        // Closing keeps the offer available but pushes its timestamp about eight hours ahead. The
        // range up to one minute below eight hours covers the time between the click and this
        // read. For example, 300 ms later the delay is 8h minus 300 ms, which is accepted.
        assertTrue(state.isAvailable());
        assertFalse(state.shouldShowPromotion());
        long delay = AppPreferences.getPromotionAvailableTimestamp(app) - System.currentTimeMillis();
        assertTrue(delay > Duration.ofHours(8).minusMinutes(1).toMillis() && delay <= Duration.ofHours(8).toMillis());
        // In a newly opened app the closed offer shows no card.
        assertNull(productivityCard(openApp(null)));
    }

    @Test
    public void theDailyRemindersStopAfterThreeAndAnOfferExpiresAfterTwoDays() {
        promotionDue();
        // The offer is activated directly, without the card, before the exact reminder runs.
        new PromotionTimeoutHelper(app).activatePromotion();
        JobRunner.run(app, EXACT);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notifications are cancelled before each run, so posted() sees only what that run posted.
        // Runs of day, evening and day each post a reminder.
        for (String tag : new String[]{DAY, EVENING, DAY}) {
            notifications.cancelAll();
            JobRunner.run(app, tag);
            assertEquals(app.getString(R.string.limited_time_offer),
                    posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        notifications.cancelAll();
        // The fourth daily run, the second evening one, posts nothing, so the daily reminders stop
        // after three.
        JobRunner.run(app, EVENING);
        assertNull(posted());

        // Two days after it was activated the offer is over and the card offers it again.
        AppPreferences.setPromotionTimestamp(app, System.currentTimeMillis() - Duration.ofHours(48).toMillis());
        // A fresh helper reads the 48-hour-old activation timestamp and reports the offer as
        // available again.
        PromotionTimeoutHelper expired = new PromotionTimeoutHelper(app);
        assertTrue(expired.isAvailable());
    }
}
