/*
 * Wraps a card layout whose root is a LinearLayout and gives typed, non-null handles to six of its
 * child views. The static bind method is the only way to build an instance. It looks up each child
 * id in a fixed order, stops at the first lookup that returns null, and throws with that id's
 * resource name. Otherwise it passes every view to the private constructor. Callers therefore get
 * either a fully populated binding or an exception, never a partial one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class ActiveBlocksCollectionCardProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView blockFeatureIv;

  @NonNull
  public final LinearLayout blocksCollectionParentLl;

  @NonNull
  public final TextView blocksCollectionTitleTv;

  @NonNull
  public final View gradientScrollCover;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageButton sortBlocksIv;

  private ActiveBlocksCollectionCardProgressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView blockFeatureIv,
      @NonNull LinearLayout blocksCollectionParentLl, @NonNull TextView blocksCollectionTitleTv,
      @NonNull View gradientScrollCover, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageButton sortBlocksIv) {
    this.rootView = rootView;
    this.blockFeatureIv = blockFeatureIv;
    this.blocksCollectionParentLl = blocksCollectionParentLl;
    this.blocksCollectionTitleTv = blocksCollectionTitleTv;
    this.gradientScrollCover = gradientScrollCover;
    this.horizontalScrollView = horizontalScrollView;
    this.sortBlocksIv = sortBlocksIv;
  }

  @NonNull
  public static ActiveBlocksCollectionCardProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path. id is assigned
    // before each lookup, so it still names the view that was missing when control leaves the
    // block.
    missingId: {
      id = R.id.blockFeatureIv;
      AppCompatImageView blockFeatureIv = ViewBindings.findChildViewById(rootView, id);
      if (blockFeatureIv == null) {
        break missingId;
      }

      id = R.id.blocksCollectionParentLl;
      LinearLayout blocksCollectionParentLl = ViewBindings.findChildViewById(rootView, id);
      if (blocksCollectionParentLl == null) {
        break missingId;
      }

      id = R.id.blocksCollectionTitleTv;
      TextView blocksCollectionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (blocksCollectionTitleTv == null) {
        break missingId;
      }

      id = R.id.gradientScrollCover;
      View gradientScrollCover = ViewBindings.findChildViewById(rootView, id);
      if (gradientScrollCover == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.sortBlocksIv;
      ImageButton sortBlocksIv = ViewBindings.findChildViewById(rootView, id);
      if (sortBlocksIv == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast throws ClassCastException if
      // the view handed to bind is not a LinearLayout.
      return new ActiveBlocksCollectionCardProgressBinding((LinearLayout) rootView, blockFeatureIv,
          blocksCollectionParentLl, blocksCollectionTitleTv, gradientScrollCover,
          horizontalScrollView, sortBlocksIv);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form. A missing
    // gradientScrollCover, for example, is reported as a name ending in id/gradientScrollCover
    // rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
