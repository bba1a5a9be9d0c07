/*
 * Builds a card that hosts a Google Mobile Ads native ad and fills it once an ad arrives. inflate
 * must run first: it checks ad consent, picks a layout by style, points the more and close buttons
 * at a membership prompt, and registers each asset view with the NativeAdView. onAdLoaded then
 * hands the ad to populateAdView, which writes each asset into its registered view. hide and the
 * getters read the views that inflate stored.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AdConsentChecker;

public class NativeAdCard {

    private String logTag = "AdCardHelper, ";
    Context context;
    LinearLayout cardLayout;
    NativeAdView adView;
    ProgressBar progressBar;
    LinearLayout moreButton;
    ImageView closeButton;
    boolean isSmall = false;
    /**
     * True for styles 2, 3 and 4 after inflate; style 1 sets isSmall instead and leaves this
     * false.
     */
    boolean adShown = false;
    int layoutStyle = 1;
    String placementId;
    AdConsentChecker adController;

    public NativeAdCard(Context context, String placementId, AdConsentChecker adController) {
        this.context = context;
        this.placementId = placementId;
        this.adController = adController;
    }

    /**
     * The work is posted to the ad view's queue, so the view updates run on the UI thread that
     * owns adView.
     */
    private void populateAdView(final NativeAd nativeAd) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // If inflate has not built the card, the loaded ad is not displayed.
        if (adView == null) {
            return;
        }
        adView.post(new Runnable() {
            @Override
            public void run() {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                // Each optional asset (icon, price, store, rating, advertiser) is set INVISIBLE
                // when absent, which keeps its space in the layout, and VISIBLE when present.
                NativeAd.Image icon = nativeAd.getIcon();
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after all assets are filled; it binds the ad to this view so the SDK
                // links it with the registered asset views.
                adView.setNativeAd(nativeAd);
            }
        });
    }

    /**
     * Returns before building anything when ads cannot be shown, leaving cardLayout and adView
     * null, so onAdLoaded and hide then do nothing.
     */
    public void inflate(LinearLayout holder, int layoutStyle) {
        if (!adController.canShowAds()) {
            return;
        }
        // Styles 1 and 4 inflate the same smaller layout and differ only in which flag they set;
        // styles 2 and 3 use the regular and large layouts.
        if (layoutStyle == 1) {
            cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_card_smaller_layout, null);
            isSmall = true;
        } else if (layoutStyle == 2) {
            cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_card_layout, null);
            adShown = true;
        } else if (layoutStyle == 3) {
            cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.large_native_ad_card_layout, null);
            adShown = true;
        } else if (layoutStyle == 4) {
            cardLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.native_ad_card_smaller_layout, null);
            adShown = true;
        }
        // The chosen layout may lack these views; the null checks below and in populateAdView
        // allow for that.
        progressBar = cardLayout.findViewById(R.id.pb);
        moreButton = cardLayout.findViewById(R.id.moreButton);
        closeButton = cardLayout.findViewById(R.id.closeIv);
        if (moreButton != null) {
            // The more button and the close button both open the same membership prompt rather
            // than removing the card.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adController.showMembershipPrompt(context, context.getString(R.string.get_membership_and_dont_see_ads), null, 1, 0, true);
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adController.showMembershipPrompt(context, context.getString(R.string.get_membership_and_dont_see_ads), null, 1, 0, true);
                }
            });
        }
        // Registering each asset view lets populateAdView fetch it through the NativeAdView
        // getters. The layout must contain the ad_view id, because adView is used here without a
        // null check.
        NativeAdView adView = cardLayout.findViewById(R.id.ad_view);
        this.adView = adView;
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        holder.addView(cardLayout);
    }

    /**
     * If this is called before inflate, or after inflate returned early, the progress bar and ad
     * view are null and the ad is not displayed.
     */
    public void onAdLoaded(NativeAd ad) {
        populateAdView(ad);
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    /**
     * The more button, which offers a membership in place of the ad. Null until inflate has
     * built a layout that has one.
     */
    public LinearLayout getUnlockButton() {
        return moreButton;
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void hide() {
        // Does nothing if inflate has not created the card.
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
    }
}
