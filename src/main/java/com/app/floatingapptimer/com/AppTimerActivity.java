/*
 * Base activity that other screens extend for shared toolbar, database, ad, billing, keyboard and
 * navigation helpers. Database access goes through DatabaseProvider with this activity as owner.
 * Native, banner and interstitial ads are loaded only after network, stored consent and ad-setting
 * checks, and results are reported through AdStatusListener tags. Billing events from
 * BillingManager go to empty hooks that subclasses override, most of them posted to the main
 * thread. Subclasses must set adsSettings and nativeAdContainer before the ad helpers run, and
 * call initBilling before any billing hook can fire.
 */
package com.app.floatingapptimer.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import app.ads.BannerAdLoader;
import app.ads.AdConsentChecker;
import app.analytics.AnalyticsEvents;
import app.cards.NativeAdCard;
import app.helpers.AnimationHelper;
import app.helpers.Logger;
import app.jobs.FreeTrialLimboDailyStatsNotificationJob;
import app.ui.AdsConsentHelper;
import app.ui.DatabaseOwner;
import app.ui.DatabaseProvider;
import app.ui.AppPreferences;
import app.ui2.AnimationTarget;
import app.ui2.ViewVisibility;
import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.billing.BillingManager;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import androidx.appcompat.app.AppCompatActivity;
import database.MembershipManager;

import java.util.List;

/** Base activity with general helper methods. */
public class AppTimerActivity extends AppCompatActivity implements AnimationTarget, DatabaseOwner {

    // Basic
    String logPrefix = "AppTimerActivity, ";
    /**
     * Passed to AdStatusListener.onResult when an ad is displayed, and NO_SHOW_TAG when it is not.
     */
    static public String SHOW_TAG = "show";
    static public String NO_SHOW_TAG = "no_show";

    // Ads - Consent
    public AdConsentChecker adsSettings;

    // Ads - Interstitial
    Analytics interstitialAdManager;

    // Ads - Banner
    BannerAdLoader nativeAdManager;

    // Layout
    public LinearLayout nativeAdContainer;
    /**
     * Reused until it reports an ad shown, then replaced by a new card.
     */
    NativeAdCard nativeAdView;

    // Toolbar
    ImageButton rightIconButton;

    // Membership (entitlements)
    MembershipManager purchaseManager;

    // Billing
    BillingManager billingManager;
    /**
     * Counts re-queries after an empty purchase list, allowing up to two before the no-purchase
     * hook runs.
     */
    int retryCounter = 0;

    // Mechanics
    private void setupToolbar(Activity activity, String text) {
        // The activity's layout must contain sectionTv, toolBar and toolbarIcon, since the
        // findViewById results are used without null checks.
        TextView sectionTextView = activity.findViewById(R.id.sectionTv);
        sectionTextView.setText(text);

        Toolbar myToolbar = activity.findViewById(R.id.toolBar);
        myToolbar.setBackgroundColor(getResources().getColor(R.color.day_summary_header_color_darker));

        ImageView backIcon = activity.findViewById(R.id.toolbarIcon);
        backIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);

        activity.findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public SQLiteDatabase getWritableDatabase() {
        return getWritableDatabase(this);
    }

    public SQLiteDatabase getWritableDatabase(Context context) {
        // Both overloads pass this activity as owner plus the given context, and the no-argument
        // forms pass this activity as the context too.
        return DatabaseProvider.getWritableDb(this, context);
    }

    public SQLiteDatabase getReadableDatabase() {
        return getReadableDatabase(this);
    }

