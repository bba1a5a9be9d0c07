/*
 * Covers notifications for long non-stop sessions and for an app's daily use; every test reads
 * them back as notification id 544. Two tests go through the productivity tab's 30-minute box. One
 * sees a notification after a half-hour visit; the other, without the feature, sees an unlock
 * screen started instead. The other two tests call AppUsageNotifier directly after saving
 * FeatureSettings. setUp initialises the database, grants usage access and installs the video app
 * first, and tearDown resets the clock.
 */
package app.ui;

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
import android.widget.CheckBox;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WatchAdsRewardActivity;
import com.app.floatingapptimer.com.model.FeatureSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.HostClock;
import database.AppTimerDbHelper;

/** Session-length and per-app usage notifications at the minute marks the user picks. */
@RunWith(RobolectricTestRunner.class)
public class AppUsageNotifierTest {

    private static final String VIDEO = "com.example.video";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        HostState.usageAccess(app, true);
        HostState.installApp(app, VIDEO);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    private Notification posted() {
        // Null when nothing with id 544 is posted, including after cancelAll.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(544);
    }

    private static String text(Notification notification) {
        // The body line from the EXTRA_TEXT extra.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void aSessionReachingTheChosenMinuteMarkIsNotified() throws Exception {
        HostClock.noonToday();
        // The start's billing read puts the user on the local trial, which includes session
        // notifications.
        ReadingsListActivity main = MainScreen.open(app);
        main.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click both checks the box and saves the 30-minute setting, which the assertion reads
        // back.
        main.findViewById(R.id.thirtyMinCheckbox).performClick();
        assertTrue(FeatureSettings.getFeatureSettings(app).isSessionNotification30Min());

        // Half an hour in the video app, stepping out for ten seconds just now.
        long now = System.currentTimeMillis();
        // A 30-minute visit that ended 20 s ago, then a resume 10 s ago. The session counts as
        // still going and has reached its 30-minute mark.
        HostState.use(app, VIDEO, now - TimeUnit.MINUTES.toMillis(30) - 20_000, now - 20_000);
        HostState.resume(app, VIDEO, now - 10_000);
        // Runs two seconds of main-looper work so the check that posts the notification gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Notification notification = posted();
        assertEquals(app.getString(R.string.long_sessions_detected),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The mark as "30min", a chart emoji, then the string resource.
        assertEquals("30min 📈 " + app.getString(R.string.non_stop_session_notification_text), text(notification));
    }

    @Test
    public void withoutTheFeatureAMarkAsksForAnUnlockInstead() {
        HostState.serviceBinding(app);
        // Billing not read yet: neither a membership nor the local trial.
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
        ReadingsListActivity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox thirty = main.findViewById(R.id.thirtyMinCheckbox);
        // Without the feature, the click is undone. The box stays unchecked, the setting stays
        // false, and the reward screen is started with "session_notification" under
        // ADS_BUNDLE_KEY.
        thirty.performClick();

        assertFalse(thirty.isChecked());
        assertFalse(FeatureSettings.getFeatureSettings(app).isSessionNotification30Min());
        Intent unlock = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchAdsRewardActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("session_notification", unlock.getStringExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY));
    }

    @Test
    public void onlyChosenMarksNotifyAndTheHourMarkIsTheSixtiethMinute() {
        FeatureSettings settings = FeatureSettings.getFeatureSettings(app);
        settings.setSessionNotification20Min(false);
        settings.setSessionNotification1hour(true);
        // Saved before the notifier is created and used, so it sees the 20-minute mark off and the
        // hour mark on.
        FeatureSettings.saveFeatureSettings(settings, AppTimerDbHelper.getInstance(app).getWritableDatabase());
        AppUsageNotifier notifier = new AppUsageNotifier(app);

        // The 20-minute mark is off, so nothing is posted.
        notifier.notifySession(20, null);
        assertNull(posted());

        // The 60th minute shows as "1h", not "60min".
        notifier.notifySession(60, null);
        assertEquals("1h 📈 " + app.getString(R.string.non_stop_session_notification_text), text(posted()));
    }

    @Test
    public void anAppsDailyUseIsWarnedOnceWhileItStaysOnTop() {
        // The 40-minute mark is on by default.
        InstalledAppData video = new InstalledAppData();
        video.setAppPackage(VIDEO);
        video.setAppLabel("Video");
        AppUsageNotifier notifier = new AppUsageNotifier(app);

        // 40 minutes on the video app posts a warning with the minutes between two warning emojis.
        notifier.notifyAppUsage(40, video, null);
        assertEquals("⚠️ 40m " + app.getString(R.string.on_this_app_today) + " ⚠️", text(posted()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // After cancelling, the same call on the same notifier posts nothing, so the warning for
        // this app and mark is not repeated.
        notifier.notifyAppUsage(40, video, null);
        assertNull(posted());
    }
}
