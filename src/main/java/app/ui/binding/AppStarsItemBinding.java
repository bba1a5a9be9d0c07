/*
 * Binds a list-item layout rooted at a LinearLayout to typed fields for an app icon, a pause
 * indicator, two text views and a star icon. bind checks each required child id in order and
 * throws on the first one not found. When every lookup succeeds, it builds the binding through the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class AppStarsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final LinearLayout buttonParent;

  @NonNull
  public final ImageView isPausedIv;

  @NonNull
  public final TextView seriousModeIv;

  @NonNull
  public final TextView starsCountTv;

  @NonNull
  public final ImageView starsIcon;

  private AppStarsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIconIv,
      @NonNull LinearLayout buttonParent, @NonNull ImageView isPausedIv,
      @NonNull TextView seriousModeIv, @NonNull TextView starsCountTv,
      @NonNull ImageView starsIcon) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.buttonParent = buttonParent;
    this.isPausedIv = isPausedIv;
    this.seriousModeIv = seriousModeIv;
    this.starsCountTv = starsCountTv;
    this.starsIcon = starsIcon;
  }

  @NonNull
  public static AppStarsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appIconIv;
      ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      // buttonParent is the root view itself rather than a looked-up child. It needs no null check
      // and refers to the same object as rootView.
      LinearLayout buttonParent = (LinearLayout) rootView;

      id = R.id.isPausedIv;
      ImageView isPausedIv = ViewBindings.findChildViewById(rootView, id);
      if (isPausedIv == null) {
        break missingId;
      }

      id = R.id.seriousModeIv;
      TextView seriousModeIv = ViewBindings.findChildViewById(rootView, id);
      if (seriousModeIv == null) {
        break missingId;
      }

      id = R.id.starsCountTv;
      TextView starsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (starsCountTv == null) {
        break missingId;
      }

      id = R.id.starsIcon;
      ImageView starsIcon = ViewBindings.findChildViewById(rootView, id);
      if (starsIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, here and in the buttonParent assignment. A root of
      // another type already fails at that earlier cast with ClassCastException, after only the
      // appIconIv lookup has run.
      return new AppStarsItemBinding((LinearLayout) rootView, appIconIv, buttonParent, isPausedIv,
          seriousModeIv, starsCountTv, starsIcon);
    }
    // id still holds the last id tried, so the exception names the first absent view. For example,
    // if appIconIv, isPausedIv, seriousModeIv and starsCountTv are found, a missing starsIcon
    // yields a message ending in id/starsIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
