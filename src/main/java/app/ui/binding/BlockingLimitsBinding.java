/*
 * Wraps a view tree whose root is a ScrollView and exposes its required descendants as typed,
 * final public fields. The static bind method resolves each descendant by resource id through
 * ViewBindings.findChildViewById. Only after every lookup succeeds does it cast the root and pass
 * everything to the private constructor, which just stores the references. A failed lookup ends in
 * a NullPointerException carrying the resource name of the id. No inflate method is offered, so
 * callers inflate the layout themselves and hand its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;

import androidx.viewbinding.ViewBindings;

/**
 * Objects come only from bind, so each public field points at a view that was found non-null under
 * the given root.
 */
public final class BlockingLimitsBinding {
  /**
   * The root handed to bind, held as a ScrollView after the cast there.
   */
  private final ScrollView rootView;

  public final LinearLayout activeBlocksParentLl;

  public final ImageView addIconIv;

  /**
   * Looked up under R.id.allowedBlocksLLBackground, whose name differs from this field's, so
   * renaming one does not rename the other.
   */
  public final LinearLayout allowedBlocksBackgroundLl;

  public final LinearLayout allowedBlocksLl;

  public final LinearLayout blockingLimitsCardLl;

  public final Button chooseFreeBlockBtn;

  public final LinearLayout createBlockLl;

  public final TextView freeBlocksTv;

  public final LinearLayout headerLl;

  public final LinearLayout noActiveBlocksLl;

  public final LinearLayout oneFreeBlockDisclaimer;

  public final LinearLayout plusLl;

  public final ProgressBar progressBarBlocking;

  public final LinearLayout promotionParentLl;

  public final TextView unlockedTv;

  /**
   * Looked up under R.id.unpauseBtm; the id's spelling differs from this field's name.
   */
  public final Button unpauseBtn;

  public final LinearLayout unpauseLl;

  /**
   * Performs no checks of its own and relies on bind having tested every argument. Most parameters
   * share the type LinearLayout, so a swapped argument at the call in bind would still compile and
   * bind the wrong view. The order here must match that call.
   */
  private BlockingLimitsBinding(ScrollView rootView, LinearLayout activeBlocksParentLl,
      ImageView addIconIv, LinearLayout allowedBlocksBackgroundLl, LinearLayout allowedBlocksLl,
      LinearLayout blockingLimitsCardLl, Button chooseFreeBlockBtn, LinearLayout createBlockLl,
      TextView freeBlocksTv, LinearLayout headerLl, LinearLayout noActiveBlocksLl,
      LinearLayout oneFreeBlockDisclaimer, LinearLayout plusLl, ProgressBar progressBarBlocking,
      LinearLayout promotionParentLl, TextView unlockedTv, Button unpauseBtn,
      LinearLayout unpauseLl) {
    this.rootView = rootView;
    this.activeBlocksParentLl = activeBlocksParentLl;
    this.addIconIv = addIconIv;
    this.allowedBlocksBackgroundLl = allowedBlocksBackgroundLl;
    this.allowedBlocksLl = allowedBlocksLl;
    this.blockingLimitsCardLl = blockingLimitsCardLl;
    this.chooseFreeBlockBtn = chooseFreeBlockBtn;
    this.createBlockLl = createBlockLl;
    this.freeBlocksTv = freeBlocksTv;
    this.headerLl = headerLl;
    this.noActiveBlocksLl = noActiveBlocksLl;
    this.oneFreeBlockDisclaimer = oneFreeBlockDisclaimer;
    this.plusLl = plusLl;
    this.progressBarBlocking = progressBarBlocking;
    this.promotionParentLl = promotionParentLl;
    this.unlockedTv = unlockedTv;
    this.unpauseBtn = unpauseBtn;
    this.unpauseLl = unpauseLl;
  }

