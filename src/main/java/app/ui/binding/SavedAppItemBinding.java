/*
 * Gives typed access to an item layout rooted at a FrameLayout: an app icon, a delete icon, a
 * streak badge and a text view. bind resolves the four ids in order and throws with the name of
 * the first missing one. getRoot returns the FrameLayout the binding was built from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class SavedAppItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView streakBadge;

  @NonNull
  public final TextView timeSavedTv;

  private SavedAppItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView appIcon,
      @NonNull ImageView deleteIcon, @NonNull ImageView streakBadge,
      @NonNull TextView timeSavedTv) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.deleteIcon = deleteIcon;
    this.streakBadge = streakBadge;
    this.timeSavedTv = timeSavedTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedAppItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.streakBadge;
      ImageView streakBadge = ViewBindings.findChildViewById(rootView, id);
      if (streakBadge == null) {
        break missingId;
      }

      id = R.id.timeSavedTv;
      TextView timeSavedTv = ViewBindings.findChildViewById(rootView, id);
      if (timeSavedTv == null) {
        break missingId;
      }

      // All four lookups passed. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new SavedAppItemBinding((FrameLayout) rootView, appIcon, deleteIcon, streakBadge,
          timeSavedTv);
    }
    // For example, if appIcon and deleteIcon are found but streakBadge is not, the message ends in
    // id/streakBadge. The views already found are dropped with the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
