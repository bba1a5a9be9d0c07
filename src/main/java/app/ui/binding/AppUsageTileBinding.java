/*
 * Wraps a tile view so that its seven required child views can be reached as typed fields. bind
 * looks up each child by resource id in a fixed order. It records which id it is trying, and at
 * the first child that is missing it leaves the labeled block and throws with that id's name. The
 * root is stored as a RelativeLayout, so the view passed in must be of that type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppUsageTileBinding {
  private final RelativeLayout rootView;

  public final ImageView appIcon;

  public final LinearLayout background;

  public final View badge;

  public final ImageView blockIcon;

  public final ImageView pausedIcon;

  public final LinearLayout lozengeParent;

  public final TextView time;

  private AppUsageTileBinding(RelativeLayout rootView, ImageView appIcon,
      LinearLayout background, View badge, ImageView blockIcon, ImageView pausedIcon,
      LinearLayout lozengeParent, TextView time) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.background = background;
    this.badge = badge;
    this.blockIcon = blockIcon;
    this.pausedIcon = pausedIcon;
    this.lozengeParent = lozengeParent;
    this.time = time;
  }

  /**
   * Each step stores its id in id before the lookup. After a break out of missingId, id still
   * holds the id of the view that was not found. Once one lookup fails, no later child is
   * searched.
   */
  public static AppUsageTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appIconIv;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.appIconIv);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        break missingId;
      }

      id = R.id.badgeIv;
      View badge = ViewBindings.findChildViewById(rootView, R.id.badgeIv);
      if (badge == null) {
        break missingId;
      }

      id = R.id.blockIcon;
      ImageView blockIcon = ViewBindings.findChildViewById(rootView, R.id.blockIcon);
      if (blockIcon == null) {
        break missingId;
      }

      id = R.id.isPausedIv;
      ImageView pausedIcon = ViewBindings.findChildViewById(rootView, R.id.isPausedIv);
      if (pausedIcon == null) {
        break missingId;
      }

      id = R.id.lozengeParentLl;
      LinearLayout lozengeParent = ViewBindings.findChildViewById(rootView, R.id.lozengeParentLl);
      if (lozengeParent == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView time = ViewBindings.findChildViewById(rootView, R.id.timeTv);
      if (time == null) {
        break missingId;
      }

      // The cast runs only after all seven children have been found. A root of another type
      // therefore throws ClassCastException here, not the missing-view error.
      return new AppUsageTileBinding((RelativeLayout) rootView, appIcon, background, badge,
          blockIcon, pausedIcon, lozengeParent, time);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. A missing timeTv
    // view gives a message ending in id/timeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
