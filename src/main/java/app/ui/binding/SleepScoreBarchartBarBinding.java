/*
 * Gives typed access to one bar of a sleep score bar chart: a layout rooted in a LinearLayout,
 * holding a height layout and two icons. The inflate overloads expand the layout and pass its root
 * to bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

public final class SleepScoreBarchartBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barchartHeightLayout;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final ImageView successIcon;

  private SleepScoreBarchartBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barchartHeightLayout, @NonNull ImageView noDataIcon,
      @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.barchartHeightLayout = barchartHeightLayout;
    this.noDataIcon = noDataIcon;
    this.successIcon = successIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepScoreBarchartBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepScoreBarchartBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sleep_score_barchart_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepScoreBarchartBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // Checked first, so if all three children are absent the error names barchartHeightLl and
      // not either icon.
      id = R.id.barchartHeightLl;
      LinearLayout barchartHeightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barchartHeightLayout == null) {
        break missingId;
      }

      id = R.id.noDataIv;
      ImageView noDataIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.successIv;
      ImageView successIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up by id, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new SleepScoreBarchartBarBinding((LinearLayout) rootView, barchartHeightLayout,
          noDataIcon, successIcon);
    }
    // id still holds the id of the failed lookup; getResourceName renders it as package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
