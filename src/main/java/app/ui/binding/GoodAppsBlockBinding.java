/*
 * Gives typed access to twelve views inside a layout whose root is a LinearLayout, among them a
 * grid, a switch and several labels and buttons. Only bind is offered, so the caller passes a view
 * already inflated from that layout. bind looks the views up one at a time in a fixed order. At
 * the first absent one it throws a NullPointerException naming its id. When all are present it
 * builds the instance, whose references do not change afterwards.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.views.GridViewInScrollView;

public final class GoodAppsBlockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button assignCategoriesButton;

  @NonNull
  public final ImageView blockFeatureIcon;

  @NonNull
  public final TextView blockFeatureText;

  @NonNull
  public final LinearLayout blockTitleParent;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout goodAppSwitchParent;

  @NonNull
  public final TextView goodAppsTodayText;

  /**
   * Typed as GridViewInScrollView, so the view with this id must be of that class or the cast in
   * bind fails.
   */
  @NonNull
  public final GridViewInScrollView gridView;

  @NonNull
  public final LinearLayout gridTableLayout;

  @NonNull
  public final LinearLayout selectMoreGoodAppsParent;

  @NonNull
  public final TextView setGoodAppPromptText;

  /**
   * Looked up with the same id, switchGoodApp, that GoodAppSwitchBinding.bind uses, but kept here
   * as a bare SwitchCompat and not wrapped in that binding.
   */
  @NonNull
  public final SwitchCompat goodAppSwitch;

  private GoodAppsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull Button assignCategoriesButton, @NonNull ImageView blockFeatureIcon,
      @NonNull TextView blockFeatureText, @NonNull LinearLayout blockTitleParent,
      @NonNull ImageButton closeButton, @NonNull LinearLayout goodAppSwitchParent,
      @NonNull TextView goodAppsTodayText, @NonNull GridViewInScrollView gridView,
      @NonNull LinearLayout gridTableLayout, @NonNull LinearLayout selectMoreGoodAppsParent,
      @NonNull TextView setGoodAppPromptText, @NonNull SwitchCompat goodAppSwitch) {
    this.rootView = rootView;
    this.assignCategoriesButton = assignCategoriesButton;
    this.blockFeatureIcon = blockFeatureIcon;
    this.blockFeatureText = blockFeatureText;
    this.blockTitleParent = blockTitleParent;
    this.closeButton = closeButton;
    this.goodAppSwitchParent = goodAppSwitchParent;
    this.goodAppsTodayText = goodAppsTodayText;
    this.gridView = gridView;
    this.gridTableLayout = gridTableLayout;
    this.selectMoreGoodAppsParent = selectMoreGoodAppsParent;
    this.setGoodAppPromptText = setGoodAppPromptText;
    this.goodAppSwitch = goodAppSwitch;
  }

  @NonNull
  public static GoodAppsBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // A break from any check below jumps past the return to the error report, with id still set to
    // the lookup that failed.
    missingId: {
      // The order of these checks decides which id is reported. If both gridView and switchGoodApp
      // are absent, the message names gridView, because it is checked eighth and the switch last.
      id = R.id.assignCategoriesBtn;
      Button assignCategoriesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (assignCategoriesButton == null) {
        break missingId;
      }

      // These four ids, blockFeatureIv through closeIc, are also looked up by
      // BlockHistoryBottomSheetBinding.bind, so both layouts must define them for their bindings
      // to succeed.
      id = R.id.blockFeatureIv;
      ImageView blockFeatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureIcon == null) {
        break missingId;
      }

      id = R.id.blockFeatureTv;
      TextView blockFeatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureText == null) {
        break missingId;
      }

      id = R.id.blockTitleParentLl;
      LinearLayout blockTitleParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockTitleParent == null) {
        break missingId;
      }

      id = R.id.closeIc;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.goodAppSwitchParentLl;
      LinearLayout goodAppSwitchParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goodAppSwitchParent == null) {
        break missingId;
      }

      id = R.id.goodAppsTodayTv;
      TextView goodAppsTodayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goodAppsTodayText == null) {
        break missingId;
      }

      id = R.id.gridView;
      // findChildViewById searches below the root. A view with this id that is not a
      // GridViewInScrollView throws ClassCastException here, not the missing-view error.
      GridViewInScrollView gridView = (GridViewInScrollView) ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.linearLayout_gridtableLayout;
      LinearLayout gridTableLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridTableLayout == null) {
        break missingId;
      }

      id = R.id.selectMoreGoodAppsBtnParentLl;
      LinearLayout selectMoreGoodAppsParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectMoreGoodAppsParent == null) {
        break missingId;
      }

      id = R.id.setGoodAppPromptTv;
      TextView setGoodAppPromptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setGoodAppPromptText == null) {
        break missingId;
      }

      id = R.id.switchGoodApp;
      SwitchCompat goodAppSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (goodAppSwitch == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout; it is never checked against
      // any id.
      return new GoodAppsBlockBinding((LinearLayout) rootView, assignCategoriesButton,
          blockFeatureIcon, blockFeatureText, blockTitleParent, closeButton, goodAppSwitchParent,
          goodAppsTodayText, gridView, gridTableLayout, selectMoreGoodAppsParent,
          setGoodAppPromptText, goodAppSwitch);
    }
    // getResourceName turns the failed id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
