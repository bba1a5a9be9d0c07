package com.google.android.gms.ads.initialization;

/**
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener
 * (play-services-ads, not served here).
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
