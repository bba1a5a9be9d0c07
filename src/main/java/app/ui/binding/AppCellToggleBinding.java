/*
 * Binds the app_cell_toggle layout, whose RelativeLayout root holds the app icon and an app type
 * icon. The one-argument inflate delegates to the three-argument form with no parent. Both return
 * the result of bind, which requires both image views to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class AppCellToggleBinding {
    private final RelativeLayout rootView;

    public final ImageView appIcon;

    public final ImageView appTypeIcon;

    private AppCellToggleBinding(RelativeLayout rootView,
                                 ImageView appIcon, ImageView appTypeIcon) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appTypeIcon = appTypeIcon;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AppCellToggleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppCellToggleBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach here. Attaching is left to addView, so bind sees the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.app_cell_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppCellToggleBinding bind(View rootView) {
        int id;
        // The app icon is looked up before the type icon, so if both are missing the exception
        // names appIconIv.
        missingId: {
            id = R.id.appIconIv;
            ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.appTypeIv;
            ImageView appTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appTypeIcon == null) {
                break missingId;
            }

            return new AppCellToggleBinding((RelativeLayout) rootView, appIcon, appTypeIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
