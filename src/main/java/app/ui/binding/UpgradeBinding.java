/*
 * Wraps an existing upgrade view tree, exposing its root as rootLayout along with a text view, an
 * icon and a save button. Bind resolves the three children in order and throws, naming the first
 * missing id. Callers supply a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class UpgradeBinding {
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final TextView textView;

    public final ImageView upgradeIcon;

    public final Button upgradeSaveButton;

    private UpgradeBinding(LinearLayout rootView, LinearLayout rootLayout,
                           TextView textView, ImageView upgradeIcon,
                           Button upgradeSaveButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.textView = textView;
        this.upgradeIcon = upgradeIcon;
        this.upgradeSaveButton = upgradeSaveButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpgradeBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when all children exist. RootLayout and getRoot then refer
            // to the same view.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // The text view sits at id textView4; renaming that id in the layout makes bind throw
            // with its name.
            id = R.id.textView4;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.upgradeIv;
            ImageView upgradeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (upgradeIcon == null) {
                break missingId;
            }

            id = R.id.upgradeSaveBtn;
            Button upgradeSaveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (upgradeSaveButton == null) {
                break missingId;
            }

            return new UpgradeBinding((LinearLayout) rootView, rootLayout, textView, upgradeIcon,
                    upgradeSaveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
