/*
 * Wraps an existing LinearLayout root that holds one Button with id btn; bind throws a
 * NullPointerException naming btn if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SingleButtonBinding {
    private final LinearLayout rootView;

    public final Button button;

    private SingleButtonBinding(LinearLayout rootView,
                                Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SingleButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root is cast only after the button is found, so a missing button is reported
            // before a wrong root type.
            return new SingleButtonBinding((LinearLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
