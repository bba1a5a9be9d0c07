/*
 * Wraps a view tree rooted at a RelativeLayout and exposes its required descendants as typed,
 * final public fields, including a nested AppIconRowBinding for one subtree. The two inflate
 * overloads inflate R.layout.good_bad_apps_sheet, optionally add the result to a parent, and then
 * hand the root to bind. bind resolves each descendant by resource id in a fixed order and
 * delegates one subtree to AppIconRowBinding.bind. Only when every lookup succeeds does it cast
 * the root and call the private constructor. A failed lookup ends in a NullPointerException
 * carrying the resource name of the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are built only by bind. Every plain view field was checked non-null there, while
 * goToAppButton is whatever AppIconRowBinding.bind returned.
 */
public final class GoodBadAppsSheetBinding {
  private final RelativeLayout rootView;

  public final ImageView appIconIv;

  public final ImageView appIconIvB;

  public final TextView badAppsBulletPointsTv;

  public final LinearLayout badAppsDisclaimersLl;

  public final RelativeLayout badAppsParentRl;

  public final TextView badAppsTv;

  public final TextView blockFeatureTv;

  public final LinearLayout blockTitleParentLl;

  public final LinearLayout bottomLl;

  public final ImageButton closeIc;

  public final TextView defaultAppsTv;

  public final ImageView defaultIcon;

  public final RelativeLayout defaultParentRr;

  public final ImageView distractingIcon;

  /**
   * Nested binding for the view found under R.id.goToAppBtn, giving typed access to that subtree
   * rather than a bare View.
   */
  public final AppIconRowBinding goToAppButton;

  public final LinearLayout goToAppLl;

  public final TextView goodAppsBulletsTv;

  public final LinearLayout goodAppsDisclaimersLl;

  public final ImageView goodAppsIconIv;

  public final RelativeLayout goodAppsParentRl;

  public final TextView goodAppsTv;

  public final Button moreSettingsBtn;

  public final NestedScrollView nestedScrollView;

  public final LinearLayout neutralAppsLl;

  public final Button saveBtn;

  public final LinearLayout selectMoreGoodAppsBtnParentLl;

  public final TagContainerLayout tagcontainerLayout;

  public final LinearLayout timeLimitCard;

