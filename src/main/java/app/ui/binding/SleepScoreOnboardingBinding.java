/*
 * Inflates the sleep_score_onboarding_fragment layout, whose root is a NestedScrollView, and holds
 * typed references to a text view and an OK button. The inflate overloads create the tree
 * unattached, add it to the parent when asked, and hand it to bind. bind finds blockFeatureTv and
 * then okBtn, and throws naming whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SleepScoreOnboardingBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll view itself and bind must cast the
   * root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView blockFeatureTv;

  @NonNull
  public final Button okBtn;

  private SleepScoreOnboardingBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView blockFeatureTv, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.blockFeatureTv = blockFeatureTv;
    this.okBtn = okBtn;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepScoreOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepScoreOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_score_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepScoreOnboardingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.blockFeatureTv;
      TextView blockFeatureTv = ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureTv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so missing children are reported before a wrong
      // root type.
      return new SleepScoreOnboardingBinding((NestedScrollView) rootView, blockFeatureTv, okBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
