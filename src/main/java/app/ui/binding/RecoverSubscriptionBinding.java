/*
 * Wraps an existing recover-subscription view tree, exposing its membership and info texts, a
 * progress bar, a restore button and the root container. Bind resolves the children in order and
 * throws, naming the first missing id. There is no inflate method, so the caller supplies the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class RecoverSubscriptionBinding {
    private final LinearLayout rootView;

    public final TextView membershipTypeTv;

    public final TextView moreInfoTv;

    public final LinearLayout container;

    public final ProgressBar progress;

    public final Button restorePurchaseButton;

    private RecoverSubscriptionBinding(LinearLayout rootView,
                                       TextView membershipTypeTv, TextView moreInfoTv,
                                       LinearLayout container, ProgressBar progress,
                                       Button restorePurchaseButton) {
        this.rootView = rootView;
        this.membershipTypeTv = membershipTypeTv;
        this.moreInfoTv = moreInfoTv;
        this.container = container;
        this.progress = progress;
        this.restorePurchaseButton = restorePurchaseButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecoverSubscriptionBinding bind(View rootView) {
        int id;
        // A break leaves id on the first missing view. For example, a missing progress bar is
        // reported before recover_subscription is searched.
        missingId: {
            id = R.id.membershipTypeTv;
            TextView membershipTypeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (membershipTypeTv == null) {
                break missingId;
            }

            id = R.id.moreInfoTv;
            TextView moreInfoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreInfoTv == null) {
                break missingId;
            }

            // The container is the root itself, cast to LinearLayout, not a child that is looked
            // up. So container and getRoot return the same object, and this step has no null check
            // to fail.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The restore button is read from the recover_subscription id, so the view with that
            // id must be a Button.
            id = R.id.recover_subscription;
            Button restorePurchaseButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (restorePurchaseButton == null) {
                break missingId;
            }

            return new RecoverSubscriptionBinding((LinearLayout) rootView, membershipTypeTv, moreInfoTv,
                    container, progress, restorePurchaseButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
