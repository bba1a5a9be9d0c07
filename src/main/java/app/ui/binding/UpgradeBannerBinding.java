/*
 * Wraps an already inflated upgrade banner. bind requires three TextViews, secondLineTv, titleTv
 * and upgradeBtn, under a LinearLayout root, and otherwise throws a NullPointerException naming
 * the first absent ID. This class provides no inflate or getRoot method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class UpgradeBannerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView secondLineTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Typed as TextView, so any TextView subclass under this ID, Button included, passes the
     * lookup.
     */
    @NonNull
    public final TextView upgradeBtn;

    private UpgradeBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView secondLineTv, @NonNull TextView titleTv, @NonNull TextView upgradeBtn) {
        this.rootView = rootView;
        this.secondLineTv = secondLineTv;
        this.titleTv = titleTv;
        this.upgradeBtn = upgradeBtn;
    }

    @NonNull
    public static UpgradeBannerBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order secondLineTv, titleTv, upgradeBtn. For example, with titleTv
        // absent, id is R.id.titleTv at the break and upgradeBtn is never checked.
        missingId: {
            id = R.id.secondLineTv;
            TextView secondLineTv = ViewBindings.findChildViewById(rootView, id);
            if (secondLineTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.upgradeBtn;
            TextView upgradeBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeBtn == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all three lookups succeed, so a root of
            // another type throws ClassCastException here.
            return new UpgradeBannerBinding((LinearLayout) rootView, secondLineTv, titleTv,
                    upgradeBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
