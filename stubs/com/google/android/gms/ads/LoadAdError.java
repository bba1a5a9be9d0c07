package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, not served here): the
 * error an ad load ends with. Every load in this stand-in ends with code 3
 * (AdRequest.ERROR_CODE_NO_FILL), "No fill.".
 */
public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}
