/*
 * Inflates the sleep_score_history_list layout and exposes typed references to twenty-five of its
 * views, from week navigation buttons and date text to two RecyclerViews, a progress bar and a
 * NestedScrollView. Both inflate overloads build the tree unattached, add it to the parent only
 * when asked, and then call bind. bind resolves each child in field declaration order and stops at
 * the first absent id, naming it in a NullPointerException. A holder is built only when every view
 * was found.
 */
package app.ui.binding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SleepScoreHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and set once by the constructor, so a holder keeps pointing at the views
   * of the tree it was bound to.
   */
  @NonNull
  public final LinearLayout appSelectionParentLl;

  @NonNull
  public final LinearLayout appTimelineLl;

  @NonNull
  public final TextView appsSelectedLogicTv;

  @NonNull
  public final LinearLayout barchartParentLl;

  @NonNull
  public final LinearLayout blockAppsParentLl;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView editAppsIv;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageButton nextWeekBtn;

  @NonNull
  public final TextView noAppsTv;

  /**
   * Declared as a Button although its name ends in Tv. The layout element under outOfBedTimeTv
   * must be a Button or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button outOfBedTimeTv;

  @NonNull
  public final ImageButton prevWeekBtn;

  @NonNull
  public final LinearLayout proParentLl;

  /**
   * The holder only locates the progress bar; its visibility is whatever the layout declares until
   * a caller changes it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as FrameLayout despite the Ll suffix, so a layout change to another container class must
   * change this type too.
   */
  @NonNull
  public final FrameLayout scoreHeaderParentLl;

  @NonNull
  public final TextView sectionTv;

  @NonNull
  public final RecyclerView selectedAppsRecyclerView;

  @NonNull
  public final RecyclerView sleepHistoryRecyclerView;

  @NonNull
  public final ImageView starsBc;

  /**
   * Also a Button, like outOfBedTimeTv, and bound under the same cast rule.
   */
  @NonNull
  public final Button toBedTimeTv;

  @NonNull
  public final ImageButton todayBtn;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final LinearLayout weekDaysParentLl;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * Several parameters share a type, so reordering the argument list in bind would still compile
   * yet attach fields to the wrong views.
   */
  private SleepScoreHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appSelectionParentLl, @NonNull LinearLayout appTimelineLl,
      @NonNull TextView appsSelectedLogicTv, @NonNull LinearLayout barchartParentLl,
      @NonNull LinearLayout blockAppsParentLl, @NonNull TextView dateTv,
      @NonNull ImageView editAppsIv, @NonNull ImageView helpIv,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageButton nextWeekBtn,
      @NonNull TextView noAppsTv, @NonNull Button outOfBedTimeTv, @NonNull ImageButton prevWeekBtn,
      @NonNull LinearLayout proParentLl, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout scoreHeaderParentLl, @NonNull TextView sectionTv,
      @NonNull RecyclerView selectedAppsRecyclerView,
      @NonNull RecyclerView sleepHistoryRecyclerView, @NonNull ImageView starsBc,
      @NonNull Button toBedTimeTv, @NonNull ImageButton todayBtn, @NonNull RelativeLayout toolBar,
      @NonNull ImageView toolbarIcon, @NonNull LinearLayout weekDaysParentLl) {
    this.rootView = rootView;
    this.appSelectionParentLl = appSelectionParentLl;
    this.appTimelineLl = appTimelineLl;
    this.appsSelectedLogicTv = appsSelectedLogicTv;
    this.barchartParentLl = barchartParentLl;
    this.blockAppsParentLl = blockAppsParentLl;
    this.dateTv = dateTv;
    this.editAppsIv = editAppsIv;
    this.helpIv = helpIv;
    this.nestedScrollView = nestedScrollView;
    this.nextWeekBtn = nextWeekBtn;
    this.noAppsTv = noAppsTv;
    this.outOfBedTimeTv = outOfBedTimeTv;
    this.prevWeekBtn = prevWeekBtn;
    this.proParentLl = proParentLl;
    this.progressBar = progressBar;
    this.scoreHeaderParentLl = scoreHeaderParentLl;
    this.sectionTv = sectionTv;
    this.selectedAppsRecyclerView = selectedAppsRecyclerView;
    this.sleepHistoryRecyclerView = sleepHistoryRecyclerView;
    this.starsBc = starsBc;
    this.toBedTimeTv = toBedTimeTv;
    this.todayBtn = todayBtn;
    this.toolBar = toolBar;
    this.toolbarIcon = toolbarIcon;
    this.weekDaysParentLl = weekDaysParentLl;
  }

  /**
   * Returns the same root object given to bind, cast to LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument form with no parent and no attaching, so no layout params come
   * from a parent.
   */
  @NonNull
  public static SleepScoreHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepScoreHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs. When
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sleep_score_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, so it can wrap an existing tree without
   * inflating again.
   */
  @NonNull
  public static SleepScoreHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id in id before searching, so after a break id holds exactly the
    // missing view. For example, if helpIv is absent, id equals R.id.helpIv and none of the
    // lookups after it run.
    missingId: {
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

      id = R.id.barchartParentLl;
      LinearLayout barchartParentLl = ViewBindings.findChildViewById(rootView, id);
      if (barchartParentLl == null) {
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

      id = R.id.helpIv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Lookups search through each child of rootView and its descendants, so views nested inside
      // this scroll view are still found by their own ids.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextWeekBtn;
      ImageButton nextWeekBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextWeekBtn == null) {
        break missingId;
      }

      id = R.id.noAppsTv;
      TextView noAppsTv = ViewBindings.findChildViewById(rootView, id);
      if (noAppsTv == null) {
        break missingId;
      }

      id = R.id.outOfBedTimeTv;
      Button outOfBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (outOfBedTimeTv == null) {
        break missingId;
      }

      id = R.id.prevWeekBtn;
      ImageButton prevWeekBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevWeekBtn == null) {
        break missingId;
      }

      id = R.id.proParentLl;
      LinearLayout proParentLl = ViewBindings.findChildViewById(rootView, id);
      if (proParentLl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scoreHeaderParentLl;
      FrameLayout scoreHeaderParentLl = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderParentLl == null) {
        break missingId;
      }

      id = R.id.sectionTv;
      TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      // Both RecyclerViews are only located here; no adapter or layout manager is set on them in
      // this holder.
      RecyclerView selectedAppsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sleepHistoryRecyclerView;
      RecyclerView sleepHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sleepHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.starsBc;
      ImageView starsBc = ViewBindings.findChildViewById(rootView, id);
      if (starsBc == null) {
        break missingId;
      }

      id = R.id.toBedTimeTv;
      Button toBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (toBedTimeTv == null) {
        break missingId;
      }

      // todayBtn, like prevWeekBtn and nextWeekBtn, must be an ImageButton in the layout; a plain
      // Button there fails the cast at this assignment.
      id = R.id.todayBtn;
      ImageButton todayBtn = ViewBindings.findChildViewById(rootView, id);
      if (todayBtn == null) {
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

      id = R.id.weekDaysParentLl;
      LinearLayout weekDaysParentLl = ViewBindings.findChildViewById(rootView, id);
      if (weekDaysParentLl == null) {
        break missingId;
      }

      // The root cast runs only here, after all twenty-five lookups pass. A root of another type
      // then fails with ClassCastException rather than the missing-view message.
      return new SleepScoreHistoryBinding((LinearLayout) rootView, appSelectionParentLl,
          appTimelineLl, appsSelectedLogicTv, barchartParentLl, blockAppsParentLl, dateTv,
          editAppsIv, helpIv, nestedScrollView, nextWeekBtn, noAppsTv, outOfBedTimeTv, prevWeekBtn,
          proParentLl, progressBar, scoreHeaderParentLl, sectionTv, selectedAppsRecyclerView,
          sleepHistoryRecyclerView, starsBc, toBedTimeTv, todayBtn, toolBar, toolbarIcon,
          weekDaysParentLl);
    }
    // getResourceName gives package, type and entry, so a missing dateTv reads as Missing required
    // view with ID: <package>:id/dateTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
