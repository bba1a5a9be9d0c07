/*
 * Binds a block-type view, whose root is a LinearLayout, to its type icon, paused icon and star
 * count views. bind casts the root first and then looks up four children in order. It throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class BlockTypeBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final ImageView blockTypeIcon;

  public final ImageView pausedIcon;

  public final TextView starsCount;

  public final ImageView starsIcon;

  private BlockTypeBinding(LinearLayout rootView, LinearLayout container,
      ImageView blockTypeIcon, ImageView pausedIcon, TextView starsCount, ImageView starsIcon) {
    this.rootView = rootView;
    this.container = container;
    this.blockTypeIcon = blockTypeIcon;
    this.pausedIcon = pausedIcon;
    this.starsCount = starsCount;
    this.starsIcon = starsIcon;
  }

  public static BlockTypeBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout throws
      // ClassCastException even if every child exists. container and rootView end up as the same
      // object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.blockTypeIcon;
      ImageView blockTypeIcon = ViewBindings.findChildViewById(rootView, R.id.blockTypeIcon);
      if (blockTypeIcon == null) {
        break missingId;
      }

      id = R.id.isPausedIv;
      ImageView pausedIcon = ViewBindings.findChildViewById(rootView, R.id.isPausedIv);
      if (pausedIcon == null) {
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

      // The second cast repeats the one made for container, so at this point it cannot fail.
      return new BlockTypeBinding((LinearLayout) rootView, container, blockTypeIcon, pausedIcon,
          starsCount, starsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
