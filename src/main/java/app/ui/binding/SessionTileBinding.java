/*
 * Binds a session tile's LinearLayout root to its app icon, paused icon, serious-mode and
 * session-or-limit text, and star views. bind checks six child ids in order and throws a
 * NullPointerException naming the first missing one. container is the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SessionTileBinding {
  private final LinearLayout rootView;

  public final ImageView appIcon;

  public final LinearLayout container;

  public final ImageView pausedIcon;

  public final TextView seriousModeIv;

  public final TextView sessionOrLimitTv;

  public final TextView starsCount;

  public final ImageView starsIcon;

  private SessionTileBinding(LinearLayout rootView, ImageView appIcon,
      LinearLayout container, ImageView pausedIcon, TextView seriousModeIv,
      TextView sessionOrLimitTv, TextView starsCount, ImageView starsIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.container = container;
    this.pausedIcon = pausedIcon;
    this.seriousModeIv = seriousModeIv;
    this.sessionOrLimitTv = sessionOrLimitTv;
    this.starsCount = starsCount;
    this.starsIcon = starsIcon;
  }

  /**
   * Each lookup writes its id first, so a break out of missingId leaves the failing id in id for
   * the error message.
   */
  public static SessionTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appIconIv;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.appIconIv);
      if (appIcon == null) {
        break missingId;
      }

      // The cast happens after the appIconIv lookup. A missing app icon is reported before a
      // non-LinearLayout root is detected.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.isPausedIv;
      ImageView pausedIcon = ViewBindings.findChildViewById(rootView, R.id.isPausedIv);
      if (pausedIcon == null) {
        break missingId;
      }

      id = R.id.seriousModeIv;
      // The seriousModeIv id is bound as a TextView, so the layout must declare that view as a
      // TextView or a subclass of it.
      TextView seriousModeIv = ViewBindings.findChildViewById(rootView, R.id.seriousModeIv);
      if (seriousModeIv == null) {
        break missingId;
      }

      id = R.id.sessionOrLimitTv;
      TextView sessionOrLimitTv = ViewBindings.findChildViewById(rootView, R.id.sessionOrLimitTv);
      if (sessionOrLimitTv == null) {
        break missingId;
      }

      id = R.id.starsCountTv;
      TextView starsCount = ViewBindings.findChildViewById(rootView, R.id.starsCountTv);
      if (starsCount == null) {
        break missingId;
      }

      id = R.id.starsIcon;
      ImageView starsIcon = ViewBindings.findChildViewById(rootView, R.id.starsIcon);
      if (starsIcon == null) {
        break missingId;
      }

      // The LinearLayout cast already succeeded for container, so this cast cannot fail. rootView
      // and container are the same object.
      return new SessionTileBinding((LinearLayout) rootView, appIcon, container, pausedIcon,
          seriousModeIv, sessionOrLimitTv, starsCount, starsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
