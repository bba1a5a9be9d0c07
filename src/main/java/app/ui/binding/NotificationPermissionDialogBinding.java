/*
 * Declares the data-binding holder for the notification_permission_dialog layout. It exposes the
 * title views, the close button, the check icons, a manual-steps container, a plain second button
 * and two nested generic button bindings. The class is abstract, so the mapping and updating of
 * views happens in a subclass. This type supplies the fields, a constructor that passes through to
 * ViewDataBinding, and inflate methods that go through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.floatingapptimer.com.R;

public abstract class NotificationPermissionDialogBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final LinearLayout blockTitleLayout;

  @androidx.annotation.NonNull
  public final ImageView blockFeatureIv;

  @androidx.annotation.NonNull
  public final TextView blockFeatureTv;

  @androidx.annotation.NonNull
  public final LinearLayout blockTitleParentLl;

  /**
   * Holds the binding of an included layout rather than a view, so that layout's own views are
   * reached through this object.
   */
  @androidx.annotation.NonNull
  public final LabelledButtonBinding firstGenericButton;

  @androidx.annotation.NonNull
  public final Button secondButton;

  @androidx.annotation.NonNull
  public final LabelledButtonBinding secondGenericButton;

  @androidx.annotation.NonNull
  public final ImageView checkAIcon;

  @androidx.annotation.NonNull
  public final ImageView checkBIcon;

  @androidx.annotation.NonNull
  public final ImageButton closeIc;

  @androidx.annotation.NonNull
  public final LinearLayout manualViewsLl;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the btn2 argument becomes the
   * secondButton field.
   */
  protected NotificationPermissionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout blockTitleLayout, ImageView blockFeatureIv,
      TextView blockFeatureTv, LinearLayout blockTitleParentLl,
      LabelledButtonBinding firstGenericButton, Button btn2,
      LabelledButtonBinding secondGenericButton, ImageView checkAIcon,
      ImageView checkBIcon, ImageButton closeIc, LinearLayout manualViewsLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTitleLayout = blockTitleLayout;
    this.blockFeatureIv = blockFeatureIv;
    this.blockFeatureTv = blockFeatureTv;
    this.blockTitleParentLl = blockTitleParentLl;
    this.firstGenericButton = firstGenericButton;
    this.secondButton = btn2;
    this.secondGenericButton = secondGenericButton;
    this.checkAIcon = checkAIcon;
    this.checkBIcon = checkBIcon;
    this.closeIc = closeIc;
    this.manualViewsLl = manualViewsLl;
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, so callers without a custom binding
    // component can inflate with just an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, then casts the binding that inflateInternal
    // returns for this layout to this type.
    return (NotificationPermissionDialogBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.notification_permission_dialog, null, false, component);
  }
}
