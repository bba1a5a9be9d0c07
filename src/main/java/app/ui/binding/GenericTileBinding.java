/*
 * Inflates or binds a tile layout whose LinearLayout root holds a close icon and a text view, and
 * exposes them together with the root. inflate builds the view tree from generic_tile_layout and
 * hands it to bind. bind checks the two child ids and throws if either one is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

public final class GenericTileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIc;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textView;

  private GenericTileBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIc,
      @NonNull LinearLayout contentLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeIc = closeIc;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the inflater can build layout params from the
    // parent without adding the view. The view is added in the next step, and only when the caller
    // asks. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.generic_tile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericTileBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.closeIc;
      ImageView closeIc = ViewBindings.findChildViewById(rootView, id);
      if (closeIc == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child, so no id is checked for
      // it. getRoot() and contentLayout return the same LinearLayout object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GenericTileBinding((LinearLayout) rootView, closeIc, contentLayout, textView);
    }
    // Example: if closeIc is found but textView is not, id holds R.id.textView and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
