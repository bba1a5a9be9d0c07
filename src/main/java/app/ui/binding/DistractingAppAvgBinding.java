/*
 * Inflates or binds the distracting-app average layout and exposes eight required child views: the
 * icon, the average and daily-total text, and the rows and parents for daily totals and sessions.
 * Either inflate overload inflates the layout and then hands the root to bind. bind looks up each
 * id in order and throws a NullPointerException that names the first one missing. The root must be
 * a LinearLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class DistractingAppAvgBinding {
  private final LinearLayout rootView;

  public final ImageView appIcon;

  public final TextView avg;

  public final TextView dailyTotalHeader;

  public final LinearLayout dailyTotalParent;

  public final LinearLayout dailyTotalsParentRow;

  public final LinearLayout longSessionsParent;

  public final LinearLayout sessionsParentRow;

  public final TextView sessionsTitle;

  private DistractingAppAvgBinding(LinearLayout rootView, ImageView appIcon, TextView avg,
      TextView dailyTotalHeader, LinearLayout dailyTotalParent,
      LinearLayout dailyTotalsParentRow, LinearLayout longSessionsParent,
      LinearLayout sessionsParentRow, TextView sessionsTitle) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.avg = avg;
    this.dailyTotalHeader = dailyTotalHeader;
    this.dailyTotalParent = dailyTotalParent;
    this.dailyTotalsParentRow = dailyTotalsParentRow;
    this.longSessionsParent = longSessionsParent;
    this.sessionsParentRow = sessionsParentRow;
    this.sessionsTitle = sessionsTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the new view unattached.
   */
  public static DistractingAppAvgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DistractingAppAvgBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the inflated layout's own view,
    // never the parent. Attaching is done by addView only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.distracting_app_avg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before every lookup so that the break path can name the failing view. With
   * eight lookups, the earliest missing id in this order is the one reported.
   */
  public static DistractingAppAvgBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appicon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.appicon);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.avg;
      TextView avg = ViewBindings.findChildViewById(rootView, R.id.avg);
      if (avg == null) {
        break missingId;
      }

      id = R.id.dailyTotalHeaderTv;
      TextView dailyTotalHeader = ViewBindings.findChildViewById(rootView, R.id.dailyTotalHeaderTv);
      if (dailyTotalHeader == null) {
        break missingId;
      }

      id = R.id.dailyTotalParentLL;
      LinearLayout dailyTotalParent = ViewBindings.findChildViewById(rootView, R.id.dailyTotalParentLL);
      if (dailyTotalParent == null) {
        break missingId;
      }

      id = R.id.dailyTotalsParentRowLl;
      LinearLayout dailyTotalsParentRow = ViewBindings.findChildViewById(rootView, R.id.dailyTotalsParentRowLl);
      if (dailyTotalsParentRow == null) {
        break missingId;
      }

      id = R.id.longSessionsParentLl;
      LinearLayout longSessionsParent = ViewBindings.findChildViewById(rootView, R.id.longSessionsParentLl);
      if (longSessionsParent == null) {
        break missingId;
      }

      id = R.id.sessionsParentRowLl;
      LinearLayout sessionsParentRow = ViewBindings.findChildViewById(rootView, R.id.sessionsParentRowLl);
      if (sessionsParentRow == null) {
        break missingId;
      }

      id = R.id.sessionsTitleTv;
      TextView sessionsTitle = ViewBindings.findChildViewById(rootView, R.id.sessionsTitleTv);
      if (sessionsTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight children are found. A non-LinearLayout root throws
      // ClassCastException rather than the missing-view error.
      return new DistractingAppAvgBinding((LinearLayout) rootView, appIcon, avg, dailyTotalHeader,
          dailyTotalParent, dailyTotalsParentRow, longSessionsParent, sessionsParentRow,
          sessionsTitle);
    }
    // The numeric id becomes a full resource name here. The message then shows the id/entry name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
