/*
 * Holds typed references to a button, an image and a text inside a view whose root is a
 * LinearLayout. bind takes a view the caller has already inflated, resolves the three children in
 * order and builds the holder. It throws at the first id it cannot find.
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

public final class GotoBlockingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gotoBlockingBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private GotoBlockingBinding(@NonNull LinearLayout rootView, @NonNull Button gotoBlockingBtn,
      @NonNull ImageView icon, @NonNull TextView message) {
    this.rootView = rootView;
    this.gotoBlockingBtn = gotoBlockingBtn;
    this.icon = icon;
    this.message = message;
  }

  @NonNull
  public static GotoBlockingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gotoBlockingBtn;
      Button gotoBlockingBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoBlockingBtn == null) {
        break missingId;
      }

      // Field names differ from their ids: icon is found under imageView2 and message under
      // textView5. A layout edit must keep these ids, or bind fails.
      id = R.id.imageView2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass, so a missing child is reported
      // before a wrong root type.
      return new GotoBlockingBinding((LinearLayout) rootView, gotoBlockingBtn, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
