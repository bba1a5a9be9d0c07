package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
 * (play-services-ads, not served here).
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
