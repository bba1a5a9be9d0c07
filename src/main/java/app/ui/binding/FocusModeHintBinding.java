/*
 * Wraps an existing view tree for a focus-mode hint: a button to go to focus mode, two text views
 * and an icon. Only bind is offered, so the caller must already have inflated or included the
 * layout. Bind checks the four children in order and throws, naming the first absent id. The root
 * is cast to LinearLayout and stored privately.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class FocusModeHintBinding {
    private final LinearLayout rootView;

    public final Button gotoFocusModeButton;

    public final TextView haventTriedText;

    public final ImageView icon;

    public final TextView text;

    private FocusModeHintBinding(LinearLayout rootView,
                                 Button gotoFocusModeButton, TextView haventTriedText,
                                 ImageView icon, TextView text) {
        this.rootView = rootView;
        this.gotoFocusModeButton = gotoFocusModeButton;
        this.haventTriedText = haventTriedText;
        this.icon = icon;
        this.text = text;
    }

    public static FocusModeHintBinding bind(View rootView) {
        int id;
        // Id is updated before each lookup, so after a break it holds the id of the first view not
        // found.
        missingId: {
            id = R.id.gotoFocusModeBtn;
            Button gotoFocusModeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (gotoFocusModeButton == null) {
                break missingId;
            }

            id = R.id.haventTriedTv;
            TextView haventTriedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (haventTriedText == null) {
                break missingId;
            }

            // The icon and text fields are bound to ids imageView7 and textView7. Renaming those
            // ids in the layout makes this lookup fail with a NullPointerException that names
            // them.
            id = R.id.imageView7;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new FocusModeHintBinding((LinearLayout) rootView, gotoFocusModeButton, haventTriedText,
                    icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
