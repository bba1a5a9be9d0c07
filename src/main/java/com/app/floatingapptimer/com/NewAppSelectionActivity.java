/*
 * Lets the user browse installed apps in category tabs, search them, and build a set of selected
 * apps, which it returns as a JSON list of package names. onCreate reads the mode from the
 * launching intent, loads the good and bad package lists, seeds the selection view model from a
 * JSON extra, and starts observing it. onResume then builds the tab pages once. Search hides the
 * tabs and bottom sheet and shows a filtered list instead. The goodApps and badApps lists are
 * shared state: the category dialog changes them, and the adapter listeners read them to draw each
 * row.
 */
package com.app.floatingapptimer.com;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.ui.AppCategoryController;
import app.ui.binding.NewAppSelectionBinding;

import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppsPerCategoryViewModel;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.SelectedAppsViewModel;
import com.app.floatingapptimer.com.progress.ProgressActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NewAppSelectionActivity extends AppCompatActivity {

    /**
     * Ids for the built-in tabs. They are used as keys both in AppsPerCategoryViewModel and in
     * findCategoryFragment lookups, next to the ids of user categories.
     */
    public enum SpecialCategory {
        UNASSIGNED(-1),
        TOP(-2),
        RECENT(-3),
        CAT(0);

        public final int categoryId;

        SpecialCategory(int id) {
            this.categoryId = id;
        }

    }

    private NewAppSelectionBinding binding;
    List allApps;
    /**
     * Chosen by parseMode from the intent. Only EDIT_BLOCK builds the selected-apps bottom sheet
     * and returns a result on save. In search results, ASSIGN_CATEGORIES opens the category dialog
     * and APP_SELECTION opens ProgressActivity. ALL_APPS keeps the bottom sheet hidden when search
     * closes.
     */
    enum Mode {
        EDIT_BLOCK,
        ASSIGN_CATEGORIES,
        APP_SELECTION,
        ALL_APPS
    }

    AppSelectionAdapter selectedAdapter;
    AppSelectionAdapter searchAdapter;
    SelectedAppsViewModel selectedAppsViewModel;
    AppsPerCategoryViewModel appsPerCategoryViewModel;
    CategoryPagerAdapter pagerAdapter;
    List fragments;
    List badApps;
    List goodApps;
    /**
     * Baseline captured from the launching intent. resetSelection restores it, and
     * updateSelectAllState compares the live selection against it.
     */
    List initialSelection = new ArrayList<>();

    Mode mode = Mode.EDIT_BLOCK;


    /**
     * Both lists hold package names, which the adapter listeners check with contains(). The move
     * and clear helpers below change them in place.
     */
    private void loadAppLists() {
        goodApps = InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(this).getReadableDatabase());
        badApps = InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(this).getReadableDatabase());
    }


    /**
     * Sorts in descending order of getPosition(): o2 is compared before o1, so a larger value
     * comes first.
     */
    private static int compareByAppCount(Fragment o1, Fragment o2) {
        return Integer.compare(((CategoryAppsFragment) o2).getPosition(), ((CategoryAppsFragment) o1).getPosition());
    }
    /**
     * The package test is case-sensitive but the label test is not. For example, query "Map"
     * matches label "City Map" through lowercasing, but not package "com.example.citymap".
     */
    private static boolean matchesQuery(String query, InstalledApp app) {
        return app.getAppPackage().contains(query) || app.getAppLabel().toLowerCase().contains(query.toLowerCase());
    }
    private static boolean samePackage(InstalledAppData app, InstalledApp existing) {
        return existing.getAppPackage().equals(app.getAppPackage());
    }

    private void onManageCategoriesClick(View v) {
        Intent intent = new Intent(this, ManageCategoriesActivity.class);
        startActivity(intent);
    }

    private void onSaveClick(View v) {
        saveSelection();
    }

    private void onResetClick(View v) {
        resetSelection();
    }

    /**
     * Runs on every LiveData emission. selectedAdapter is only built in EDIT_BLOCK, so other modes
     * skip the list, pulse and button updates entirely.
     */
    private void refreshSelected(List apps) {
        if (selectedAdapter != null) {
            selectedAdapter.updateApps(apps);
            selectedAdapter.notifyDataSetChanged();
            pulseBottomSheet();
            updateSelectAllState();
        }
    }

    /*
     * ------------------------------------------------------------------------
     *  MISC UI EVENTS
     * ------------------------------------------------------------------------
     */

    private void onSearchClick(View v) {
        binding.searchView.setIconified(false);
    }

    /**
     * On focus, the search list replaces the tabs and sheet. On blur, the query is cleared and the
     * current tab is refreshed, so selections made during search show up in it.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.bottomSheet.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            if (searchAdapter != null) searchAdapter.notifyDataSetChanged();
            binding.appsSearchRecyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.searchView.setQuery("", false);
            if (mode != Mode.ALL_APPS) {
                binding.bottomSheet.setVisibility(View.VISIBLE);
            }
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.appsSearchRecyclerView.setVisibility(View.GONE);
            refreshCurrentFragment();
        }
    }

    /**
     * Returning false lets SearchView go on with its default close behaviour after the views are
     * restored.
     */
    private boolean onSearchClosed() {
        binding.searchView.setQuery("", false);
        if (mode != Mode.ALL_APPS) {
            binding.bottomSheet.setVisibility(View.VISIBLE);
        }
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.appsSearchRecyclerView.setVisibility(View.GONE);
        return false;
    }

    private void onSearchDismissed() {
        refreshCurrentFragment();
    }


    /*
     * ------------------------------------------------------------------------
     *  DATA PRE‑LOAD & VIEWMODEL OBSERVANCE
     * ------------------------------------------------------------------------
     */

    private void loadPreselectedApps() {
        Intent intent = getIntent();

        // The extra is a JSON array of package strings, the same shape saveSelection writes. Each
        // package is resolved through InstalledAppsHelper before it is preselected.
        if (intent.hasExtra("selected_apps_bundle")) {
            String json = intent.getStringExtra("selected_apps_bundle");
            List appsPack = new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());

            InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(this);
            List<InstalledApp> installedAppList = new ArrayList<>();
            for (String appPackage : (List<String>) appsPack)  {
                installedAppList.add(installedAppsHelper.getInstalledApp(appPackage));
            }
            // A copy of the starting selection goes into initialSelection before the view model is
            // seeded. This gives reset and change detection a fixed reference.
            initialSelection.addAll(installedAppList);
            selectedAppsViewModel.preselectApps(installedAppList);
        }
    }

    private void observeSelectedApps() {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        selectedAppsViewModel.getSelectedAppsLiveData().observe(this, apps -> refreshSelected((List) apps));
    }

    /*
     * ------------------------------------------------------------------------
     *  SELECTION HELPERS
     * ------------------------------------------------------------------------
     */

    private void resetSelection() {
        // Restores the view model to the baseline. It then pushes the list to the adapter and
        // refreshes the search list and the visible tab, so every visible checkbox matches.
        selectedAppsViewModel.resetApps(initialSelection);
        selectedAdapter.updateApps(selectedAppsViewModel.getSelectedApps());
        selectedAdapter.notifyDataSetChanged();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();  // Update the search adapter if necessary
        }
        refreshCurrentFragment();

        Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show();
    }

    /**
     * The pager's current index is used to index the fragments list. This works because
     * setupCategoryPages adds pages in the same order as that list. The fragments list must
     * already be built.
     */
    private void refreshCurrentFragment() {
        CategoryAppsFragment categoryFragment = (CategoryAppsFragment) fragments.get(
                binding.viewPager.getCurrentItem());

        categoryFragment.refreshAdapter();
    }

    private void saveSelection() {
        // Only EDIT_BLOCK produces a result. For example, a selection of two apps is returned as
        // ["com.a","com.b"] under "selected_apps_bundle", the same key loadPreselectedApps reads.
        if (mode == Mode.EDIT_BLOCK) {
            List<String> selectedAppsPackNames = new ArrayList<>();

            for (InstalledApp selectedApp : selectedAppsViewModel.getSelectedApps()) {
                selectedAppsPackNames.add(selectedApp.getAppPackage());
            }

            String selectedAppsPackNamesJsonStr = new Gson().toJson(selectedAppsPackNames);

            Intent result = new Intent(this, CreateBlockSettingNewActivity.class);
            result.putExtra("selected_apps_bundle", selectedAppsPackNamesJsonStr);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /*
     * ------------------------------------------------------------------------
     *  SEARCH LOGIC
     * ------------------------------------------------------------------------
     */

    private void filterApps(String query) {
        // A new adapter is built on every query change. The listener closes over this filtered
        // list, so the position passed to onAppChecked indexes into the current search results.
        List filtered = filterAppsByQuery(allApps, query);
        searchAdapter = new AppSelectionAdapter(false, 0, mode, this, filtered, new AppSelectionAdapter.AppSelectionListener() {
            @Override
            public boolean isSelected(String packageName) {
                // "Selected" in search rows means the package is in the good list, not in the
                // selection view model.
                return getGoodApps().contains(packageName);
            }

            @Override
            public boolean isRisky(String packageName) {
                return getBadApps().contains(packageName);
            }

            @Override
            public void onAppChecked(int position, boolean isChecked) {
                if (mode == Mode.ASSIGN_CATEGORIES) {
                    showCategoryDialog((InstalledApp) filtered.get(position));
                } else if (mode == Mode.APP_SELECTION) {
                    Intent intent = new Intent(NewAppSelectionActivity.this, ProgressActivity.class);
                    intent.putExtra("package", ((InstalledApp) filtered.get(position)).getAppPackage());
                    startActivity(intent);
                }
            }
        }, false, selectedAppsViewModel);
        binding.appsSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.appsSearchRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * These three helpers keep a package in at most one of goodApps and badApps. The contains()
     * check stops a package from being added to a list twice.
     */
    private void moveToBlocked(String app) {
        goodApps.remove(app);
        if (!badApps.contains(app)) badApps.add(app);
    }

    private void clearAppStatus(String app) {
        goodApps.remove(app);
        badApps.remove(app);
    }

    private void moveToGood(String app) {
        badApps.remove(app);
        if (!goodApps.contains(app)) goodApps.add(app);
    }

    private void setupSearch() {
        binding.searchView.setOnClickListener(this::onSearchClick);
        binding.searchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);
        binding.searchView.setOnCloseListener(this::onSearchClosed);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) { return false; }
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query is not filtered, so clearing the text leaves the previous results
                // in the search list. Returning true marks the change as handled.
                if (!newText.isEmpty()) filterApps(newText);
                return true;
            }
        });
        binding.appsSearchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The reset and save buttons show only when the selection differs from the baseline. For
     * example, initial {A,B} against current {A,C} has equal sizes, but B is missing, so the
     * buttons slide in. Against {B,A}, every app is found, so they slide out.
     */
    private void updateSelectAllState() {
        List<InstalledApp> selectedApps = selectedAppsViewModel.getSelectedApps();

        if (initialSelection.size() == selectedApps.size()) {
            for (InstalledApp app : (List<InstalledApp>) initialSelection) {
                if (!selectedApps.contains(app)) {
                    AnimationHelper.slideInFromRight(binding.resetBtn);
                    AnimationHelper.slideInFromRight(binding.floatingBtn);
                    return;
                }
            }
            AnimationHelper.slideOutSide(binding.resetBtn, false);
            AnimationHelper.slideOutSide(binding.floatingBtn, false);
        } else {
            AnimationHelper.slideInFromRight(binding.resetBtn);
            AnimationHelper.slideInFromRight(binding.floatingBtn);
        }
    }

    /**
     * Builds a new list from the stream, so the source list, usually allApps, is left unchanged.
     */
    public static List filterAppsByQuery(List list, String query) {
        return (List) list.stream().filter(app -> matchesQuery(query, (InstalledApp) app)).collect(Collectors.toList());
    }

    /**
     * A linear scan by category id. It returns null when no tab has that id, and
     * showCategoryDialog checks for that before updating counts.
     */
    private Fragment findCategoryFragment(int id) {
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof CategoryAppsFragment) {
                CategoryAppsFragment categoryAppsFragment = (CategoryAppsFragment) fragment;

                if (categoryAppsFragment.getCategoryId() == id) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private void setupCategoryPages() {
        // onResume runs again after returning from other screens, such as
        // ManageCategoriesActivity. This guard keeps the pages from being rebuilt once they exist.
        if (this.fragments != null && this.fragments.size() > 0) {
            return;
        }

        List userCategories = AppCategory.getUserCategories(this);
        fragments = new ArrayList<>();
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());

        // Each category's app list is also stored in the view model under its id. This lets
        // showCategoryDialog move an app between lists and recount both tabs later.
        for(AppCategory category : (List<AppCategory>) userCategories) {
            List apps = AppCategory.getAppsInCategory(
                    AppTimerDbHelper.getInstance(this).getReadableDatabase(), category.getId(),
                    InstalledAppsHelper.getInstance(this));
            appsPerCategoryViewModel.addAppsToCategory(category.getId(), apps);
            int appCount = apps.size();
            String title = category.getName();
            fragments.add(new CategoryAppsFragment(category.getId(), title, appCount, mode));
        }
        fragments.sort((Comparator<Fragment>) (fragment1, fragment2) -> compareByAppCount(fragment1, fragment2));

        AppCategory appCategory = new AppCategory();

        appCategory.setName("\uD83D\uDD70" + getString(R.string.recent));
        appCategory.setId(SpecialCategory.RECENT.categoryId);
        List recentApps = getRecentApps();
        // Each built-in tab is inserted at index 0. Because Recent, then Top, then Unassigned are
        // inserted in turn, the final order is Unassigned, Top, Recent, then the sorted user
        // categories.
        fragments.add(0, new CategoryAppsFragment(appCategory.getId(), appCategory.getName(),
                recentApps.size(), mode));
        appsPerCategoryViewModel.addAppsToCategory(SpecialCategory.RECENT.categoryId, recentApps);

        appCategory = new AppCategory();

        appCategory.setName("\uD83D\uDD1D" + getString(R.string.top));
        appCategory.setId(SpecialCategory.TOP.categoryId);
        List topApps = getTopApps();
        fragments.add(0, new CategoryAppsFragment(appCategory.getId(), appCategory.getName(),
                topApps.size(), mode));
        appsPerCategoryViewModel.addAppsToCategory(SpecialCategory.TOP.categoryId, topApps);

        appCategory = new AppCategory();

        appCategory.setName("⁉️" + getString(R.string.unassigned));
        appCategory.setId(SpecialCategory.UNASSIGNED.categoryId);
        List unassignedApps = getUnassignedApps();
        fragments.add(0, new CategoryAppsFragment(appCategory.getId(), appCategory.getName(),
                unassignedApps.size(), mode));
        appsPerCategoryViewModel.addAppsToCategory(SpecialCategory.UNASSIGNED.categoryId, unassignedApps);

        // Pages go to the adapter in the same order as the fragments list. refreshCurrentFragment
        // and the updateAppCount calls depend on this shared indexing.
        for (Fragment fragment : (List<Fragment>) fragments) {
            CategoryAppsFragment categoryAppsFragment = (CategoryAppsFragment) fragment;
            pagerAdapter.addPage(fragment, categoryAppsFragment.getTitleWithCount());
        }

        binding.viewPager.setAdapter(pagerAdapter);
    }

    private Mode parseMode() {
        // A missing, null or unrecognised "mode" extra leaves the default, EDIT_BLOCK.
        Mode mode = Mode.EDIT_BLOCK;

        if (getIntent() != null && getIntent().hasExtra("mode")) {
            String modeExtra = getIntent().getStringExtra("mode");
            if (modeExtra != null) {
                switch (modeExtra) {
                    case "edit_block":
                        mode = Mode.EDIT_BLOCK;
                        break;
                    case "categories":
                        mode = Mode.ASSIGN_CATEGORIES;
                        break;
                    case "all_apps":
                        mode = Mode.ALL_APPS;
                        break;
                }
            }
        }
        return mode;
    }

    private List getRecentApps() {
        // Asks for the 40 most recently recorded apps.
        return InstalledAppData.getLastRecordedApps(
                AppTimerDbHelper.getInstance(this).getReadableDatabase(),
                40, InstalledAppsHelper.getInstance(this));
    }

    private List getTopApps() {

        List<InstalledApp> top20 = new ArrayList<>();

        // The range runs from seven days before now to now, both formatted with
        // DateHelper.isoDate. Calendar.add handles month and year boundaries.
        Calendar cal = Calendar.getInstance();
        String to = DateHelper.isoDate.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -7);
        String from = DateHelper.isoDate.format(cal.getTime());
        List<InstalledAppData> top20BasedOnUsedTime = InstalledAppData.getAppsInTimeRange(this,
                from, to, InstalledAppsHelper.getInstance(this)).getAppsList();
        // Takes at most the first 20 entries in the order getAppsInTimeRange returns them. subList
        // with Math.min avoids an out-of-range error when fewer than 20 exist.
        List<InstalledAppData> top20AllAppsBasedOnUsedTime = top20BasedOnUsedTime.subList(0, Math.min(top20BasedOnUsedTime.size(), 20));

        List<InstalledAppData> top15LastUsed = InstalledAppData.getLastRecordedAppsWithData(
                AppTimerDbHelper.getInstance(this).getReadableDatabase(),
                15, InstalledAppsHelper.getInstance(this));

        for (InstalledAppData top20App : top20AllAppsBasedOnUsedTime) {
            top20.add(new InstalledApp(false, top20App.getAppPackage(), top20App.getAppLabel(), top20App.getAppIcon()));
        }

        // Adds up to 15 last-used apps, skipping any package already present, so the result has at
        // most 35 entries. For example, 20 usage apps plus 15 recent apps with 5 overlapping gives
        // 30.
        for (InstalledAppData top15App : top15LastUsed) {
            if (top20.stream().noneMatch(installedApp -> samePackage(top15App, installedApp))) {
                top20.add(new InstalledApp(false, top15App.getAppPackage(), top15App.getAppLabel(), top15App.getAppIcon()));
            }
        }
        return top20;
    }

    private List getUnassignedApps() {
        // The apps returned under UNDEFINED_KEY are copied into a new ArrayList before being
        // returned.
        List<InstalledApp> systemApps = new ArrayList<>(InstalledAppsHelper.getInstance(this)
                .getAllApps(AppCategory.UNDEFINED_KEY, false));
        return systemApps;
    }


    /*
     * ------------------------------------------------------------------------
     *  UI INITIALIZATION FLOW
     * ------------------------------------------------------------------------
     */

    private void setupDefaultMode() {
        Mode defaultMode = Mode.EDIT_BLOCK;
    }

    private void setupEditButton() {
        binding.editCategories.setOnClickListener(this::onManageCategoriesClick);
    }

    private void setupActionButtons() {
        binding.floatingBtn.setOnClickListener(this::onSaveClick);
        binding.resetBtn.setOnClickListener(this::onResetClick);
    }

    private void setupSelectedList() {
        binding.bottomSheet.setVisibility(View.VISIBLE);

        // Shows the live selection in the bottom sheet. Unchecking an app here refreshes the
        // visible tab, so that app's row there is unticked too.
        selectedAdapter = new AppSelectionAdapter(true, 0,
                mode, this, selectedAppsViewModel.getSelectedApps(),
                new AppSelectionAdapter.AppSelectionListener() {
                    @Override
                    public boolean isSelected(String appPackage) {
                        return getGoodApps().contains(appPackage);
                    }

                    @Override
                    public boolean isRisky(String packageName) {
                        return getBadApps().contains(packageName);
                    }

                    @Override
                    public void onAppChecked(int position, boolean isChecked) {
                        if (!isChecked) {
                            refreshCurrentFragment();
                        }
                    }
                }, true, selectedAppsViewModel);

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(selectedAdapter);

        // The sheet starts collapsed with a 350-pixel peek and cannot be hidden, so the selection
        // is always partly on screen in EDIT_BLOCK.
        BottomSheetBehavior from = BottomSheetBehavior.from(binding.bottomSheet);
        from.setState(BottomSheetBehavior.STATE_COLLAPSED);
        from.setPeekHeight(350);
        from.setHideable(false);
        from.setFitToContents(true);
        from.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) { }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Collapses the sheet back to its peek height, whatever state it is in.
     */
    public void collapseBottomSheet() {
        BottomSheetBehavior for_bottomsheet = BottomSheetBehavior.from(binding.bottomSheet);

        for_bottomsheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /*
     * ------------------------------------------------------------------------
     *  LIFECYCLE
     * ------------------------------------------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewAppSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The TabLayout is linked before the pager has an adapter. It picks up the titles once
        // setupCategoryPages sets one in onResume.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        allApps = InstalledAppsHelper.getInstance(this).getAllApps(AppCategory.ALL_KEY, false);
        // Both view models are scoped to this activity through ViewModelProvider, so the fragments
        // and adapters it builds can share them.
        selectedAppsViewModel = new ViewModelProvider(this).get(SelectedAppsViewModel.class);
        appsPerCategoryViewModel = new ViewModelProvider(this).get(AppsPerCategoryViewModel.class);
        mode = parseMode();

        loadAppLists();
        setupDefaultMode();
        // Must run after the view model is created. It runs before observing, so the first
        // emission already carries the preselected apps.
        loadPreselectedApps();
        observeSelectedApps();
        setupSearch();
        // Only EDIT_BLOCK gets a selectedAdapter. In other modes it stays null, which
        // refreshSelected checks for.
        if (mode == Mode.EDIT_BLOCK) {
            setupSelectedList();
        }
        setupActionButtons();
        setupEditButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are built here rather than in onCreate, and the guard in setupCategoryPages limits
        // this to the first resume.
        setupCategoryPages();
    }

    /*
     * ------------------------------------------------------------------------
     *  ADAPTER
     * ------------------------------------------------------------------------
     */

    private class CategoryPagerAdapter
            extends FragmentPagerAdapter {
        /**
         * The adapter keeps its own page and title lists, filled only through addPage, in the same
         * order as the outer fragments list.
         */
        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();

        public CategoryPagerAdapter(FragmentManager fm) {
            // With this behaviour, only the page on screen is moved to the resumed state. The
            // other pages stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Replaces the count after the last "(" in a title. For example, "Games (3)" with newCount
         * 4 becomes "Games (4)". An index out of range, or a title without parentheses, is
         * ignored.
         */
        public void updateAppCount(int position, int newCount) {
            if (position < 0 || position >= titles.size()) return;
            String oldTitle = (String) titles.get(position);

            int startIndex = oldTitle.lastIndexOf("(");
            int endIndex = oldTitle.lastIndexOf(")");

            if (startIndex == -1 || endIndex == -1) return;

            String rawTitle = oldTitle.substring(0, startIndex).trim();

            String newTitle = rawTitle + " (" + newCount + ")";
            titles.set(position, newTitle);
            // Tells the linked TabLayout to repopulate its tabs, which then shows the new title.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the field itself, so adapter listeners see changes made by the move and clear
     * helpers.
     */
    public List getBadApps() {
        return badApps;
    }

    public List getGoodApps() {
        return goodApps;
    }

    public void onAppsChanged() {
    }

    public void showCategoryDialog(InstalledApp installedApp) {
        AppCategoryController controller = new AppCategoryController(this);
        // Passes today's usage time for the app. The listener routes the good, bad and default
        // choices into the two shared package lists.
        controller.showAppOptions(
                false,
                AppTimerDbHelper.getInstance(this).getAppsTimeToday(installedApp.getAppPackage()),
                new AppCategoryController.CategoryListener() {
                    @Override
                    public void onBad(String pkg) {
                        NewAppSelectionActivity.this.moveToBlocked(pkg);
                    }

                    @Override
                    public void onGood(String pkg) {
                        NewAppSelectionActivity.this.moveToGood(pkg);
                    }

                    @Override
                    public void onDefault(String pkg) {
                        NewAppSelectionActivity.this.clearAppStatus(pkg);
                    }
                },
                // refresh callback
                () -> {
                    onSearchDismissed();
                },
        true, new DialogHelper.StringCallback() {
                    @Override
                    public void onResult(String category) {
                        AppCategory.saveAppCategory(
                                NewAppSelectionActivity.this, category,
                                installedApp.getAppPackage());
                        InstalledAppsHelper.getInstance(NewAppSelectionActivity.this)
                                .removeFromCategoryCache(installedApp.getAppPackage());

                        int currentCategoryId = appsPerCategoryViewModel.getCurrentCategoryForApp(installedApp);
                        AppCategory newCategory = AppCategory.getCategoryByName(
                                AppTimerDbHelper.getInstance(NewAppSelectionActivity.this).getReadableDatabase(), category);

                        appsPerCategoryViewModel.moveAppToCategory(
                                currentCategoryId, newCategory.getId(), installedApp);

                        CategoryAppsFragment oldFragment = (CategoryAppsFragment) findCategoryFragment(currentCategoryId);
                        CategoryAppsFragment newFragment = (CategoryAppsFragment) findCategoryFragment(newCategory.getId());

                        // Tab counts are only updated when both the old and new categories have a
                        // tab. Counts are re-read from the view model after the move.
                        if (oldFragment != null && newFragment != null) {
                            int oldCount = appsPerCategoryViewModel
                                    .getCategoryAppList(currentCategoryId)
                                    .size();
                            int newCount = appsPerCategoryViewModel
                                    .getCategoryAppList(newCategory.getId())
                                    .size();

                            pagerAdapter.updateAppCount(fragments.indexOf(oldFragment), oldCount);
                            pagerAdapter.updateAppCount(fragments.indexOf(newFragment), newCount);
                        }

                        // Refreshes the visible tab in every case, so the moved app leaves or
                        // enters the current list.
                        refreshCurrentFragment();

                    }
                });
    }

    /**
     * Scales the sheet up to 103% over 100 ms, then back to 100% over another 100 ms, for a 200 ms
     * pulse.
     */
    private void pulseBottomSheet() {
        float scale = 1.03f;

        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(binding.bottomSheet, "scaleX", 1f, scale);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(binding.bottomSheet, "scaleY", 1f, scale);
        scaleXUp.setDuration(100);
        scaleYUp.setDuration(100);

        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(binding.bottomSheet, "scaleX", scale, 1f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(binding.bottomSheet, "scaleY", scale, 1f);
        scaleXDown.setDuration(100);
        scaleYDown.setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both shrink animations are ordered after scaleXUp, so they start together once the grow
        // phase ends.
        animatorSet.play(scaleXUp).with(scaleYUp)
                .before(scaleXDown)
                .before(scaleYDown);

        animatorSet.start();
    }

    /**
     * Delegates to the view model's per-category lists, which setupCategoryPages fills.
     */
    public boolean hasCategory(InstalledApp installedApp) {
        return appsPerCategoryViewModel.hasCategory(installedApp);
    }

}
