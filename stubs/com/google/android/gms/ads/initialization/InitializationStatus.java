package com.google.android.gms.ads.initialization;

/**
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads,
 * not served here): the outcome of MobileAds.initialize. The app only prints it.
 */
public interface InitializationStatus {
}
