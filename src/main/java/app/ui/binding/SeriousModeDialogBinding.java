/*
 * Binds the serious_mode_dialog layout, a LinearLayout holding four text views, one of which
 * serves as the OK control. inflate builds the view and hands it to bind. bind resolves the
 * children in order and returns only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SeriousModeDialogBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView canPauseIconTv;

  @NonNull
  public final TextView messageTv;

  /**
   * okBtn is a TextView rather than a Button, so the layout element with that ID must be a
   * TextView or a subclass of one.
   */
  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView titleTv;

  private SeriousModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canPauseIconTv, @NonNull TextView messageTv, @NonNull TextView okBtn,
      @NonNull TextView titleTv) {
    this.root = rootView;
    this.canPauseIconTv = canPauseIconTv;
    this.messageTv = messageTv;
    this.okBtn = okBtn;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeriousModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because parent.addView is then called
   * directly.
   */
  @NonNull
  public static SeriousModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.serious_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriousModeDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so leaving the labeled block carries the failing ID to
    // the error path below.
    int id;
    missingId: {
      id = R.id.canPauseIconTv;
      TextView canPauseIconTv = ViewBindings.findChildViewById(rootView, id);
      if (canPauseIconTv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new SeriousModeDialogBinding((LinearLayout) rootView, canPauseIconTv, messageTv, okBtn,
          titleTv);
    }
    // The exception names the first absent ID in the order canPauseIconTv, messageTv, okBtn,
    // titleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
