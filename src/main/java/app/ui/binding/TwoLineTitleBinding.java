/*
 * Wraps an existing LinearLayout holding a title text view and a second-line text view, both
 * looked up by id in bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class TwoLineTitleBinding {
    private final LinearLayout rootView;

    public final TextView secondLineTv;

    public final TextView titleTv;

    private TwoLineTitleBinding(LinearLayout rootView, TextView secondLineTv, TextView titleTv) {
        this.rootView = rootView;
        this.secondLineTv = secondLineTv;
        this.titleTv = titleTv;
    }

    public static TwoLineTitleBinding bind(View rootView) {
        int id;
        // The second line is searched before the title, so when both are missing the exception
        // names secondLineTv.
        missingId: {
            id = R.id.secondLineTv;
            TextView secondLineTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLineTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only once both texts are found.
            return new TwoLineTitleBinding((LinearLayout) rootView, secondLineTv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
