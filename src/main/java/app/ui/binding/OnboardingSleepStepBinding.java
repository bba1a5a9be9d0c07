/*
 * Typed access to the onboarding_step_sleep layout: a NestedScrollView root holding weekday
 * checkboxes, app-picking containers, a selected-apps list and two included sections. inflate
 * builds the tree and passes it to bind. bind finds every child by id and wraps the two included
 * views in SleepTimeBinding and SleepHabitIncludeBinding. It stops at the first missing view with
 * a NullPointerException naming it, so a returned instance has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class OnboardingSleepStepBinding {
  /**
   * Root scroll view returned by getRoot. Unlike some sibling bindings, no public field exposes it
   * a second time.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayout allAppsDisclaimerParent;

  @NonNull
  public final LinearLayout appsPickingParent;

  /**
   * One checkbox per weekday. bind looks them up in the order Fri, Mon, Sat, Sun, Thur, Tue, Wed,
   * so if several are missing, the first reported follows that order.
   */
  @NonNull
  public final CheckBox friCheckBox;

  @NonNull
  public final CheckBox monCheckBox;

  @NonNull
  public final CheckBox satCheckBox;

  @NonNull
  public final CheckBox sunCheckBox;

  @NonNull
  public final CheckBox thurCheckBox;

  @NonNull
  public final CheckBox tueCheckBox;

  @NonNull
  public final CheckBox wedCheckBox;

  /**
   * Nested binding for the included sleep-time section. Its children are checked by
   * SleepTimeBinding.bind, not here.
   */
  @NonNull
  public final SleepTimeBinding schedSleepSetting;

  /**
   * Declared as a plain View, so any view type under markerView satisfies the lookup.
   */
  @NonNull
  public final View markerView;

  @NonNull
  public final Button myAppsButton;

  @NonNull
  public final RecyclerView selectedAppsList;

  @NonNull
  public final SleepHabitIncludeBinding sleepHabit;

  @NonNull
  public final TextView titleText;

  private OnboardingSleepStepBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout allAppsDisclaimerParent, @NonNull LinearLayout appsPickingParent,
      @NonNull CheckBox friCheckBox, @NonNull CheckBox monCheckBox, @NonNull CheckBox satCheckBox,
      @NonNull CheckBox sunCheckBox, @NonNull CheckBox thurCheckBox, @NonNull CheckBox tueCheckBox,
      @NonNull CheckBox wedCheckBox, @NonNull SleepTimeBinding schedSleepSetting,
      @NonNull View markerView, @NonNull Button myAppsButton, @NonNull RecyclerView selectedAppsList,
      @NonNull SleepHabitIncludeBinding sleepHabit, @NonNull TextView titleText) {
    this.rootScrollView = rootView;
    this.allAppsDisclaimerParent = allAppsDisclaimerParent;
    this.appsPickingParent = appsPickingParent;
    this.friCheckBox = friCheckBox;
    this.monCheckBox = monCheckBox;
    this.satCheckBox = satCheckBox;
    this.sunCheckBox = sunCheckBox;
    this.thurCheckBox = thurCheckBox;
    this.tueCheckBox = tueCheckBox;
    this.wedCheckBox = wedCheckBox;
    this.schedSleepSetting = schedSleepSetting;
    this.markerView = markerView;
    this.myAppsButton = myAppsButton;
    this.selectedAppsList = selectedAppsList;
    this.sleepHabit = sleepHabit;
    this.titleText = titleText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static OnboardingSleepStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSleepStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and the view is added to
    // the parent by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_step_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSleepStepBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being checked. A break leaves the block with that id, and the code
    // after the block reports it.
    missingId: {
      id = R.id.allAppsDisclaimerParentLl;
      LinearLayout allAppsDisclaimerParent = ViewBindings.findChildViewById(rootView, id);
      if (allAppsDisclaimerParent == null) {
        break missingId;
      }

      id = R.id.appsPickingParentLl;
      LinearLayout appsPickingParent = ViewBindings.findChildViewById(rootView, id);
      if (appsPickingParent == null) {
        break missingId;
      }

      id = R.id.checkBoxFri;
      CheckBox friCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (friCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxMon;
      CheckBox monCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (monCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxSat;
      CheckBox satCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (satCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxSun;
      CheckBox sunCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sunCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxThur;
      CheckBox thurCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thurCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxTue;
      CheckBox tueCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tueCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxWed;
      CheckBox wedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wedCheckBox == null) {
        break missingId;
      }

      // The include is found by its own id as a plain View before being bound.
      id = R.id.includeSchedSleepSetting;
      View schedSleepSetting = ViewBindings.findChildViewById(rootView, id);
      if (schedSleepSetting == null) {
        break missingId;
      }
      // SleepTimeBinding.bind can throw for a view missing inside the include, which stops binding
      // before markerView and the later views are checked.
      SleepTimeBinding binding_schedSleepSetting = SleepTimeBinding.bind(schedSleepSetting);

      id = R.id.markerView;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.myAppsBtn;
      Button myAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (myAppsButton == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      RecyclerView selectedAppsList = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsList == null) {
        break missingId;
      }

      id = R.id.sleepHabitInclude;
      View sleepHabit = ViewBindings.findChildViewById(rootView, id);
      if (sleepHabit == null) {
        break missingId;
      }
      // The second nested bind works the same way. A missing view inside the habit section is
      // reported by SleepHabitIncludeBinding, not by this class.
      SleepHabitIncludeBinding binding_sleepHabit = SleepHabitIncludeBinding.bind(sleepHabit);

      id = R.id.titleTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child and both includes resolve. A root that is not a
      // NestedScrollView fails here with ClassCastException.
      return new OnboardingSleepStepBinding((NestedScrollView) rootView, allAppsDisclaimerParent,
          appsPickingParent, friCheckBox, monCheckBox, satCheckBox, sunCheckBox, thurCheckBox,
          tueCheckBox, wedCheckBox, binding_schedSleepSetting, markerView, myAppsButton,
          selectedAppsList, binding_sleepHabit, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
