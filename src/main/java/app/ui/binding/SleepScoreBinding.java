/*
 * Wraps an already inflated view whose LinearLayout root holds an icon, a tracking button and a
 * score label. Only bind is offered. It checks the three children in order and throws naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SleepScoreBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button trackingButton;

  @NonNull
  public final TextView scoreText;

  private SleepScoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull Button trackingButton, @NonNull TextView scoreText) {
    this.rootLayout = rootView;
    this.icon = icon;
    this.trackingButton = trackingButton;
    this.scoreText = scoreText;
  }

  @NonNull
  public static SleepScoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, button, then label. On a break, id keeps the failing lookup for the error
    // message.
    missingId: {
      id = R.id.imageView10;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sleepScoreTrackingBtn;
      Button trackingButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingButton == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The root is cast after all three children resolve, so a missing child is reported before a
      // wrong root type.
      return new SleepScoreBinding((LinearLayout) rootView, icon, trackingButton, scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
