/*
 * Inflates the horizontal_tile_container_parent layout, whose root is a FrameLayout, and keeps
 * typed references to a badge view and a placeholder LinearLayout. inflate builds the view tree
 * unattached and adds it to the parent only when asked. It then passes the root to bind, which
 * resolves badgeIv and then placeholder and throws, naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class HorizontalTileContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class under badgeIv in the layout binds here; code needing
   * subclass methods must cast.
   */
  @NonNull
  public final View badgeIv;

  @NonNull
  public final LinearLayout placeholder;

  private HorizontalTileContainerBinding(@NonNull FrameLayout rootView, @NonNull View badgeIv,
      @NonNull LinearLayout placeholder) {
    this.rootView = rootView;
    this.badgeIv = badgeIv;
    this.placeholder = placeholder;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalTileContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalTileContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params for the root. attachToRoot
    // false keeps the inflated root as the return value, and addView below does the attaching.
    View root = inflater.inflate(R.layout.horizontal_tile_container_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalTileContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.badgeIv;
      View badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      return new HorizontalTileContainerBinding((FrameLayout) rootView, badgeIv, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
