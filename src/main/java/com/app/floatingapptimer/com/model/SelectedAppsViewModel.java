/*
 * Holds the user's chosen apps in a ViewModel and publishes the list through LiveData, so
 * observers see each change. A set of package names kept beside the list stops an app whose
 * package is already chosen from being added twice. Each mutator reads the current list, changes
 * it and calls setValue. The set and the list therefore stay in step only when they are changed
 * through these methods.
 */
package com.app.floatingapptimer.com.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectedAppsViewModel extends ViewModel {

    private final MutableLiveData<List<InstalledApp>> selectedAppsLiveData = new MutableLiveData<>();
    /**
     * Mirrors the packages currently in the list; resetApps clears it together with the list.
     */
    private final HashSet<String> uniquePackageNames = new HashSet<>();

    public void addAllSelectedApps(List<InstalledApp> installedApps) {


        List<InstalledApp> currentList = selectedAppsLiveData.getValue();
        if (currentList == null) {
            currentList = new ArrayList<>();
        }

        // The set is updated inside the loop, so duplicates within the argument are dropped too;
        // for example, input apps with packages a, b, a add only a and b.
        for (InstalledApp app : installedApps) {
            if (!uniquePackageNames.contains(app.getAppPackage())) {
                currentList.add(app);
                uniquePackageNames.add(app.getAppPackage());
            }
        }

        // LiveData.setValue must be called on the main thread. Because observers receive the same
        // list instance that was changed in place, they need this call to learn of the change.
        selectedAppsLiveData.setValue(currentList);

    }

    public void addSelectedApp(InstalledApp app) {
        List<InstalledApp> currentList = selectedAppsLiveData.getValue();
        if (currentList == null) {
            currentList = new ArrayList<>();
        }

        if (!uniquePackageNames.contains(app.getAppPackage())) {
            // A single added app goes to the front of the list, while bulk adds go to the end.
            currentList.add(0, app);
            uniquePackageNames.add(app.getAppPackage());
        }

        selectedAppsLiveData.setValue(currentList); // this will notify all observers
    }

    public List<InstalledApp> getSelectedApps() {

        List<InstalledApp> apps = selectedAppsLiveData.getValue();
        // When nothing has been set yet, a new empty list is returned but not stored.
        if (apps == null) {
            apps = new ArrayList<>();
        }

        return apps;
    }

    public void preselectApps(List<InstalledApp> apps) {

        addAllSelectedApps(apps);
    }

    public void removeSelectedApp(InstalledApp app) {
        List<InstalledApp> currentList = selectedAppsLiveData.getValue();

        if (currentList == null) {
            currentList = new ArrayList<>();
        }

        if (uniquePackageNames.contains(app.getAppPackage())) {
            // The list entry is removed by the object's equals, while the set entry is removed by
            // package.
            currentList.remove(app);
            uniquePackageNames.remove(app.getAppPackage());
        }
        selectedAppsLiveData.setValue(currentList);
    }

    public void resetApps(List<InstalledApp> orderedApps) {

        // Both the list and the set are emptied before re-adding, so the result follows the order
        // of orderedApps and keeps the first app of any repeated package.
        selectedAppsLiveData.setValue(new ArrayList<>());
        uniquePackageNames.clear();
        addAllSelectedApps(orderedApps);
    }

    public LiveData getSelectedAppsLiveData() {
        return selectedAppsLiveData;
    }
}
