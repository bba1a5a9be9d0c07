package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewbinding:viewbinding (ViewBindings), which no registry here serves.
 * The generated view-binding classes use it to look up the views of an inflated layout by id.
 */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds the first descendant of rootView's children with the given id, or null. rootView
     * itself is not matched, and a rootView that is no ViewGroup has no children to search.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
