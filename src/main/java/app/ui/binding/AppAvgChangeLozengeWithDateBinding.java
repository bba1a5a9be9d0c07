/*
 * Wraps the app_avg_change_lozenge_with_date layout in a holder with typed references to its
 * average text, its date text and its first-ever icon. The single inflate overload inflates
 * against the given parent and hands the root to bind. Bind resolves the three children in order
 * and throws, naming the id, when one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppAvgChangeLozengeWithDateBinding {
    private final LinearLayout rootView;

    public final TextView avgText;

    public final TextView dateText;

    public final ImageView firstEverIcon;

    private AppAvgChangeLozengeWithDateBinding(LinearLayout rootView,
                                               TextView avgText, TextView dateText,
                                               ImageView firstEverIcon) {
        this.rootView = rootView;
        this.avgText = avgText;
        this.dateText = dateText;
        this.firstEverIcon = firstEverIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppAvgChangeLozengeWithDateBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the returned view, so bind receives the layout
        // itself. Parent must be non-null if attachToParent is true, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.app_avg_change_lozenge_with_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppAvgChangeLozengeWithDateBinding bind(View rootView) {
        int id;
        // The block exits early at the first null lookup with id still set to that view's id. The
        // constructor runs, casting the root to LinearLayout, only when all three views are found.
        missingId: {
            id = R.id.avgTv;
            TextView avgText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avgText == null) {
                break missingId;
            }

            id = R.id.dateTv;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.firstEverView;
            ImageView firstEverIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstEverIcon == null) {
                break missingId;
            }

            return new AppAvgChangeLozengeWithDateBinding((LinearLayout) rootView, avgText, dateText,
                    firstEverIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
