/*
 * Abstract RecyclerView adapter that keeps a list of installed apps matched by package name,
 * leaving getItem to subclasses. toggleSelection serves both as a membership test and, with remove
 * set, as a toggle that removeAt uses before refreshing the whole list.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledApp;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAppAdapter extends RecyclerView.Adapter {

    private List<InstalledApp> items = new ArrayList<>();

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<InstalledApp> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns whether an item with the same package was already present. With remove true, it
     * removes that match, or appends app when none matched.
     */
    public boolean toggleSelection(InstalledApp app, boolean remove) {

        for (int i = 0; i < items.size(); i++) {

            InstalledApp item = items.get(i);
            String packageName = item.getAppPackage();

            if (app.getAppPackage().equals(packageName)) {
                if (remove) {
                    // Returning right after the removal means the shifted indices never matter.
                    items.remove(i);
                }
                return true;
            }
        }

        if (remove) {
            items.add(app);
        }
        return false;

    }

    public void setItems(List<InstalledApp> items) {
        this.items = items;
    }

    public void removeAt(int i) {

        InstalledApp app = getItem(i);

        if (app != null) toggleSelection(app, true);

        notifyDataSetChanged();
    }

    public abstract InstalledApp getItem(int position);
}
