/*
 * Binds the purchase_activity_new layout, giving typed access to its price and trial texts, review
 * scroller, progress bar, toolbar icons and buttons, plus four nested bindings for embedded
 * sections. inflate builds the tree and passes it to bind. bind checks twenty-six ids in a fixed
 * order and wraps four of the found views in their own binding classes. Only then does it call the
 * private constructor; the first id not found ends the search and is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class PurchaseActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding built by OfferItemBinding.bind on the view with id annualProductTileLl; that view
   * is not kept as a separate field here.
   */
  @NonNull
  public final OfferItemBinding annualProductTile;

  /**
   * Wraps the view with id annualProductTilePromotionLl through OfferTitleBinding, a different
   * binding type from the tile above even though both ids share a prefix.
   */
  @NonNull
  public final OfferTitleBinding annualProductTilePromotion;

  @NonNull
  public final TextView consumeText;

  @NonNull
  public final EmailBinding emailUsViews;

  @NonNull
  public final LinearLayout introGraphicsParent;

  /**
   * Holds a CloseButtonBinding built on the view with id localTrialParentLl, whatever the field
   * name suggests.
   */
  @NonNull
  public final CloseButtonBinding localTrialParent;

  @NonNull
  public final LinearLayout monthlyParent;

  @NonNull
  public final TextView monthlyPriceText;

  @NonNull
  public final TextView multiplierText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final LinearLayout reviewsParent;

  @NonNull
  public final LinearLayout reviewsScrollParent;

  /**
   * Looked up by its own id, as is reviewsScrollParent; bind does not check how the two are
   * nested.
   */
  @NonNull
  public final HorizontalScrollView reviewsScrollView;

  @NonNull
  public final LinearLayout sixMonthParent;

  @NonNull
  public final TextView sixMonthPriceText;

  /**
   * Bound to the view with id subTitleWhatever, so searching the layout for an id named subTitle
   * will not find it.
   */
  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout testBuyLayout;

  @NonNull
  public final TextView testBuyText;

  @NonNull
  public final TextView testPromotionNotification;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ImageView toolbarIconRight;

  @NonNull
  public final TextView topHeadingText;

  @NonNull
  public final TextView trialCancelText;

  @NonNull
  public final TextView trialPeriodText;

  @NonNull
  public final Button tryLaterButton;

  /**
   * Private and reached only from bind after all twenty-six lookups succeed, so none of the stored
   * views is null when an instance exists.
   */
  private PurchaseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull OfferItemBinding annualProductTile,
      @NonNull OfferTitleBinding annualProductTilePromotion, @NonNull TextView consumeText,
      @NonNull EmailBinding emailUsViews, @NonNull LinearLayout introGraphicsParent,
      @NonNull CloseButtonBinding localTrialParent, @NonNull LinearLayout monthlyParent,
      @NonNull TextView monthlyPriceText, @NonNull TextView multiplierText,
      @NonNull ProgressBar progressBar, @NonNull TextView reviewTitle,
      @NonNull LinearLayout reviewsParent, @NonNull LinearLayout reviewsScrollParent,
      @NonNull HorizontalScrollView reviewsScrollView, @NonNull LinearLayout sixMonthParent,
      @NonNull TextView sixMonthPriceText, @NonNull TextView subTitle,
      @NonNull LinearLayout testBuyLayout, @NonNull TextView testBuyText,
      @NonNull TextView testPromotionNotification, @NonNull ImageView toolbarIcon,
      @NonNull ImageView toolbarIconRight, @NonNull TextView topHeadingText,
      @NonNull TextView trialCancelText, @NonNull TextView trialPeriodText,
      @NonNull Button tryLaterButton) {
    this.rootView = rootView;
    this.annualProductTile = annualProductTile;
    this.annualProductTilePromotion = annualProductTilePromotion;
    this.consumeText = consumeText;
    this.emailUsViews = emailUsViews;
    this.introGraphicsParent = introGraphicsParent;
    this.localTrialParent = localTrialParent;
    this.monthlyParent = monthlyParent;
    this.monthlyPriceText = monthlyPriceText;
    this.multiplierText = multiplierText;
    this.progressBar = progressBar;
    this.reviewTitle = reviewTitle;
    this.reviewsParent = reviewsParent;
    this.reviewsScrollParent = reviewsScrollParent;
    this.reviewsScrollView = reviewsScrollView;
    this.sixMonthParent = sixMonthParent;
    this.sixMonthPriceText = sixMonthPriceText;
    this.subTitle = subTitle;
    this.testBuyLayout = testBuyLayout;
    this.testBuyText = testBuyText;
    this.testPromotionNotification = testPromotionNotification;
    this.toolbarIcon = toolbarIcon;
    this.toolbarIconRight = toolbarIconRight;
    this.topHeadingText = topHeadingText;
    this.trialCancelText = trialCancelText;
    this.trialPeriodText = trialPeriodText;
    this.tryLaterButton = tryLaterButton;
  }

  /**
   * Returns the same LinearLayout that bind received, the root of the purchase layout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and gets them
    // only when later added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater; parent is still
    // passed so layout params can be generated, and a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.purchase_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Pure lookup: it neither inflates nor changes any view, so it works on any tree whose root is a
   * LinearLayout containing all twenty-six ids.
   */
  @NonNull
  public static PurchaseActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id naming the view that was not found.
    int id;
    missingId: {
      // Ids are checked in the alphabetical order of the field names, so when several are missing
      // the one reported is the earliest: a layout lacking both monthlyPriceTv and tryLaterBtn
      // fails naming monthlyPriceTv.
      id = R.id.annualProductTileLl;
      // Views that get their own binding are fetched as plain View and handed to that class's
      // bind; the other lookups are typed by the generic lookup, where a view of the wrong class
      // throws ClassCastException.
      View annualProductTile = ViewBindings.findChildViewById(rootView, id);
      if (annualProductTile == null) {
        break missingId;
      }
      OfferItemBinding binding_annualProductTile = OfferItemBinding.bind(annualProductTile);

      id = R.id.annualProductTilePromotionLl;
      View annualProductTilePromotion = ViewBindings.findChildViewById(rootView, id);
      if (annualProductTilePromotion == null) {
        break missingId;
      }
      OfferTitleBinding binding_annualProductTilePromotion = OfferTitleBinding.bind(annualProductTilePromotion);

      id = R.id.consumeTv;
      TextView consumeText = ViewBindings.findChildViewById(rootView, id);
      if (consumeText == null) {
        break missingId;
      }

      id = R.id.emailUsViews;
      View emailUsViews = ViewBindings.findChildViewById(rootView, id);
      if (emailUsViews == null) {
        break missingId;
      }
      // The email section uses the same EmailBinding class as the about screen, so both screens
      // bind it through one type.
      EmailBinding binding_emailUsViews = EmailBinding.bind(emailUsViews);

      id = R.id.introGraphicsParent;
      LinearLayout introGraphicsParent = ViewBindings.findChildViewById(rootView, id);
      if (introGraphicsParent == null) {
        break missingId;
      }

      id = R.id.localTrialParentLl;
      View localTrialParent = ViewBindings.findChildViewById(rootView, id);
      if (localTrialParent == null) {
        break missingId;
      }
      CloseButtonBinding binding_localTrialParent = CloseButtonBinding.bind(localTrialParent);

      id = R.id.monthlyParentLl;
      LinearLayout monthlyParent = ViewBindings.findChildViewById(rootView, id);
      if (monthlyParent == null) {
        break missingId;
      }

      id = R.id.monthlyPriceTv;
      TextView monthlyPriceText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.multiplierTv;
      TextView multiplierText = ViewBindings.findChildViewById(rootView, id);
      if (multiplierText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reviewTitle;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.reviewsParentLl;
      LinearLayout reviewsParent = ViewBindings.findChildViewById(rootView, id);
      if (reviewsParent == null) {
        break missingId;
      }

      id = R.id.reviewsScrollParent;
      LinearLayout reviewsScrollParent = ViewBindings.findChildViewById(rootView, id);
      if (reviewsScrollParent == null) {
        break missingId;
      }

      id = R.id.reviewsScrollView;
      HorizontalScrollView reviewsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsScrollView == null) {
        break missingId;
      }

      id = R.id.sixMonthParentLl;
      LinearLayout sixMonthParent = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthParent == null) {
        break missingId;
      }

      id = R.id.sixMonthPriceTv;
      TextView sixMonthPriceText = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthPriceText == null) {
        break missingId;
      }

      id = R.id.subTitleWhatever;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.testBuyLayout;
      LinearLayout testBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (testBuyLayout == null) {
        break missingId;
      }

      id = R.id.testBuyTv;
      TextView testBuyText = ViewBindings.findChildViewById(rootView, id);
      if (testBuyText == null) {
        break missingId;
      }

      id = R.id.testPromotionNotification;
      TextView testPromotionNotification = ViewBindings.findChildViewById(rootView, id);
      if (testPromotionNotification == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbarIconRight;
      ImageView toolbarIconRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIconRight == null) {
        break missingId;
      }

      id = R.id.topHeadingTv;
      TextView topHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (topHeadingText == null) {
        break missingId;
      }

      id = R.id.trialCancelTv;
      TextView trialCancelText = ViewBindings.findChildViewById(rootView, id);
      if (trialCancelText == null) {
        break missingId;
      }

      id = R.id.trialPeriodTv;
      TextView trialPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (trialPeriodText == null) {
        break missingId;
      }

      id = R.id.tryLaterBtn;
      Button tryLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (tryLaterButton == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and field declarations; the cast throws
      // ClassCastException if the layout root is another view type.
      return new PurchaseActivityBinding((LinearLayout) rootView, binding_annualProductTile,
          binding_annualProductTilePromotion, consumeText, binding_emailUsViews,
          introGraphicsParent, binding_localTrialParent, monthlyParent, monthlyPriceText,
          multiplierText, progressBar, reviewTitle, reviewsParent, reviewsScrollParent,
          reviewsScrollView, sixMonthParent, sixMonthPriceText, subTitle, testBuyLayout,
          testBuyText, testPromotionNotification, toolbarIcon, toolbarIconRight, topHeadingText,
          trialCancelText, trialPeriodText, tryLaterButton);
    }
    // getResourceName renders the id as package:type/entry text, so the message shows the id's
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
