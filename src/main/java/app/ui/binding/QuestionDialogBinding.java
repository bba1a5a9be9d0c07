/*
 * Gives typed access to a question dialog layout's yes and no buttons and its question text. bind
 * looks them up in the order no, question, yes and throws a NullPointerException naming the first
 * id it cannot find. The view passed in is stored as a LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class QuestionDialogBinding {
  private final LinearLayout rootView;

  public final Button noBtn;

  public final TextView questionText;

  public final Button yesBtn;

  private QuestionDialogBinding(LinearLayout rootView, Button noBtn, TextView questionText,
      Button yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.questionText = questionText;
    this.yesBtn = yesBtn;
  }

  /**
   * If both buttons were missing, the message would name noBtn, because that lookup runs first and
   * the block is left at once.
   */
  public static QuestionDialogBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.noBtn;
      Button noBtn = (Button) ViewBindings.findChildViewById(view, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = (TextView) ViewBindings.findChildViewById(view, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      Button yesBtn = (Button) ViewBindings.findChildViewById(view, id);
      if (yesBtn == null) {
        break missingId;
      }

      return new QuestionDialogBinding((LinearLayout) view, noBtn, questionText, yesBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
