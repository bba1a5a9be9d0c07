/*
 * Binds the session_lozenge layout, a LinearLayout root holding date, emoji and session time text
 * views plus an app icon. inflate creates the view and passes it to bind. bind casts the root,
 * resolves the children in order and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SessionLozengeBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the same LinearLayout as root, since both come from rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView emojiTv;

  @NonNull
  public final ImageView sessionAppIcon;

  @NonNull
  public final TextView sessionTimeTv;

  private SessionLozengeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull TextView dateTv, @NonNull TextView emojiTv,
      @NonNull ImageView sessionAppIcon, @NonNull TextView sessionTimeTv) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.dateTv = dateTv;
    this.emojiTv = emojiTv;
    this.sessionAppIcon = sessionAppIcon;
    this.sessionTimeTv = sessionTimeTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SessionLozengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params to the inflater. With attachToParent false the
   * returned root is not added, and the caller must place getRoot() itself.
   */
  @NonNull
  public static SessionLozengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.session_lozenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionLozengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.emojiTv;
      TextView emojiTv = ViewBindings.findChildViewById(rootView, id);
      if (emojiTv == null) {
        break missingId;
      }

      // The field is sessionAppIcon but the ID is sessionAppIconIv, and that ID is the name an
      // error message shows.
      id = R.id.sessionAppIconIv;
      ImageView sessionAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionAppIcon == null) {
        break missingId;
      }

      id = R.id.sessionTimeTv;
      TextView sessionTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeTv == null) {
        break missingId;
      }

      return new SessionLozengeBinding((LinearLayout) rootView, rootLayout, dateTv, emojiTv,
          sessionAppIcon, sessionTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
