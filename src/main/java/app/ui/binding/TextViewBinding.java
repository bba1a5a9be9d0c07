/*
 * Wraps a layout that is a single TextView, storing that view as both the private root and the
 * public textView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // bind checks for null itself and throws with the message rootView before the cast, so no id
    // lookup is involved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new TextViewBinding((TextView) rootView, textView);
  }
}
