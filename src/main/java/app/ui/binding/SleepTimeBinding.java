/*
 * Binds a LinearLayout-rooted layout to six children: four LinearLayout containers and the two
 * Buttons toBedTimeTv and outOfBedTimeTv. bind looks each id up in a fixed order and builds the
 * binding only when all six are present. Otherwise it throws and names the first missing id.
 * getRoot returns the root that the lookups searched.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;

public final class SleepTimeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dotsParent;

  @NonNull
  public final LinearLayout goingToBedLl;

  @NonNull
  public final LinearLayout hoursParentLl;

  @NonNull
  public final LinearLayout outOfBedLl;

  @NonNull
  public final Button outOfBedTimeTv;

  @NonNull
  public final Button toBedTimeTv;

  private SleepTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dotsParent,
      @NonNull LinearLayout goingToBedLl, @NonNull LinearLayout hoursParentLl,
      @NonNull LinearLayout outOfBedLl, @NonNull Button outOfBedTimeTv,
      @NonNull Button toBedTimeTv) {
    this.rootView = rootView;
    this.dotsParent = dotsParent;
    this.goingToBedLl = goingToBedLl;
    this.hoursParentLl = hoursParentLl;
    this.outOfBedLl = outOfBedLl;
    this.outOfBedTimeTv = outOfBedTimeTv;
    this.toBedTimeTv = toBedTimeTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTimeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The labelled block gives the six lookups one failure exit. break skips the return and leaves
    // id set to the lookup that failed.
    missingId: {
      id = R.id.dotsParent;
      LinearLayout dotsParent = ViewBindings.findChildViewById(rootView, id);
      if (dotsParent == null) {
        break missingId;
      }

      id = R.id.goingToBedLl;
      LinearLayout goingToBedLl = ViewBindings.findChildViewById(rootView, id);
      if (goingToBedLl == null) {
        break missingId;
      }

      id = R.id.hoursParentLl;
      LinearLayout hoursParentLl = ViewBindings.findChildViewById(rootView, id);
      if (hoursParentLl == null) {
        break missingId;
      }

      id = R.id.outOfBedLl;
      LinearLayout outOfBedLl = ViewBindings.findChildViewById(rootView, id);
      if (outOfBedLl == null) {
        break missingId;
      }

      id = R.id.outOfBedTimeTv;
      // The result of findChildViewById is assigned to a Button variable. If the view with this id
      // is another type, the implicit cast throws ClassCastException here instead of returning
      // null.
      Button outOfBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (outOfBedTimeTv == null) {
        break missingId;
      }

      id = R.id.toBedTimeTv;
      Button toBedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (toBedTimeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SleepTimeBinding((LinearLayout) rootView, dotsParent, goingToBedLl, hoursParentLl,
          outOfBedLl, outOfBedTimeTv, toBedTimeTv);
    }
    // Example: if dotsParent and goingToBedLl are present but hoursParentLl is not, the third
    // lookup breaks out and the message names hoursParentLl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
