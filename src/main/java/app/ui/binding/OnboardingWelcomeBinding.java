/*
 * Binds the onboarding_step_welcome layout: a NestedScrollView root with a name label and a
 * container for onboarding content. inflate builds the tree and passes it to bind. bind finds the
 * two children or throws naming the first one missing. The root is exposed both by getRoot and by
 * the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class OnboardingWelcomeBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final TextView nameText;

  /**
   * Same object as the root returned by getRoot. It is taken from the root itself, not found by
   * id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout onboardingParent;

  private OnboardingWelcomeBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView nameText, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout onboardingParent) {
    this.rootScrollView = rootView;
    this.nameText = nameText;
    this.scrollView = scrollView;
    this.onboardingParent = onboardingParent;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static OnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned. A true attachToParent
    // then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_step_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // nameText is checked first. If it and onboardingParentLl are both absent, only nameText is
    // named in the exception.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast runs before onboardingParent is checked. A wrong root type therefore throws
      // ClassCastException even when that child is also missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.onboardingParentLl;
      LinearLayout onboardingParent = ViewBindings.findChildViewById(rootView, id);
      if (onboardingParent == null) {
        break missingId;
      }

      return new OnboardingWelcomeBinding((NestedScrollView) rootView, nameText, scrollView,
          onboardingParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
