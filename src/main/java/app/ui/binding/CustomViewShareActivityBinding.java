/*
 * Holds typed references to the views of the custom_view_share_activity layout, whose root is a
 * NestedScrollView. inflate creates the view tree from that layout and hands its root to bind;
 * bind can also be called directly on a tree that is already inflated. bind looks up six required
 * children in a fixed order and throws with the name of the first missing id. A returned binding
 * therefore always has every field set. getRoot gives the caller the top view of that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class CustomViewShareActivityBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout placeholderFrame;

  @NonNull
  public final ImageView resetBtn;

  @NonNull
  public final TextView savedTotalTv;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView toolbarIcon;

  private CustomViewShareActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout placeholderFrame, @NonNull ImageView resetBtn,
      @NonNull TextView savedTotalTv, @NonNull Button shareBtn, @NonNull RelativeLayout toolBar,
      @NonNull ImageView toolbarIcon) {
    this.rootView = rootView;
    this.placeholderFrame = placeholderFrame;
    this.resetBtn = resetBtn;
    this.savedTotalTv = savedTotalTv;
    this.shareBtn = shareBtn;
    this.toolBar = toolBar;
    this.toolbarIcon = toolbarIcon;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree: no parent is supplied and nothing is added anywhere.
   */
  @NonNull
  public static CustomViewShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. If it were true, bind would receive the parent, search under the wrong view and cast
    // it to NestedScrollView. A non-null parent is still passed so the root's layout parameters
    // are generated for that parent.
    View root = inflater.inflate(R.layout.custom_view_share_activity, parent, false);
    // attachToParent true requires a non-null parent, because the root is added to it directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewShareActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholderFrame;
      FrameLayout placeholderFrame = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFrame == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      ImageView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.savedTotalTv;
      TextView savedTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (savedTotalTv == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      // All six lookups passed. The root must be a NestedScrollView or this cast throws
      // ClassCastException.
      return new CustomViewShareActivityBinding((NestedScrollView) rootView, placeholderFrame,
          resetBtn, savedTotalTv, shareBtn, toolBar, toolbarIcon);
    }
    // Because id was set before each lookup, a failure at toolbarIcon after five successes reports
    // a name ending in id/toolbarIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
