/*
 * Gives typed access to the premium features screen layout, whose root is a ScrollView. The
 * inflate overloads expand the layout and hand its root to bind. bind wraps the included free
 * trial card in a TwoLineTitleBinding, finds the parentLl LinearLayout and reuses the root as
 * scrollView. A missing card or layout makes bind throw a NullPointerException naming the id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

public final class PremiumFeaturesFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TwoLineTitleBinding freeTrialCard;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ScrollView scrollView;

  private PremiumFeaturesFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TwoLineTitleBinding freeTrialCard, @NonNull LinearLayout parentLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.freeTrialCard = freeTrialCard;
    this.parentLayout = parentLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, which throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.premium_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeaturesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.freeTrialCardLl;
      // Looked up as a plain View and checked only for presence; TwoLineTitleBinding.bind handles
      // what is inside it.
      View freeTrialCard = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialCard == null) {
        break missingId;
      }
      TwoLineTitleBinding binding_freeTrialCard = TwoLineTitleBinding.bind(freeTrialCard);

      id = R.id.parentLl;
      LinearLayout parentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Cast from the root with no lookup, so scrollView and the private root are the same object.
      // A root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new PremiumFeaturesFragmentBinding((ScrollView) rootView, binding_freeTrialCard,
          parentLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
