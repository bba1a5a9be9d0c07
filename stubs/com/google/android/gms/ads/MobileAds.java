package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for com.google.android.gms:play-services-ads (MobileAds), which no registry here
 * serves. No ad network is reached: initialisation completes at once with no mediation adapters,
 * and every ad load in this stand-in answers that no ad is available.
 */
public class MobileAds {

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Initialises the SDK; the listener is called on the main thread with the status.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public String toString() {
                        return "InitializationStatus{adapters=[]}";
                    }
                });
            }
        });
    }

    /**
     * Sets the configuration later ad requests are made with.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
