/*
 * Binds the time_saved_activity layout, rooted at a LinearLayout, to one public final field for
 * each of its thirty-six named parts. One of these parts is a nested AppIconRowBinding rather than
 * a plain view. inflate creates the tree from the layout and passes its root to bind. bind runs
 * thirty-six lookups in a fixed order, stops at the first one that returns null, and throws with
 * that id's resource name. Only when all succeed does it call the private constructor. Callers
 * therefore receive either a binding whose every field is non-null or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.views.CustomNestedScrollView;
import androidx.viewbinding.ViewBindings;

public final class TimeSavedActivityBinding {
  /**
   * The inflated root, returned by getRoot; every other field refers to a view that bind found
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appDetailsParentLl;

  @NonNull
  public final AppCompatTextView appSavedTv;

  @NonNull
  public final LinearLayout appSelectionParentLl;

  @NonNull
  public final AppCompatTextView appTotalTimeTv;

  @NonNull
  public final TextView appsSelectedLogicTv;

  @NonNull
  public final AppCompatTextView averageTv;

  @NonNull
  public final LinearLayout avgParentLl;

  @NonNull
  public final LinearLayout blockAppsParentLl;

  @NonNull
  public final LinearLayout blockPromptLl;

  @NonNull
  public final ImageView blockingImg;

  @NonNull
  public final TextView blockingTitleTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView distractingAppsIcon;

  /**
   * dividerA and dividerB are typed as plain View, so any widget class with those ids satisfies
   * the lookup.
   */
  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final ImageView editAppsIv;

  /**
   * Holds the binding built from the view with id goToAppBtn, not that view itself. Its own fields
   * reach the children of that row.
   */
  @NonNull
  public final AppIconRowBinding goToAppButton;

  @NonNull
  public final ImageView headerImgIv;

  @NonNull
  public final TextView keepItUpTv;

  /**
   * Typed as CustomNestedScrollView, so the view with this id must be of that class. Otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomNestedScrollView nestedScrollView;

  @NonNull
  public final ImageButton nextDay;

  @NonNull
  public final ImageButton prevDay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout savedCellParentLl;

  @NonNull
  public final LinearLayout savedParentLl;

  @NonNull
  public final TextView savedTotalTv;

  @NonNull
  public final LinearLayout scoreHeaderParentLl;

  @NonNull
  public final TextView sectionTv;

  @NonNull
  public final RecyclerView selectedAppsRecyclerView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout shareRowLl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageButton todayBtn;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final LinearLayout totalParentLl;

  /**
   * Parameters follow the same order as the fields and as the arguments bind passes. Adding or
   * removing a view means changing the field, this parameter list, the assignment and the call in
   * bind together, keeping positions aligned. Several neighbours share a type, for example the
   * many LinearLayout parameters, so a shifted argument would still compile.
   */
  private TimeSavedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appDetailsParentLl, @NonNull AppCompatTextView appSavedTv,
      @NonNull LinearLayout appSelectionParentLl, @NonNull AppCompatTextView appTotalTimeTv,
      @NonNull TextView appsSelectedLogicTv, @NonNull AppCompatTextView averageTv,
      @NonNull LinearLayout avgParentLl, @NonNull LinearLayout blockAppsParentLl,
      @NonNull LinearLayout blockPromptLl, @NonNull ImageView blockingImg,
      @NonNull TextView blockingTitleTv, @NonNull TextView dateTv,
      @NonNull ImageView distractingAppsIcon, @NonNull View dividerA, @NonNull View dividerB,
      @NonNull ImageView editAppsIv, @NonNull AppIconRowBinding goToAppButton,
      @NonNull ImageView headerImgIv, @NonNull TextView keepItUpTv,
      @NonNull CustomNestedScrollView nestedScrollView, @NonNull ImageButton nextDay,
      @NonNull ImageButton prevDay, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout savedCellParentLl, @NonNull LinearLayout savedParentLl,
      @NonNull TextView savedTotalTv, @NonNull LinearLayout scoreHeaderParentLl,
      @NonNull TextView sectionTv, @NonNull RecyclerView selectedAppsRecyclerView,
      @NonNull ImageView shareIcon, @NonNull LinearLayout shareRowLl, @NonNull TextView titleTv,
      @NonNull ImageButton todayBtn, @NonNull RelativeLayout toolBar,
      @NonNull ImageView toolbarIcon, @NonNull LinearLayout totalParentLl) {
    this.rootView = rootView;
    this.appDetailsParentLl = appDetailsParentLl;
    this.appSavedTv = appSavedTv;
    this.appSelectionParentLl = appSelectionParentLl;
    this.appTotalTimeTv = appTotalTimeTv;
    this.appsSelectedLogicTv = appsSelectedLogicTv;
    this.averageTv = averageTv;
    this.avgParentLl = avgParentLl;
    this.blockAppsParentLl = blockAppsParentLl;
    this.blockPromptLl = blockPromptLl;
    this.blockingImg = blockingImg;
    this.blockingTitleTv = blockingTitleTv;
    this.dateTv = dateTv;
    this.distractingAppsIcon = distractingAppsIcon;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.editAppsIv = editAppsIv;
    this.goToAppButton = goToAppButton;
    this.headerImgIv = headerImgIv;
    this.keepItUpTv = keepItUpTv;
    this.nestedScrollView = nestedScrollView;
    this.nextDay = nextDay;
    this.prevDay = prevDay;
    this.progressBar = progressBar;
    this.savedCellParentLl = savedCellParentLl;
    this.savedParentLl = savedParentLl;
    this.savedTotalTv = savedTotalTv;
    this.scoreHeaderParentLl = scoreHeaderParentLl;
    this.sectionTv = sectionTv;
    this.selectedAppsRecyclerView = selectedAppsRecyclerView;
    this.shareIcon = shareIcon;
    this.shareRowLl = shareRowLl;
    this.titleTv = titleTv;
    this.todayBtn = todayBtn;
    this.toolBar = toolBar;
    this.toolbarIcon = toolbarIcon;
    this.totalParentLl = totalParentLl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent and attaches nothing.
   */
  @NonNull
  public static TimeSavedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSavedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent.
    // With true, bind would search under and cast the parent instead. A given parent is still used
    // to generate the root's layout parameters.
    View root = inflater.inflate(R.layout.time_saved_activity, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views under rootView for one id and returns null when none matches.
   * Each null check breaks out of the labeled block. On success, every local found so far is
   * handed to the constructor in one call.
   */
  @NonNull
  public static TimeSavedActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so whichever check breaks out leaves id naming the view
    // that was absent. The error path after the block relies on this.
    missingId: {
      id = R.id.appDetailsParentLl;
      LinearLayout appDetailsParentLl = ViewBindings.findChildViewById(rootView, id);
      if (appDetailsParentLl == null) {
        break missingId;
      }

      id = R.id.appSavedTv;
      AppCompatTextView appSavedTv = ViewBindings.findChildViewById(rootView, id);
      if (appSavedTv == null) {
        break missingId;
      }

      id = R.id.appSelectionParentLl;
      LinearLayout appSelectionParentLl = ViewBindings.findChildViewById(rootView, id);
      if (appSelectionParentLl == null) {
        break missingId;
      }

      id = R.id.appTotalTimeTv;
      AppCompatTextView appTotalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (appTotalTimeTv == null) {
        break missingId;
      }

      id = R.id.appsSelectedLogicTv;
      TextView appsSelectedLogicTv = ViewBindings.findChildViewById(rootView, id);
      if (appsSelectedLogicTv == null) {
        break missingId;
      }

      id = R.id.averageTv;
      AppCompatTextView averageTv = ViewBindings.findChildViewById(rootView, id);
      if (averageTv == null) {
        break missingId;
      }

      id = R.id.avgParentLl;
      LinearLayout avgParentLl = ViewBindings.findChildViewById(rootView, id);
      if (avgParentLl == null) {
        break missingId;
      }

      id = R.id.blockAppsParentLl;
      LinearLayout blockAppsParentLl = ViewBindings.findChildViewById(rootView, id);
      if (blockAppsParentLl == null) {
        break missingId;
      }

      id = R.id.blockPromptLl;
      LinearLayout blockPromptLl = ViewBindings.findChildViewById(rootView, id);
      if (blockPromptLl == null) {
        break missingId;
      }

      id = R.id.blockingImg;
      ImageView blockingImg = ViewBindings.findChildViewById(rootView, id);
      if (blockingImg == null) {
        break missingId;
      }

      id = R.id.blockingTitleTv;
      TextView blockingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (blockingTitleTv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.distractingAppsIcon;
      ImageView distractingAppsIcon = ViewBindings.findChildViewById(rootView, id);
      if (distractingAppsIcon == null) {
        break missingId;
      }

      id = R.id.dividerA;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.dividerB;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.editAppsIv;
      ImageView editAppsIv = ViewBindings.findChildViewById(rootView, id);
      if (editAppsIv == null) {
        break missingId;
      }

      id = R.id.goToAppBtn;
      // Fetched as a plain View because it is wrapped in its own binding right after the null
      // check.
      View goToAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToAppBtn == null) {
        break missingId;
      }
      // This nested bind runs before headerImgIv and the later ids are checked, so whatever it
      // does with the row's children happens first. Its result, not the raw view, is what the
      // goToAppButton field holds.
      AppIconRowBinding _goToAppBtn = AppIconRowBinding.bind(goToAppBtn);

      id = R.id.headerImgIv;
      ImageView headerImgIv = ViewBindings.findChildViewById(rootView, id);
      if (headerImgIv == null) {
        break missingId;
      }

      id = R.id.keepItUpTv;
      TextView keepItUpTv = ViewBindings.findChildViewById(rootView, id);
      if (keepItUpTv == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The typed assignment here is where a scroll view of a different class would fail with
      // ClassCastException.
      CustomNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextDay;
      ImageButton nextDay = ViewBindings.findChildViewById(rootView, id);
      if (nextDay == null) {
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

      id = R.id.savedCellParentLl;
      LinearLayout savedCellParentLl = ViewBindings.findChildViewById(rootView, id);
      if (savedCellParentLl == null) {
        break missingId;
      }

      id = R.id.savedParentLl;
      LinearLayout savedParentLl = ViewBindings.findChildViewById(rootView, id);
      if (savedParentLl == null) {
        break missingId;
      }

      id = R.id.savedTotalTv;
      TextView savedTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (savedTotalTv == null) {
        break missingId;
      }

      id = R.id.scoreHeaderParentLl;
      LinearLayout scoreHeaderParentLl = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderParentLl == null) {
        break missingId;
      }

      id = R.id.sectionTv;
      TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      // A RecyclerView is required; the binding only locates it and does no further setup on it.
      RecyclerView selectedAppsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareRowLl;
      LinearLayout shareRowLl = ViewBindings.findChildViewById(rootView, id);
      if (shareRowLl == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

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

      id = R.id.totalParentLl;
      LinearLayout totalParentLl = ViewBindings.findChildViewById(rootView, id);
      if (totalParentLl == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups and the nested row binding have succeeded. The
      // root must be a LinearLayout, or this cast throws ClassCastException. The argument order
      // must match the constructor parameter by parameter.
      return new TimeSavedActivityBinding((LinearLayout) rootView, appDetailsParentLl, appSavedTv,
          appSelectionParentLl, appTotalTimeTv, appsSelectedLogicTv, averageTv, avgParentLl,
          blockAppsParentLl, blockPromptLl, blockingImg, blockingTitleTv, dateTv, distractingAppsIcon,
          dividerA, dividerB, editAppsIv, _goToAppBtn, headerImgIv, keepItUpTv, nestedScrollView,
          nextDay, prevDay, progressBar, savedCellParentLl, savedParentLl, savedTotalTv,
          scoreHeaderParentLl, sectionTv, selectedAppsRecyclerView, shareIcon, shareRowLl, titleTv,
          todayBtn, toolBar, toolbarIcon, totalParentLl);
    }
    // For example, if every lookup through toolbarIcon succeeds and totalParentLl is absent, id
    // still holds R.id.totalParentLl. The message then ends in id/totalParentLl. The thrown type
    // is NullPointerException, so callers catching by type must use that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
