/*
 * Binds the avg_update_tile layout: a LinearLayout root with two lozenge containers. Unlike most
 * of these bindings, it has only the inflate form that takes a parent. bind finds lozengeParentA,
 * then lozengeParentB, and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AvgUpdateTileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lozengeA;

  @NonNull
  public final LinearLayout lozengeB;

  @NonNull
  public final LinearLayout rootLayout;

  private AvgUpdateTileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lozengeA,
      @NonNull LinearLayout lozengeB, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.lozengeA = lozengeA;
    this.lozengeB = lozengeB;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is required here because no parentless overload exists, although the view is added
   * to it only when attachToParent is true.
   */
  @NonNull
  public static AvgUpdateTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avg_update_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvgUpdateTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lozengeParentA;
      LinearLayout lozengeA = ViewBindings.findChildViewById(rootView, id);
      if (lozengeA == null) {
        break missingId;
      }

      id = R.id.lozengeParentB;
      LinearLayout lozengeB = ViewBindings.findChildViewById(rootView, id);
      if (lozengeB == null) {
        break missingId;
      }

      // rootLayout is the root cast, not a looked-up child, so it needs no id and cannot be
      // reported missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new AvgUpdateTileBinding((LinearLayout) rootView, lozengeA, lozengeB, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
