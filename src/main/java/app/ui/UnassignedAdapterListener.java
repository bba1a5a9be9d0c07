package app.ui;

import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.util.List;

import database.AppTimerDbHelper;

// Setup adapter listener onItemClick
class UnassignedAdapterListener implements SelectedAppsAdapter.OnAppClickListener {
    /**
     * Opens the category options for the tapped unassigned app.
     */
    final MessageCards messageCards;
    final List apps;

    UnassignedAdapterListener(MessageCards messageCards, List itemsList) {
        this.messageCards = messageCards;
        this.apps = itemsList;
    }

    private static void onEmpty() {
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the list shared with the adapter. messageCards.appCategoryController
        // must already be set, which addUnassignedCard does before the adapter exists.
        InstalledAppData app = AppTimerDbHelper.getInstance(messageCards.context).getAppsTimeToday(((InstalledApp) apps.get(position)).getAppPackage());
        // The no-op runnable fills that argument of showAppOptions.
        messageCards.appCategoryController.showAppOptions(false, app, null, () -> onEmpty(), true, new CategoryPickCallback(this, position));
    }
}
