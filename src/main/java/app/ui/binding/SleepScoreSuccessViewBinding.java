/*
 * Holds the shimmer container and the image view of the sleep_score_success_view layout under its
 * LinearLayout root. inflate builds the view tree and hands it to bind, which throws an exception
 * naming the missing id if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SleepScoreSuccessViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView successGiffIv;

  private SleepScoreSuccessViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ImageView successGiffIv) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.successGiffIv = successGiffIv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepScoreSuccessViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepScoreSuccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_score_success_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepScoreSuccessViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is snake_case while the field is camelCase. Renaming the id in the layout
      // therefore means changing this lookup, not the field name.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.successGiffIv;
      ImageView successGiffIv = ViewBindings.findChildViewById(rootView, id);
      if (successGiffIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. Both children are known to be
      // non-null here.
      return new SleepScoreSuccessViewBinding((LinearLayout) rootView, shimmerViewContainer,
          successGiffIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
