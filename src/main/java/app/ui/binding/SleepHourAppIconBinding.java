/*
 * Typed access to the sleep_hour_app_icon layout: a LinearLayout root holding one ImageView.
 * inflate builds the tree and passes it to bind. bind finds appIcon or throws a
 * NullPointerException with its resource name.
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

public final class SleepHourAppIconBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView appIcon;

  private SleepHourAppIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon) {
    this.rootLayout = rootView;
    this.appIcon = appIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SleepHourAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepHourAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root. If attachToParent is true,
    // the view is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.sleep_hour_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepHourAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // Reached only when appIcon was found. The cast then requires the root to be a LinearLayout.
      return new SleepHourAppIconBinding((LinearLayout) rootView, appIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
