/*
 * Wraps a view whose root is a LinearLayout, with no child lookups: bind checks for null and
 * casts, and getRoot hands back that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class RootOnlyBinding {
  @NonNull
  private final LinearLayout rootView;

  private RootOnlyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((LinearLayout) rootView);
  }
}
