/*
 * Inflates the blocks_sorting_sheet layout and holds typed references to its two buttons and its
 * LinearLayout root. Both inflate overloads end in bind, which resolves recentBtn and then
 * starsBtn and throws, naming the first one absent. bind can also be called directly on a view
 * inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class BlocksSortingSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button recentBtn;

  @NonNull
  public final Button starsBtn;

  private BlocksSortingSheetBinding(@NonNull LinearLayout rootView, @NonNull Button recentBtn,
      @NonNull Button starsBtn) {
    this.rootView = rootView;
    this.recentBtn = recentBtn;
    this.starsBtn = starsBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlocksSortingSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation cannot build layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlocksSortingSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.blocks_sorting_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlocksSortingSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recentBtn;
      Button recentBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentBtn == null) {
        break missingId;
      }

      id = R.id.starsBtn;
      Button starsBtn = ViewBindings.findChildViewById(rootView, id);
      if (starsBtn == null) {
        break missingId;
      }

      return new BlocksSortingSheetBinding((LinearLayout) rootView, recentBtn, starsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
