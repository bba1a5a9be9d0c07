/*
 * Binds the views of a screen whose root is a CoordinatorLayout to typed fields. Only bind creates
 * an instance: it looks up each required child by id, stops at the first absent one and throws,
 * and otherwise passes all of them to the private constructor. Unlike CreateBlockSettingBinding,
 * this class has no inflate method, so a caller must obtain the view tree itself and pass its root
 * in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.floatingapptimer.com.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public final and assigned once, and bind has checked each of them for null before
 * construction.
 */
public final class SummaryScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView appsTimePercentageText;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout chartAndSummaryLayout;

  @NonNull
  public final ImageView collapsingBackgroundView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dayProgressTotalTime;

  @NonNull
  public final LinearLayout daySummaryLayout;

  @NonNull
  public final RelativeLayout lineChartParent;

  @NonNull
  public final TextView numberAppsText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final CardView saveFeaturesSettingsLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final LinearLayout todayTabButton;

  /**
   * Private, and it takes its arguments in the exact order bind supplies them. Several parameters
   * share a type (two Buttons, several TextViews and LinearLayouts), so a swapped pair would
   * compile and quietly wire the wrong view.
   */
  private SummaryScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView appsTimePercentageText, @NonNull FrameLayout bannerContainer,
      @NonNull BottomNavigationView bottomNavView, @NonNull Button cancelButton,
      @NonNull LinearLayout chartAndSummaryLayout, @NonNull ImageView collapsingBackgroundView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout container,
      @NonNull TextView dayProgressTotalTime, @NonNull LinearLayout daySummaryLayout,
      @NonNull RelativeLayout lineChartParent, @NonNull TextView numberAppsText,
      @NonNull Button saveButton, @NonNull CardView saveFeaturesSettingsLayout,
      @NonNull LinearLayout summaryLayout, @NonNull SmartTabLayout tabLayout,
      @NonNull LinearLayout todayTabButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appsTimePercentageText = appsTimePercentageText;
    this.bannerContainer = bannerContainer;
    this.bottomNavView = bottomNavView;
    this.cancelButton = cancelButton;
    this.chartAndSummaryLayout = chartAndSummaryLayout;
    this.collapsingBackgroundView = collapsingBackgroundView;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.dayProgressTotalTime = dayProgressTotalTime;
    this.daySummaryLayout = daySummaryLayout;
    this.lineChartParent = lineChartParent;
    this.numberAppsText = numberAppsText;
    this.saveButton = saveButton;
    this.saveFeaturesSettingsLayout = saveFeaturesSettingsLayout;
    this.summaryLayout = summaryLayout;
    this.tabLayout = tabLayout;
    this.todayTabButton = todayTabButton;
  }

  /**
   * Requires rootView to be a CoordinatorLayout. That cast happens only in the final constructor
   * call, so a missing child surfaces first as NullPointerException, and a wrong root type
   * surfaces as ClassCastException only after all eighteen lookups succeed.
   */
  @NonNull
  public static SummaryScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves this block with id set to the lookup that failed. The block itself ends in a
    // return, so the code after it runs only on failure.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches below the root, so the root's own id is never matched here.
      // Each result is cast to its declared type at the assignment, and a mismatched view class
      // throws there instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appsTimePercentageTv;
      TextView appsTimePercentageText = ViewBindings.findChildViewById(rootView, id);
      if (appsTimePercentageText == null) {
        break missingId;
      }

      id = R.id.bannerContainerFrame;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chartAndSummaryLl;
      LinearLayout chartAndSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartAndSummaryLayout == null) {
        break missingId;
      }

      id = R.id.collapsingBackgroundView;
      ImageView collapsingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingBackgroundView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dayProgressTotalTime;
      TextView dayProgressTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (dayProgressTotalTime == null) {
        break missingId;
      }

      id = R.id.daySummaryParentLl;
      LinearLayout daySummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (daySummaryLayout == null) {
        break missingId;
      }

      id = R.id.lineChartParent;
      RelativeLayout lineChartParent = ViewBindings.findChildViewById(rootView, id);
      if (lineChartParent == null) {
        break missingId;
      }

      id = R.id.numberAppsTv;
      TextView numberAppsText = ViewBindings.findChildViewById(rootView, id);
      if (numberAppsText == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveFeaturesSettingsLayout;
      CardView saveFeaturesSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveFeaturesSettingsLayout == null) {
        break missingId;
      }

      id = R.id.summaryLl;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.todayTabButton;
      LinearLayout todayTabButton = ViewBindings.findChildViewById(rootView, id);
      if (todayTabButton == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no argument is null.
      return new SummaryScreenBinding((CoordinatorLayout) rootView, appBar, appsTimePercentageText,
          bannerContainer, bottomNavView, cancelButton, chartAndSummaryLayout,
          collapsingBackgroundView, collapsingToolbar, container, dayProgressTotalTime,
          daySummaryLayout, lineChartParent, numberAppsText, saveButton, saveFeaturesSettingsLayout,
          summaryLayout, tabLayout, todayTabButton);
    }
    // Converts the failing id to its resource name, so an absent save button gives a message
    // ending in id/saveBtn rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller either gets a fully filled binding or an
    // exception naming the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
