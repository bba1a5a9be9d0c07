/*
 * Handles the category chosen for one app on the unassigned-apps card. It stores the category,
 * drops the app from the category cache and from the card's list, and refreshes the cards once the
 * list is empty.
 */
package app.ui;

import com.app.floatingapptimer.com.MessagesActivity;
import com.app.floatingapptimer.com.model.InstalledApp;

import app.helpers.DialogHelper;
import database.AppCategory;
import database.InstalledAppsHelper;

class CategoryPickCallback implements DialogHelper.StringCallback {
    final UnassignedAdapterListener listener;
    /**
     * Adapter position captured when the dialog was opened; it is used both for looking up the app
     * and for removing it.
     */
    final int position;

    CategoryPickCallback(UnassignedAdapterListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResult(String x) {
        AppCategory.saveAppCategory(this.listener.messageCards.context, x, ((InstalledApp) this.listener.apps.get(this.position)).getAppPackage());
        InstalledAppsHelper.getInstance(this.listener.messageCards.context).removeFromCategoryCache(((InstalledApp) this.listener.apps.get(this.position)).getAppPackage());
        this.listener.messageCards.adapter.removeAt(this.position);
        // The cast requires the card's context to be a MessagesActivity.
        if (this.listener.messageCards.adapter.getItemCount() == 0) {
            ((MessagesActivity)listener.messageCards.context).refreshCards();
        }

    }
}
