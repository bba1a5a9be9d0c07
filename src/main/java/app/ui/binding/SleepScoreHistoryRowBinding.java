/*
 * Inflates the sleep_score_history_row layout and holds typed references to its ten child views.
 * These are five texts (date, minutes, no-data, week range and week average), a plain View, an
 * image and three LinearLayouts including separator. inflate takes the parent so layout params
 * match it, adds the row only when asked, and passes the root to bind. bind resolves the children
 * in declaration order and throws at the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SleepScoreHistoryRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView minutesTv;

  @NonNull
  public final TextView noDataTv;

  /**
   * Typed as a plain View, so whatever class the layout uses under noUsageProgressView binds
   * without a type check.
   */
  @NonNull
  public final View noUsageProgressView;

  /**
   * Despite the name, separator is a LinearLayout; the layout element must be one or a subclass.
   */
  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final ImageView successGiffIv;

  @NonNull
  public final LinearLayout usageHoursParentLl;

  @NonNull
  public final TextView weekAverageTv;

  @NonNull
  public final TextView weekRangeTv;

  @NonNull
  public final LinearLayout weekRowLl;

  /**
   * Private, so rows come only from bind, after every argument was checked for null. Five TextView
   * parameters and three LinearLayout parameters share types, so reordering bind's call would
   * compile yet attach fields to the wrong views.
   */
  private SleepScoreHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull TextView minutesTv, @NonNull TextView noDataTv, @NonNull View noUsageProgressView,
      @NonNull LinearLayout separator, @NonNull ImageView successGiffIv,
      @NonNull LinearLayout usageHoursParentLl, @NonNull TextView weekAverageTv,
      @NonNull TextView weekRangeTv, @NonNull LinearLayout weekRowLl) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.minutesTv = minutesTv;
    this.noDataTv = noDataTv;
    this.noUsageProgressView = noUsageProgressView;
    this.separator = separator;
    this.successGiffIv = successGiffIv;
    this.usageHoursParentLl = usageHoursParentLl;
    this.weekAverageTv = weekAverageTv;
    this.weekRangeTv = weekRangeTv;
    this.weekRowLl = weekRowLl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers always state a parent and whether to attach. With attachToParent false, the parent
   * serves only to build the row's layout params.
   */
  @NonNull
  public static SleepScoreHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sleep_score_history_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails with NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepScoreHistoryRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. If weekRangeTv is absent, the first eight succeed and id is left
    // at R.id.weekRangeTv, so the message names weekRangeTv and weekRowLl is never checked.
    missingId: {
      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.minutesTv;
      TextView minutesTv = ViewBindings.findChildViewById(rootView, id);
      if (minutesTv == null) {
        break missingId;
      }

      id = R.id.noDataTv;
      TextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.noUsageProgressView;
      View noUsageProgressView = ViewBindings.findChildViewById(rootView, id);
      if (noUsageProgressView == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.successGiffIv;
      ImageView successGiffIv = ViewBindings.findChildViewById(rootView, id);
      if (successGiffIv == null) {
        break missingId;
      }

      id = R.id.usageHoursParentLl;
      LinearLayout usageHoursParentLl = ViewBindings.findChildViewById(rootView, id);
      if (usageHoursParentLl == null) {
        break missingId;
      }

      id = R.id.weekAverageTv;
      TextView weekAverageTv = ViewBindings.findChildViewById(rootView, id);
      if (weekAverageTv == null) {
        break missingId;
      }

      id = R.id.weekRangeTv;
      TextView weekRangeTv = ViewBindings.findChildViewById(rootView, id);
      if (weekRangeTv == null) {
        break missingId;
      }

      id = R.id.weekRowLl;
      LinearLayout weekRowLl = ViewBindings.findChildViewById(rootView, id);
      if (weekRowLl == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all ten children are found; a root of another
      // type throws ClassCastException here.
      return new SleepScoreHistoryRowBinding((LinearLayout) rootView, dateTv, minutesTv, noDataTv,
          noUsageProgressView, separator, successGiffIv, usageHoursParentLl, weekAverageTv,
          weekRangeTv, weekRowLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
