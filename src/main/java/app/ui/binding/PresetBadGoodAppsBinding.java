/*
 * Exposes a LinearLayout root together with the RecyclerView found beneath it. inflate inflates
 * R.layout.preset_bad_good_apps, optionally attaches it to parent, and passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;

import androidx.viewbinding.ViewBindings;

public final class PresetBadGoodAppsBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLl;

  public final RecyclerView recyclerView;

  private PresetBadGoodAppsBinding(LinearLayout rootView, LinearLayout contentLl,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PresetBadGoodAppsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // and it is added to before bind can throw.
    View root = inflater.inflate(R.layout.preset_bad_good_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout happens before the RecyclerView lookup, so a root of another type
   * fails with ClassCastException first. contentLl and the stored root are then the same object.
   */
  public static PresetBadGoodAppsBinding bind(View rootView) {
    // The root layout doubles as the content container.
    LinearLayout contentLl = (LinearLayout) rootView;

    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PresetBadGoodAppsBinding((LinearLayout) rootView, contentLl, recyclerView);
  }
}
