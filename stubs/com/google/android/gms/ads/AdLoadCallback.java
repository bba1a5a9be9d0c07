package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdLoadCallback (play-services-ads, not served here): how
 * a full-screen ad load ends, with the ad or with the error.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
