/*
 * Checks that the application creates its app-open ad manager only when the stored ads consent
 * reads HAS at onCreate. It also checks that the main screen then opens with no ad available and
 * does not finish. Before each test the user is moved past a ten-day-old local trial, and
 * onboarding and the billing timeout are marked, so the main screen can open.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.ui.AdsConsentHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** The app-open ad: set up only when the process starts with the user's consent; the stand-in has none to show. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {

    private AppTimerApplication app;

    @Before
    public void setUp() {
        // The cast works because the application under test is the app's own AppTimerApplication
        // class.
        app = (AppTimerApplication) RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        SleepAndSavingState.localTrialStarted(app, 10);
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);
    }

    @Test
    public void aProcessStartedWithoutConsentHasNoAppOpenAds() {
        // The process was created before any consent was stored, so no manager exists yet.
        assertNull(app.appOpenAdManager);
    }

    @Test
    public void withConsentAtStartTheMainScreenAsksForAnAppOpenAdAndNoneIsShown() {
        // Consent is stored as the enum constant's name.
        AppPreferences.setStringValue(AppPreferences.hasAdsConsent, app, AdsConsentHelper.ConsentStatus.HAS.name());
        // The next process start reads the stored consent.
        app.onCreate();
        // Running onCreate again, after consent was stored, is what creates the manager.
        assertNotNull(app.appOpenAdManager);

        ReadingsListActivity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No ad has loaded in this environment, so none is available and the main screen stays
        // open rather than finishing.
        assertFalse(app.appOpenAdManager.isAdAvailable());
        assertFalse(main.isFinishing());
    }
}
