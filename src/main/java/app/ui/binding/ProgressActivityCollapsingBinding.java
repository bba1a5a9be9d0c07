/*
 * Collects 33 named child views of the progress_activity_collapsing layout into public final
 * fields under a RelativeLayout root. They include text and image views, a RecyclerView, a
 * ViewPager with a SmartTabLayout, a SwitchCompat, a NestedScrollView and several containers.
 * Instances come only through inflate or bind. inflate builds the view tree and hands it to bind,
 * which looks up each id once in a fixed order and stops at the first absent one. Every field is
 * assigned once in the private constructor. The views themselves belong to whatever hierarchy
 * holds the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ProgressActivityCollapsingBinding {
  /**
   * Private and exposed through getRoot. Its type matches the cast that bind makes on the view it
   * receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activeBlocksParentLl;

  @NonNull
  public final ImageView addCategoryIv;

  @NonNull
  public final TextView appCategoryATv;

  @NonNull
  public final TextView appCategoryBTv;

  @NonNull
  public final TextView appCategoryCTv;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appIgnoredTv;

  @NonNull
  public final LinearLayout appTimelineLl;

  @NonNull
  public final ImageView avgArrowA;

  @NonNull
  public final ImageView avgArrowB;

  @NonNull
  public final ImageView avgArrowC;

  @NonNull
  public final RecyclerView avgHistoryRv;

  @NonNull
  public final ProgressBar avgProgress;

  @NonNull
  public final RelativeLayout chartRl;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView expandArrowIv;

  @NonNull
  public final ImageView goodAppTopBadgeIv;

  @NonNull
  public final TextView highestTimeTv;

  @NonNull
  public final TextView limitTextTv;

  @NonNull
  public final LinearLayout moreSessionsLl;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout nowAVgParentRl;

  @NonNull
  public final TextView nowAvgTv;

  @NonNull
  public final LinearLayout progressLineLl;

  /**
   * Declared as a plain View, so bind accepts any widget class under this id. Every other field
   * requires that exact class or a subclass.
   */
  @NonNull
  public final View stubViewHeight;

  @NonNull
  public final SwitchCompat switchIgnoreApp;

  @NonNull
  public final com.ogaclejapan.smarttablayout.SmartTabLayout tabLayout;

  @NonNull
  public final LinearLayout tabhostParentLl;

  /**
   * Typed as LinearLayout, so the view carrying this id must be a LinearLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView totalWeekTv;

  /**
   * Nothing in this class links tabLayout to this pager or gives the pager an adapter. The two are
   * only stored side by side.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout viewPagerParentRl;

  /**
   * Argument order must match the call at the end of bind exactly. Nine parameters are TextViews
   * and eight are ImageViews, so swapping two of the same type would still compile and bind the
   * wrong view to a field.
   */
  private ProgressActivityCollapsingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activeBlocksParentLl, @NonNull ImageView addCategoryIv,
      @NonNull TextView appCategoryATv, @NonNull TextView appCategoryBTv,
      @NonNull TextView appCategoryCTv, @NonNull ImageView appIcon, @NonNull TextView appIgnoredTv,
      @NonNull LinearLayout appTimelineLl, @NonNull ImageView avgArrowA,
      @NonNull ImageView avgArrowB, @NonNull ImageView avgArrowC,
      @NonNull RecyclerView avgHistoryRv, @NonNull ProgressBar avgProgress,
      @NonNull RelativeLayout chartRl, @NonNull TextView dateTv, @NonNull ImageView expandArrowIv,
      @NonNull ImageView goodAppTopBadgeIv, @NonNull TextView highestTimeTv,
      @NonNull TextView limitTextTv, @NonNull LinearLayout moreSessionsLl,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout nowAVgParentRl,
      @NonNull TextView nowAvgTv, @NonNull LinearLayout progressLineLl,
      @NonNull View stubViewHeight, @NonNull SwitchCompat switchIgnoreApp,
      @NonNull com.ogaclejapan.smarttablayout.SmartTabLayout tabLayout,
      @NonNull LinearLayout tabhostParentLl, @NonNull LinearLayout toolbar,
      @NonNull ImageView toolbarIcon, @NonNull TextView totalWeekTv, @NonNull ViewPager viewPager,
      @NonNull RelativeLayout viewPagerParentRl) {
    this.rootView = rootView;
    this.activeBlocksParentLl = activeBlocksParentLl;
    this.addCategoryIv = addCategoryIv;
    this.appCategoryATv = appCategoryATv;
    this.appCategoryBTv = appCategoryBTv;
    this.appCategoryCTv = appCategoryCTv;
    this.appIcon = appIcon;
    this.appIgnoredTv = appIgnoredTv;
    this.appTimelineLl = appTimelineLl;
    this.avgArrowA = avgArrowA;
    this.avgArrowB = avgArrowB;
    this.avgArrowC = avgArrowC;
    this.avgHistoryRv = avgHistoryRv;
    this.avgProgress = avgProgress;
    this.chartRl = chartRl;
    this.dateTv = dateTv;
    this.expandArrowIv = expandArrowIv;
    this.goodAppTopBadgeIv = goodAppTopBadgeIv;
    this.highestTimeTv = highestTimeTv;
    this.limitTextTv = limitTextTv;
    this.moreSessionsLl = moreSessionsLl;
    this.nestedScrollView = nestedScrollView;
    this.nowAVgParentRl = nowAVgParentRl;
    this.nowAvgTv = nowAvgTv;
    this.progressLineLl = progressLineLl;
    this.stubViewHeight = stubViewHeight;
    this.switchIgnoreApp = switchIgnoreApp;
    this.tabLayout = tabLayout;
    this.tabhostParentLl = tabhostParentLl;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.totalWeekTv = totalWeekTv;
    this.viewPager = viewPager;
    this.viewPagerParentRl = viewPagerParentRl;
  }

  /**
   * Returns the same RelativeLayout that bind received. This is the view a caller places into its
   * own hierarchy.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element have nothing to resolve against and
   * are not applied. Use the three-argument overload when the root's layout params matter.
   */
  @NonNull
  public static ProgressActivityCollapsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressActivityCollapsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent. It still returns the inflated RelativeLayout rather than parent, which the cast in
    // bind relies on.
    View root = inflater.inflate(R.layout.progress_activity_collapsing, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps the returned root the layout's own view. A
      // true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressActivityCollapsingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first id that
    // came back null. For example, if both chartRl and viewPager are absent, chartRl is checked
    // earlier, so id is R.id.chartRl and only that name appears in the exception.
    missingId: {
      id = R.id.activeBlocksParentLl;
      // The lookup's type parameter is inferred from the local variable's type. A view of the
      // wrong class under an id therefore throws ClassCastException at the assignment, instead of
      // taking the missing-id path.
      LinearLayout activeBlocksParentLl = ViewBindings.findChildViewById(rootView, id);
      if (activeBlocksParentLl == null) {
        break missingId;
      }

      id = R.id.addCategoryIv;
      ImageView addCategoryIv = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryIv == null) {
        break missingId;
      }

      id = R.id.appCategoryATv;
      TextView appCategoryATv = ViewBindings.findChildViewById(rootView, id);
      if (appCategoryATv == null) {
        break missingId;
      }

      id = R.id.appCategoryBTv;
      TextView appCategoryBTv = ViewBindings.findChildViewById(rootView, id);
      if (appCategoryBTv == null) {
        break missingId;
      }

      id = R.id.appCategoryCTv;
      TextView appCategoryCTv = ViewBindings.findChildViewById(rootView, id);
      if (appCategoryCTv == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appIgnoredTv;
      TextView appIgnoredTv = ViewBindings.findChildViewById(rootView, id);
      if (appIgnoredTv == null) {
        break missingId;
      }

      id = R.id.appTimelineLl;
      LinearLayout appTimelineLl = ViewBindings.findChildViewById(rootView, id);
      if (appTimelineLl == null) {
        break missingId;
      }

      id = R.id.avgArrowA;
      ImageView avgArrowA = ViewBindings.findChildViewById(rootView, id);
      if (avgArrowA == null) {
        break missingId;
      }

      id = R.id.avgArrowB;
      ImageView avgArrowB = ViewBindings.findChildViewById(rootView, id);
      if (avgArrowB == null) {
        break missingId;
      }

      id = R.id.avgArrowC;
      ImageView avgArrowC = ViewBindings.findChildViewById(rootView, id);
      if (avgArrowC == null) {
        break missingId;
      }

      id = R.id.avgHistoryRv;
      RecyclerView avgHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (avgHistoryRv == null) {
        break missingId;
      }

      id = R.id.avgProgress;
      ProgressBar avgProgress = ViewBindings.findChildViewById(rootView, id);
      if (avgProgress == null) {
        break missingId;
      }

      id = R.id.chartRl;
      RelativeLayout chartRl = ViewBindings.findChildViewById(rootView, id);
      if (chartRl == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.expandArrowIv;
      ImageView expandArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (expandArrowIv == null) {
        break missingId;
      }

      id = R.id.goodAppTopBadgeIv;
      ImageView goodAppTopBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (goodAppTopBadgeIv == null) {
        break missingId;
      }

      id = R.id.highestTimeTv;
      TextView highestTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (highestTimeTv == null) {
        break missingId;
      }

      id = R.id.limitTextTv;
      TextView limitTextTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTextTv == null) {
        break missingId;
      }

      id = R.id.moreSessionsLl;
      LinearLayout moreSessionsLl = ViewBindings.findChildViewById(rootView, id);
      if (moreSessionsLl == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nowAVgParentRl;
      RelativeLayout nowAVgParentRl = ViewBindings.findChildViewById(rootView, id);
      if (nowAVgParentRl == null) {
        break missingId;
      }

      id = R.id.nowAvgTv;
      TextView nowAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (nowAvgTv == null) {
        break missingId;
      }

      id = R.id.progressLineLl;
      LinearLayout progressLineLl = ViewBindings.findChildViewById(rootView, id);
      if (progressLineLl == null) {
        break missingId;
      }

      id = R.id.stubViewHeight;
      View stubViewHeight = ViewBindings.findChildViewById(rootView, id);
      if (stubViewHeight == null) {
        break missingId;
      }

      id = R.id.switchIgnoreApp;
      SwitchCompat switchIgnoreApp = ViewBindings.findChildViewById(rootView, id);
      if (switchIgnoreApp == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Fully qualified here, but it is the same SmartTabLayout type as the field. A view of
      // another class under this id fails at this assignment.
      com.ogaclejapan.smarttablayout.SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabhostParentLl;
      LinearLayout tabhostParentLl = ViewBindings.findChildViewById(rootView, id);
      if (tabhostParentLl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.totalWeekTv;
      TextView totalWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWeekTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerParentRl;
      RelativeLayout viewPagerParentRl = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerParentRl == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast throws ClassCastException if the inflated
      // root is not a RelativeLayout.
      return new ProgressActivityCollapsingBinding((RelativeLayout) rootView, activeBlocksParentLl,
          addCategoryIv, appCategoryATv, appCategoryBTv, appCategoryCTv, appIcon, appIgnoredTv,
          appTimelineLl, avgArrowA, avgArrowB, avgArrowC, avgHistoryRv, avgProgress, chartRl,
          dateTv, expandArrowIv, goodAppTopBadgeIv, highestTimeTv, limitTextTv, moreSessionsLl,
          nestedScrollView, nowAVgParentRl, nowAvgTv, progressLineLl, stubViewHeight,
          switchIgnoreApp, tabLayout, tabhostParentLl, toolbar, toolbarIcon, totalWeekTv, viewPager,
          viewPagerParentRl);
    }
    // getResourceName turns the int id into the package:type/entry form, so the message names the
    // view rather than a number. It throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as NullPointerException. Code that catches that type around inflate or
    // bind also catches a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
