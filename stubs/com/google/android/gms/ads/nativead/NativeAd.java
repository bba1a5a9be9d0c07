package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd (play-services-ads, not served here):
 * the assets of a loaded native ad. The stand-in's loads never deliver one (they answer "no
 * fill"), so nothing here builds a NativeAd.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract void destroy();

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    /**
     * Receives each native ad an AdLoader loads.
     */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
