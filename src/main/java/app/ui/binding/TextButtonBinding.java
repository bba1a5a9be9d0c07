/*
 * Binds a LinearLayout-rooted layout to its text view buttonText and its inner layout layoutA, and
 * throws with the missing id's name if either lookup fails.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;

public final class TextButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout layoutA;

  private TextButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonText,
      @NonNull LinearLayout layoutA) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.layoutA = layoutA;
  }

  @NonNull
  public static TextButtonBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // buttonText is looked up before layoutA, so when both are absent only buttonText is reported.
    missingId: {
      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.layoutA;
      LinearLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      // layoutA is found among the views below the root, so it is a different object from
      // rootView. The cast throws ClassCastException if the root is not a LinearLayout.
      return new TextButtonBinding((LinearLayout) rootView, buttonText, layoutA);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
