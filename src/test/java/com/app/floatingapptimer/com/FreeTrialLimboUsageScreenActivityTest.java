/*
 * Tests the daily-stats job for a user who stopped at the purchase screen. setUp starts a fresh
 * process at noon with usage access and overlay granted, and prepares a distracted-phone
 * onboarding user. The test walks onboarding with the free-trial option, records three sessions
 * this morning, and runs the job by name. It then opens the posted notification's intent and
 * follows screens until one stays. The rows on that screen are checked, and its start button is
 * tapped.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.floatingapptimer.com.billing.PurchaseActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jobs.JobRunner;
import app.ui.binding.FreeTrialLimboBinding;

/**
 * Job A8: a user who left onboarding at the trial's purchase screen gets the day's stats at
 * 18:00; the notification opens the onboarding again with the day's top sessions on top.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialLimboUsageScreenActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppStart.freshProcess(app);
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        OnboardingUser.distractedPhone(app);
    }

    @After
    public void tearDown() {
        // Resets the host clock and the billing test purchases, so the next test starts clean.
        AppStart.tearDown();
    }

    /** A session today (it is noon on the host's clock) from the given hour, for some minutes. */
    private void usedToday(String pkg, int hour, int minutes) {
        // Today at the given hour; with the clock at noon, 9:00+40, 10:00+15 and 11:00+5 all end
        // before noon.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        HostState.use(app, pkg, start.getTimeInMillis(), start.getTimeInMillis() + minutes * 60_000L);
    }

    @Test
    public void theEveningNotificationShowsTodaysTopSessions() throws Exception {
        // Chooses the free trial and finishes onboarding, which opens the purchase screen checked
        // next.
        OnboardingUser user = new OnboardingUser(AppStart.launch(app)).drawn(NewOnboardingFreeTrialActivity.FREE_TRIAL);
        user.finish();
        // The user leaves at the purchase screen Finish opened.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        usedToday(OnboardingUser.SOCIAL, 9, 40);
        usedToday(OnboardingUser.CHAT, 10, 15);
        usedToday(OnboardingUser.NOTES, 11, 5);

        // The job runs directly by name, without waiting for 18:00.
        JobRunner.run(app, "FreeTrialLimboDailyStatsNotificationJob");
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // Exactly one notification is posted, on the channel asserted here.
        assertEquals("4565", posted.get(0).getChannelId());

        // The PendingIntent's saved intent is started as a tap would. follow then runs screens
        // until one stays.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        Activity screen = AppStart.follow(AppStart.start(tapped));
        assertEquals(FreeTrialLimboUsageScreenActivity.class, screen.getClass());
        FreeTrialLimboBinding rows = ((FreeTrialLimboUsageScreenActivity) screen).binding;
        // Sessions appear longest first: 40m, 15m, 5m. The fourth slot is not shown because only
        // three sessions exist.
        assertEquals("40m", rows.sessionA.sessionTimeTv.getText().toString());
        assertEquals("15m", rows.sessionB.sessionTimeTv.getText().toString());
        assertEquals("5m", rows.sessionC.sessionTimeTv.getText().toString());
        assertFalse(rows.sessionD.getRoot().isShown());

        rows.startButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
