package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for com.google.android.ump:user-messaging-platform (UserMessagingPlatform), which no
 * registry here serves. No consent service is reached: a consent information update finds that
 * no consent is required (ConsentStatus.NOT_REQUIRED) and no form is available, and that status
 * is stored (in the app's private preferences) until reset(), so canRequestAds() answers true only
 * after an update. No form is ever shown: the callers' own callbacks are told so, on the main
 * thread.
 */
public class UserMessagingPlatform {

    private static final String PREFS_NAME = "com.google.android.ump.consent";
    private static final String KEY_CONSENT_STATUS = "consent_status";

    private static StoredConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StoredConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    /**
     * There is no form to load: the failure listener is told so.
     */
    public static void loadConsentForm(Context context,
            OnConsentFormLoadSuccessListener successListener,
            final OnConsentFormLoadFailureListener failureListener) {
        post(new Runnable() {
            @Override
            public void run() {
                failureListener.onConsentFormLoadFailure(new FormError(
                        FormError.ErrorCode.INVALID_OPERATION, "No available form can be built."));
            }
        });
    }

    /**
     * No privacy options form is required, so none is shown; the listener is told so.
     */
    public static void showPrivacyOptionsForm(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        post(new Runnable() {
            @Override
            public void run() {
                onConsentFormDismissedListener.onConsentFormDismissed(new FormError(
                        FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required."));
            }
        });
    }

    /**
     * Shows the consent form only if consent is required; it never is here, so the listener is
     * called with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            final ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        post(new Runnable() {
            @Override
            public void run() {
                onConsentFormDismissedListener.onConsentFormDismissed(null);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /**
     * The consent state, kept in the app's private preferences.
     */
    private static final class StoredConsentInformation implements ConsentInformation {

        private final SharedPreferences prefs;

        StoredConsentInformation(Context context) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                final OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
            prefs.edit().putInt(KEY_CONSENT_STATUS, ConsentStatus.NOT_REQUIRED).apply();
            post(new Runnable() {
                @Override
                public void run() {
                    onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_CONSENT_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public boolean canRequestAds() {
            final int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public void reset() {
            prefs.edit().remove(KEY_CONSENT_STATUS).apply();
        }
    }
}
