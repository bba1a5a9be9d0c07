/*
 * Binds a layout whose LinearLayout root contains a TextView with id tv, exposing that view as
 * text. Only bind is offered; it looks up tv under the given root and throws a
 * NullPointerException naming tv if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SingleTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private SingleTextBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new SingleTextBinding((LinearLayout) rootView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
