package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served here): events
 * of a banner or AdLoader request. The defaults do nothing.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
