/*
 * Binds the sleep_scores_load_more_footer layout and exposes its button as a field. inflate builds
 * the layout, adds it to the parent if asked, then hands it to bind, which needs a LinearLayout
 * root with a load_more_button child.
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

public final class LoadMoreFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadMoreButton;

  private LoadMoreFooterBinding(@NonNull LinearLayout rootView, @NonNull Button loadMoreButton) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so callers always state a parent and whether to attach;
   * true needs a non-null parent because addView is called on it, while attaching is never left to
   * the inflater.
   */
  @NonNull
  public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_scores_load_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreFooterBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.load_more_button;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      return new LoadMoreFooterBinding((LinearLayout) rootView, loadMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
