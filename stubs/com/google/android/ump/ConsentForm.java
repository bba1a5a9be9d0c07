package com.google.android.ump;

/**
 * Stand-in for com.google.android.ump.ConsentForm (user-messaging-platform, not served here). The
 * stand-in has no form to load, so no ConsentForm is ever handed out; the dismissed listener is
 * what the app passes to the show calls.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
