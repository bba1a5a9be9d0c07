/*
 * Gives typed access to the eight children of a blocks-collection layout: title and count texts, a
 * stars count, a sort button, a feature image, a horizontal scroll view with a cover view, and a
 * parent linear layout. bind looks each one up by id in declaration order. At the first missing
 * child it leaves the labeled block and throws a NullPointerException naming that id, so any
 * binding it returns has every field non-null. The root passed to bind is kept in rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class BlocksCollectionBinding {
  /**
   * Set from the view passed to bind, after a cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView blockFeatureIv;

  public final LinearLayout blocksCollectionParentLl;

  public final TextView blocksCollectionTitleTv;

  public final TextView blocksCountTv;

  /**
   * Typed as a plain View, so bind assigns the lookup result without a cast and accepts any kind
   * of view with that id.
   */
  public final View gradientScrollCover;

  public final HorizontalScrollView horizontalScrollView;

  public final ImageButton sortBlocksIv;

  public final TextView starsCountTv;

  private BlocksCollectionBinding(LinearLayout rootView, AppCompatImageView blockFeatureIv,
      LinearLayout blocksCollectionParentLl, TextView blocksCollectionTitleTv,
      TextView blocksCountTv, View gradientScrollCover, HorizontalScrollView horizontalScrollView,
      ImageButton sortBlocksIv, TextView starsCountTv) {
    this.rootView = rootView;
    this.blockFeatureIv = blockFeatureIv;
    this.blocksCollectionParentLl = blocksCollectionParentLl;
    this.blocksCollectionTitleTv = blocksCollectionTitleTv;
    this.blocksCountTv = blocksCountTv;
    this.gradientScrollCover = gradientScrollCover;
    this.horizontalScrollView = horizontalScrollView;
    this.sortBlocksIv = sortBlocksIv;
    this.starsCountTv = starsCountTv;
  }

  /**
   * Lookups run in the order below, and id always holds the id of the latest attempt. The thrown
   * message therefore names the first child not found even when later children are missing too.
   * For example, with both sortBlocksIv and starsCountTv absent, it reports sortBlocksIv.
   */
  public static BlocksCollectionBinding bind(View view) {
    int id;
    // Leaving this block means the child view with the current id is missing.
    missingId: {
      id = R.id.blockFeatureIv;
      AppCompatImageView blockFeatureIv = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (blockFeatureIv == null) {
        break missingId;
      }

      id = R.id.blocksCollectionParentLl;
      LinearLayout blocksCollectionParentLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (blocksCollectionParentLl == null) {
        break missingId;
      }

      id = R.id.blocksCollectionTitleTv;
      TextView blocksCollectionTitleTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (blocksCollectionTitleTv == null) {
        break missingId;
      }

      id = R.id.blocksCountTv;
      TextView blocksCountTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (blocksCountTv == null) {
        break missingId;
      }

      id = R.id.gradientScrollCover;
      View gradientScrollCover = ViewBindings.findChildViewById(view, id);
      if (gradientScrollCover == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.sortBlocksIv;
      ImageButton sortBlocksIv = (ImageButton) ViewBindings.findChildViewById(view, id);
      if (sortBlocksIv == null) {
        break missingId;
      }

      id = R.id.starsCountTv;
      TextView starsCountTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (starsCountTv == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a root that is not a LinearLayout
      // fails with a ClassCastException rather than the missing-view exception.
      return new BlocksCollectionBinding((LinearLayout) view, blockFeatureIv, blocksCollectionParentLl, blocksCollectionTitleTv, blocksCountTv, gradientScrollCover, horizontalScrollView, sortBlocksIv, starsCountTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
