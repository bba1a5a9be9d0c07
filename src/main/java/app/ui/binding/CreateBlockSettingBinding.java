/*
 * Binds the views of the create_block_setting_new layout to typed fields, so callers can reach
 * each widget without their own findViewById calls. The inflate overloads build the view tree from
 * that layout and pass its root to bind. bind looks up every required child by id, wraps four
 * included sub-layouts in their own binding classes, and passes everything to the private
 * constructor. A binding is obtained only through bind or inflate, and its fields never change
 * after construction. If any required view is absent, bind throws instead of returning a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view or included layout. Each is assigned once by the
 * constructor, and bind checks every looked-up view for null before that call.
 */
public final class CreateBlockSettingBinding {
  /**
   * Returned by getRoot. It is the same object as rootLayout, because bind passes the cast root
   * view into both constructor slots.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addRangeIcon;

  @NonNull
  public final LinearLayout addRangeLayout;

  @NonNull
  public final TextView addRangeText;

  @NonNull
  public final RadioButton allAppsRadio;

  @NonNull
  public final LinearLayout allAppsDisclaimerLayout;

  @NonNull
  public final RadioGroup appPhoneGroup;

  @NonNull
  public final RadioButton appsRadio;

  @NonNull
  public final LinearLayout appsChooseLayout;

  @NonNull
  public final LinearLayout appsPickingLayout;

  @NonNull
  public final LinearLayout canPauseTogglesLayout;

  /**
   * The weekday checkboxes are declared, looked up and passed in the order of their id names (Fri,
   * Mon, Sat, Sun, Thur, Tue, Wed), not in weekday order. Keep the constructor parameters and the
   * call in bind in step when adding or moving one.
   */
  @NonNull
  public final CheckBox fridayCheckBox;

  @NonNull
  public final CheckBox mondayCheckBox;

  @NonNull
  public final CheckBox saturdayCheckBox;

  @NonNull
  public final CheckBox sundayCheckBox;

  @NonNull
  public final CheckBox thursdayCheckBox;

  @NonNull
  public final CheckBox tuesdayCheckBox;

  @NonNull
  public final CheckBox wednesdayCheckBox;

  @NonNull
  public final SwitchCompat everyDaySwitch;

  /**
   * This field and the next three hold binding objects for included layouts rather than views.
   * Reach the widgets inside them through those objects' own fields.
   */
  @NonNull
  public final UpgradeBannerBinding featureExpiredCard;

  @NonNull
  public final FreeBlockReminderRowBinding freeBlockModeSetting;

  @NonNull
  public final SingleButtonBinding freeBlockSelectAsFreeBlock;

  @NonNull
  public final SleepTimeBinding includeSchedSleepSetting;

  @NonNull
  public final View markerView;

  @NonNull
  public final Button myAppsButton;

  @NonNull
  public final LinearLayout namePickingLayout;

  @NonNull
  public final EditText profileNameEdit;

  /**
   * The B-suffixed fields come from ids ending in B and are distinct views from their unsuffixed
   * counterparts, not aliases of them.
   */
  @NonNull
  public final RangeBar rangeBar;

  @NonNull
  public final RangeBar rangeBarB;

