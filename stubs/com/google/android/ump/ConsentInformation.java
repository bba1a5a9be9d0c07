package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for com.google.android.ump.ConsentInformation (user-messaging-platform, not served
 * here): the consent state the app asks about before it requests ads. See
 * UserMessagingPlatform for how the stand-in answers.
 */
public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    int getConsentStatus();

    boolean isConsentFormAvailable();

    /**
     * True when consent was obtained or is not required.
     */
    boolean canRequestAds();

    /**
     * Forgets the stored consent state.
     */
    void reset();

    /**
     * Consent status values.
     */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
