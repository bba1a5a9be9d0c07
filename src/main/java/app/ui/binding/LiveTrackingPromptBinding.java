/*
 * Maps a prompt layout rooted at a LinearLayout to typed fields for its button, two text views and
 * an image. bind resolves the four child ids in order. It either returns a complete binding or
 * throws with the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class LiveTrackingPromptBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gotoLiveTrackingBtn;

  @NonNull
  public final TextView haventTriedTv;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView6;

  private LiveTrackingPromptBinding(@NonNull LinearLayout rootView,
      @NonNull Button gotoLiveTrackingBtn, @NonNull TextView haventTriedTv,
      @NonNull ImageView imageView3, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.gotoLiveTrackingBtn = gotoLiveTrackingBtn;
    this.haventTriedTv = haventTriedTv;
    this.imageView3 = imageView3;
    this.textView6 = textView6;
  }

  @NonNull
  public static LiveTrackingPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break the error path reports exactly which view was
    // absent.
    missingId: {
      id = R.id.gotoLiveTrackingBtn;
      Button gotoLiveTrackingBtn = ViewBindings.findChildViewById(rootView, id);
      if (gotoLiveTrackingBtn == null) {
        break missingId;
      }

      id = R.id.haventTriedTv;
      TextView haventTriedTv = ViewBindings.findChildViewById(rootView, id);
      if (haventTriedTv == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // All four views were found. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new LiveTrackingPromptBinding((LinearLayout) rootView, gotoLiveTrackingBtn,
          haventTriedTv, imageView3, textView6);
    }
    // For example, if the first three lookups succeed and textView6 is absent, the thrown message
    // ends in id/textView6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