    public SQLiteDatabase getReadableDatabase(Context context) {
        return DatabaseProvider.getReadableDb(this, context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so verifyPurchase and syncPurchases work only after onCreate has run.
        purchaseManager = new MembershipManager();
        // Every subclass is locked to portrait at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setBackButton(Activity activity) {
        activity.findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setupToolbarTitle(Activity activity, String title) {
        setupToolbar(activity, title);
    }

    public void setupToolbarWithRightIcon(Activity activity, String title, int resource, View.OnClickListener onClickListener) {
        setupToolbar(activity, title);
        rightIconButton = activity.findViewById(R.id.rightIcon);
        rightIconButton.setImageResource(resource);
        rightIconButton.setOnClickListener(onClickListener);
    }

    /**
     * Needs rightIconButton from setupToolbarWithRightIcon. Showing fades in only from GONE, so an
     * INVISIBLE icon is left as is, while hiding always runs the fade-out.
     */
    public void setRightIconVisible(boolean visible) {
        if (visible) {
            // Only animate in when the icon is currently gone
            if (rightIconButton.getVisibility() == View.GONE) {
                AnimationHelper.fadeInQuick(rightIconButton);
            }
        } else {
            AnimationHelper.fadeOutHide(rightIconButton);
        }
    }

    // Ads
    private void loadNativeAd(final AdStatusListener listener) {
        // On this early exit the interstitial preload below is skipped too, and a non-null
        // listener gets NO_SHOW_TAG at once.
        if (isNetworkAvailable() == false || isAdsConsentGiven() == false) {
            nativeAdContainer.setVisibility(View.GONE);
            if (listener != null) {
                listener.onResult(NO_SHOW_TAG);
            }
            return;
        }


        if (adsSettings.isNativeAdsEnabled()) {
            nativeAdManager = new BannerAdLoader(this);
            // The fetch is asynchronous, so the listener result may arrive after this method
            // returns.
            nativeAdManager.fetchNativeAd(new BannerAdLoader.NativeAdListener() {
                @Override
                public void onAdLoaded(NativeAd ad) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    showNativeAd(ad);
                    if (listener != null) {
                        listener.onResult(SHOW_TAG);
                    }
                }

                @Override
                public void onAdFailed() {
                    if (listener != null) {
                        listener.onResult(NO_SHOW_TAG);
                    }

                    nativeAdContainer.setVisibility(View.GONE);
                }
            });
        } else {
            nativeAdContainer.setVisibility(View.GONE);
            if (listener != null) {
                listener.onResult(NO_SHOW_TAG);
            }
        }

        // Reached whatever the native outcome, once the network and consent checks passed.
        // loadInterstitialAd checks consent again itself.
        if (adsSettings.isFullScreenAdsEnabled()) {
            loadInterstitialAd();
        }
    }

    public void loadNativeAdDefault() {
        loadNativeAd(null);
    }

    private void showNativeAd(NativeAd nativeAd) {
        // While an existing card has not yet shown an ad, a newly fetched ad is not placed in it.
        if (this.nativeAdView == null || this.nativeAdView.isAdShown()) {
            this.nativeAdView = new NativeAdCard(this, "", this.adsSettings);
            this.nativeAdView.inflate(this.nativeAdContainer, 1);
            this.nativeAdView.onAdLoaded(nativeAd);
        }
    }

    public void loadInterstitialAd() {
        if (adsSettings.isFullScreenAdsEnabled() && isAdsConsentGiven()) {
            // A new manager each call replaces the previous one, so showInterstitialAd uses the
            // most recently loaded one.
            interstitialAdManager = new Analytics(this);
            interstitialAdManager.loadAd();
        }
    }

    public void showInterstitialAd() {
        // adsSettings is null-checked here, unlike the load paths. Nothing is shown unless
        // loadInterstitialAd created a manager earlier.
        if (isAdsConsentGiven() && adsSettings != null && adsSettings.isFullScreenAdsEnabled() && interstitialAdManager != null) {
            interstitialAdManager.showAd();
        }
    }

    public void loadBannerAd(String adUnitId, final FrameLayout adContainer, final AdStatusListener listener) {
        // Replaces nativeAdManager, so a later showNativeAdIfAvailable fetches through this
        // loader.
        nativeAdManager = new BannerAdLoader(this);
        nativeAdManager.fetchBannerAd(this, adContainer, adUnitId, new BannerAdLoader.NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                adContainer.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onResult(SHOW_TAG);
                }
            }

            @Override
            public void onAdFailed() {
                if (listener != null) {
                    listener.onResult(NO_SHOW_TAG);
                }

                adContainer.setVisibility(View.GONE);
            }
        });
    }

    public void showNativeAdIfAvailable(BannerAdLoader.NativeAdListener nativeAdListener) {
        // Needs a loader from an earlier load or consent request. Otherwise the listener's
        // onAdFailed runs synchronously.
        if (isNetworkAvailable() && adsSettings.isNativeAdsEnabled() && nativeAdManager != null && isAdsConsentGiven()) {
            nativeAdManager.fetchNativeAd(nativeAdListener);
        } else {
            nativeAdListener.onAdFailed();
        }
    }

    public void verifyPurchase(Purchase purchase) {

        Logger.logDebug("TestingPurchase, purchase time: " + purchase.getPurchaseTime());

        User user = User.getCurrentUser(this);
        // Membership is updated for the current user from this single purchase.
        purchaseManager.updateMembershipFromPurchase(user, this, purchase);
    }

    public boolean isAdsConsentGiven() {
        // A missing preference reads as NONE, so only an exact stored HAS returns true. For
        // example, a stored NONE gives false.
        String key = AppPreferences.getStringOrDefault(AppPreferences.hasAdsConsent, this,
                AdsConsentHelper.ConsentStatus.NONE.name());

        Logger.logDebug(logPrefix + "hasAdsConsent(), consent: " + key);

        if (key.equals(AdsConsentHelper.ConsentStatus.HAS.name()) == true) {
            return true;
        } else {
            return false;
        }
    }

    public void requestAdsConsent(final BannerAdLoader.ConsentCallback consentCallback) {
        // When hasNoAdsConsent is true, consent is requested through a new loader. Otherwise the
        // callback runs at once with granted or denied, depending on hasAdsConsent3.
        if (AdsConsentHelper.hasNoAdsConsent(this) == true) {
            nativeAdManager = new BannerAdLoader(this);
            nativeAdManager.requestConsent(this, consentCallback);
        } else {
            if (AdsConsentHelper.hasAdsConsent3(this)) {
                consentCallback.onConsentGranted();
            } else {
                consentCallback.onConsentDenied();
            }
        }
    }

    public void syncPurchases() {
        User user = User.getCurrentUser(this);
        purchaseManager.advanceMembership(user, this);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (conMgr != null) {
            networkInfo = conMgr.getActiveNetworkInfo();
        }

        // False when the connectivity service is missing or there is no active network, so callers
        // treat both as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void copyTempDataToNormal() {

        // Commits temporary session blocks, limit blocks and profiles in turn, and then the
        // temporary lookups.
        AppSessionBlock.copyTempStuffToNormal(this);
        AppLimitBlock.copyTempStuffToNormal(this);
        AppBlockingProfile.copyTempStuffToNormal(this);
        AppBlockingLookupTable.commitTempLookups(this);
    }

    /**
     * Billing callbacks may arrive off the main thread, so most hooks are posted to it.
     * onBillingSetupFinished is called directly on the callback's thread.
     */
    public void initBilling() {
        // The listener maps onServiceUnavailable to the no-argument onPurchasesRestored hook and
        // onFeatureNotSupported to onPurchasesCleared.
        this.billingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingSetupFinished() {
                // Unlike the other hooks, this runs on whatever thread the billing callback uses.
                AppTimerActivity.this.onBillingSetupFinished();
            }

            @Override
            public void onServiceUnavailable() {
                Runnable r = () -> {
                    AppTimerActivity.this.onPurchasesRestored();
                };
                runOnMainThread(r);
            }

            @Override
            public void onFeatureNotSupported() {
                Runnable r = () -> {
                    AppTimerActivity.this.onPurchasesCleared();
                };
                runOnMainThread(r);
            }

            private void handleNoPurchases() {
                AppTimerActivity.this.onNoPurchasesFound2();
            }

            private void handlePurchases(List<Purchase> purchaseList) {
                // For an empty list: with the counter at 0 or 1 it is incremented and purchases
                // are queried again, and at 2 onNoPurchasesFound2 runs. That gives at most two
                // re-queries.
                if (purchaseList.size() > 0) {
                    AppTimerActivity.this.onPurchasesFound(purchaseList);
                } else {
                    Logger.logDebug(AppTimerActivity.this.logPrefix + "onPurchasesFound, zero length, retryCounter: " + retryCounter);
                    if (AppTimerActivity.this.retryCounter < 2) {
                        AppTimerActivity.this.retryCounter++;
                        AppTimerActivity.this.billingManager.queryPurchases();
                    } else {
                        AppTimerActivity.this.onNoPurchasesFound2();
                    }
                }
            }

            @Override
            public void onPurchasesRestored(List purchaseList) {
                Runnable r = () -> {
                    handlePurchases(purchaseList);
                };
                runOnMainThread(r);
                return;
            }

            @Override
            public void onPurchasesReceived(List skuDetails2) {
            }

            @Override
            public void onNoPurchasesFound() {
                Runnable r = () -> {
                    handleNoPurchases();
                };
                runOnMainThread(r);
            }

            @Override
            public void onConsumeFinished(String s, int billingResponseCode) {

            }
        });
    }

    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    public void showKeyboard(EditText editText) {
        if (editText != null) {
            // Focus is requested before the soft input is asked for, so the keyboard attaches to
            // this field. A null field does nothing.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides using the field's window token. A null field is ignored.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void openReadingsList() {
        // Skips the onboarding free trial, cancels the limbo notification job, marks FAB
        // onboarding finished, commits temporary data and logs the skip before opening the list.
        // This activity is not finished.
        MembershipManager membershipManager = new MembershipManager();
        membershipManager.skipOnboardingFreeTrial(this);
        FreeTrialLimboDailyStatsNotificationJob.cancelJob();
        AppPreferences.setFabOnboardingFinished(this);
        copyTempDataToNormal();

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.FREE_TRIAL_SKIPPED, this);
        Intent newActivityIntent = new Intent(this, ReadingsListActivity.class);
        startActivity(newActivityIntent);
    }

    /**
     * Empty hooks for subclasses to override, called from the billing listener in initBilling.
     */
    public void onNoPurchasesFound2() {

    }

    public void onPurchasesRestored() {

    }

    public void onPurchasesFound(List<Purchase> purchases) {

    }

    public void onBillingSetupFinished() {

    }

    public void onPurchasesCleared() {

    }

    public void runOnMainThread(Runnable r) {
        boolean isMainThread = isOnMainThread();
        // Runs inline on the main thread. Otherwise it is posted, so it runs later and after the
        // caller returns.
        if (isMainThread) {
            r.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(r);
        }
    }

    boolean isOnMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /**
     * Receives SHOW_TAG or NO_SHOW_TAG.
     */
    public interface AdStatusListener {
        void onResult(String ad);
    }
}
