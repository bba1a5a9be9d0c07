/*
 * Inflates the app_avg_change_lozenge layout, or wraps one that is already inflated, and holds
 * typed references to its icon, its two text views and its padding view. Both inflate overloads
 * end in bind. Bind looks up each required child by id in a fixed order, then either builds the
 * holder or throws on the first id it cannot find. The root must be a LinearLayout, since bind
 * casts it.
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

public final class AppAvgChangeLozengeBinding {
    private final LinearLayout rootView;

    public final ImageView appIcon;

    public final TextView avgText;

    public final TextView avgWhiteText;

    public final View paddingView;

    private AppAvgChangeLozengeBinding(LinearLayout rootView,
                                       ImageView appIcon, TextView avgText,
                                       TextView avgWhiteText, View paddingView) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.avgText = avgText;
        this.avgWhiteText = avgWhiteText;
        this.paddingView = paddingView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static AppAvgChangeLozengeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppAvgChangeLozengeBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, while parent can
        // still supply layout params; with true it would return parent instead. Attaching is then
        // done by addView, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.app_avg_change_lozenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppAvgChangeLozengeBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // naming the first missing view. For example, if appIconIv and avgTv are found but
        // avgWhiteTv is not, the message names avgWhiteTv and paddingView is never searched.
        missingId: {
            id = R.id.appIconIv;
            ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.avgTv;
            TextView avgText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avgText == null) {
                break missingId;
            }

            id = R.id.avgWhiteTv;
            TextView avgWhiteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avgWhiteText == null) {
                break missingId;
            }

            id = R.id.paddingView;
            View paddingView = ViewBindings.findChildViewById(rootView, id);
            if (paddingView == null) {
                break missingId;
            }

            return new AppAvgChangeLozengeBinding((LinearLayout) rootView, appIcon, avgText, avgWhiteText,
                    paddingView);
        }
        // Turns the numeric id into its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
