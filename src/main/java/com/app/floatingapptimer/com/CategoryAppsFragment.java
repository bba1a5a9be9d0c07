/*
 * Shows one category's apps as a page of selectable rows inside NewAppSelectionActivity. The
 * category id, title, page position and selection mode travel in the fragment arguments and are
 * read back in onCreate, so both constructors end with the same state. onCreateView builds an
 * AppSelectionAdapter over the category list from the activity-scoped AppsPerCategoryViewModel and
 * answers its good and risky queries from the host activity's lists. It also observes the
 * category's LiveData and refills the list in place when the apps change. Scrolling notifies the
 * host activity, and onResume rebinds every row so the checkboxes follow the shared
 * SelectedAppsViewModel.
 */
package com.app.floatingapptimer.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CategoryFragmentBinding;

import com.app.floatingapptimer.com.model.AppsPerCategoryViewModel;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.SelectedAppsViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryAppsFragment extends Fragment {
    SelectedAppsViewModel selectedAppsViewModel;
    AppsPerCategoryViewModel appsPerCategoryViewModel;

    private RecyclerView recyclerView;
    String title;
    int position;

    private int categoryId;
    /**
     * Default used until onCreate reads the mode from the arguments.
     */
    NewAppSelectionActivity.Mode selectionMode = NewAppSelectionActivity.Mode.EDIT_BLOCK;

    private CategoryFragmentBinding binding;


    /**
     * Used by the framework when it recreates the fragment; onCreate then restores the fields from
     * the saved arguments.
     */
    public CategoryAppsFragment() {
    }

    /**
     * The values are kept in the arguments too, so a page that the system recreates shows the
     * same category.
     */
    public CategoryAppsFragment(int categoryId, String title, int position, NewAppSelectionActivity.Mode selectionMode) {
        this.categoryId = categoryId;
        this.title = title;
        this.position = position;
        this.selectionMode = selectionMode;
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", categoryId);
        arguments.putString("title", title);
        arguments.putInt("position", position);
        arguments.putSerializable("selectionMode", selectionMode);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override whatever the constructor set, so the values come from the same source
        // whichever constructor ran.
        categoryId = requireArguments().getInt("categoryId");
        title = requireArguments().getString("title");
        position = requireArguments().getInt("position");
        selectionMode = (NewAppSelectionActivity.Mode) requireArguments().getSerializable("selectionMode");
    }

    /**
     * Compares the lists as sets of package names after checking their sizes, so order is ignored:
     * [a, b] and [b, a] count as the same apps, and updateApps skips the refresh.
     */
    public static boolean hasSameApps(List<InstalledApp> currentList, List<InstalledApp> newList) {
        // both lists are null
        if (currentList == null && newList == null){
            return true;
        }
        // one of the lists is null and the other isn't
        if (currentList == null && newList != null || currentList != null && newList == null){
            return false;
        }

        if (currentList.size() != newList.size()){
            return false;
        }
        // Each package of the current list goes into a set, then every package of the new list
        // must be found in it.
        Set<String> set = new HashSet<>();
        for (InstalledApp app1 : currentList){
            set.add(app1.getAppPackage());
        }
        for (InstalledApp app2: newList){
            if (!set.contains(app2.getAppPackage())){
                return false;
            }
        }
        return true;
    }

    private void setupScrollListener(){

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the host activity is told the apps changed; starting a
                // drag collapses its bottom sheet.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    ((NewAppSelectionActivity) getActivity()).onAppsChanged();
                    LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                    linearLayoutManager.findLastVisibleItemPosition();

                    recyclerView.getAdapter().getItemCount();
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((NewAppSelectionActivity) getActivity()).collapseBottomSheet();
                }
            }
        });


    }

    /**
     * Refills the first list in place with the contents of the second, so the adapter keeps the
     * same list object it was built with; an unchanged set of packages leaves the rows untouched.
     */
    private void updateApps(List<InstalledApp> categoryAppList, List<InstalledApp> categoryAppsList) {


        if (hasSameApps(categoryAppList, categoryAppsList)){
            return;
        }
        categoryAppList.clear();
        categoryAppList.addAll(categoryAppsList);
        adapter.updateApps(categoryAppList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = CategoryFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        recyclerView = binding.recyclerView;



        // Both view models are scoped to the activity, so every category page shares the same
        // selection and per-category data.
        selectedAppsViewModel = new ViewModelProvider(this.requireActivity()).get(SelectedAppsViewModel.class);

        // to get list of apps in category
        appsPerCategoryViewModel = new ViewModelProvider(this.requireActivity()).get(AppsPerCategoryViewModel.class);
        List<InstalledApp> categoryApps = appsPerCategoryViewModel.getCategoryAppList(categoryId);

        adapter = new AppSelectionAdapter(false, categoryId, selectionMode,
                getActivity(), categoryApps, new AppSelectionAdapter.AppSelectionListener() {
            @Override
            public boolean isSelected(String packageName) {
                return ((NewAppSelectionActivity) getActivity()).getGoodApps().contains(packageName);
            }

            @Override
            public boolean isRisky(String packageName) {
                return ((NewAppSelectionActivity) getActivity()).getBadApps().contains(packageName);
            }

            @Override
            public void onAppChecked(int position, boolean isChecked) {
                // Only ASSIGN_CATEGORIES reacts to a row tap, by opening the category dialog for
                // the app at that position in the category list.
                if (selectionMode == NewAppSelectionActivity.Mode.ASSIGN_CATEGORIES){
                    ((NewAppSelectionActivity) getActivity()).showCategoryDialog((InstalledApp) appsPerCategoryViewModel.getCategoryAppList(categoryId).get(position));
                }
            }
        }, false, selectedAppsViewModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);


        LiveData<List<InstalledApp>> appArr = appsPerCategoryViewModel.getCategoryAppData(categoryId);
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and a new
        // one is added on the next onCreateView.
        appArr.observe(this.getViewLifecycleOwner(), (categoryAppsList) -> {
            updateApps(categoryApps, categoryAppsList);
        });

        // scroll listener handles the other choices while scrolling
        setupScrollListener();

        return view;
    }



    private AppSelectionAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row picks up any selection changes made in the shared view model while
        // this page was not resumed.
        refreshAdapter();
    }

    public int getPosition() {
        return position;
    }

    public int getCategoryId(){
        return categoryId;
    }


    /**
     * Appends the page position in parentheses, e.g. title Social at position 2 gives Social (2).
     */
    public String getTitleWithCount(){
        return title + " (" + position + ")";
    }

    public void refreshAdapter() {
        // adapter is null before onCreateView runs, so an earlier refresh request does nothing.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
