/*
 * Wraps an already inflated offer title layout, which bind expects to be a LinearLayout holding a
 * TextView with ID offerTitleTv. No inflate method is provided, so callers inflate the layout
 * themselves. The root is kept both as rootView and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class OfferTitleBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView offerTitleTv;

    private OfferTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView offerTitleTv) {
        this.rootView = rootView;
        this.container = container;
        this.offerTitleTv = offerTitleTv;
    }

    @NonNull
    public static OfferTitleBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
        // even when offerTitleTv is present.
        LinearLayout container = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.offerTitleTv;
            TextView offerTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (offerTitleTv == null) {
                break missingId;
            }

            return new OfferTitleBinding((LinearLayout) rootView, container, offerTitleTv);
        }
        // Reached only when offerTitleTv is absent, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
