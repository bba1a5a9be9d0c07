package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, not served here): the
 * request passed to every ad load. ERROR_CODE_NO_FILL is the code of the stand-in's answer.
 */
public class AdRequest {

    /** The ad request was successful, but no ad was returned due to lack of ad inventory. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
