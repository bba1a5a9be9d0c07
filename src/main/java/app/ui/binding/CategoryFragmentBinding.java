/*
 * Binds the fragment_category layout, whose NestedScrollView root wraps a single RecyclerView.
 * Inflate inflates the layout detached, optionally adds the root to parent, and then passes it to
 * bind. Bind throws with the id's resource name if the RecyclerView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class CategoryFragmentBinding {
    private final NestedScrollView rootView;

    public final RecyclerView recyclerView;

    private CategoryFragmentBinding(NestedScrollView rootView,
                                    RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static CategoryFragmentBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Getting the inflated root back rather than parent depends on attachToRoot being false.
        // AddView then does the attaching, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new CategoryFragmentBinding((NestedScrollView) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
