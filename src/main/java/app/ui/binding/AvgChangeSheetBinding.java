/*
 * Gives typed access to the views of the avg_change_sheet layout, so callers use fields instead of
 * repeated id lookups. Both inflate calls build the view tree and pass its root to bind. bind
 * looks up each required child in a fixed order and throws on the first one it cannot find. The
 * root is a NestedScrollView and is reachable twice: through getRoot and through the scrollView
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AvgChangeSheetBinding {
  @NonNull
  private final NestedScrollView scrollRoot;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final LinearLayout titleParentLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout parentA;

  @NonNull
  public final LinearLayout parentB;

  @NonNull
  public final LinearLayout parentC;

  @NonNull
  public final LinearLayout parentD;

  @NonNull
  public final LinearLayout parentE;

  private AvgChangeSheetBinding(@NonNull NestedScrollView rootView, @NonNull ImageView featureIcon,
      @NonNull TextView featureText, @NonNull LinearLayout titleParentLayout,
      @NonNull ImageButton closeButton, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout parentA, @NonNull LinearLayout parentB, @NonNull LinearLayout parentC,
      @NonNull LinearLayout parentD, @NonNull LinearLayout parentE) {
    this.scrollRoot = rootView;
    this.featureIcon = featureIcon;
    this.featureText = featureText;
    this.titleParentLayout = titleParentLayout;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.parentA = parentA;
    this.parentB = parentB;
    this.parentC = parentC;
    this.parentD = parentD;
    this.parentE = parentE;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return scrollRoot;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static AvgChangeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvgChangeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than the parent. The
    // parent is still passed so layout params suit it, and attaching is done by hand below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.avg_change_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvgChangeSheetBinding bind(@NonNull View rootView) {
    // Holds the id under check, so after a failed lookup it still names the view that was missing.
    int id;
    // A break leaves this labelled block, skips the constructor and reaches the throw. Lookups run
    // in field order, so only the first missing view is reported. For example, if blockFeatureTv
    // is absent, id stays R.id.blockFeatureTv and the message ends with that resource's name.
    missingId: {
      id = R.id.blockFeatureIv;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.blockFeatureTv;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.blockTitleParentLl;
      LinearLayout titleParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleParentLayout == null) {
        break missingId;
      }

      id = R.id.closeIc;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The scroll view is the root itself rather than a looked-up child, so it has no null check.
      // A root of another type fails here with ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.parentA;
      LinearLayout parentA = ViewBindings.findChildViewById(rootView, id);
      if (parentA == null) {
        break missingId;
      }

      id = R.id.parentB;
      LinearLayout parentB = ViewBindings.findChildViewById(rootView, id);
      if (parentB == null) {
        break missingId;
      }

      id = R.id.parentC;
      LinearLayout parentC = ViewBindings.findChildViewById(rootView, id);
      if (parentC == null) {
        break missingId;
      }

      id = R.id.parentD;
      LinearLayout parentD = ViewBindings.findChildViewById(rootView, id);
      if (parentD == null) {
        break missingId;
      }

      id = R.id.parentE;
      LinearLayout parentE = ViewBindings.findChildViewById(rootView, id);
      if (parentE == null) {
        break missingId;
      }

      return new AvgChangeSheetBinding((NestedScrollView) rootView, featureIcon, featureText,
          titleParentLayout, closeButton, scrollView, parentA, parentB, parentC, parentD, parentE);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
