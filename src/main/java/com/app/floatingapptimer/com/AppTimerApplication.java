/*
 * Application entry point that sets up background jobs, watches the process going to the
 * background and, in debug builds, logs the messaging token. Mobile Ads and the app-open ad
 * manager are set up only when ads consent is already stored at process creation, so
 * appOpenAdManager otherwise stays null.
 */
package com.app.floatingapptimer.com;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import app.analytics.Analytics;
import app.blocking.DefaultFlags;
import app.helpers.Logger;
import app.jobs.JobFactory;
import app.ui.AdsConsentHelper;
import com.evernote.android.job.JobManager;
import com.google.firebase.iid.FirebaseInstanceId;

import com.google.firebase.iid.InstanceIdResult;
import android.app.Application;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Arrays;

public class AppTimerApplication extends Application
        implements LifecycleObserver {


    private void initAds() {
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);
        // The initialization result goes to an empty handler.
        MobileAds.initialize(AppTimerApplication.this,
                formError -> onConsentStatusUpdated(formError));
        // Created right after initialize is called, without waiting for it to complete.
        appOpenAdManager = new com.app.floatingapptimer.com.AppOpenAdManager(this);
    }

    private static void onConsentStatusUpdated(InitializationStatus formError) {
    }

    AppOpenAdManager appOpenAdManager;

    /**
     * Fires when the whole process moves to the background, through the observer registered in
     * onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Logger.logDebug("mInterstitialAd, onAppBackgrounded()");
        Analytics.onAppBackgrounded();
    }

    public void onCreate() {
        super.onCreate();

        JobManager.create(this).addJobCreator(new JobFactory());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        FirebaseInstanceId.getInstance()
                .getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        if (DefaultFlags.isDebug) {
                            Logger.logDebug("FCM registration token: " + instanceIdResult.getToken());
                        }
                    }
                });

        // Consent is checked once here, so consent given later does not set up ads until the next
        // process start.
        if (AdsConsentHelper.hasAdsConsent3(getApplicationContext())) {
            initAds();
        }


    }
}
