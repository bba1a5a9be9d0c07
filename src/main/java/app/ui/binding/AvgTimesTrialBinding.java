/*
 * Typed access to the avg_times_trial_page layout: a LinearLayout root holding an averages
 * container and a header image. inflate builds the tree and hands it to bind, which finds both
 * children or throws naming the first one missing.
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

public final class AvgTimesTrialBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout averagesParent;

  @NonNull
  public final ImageView headerImage;

  private AvgTimesTrialBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout averagesParent, @NonNull ImageView headerImage) {
    this.rootLayout = rootView;
    this.averagesParent = averagesParent;
    this.headerImage = headerImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AvgTimesTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvgTimesTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root comes back from the inflater, and attaching is done by hand so the binding
    // always wraps that root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.avg_times_trial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvgTimesTrialBinding bind(@NonNull View rootView) {
    int id;
    // The averages container is checked before the header image. If both are missing, only
    // averagesParentLl appears in the exception.
    missingId: {
      id = R.id.averagesParentLl;
      LinearLayout averagesParent = ViewBindings.findChildViewById(rootView, id);
      if (averagesParent == null) {
        break missingId;
      }

      id = R.id.headerImg;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws.
      return new AvgTimesTrialBinding((LinearLayout) rootView, averagesParent, headerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
