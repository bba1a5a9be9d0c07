/*
 * Binds the onboarding_trial_limits layout, whose root is a NestedScrollView, to typed references
 * for its arrow, text views, edit field, containers and one included section. inflate builds the
 * tree and passes the root to bind, and the one-argument inflate uses no parent. bind looks up
 * each child id in order, hands the included section to BlockTypeBinding2.bind, and builds the
 * binding only when every step succeeds. The included section is checked at two levels: here for
 * its own id, and inside BlockTypeBinding2.bind for its nine children.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.R;

public final class SleepLimitBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView avgDownArrow;

  @NonNull
  public final TextView avgValueTv;

  @NonNull
  public final TextView changeLaterTv;

  @NonNull
  public final TextView currentAvgTv;

  @NonNull
  public final EditText dailyTimeLimitEt;

  @NonNull
  public final RelativeLayout entryFieldsLl;

  @NonNull
  public final TextView improvementPercentageTv;

  @NonNull
  public final BlockTypeBinding2 includedCommons;

  @NonNull
  public final TextView minutesTv;

  /**
   * scrollView is the same object as the root, not a separate child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout limitPanel;

  private SleepLimitBinding(@NonNull NestedScrollView rootView, @NonNull ImageView avgDownArrow,
      @NonNull TextView avgValueTv, @NonNull TextView changeLaterTv, @NonNull TextView currentAvgTv,
      @NonNull EditText dailyTimeLimitEt, @NonNull RelativeLayout entryFieldsLl,
      @NonNull TextView improvementPercentageTv, @NonNull BlockTypeBinding2 includedCommons,
      @NonNull TextView minutesTv, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout limitPanel) {
    this.rootView = rootView;
    this.avgDownArrow = avgDownArrow;
    this.avgValueTv = avgValueTv;
    this.changeLaterTv = changeLaterTv;
    this.currentAvgTv = currentAvgTv;
    this.dailyTimeLimitEt = dailyTimeLimitEt;
    this.entryFieldsLl = entryFieldsLl;
    this.improvementPercentageTv = improvementPercentageTv;
    this.includedCommons = includedCommons;
    this.minutesTv = minutesTv;
    this.scrollView = scrollView;
    this.limitPanel = limitPanel;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are not applied until the root is added somewhere.
   */
  @NonNull
  public static SleepLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. Adding happens below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_trial_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepLimitBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avgDownArrow;
      ImageView avgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (avgDownArrow == null) {
        break missingId;
      }

      id = R.id.avgValueTv;
      TextView avgValueTv = ViewBindings.findChildViewById(rootView, id);
      if (avgValueTv == null) {
        break missingId;
      }

      id = R.id.changeLaterTv;
      TextView changeLaterTv = ViewBindings.findChildViewById(rootView, id);
      if (changeLaterTv == null) {
        break missingId;
      }

      id = R.id.currentAvgTv;
      TextView currentAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (currentAvgTv == null) {
        break missingId;
      }

      id = R.id.dailyTimeLimitEt;
      EditText dailyTimeLimitEt = ViewBindings.findChildViewById(rootView, id);
      if (dailyTimeLimitEt == null) {
        break missingId;
      }

      id = R.id.entryFieldsLl;
      RelativeLayout entryFieldsLl = ViewBindings.findChildViewById(rootView, id);
      if (entryFieldsLl == null) {
        break missingId;
      }

      id = R.id.improvementPercentageTv;
      TextView improvementPercentageTv = ViewBindings.findChildViewById(rootView, id);
      if (improvementPercentageTv == null) {
        break missingId;
      }

      id = R.id.includeCommons;
      // The included section is fetched as a plain View. Its concrete type is checked only by
      // BlockTypeBinding2.bind, which casts it to LinearLayout.
      View includeCommons = ViewBindings.findChildViewById(rootView, id);
      if (includeCommons == null) {
        break missingId;
      }
      // If a view inside the included section is missing, this call throws its own
      // NullPointerException that names the inner id, so the message below is not reached for
      // those views.
      BlockTypeBinding2 binding_includeCommons = BlockTypeBinding2.bind(includeCommons);

      id = R.id.minutesTv;
      TextView minutesTv = ViewBindings.findChildViewById(rootView, id);
      if (minutesTv == null) {
        break missingId;
      }

      // No lookup happens here. If the root is not a NestedScrollView, this cast throws
      // ClassCastException before the constructor runs.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.limitPanel;
      LinearLayout limitPanel = ViewBindings.findChildViewById(rootView, id);
      if (limitPanel == null) {
        break missingId;
      }

      return new SleepLimitBinding((NestedScrollView) rootView, avgDownArrow, avgValueTv,
          changeLaterTv, currentAvgTv, dailyTimeLimitEt, entryFieldsLl, improvementPercentageTv,
          binding_includeCommons, minutesTv, scrollView, limitPanel);
    }
    // Example: if everything up to minutesTv is found but minutesTv is not, id holds
    // R.id.minutesTv and the message ends with package:id/minutesTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