  /**
   * Not found by a child lookup. bind stores the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView selectedAppsRecyclerView;

  @NonNull
  public final LinearLayout sleepScheduleBlockExplain;

  @NonNull
  public final LinearLayout timePickingParent;

  @NonNull
  public final TextView timeRangeEndText;

  @NonNull
  public final TextView timeRangeEndTextB;

  @NonNull
  public final LinearLayout timeRangeParentLayout;

  @NonNull
  public final LinearLayout timeRangeParentLayoutB;

  @NonNull
  public final TextView timeRangeStartText;

  @NonNull
  public final TextView timeRangeStartTextB;

  @NonNull
  public final TextView timeRangeWholeDayText;

  @NonNull
  public final LinearLayout toolbarParent;

  @NonNull
  public final LinearLayout weekPickParentLayout;

  @NonNull
  public final SwitchCompat wholeDayCheckBox;

  /**
   * Private so that instances come only from bind, which has already checked every view argument.
   * Many parameters share a type (a dozen LinearLayouts, several TextViews and seven CheckBoxes),
   * so a swapped pair in bind's call would still compile and silently wire the wrong widget.
   */
  private CreateBlockSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addRangeIcon, @NonNull LinearLayout addRangeLayout,
      @NonNull TextView addRangeText, @NonNull RadioButton allAppsRadio,
      @NonNull LinearLayout allAppsDisclaimerLayout, @NonNull RadioGroup appPhoneGroup,
      @NonNull RadioButton appsRadio, @NonNull LinearLayout appsChooseLayout,
      @NonNull LinearLayout appsPickingLayout, @NonNull LinearLayout canPauseTogglesLayout,
      @NonNull CheckBox fridayCheckBox, @NonNull CheckBox mondayCheckBox,
      @NonNull CheckBox saturdayCheckBox, @NonNull CheckBox sundayCheckBox,
      @NonNull CheckBox thursdayCheckBox, @NonNull CheckBox tuesdayCheckBox,
      @NonNull CheckBox wednesdayCheckBox, @NonNull SwitchCompat everyDaySwitch,
      @NonNull UpgradeBannerBinding featureExpiredCard,
      @NonNull FreeBlockReminderRowBinding freeBlockModeSetting,
      @NonNull SingleButtonBinding freeBlockSelectAsFreeBlock,
      @NonNull SleepTimeBinding includeSchedSleepSetting,
      @NonNull View markerView, @NonNull Button myAppsButton,
      @NonNull LinearLayout namePickingLayout, @NonNull EditText profileNameEdit,
      @NonNull RangeBar rangeBar, @NonNull RangeBar rangeBarB, @NonNull RelativeLayout rootLayout,
      @NonNull ScrollView scrollView, @NonNull RecyclerView selectedAppsRecyclerView,
      @NonNull LinearLayout sleepScheduleBlockExplain, @NonNull LinearLayout timePickingParent,
      @NonNull TextView timeRangeEndText, @NonNull TextView timeRangeEndTextB,
      @NonNull LinearLayout timeRangeParentLayout, @NonNull LinearLayout timeRangeParentLayoutB,
      @NonNull TextView timeRangeStartText, @NonNull TextView timeRangeStartTextB,
      @NonNull TextView timeRangeWholeDayText, @NonNull LinearLayout toolbarParent,
      @NonNull LinearLayout weekPickParentLayout, @NonNull SwitchCompat wholeDayCheckBox) {
    this.rootView = rootView;
    this.addRangeIcon = addRangeIcon;
    this.addRangeLayout = addRangeLayout;
    this.addRangeText = addRangeText;
    this.allAppsRadio = allAppsRadio;
    this.allAppsDisclaimerLayout = allAppsDisclaimerLayout;
    this.appPhoneGroup = appPhoneGroup;
    this.appsRadio = appsRadio;
    this.appsChooseLayout = appsChooseLayout;
    this.appsPickingLayout = appsPickingLayout;
    this.canPauseTogglesLayout = canPauseTogglesLayout;
    this.fridayCheckBox = fridayCheckBox;
    this.mondayCheckBox = mondayCheckBox;
    this.saturdayCheckBox = saturdayCheckBox;
    this.sundayCheckBox = sundayCheckBox;
    this.thursdayCheckBox = thursdayCheckBox;
    this.tuesdayCheckBox = tuesdayCheckBox;
    this.wednesdayCheckBox = wednesdayCheckBox;
    this.everyDaySwitch = everyDaySwitch;
    this.featureExpiredCard = featureExpiredCard;
    this.freeBlockModeSetting = freeBlockModeSetting;
    this.freeBlockSelectAsFreeBlock = freeBlockSelectAsFreeBlock;
    this.includeSchedSleepSetting = includeSchedSleepSetting;
    this.markerView = markerView;
    this.myAppsButton = myAppsButton;
    this.namePickingLayout = namePickingLayout;
    this.profileNameEdit = profileNameEdit;
    this.rangeBar = rangeBar;
    this.rangeBarB = rangeBarB;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.selectedAppsRecyclerView = selectedAppsRecyclerView;
    this.sleepScheduleBlockExplain = sleepScheduleBlockExplain;
    this.timePickingParent = timePickingParent;
    this.timeRangeEndText = timeRangeEndText;
    this.timeRangeEndTextB = timeRangeEndTextB;
    this.timeRangeParentLayout = timeRangeParentLayout;
    this.timeRangeParentLayoutB = timeRangeParentLayoutB;
    this.timeRangeStartText = timeRangeStartText;
    this.timeRangeStartTextB = timeRangeStartTextB;
    this.timeRangeWholeDayText = timeRangeWholeDayText;
    this.toolbarParent = toolbarParent;
    this.weekPickParentLayout = weekPickParentLayout;
    this.wholeDayCheckBox = wholeDayCheckBox;
  }

  /**
   * Gives the RelativeLayout the binding was built from. After inflate, this is the freshly
   * inflated layout root, which the caller must attach somewhere unless attachToParent already did
   * so.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * to anything. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static CreateBlockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBlockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attach is always false, so the inflater can build layout
    // params suited to that parent. Attaching is then done by hand before bind, so bind always
    // receives the same root whether or not it was attached.
    View root = inflater.inflate(R.layout.create_block_setting_new, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // that ask for attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants include every id below and whose root is a RelativeLayout.
   * A different root type throws ClassCastException at the rootLayout cast, after the lookups
   * before that point have already succeeded.
   */
  @NonNull
  public static CreateBlockSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends in a return, so execution reaches the throw after it only through a break,
    // with id still holding the id of the failed lookup.
    missingId: {
      id = R.id.addRangeIv;
      // findChildViewById searches only below the root, never the root itself. The result is cast
      // to the declared type at this assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      ImageView addRangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRangeIcon == null) {
        break missingId;
      }

      id = R.id.addRangeLl;
      LinearLayout addRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRangeLayout == null) {
        break missingId;
      }

      id = R.id.addRangeTv;
      TextView addRangeText = ViewBindings.findChildViewById(rootView, id);
      if (addRangeText == null) {
        break missingId;
      }

      id = R.id.all;
      RadioButton allAppsRadio = ViewBindings.findChildViewById(rootView, id);
      if (allAppsRadio == null) {
        break missingId;
      }

      id = R.id.allAppsDisclaimerParentLl;
      LinearLayout allAppsDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (allAppsDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.appPhoneRg;
      RadioGroup appPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (appPhoneGroup == null) {
        break missingId;
      }

      id = R.id.apps;
      RadioButton appsRadio = ViewBindings.findChildViewById(rootView, id);
      if (appsRadio == null) {
        break missingId;
      }

      id = R.id.appsChooseLayout;
      LinearLayout appsChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (appsChooseLayout == null) {
        break missingId;
      }

      id = R.id.appsPickingParentLl;
      LinearLayout appsPickingLayout = ViewBindings.findChildViewById(rootView, id);
      if (appsPickingLayout == null) {
        break missingId;
      }

      id = R.id.can_pause_toggles_parent_ll;
      LinearLayout canPauseTogglesLayout = ViewBindings.findChildViewById(rootView, id);
      if (canPauseTogglesLayout == null) {
        break missingId;
      }

      id = R.id.checkBoxFri;
      CheckBox fridayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fridayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxMon;
      CheckBox mondayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mondayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxSat;
      CheckBox saturdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saturdayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxSun;
      CheckBox sundayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sundayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxThur;
      CheckBox thursdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thursdayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxTue;
      CheckBox tuesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayCheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxWed;
      CheckBox wednesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayCheckBox == null) {
        break missingId;
      }

      id = R.id.everyDaySwitch;
      SwitchCompat everyDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (everyDaySwitch == null) {
        break missingId;
      }

      id = R.id.featureExpiredCard;
      // The included layout's root is fetched as a plain View, null-checked here, and only then
      // passed to UpgradeBannerBinding.bind to build the nested binding. The next three includes
      // follow the same two-step pattern.
      View featureExpiredCard = ViewBindings.findChildViewById(rootView, id);
      if (featureExpiredCard == null) {
        break missingId;
      }
      UpgradeBannerBinding binding_featureExpiredCard = UpgradeBannerBinding.bind(featureExpiredCard);

      id = R.id.freeBlockModeSettingLl;
      View freeBlockModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (freeBlockModeSetting == null) {
        break missingId;
      }
      FreeBlockReminderRowBinding binding_freeBlockModeSetting = FreeBlockReminderRowBinding.bind(freeBlockModeSetting);

      id = R.id.freeBlockSelectAsFreeBlockLl;
      View freeBlockSelectAsFreeBlock = ViewBindings.findChildViewById(rootView, id);
      if (freeBlockSelectAsFreeBlock == null) {
        break missingId;
      }
      SingleButtonBinding binding_freeBlockSelectAsFreeBlock = SingleButtonBinding.bind(freeBlockSelectAsFreeBlock);

      id = R.id.includeSchedSleepSetting;
      View includeSchedSleepSetting = ViewBindings.findChildViewById(rootView, id);
      if (includeSchedSleepSetting == null) {
        break missingId;
      }
      SleepTimeBinding binding_includeSchedSleepSetting = SleepTimeBinding.bind(includeSchedSleepSetting);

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

      id = R.id.namePickingParentLl;
      LinearLayout namePickingLayout = ViewBindings.findChildViewById(rootView, id);
      if (namePickingLayout == null) {
        break missingId;
      }

      id = R.id.profileNameEt;
      EditText profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = R.id.rangeBar;
      RangeBar rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.rangeBarB;
      RangeBar rangeBarB = ViewBindings.findChildViewById(rootView, id);
      if (rangeBarB == null) {
        break missingId;
      }

      // No lookup here, because the root cannot be found by findChildViewById. It is cast
      // directly, and id still holds the previous lookup's id, which does not matter, because a
      // wrong root type throws ClassCastException instead of breaking out.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      RecyclerView selectedAppsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sleepScheduleBlockExplain;
      LinearLayout sleepScheduleBlockExplain = ViewBindings.findChildViewById(rootView, id);
      if (sleepScheduleBlockExplain == null) {
        break missingId;
      }

      id = R.id.timePickingParent;
      LinearLayout timePickingParent = ViewBindings.findChildViewById(rootView, id);
      if (timePickingParent == null) {
        break missingId;
      }

      id = R.id.timeRangeEndTv;
      TextView timeRangeEndText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeEndText == null) {
        break missingId;
      }

      id = R.id.timeRangeEndTvB;
      TextView timeRangeEndTextB = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeEndTextB == null) {
        break missingId;
      }

      id = R.id.timeRangeParentLl;
      LinearLayout timeRangeParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeParentLayout == null) {
        break missingId;
      }

      id = R.id.timeRangeParentLlB;
      LinearLayout timeRangeParentLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeParentLayoutB == null) {
        break missingId;
      }

      id = R.id.timeRangeStartTv;
      TextView timeRangeStartText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeStartText == null) {
        break missingId;
      }

      id = R.id.timeRangeStartTvB;
      TextView timeRangeStartTextB = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeStartTextB == null) {
        break missingId;
      }

      id = R.id.timeRangeWholeDayTv;
      TextView timeRangeWholeDayText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeWholeDayText == null) {
        break missingId;
      }

      id = R.id.toolbarParent;
      LinearLayout toolbarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParent == null) {
        break missingId;
      }

      id = R.id.weekPickParentLL;
      LinearLayout weekPickParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekPickParentLayout == null) {
        break missingId;
      }

      id = R.id.wholeDayCheckBox;
      SwitchCompat wholeDayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wholeDayCheckBox == null) {
        break missingId;
      }

      // Every local has passed its null check by this point. The argument list must mirror the
      // constructor's parameter order exactly, with the root cast again for the rootView slot, so
      // rootView and rootLayout end up as one object.
      return new CreateBlockSettingBinding((RelativeLayout) rootView, addRangeIcon, addRangeLayout,
          addRangeText, allAppsRadio, allAppsDisclaimerLayout, appPhoneGroup, appsRadio,
          appsChooseLayout, appsPickingLayout, canPauseTogglesLayout, fridayCheckBox, mondayCheckBox,
          saturdayCheckBox, sundayCheckBox, thursdayCheckBox, tuesdayCheckBox, wednesdayCheckBox,
          everyDaySwitch, binding_featureExpiredCard, binding_freeBlockModeSetting,
          binding_freeBlockSelectAsFreeBlock, binding_includeSchedSleepSetting, markerView,
          myAppsButton, namePickingLayout, profileNameEdit, rangeBar, rangeBarB, rootLayout,
          scrollView, selectedAppsRecyclerView, sleepScheduleBlockExplain, timePickingParent,
          timeRangeEndText, timeRangeEndTextB, timeRangeParentLayout, timeRangeParentLayoutB,
          timeRangeStartText, timeRangeStartTextB, timeRangeWholeDayText, toolbarParent,
          weekPickParentLayout, wholeDayCheckBox);
    }
    // getResourceName turns the failing numeric id into its full name, of the form
    // package:id/entry. For example, an absent rangeBarB yields a message ending in id/rangeBarB,
    // which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller either receives a fully filled binding or an
    // exception naming the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
