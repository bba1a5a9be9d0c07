/*
 * Binds a yes/no dialog layout, looking up its two buttons and a message label by id. A
 * NullPointerException naming the first id not found is thrown if any is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class YesNoDialogBinding {
  private final LinearLayout rootView;

  public final Button noBtn;

  /**
   * Filled from the view with id textView3, so a missing-view error for this field names textView3
   * rather than messageText.
   */
  public final TextView messageText;

  public final Button yesBtn;

  private YesNoDialogBinding(LinearLayout rootView, Button noBtn, TextView messageText,
      Button yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.messageText = messageText;
    this.yesBtn = yesBtn;
  }

  /**
   * Lookups run in the order noBtn, textView3, yesBtn. The root must be a LinearLayout, and it is
   * cast only after all three are found.
   */
  public static YesNoDialogBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.noBtn;
      Button noBtn = (Button) ViewBindings.findChildViewById(view, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      Button yesBtn = (Button) ViewBindings.findChildViewById(view, id);
      if (yesBtn == null) {
        break missingId;
      }

      return new YesNoDialogBinding((LinearLayout) view, noBtn, messageText, yesBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
