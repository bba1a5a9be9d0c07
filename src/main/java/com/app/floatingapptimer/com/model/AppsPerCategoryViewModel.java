/*
 * Keeps, for each category id, a LiveData list of installed apps inside an androidx ViewModel, so
 * the lists outlive screen recreation. A category's entry is created with an empty list on first
 * use by getCategoryAppData or addCategory, and the add and move methods change that same list in
 * place and then call setValue so observers are told. Lookups scan every category; hasCategory
 * ignores the TOP, RECENT and UNASSIGNED special categories, and moveAppToCategory leaves the app
 * in place when it is moved out of TOP or RECENT.
 */
package com.app.floatingapptimer.com.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.floatingapptimer.com.NewAppSelectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsPerCategoryViewModel extends ViewModel {

    /**
     * Raw MutableLiveData values each hold a List of InstalledApp, which is why readers cast what
     * getValue returns.
     */
    private final Map<Integer, MutableLiveData> categoryAppData = new HashMap<>();

    public AppsPerCategoryViewModel(){
    }

    /**
     * The app is appended even if the list already holds it, so repeated calls create duplicates;
     * a list set to null makes the call do nothing.
     */
    public void addAppToCategory(int categoryId,InstalledApp installedApp){
        MutableLiveData<List<InstalledApp>> LiveData = getCategoryAppData(categoryId);
        List<InstalledApp> apps = LiveData.getValue();
        if (apps != null) {
            apps.add(installedApp);
            // LiveData.setValue must run on the main thread, so every method that calls it must be
            // called from there too.
            LiveData.setValue(apps);
        }
    }

    public void addAppsToCategory(int categoryId,List<InstalledApp> installedApps){
        MutableLiveData<List<InstalledApp>> LiveData = getCategoryAppData(categoryId);
        List<InstalledApp> apps = LiveData.getValue();
        if (apps != null) {
            // A recreated screen builds its pages again into this kept model, so the category's
            // list is refilled, not added to.
            apps.clear();
            apps.addAll(installedApps);
            LiveData.setValue(apps);
        }
    }

    /**
     * Leaves an existing category and its list untouched.
     */
    public void addCategory(int categoryId) {
        if (!categoryAppData.containsKey(categoryId)) {
            categoryAppData.put(categoryId, new MutableLiveData<>(new ArrayList<>()));
        }
    }
    public MutableLiveData<List<InstalledApp>> getCategoryAppData(int categoryId) {
        if (!categoryAppData.containsKey(categoryId)) {
            categoryAppData.put(categoryId, new MutableLiveData<>(new ArrayList<>()));
        }
        return categoryAppData.get(categoryId);
    }

    /**
     * Returns a copy, so callers can change it without altering the observed list; a null value
     * gives a new empty list.
     */
    public List<InstalledApp> getCategoryAppList(int categoryId){
        List<InstalledApp> avail= getCategoryAppData(categoryId).getValue();
        if(avail==null){
            return new ArrayList<>();
        }
        return new ArrayList<>(avail);
    }
    /**
     * Returns the first category that contains the app by InstalledApp.equals, in HashMap
     * iteration order, so an app held in several categories may yield any of them; -1 when none
     * holds it.
     */
    public int getCurrentCategoryForApp(InstalledApp installedApp) {
        for (Map.Entry<Integer, MutableLiveData> entry : categoryAppData.entrySet()) {
            List<InstalledApp> apps = (List<InstalledApp>) entry.getValue().getValue();
            if (apps != null && apps.contains(installedApp)) {
                return entry.getKey();
            }
        }
        return -1; // indicates not in any category
    }
    public boolean hasCategory(InstalledApp installedApp){
        for (Map.Entry<Integer, MutableLiveData> entry : categoryAppData.entrySet()) {
            int categoryId = entry.getKey();
            //app drawer categories
            if (categoryId == NewAppSelectionActivity.SpecialCategory.TOP.categoryId || categoryId == NewAppSelectionActivity.SpecialCategory.RECENT.categoryId || categoryId == NewAppSelectionActivity.SpecialCategory.UNASSIGNED.categoryId) {
                continue;
            }
            List<InstalledApp> apps = (List<InstalledApp>) entry.getValue().getValue();
            if (apps != null && apps.contains(installedApp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both categories must already exist, because this uses map get and not getCategoryAppData; an
     * unknown id or a null list makes the move a no-op.
     */
    public void moveAppToCategory( int fromCategoryId,int toCategoryId, InstalledApp installedApp) {
        MutableLiveData currentCategory = categoryAppData.get(fromCategoryId);
        MutableLiveData newCategory = categoryAppData.get(toCategoryId);

        if (currentCategory == null || newCategory == null) {
            return; // exit if either category is not found
        }

        List<InstalledApp> currentApps = (List<InstalledApp>) currentCategory.getValue();
        List<InstalledApp> newApps = (List<InstalledApp>) newCategory.getValue();

        if(currentApps==null || newApps==null) return;
        // Moving out of TOP or RECENT copies instead of moves: going from RECENT to category 5
        // leaves the app in both lists.
        if (fromCategoryId != NewAppSelectionActivity.SpecialCategory.TOP.categoryId && fromCategoryId != NewAppSelectionActivity.SpecialCategory.RECENT.categoryId) {
            currentApps.remove(installedApp);
            currentCategory.setValue(currentApps);
        }

        // The target list is not checked for the app, so it can end up there twice.
        newApps.add(installedApp);
        newCategory.setValue(newApps);
    }

}
