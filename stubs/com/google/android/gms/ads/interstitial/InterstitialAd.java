package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (play-services-ads, not
 * served here). No ad network is reached: each load ends, on the main thread, in the callback's
 * onAdFailedToLoad with "no fill" (code 3), so no InterstitialAd is ever handed out.
 */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                        "No fill.", "com.google.android.gms.ads", null));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity);
}
