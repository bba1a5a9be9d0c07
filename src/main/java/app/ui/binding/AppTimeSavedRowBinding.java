/*
 * Resolves seven child views of the app_time_saved_row layout, under a LinearLayout root, into
 * public final fields. inflate creates the row and passes it to bind. bind checks the children in
 * a fixed order and stops at the first one it cannot find, so a binding exists only when every
 * child is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppTimeSavedRowBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView fireTv;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  @NonNull
  public final RelativeLayout rowParent;

  @NonNull
  public final View timeSavedProgress;

  @NonNull
  public final TextView timeSavedTv;

  private AppTimeSavedRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView fireTv, @NonNull View leftLine, @NonNull View rightLine,
      @NonNull RelativeLayout rowParent, @NonNull View timeSavedProgress,
      @NonNull TextView timeSavedTv) {
    this.root = rootView;
    this.appIcon = appIcon;
    this.fireTv = fireTv;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.rowParent = rowParent;
    this.timeSavedProgress = timeSavedProgress;
    this.timeSavedTv = timeSavedTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppTimeSavedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only lends layout params to the inflater. With attachToParent false the
   * row stays detached, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static AppTimeSavedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_time_saved_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTimeSavedRowBinding bind(@NonNull View rootView) {
    // Several fields are named differently from their IDs: fireTv comes from R.id.fire, rowParent
    // from R.id.rowParentRl and timeSavedProgress from R.id.timeSavedProgressView. Error messages
    // name the ID, not the field.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.fire;
      TextView fireTv = ViewBindings.findChildViewById(rootView, id);
      if (fireTv == null) {
        break missingId;
      }

      id = R.id.leftLine;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rowParentRl;
      RelativeLayout rowParent = ViewBindings.findChildViewById(rootView, id);
      if (rowParent == null) {
        break missingId;
      }

      id = R.id.timeSavedProgressView;
      View timeSavedProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeSavedProgress == null) {
        break missingId;
      }

      id = R.id.timeSavedTv;
      TextView timeSavedTv = ViewBindings.findChildViewById(rootView, id);
      if (timeSavedTv == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout. Any other root type throws
      // ClassCastException here, and only after every child lookup has passed.
      return new AppTimeSavedRowBinding((LinearLayout) rootView, appIcon, fireTv, leftLine,
          rightLine, rowParent, timeSavedProgress, timeSavedTv);
    }
    // getResourceName gives the full package:type/entry form, so a row without its rightLine child
    // reports a name ending in id/rightLine. Because appIcon is checked first, a row lacking both
    // appIcon and rightLine reports only appIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
