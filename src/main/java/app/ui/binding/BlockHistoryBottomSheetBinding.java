/*
 * Gives typed access to the views of the block history bottom sheet layout, whose root is a
 * NestedScrollView. Both inflate overloads expand that layout and pass its root to bind. bind
 * finds each required child by id, wraps four included sections in BlockCollectionBinding objects
 * and returns one instance whose fields are then fixed. If any required child is absent, bind
 * throws a NullPointerException naming that id and returns no partial binding. An instance can
 * also come from calling bind directly on a view already inflated from the same layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;

public final class BlockHistoryBottomSheetBinding {
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final ImageView blockFeatureIcon;

  @NonNull
  public final TextView blockFeatureText;

  @NonNull
  public final LinearLayout blockTitleParent;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Holds the same object as the private root view, because bind casts the root and does not look
   * up a child for it.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollParent;

  @NonNull
  public final TextView pausedBlockagesText;

  /**
   * Each of the four BlockCollectionBinding fields wraps one included section, so that section's
   * child views are reached through the nested binding, not directly from here.
   */
  @NonNull
  public final BlockCollectionBinding recentSchedParent;

  @NonNull
  public final BlockCollectionBinding recentSessionsParent;

  @NonNull
  public final BlockCollectionBinding recentSleepParent;

  @NonNull
  public final BlockCollectionBinding recentTimeLimitParent;

  private BlockHistoryBottomSheetBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull ImageView blockFeatureIcon, @NonNull TextView blockFeatureText,
      @NonNull LinearLayout blockTitleParent, @NonNull ImageButton closeButton,
      @NonNull androidx.core.widget.NestedScrollView scrollParent,
      @NonNull TextView pausedBlockagesText, @NonNull BlockCollectionBinding recentSchedParent,
      @NonNull BlockCollectionBinding recentSessionsParent,
      @NonNull BlockCollectionBinding recentSleepParent,
      @NonNull BlockCollectionBinding recentTimeLimitParent) {
    this.rootView = rootView;
    this.blockFeatureIcon = blockFeatureIcon;
    this.blockFeatureText = blockFeatureText;
    this.blockTitleParent = blockTitleParent;
    this.closeButton = closeButton;
    this.scrollParent = scrollParent;
    this.pausedBlockagesText = pausedBlockagesText;
    this.recentSchedParent = recentSchedParent;
    this.recentSessionsParent = recentSessionsParent;
    this.recentSleepParent = recentSleepParent;
    this.recentTimeLimitParent = recentTimeLimitParent;
  }

  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout width and height attributes are not applied until a container supplies params when
    // the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHistoryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent is passed only so the root gets
    // matching layout params, and addView below does the attaching. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.block_history_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHistoryBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return. Control then
    // falls to the error report, with id still holding the id that failed.
    missingId: {
      id = R.id.blockFeatureIv;
      // findChildViewById searches only below the root. A view found with this id but of another
      // type fails the cast with a ClassCastException, not the missing-view message.
      ImageView blockFeatureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureIcon == null) {
        break missingId;
      }

      id = R.id.blockFeatureTv;
      TextView blockFeatureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureText == null) {
        break missingId;
      }

      id = R.id.blockTitleParentLl;
      LinearLayout blockTitleParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockTitleParent == null) {
        break missingId;
      }

      id = R.id.closeIc;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself becomes scrollParent, with no lookup and no change to id. A root that is
      // not a NestedScrollView throws ClassCastException here.
      androidx.core.widget.NestedScrollView scrollParent = (androidx.core.widget.NestedScrollView) rootView;

      id = R.id.pausedBlockagesTv;
      TextView pausedBlockagesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pausedBlockagesText == null) {
        break missingId;
      }

      id = R.id.recentSchedParent;
      View recentSchedParent = ViewBindings.findChildViewById(rootView, id);
      if (recentSchedParent == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here; the lookups inside it are left to
      // BlockCollectionBinding.bind.
      BlockCollectionBinding binding_recentSchedParent = BlockCollectionBinding.bind(recentSchedParent);

      id = R.id.recentSessionsParent;
      View recentSessionsParent = ViewBindings.findChildViewById(rootView, id);
      if (recentSessionsParent == null) {
        break missingId;
      }
      BlockCollectionBinding binding_recentSessionsParent = BlockCollectionBinding.bind(recentSessionsParent);

      id = R.id.recentSleepParent;
      View recentSleepParent = ViewBindings.findChildViewById(rootView, id);
      if (recentSleepParent == null) {
        break missingId;
      }
      BlockCollectionBinding binding_recentSleepParent = BlockCollectionBinding.bind(recentSleepParent);

      id = R.id.recentTimeLimitParent;
      View recentTimeLimitParent = ViewBindings.findChildViewById(rootView, id);
      if (recentTimeLimitParent == null) {
        break missingId;
      }
      BlockCollectionBinding binding_recentTimeLimitParent = BlockCollectionBinding.bind(recentTimeLimitParent);

      return new BlockHistoryBottomSheetBinding((androidx.core.widget.NestedScrollView) rootView,
          blockFeatureIcon, blockFeatureText, blockTitleParent, closeButton, scrollParent,
          pausedBlockagesText, binding_recentSchedParent, binding_recentSessionsParent,
          binding_recentSleepParent, binding_recentTimeLimitParent);
    }
    // The lookups run in a fixed order, so only the first absent view is named. For example, if
    // both pausedBlockagesTv and recentSleepParent are absent, the message names
    // pausedBlockagesTv. getResourceName gives the full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
