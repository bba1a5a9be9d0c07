/*
 * Inflates or binds the daily-total lozenge layout and exposes its icon, total, date and emoji
 * views as fields. Both inflate overloads end in bind, which checks the children in order and
 * throws at the first one missing. container is the root itself, cast to LinearLayout.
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

public final class DailyTotalLozengeBinding {
  private final LinearLayout rootView;

  public final ImageView appIcon;

  public final LinearLayout container;

  public final TextView dailyTotal;

  public final TextView date;

  public final TextView emoji;

  private DailyTotalLozengeBinding(LinearLayout rootView, ImageView appIcon,
      LinearLayout container, TextView dailyTotal, TextView date, TextView emoji) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.container = container;
    this.dailyTotal = dailyTotal;
    this.date = date;
    this.emoji = emoji;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The caller must add getRoot() to a hierarchy
   * itself.
   */
  public static DailyTotalLozengeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DailyTotalLozengeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToRoot false and added in a separate step. When parent is
    // given, it is still used for layout params. With attachToParent true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.daily_total_lozenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailyTotalLozengeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appIconIv;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.appIconIv);
      if (appIcon == null) {
        break missingId;
      }

      // The cast comes after the appIconIv lookup. A missing icon is reported before a wrong root
      // type is detected.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.dailyTotalTv;
      TextView dailyTotal = ViewBindings.findChildViewById(rootView, R.id.dailyTotalTv);
      if (dailyTotal == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView date = ViewBindings.findChildViewById(rootView, R.id.dateTv);
      if (date == null) {
        break missingId;
      }

      id = R.id.emojiTv;
      TextView emoji = ViewBindings.findChildViewById(rootView, R.id.emojiTv);
      if (emoji == null) {
        break missingId;
      }

      // rootView and container are passed as the same object.
      return new DailyTotalLozengeBinding((LinearLayout) rootView, appIcon, container, dailyTotal, date, emoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
