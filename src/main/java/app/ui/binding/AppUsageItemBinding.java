/*
 * Gives typed access to the icon and label of one app-usage row built from an existing view; there
 * is no inflate step, only bind. bind requires the root to be a LinearLayout, finds the icon and
 * the text view under it, and fails with the id of the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppUsageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sessionOrLimitText;

  private AppUsageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull LinearLayout container, @NonNull TextView sessionOrLimitText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.container = container;
    this.sessionOrLimitText = sessionOrLimitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUsageItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.appIconIv;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // container is the root itself rather than a looked-up child, so container and getRoot
      // return the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sessionOrLimitTv;
      // If a view with this id exists but is not a TextView, the generic lookup's assignment
      // throws ClassCastException instead of the missing-view error.
      TextView sessionOrLimitText = ViewBindings.findChildViewById(rootView, id);
      if (sessionOrLimitText == null) {
        break missingId;
      }

      return new AppUsageItemBinding((LinearLayout) rootView, appIcon, container,
          sessionOrLimitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
