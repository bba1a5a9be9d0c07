/*
 * Binds a section toolbar whose root is an AppCompat Toolbar, resolving its label and section
 * texts, marker view, right-side icons and leading icon. Only bind is provided. It checks each
 * child in a fixed order and throws, naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SectionToolbarBinding {
  @NonNull
  private final Toolbar root;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final View markerView;

  @NonNull
  public final ImageButton rightIcon;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView sectionTv;

  /**
   * Holds the same Toolbar as the private root, assigned from the cast of rootView in bind. It is
   * the public field through which that root can be reached.
   */
  @NonNull
  public final Toolbar toolbarView;

  @NonNull
  public final ImageView toolbarIcon;

  private SectionToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView labelTv,
      @NonNull View markerView, @NonNull ImageButton rightIcon,
      @NonNull ImageView rightImageView, @NonNull TextView sectionTv,
      @NonNull Toolbar toolbarView, @NonNull ImageView toolbarIcon) {
    this.root = rootView;
    this.labelTv = labelTv;
    this.markerView = markerView;
    this.rightIcon = rightIcon;
    this.rightImageView = rightImageView;
    this.sectionTv = sectionTv;
    this.toolbarView = toolbarView;
    this.toolbarIcon = toolbarIcon;
  }

  @NonNull
  public static SectionToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelTv;
      TextView labelTv = ViewBindings.findChildViewById(rootView, id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.markerView;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      // rightIcon must be an ImageButton, while rightImageView is a plain ImageView. They are
      // separate views under separate IDs.
      ImageButton rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightImageView;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.sectionTv;
      TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a Toolbar throws ClassCastException
      // only after the first five children are found; if any of those is absent, the
      // NullPointerException comes first.
      Toolbar toolbarView = (Toolbar) rootView;

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      return new SectionToolbarBinding((Toolbar) rootView, labelTv, markerView, rightIcon,
          rightImageView, sectionTv, toolbarView, toolbarIcon);
    }
    // toolbarIcon is checked last, so its absence is reported only after the root type has already
    // passed the cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
