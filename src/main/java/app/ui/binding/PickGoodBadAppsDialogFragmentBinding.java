/*
 * Declares the views of the pick good/bad apps dialog layout as an abstract data binding class.
 * The protected constructor receives every view from a subclass and stores each one in a public
 * final field. The inflate overloads return whichever concrete binding
 * ViewDataBinding.inflateInternal creates for this layout. Unlike the plain view bindings, these
 * fields carry no null annotations.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.views.GridViewInScrollView;

public abstract class PickGoodBadAppsDialogFragmentBinding extends ViewDataBinding {
  public final RadioGroup appPhoneRg;

  public final RadioButton badAppsButton;

  public final TextView blockFeatureTv;

  public final LinearLayout blockTitleParentLl;

  public final ImageButton closeIc;

  public final RadioButton goodAppsButton;

  public final GridViewInScrollView gridView;

  /**
   * Holds the binding of an included layout, so the label and other state on it are set through
   * this nested object and not on a plain view.
   */
  public final LabelledButtonBinding genericButton;

  public final NestedScrollView nestedScrollView;

  /**
   * In PickGoodBadAppsDialogFragmentBindingImpl, this field and includedCard are null when the
   * views they wrap are absent, so callers need a null check before using them.
   */
  public final GoodAppSwitchBinding goodAppSwitch;

  public final BadAppSwitchBinding includedCard;

  public final LinearLayout scrollParent;

  public final ViewPager viewPager;

  /**
   * _localFieldCount goes straight to the ViewDataBinding constructor;
   * PickGoodBadAppsDialogFragmentBindingImpl passes 1.
   */
  protected PickGoodBadAppsDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup appPhoneRg, RadioButton badAppsButton,
      TextView blockFeatureTv, LinearLayout blockTitleParentLl, ImageButton closeIc,
      RadioButton goodAppsButton, GridViewInScrollView gridView, LabelledButtonBinding genericButton,
      NestedScrollView nestedScrollView, GoodAppSwitchBinding goodAppSwitch,
      BadAppSwitchBinding includedCard, LinearLayout scrollParent, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPhoneRg = appPhoneRg;
    this.badAppsButton = badAppsButton;
    this.blockFeatureTv = blockFeatureTv;
    this.blockTitleParentLl = blockTitleParentLl;
    this.closeIc = closeIc;
    this.goodAppsButton = goodAppsButton;
    this.gridView = gridView;
    this.genericButton = genericButton;
    this.nestedScrollView = nestedScrollView;
    this.goodAppSwitch = goodAppSwitch;
    this.includedCard = includedCard;
    this.scrollParent = scrollParent;
    this.viewPager = viewPager;
  }

  @androidx.annotation.NonNull
  public static PickGoodBadAppsDialogFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the component set as the default in DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PickGoodBadAppsDialogFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching. The cast holds only if data binding returns a
    // subclass of this type for this layout.
    return (PickGoodBadAppsDialogFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pick_good_bad_apps_dialog_fragment, null, false, component);
  }
}
