/*
 * Checks when screens create their native and interstitial ad managers, using HourlyUsageActivity
 * and the main ReadingsListActivity. setUp initialises the database and moves the current user
 * past a trial that started ten days ago. Each test then stores consent or a purchase before
 * building a screen, because the managers are asserted right after setup. openHourlyUsage builds
 * the activity and drains the main looper, so work the screen posted during setup has run before
 * any assertion.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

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

/** The ad calls every screen inherits: asked for only with the user's consent, and the stand-in shows none. */
@RunWith(RobolectricTestRunner.class)
public class AppTimerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        // Past the local trial, so ads are due.
        SleepAndSavingState.localTrialStarted(app, 10);
        // Runs after the trial start is written, so the membership it derives sees that
        // ten-day-old date.
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    private HourlyUsageActivity openHourlyUsage() {
        HourlyUsageActivity activity = Robolectric.buildActivity(HourlyUsageActivity.class).setup().get();
        // Drains tasks posted during setup, such as ad loads, before the caller inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutConsentNoAdIsAskedFor() {
        HourlyUsageActivity activity = openHourlyUsage();

        assertNull(activity.nativeAdManager);
        assertNull(activity.interstitialAdManager);
        assertEquals(View.GONE, activity.nativeAdContainer.getVisibility());
    }

    @Test
    public void withConsentAdsAreAskedForAndTheStandInShowsNone() {
        // Stored before the screen is built, so its setup already sees consent.
        AppPreferences.setStringValue(AppPreferences.hasAdsConsent, app, AdsConsentHelper.ConsentStatus.HAS.name());

        HourlyUsageActivity activity = openHourlyUsage();

        assertNotNull(activity.nativeAdManager);
        assertNotNull(activity.interstitialAdManager);
        assertEquals(View.GONE, activity.nativeAdContainer.getVisibility());
        assertEquals(0, activity.nativeAdContainer.getChildCount());
        // The interstitial is asked to show, and the looper is drained. No started activity
        // afterwards means no ad screen was opened.
        activity.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMemberWithConsentIsShownNoAds() throws Exception {
        AppPreferences.setStringValue(AppPreferences.hasAdsConsent, app, AdsConsentHelper.ConsentStatus.HAS.name());
        // A purchase whose JSON names the PRO24_MONTH product, with an empty signature, makes the
        // user a member. That outweighs the stored consent.
        new MembershipManager().updateMembershipFromPurchase(User.getCurrentUser(app), app,
                new com.android.billingclient.api.Purchase("{\"productId\":\"" + User.PRO24_MONTH + "\"}", ""));

        HourlyUsageActivity activity = openHourlyUsage();

        assertNull(activity.nativeAdManager);
        assertNull(activity.interstitialAdManager);
    }

    @Test
    public void theMainScreenAsksForConsentWhichTheConsentStandInDoesNotRequire() {
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);

        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // NONE is also the default here, so an absent preference and an explicit NONE both pass.
        assertEquals(AdsConsentHelper.ConsentStatus.NONE.name(),
                AppPreferences.getStringOrDefault(AppPreferences.hasAdsConsent, app, AdsConsentHelper.ConsentStatus.NONE.name()));
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.bannerContainerFrame)).getChildCount());
        // The application-wide app-open ad manager is checked as well, through a cast to
        // AppTimerApplication.
        assertNull(((AppTimerApplication) app).appOpenAdManager);
    }
}
