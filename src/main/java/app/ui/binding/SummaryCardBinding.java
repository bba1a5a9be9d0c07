/*
 * Binds a card whose root is a LinearLayout, resolving its block type icon, app list RecyclerView
 * and two text views. It has no inflate method. OnboardingPageSummaryBinding calls this bind on
 * included views, so the same class backs more than one card on that page.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SummaryCardBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView blockTypeIcon;

  @NonNull
  public final RecyclerView selectedAppsList;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private SummaryCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView blockTypeIcon,
      @NonNull RecyclerView selectedAppsList, @NonNull TextView subtitleTv,
      @NonNull TextView titleTv) {
    this.root = rootView;
    this.blockTypeIcon = blockTypeIcon;
    this.selectedAppsList = selectedAppsList;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockTypeIcon;
      ImageView blockTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockTypeIcon == null) {
        break missingId;
      }

      // The list field is selectedAppsList, looked up by R.id.selectedAppsRecyclerView, and errors
      // name that ID.
      id = R.id.selectedAppsRecyclerView;
      RecyclerView selectedAppsList = ViewBindings.findChildViewById(rootView, id);
      if (selectedAppsList == null) {
        break missingId;
      }

      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the card's root, including an included card's root, to be a
      // LinearLayout.
      return new SummaryCardBinding((LinearLayout) rootView, blockTypeIcon, selectedAppsList,
          subtitleTv, titleTv);
    }
    // When this bind is reached from an outer binding, this exception carries the card's inner ID,
    // such as subtitleTv, rather than the include ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
