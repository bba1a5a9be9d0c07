/*
 * Pages over views that already exist in the container, found by id rather than inflated.
 * instantiateItem looks up the id stored for a position and remembers the view weakly under that
 * position, so setViewVisibility can later change a child; destroyItem removes the view and
 * forgets it.
 */
package app.blocking;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {
    private List pageIds = new ArrayList();
    private Map viewCache = new HashMap();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The position is autoboxed to the same Integer key used by put.
        viewCache.remove(position);
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = container.findViewById((Integer) pageIds.get(position));
        // A weak reference, so the cache does not keep a removed view alive.
        viewCache.put(position, new WeakReference(view));
        return view;
    }

    public void addPageId(int pageId) {
        pageIds.add(pageId);
    }

    /**
     * Does nothing when the page is not instantiated, its view was collected, or the child id is
     * absent.
     */
    public void setViewVisibility(int position, int viewId, int visibility) {
        WeakReference ref = (WeakReference) viewCache.get(position);
        if (ref == null) return;
        View view = (View) ref.get();
        if (view == null) return;
        View child = view.findViewById(viewId);
        if (child == null) return;
        child.setVisibility(visibility);
    }
}
