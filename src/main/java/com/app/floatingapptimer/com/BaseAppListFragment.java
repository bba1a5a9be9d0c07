/*
 * Shared base for onboarding pages that show suggested apps grouped into tabs, one horizontal list
 * per tab, with a single selected app whose limits a subclass edits. Subclasses provide the views
 * and the data through the abstract hooks. loadInstalledApps fills appsByTab, setupTabs turns its
 * non-empty lists into tabs, and showAppsForTab shows one tab and selects an app. Remove deletes
 * the selected app from its tab's list. Back clears selectedApps and runs setupTabs again, so the
 * lists are reloaded. Each resume repeats the tab setup.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.helpers.AnimationHelper;

public abstract class BaseAppListFragment extends BaseBlockingFragment {
    /**
     * Maps a tab title to a list of InstalledApp. Set by loadInstalledApps, and it must be
     * non-null before hasAnyApps or setupTabs reads it.
     */
    Map appsByTab;
    boolean hasNoApps = false;
    InstalledApp selectedApp;
    String selectedTab;
    int selectedIndex = 0;
    private TabLayout.OnTabSelectedListener tabListener;


    /**
     * i indexes the copied list that showAppsForTab gave the adapter, not the list in appsByTab.
     */
    private void selectApp(List list, String key, int i) {
        vibrator.vibrate(10);
        AnimationHelper.bounce(getRemoveButton());
        selectedIndex = i;
        selectedApp = (InstalledApp) list.get(i);
        selectedTab = key;
        getRemoveButton().setVisibility(View.VISIBLE);
        updateInputValues();
    }

    /**
     * Removes the app from the map's list, not from the adapter's copy, and shows the back button
     * so the removal can be undone by reloading.
     */
    private void removeSelectedApp(View v) {
        vibrator.vibrate(10);
        getRemoveButton().setVisibility(View.GONE);
        ((List) appsByTab.get(selectedTab)).remove(selectedApp);
        getBackButton().setVisibility(View.VISIBLE);

        // When the list becomes empty its tab is dropped, and the following showAppsForTab finds
        // no apps and shows the empty state.
        if (((List) appsByTab.get(selectedTab)).size() == 0) {
            getTabLayout().removeTabAt(getTabLayout().getSelectedTabPosition());
        }
        showAppsForTab(selectedTab);
    }

    /**
     * resetAppList empties selectedApps, so setupTabs reloads through loadInstalledApps and
     * removed apps come back.
     */
    private void onBackClicked(View v) {
        resetAppList();
        showListState();
        getTabLayout().removeAllTabs();
        selectedTab = "";
        selectedApp = null;
        setupTabs();
        getBackButton().setVisibility(View.GONE);
    }

    /**
     * The adapter gets a copy, so later removals from appsByTab show only after this runs again.
     */
    private void showAppsForTab(String key) {
        List apps = new ArrayList();
        if (appsByTab.get(key) != null) {
            apps.addAll((List) appsByTab.get(key));
        }
        if (apps.size() == 0) {
            showEmptyState();
            return;
        }
        SelectedAppsAdapter appAdapter = new SelectedAppsAdapter(apps, getActivity(), SelectedAppsAdapter.IconSize.MASSIVE.toString(), (i) -> selectApp(apps, key, i));
        // Keeps the previous index when it still fits, else falls back to 0. For example, with
        // index 2 and a list that has shrunk to two apps, the first app is selected.
        selectedApp = (InstalledApp) apps.get(selectedIndex < apps.size() ? selectedIndex : 0);
        selectedTab = key;
        // The selected package is marked and the inputs are filled before the adapter is attached.
        appAdapter.setSelectedPackage(selectedApp.getAppPackage());
        appAdapter.notifyDataSetChanged();
        updateInputValues();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        getRecyclerView().setLayoutManager(layoutManager);

        getRecyclerView().setAdapter(appAdapter);
    }

    /**
     * Hides the edit panels and asks the activity for its plain next button.
     */
    private void showEmptyState() {
        isEmptyShown = true;
        hidePanels();
        ((NewOnboardingFreeTrialActivity) getActivity()).showNextButton();
        getRecyclerView().setVisibility(View.GONE);
        getEmptyMessage().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the edit panels and asks the activity for its big next button.
     */
    private void showListState() {
        isEmptyShown = false;
        showPanels();
        ((NewOnboardingFreeTrialActivity) getActivity()).showBigNextButton();
        getRecyclerView().setVisibility(View.VISIBLE);
        getEmptyMessage().setVisibility(View.GONE);
    }

    private void bindClicks() {
        getRemoveButton().setOnClickListener(view -> removeSelectedApp(view));
        getBackButton().setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Tabs are added in the map's key iteration order, skipping keys whose list is empty.
     */
    private void setupTabs() {
        loadInstalledApps();
        selectedIndex = 0;
        hasNoApps = !hasAnyApps();
        getTabLayout().removeAllTabs();
        if (!hasNoApps) {
            Set<String> keys = appsByTab.keySet();
            for (String key : keys) {
                if (((List) appsByTab.get(key)).size() > 0) {
                    getTabLayout().addTab(getTabLayout().newTab().setText(key));
                }
            }

            // Drops the listener from an earlier call so that repeated resumes don't stack
            // handlers.
            if (tabListener != null) {
                getTabLayout().removeOnTabSelectedListener(tabListener);
            }
            getTabLayout().addOnTabSelectedListener(tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectedIndex = 0;
                    showAppsForTab(tab.getText().toString());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });
            // The listener was attached after the tabs were added, so the first tab's apps are
            // shown by this explicit call instead.
            showAppsForTab(getTabLayout().getTabAt(getTabLayout().getSelectedTabPosition()).getText().toString());
        } else {
            showEmptyState();
        }
    }

    /**
     * clear empties the old list object for any other holder before the field is pointed at a new
     * empty list.
     */
    void resetAppList() {
        selectedApps.clear();
        selectedApps = new ArrayList<>();
    }

    /**
     * The hooks run before the base view is created, so a subclass must have its binding ready
     * before calling this.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
         addTextWatchers();
         setBreakTitle();
         setBreakDescription();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeaderIcon();
        setupVideo();
        showLoading();
        setupTabs();
        bindClicks();
    }

    /**
     * True only when some list is non-null and non-empty. An empty map gives false.
     */
    boolean hasAnyApps() {
        if (appsByTab.size() > 0) {
            for (List list : (Collection<List>) appsByTab.values()) {
                if (list != null && list.size() > 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    abstract void hidePanels();

    abstract void showPanels();

    abstract void loadInstalledApps();

    abstract void addTextWatchers();

    abstract void updateInputValues();

    abstract void showLoading();

    protected abstract void setupVideo();

    protected abstract void setHeaderIcon();

    abstract void setBreakDescription();

    abstract void setBreakTitle();

    abstract TabLayout getTabLayout();

    abstract Button getBackButton();

    abstract RecyclerView getRecyclerView();

    abstract TextView getEmptyMessage();

    abstract Button getRemoveButton();


}
