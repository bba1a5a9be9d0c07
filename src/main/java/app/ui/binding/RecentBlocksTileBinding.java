/*
 * Binds the recent blocks tile. inflate adds the root to the parent on request and hands it to
 * bind. bind requires a TextView blockedAppsTv and a RecyclerView recentAppBlocksRecyclerView
 * beneath a LinearLayout root, and container and getRoot() both return that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.R;
import androidx.viewbinding.ViewBindings;

public final class RecentBlocksTileBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView blockedAppsTv;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recentAppBlocksRecyclerView;

    private RecentBlocksTileBinding(@NonNull LinearLayout rootView, @NonNull TextView blockedAppsTv, @NonNull LinearLayout container, @NonNull RecyclerView recentAppBlocksRecyclerView) {
        this.rootView = rootView;
        this.blockedAppsTv = blockedAppsTv;
        this.container = container;
        this.recentAppBlocksRecyclerView = recentAppBlocksRecyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentBlocksTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives this layout's root, not parent.
        View root = inflater.inflate(R.layout.recent_blocks_tile, parent, false);
        // Needs a non-null parent when attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecentBlocksTileBinding bind(@NonNull View rootView) {
        int id;
        // Only the first failing ID is reported, because id is reassigned before each lookup and
        // the break leaves it at the one that failed.
        missingId: {
            id = R.id.blockedAppsTv;
            TextView blockedAppsTv = ViewBindings.findChildViewById(rootView, id);
            if (blockedAppsTv == null) {
                break missingId;
            }

            // This cast sits between the two lookups. A missing blockedAppsTv is reported first; a
            // root that is not a LinearLayout then throws ClassCastException before the
            // RecyclerView is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.recentAppBlocksRecyclerView;
            RecyclerView recentAppBlocksRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recentAppBlocksRecyclerView == null) {
                break missingId;
            }

            return new RecentBlocksTileBinding((LinearLayout) rootView, blockedAppsTv, container,
                    recentAppBlocksRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
