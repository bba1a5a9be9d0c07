/*
 * Resolves the selected-app quick-options layout into its LinearLayout root and five typed child
 * views. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * actionBtn, appIcon, appLabel, goodIndicator and goodSwitch in that order, stops at the first one
 * that is absent, and throws a NullPointerException carrying that id's resource name. The private
 * constructor runs only when all five views are found.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;

/**
 * Binds R.layout.selected_app_quick_options: the app's icon and label, an action button, and the
 * switch and indicator that mark the app good.
 */
public final class SelectedAppQuickOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * It is first in the lookup sequence, so when several ids are absent and actionBtn is among
   * them, actionBtn is the one named.
   */
  @NonNull
  public final Button actionBtn;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appLabel;

  /**
   * It has the same ImageView type as appIcon, so only its id in bind and its argument position in
   * the constructor keep the two apart.
   */
  @NonNull
  public final ImageView goodIndicator;

  /**
   * bind casts the found view to SwitchCompat, so a view of another switch class under this id
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SwitchCompat goodSwitch;

  private SelectedAppQuickOptionsBinding(@NonNull LinearLayout rootView, @NonNull Button actionBtn,
      @NonNull ImageView appIcon, @NonNull TextView appLabel, @NonNull ImageView goodIndicator,
      @NonNull SwitchCompat goodSwitch) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.appIcon = appIcon;
    this.appLabel = appLabel;
    this.goodIndicator = goodIndicator;
    this.goodSwitch = goodSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedAppQuickOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedAppQuickOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selected_app_quick_options, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException before
      // bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedAppQuickOptionsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBtn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appLabel;
      TextView appLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLabel == null) {
        break missingId;
      }

      id = R.id.goodIndicator;
      ImageView goodIndicator = ViewBindings.findChildViewById(rootView, id);
      if (goodIndicator == null) {
        break missingId;
      }

      id = R.id.goodSwitch;
      SwitchCompat goodSwitch = ViewBindings.findChildViewById(rootView, id);
      if (goodSwitch == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all five children are found, so a wrong root type
      // surfaces as ClassCastException and not as a missing id.
      return new SelectedAppQuickOptionsBinding((LinearLayout) rootView, actionBtn, appIcon, appLabel,
          goodIndicator, goodSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
