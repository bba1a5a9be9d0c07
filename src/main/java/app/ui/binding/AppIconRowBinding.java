/*
 * Wraps an already inflated row whose root is a LinearLayout, keeping typed references to its
 * icon, its text and the root itself as container. bind looks up the children once and builds the
 * holder. getRoot returns that same root, ready to be added to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppIconRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIconSmol;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  private AppIconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIconSmol,
      @NonNull LinearLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.appIconSmol = appIconSmol;
    this.container = container;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appIconSmol;
      ImageView appIconSmol = ViewBindings.findChildViewById(rootView, id);
      if (appIconSmol == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      LinearLayout container = (LinearLayout) rootView;

      // The container cast runs before this lookup. A root that is not a LinearLayout therefore
      // fails with ClassCastException, even when text is also absent.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AppIconRowBinding((LinearLayout) rootView, appIconSmol, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
