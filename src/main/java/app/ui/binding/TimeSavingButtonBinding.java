/*
 * Resolves the icon, label and button of a LinearLayout row. Only bind exists, and it takes a view
 * inflated elsewhere.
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

public final class TimeSavingButtonBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final Button timeSavingBtn;

  private TimeSavingButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull Button timeSavingBtn) {
    this.root = rootView;
    this.icon = icon;
    this.label = label;
    this.timeSavingBtn = timeSavingBtn;
  }

  @NonNull
  public static TimeSavingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon and label are looked up by the generic IDs imageView11 and textView11, and those IDs,
      // not the field names, appear in error messages.
      id = R.id.imageView11;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.timeSavingBtn;
      Button timeSavingBtn = ViewBindings.findChildViewById(rootView, id);
      if (timeSavingBtn == null) {
        break missingId;
      }

      // Construction happens only after all three lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException at this cast.
      return new TimeSavingButtonBinding((LinearLayout) rootView, icon, label, timeSavingBtn);
    }
    // Checks run icon, label, then button, so when imageView11 is among several absent children it
    // is the only one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
