/*
 * Wraps a row with a LinearLayout root, resolving its switch and two text views. Only bind is
 * offered, so the caller inflates or obtains the row view elsewhere and passes it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class FreeBlockReminderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat freeBlockReminderSwitch;

  @NonNull
  public final TextView secondLineTv;

  @NonNull
  public final TextView titleTv;

  private FreeBlockReminderRowBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat freeBlockReminderSwitch, @NonNull TextView secondLineTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.freeBlockReminderSwitch = freeBlockReminderSwitch;
    this.secondLineTv = secondLineTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FreeBlockReminderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is freeBlockReminderSwitch but the lookup uses
      // R.id.enableFreeBlockReminderSwitch, so a failure names that ID.
      id = R.id.enableFreeBlockReminderSwitch;
      SwitchCompat freeBlockReminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (freeBlockReminderSwitch == null) {
        break missingId;
      }

      id = R.id.secondLineTv;
      TextView secondLineTv = ViewBindings.findChildViewById(rootView, id);
      if (secondLineTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FreeBlockReminderRowBinding((LinearLayout) rootView, freeBlockReminderSwitch,
          secondLineTv, titleTv);
    }
    // Lookups run switch, second line, then title, and only the first absent one is named in the
    // NullPointerException. For example, a row lacking both text views reports secondLineTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
