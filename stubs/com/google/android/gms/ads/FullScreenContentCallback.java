package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback (play-services-ads, not served
 * here): callbacks of a full-screen ad while it is shown. The defaults do nothing.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