  private GoodBadAppsSheetBinding(RelativeLayout rootView, ImageView appIconIv,
      ImageView appIconIvB, TextView badAppsBulletPointsTv, LinearLayout badAppsDisclaimersLl,
      RelativeLayout badAppsParentRl, TextView badAppsTv, TextView blockFeatureTv,
      LinearLayout blockTitleParentLl, LinearLayout bottomLl, ImageButton closeIc,
      TextView defaultAppsTv, ImageView defaultIcon, RelativeLayout defaultParentRr,
      ImageView distractingIcon, AppIconRowBinding goToAppButton, LinearLayout goToAppLl,
      TextView goodAppsBulletsTv, LinearLayout goodAppsDisclaimersLl, ImageView goodAppsIconIv,
      RelativeLayout goodAppsParentRl, TextView goodAppsTv, Button moreSettingsBtn,
      NestedScrollView nestedScrollView, LinearLayout neutralAppsLl, Button saveBtn,
      LinearLayout selectMoreGoodAppsBtnParentLl, TagContainerLayout tagcontainerLayout,
      LinearLayout timeLimitCard) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.appIconIvB = appIconIvB;
    this.badAppsBulletPointsTv = badAppsBulletPointsTv;
    this.badAppsDisclaimersLl = badAppsDisclaimersLl;
    this.badAppsParentRl = badAppsParentRl;
    this.badAppsTv = badAppsTv;
    this.blockFeatureTv = blockFeatureTv;
    this.blockTitleParentLl = blockTitleParentLl;
    this.bottomLl = bottomLl;
    this.closeIc = closeIc;
    this.defaultAppsTv = defaultAppsTv;
    this.defaultIcon = defaultIcon;
    this.defaultParentRr = defaultParentRr;
    this.distractingIcon = distractingIcon;
    this.goToAppButton = goToAppButton;
    this.goToAppLl = goToAppLl;
    this.goodAppsBulletsTv = goodAppsBulletsTv;
    this.goodAppsDisclaimersLl = goodAppsDisclaimersLl;
    this.goodAppsIconIv = goodAppsIconIv;
    this.goodAppsParentRl = goodAppsParentRl;
    this.goodAppsTv = goodAppsTv;
    this.moreSettingsBtn = moreSettingsBtn;
    this.nestedScrollView = nestedScrollView;
    this.neutralAppsLl = neutralAppsLl;
    this.saveBtn = saveBtn;
    this.selectMoreGoodAppsBtnParentLl = selectMoreGoodAppsBtnParentLl;
    this.tagcontainerLayout = tagcontainerLayout;
    this.timeLimitCard = timeLimitCard;
  }

  /**
   * Returns the same root object that bind received, after its cast to RelativeLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it.
   */
  public static GoodBadAppsSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and then binds in two steps. Any layout change must keep every id that bind looks up,
   * or bind throws on first use.
   */
  public static GoodBadAppsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach. parent only supplies layout params for the new root,
    // and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.good_bad_apps_sheet, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it. The view is
    // added before bind runs, so if bind throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoodBadAppsSheetBinding bind(View rootView) {
    // Looks up each required child view in order; the first missing one is reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return. When the throw
    // below runs, id still holds the id of the failed lookup.
    missingId: {
      // Example: if appIconIv and appIconIvB are found but badAppsBulletPointsTv is not, the block
      // exits at the third check. id then equals R.id.badAppsBulletPointsTv, and no later view is
      // looked up.
      id = R.id.appIconIv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.appIconIvB;
      ImageView appIconIvB = ViewBindings.findChildViewById(rootView, id);
      if (appIconIvB == null) {
        break missingId;
      }

      id = R.id.badAppsBulletPointsTv;
      TextView badAppsBulletPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (badAppsBulletPointsTv == null) {
        break missingId;
      }

      // Field badAppsDisclaimersLl is filled from R.id.badAppsDisclaimers, an id without the Ll
      // suffix. The same holds for goodAppsDisclaimers and bottom below.
      id = R.id.badAppsDisclaimers;
      LinearLayout badAppsDisclaimersLl = ViewBindings.findChildViewById(rootView, id);
      if (badAppsDisclaimersLl == null) {
        break missingId;
      }

      id = R.id.badAppsParentRl;
      RelativeLayout badAppsParentRl = ViewBindings.findChildViewById(rootView, id);
      if (badAppsParentRl == null) {
        break missingId;
      }

      id = R.id.badAppsTv;
      TextView badAppsTv = ViewBindings.findChildViewById(rootView, id);
      if (badAppsTv == null) {
        break missingId;
      }

      id = R.id.blockFeatureTv;
      TextView blockFeatureTv = ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureTv == null) {
        break missingId;
      }

      id = R.id.blockTitleParentLl;
      LinearLayout blockTitleParentLl = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleParentLl == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.closeIc;
      ImageButton closeIc = ViewBindings.findChildViewById(rootView, id);
      if (closeIc == null) {
        break missingId;
      }

      id = R.id.defaultAppsTv;
      TextView defaultAppsTv = ViewBindings.findChildViewById(rootView, id);
      if (defaultAppsTv == null) {
        break missingId;
      }

      id = R.id.defaultIcon;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.defaultParentRr;
      RelativeLayout defaultParentRr = ViewBindings.findChildViewById(rootView, id);
      if (defaultParentRr == null) {
        break missingId;
      }

      id = R.id.distractingIcon;
      ImageView distractingIcon = ViewBindings.findChildViewById(rootView, id);
      if (distractingIcon == null) {
        break missingId;
      }

      // Found as a plain View because its content is bound separately; the null check here only
      // guards the lookup itself.
      id = R.id.goToAppBtn;
      View goToAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToAppBtn == null) {
        break missingId;
      }
      // Runs before goToAppLl and the later ids are looked up, so whatever AppIconRowBinding.bind
      // does on its subtree happens first. It is given only this subtree, not the whole sheet.
      AppIconRowBinding goToAppButton = AppIconRowBinding.bind(goToAppBtn);

      id = R.id.goToAppLl;
      LinearLayout goToAppLl = ViewBindings.findChildViewById(rootView, id);
      if (goToAppLl == null) {
        break missingId;
      }

      id = R.id.goodAppsBulletsTv;
      TextView goodAppsBulletsTv = ViewBindings.findChildViewById(rootView, id);
      if (goodAppsBulletsTv == null) {
        break missingId;
      }

      id = R.id.goodAppsDisclaimers;
      LinearLayout goodAppsDisclaimersLl = ViewBindings.findChildViewById(rootView, id);
      if (goodAppsDisclaimersLl == null) {
        break missingId;
      }

      id = R.id.goodAppsIconIv;
      ImageView goodAppsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (goodAppsIconIv == null) {
        break missingId;
      }

      id = R.id.goodAppsParentRl;
      RelativeLayout goodAppsParentRl = ViewBindings.findChildViewById(rootView, id);
      if (goodAppsParentRl == null) {
        break missingId;
      }

      id = R.id.goodAppsTv;
      TextView goodAppsTv = ViewBindings.findChildViewById(rootView, id);
      if (goodAppsTv == null) {
        break missingId;
      }

      id = R.id.moreSettingsBtn;
      Button moreSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsBtn == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.neutralAppsLl;
      LinearLayout neutralAppsLl = ViewBindings.findChildViewById(rootView, id);
      if (neutralAppsLl == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.selectMoreGoodAppsBtnParentLl;
      LinearLayout selectMoreGoodAppsBtnParentLl = ViewBindings.findChildViewById(rootView, id);
      if (selectMoreGoodAppsBtnParentLl == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      // findChildViewById is generic, so the cast to TagContainerLayout happens at this
      // assignment. A view of another class under this id would fail with ClassCastException here,
      // not with the missing-view message.
      TagContainerLayout tagcontainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagcontainerLayout == null) {
        break missingId;
      }

      id = R.id.timeLimitCard;
      LinearLayout timeLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitCard == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; many arguments share a type,
      // so a swap would compile and bind the wrong view. The cast to RelativeLayout happens only
      // after every lookup has passed.
      return new GoodBadAppsSheetBinding((RelativeLayout) rootView, appIconIv, appIconIvB, badAppsBulletPointsTv, badAppsDisclaimersLl, badAppsParentRl, badAppsTv, blockFeatureTv, blockTitleParentLl, bottomLl, closeIc, defaultAppsTv, defaultIcon, defaultParentRr, distractingIcon, goToAppButton, goToAppLl, goodAppsBulletsTv, goodAppsDisclaimersLl, goodAppsIconIv, goodAppsParentRl, goodAppsTv, moreSettingsBtn, nestedScrollView, neutralAppsLl, saveBtn, selectMoreGoodAppsBtnParentLl, tagcontainerLayout, timeLimitCard);
    }
    // getResourceName gives the id's package:type/entry form, so the missing view in the example
    // above yields a message ending in id/badAppsBulletPointsTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
