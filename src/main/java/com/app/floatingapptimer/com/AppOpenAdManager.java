/*
 * Loads and shows one app-open ad, keeping at most one loaded ad at a time. The constructor picks
 * the ad unit from resources and registers the same object both for activity callbacks and as a
 * process-lifecycle observer. Each process start re-reads the ad settings and requests an ad.
 * Creating a ReadingsListActivity stores that activity and tries to show the held ad on it. The
 * loaded ad, the loading flag and the stored activity are shared by these paths, and the ad is
 * held until it is dismissed or fails to show.
 */
package com.app.floatingapptimer.com;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.ads.AdConsentChecker;
import app.blocking.DefaultFlags;
import app.helpers.Logger;
import app.ui.AppPreferences;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

public class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    AppTimerApplication application;
    AdConsentChecker adsSettings;

    /**
     * Static, and overwritten by every constructor call, so the last manager created decides the
     * unit used by all loads.
     */
    private static String adUnitId = "ca-app-pub-3940256099942544/3419835294";
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    /**
     * Static, so it is shared by every instance. It is set just before show() and cleared when
     * the ad is dismissed or fails to show.
     */
    private static boolean isShowingAd = false;

    /**
     * Set only in onActivityCreated for a ReadingsListActivity, and cleared when any activity is
     * destroyed, not only the stored one.
     */
    private Activity currentActivity;


    /** Constructor. */
    public AppOpenAdManager(AppTimerApplication application) {
        Logger.logDebug("AppOpenManager, AppOpenAdManager()");
        this.application = application;
        String keyValue = application.getString(R.string.app_open_ad);

        // When DefaultFlags.isDebug is set, the debug resource replaces the release one before it
        // is stored.
        if (DefaultFlags.isDebug.booleanValue()) {
            keyValue = application.getString(R.string.app_open_ad_test);
        }

        adUnitId = keyValue;
        // Both registrations use this object, so onStart and onActivityCreated fire on the same
        // shared state.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // A fresh checker on each process start, so consent and ad settings changed since the last
        // start are picked up before loadAd runs.
        adsSettings = new AdConsentChecker(application.getApplicationContext());
        DefaultLifecycleObserver.super.onStart(owner);
        loadAd();
        Logger.logDebug("AppOpenManager, onStart");
    }

    /** Request an ad. */
    public void loadAd() {

        // Dereferences adsSettings, so onStart or onActivityCreated must have set it before any
        // call here.
        if (adsSettings.isFullScreenAdsEnabled()) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable() || AppPreferences.isDayOneOnboardingDone(application.getApplicationContext()) == false) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    application, adUnitId, request,
                    1,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            Logger.logDebug("AppOpenManager, onAppOpenAdLoaded()");
                            // The ad is kept until it is shown and dismissed, or fails to show,
                            // so later loadAd() calls are skipped.
                            appOpenAd = ad;
                            // Cleared only after the ad is stored, so isAdAvailable is already
                            // true when the next loadAd checks.
                            isLoadingAd = false;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            Logger.logDebug("AppOpenManager, onAppOpenAdFailedToLoad(), loadAdError: " + loadAdError.toString());
                            // Clearing the flag leaves appOpenAd null, so the next start or
                            // activity creation may request again.
                            isLoadingAd = false;
                        }
                    });
        }
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {

        // A failed show still calls loadAd, so the next attempt may have an ad. While an ad is
        // held or showing, that call returns without a request.
        if (isShowingAd || !isAdAvailable()) {
            Logger.logDebug("AppOpenManager, Can not show ad.");
            loadAd();
            return;
        }

        Logger.logDebug("AppOpenManager, Will show ad.");

        // Set the full-screen callback.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdAvailable() returns false.
                Logger.logDebug("AppOpenManager, onAdDismissedFullScreenContent()");
                // After this, the next loadAd call may fetch a replacement.
                appOpenAd = null;
                isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show is handled like a dismissal, so the flag cannot stay set and block
                // later shows.
                appOpenAd = null;
                isShowingAd = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Set before show() so that any showAdIfAvailable call while the ad is up returns early.
        isShowingAd = true;
        // Uses the activity stored by onActivityCreated.
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Logger.logDebug("AppOpenManager, onActivityCreated(), activity: " + activity.toString());
        // Refreshed here as well, because activities may be created before onStart has set it.
        adsSettings = new AdConsentChecker(application.getApplicationContext());
        // Only creating a ReadingsListActivity triggers a show, and only when full-screen ads are
        // enabled.
        if (activity instanceof ReadingsListActivity && adsSettings.isFullScreenAdsEnabled()) {
            currentActivity = activity;
            showAdIfAvailable();
        }
        // Runs for every created activity, so a request starts even when no show is attempted.
        loadAd();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Drops the reference so the stored activity is not kept after destruction.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
}
