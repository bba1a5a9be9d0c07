/*
 * Binds an offer item whose root LinearLayout doubles as the container field and holds one title
 * TextView found by the id offerTitleTv. bind throws a NullPointerException naming that id when
 * the title is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;

public final class OfferItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView offerTitle;

  private OfferItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView offerTitle) {
    this.rootView = rootView;
    this.container = container;
    this.offerTitle = offerTitle;
  }

  @NonNull
  public static OfferItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      // Taken from the root before any id is set, so a root that is not a LinearLayout fails here
      // with ClassCastException. container and the private root are the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.offerTitleTv;
      TextView offerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      return new OfferItemBinding((LinearLayout) rootView, container, offerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
