/*
 * Onboarding screen that waits for two results, billing and installed-app data, before moving on.
 * Billing setup starts in onCreate and is retried every 5 seconds by a Timer while billingLoaded
 * is false, and again on pull-to-refresh. The billing callbacks set billingLoaded, purchaseFound
 * and billingIssue. Once usage access is granted, at creation or after returning from settings,
 * showPermissionFlow clears the stored app data, loads usage asynchronously and then runs
 * loadOtherStuff, which sets otherStuffLoaded. Each of these paths, and onResume, calls
 * continueToNextScreen2, which opens the next screen only when both flags are set, and only once.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsEvents;
import app.helpers.Logger;
import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.PermissionUtils;
import app.ui2.ViewVisibility;
import database.InstalledAppsHelper;
import database.MembershipManager;

public class PermissionOnboardingActivity extends AppTimerActivity
{


    String logTag = "PermissionOnboardingActivity, "  ;
    VideoView videoView;
    LinearLayout permissionGivenLayout;
    LinearLayout givePermissionLayout;
    /**
     * Written by refreshPermissionState from the usage-stats permission check.
     */
    boolean permissionGranted=false;
    boolean billingLoaded=false;
    boolean purchaseFound=false;
    boolean billingIssue=false;
    boolean otherStuffLoaded = false;
    MembershipManager billingManager2;
    public static String EXTRA_BILLING_ISSUE = "billingIssue";
    public static String EXTRA_PURCHASE_FOUND = "purchaseFound";
    Timer retryTimer ;
    /**
     * Set in showPermissionFlow from AppPreferences.isAppInfoMovedToDb; isPermissionMissing
     * returns its negation.
     */
    boolean hasPermission;
    /**
     * Guard that lets continueToNextScreen2 start a next screen at most once.
     */
    boolean continued = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_onboarding_permission_activity);
        continued = false;

        // init billing retries every 5 seconds .
        retryTimer = new Timer();
        // The task runs on the Timer's own background thread, first after 5 seconds and then every
        // 5 seconds. Each run creates a new MembershipManager until billingLoaded becomes true or
        // the timer is cancelled.
        retryTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!billingLoaded)
                {
                    initBilling2();
                }
            }
        }, TimeUnit.SECONDS.toMillis(5), TimeUnit.SECONDS.toMillis(5));
        // Immediate first attempt, so billing does not wait for the first timer tick.
        initBilling2();


        final SwipeRefreshLayout refreshLayout = findViewById(R.id.pullToRefresh);
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner stops at once; a pull only triggers another billing attempt.
                        refreshLayout.setRefreshing(false);
                        initBilling2();
                    }
                }
        );

        Button givePermTopButton = findViewById(R.id.givePermissionBtnTop);
        givePermTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openUsageAccessSettings(PermissionOnboardingActivity.this);
            }
        });




        videoView = findViewById(R.id.videoView);

        permissionGivenLayout = findViewById(R.id.permissionGivenLl);
        givePermissionLayout = findViewById(R.id.givePermissionLl);


        checkPermissionAndStart();



    }

    /**
     * Empty override, so back presses do nothing here.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    private void refreshPermissionState()
    {
        permissionGranted = PermissionUtils.hasUsageStatsPermission(this);
    }

    private void continueToNextScreen2()
    {
        Logger.logDebug(logTag+"continueToNextScreen(),  billingLoaded: "+billingLoaded);
        Logger.logDebug(logTag+"continueToNextScreen(), otherStuffLoaded: "+otherStuffLoaded);
        Logger.logDebug(logTag+"continueToNextScreen(), billingIssue: "+billingIssue);


        // Returns until both flags are set, so the early call from onResume has no effect.
        // Whichever of the two loads finishes last triggers the move.
        if (!billingLoaded || !otherStuffLoaded) return;

        // Timer retries, resumes and several callbacks can arrive after both flags are set; this
        // stops a second screen from being started.
        if (continued) return;


        continued = true;
        cancelRetryTimer();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_BILLING_ISSUE , billingIssue);
        bundle.putBoolean(EXTRA_PURCHASE_FOUND , purchaseFound);
        boolean alreadyCompletedOnBoarding= AppPreferences.getBooleanValue(AppPreferences.onboardingCompleted2022, this);



        boolean firstRun = isFreshInstall();
        Logger.logDebug(logTag+"continueToNextScreen(), isFreshInstall: "+firstRun);
        Logger.logDebug(logTag+"continueToNextScreen(), purchaseFound: "+purchaseFound);
        Logger.logDebug(logTag+"continueToNextScreen(), completedNewOnBoarding: "+alreadyCompletedOnBoarding);

        // A fresh install opens the readings screen only when onboarding is marked done and a
        // purchase was found. Any other fresh install opens the free-trial onboarding with the
        // billing flags attached. A returning user always goes to the readings screen.
        if (firstRun)
        {
            // go straight to the readings only if onboarding was completed and a purchase was found,
            // otherwise show the free trial onboarding first.
            if (alreadyCompletedOnBoarding && purchaseFound)
            {
                Intent intent = new Intent(this, ReadingsListActivity.class);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(this, NewOnboardingFreeTrialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        else
        {
            Intent intent = new Intent(this, ReadingsListActivity.class);
            startActivity(intent);
        }
        // Back is disabled here and the guard above stops a second move, so the screen closes
        // once the next one is open.
        finish();
    }


    private void startVideo()
    {
        //set the anchor of the media controller to the VideoView
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        //specify the location of media file
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.guide_final;


        //setting the URI, then starting the videoView
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
        videoView.setOnCompletionListener(this::onVideoCompleted);


    }
    /**
     * Restarts playback when the video ends, so the guide loops.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        videoView.start();
    }

    private void loadOtherStuff()
    {
        // When hasPermission is false, the flag is set only after the background app load reports
        // back. Otherwise the load starts without a callback and the flag is set at once.
        if (isPermissionMissing())
        {
            InstalledAppsHelper.getInstance(this).getAllInstalledAppsBackground(new Runnable() {
                @Override
                public void run() {
                    otherStuffLoaded = true;
                    continueToNextScreen2();
                }
            });
        }
        else
        {
            InstalledAppsHelper.getInstance(this).getAllInstalledAppsBackground(null);

            otherStuffLoaded = true;
            continueToNextScreen2();

        }
    }

    /**
     * Swaps the request layout for the granted layout and clears the stored installed-app data
     * before usage is reloaded. Only the load-complete callback moves the flow on; per-day
     * progress is ignored.
     */
    private void showPermissionFlow() {
        givePermissionLayout.setVisibility(View.GONE);
        permissionGivenLayout.setVisibility(View.VISIBLE);

        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(this);
        installedAppsHelper.deleteAllData();


        hasPermission = AppPreferences.isAppInfoMovedToDb(this);

        AppUsageHelper.getInstance(this).loadUsageAsync(this, new AppUsageHelper.UsageLoadListener() {
            @Override
            public void onDayLoaded(String date) {

            }

            @Override
            public void onLoadComplete() {
                loadOtherStuff();

            }
        });



    }

    /**
     * Replaces billingManager2 on every call, including timer and refresh retries, before calling
     * the base initBilling.
     */
    private void initBilling2()
    {

        billingManager2 = new MembershipManager();
        Logger.logDebug(logTag+"readBillingManager");
        initBilling();
    }

    /**
     * Does nothing while access is missing; the top button opens the settings, and
     * onActivityResult checks again.
     */
    private void checkPermissionAndStart()
    {
        refreshPermissionState();
        if (permissionGranted)
        {
            showPermissionFlow();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the usage-access settings result is handled, and only when the permission is now
        // present.
        if (requestCode == PermissionUtils.usageAccessRequestCode)
        {
            if (PermissionUtils.hasUsageStatsPermission(this))
            {
                showPermissionFlow();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the video restarts and the continuation check runs again.
        startVideo();
        continueToNextScreen2();
    }

    public void cancelRetryTimer()
    {
        if (retryTimer !=null)
        {
            retryTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRetryTimer();
    }

    boolean isFreshInstall()
    {
        return !AppPreferences.isDayOneOnboardingDone(this);
    }
    boolean isPermissionMissing()
    {
        return !hasPermission;
    }

    @Override
    public void onPurchasesFound(List<Purchase> purchases)
    {
        super.onPurchasesFound(purchases);

        Logger.logDebug(logTag+"onPurchasesFound");
        billingLoaded = true;
        purchaseFound = true;
        // Expects a non-empty list; an empty one would throw. Only the first purchase is verified.
        Purchase purchase = purchases.get(0);
        verifyPurchase(purchase);
        AppPreferences.markBillingTimeoutNow(this);
        continueToNextScreen2();

    }




    /**
     * Treated as a billing issue: billingLoaded is set so the flow can continue, and a
     * network-unavailable event is logged.
     */
    @Override
    public void onPurchasesRestored()
    {
        billingLoaded = true;
        billingIssue = true;
        syncPurchases();
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NETWORK_UNAVAILABLE , this);
        AppPreferences.markBillingTimeoutNow(this);
        Logger.logDebug(logTag+"networkNotAvailable");
        continueToNextScreen2();
    }

    @Override
    public void onPurchasesCleared()
    {
        // Sets both flags like the restore path, but logs a billing-unavailable event.
        billingLoaded = true;
        billingIssue = true;
        syncPurchases();
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.BILLING_UNAVAILABLE , this);
        AppPreferences.markBillingTimeoutNow(this);
        Logger.logDebug(logTag+"billingNotAvailable");
        continueToNextScreen2();
    }

    @Override
    public void onNoPurchasesFound2()
    {
        super.onNoPurchasesFound2();
        // No purchase: billingLoaded is set, while purchaseFound and billingIssue keep their
        // earlier values.
        billingLoaded = true;
        syncPurchases();
        AppPreferences.markBillingTimeoutNow(this);
        continueToNextScreen2();
    }

    @Override
    public void onBillingSetupFinished()
    {
        super.onBillingSetupFinished();
        // Asks billingManager to query purchases once setup has finished.
        billingManager.queryPurchases();

    };

    @Override
    public void gone(View v) {
        ViewVisibility.hide(this,v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this,v);
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this,v);
    }



}
