/*
 * Looks up the five child views of the hourly_usage_sleep layout once and keeps them in final
 * fields under a RelativeLayout root, so callers can reach them without repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind, which either returns the filled
 * holder or throws an exception that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class HourlyUsageSleepBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View badUsage;

  @NonNull
  public final View interim;

  @NonNull
  public final LinearLayout lines;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout usageBCParent;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private HourlyUsageSleepBinding(@NonNull RelativeLayout rootView, @NonNull View badUsage,
      @NonNull View interim, @NonNull LinearLayout lines, @NonNull TextView textView,
      @NonNull LinearLayout usageBCParent) {
    this.rootView = rootView;
    this.badUsage = badUsage;
    this.interim = interim;
    this.lines = lines;
    this.textView = textView;
    this.usageBCParent = usageBCParent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyUsageSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyUsageSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root instead of parent, and bind
    // needs that root. Parent still supplies layout params. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hourly_usage_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyUsageSleepBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that came back null,
    // and the message below can name it. If both badUsage and lines are absent, only badUsage is
    // reported.
    missingId: {
      id = R.id.badUsage;
      View badUsage = ViewBindings.findChildViewById(rootView, id);
      if (badUsage == null) {
        break missingId;
      }

      id = R.id.interim;
      View interim = ViewBindings.findChildViewById(rootView, id);
      if (interim == null) {
        break missingId;
      }

      id = R.id.lines;
      LinearLayout lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.usageBCParent;
      LinearLayout usageBCParent = ViewBindings.findChildViewById(rootView, id);
      if (usageBCParent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new HourlyUsageSleepBinding((RelativeLayout) rootView, badUsage, interim, lines,
          textView, usageBCParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
