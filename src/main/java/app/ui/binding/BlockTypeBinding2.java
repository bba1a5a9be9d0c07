/*
 * Binds an inflated layout with a LinearLayout root to typed references for its nine child views:
 * an icon, a tab layout, two buttons, a list, three text views and a video view. bind looks each
 * view up by id in a fixed order and passes them all to the private constructor, so an instance
 * exists only after every lookup succeeded. The first lookup that returns null ends the sequence,
 * and bind throws with that view's id name. The class only holds references and sets nothing on
 * the views.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;
import com.google.android.material.tabs.TabLayout;

public final class BlockTypeBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blockTypeIcon;

  @NonNull
  public final TabLayout categoriesTabLayout;

  @NonNull
  public final Button deleteAppBtn;

  @NonNull
  public final TextView noSuggestionsTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final TextView videoExplanationTv;

  private BlockTypeBinding2(@NonNull LinearLayout rootView, @NonNull ImageView blockTypeIcon,
      @NonNull TabLayout categoriesTabLayout, @NonNull Button deleteAppBtn,
      @NonNull TextView noSuggestionsTv, @NonNull RecyclerView recyclerView,
      @NonNull Button resetBtn, @NonNull TextView titleTv, @NonNull VideoView videoView,
      @NonNull TextView videoExplanationTv) {
    this.rootView = rootView;
    this.blockTypeIcon = blockTypeIcon;
    this.categoriesTabLayout = categoriesTabLayout;
    this.deleteAppBtn = deleteAppBtn;
    this.noSuggestionsTv = noSuggestionsTv;
    this.recyclerView = recyclerView;
    this.resetBtn = resetBtn;
    this.titleTv = titleTv;
    this.videoView = videoView;
    this.videoExplanationTv = videoExplanationTv;
  }

  /**
   * Each findChildViewById call searches the views below rootView. A null result breaks out of the
   * labelled block, which skips the constructor call and falls through to the throw.
   */
  @NonNull
  public static BlockTypeBinding2 bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The labelled block gives all nine lookups one shared failure exit: break missingId jumps
    // past the return to the code after the block.
    missingId: {
      id = R.id.blockTypeIcon;
      ImageView blockTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockTypeIcon == null) {
        break missingId;
      }

      id = R.id.categoriesTabLayout;
      TabLayout categoriesTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTabLayout == null) {
        break missingId;
      }

      id = R.id.deleteAppBtn;
      Button deleteAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAppBtn == null) {
        break missingId;
      }

      id = R.id.noSuggestionsTv;
      TextView noSuggestionsTv = ViewBindings.findChildViewById(rootView, id);
      if (noSuggestionsTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The id used here is videView, and the view found is stored in the field videoView.
      id = R.id.videView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoExplanationTv;
      TextView videoExplanationTv = ViewBindings.findChildViewById(rootView, id);
      if (videoExplanationTv == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout, for example when a different layout
      // is bound by mistake.
      return new BlockTypeBinding2((LinearLayout) rootView, blockTypeIcon, categoriesTabLayout,
          deleteAppBtn, noSuggestionsTv, recyclerView, resetBtn, titleTv, videoView,
          videoExplanationTv);
    }
    // Example: if every view before resetBtn is found but resetBtn is not, id still holds
    // R.id.resetBtn, so the message ends with a name of the form package:id/resetBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
