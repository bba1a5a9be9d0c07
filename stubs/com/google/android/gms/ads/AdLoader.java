package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for com.google.android.gms.ads.AdLoader (play-services-ads, not served here): loads
 * native ads for an ad unit. No ad network is reached: each load ends, on the main thread, in the
 * listener's onAdFailedToLoad with "no fill" (code 3).
 */
public class AdLoader {

    private final AdListener adListener;
    private boolean loading;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                            "No fill.", "com.google.android.gms.ads", null));
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {

        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener that would receive each loaded native ad.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
