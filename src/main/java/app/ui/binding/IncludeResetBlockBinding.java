/*
 * Wraps the reset-block row. bind finds its one button under the given root and keeps both, and it
 * throws a NullPointerException naming resetBtn if the button is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;

/**
 * Binds R.layout.include_reset_block, the row with the reset-block button.
 */
public final class IncludeResetBlockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button resetBtn;

  private IncludeResetBlockBinding(@NonNull LinearLayout rootView, @NonNull Button resetBtn) {
    this.rootView = rootView;
    this.resetBtn = resetBtn;
  }

  /**
   * Also reachable from AddBlockSheetBinding as resetBlockLayout.getRoot().
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeResetBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resetBtn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when this bind is
      // reached through AddBlockSheetBinding.
      return new IncludeResetBlockBinding((LinearLayout) rootView, resetBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
