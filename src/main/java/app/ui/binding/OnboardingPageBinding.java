/*
 * Binds the three children of an onboarding page card and can also inflate that page layout
 * itself. Both inflate overloads funnel into bind, which looks up each child by id and throws
 * naming the first one missing.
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

public final class OnboardingPageBinding {
  private final LinearLayout rootView;

  public final LinearLayout cardParentLl;

  public final ImageView icon;

  public final TextView promptText;

  private OnboardingPageBinding(LinearLayout rootView, LinearLayout cardParentLl, ImageView icon,
      TextView promptText) {
    this.rootView = rootView;
    this.cardParentLl = cardParentLl;
    this.icon = icon;
    this.promptText = promptText;
  }

  public static OnboardingPageBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.cardParentLl;
      LinearLayout cardParentLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (cardParentLl == null) {
        break missingId;
      }

      // The field is called icon but the layout id is iv, so a missing-view message for it names
      // iv.
      id = R.id.iv;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.promptTv;
      TextView promptText = (TextView) ViewBindings.findChildViewById(view, id);
      if (promptText == null) {
        break missingId;
      }

      return new OnboardingPageBinding((LinearLayout) view, cardParentLl, icon, promptText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Inflates with no parent and without attaching, so the inflated root gets no layout params from
   * a parent.
   */
  public static OnboardingPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately with addView, so bind
    // receives the inflated page root rather than the parent. When attachToParent is true, parent
    // must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.is_child_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

}
