/*
 * Binds a layout whose root is a LinearLayout and holds one SwitchCompat found by the id
 * switchGoodApp. This class offers only bind, so the caller supplies a view already inflated from
 * that layout. When the switch is absent, bind throws a NullPointerException naming the id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;

public final class GoodAppSwitchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat goodAppSwitch;

  private GoodAppSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat goodAppSwitch) {
    this.rootView = rootView;
    this.goodAppSwitch = goodAppSwitch;
  }

  @NonNull
  public static GoodAppSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.switchGoodApp;
      SwitchCompat goodAppSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (goodAppSwitch == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout throws
      // ClassCastException even after the switch is found.
      return new GoodAppSwitchBinding((LinearLayout) rootView, goodAppSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
