/*
 * Gives typed access to the single SwitchCompat inside a layout whose root is a LinearLayout, once
 * bind has checked that the switch exists.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;

public final class BadAppSwitchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchBadApp;

  private BadAppSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat switchBadApp) {
    this.rootView = rootView;
    this.switchBadApp = switchBadApp;
  }

  @NonNull
  public static BadAppSwitchBinding bind(@NonNull View rootView) {
    int id = R.id.switchBadApp;
    SwitchCompat switchBadApp = ViewBindings.findChildViewById(rootView, id);
    // A missing switch is reported by its resource name, which has the form
    // package:id/switchBadApp, instead of the bare integer id.
    if (switchBadApp == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new BadAppSwitchBinding((LinearLayout) rootView, switchBadApp);
  }
}
