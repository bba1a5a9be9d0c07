/*
 * Wraps the about_activity layout so its four text views and its embedded email section can be
 * reached as typed fields. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up each required child by id, wraps the email section in its own binding, and builds
 * the object only when every lookup succeeds; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AboutActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id emailUsViews, so the email section's own children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final EmailBinding emailUsViews;

  @NonNull
  public final TextView inaccurateBText;

  @NonNull
  public final TextView inaccurateCText;

  @NonNull
  public final TextView inaccurateText;

  @NonNull
  public final TextView securityExplanationText;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private AboutActivityBinding(@NonNull LinearLayout rootView, @NonNull EmailBinding emailUsViews,
      @NonNull TextView inaccurateBText, @NonNull TextView inaccurateCText,
      @NonNull TextView inaccurateText, @NonNull TextView securityExplanationText) {
    this.rootView = rootView;
    this.emailUsViews = emailUsViews;
    this.inaccurateBText = inaccurateBText;
    this.inaccurateCText = inaccurateCText;
    this.inaccurateText = inaccurateText;
    this.securityExplanationText = securityExplanationText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be generated for root, but the inflater never
    // attaches here; attaching happens through addView below, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id naming the view that was not found.
    int id;
    missingId: {
      id = R.id.emailUsViews;
      // Lookups run in this fixed order and stop at the first miss, so a layout lacking both
      // inaccurateCTv and securityExplanationTv fails naming only inaccurateCTv.
      View emailUsViews = ViewBindings.findChildViewById(rootView, id);
      if (emailUsViews == null) {
        break missingId;
      }
      EmailBinding binding_emailUsViews = EmailBinding.bind(emailUsViews);

      id = R.id.inaccurateBTv;
      TextView inaccurateBText = ViewBindings.findChildViewById(rootView, id);
      if (inaccurateBText == null) {
        break missingId;
      }

      id = R.id.inaccurateCTv;
      TextView inaccurateCText = ViewBindings.findChildViewById(rootView, id);
      if (inaccurateCText == null) {
        break missingId;
      }

      id = R.id.inaccurateTv;
      TextView inaccurateText = ViewBindings.findChildViewById(rootView, id);
      if (inaccurateText == null) {
        break missingId;
      }

      id = R.id.securityExplanationTv;
      TextView securityExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (securityExplanationText == null) {
        break missingId;
      }

      return new AboutActivityBinding((LinearLayout) rootView, binding_emailUsViews,
          inaccurateBText, inaccurateCText, inaccurateText, securityExplanationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
