/*
 * Wraps a single LinearLayout, exposed as container and held as the root, with no child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class RootViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  private RootViewBinding(LinearLayout rootView, LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public static RootViewBinding bind(View rootViewParam) {
    // Unlike the other bind methods, this one checks for a null root explicitly. No child lookup
    // exists here that could fail first.
    if (rootViewParam == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootView = (LinearLayout) rootViewParam;
    // The same object is cast twice. rootView and container always refer to the same view.
    LinearLayout container = (LinearLayout) rootViewParam;

    return new RootViewBinding(rootView, container);
  }
}
