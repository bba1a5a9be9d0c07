/*
 * Resolves the sleep-habit layout into its two buttons and its LinearLayout root. There is no
 * inflate method, so bind is given a root that was inflated elsewhere. It checks modeOneButton
 * first and then modeTwoButton, and it throws a NullPointerException naming the first one that is
 * missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;

/**
 * Binds R.layout.sleep_habit_include, the two buttons that pick a sleep habit.
 */
public final class SleepHabitIncludeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are Buttons, so nothing but the constructor's argument order keeps modeOneButton
   * and modeTwoButton from being swapped.
   */
  @NonNull
  public final Button modeOneButton;

  @NonNull
  public final Button modeTwoButton;

  private SleepHabitIncludeBinding(@NonNull LinearLayout rootView, @NonNull Button modeOneButton,
      @NonNull Button modeTwoButton) {
    this.rootView = rootView;
    this.modeOneButton = modeOneButton;
    this.modeTwoButton = modeTwoButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepHabitIncludeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.modeOneButton;
      Button modeOneButton = ViewBindings.findChildViewById(rootView, id);
      if (modeOneButton == null) {
        break missingId;
      }

      id = R.id.modeTwoButton;
      Button modeTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (modeTwoButton == null) {
        break missingId;
      }

      // If both buttons exist but rootView is not a LinearLayout, this cast throws
      // ClassCastException.
      return new SleepHabitIncludeBinding((LinearLayout) rootView, modeOneButton, modeTwoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
