/*
 * Wraps an already inflated view that has a LinearLayout root, a button, an icon and a text label.
 * There is no inflate method, so callers must pass a view from elsewhere to bind. bind checks each
 * child in order and throws for the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class GoToSleepBlockingBinding {
  /**
   * The wrapped root; it is stored but no getter is declared in this class.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button goToSleepBlockingButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private GoToSleepBlockingBinding(@NonNull LinearLayout rootView,
      @NonNull Button goToSleepBlockingButton, @NonNull ImageView icon, @NonNull TextView text) {
    this.rootLayout = rootView;
    this.goToSleepBlockingButton = goToSleepBlockingButton;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static GoToSleepBlockingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run button, icon, then text. The labelled break carries the failing id to the throw
    // below.
    missingId: {
      id = R.id.goToSleepBlockingBtn;
      Button goToSleepBlockingButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSleepBlockingButton == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, and fails if the root is not a
      // LinearLayout.
      return new GoToSleepBlockingBinding((LinearLayout) rootView, goToSleepBlockingButton, icon,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
