/*
 * Resolves the sleep-score screen layout into typed fields. inflate builds the view tree,
 * optionally attaches it to a parent, and passes the root to bind; bind can also be called
 * directly on a root inflated elsewhere. bind looks up each child id in a fixed sequence and
 * leaves through a labelled break at the first id it does not find, throwing a
 * NullPointerException with that id's resource name. Only when every lookup succeeds does it call
 * the private constructor, which copies the views into final fields. No view state is changed by
 * any of these steps.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;

/**
 * Holds the sleep-score screen: 32 child views under a LinearLayout root, each non-null once bind
 * returns.
 */
public final class SleepScoreActivityBinding {
  /**
   * This is the view handed to bind, kept after its cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activateSleepBlockLl;

  @NonNull
  public final LinearLayout activeSleepBlockLl;

  @NonNull
  public final LinearLayout appSelectionParentLl;

  @NonNull
  public final LinearLayout appTimelineLl;

  @NonNull
  public final TextView appsSelectedLogicTv;

  @NonNull
  public final LinearLayout blockAppsParentLl;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView editAppsIv;

  @NonNull
  public final SwitchCompat enableDailySleepScoreNotifSwitch;

  @NonNull
  public final LinearLayout hourParentLl;

  @NonNull
  public final TextView inactiveBlockTv;

  @NonNull
  public final TextView minutesTv;

  /**
   * Unlike in SleepLimitBinding, the scroll view here is a child found by id, not the root.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * nextDay, prevDay and todayBtn are all ImageButtons, so only their ids and constructor
   * positions tell them apart.
   */
  @NonNull
  public final ImageButton nextDay;

  @NonNull
  public final Button outOfBedTimeTv;

  @NonNull
  public final ImageButton prevDay;

  /**
   * This is one of two ProgressBar fields; its own id is the only thing that keeps it distinct
   * from turnOffButtonProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This and selectedAppsRecyclerView are both RecyclerViews. The binding sets no adapter or
   * layout manager on either one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The view must be a FrameLayout at runtime, so any other layout type under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout scoreHeaderParentLl;

  @NonNull
  public final TextView secondLineTv;

  @NonNull
  public final TextView sectionTv;

  @NonNull
  public final RecyclerView selectedAppsRecyclerView;

  @NonNull
  public final ImageView starsBc;

  @NonNull
  public final TextView titleTv;

  /**
   * Like outOfBedTimeTv, this is declared as a Button, so bind needs a Button or one of its
   * subclasses under this id.
   */
  @NonNull
  public final Button toBedTimeTv;

  @NonNull
  public final ImageButton todayBtn;

  /**
   * The declared type is Button, so any Button subclass, a ToggleButton included, passes the cast
   * in bind.
   */
  @NonNull
  public final Button toggleButton;

  /**
   * This is a RelativeLayout child and is separate from the root; getRoot never returns it.
   */
  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView toolbarIcon;

  /**
   * It is the only AppCompatButton field, so a view that is a Button but not an AppCompatButton
   * passes the null check and then fails the cast.
   */
  @NonNull
  public final AppCompatButton trySleepNotifBtn;

  @NonNull
  public final ProgressBar turnOffButtonProgressBar;

  @NonNull
  public final LinearLayout usageBarParentLl;

