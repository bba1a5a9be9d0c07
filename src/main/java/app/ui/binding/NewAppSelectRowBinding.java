/*
 * Binds the app selection row layout, in which bind requires five children found by ID and throws
 * a NullPointerException naming the first one missing. The root is stored twice, as rootView and
 * as container, so getRoot() and container return the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class NewAppSelectRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox appCheckBox;

    @NonNull
    public final ImageView appCheckIv;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView appNameTv;

    @NonNull
    public final TextView noCategoryPrompt;

    @NonNull
    public final RelativeLayout container;

    private NewAppSelectRowBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox appCheckBox, @NonNull ImageView appCheckIv, @NonNull ImageView appIcon, @NonNull TextView appNameTv, @NonNull TextView noCategoryPrompt, @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.appCheckBox = appCheckBox;
        this.appCheckIv = appCheckIv;
        this.appIcon = appIcon;
        this.appNameTv = appNameTv;
        this.noCategoryPrompt = noCategoryPrompt;
        this.container = container;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here, so callers without a parent pass null and false.
     * true combined with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static NewAppSelectRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout's own root comes back for bind, and parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.new_app_select_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewAppSelectRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. For example, with appIcon missing, id holds R.id.appIcon at
        // the break, and appNameTv and noCategoryPrompt are never checked.
        missingId: {
            id = R.id.appCheckBox;
            CheckBox appCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (appCheckBox == null) {
                break missingId;
            }

            id = R.id.appCheckIv;
            ImageView appCheckIv = ViewBindings.findChildViewById(rootView, id);
            if (appCheckIv == null) {
                break missingId;
            }

            id = R.id.appIcon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.appNameTv;
            TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
            if (appNameTv == null) {
                break missingId;
            }

            id = R.id.noCategoryPrompt;
            TextView noCategoryPrompt = ViewBindings.findChildViewById(rootView, id);
            if (noCategoryPrompt == null) {
                break missingId;
            }

            // Cast only after all five lookups succeeded, so a root of another type fails with
            // ClassCastException at this point. The constructor's first argument repeats the same
            // cast, giving one object for both fields.
            RelativeLayout container = (RelativeLayout) rootView;

            return new NewAppSelectRowBinding((RelativeLayout) rootView, appCheckBox, appCheckIv,
                    appIcon, appNameTv, noCategoryPrompt, container);
        }
        // Resolves the failed ID to its resource name for the message; an ID unknown to rootView's
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
