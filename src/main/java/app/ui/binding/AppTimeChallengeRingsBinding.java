/*
 * Holds typed references to the icon, progress bar and text view of the app_time_challenge_rings
 * layout, whose root must be a RelativeLayout. Callers either use an inflate overload, which
 * creates the view and hands it to bind, or pass an already inflated view straight to bind. bind
 * resolves each child by ID once, so later code reads the public fields instead of searching the
 * view tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppTimeChallengeRingsBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView savedTv;

  private AppTimeChallengeRingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIcon, @NonNull ProgressBar progressBar, @NonNull TextView savedTv) {
    this.root = rootView;
    this.appIcon = appIcon;
    this.progressBar = progressBar;
    this.savedTv = savedTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppTimeChallengeRingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToParent false, so parent only supplies layout params, and the view is
   * then added by hand. Passing true with a null parent therefore fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static AppTimeChallengeRingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_time_challenge_rings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTimeChallengeRingsBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so breaking out of the labeled block leaves the failing ID
    // here for the error message.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.savedTv;
      TextView savedTv = ViewBindings.findChildViewById(rootView, id);
      if (savedTv == null) {
        break missingId;
      }

      return new AppTimeChallengeRingsBinding((RelativeLayout) rootView, appIcon, progressBar,
          savedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
