/*
 * Binds a block-collection view to typed fields for its title, type icon, scroll view and other
 * required children. bind runs the same lookup-then-check sequence for all seven ids. The first
 * one not found is reported by its resource name in a NullPointerException. getRoot returns the
 * root as a LinearLayout, so bind needs a LinearLayout root to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class BlockCollectionBinding {
  private final LinearLayout rootView;

  public final TextView blockTitle;

  public final ImageView blockType;

  public final LinearLayout blocksCollectionParent;

  public final View gap;

  public final View gradientScrollCover;

  public final HorizontalScrollView horizontalScrollView;

  public final LinearLayout header;

  private BlockCollectionBinding(LinearLayout rootView, TextView blockTitle,
      ImageView blockType, LinearLayout blocksCollectionParent, View gap,
      View gradientScrollCover, HorizontalScrollView horizontalScrollView, LinearLayout header) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.blockType = blockType;
    this.blocksCollectionParent = blocksCollectionParent;
    this.gap = gap;
    this.gradientScrollCover = gradientScrollCover;
    this.horizontalScrollView = horizontalScrollView;
    this.header = header;
  }

  /**
   * Lookups run in the listed order and stop at the first missing view. If several ids are absent,
   * only the earliest one in this order is named in the exception.
   */
  public static BlockCollectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.blockTitleTv;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, R.id.blockTitleTv);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.blockTypeIv;
      ImageView blockType = ViewBindings.findChildViewById(rootView, R.id.blockTypeIv);
      if (blockType == null) {
        break missingId;
      }

      id = R.id.blocksCollectionParentLl;
      LinearLayout blocksCollectionParent = ViewBindings.findChildViewById(rootView, R.id.blocksCollectionParentLl);
      if (blocksCollectionParent == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, R.id.gap);
      if (gap == null) {
        break missingId;
      }

      id = R.id.gradientScrollCover;
      View gradientScrollCover = ViewBindings.findChildViewById(rootView, R.id.gradientScrollCover);
      if (gradientScrollCover == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.header;
      // This lookup passes id rather than the constant. That gives the same result, because id was
      // set to R.id.header on the line before.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after every child has been found. A root of the
      // wrong type fails with ClassCastException only when the layout is otherwise complete.
      return new BlockCollectionBinding((LinearLayout) rootView, blockTitle, blockType,
          blocksCollectionParent, gap, gradientScrollCover, horizontalScrollView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same view object that was passed to bind.
   */
  public LinearLayout getRoot() {
    return rootView;
  }
}
