/*
 * Resolves the icon, button and label of a LinearLayout row into public fields. Only bind is
 * offered, so the caller supplies a view already inflated elsewhere.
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

public final class ReportsRowBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button reportsBtn;

  @NonNull
  public final TextView label;

  private ReportsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull Button reportsBtn, @NonNull TextView label) {
    this.root = rootView;
    this.icon = icon;
    this.reportsBtn = reportsBtn;
    this.label = label;
  }

  @NonNull
  public static ReportsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fields have descriptive names while the IDs are generic: icon comes from
      // R.id.imageView12 and label from R.id.textView12. Error messages name those IDs.
      id = R.id.imageView12;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.reportsBtn;
      Button reportsBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportsBtn == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException, after all
      // three children were found.
      return new ReportsRowBinding((LinearLayout) rootView, icon, reportsBtn, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
