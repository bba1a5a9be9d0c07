/*
 * Turns the add-block sheet layout into typed references to its usage-today row and its included
 * reset row. inflate builds the view tree, optionally under a parent, and hands the root to bind.
 * bind finds each child by id and wraps the included row in its own IncludeResetBlockBinding, so
 * the sheet's views and the reset button are all reachable from one object. A missing id ends bind
 * with a NullPointerException naming that id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

import app.ui.binding.IncludeResetBlockBinding;

/**
 * Binds R.layout.add_block_sheet as far as AddBlockDialog reads it: the usage-today row and the
 * included reset-block row. Its other views are reached by id.
 */
public final class AddBlockSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: the reset button is reached as resetBlockLayout.resetBtn and the
   * included row as resetBlockLayout.getRoot().
   */
  @NonNull
  public final IncludeResetBlockBinding resetBlockLayout;

  @NonNull
  public final LinearLayout usageTodayLl;

  @NonNull
  public final TextView usageTodayTv;

  private AddBlockSheetBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeResetBlockBinding resetBlockLayout, @NonNull LinearLayout usageTodayLl,
      @NonNull TextView usageTodayTv) {
    this.rootView = rootView;
    this.resetBlockLayout = resetBlockLayout;
    this.usageTodayLl = usageTodayLl;
    this.usageTodayTv = usageTodayTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBlockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBlockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to give the root its layout params; adding the root to
    // parent is left to the branch below.
    View root = inflater.inflate(R.layout.add_block_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBlockSheetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.resetBlockLayout;
      View resetBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetBlockLayout == null) {
        break missingId;
      }
      // This nested bind can throw before usageTodayLl is checked: a missing resetBtn is reported
      // under that name, and an included root that is not a LinearLayout fails its cast there.
      IncludeResetBlockBinding binding_resetBlockLayout = IncludeResetBlockBinding.bind(resetBlockLayout);

      id = R.id.usageTodayLl;
      LinearLayout usageTodayLl = ViewBindings.findChildViewById(rootView, id);
      if (usageTodayLl == null) {
        break missingId;
      }

      id = R.id.usageTodayTv;
      TextView usageTodayTv = ViewBindings.findChildViewById(rootView, id);
      if (usageTodayTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root of the wrong type throws
      // ClassCastException only when all three children exist.
      return new AddBlockSheetBinding((LinearLayout) rootView, binding_resetBlockLayout, usageTodayLl,
          usageTodayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
