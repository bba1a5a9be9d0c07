/*
 * Binds the onboarding_page_summary layout, a NestedScrollView root with three included
 * sub-layouts and a title. For each include, bind first finds the include's root by its include ID
 * and then hands it to that sub-layout's own bind. The nested bindings are therefore built before
 * this one, and a failure inside them surfaces from their bind rather than from here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class OnboardingPageSummaryBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final SummaryCardBinding sessionSummary;

  @NonNull
  public final BedtimeSettingsBinding sleepingSummary;

  @NonNull
  public final SummaryCardBinding timeLimitSummary;

  @NonNull
  public final TextView titleTv;

  private OnboardingPageSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull SummaryCardBinding sessionSummary,
      @NonNull BedtimeSettingsBinding sleepingSummary,
      @NonNull SummaryCardBinding timeLimitSummary, @NonNull TextView titleTv) {
    this.root = rootView;
    this.sessionSummary = sessionSummary;
    this.sleepingSummary = sleepingSummary;
    this.timeLimitSummary = timeLimitSummary;
    this.titleTv = titleTv;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingPageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_page_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPageSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // SummaryCardBinding.bind casts the found view to LinearLayout and throws its own
      // NullPointerException for absent card children. A broken card therefore reports an inner ID
      // such as blockTypeIcon instead of sessionSummaryInclude.
      id = R.id.sessionSummaryInclude;
      View sessionSummary = ViewBindings.findChildViewById(rootView, id);
      if (sessionSummary == null) {
        break missingId;
      }
      SummaryCardBinding binding_sessionSummary = SummaryCardBinding.bind(sessionSummary);

      id = R.id.sleepingSummaryInclude;
      View sleepingSummary = ViewBindings.findChildViewById(rootView, id);
      if (sleepingSummary == null) {
        break missingId;
      }
      // The sleeping summary is bound with BedtimeSettingsBinding, a different type from the two
      // SummaryCardBinding includes.
      BedtimeSettingsBinding binding_sleepingSummary = BedtimeSettingsBinding.bind(sleepingSummary);

      id = R.id.timeLimitSummaryInclude;
      View timeLimitSummary = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitSummary == null) {
        break missingId;
      }
      // sessionSummary and timeLimitSummary share one type, so swapping their constructor
      // arguments would still compile and would silently exchange the two cards.
      SummaryCardBinding binding_timeLimitSummary = SummaryCardBinding.bind(timeLimitSummary);

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new OnboardingPageSummaryBinding((NestedScrollView) rootView, binding_sessionSummary,
          binding_sleepingSummary, binding_timeLimitSummary, titleTv);
    }
    // This message only names IDs checked in this method, such as sessionSummaryInclude when the
    // include itself cannot be found, or titleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
