/*
 * Binds a LinearLayout root to its single required close button. bind throws a
 * NullPointerException naming closeIv if no such view is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class CloseButtonBinding {
  private final LinearLayout rootView;

  public final ImageButton closeButton;

  private CloseButtonBinding(LinearLayout rootView, ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  public static CloseButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.closeIv);
      if (closeButton == null) {
        break missingId;
      }

      return new CloseButtonBinding((LinearLayout) rootView, closeButton);
    }
    // This is reached only through the break. Here id always holds R.id.closeIv, the only id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
