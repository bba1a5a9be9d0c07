/*
 * Drives ad consent through the User Messaging Platform and the Mobile Ads SDK, and records the
 * outcome in AppPreferences as a ConsentStatus name. requestConsent refreshes consent information.
 * When a form is required, it goes through checkConsent to onConsentChecked, which stores HAS or
 * NOT and then either initializes the ads SDK or reports denial to the callback. The static
 * readers let other code check the stored outcome without an instance. consentInformation is
 * shared by the callbacks and must be loaded before they run, and consentRequested limits SDK
 * initialization to once per helper instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.BannerAdLoader;
import app.helpers.Logger;

public class AdsConsentHelper {

    /**
     * Values are stored in preferences by name(), so renaming a constant changes the strings that
     * the readers compare against.
     */
    public enum ConsentStatus {
        // Initial status. We haven't processed ad consent yet.
        NONE,
        // A status for when we should run ads.
        HAS,
        // A status for when we should keep quiet.
        NOT
    }

    private final Activity activity;
    /**
     * This guard belongs to the instance: a new AdsConsentHelper starts with it false again and
     * can initialize the SDK once more.
     */
    private final AtomicBoolean consentRequested = new AtomicBoolean(false);
    private ConsentInformation consentInformation;

    private static String TAG = "AdsConsentHelper, ";

    public AdsConsentHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * Reads the stored status, defaulting to NONE when nothing is stored, and returns true only
     * for the exact HAS name, so NONE and NOT both give false.
     */
    public static boolean hasAdsConsent3(Context context) {
        String hasAdsConsent = AppPreferences
                .getStringOrDefault(AppPreferences.hasAdsConsent,
                        context, ConsentStatus.NONE.name());
        Logger.logDebug(TAG + "hasAdsConsent(): " + hasAdsConsent);

        if (hasAdsConsent.equals(ConsentStatus.HAS.name())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only while the stored status is NONE or absent, meaning no decision has been recorded;
     * a stored NOT returns false.
     */
    public static boolean hasNoAdsConsent(Context context) {
        String hasAdsConsent = AppPreferences
                .getStringOrDefault(AppPreferences.hasAdsConsent,
                        context, ConsentStatus.NONE.name());
        Logger.logDebug(TAG + "hasAdsConsentNone(): " + hasAdsConsent);

        return hasAdsConsent.equals(ConsentStatus.NONE.name());
    }


    /**
     * Fills consentInformation without a network request, so the form callbacks can call
     * canRequestAds without requestConsent running first.
     */
    public void loadConsentInformation() {
        this.consentInformation =
                UserMessagingPlatform.getConsentInformation(activity);
    }


    public void requestConsent(BannerAdLoader.ConsentCallback callback) {
        Logger.logDebug(TAG + "requestConsent()");

        // These debug settings, with their hashed device ID, are attached to every request built
        // here.
        ConsentDebugSettings params
                = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("A19A8ED61CAC14D4F9531BB6487F0911")
                .build();

        ConsentRequestParameters consentRequestParameters
                = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(params)
                .build();

        // Assigned before the update so the success listener reads the same instance that the
        // update refreshes.
        consentInformation =
                UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        Logger.logDebug(TAG + "onConsentInfoUpdateSuccess()");
                        Logger.logDebug(TAG + "consentInformation.getConsentStatus(): " + consentInformation.getConsentStatus());
                        Logger.logDebug(TAG + "consentInformation.isConsentFormAvailable(): " + consentInformation.isConsentFormAvailable());

                        // Only a REQUIRED status with an available form leads to checkConsent; in
                        // every other case, and on failure below, this method never calls the
                        // callback.
                        if(consentInformation.isConsentFormAvailable() && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            checkConsent(callback);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Failure is only logged, and no status is stored.
                        Logger.logDebug(TAG + String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                });
    }

    /**
     * Clears the platform's consent state; the AppPreferences value written by this class is left
     * as it was.
     */
    public void resetConsent() {
        consentInformation =
                UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.reset();
    }

    /**
     * Once a consent form loads, the privacy options form is shown. On dismissal, the result of
     * canRequestAds decides whether HAS or NOT is stored, and the SDK is initialized with no
     * callback.
     */
    public void showConsentFormIfRequired() {
        UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                Logger.logDebug(TAG + "onConsentFormLoadSuccess()");
                UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        Logger.logDebug(TAG + "onConsentFormDismissed()");
                        if (consentInformation.canRequestAds()) {
                            AppPreferences.setStringValue(AppPreferences.hasAdsConsent,
                                    activity, ConsentStatus.HAS.name());
                            Logger.logDebug(TAG + "canRequestAds");
                            initializeMobileAdsSdk(null);
                        } else {
                            AppPreferences.setStringValue(AppPreferences.hasAdsConsent,
                                    activity, ConsentStatus.NOT.name());
                            Logger.logDebug(TAG + "cant RequestAds");
                        }
                    }
                });
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                Logger.logDebug(TAG + "onConsentFormLoadFailure(), error: " + formError.getMessage());
            }
        });
    }

    public void checkConsent(BannerAdLoader.ConsentCallback callback) {
        // The platform shows the form only when required and calls back either way, with a null
        // error on success, so onConsentChecked runs in both cases.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> onConsentChecked(callback, formError));
    }

    /**
     * Needs consentInformation set by requestConsent or loadConsentInformation, otherwise
     * canRequestAds hits a null reference.
     */
    private void onConsentChecked(BannerAdLoader.ConsentCallback callback, FormError formError) {
        // An error is only logged, and the decision below still follows canRequestAds, so a form
        // failure can still store HAS or NOT.
        if (formError != null) {
            Logger.logFormatted(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (this.consentInformation.canRequestAds()) {
            AppPreferences.setStringValue(AppPreferences.hasAdsConsent, activity, ConsentStatus.HAS.name());

            Logger.logDebug(TAG + "canRequestAds");
            initializeMobileAdsSdk(callback);
        } else {
            // Denial is reported before the status is stored, so a callback that reads
            // hasAdsConsent3 straight away still sees the old value.
            callback.onConsentDenied();
            AppPreferences.setStringValue(AppPreferences.hasAdsConsent, activity, ConsentStatus.NOT.name());
            Logger.logDebug(TAG + "cant RequestAds");
        }
    }

    private void initializeMobileAdsSdk(BannerAdLoader.ConsentCallback callback) {
        Logger.logDebug(TAG + "initializeMobileAdsSdk()");

        // A second call returns here without calling its callback, so its onConsentGranted never fires.
        if (consentRequested.getAndSet(true)) {
            return;
        }

        // The request configuration is set before initialize so the SDK starts with it.
        MobileAds.setRequestConfiguration
                (new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(
                                "A19A8ED61CAC14D4F9531BB6487F0911"))
                        .build());

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.logDebug(TAG + "onInitializationComplete(), status: " + initializationStatus.toString());

                // showConsentFormIfRequired passes null, so that path gets no completion notice.
                if (callback != null) {
                    callback.onConsentGranted();
                }
            }
        });
    }
}
