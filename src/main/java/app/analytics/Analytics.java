package app.analytics;

import android.app.Activity;

import com.app.floatingapptimer.com.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.helpers.Logger;

/**
 * Two roles. The static hooks mark user actions next to the AnalyticsEvents calls; they carry no
 * name or value and nothing reads them back, so they record nothing. An instance loads one
 * interstitial ad for an activity and shows it on request.
 */
public class Analytics {

    private static String logTag = "Analytics, ";

    Activity activity;
    InterstitialAd interstitialAd;

    public Analytics(Activity activity) {
        this.activity = activity;
    }

    /**
     * A later load replaces the ad this instance holds; a failed load leaves none.
     */
    public void loadAd() {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.logDebug(logTag + "interstitial failed: " + loadAdError.getCode());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad once; without one nothing happens.
     */
    public void showAd() {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            interstitialAd = null;
            ad.show(activity);
        }
    }

    public static void trackUpgradeClick() {
    }

    public static void logUpgradeClicked() {
    }

    public static void onBlockingAction() {
    }

    public static void trackEvent() {
    }

    public static void onPermissionFlowStarted() {
    }

    public static void requestUnlock() {
    }

    public static void recordEvent() {
    }

    public static void logOverlayPermissionRequested() {
    }

    public static void onAppBackgrounded() {
    }
}
