/*
 * Binds a LinearLayout root to its required emailTv text view. bind throws a NullPointerException
 * naming that id if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class EmailBinding {
  private final LinearLayout rootView;

  public final TextView email;

  private EmailBinding(LinearLayout rootView, TextView email) {
    this.rootView = rootView;
    this.email = email;
  }

  public static EmailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emailTv;
      TextView email = ViewBindings.findChildViewById(rootView, R.id.emailTv);
      if (email == null) {
        break missingId;
      }

      // Reached only when emailTv was found. The cast then decides whether bind succeeds or throws
      // ClassCastException.
      return new EmailBinding((LinearLayout) rootView, email);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
