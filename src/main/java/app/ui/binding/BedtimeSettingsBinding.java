/*
 * Wraps an inflated bedtime-settings layout so callers reach its seven child views through typed
 * final fields instead of repeated lookups. An instance can only be built through the static bind
 * method. bind resolves each child by resource id in a fixed order, stops at the first one not
 * found, and throws naming that id, so a returned binding never holds a null child. getRoot hands
 * back the same view that was passed to bind, cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class BedtimeSettingsBinding {
  /**
   * Holds the view given to bind. Because of the cast there, that view must be a LinearLayout, or
   * a ClassCastException is thrown after all lookups succeed.
   */
  private final LinearLayout rootView;

  public final ImageView blockTypeIcon;

  /**
   * Found by the id goingToBedLl, and that is the name a missing-view message shows for this
   * field.
   */
  public final LinearLayout goingToBedLayout;

  public final Button outOfBedTimeTv;

  public final RecyclerView selectedAppsRecyclerView;

  public final TextView subtitleTv;

  public final TextView titleTv;

  public final Button toBedTimeTv;

  private BedtimeSettingsBinding(LinearLayout rootView, ImageView blockTypeIcon,
      LinearLayout goingToBedLayout, Button outOfBedTimeTv, RecyclerView selectedAppsRecyclerView,
      TextView subtitleTv, TextView titleTv, Button toBedTimeTv) {
    this.rootView = rootView;
    this.blockTypeIcon = blockTypeIcon;
    this.goingToBedLayout = goingToBedLayout;
    this.outOfBedTimeTv = outOfBedTimeTv;
    this.selectedAppsRecyclerView = selectedAppsRecyclerView;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
    this.toBedTimeTv = toBedTimeTv;
  }

  /**
   * id is reassigned before every lookup, so after a break it still names the view that failed.
   * For example, if blockTypeIcon is found but goingToBedLl is not, the exception message carries
   * the resource name of goingToBedLl and the later lookups never run.
   */
  public static BedtimeSettingsBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.blockTypeIcon;
      ImageView blockTypeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (blockTypeIcon == null) {
        break missingId;
      }

      id = R.id.goingToBedLl;
      LinearLayout goingToBedLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (goingToBedLayout == null) {
        break missingId;
      }

      id = R.id.outOfBedTimeTv;
      Button outOfBedTimeTv = (Button) ViewBindings.findChildViewById(view, id);
      if (outOfBedTimeTv == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      RecyclerView selectedAppsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (selectedAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleTv;
      TextView subtitleTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toBedTimeTv;
      Button toBedTimeTv = (Button) ViewBindings.findChildViewById(view, id);
      if (toBedTimeTv == null) {
        break missingId;
      }

      return new BedtimeSettingsBinding((LinearLayout) view, blockTypeIcon, goingToBedLayout,
          outOfBedTimeTv, selectedAppsRecyclerView, subtitleTv, titleTv, toBedTimeTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public LinearLayout getRoot() {
    return rootView;
  }

}
