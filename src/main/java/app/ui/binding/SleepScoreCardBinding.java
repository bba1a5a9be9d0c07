/*
 * Gives typed access to the sleep score card layout: a LinearLayout root holding five TextViews,
 * one LinearLayout and a RecyclerView for selected apps. The inflate overloads expand the layout
 * and hand its root to bind. bind finds the seven children by id in a fixed order and builds one
 * instance holding them. When a child is absent, bind throws a NullPointerException naming the
 * first absent id and returns no instance.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;

public final class SleepScoreCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noAppsText;

  @NonNull
  public final TextView outOfBedTimeText;

  @NonNull
  public final TextView riskyAppsDurationText;

  /**
   * Typed as the androidx RecyclerView, so a view with this id of another class fails the cast in
   * bind.
   */
  @NonNull
  public final RecyclerView selectedAppsRecycler;

  @NonNull
  public final LinearLayout sleepScoreParent;

  @NonNull
  public final TextView sleepScoreRatingText;

  @NonNull
  public final TextView toBedTimeText;

  /**
   * Private, so bind is the only way to create an instance. bind passes the root as a LinearLayout
   * and each child in the same order as the fields.
   */
  private SleepScoreCardBinding(@NonNull LinearLayout rootView, @NonNull TextView noAppsText,
      @NonNull TextView outOfBedTimeText, @NonNull TextView riskyAppsDurationText,
      @NonNull RecyclerView selectedAppsRecycler, @NonNull LinearLayout sleepScoreParent,
      @NonNull TextView sleepScoreRatingText, @NonNull TextView toBedTimeText) {
    this.rootView = rootView;
    this.noAppsText = noAppsText;
    this.outOfBedTimeText = outOfBedTimeText;
    this.riskyAppsDurationText = riskyAppsDurationText;
    this.selectedAppsRecycler = selectedAppsRecycler;
    this.sleepScoreParent = sleepScoreParent;
    this.sleepScoreRatingText = sleepScoreRatingText;
    this.toBedTimeText = toBedTimeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepScoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepScoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, which
    // throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sleep_score_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepScoreCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // A break from any check jumps over the return to the error report, with id left at the lookup
    // that failed.
    missingId: {
      id = R.id.noAppsTv;
      TextView noAppsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noAppsText == null) {
        break missingId;
      }

      id = R.id.outOfBedTimeTv;
      TextView outOfBedTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (outOfBedTimeText == null) {
        break missingId;
      }

      id = R.id.riskyAppsDurationTv;
      TextView riskyAppsDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (riskyAppsDurationText == null) {
        break missingId;
      }

      id = R.id.selectedAppsRecyclerView;
      // findChildViewById searches only below the root, so the root itself is never matched. A
      // view with this id of another class throws ClassCastException here.
      RecyclerView selectedAppsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsRecycler == null) {
        break missingId;
      }

      id = R.id.sleepScoreParentLl;
      LinearLayout sleepScoreParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreParent == null) {
        break missingId;
      }

      id = R.id.sleepScoreRatingTv;
      TextView sleepScoreRatingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreRatingText == null) {
        break missingId;
      }

      id = R.id.toBedTimeTv;
      TextView toBedTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toBedTimeText == null) {
        break missingId;
      }

      // The root is cast, not found by id, so it must be a LinearLayout.
      return new SleepScoreCardBinding((LinearLayout) rootView, noAppsText, outOfBedTimeText,
          riskyAppsDurationText, selectedAppsRecycler, sleepScoreParent, sleepScoreRatingText,
          toBedTimeText);
    }
    // Because the checks run in order, only the first absent view is reported. If
    // riskyAppsDurationTv and toBedTimeTv are both absent, the message names riskyAppsDurationTv,
    // the third lookup, in package:id/riskyAppsDurationTv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
