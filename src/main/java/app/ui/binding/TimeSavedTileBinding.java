/*
 * Inflates or binds the time-saved tile layout and exposes its two rows, the time-saved text and
 * the title as fields. inflate creates the layout and passes its root to bind. bind casts the root
 * to LinearLayout first, then checks four child ids in order. It throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class TimeSavedTileBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final LinearLayout rowA;

  public final LinearLayout rowB;

  public final TextView timeSavedTv;

  public final TextView title;

  private TimeSavedTileBinding(LinearLayout rootView, LinearLayout container,
      LinearLayout rowA, LinearLayout rowB, TextView timeSavedTv, TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.rowA = rowA;
    this.rowB = rowB;
    this.timeSavedTv = timeSavedTv;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. Pass a null parent with attachToParent false to inflate
   * without a parent.
   */
  public static TimeSavedTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned root is the tile itself. It is added to parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.time_saved_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimeSavedTileBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root of the wrong type throws ClassCastException even
      // if every child exists.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rowA;
      LinearLayout rowA = ViewBindings.findChildViewById(rootView, R.id.rowA);
      if (rowA == null) {
        break missingId;
      }

      id = R.id.rowB;
      LinearLayout rowB = ViewBindings.findChildViewById(rootView, R.id.rowB);
      if (rowB == null) {
        break missingId;
      }

      id = R.id.timeSavedTv;
      TextView timeSavedTv = ViewBindings.findChildViewById(rootView, R.id.timeSavedTv);
      if (timeSavedTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // rootView and container are the same view, cast twice. The second cast cannot fail after
      // the first one succeeded.
      return new TimeSavedTileBinding((LinearLayout) rootView, container, rowA, rowB, timeSavedTv,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
