/*
 * Binds a view inflated by the caller, with a LinearLayout root, to its icon, subtitle and title
 * children. bind looks them up in that order and builds the holder, or throws at the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class IconTitleSubtitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private IconTitleSubtitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static IconTitleSubtitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Field and id names differ: icon comes from imageView8, subtitle from textView8 and title
      // from textView9. Swapping the two text ids in the layout would swap what subtitle and title
      // show.
      id = R.id.imageView8;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a root of another type fails with
      // ClassCastException only after every child was found.
      return new IconTitleSubtitleBinding((LinearLayout) rootView, icon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
