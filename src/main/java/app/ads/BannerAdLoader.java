package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.cards.NativeAdCard;
import app.helpers.Logger;
import app.ui.AdsConsentHelper;

/**
 * Loads native and banner ads through the Mobile Ads SDK and runs the ads consent flow. Each load
 * reports its outcome once, to the listener it was given.
 */
public class BannerAdLoader {

    /**
     * The outcome of the ads consent flow.
     */
    public interface ConsentCallback {
        void onConsentGranted();

        void onConsentDenied();
    }

    /**
     * The outcome of one ad load. For a banner, onAdLoaded gets null: the ad is the banner view
     * itself, already placed in its container.
     */
    public interface NativeAdListener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdFailed();
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private static String logTag = "BannerAdLoader, ";

    Context context;
    NativeAdCard adView;

    public BannerAdLoader(Context context) {
        this.context = context;
    }

    private void loadNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded, Runnable onFailed) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad))
                .forNativeAd(onLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.logDebug(logTag + "native ad failed: " + loadAdError.getCode());
                        if (onFailed != null) {
                            onFailed.run();
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void fetchNativeAd(final NativeAdListener listener) {
        loadNativeAd(listener::onAdLoaded, listener::onAdFailed);
    }

    /**
     * Only a loaded ad is reported; a failed load ends silently.
     */
    public void load(final NativeAdLoadedListener listener) {
        loadNativeAd(listener::onNativeAdLoaded, null);
    }

    /**
     * Puts an ad card in parent at once; the ad fills it when it arrives and is then handed to the
     * listener. A failed load hides the card again. getAdView returns the card.
     */
    public void load(final NativeAdLoadedListener listener, AdConsentChecker adConsentChecker, LinearLayout parent) {
        final NativeAdCard card = new NativeAdCard(context, "", adConsentChecker);
        adView = card;
        card.inflate(parent, 2);
        loadNativeAd(nativeAd -> {
            card.onAdLoaded(nativeAd);
            listener.onNativeAdLoaded(nativeAd);
        }, card::hide);
    }

    public NativeAdCard getAdView() {
        return adView;
    }

    /**
     * Replaces whatever container holds with a banner for adUnitId. listener may be null.
     */
    public void fetchBannerAd(Activity activity, FrameLayout container, String adUnitId, final NativeAdListener listener) {
        AdView bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.logDebug(logTag + "banner failed: " + loadAdError.getCode());
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs the consent flow of AdsConsentHelper, which stores the answer and reports it to callback.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {
        new AdsConsentHelper(activity).requestConsent(callback);
    }
}
