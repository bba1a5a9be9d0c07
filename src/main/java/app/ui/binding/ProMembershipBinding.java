/*
 * Holds typed references to the views of a membership panel whose root is a LinearLayout: a
 * button, three texts and a ShimmerFrameLayout from the shimmer library. bind receives a view
 * inflated by the caller and resolves five children by id in declaration order. It reuses the root
 * as container, so container and getRoot return the same object. The first absent id stops the
 * lookups and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ProMembershipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button consumeBtn;

  @NonNull
  public final TextView membershipSavingTv;

  @NonNull
  public final TextView membershipTypeTv;

  /**
   * Same object as rootView; it is set in bind rather than looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView proMembershipManage;

  /**
   * Found under the id shimmer_view_container.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private ProMembershipBinding(@NonNull LinearLayout rootView, @NonNull Button consumeBtn,
      @NonNull TextView membershipSavingTv, @NonNull TextView membershipTypeTv,
      @NonNull LinearLayout container, @NonNull TextView proMembershipManage,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.consumeBtn = consumeBtn;
    this.membershipSavingTv = membershipSavingTv;
    this.membershipTypeTv = membershipTypeTv;
    this.container = container;
    this.proMembershipManage = proMembershipManage;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProMembershipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.consumeBtn;
      Button consumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (consumeBtn == null) {
        break missingId;
      }

      id = R.id.membershipSavingTv;
      TextView membershipSavingTv = ViewBindings.findChildViewById(rootView, id);
      if (membershipSavingTv == null) {
        break missingId;
      }

      id = R.id.membershipTypeTv;
      TextView membershipTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (membershipTypeTv == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.proMembershipManage;
      TextView proMembershipManage = ViewBindings.findChildViewById(rootView, id);
      if (proMembershipManage == null) {
        break missingId;
      }

      // A view with this id that is not a ShimmerFrameLayout fails with ClassCastException at this
      // assignment, instead of giving the missing-view message.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The three TextView parameters
      // share a type, so swapping them would still compile but bind the wrong views.
      return new ProMembershipBinding((LinearLayout) rootView, consumeBtn, membershipSavingTv,
          membershipTypeTv, container, proMembershipManage, shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
