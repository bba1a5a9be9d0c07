/*
 * Drives the permission screen that each launch passes through, from first run to later starts.
 * Before each test AppStart gives a fresh process, which AppStart.tearDown ends afterwards. The
 * video app is installed with one 25-minute session yesterday. The tests cover four paths:
 * granting usage access, which opens the onboarding pager; a later start with onboarding finished,
 * which reaches the main screen; the billing read on each start; and the main screen sending the
 * user back once the last billing read is an hour old.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.helpers.DateHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/**
 * The permission screen every start passes (jobs A1, K1): it waits for usage access and the
 * billing answer, then opens the onboarding pager on a first run or the main screen later.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionOnboardingActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppStart.freshProcess(app);
        HostState.installApp(app, "com.example.video");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        // Because only the hour is set, the session starts within the 10 o'clock hour at the
        // current minute, and its 25 minutes give the 25 * 60 total the first test reads back for
        // yesterday.
        HostState.use(app, "com.example.video", yesterday.getTimeInMillis(), yesterday.getTimeInMillis() + 25 * 60_000L);
    }

    @After
    public void tearDown() {
        AppStart.tearDown();
    }

    private static String yesterday() {
        // Yesterday is taken as exactly 24 hours before now, formatted in the dashed day pattern
        // that the usage lookup is given.
        return DateHelper.dayMonthYearDashed.format(new Date(System.currentTimeMillis() - 86_400_000L));
    }

    @Test
    public void grantingUsageAccessLoadsTheAppsAndOpensTheOnboarding() throws Exception {
        Activity screen = AppStart.launch(app);
        screen.findViewById(R.id.givePermissionBtnTop).performClick();
        // The permission button starts the usage access settings for a result; the test later
        // hands that same intent back, as a return from settings would.
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.intent.getAction());

        // Access is switched on before the result is delivered, so the screen finds it granted
        // when it handles the return.
        HostState.usageAccess(app, true);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Activity next = AppStart.follow(screen);

        assertTrue(next instanceof NewOnboardingFreeTrialActivity);
        assertTrue(screen.isFinishing());
        // Both extras default to true in these reads, so the asserts pass only if the screen put
        // false into the intent itself.
        assertFalse(next.getIntent().getBooleanExtra(PermissionOnboardingActivity.EXTRA_BILLING_ISSUE, true));
        assertFalse(next.getIntent().getBooleanExtra(PermissionOnboardingActivity.EXTRA_PURCHASE_FOUND, true));
        // Granting access also filled the database with yesterday's usage: 25 minutes for the
        // video app.
        assertEquals(25 * 60, InstalledAppData.getTotalTimeForAppOnDate(
                AppTimerDbHelper.getReadableDb(app), "com.example.video", yesterday()));
    }

    @Test
    public void aLaterStartOpensTheMainScreenWithFourTabsDrawerAndBadge() throws Exception {
        HostState.usageAccess(app, true);
        // With onboarding marked finished, the launch ends on the main screen instead of the
        // pager.
        AppPreferences.setFabOnboardingFinished(app);
        ReadingsListActivity main = (ReadingsListActivity) AppStart.launch(app);

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavView);
        assertTrue(tabs.isShown());
        assertEquals(4, tabs.getMenu().size());
        int[] ids = {R.id.navigation_productivity, R.id.navigation_stats, R.id.navigation_blocking, R.id.navigation_home};
        // Each tag pairs with the tab id at the same index; the loop ends on the home tab, whose
        // fragment is tagged A.
        String[] fragments = {"D", "C", "B", "A"};
        for (int i = 0; i < ids.length; i++) {
            tabs.findViewById(ids[i]).performClick();
            // Idling lets the fragment transaction from the tab click commit before visibility is
            // checked.
            AppStart.idle(0);
            assertTrue(fragments[i], main.getSupportFragmentManager().findFragmentByTag(fragments[i]).isVisible());
        }

        main.findViewById(R.id.toolbarIcon).performClick();
        // Frames are run so the drawer finishes opening before its state is read.
        AppStart.frames(main, 1000);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.all_apps, 0);
        Intent allApps = shadowOf(main).getNextStartedActivity();
        assertEquals(NewAppSelectionActivity.class.getName(), allApps.getComponent().getClassName());
        // The all-apps drawer item opens app selection with its mode extra set to categories.
        assertEquals("categories", allApps.getStringExtra("mode"));

        View badge = main.getBadgeIconParent();
        assertTrue(badge.isShown());
        badge.performClick();
        assertEquals(MessagesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** K1: every start reads billing; unpaid, the stored membership becomes the 7-day local trial. */
    @Test
    public void everyStartReadsBillingAndAnUnsignedPurchaseIsNotTaken() throws Exception {
        // A single subscription purchase whose JSON says purchased but whose signature is the
        // plain string not-signed; the membership asserted below is the local trial, not a paid
        // one.
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, Collections.singletonList(new Purchase(
                "{\"productId\":\"pro_2024_month\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"purchaseTime\":1}",
                "not-signed")));
        HostState.usageAccess(app, true);
        AppPreferences.setFabOnboardingFinished(app);
        AppStart.launch(app);

        User user = User.getCurrentUser(app);
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, user.getMembershipType());
        // A start date 0 days ago means the trial began on this launch.
        assertEquals(0, DateHelper.daysAgo(user.getLocalTrialStartDate()));
        // The billing read on this launch leaves the timeout unexpired.
        assertFalse(AppPreferences.isBillingTimeoutExpired(app));
    }

    /** K1: the main screen reads billing again once the last read is an hour old. */
    @Test
    public void theMainScreenGoesBackForBillingAfterAnHour() throws Exception {
        HostState.usageAccess(app, true);
        AppPreferences.setFabOnboardingFinished(app);
        Activity main = AppStart.launch(app);
        assertTrue(main instanceof ReadingsListActivity);

        // The user leaves the main screen and comes back an hour after the last billing read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // The last billing read is backdated by 3,600,000 ms, one hour, between pause and resume,
        // so the resume sees it as old enough.
        AppPreferences.setLongValue(AppPreferences.readBillingTimeout, app, System.currentTimeMillis() - 3_600_000L);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        Intent again = shadowOf(main).getNextStartedActivity();
        // The main screen finishes itself and starts the permission screen again, which reads
        // billing afresh.
        assertTrue(main.isFinishing());
        assertEquals(PermissionOnboardingActivity.class.getName(), again.getComponent().getClassName());
    }
}
