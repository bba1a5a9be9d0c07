/*
 * Feeds a ViewPager2 from a caller-supplied list of fragment instances, adding and removing
 * entries in place with matching notifications. Item ids are identity hash codes of the instances,
 * and containsItem scans the list for the same hash, so the pager tracks instances rather than
 * positions.
 */
package app.blocking;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    List fragments;
    int initialCount = 4;

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity, List list) {
        super(fragmentActivity);
        fragments = list;
    }

    /**
     * getClass().toString() is "class " plus the full name, so str must carry that prefix; the
     * removal is notified at the current index before removeIf deletes the entry.
     */
    private boolean removeFragmentIfClass(String str, Fragment f) {
        if (f.getClass().toString().equals(str)) {
            notifyItemRemoved(fragments.indexOf(f));
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    public Fragment getFragment(int idx) {
        return (Fragment) fragments.get(idx);
    }

    public void addFragment(Fragment fragment, int idx) {
        fragments.add(idx, fragment);
        notifyItemInserted(idx);
    }

    public void removeFragmentsOfClass(String fragmentClass) {
        // removeIf changes the list passed to the constructor, so that list must be modifiable.
        fragments.removeIf(f -> removeFragmentIfClass(fragmentClass, (Fragment) f));
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Object f : fragments) {
            if (System.identityHashCode(f) == itemId) {
                return true;
            }
        }
        return false;
    }
}