  public static BlockingLimitsBinding bind(View rootView) {
    // Looks up each required child view in order; the first missing one is reported by name.
    int id;
    // Each failed check breaks out of this labeled block, which skips the return and lands on the
    // throw below. Because id is reassigned before every lookup, it still holds the id that
    // failed.
    missingId: {
      // Order decides what is reported: if headerLl and unpauseLl are both absent, the block stops
      // at headerLl and unpauseLl is never checked.
      id = R.id.activeBlocksParentLl;
      LinearLayout activeBlocksParentLl = ViewBindings.findChildViewById(rootView, id);
      if (activeBlocksParentLl == null) {
        break missingId;
      }

      id = R.id.addIconIv;
      ImageView addIconIv = ViewBindings.findChildViewById(rootView, id);
      if (addIconIv == null) {
        break missingId;
      }

      id = R.id.allowedBlocksLLBackground;
      LinearLayout allowedBlocksLLBackground = ViewBindings.findChildViewById(rootView, id);
      if (allowedBlocksLLBackground == null) {
        break missingId;
      }

      id = R.id.allowedBlocksLl;
      LinearLayout allowedBlocksLl = ViewBindings.findChildViewById(rootView, id);
      if (allowedBlocksLl == null) {
        break missingId;
      }

      id = R.id.blockingLimitsCardLl;
      LinearLayout blockingLimitsCardLl = ViewBindings.findChildViewById(rootView, id);
      if (blockingLimitsCardLl == null) {
        break missingId;
      }

      id = R.id.chooseFreeBlockBtn;
      Button chooseFreeBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseFreeBlockBtn == null) {
        break missingId;
      }

      id = R.id.createBlockLl;
      LinearLayout createBlockLl = ViewBindings.findChildViewById(rootView, id);
      if (createBlockLl == null) {
        break missingId;
      }

      id = R.id.freeBlocksTv;
      TextView freeBlocksTv = ViewBindings.findChildViewById(rootView, id);
      if (freeBlocksTv == null) {
        break missingId;
      }

      id = R.id.headerLl;
      LinearLayout headerLl = ViewBindings.findChildViewById(rootView, id);
      if (headerLl == null) {
        break missingId;
      }

      id = R.id.noActiveBlocksLl;
      LinearLayout noActiveBlocksLl = ViewBindings.findChildViewById(rootView, id);
      if (noActiveBlocksLl == null) {
        break missingId;
      }

      id = R.id.oneFreeBlockDisclaimer;
      LinearLayout oneFreeBlockDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (oneFreeBlockDisclaimer == null) {
        break missingId;
      }

      id = R.id.plusLl;
      LinearLayout plusLl = ViewBindings.findChildViewById(rootView, id);
      if (plusLl == null) {
        break missingId;
      }

      id = R.id.progressBarBlocking;
      ProgressBar progressBarBlocking = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBlocking == null) {
        break missingId;
      }

      id = R.id.promotionParentLl;
      LinearLayout promotionParentLl = ViewBindings.findChildViewById(rootView, id);
      if (promotionParentLl == null) {
        break missingId;
      }

      id = R.id.unlockedTv;
      TextView unlockedTv = ViewBindings.findChildViewById(rootView, id);
      if (unlockedTv == null) {
        break missingId;
      }

      id = R.id.unpauseBtm;
      Button unpauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (unpauseBtn == null) {
        break missingId;
      }

      id = R.id.unpauseLl;
      LinearLayout unpauseLl = ViewBindings.findChildViewById(rootView, id);
      if (unpauseLl == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root that is not a ScrollView fails here
      // with ClassCastException, not with the missing-view message.
      return new BlockingLimitsBinding((ScrollView) rootView, activeBlocksParentLl, addIconIv,
          allowedBlocksLLBackground, allowedBlocksLl, blockingLimitsCardLl, chooseFreeBlockBtn,
          createBlockLl, freeBlocksTv, headerLl, noActiveBlocksLl, oneFreeBlockDisclaimer, plusLl,
          progressBarBlocking, promotionParentLl, unlockedTv, unpauseBtn, unpauseLl);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing plusLl
    // yields a message ending in id/plusLl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