  /**
   * Arguments are positional and must follow the field order exactly. Many neighbours share a type
   * (LinearLayout, TextView, Button, ImageButton), so a swap would still compile and quietly bind
   * the wrong view.
   */
  private SleepScoreActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activateSleepBlockLl, @NonNull LinearLayout activeSleepBlockLl,
      @NonNull LinearLayout appSelectionParentLl, @NonNull LinearLayout appTimelineLl,
      @NonNull TextView appsSelectedLogicTv, @NonNull LinearLayout blockAppsParentLl,
      @NonNull TextView dateTv, @NonNull ImageView editAppsIv,
      @NonNull SwitchCompat enableDailySleepScoreNotifSwitch,
      @NonNull LinearLayout hourParentLl, @NonNull TextView inactiveBlockTv,
      @NonNull TextView minutesTv, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageButton nextDay, @NonNull Button outOfBedTimeTv, @NonNull ImageButton prevDay,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout scoreHeaderParentLl, @NonNull TextView secondLineTv,
      @NonNull TextView sectionTv, @NonNull RecyclerView selectedAppsRecyclerView,
      @NonNull ImageView starsBc, @NonNull TextView titleTv, @NonNull Button toBedTimeTv,
      @NonNull ImageButton todayBtn, @NonNull Button toggleButton, @NonNull RelativeLayout toolBar,
      @NonNull ImageView toolbarIcon, @NonNull AppCompatButton trySleepNotifBtn,
      @NonNull ProgressBar turnOffButtonProgressBar, @NonNull LinearLayout usageBarParentLl) {
    // Each parameter goes into the field of the same name with no checks of its own; the non-null
    // guarantee comes entirely from the null tests in bind.
    this.rootView = rootView;
    this.activateSleepBlockLl = activateSleepBlockLl;
    this.activeSleepBlockLl = activeSleepBlockLl;
    this.appSelectionParentLl = appSelectionParentLl;
    this.appTimelineLl = appTimelineLl;
    this.appsSelectedLogicTv = appsSelectedLogicTv;
    this.blockAppsParentLl = blockAppsParentLl;
    this.dateTv = dateTv;
    this.editAppsIv = editAppsIv;
    this.enableDailySleepScoreNotifSwitch = enableDailySleepScoreNotifSwitch;
    this.hourParentLl = hourParentLl;
    this.inactiveBlockTv = inactiveBlockTv;
    this.minutesTv = minutesTv;
    this.nestedScrollView = nestedScrollView;
    this.nextDay = nextDay;
    this.outOfBedTimeTv = outOfBedTimeTv;
    this.prevDay = prevDay;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scoreHeaderParentLl = scoreHeaderParentLl;
    this.secondLineTv = secondLineTv;
    this.sectionTv = sectionTv;
    this.selectedAppsRecyclerView = selectedAppsRecyclerView;
    this.starsBc = starsBc;
    this.titleTv = titleTv;
    this.toBedTimeTv = toBedTimeTv;
    this.todayBtn = todayBtn;
    this.toggleButton = toggleButton;
    this.toolBar = toolBar;
    this.toolbarIcon = toolbarIcon;
    this.trySleepNotifBtn = trySleepNotifBtn;
    this.turnOffButtonProgressBar = turnOffButtonProgressBar;
    // Storing the references touches no view, so creating the binding has no visible effect on the
    // screen.
    this.usageBarParentLl = usageBarParentLl;
  }

  /**
   * This returns the root whether or not inflate attached it. When it was attached, the view
   * already has a parent, and adding it to another container throws IllegalStateException.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false); the root is left detached for the caller
   * to place.
   */
  @NonNull
  public static SleepScoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the root tag are dropped. Use the
    // three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  /**
   * bind runs after any addView, so if an id is missing the exception is thrown while parent
   * already holds the half-bound root.
   */
  @NonNull
  public static SleepScoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, which is what bind
    // expects as rootView.
    View root = inflater.inflate(R.layout.sleep_score_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every one of the 32 ids must resolve. The lookups run in the order below and stop at the first
   * null, so when several views are missing only the earliest is named. Reordering them changes
   * which id the message reports.
   */
  @NonNull
  public static SleepScoreActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Lookups run in the case-sensitive alphabetical order of the id names, which is why
    // appTimelineLl, with its upper-case T, comes before appsSelectedLogicTv. For example, if
    // dateTv (7th) and progressBar (17th) are both absent, the search stops at dateTv and
    // progressBar is never looked for.
    missingId: {
      id = R.id.activateSleepBlockLl;
      LinearLayout activateSleepBlockLl = ViewBindings.findChildViewById(rootView, id);
      if (activateSleepBlockLl == null) {
        break missingId;
      }

      id = R.id.activeSleepBlockLl;
      LinearLayout activeSleepBlockLl = ViewBindings.findChildViewById(rootView, id);
      if (activeSleepBlockLl == null) {
        break missingId;
      }

      // findChildViewById searches everything below rootView but never rootView itself. If an id
      // appears twice, the copy found first among rootView's children in child order wins.
      id = R.id.appSelectionParentLl;
      LinearLayout appSelectionParentLl = ViewBindings.findChildViewById(rootView, id);
      if (appSelectionParentLl == null) {
        break missingId;
      }

      id = R.id.appTimelineLl;
      LinearLayout appTimelineLl = ViewBindings.findChildViewById(rootView, id);
      if (appTimelineLl == null) {
        break missingId;
      }

      id = R.id.appsSelectedLogicTv;
      TextView appsSelectedLogicTv = ViewBindings.findChildViewById(rootView, id);
      if (appsSelectedLogicTv == null) {
        break missingId;
      }

      id = R.id.blockAppsParentLl;
      LinearLayout blockAppsParentLl = ViewBindings.findChildViewById(rootView, id);
      if (blockAppsParentLl == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.editAppsIv;
      ImageView editAppsIv = ViewBindings.findChildViewById(rootView, id);
      if (editAppsIv == null) {
        break missingId;
      }

      // findChildViewById is generic, and the assignment casts its result to SwitchCompat. A view
      // of the wrong type therefore throws ClassCastException here and never reaches the
      // missing-view branch.
      id = R.id.enableDailySleepScoreNotifSwitch;
      SwitchCompat enableDailySleepScoreNotifSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableDailySleepScoreNotifSwitch == null) {
        break missingId;
      }

      id = R.id.hourParentLl;
      LinearLayout hourParentLl = ViewBindings.findChildViewById(rootView, id);
      if (hourParentLl == null) {
        break missingId;
      }

      id = R.id.inactiveBlockTv;
      TextView inactiveBlockTv = ViewBindings.findChildViewById(rootView, id);
      if (inactiveBlockTv == null) {
        break missingId;
      }

      id = R.id.minutesTv;
      TextView minutesTv = ViewBindings.findChildViewById(rootView, id);
      if (minutesTv == null) {
        break missingId;
      }

      // A child id, unlike the root used as the scroll view elsewhere. Its lookup must succeed
      // like any other.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextDay;
      ImageButton nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
        break missingId;
      }

      id = R.id.outOfBedTimeTv;
      Button outOfBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (outOfBedTimeTv == null) {
        break missingId;
      }

      id = R.id.prevDay;
      ImageButton prevDay = ViewBindings.findChildViewById(rootView, id);
      if (prevDay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scoreHeaderParentLl;
      FrameLayout scoreHeaderParentLl = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderParentLl == null) {
        break missingId;
      }

      id = R.id.secondLineTv;
      TextView secondLineTv = ViewBindings.findChildViewById(rootView, id);
      if (secondLineTv == null) {
        break missingId;
      }

      id = R.id.sectionTv;
      TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      RecyclerView selectedAppsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.starsBc;
      ImageView starsBc = ViewBindings.findChildViewById(rootView, id);
      if (starsBc == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toBedTimeTv;
      Button toBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (toBedTimeTv == null) {
        break missingId;
      }

      id = R.id.todayBtn;
      ImageButton todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.trySleepNotifBtn;
      AppCompatButton trySleepNotifBtn = ViewBindings.findChildViewById(rootView, id);
      if (trySleepNotifBtn == null) {
        break missingId;
      }

      id = R.id.turnOffButtonProgressBar;
      ProgressBar turnOffButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (turnOffButtonProgressBar == null) {
        break missingId;
      }

      // This is the last of the 32 lookups; getting past it means every view was found and the
      // return below runs.
      id = R.id.usageBarParentLl;
      LinearLayout usageBarParentLl = ViewBindings.findChildViewById(rootView, id);
      if (usageBarParentLl == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, for the same reason as there.
      // The root cast runs last, so a wrong root type is reported only after all 32 children are
      // found.
      return new SleepScoreActivityBinding((LinearLayout) rootView, activateSleepBlockLl, activeSleepBlockLl,
          appSelectionParentLl, appTimelineLl, appsSelectedLogicTv, blockAppsParentLl, dateTv,
          editAppsIv, enableDailySleepScoreNotifSwitch, hourParentLl, inactiveBlockTv, minutesTv,
          nestedScrollView, nextDay, outOfBedTimeTv, prevDay, progressBar, recyclerView,
          scoreHeaderParentLl, secondLineTv, sectionTv, selectedAppsRecyclerView, starsBc, titleTv,
          toBedTimeTv, todayBtn, toggleButton, toolBar, toolbarIcon, trySleepNotifBtn,
          turnOffButtonProgressBar, usageBarParentLl);
    }
    // id still holds the constant from the last assignment before the break, so this names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, so a missing dateTv
    // gives the prefix plus a package-qualified name ending in id/dateTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
