/*
 * Lists installed apps filtered by a category chosen from a row of tags, and lets the user create,
 * rename and delete categories. onResume rebuilds the tags and calls loadApps, which picks the
 * data source from selectedCategory and either builds the adapter once or swaps its list. Tag
 * callbacks and the create and save buttons change selectedCategory and compare it with
 * previousCategory to decide when to reload. Launch extras choose what a tap on an app does: add
 * it to the static selectedApps, assign it a category through an options sheet, or open the
 * progress screen for that package. onPause clears the category cache so each resume reads fresh
 * data.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdConsentChecker;

import app.helpers.AnimationHelper;
import app.helpers.DialogHelper;
import app.ui.AppCategoryController;
import app.ui.TagManager;
import app.ui2.ViewVisibility;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity contains all the code related to the screen that shows the apps available on the current
 * object, and allows app categorising to occur.
 */
public class AllAppsActivity extends AppTimerActivity {

    /**
     * Intent extra names read in onCreate to pick the launch mode. The apps key must carry true to
     * turn on app picking, while for the category key only its presence counts.
     */
    public static String selectAppsExtraKey = "selectAppsIntent";
    public static String selectCategoryExtraKey = "selectCategoryIntent";
    /**
     * Static, so picked apps outlive this screen: confirmSelectedApps fills it, and loadApps
     * preselects these apps when it first builds the adapter.
     */
    public static List selectedApps;
    ImageView clearEditTextIcon;
    EditText categoryEditText;
    Button deleteCategoryButton;
    Button addCategoryButton;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayout progressLayout;
    TextView noAppsFoundText;
    LinearLayout categoryOptionsLayout;
    InstalledAppsAdapter appsAdapter;
    LinearLayout selectAppsButtonParent;
    Button selectAppsButton;
    Button unselectAllButton;
    DialogHelper confirmDialog;
    View markerView;
    TagContainerLayout tagContainer;
    TagManager categoryManager;
    NestedScrollView nestedScrollView;
    boolean isEditing;
    AdConsentChecker packageHelper;
    List displayedApps;
    boolean selectAppsMode = false;
    boolean selectCategoryMode = false;
    /**
     * Tag index of the selected category, used by the delete button to remove the tag and by the
     * save button to replace it.
     */
    int categoryId;
    String selectedCategory;
    /**
     * Both start at ALL_KEY, so onCategoryChanged reloads only once a different tag is picked.
     */
    String previousCategory = selectedCategory = AppCategory.ALL_KEY;

    /**
     * When application categories are selected, loads all applications related to that category.
     */
    private void onCategoryChanged() {
        // Reloads only when the category really changed; callers that set both fields themselves
        // call loadApps directly instead. For example, with previous at ALL_KEY and a user
        // category selected, it reloads and shows the delete and save buttons, while tapping the
        // same tag again does nothing.
        if (!selectedCategory.equals(previousCategory)) {
            progressLayout.setVisibility(View.VISIBLE);
            loadApps(false);
            deleteCategoryButton.setVisibility(View.VISIBLE);
            addCategoryButton.setVisibility(View.VISIBLE);
        }
        previousCategory = selectedCategory;
    }

    /**
     * Hides the deletion button when no category is selected.
     */
    private void clearCategoryForm() {
        // Unlike resetCategoryEditor, this also empties the name field.
        deleteCategoryButton.setVisibility(View.GONE);
        addCategoryButton.setVisibility(View.VISIBLE);
        isEditing = false;
        categoryEditText.setText("");
        addCategoryButton.setText(getString(R.string.create));
        addCategoryButton.setHint(getString(R.string.create_new_category));
        setupCreateButton();
    }

    /**
     * Load all apps related to a category type using a recycler view.
     */
    private void loadApps(boolean freshLoad) {
        displayedApps = new ArrayList<>();
        // Ignored and good apps come from the database. Any other key, including ALL_KEY and
        // UNDEFINED_KEY, is passed to InstalledAppsHelper, with freshLoad true only from swipe
        // refresh.
        if (selectedCategory.equals(AppCategory.IGNORED_KEY)) {
            displayedApps = new ArrayList<>(InstalledAppData.getIgnoredPackages(AppTimerDbHelper.getInstance(this).getReadableDatabase(), this));
        } else if (selectedCategory.equals(AppCategory.GOOD_APPS_KEY)) {
            displayedApps = new ArrayList<>(InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(this).getReadableDatabase(), this));
        } else {
            displayedApps = new ArrayList<>(InstalledAppsHelper.getInstance(this).getAllApps(selectedCategory, freshLoad));
        }

        noAppsFoundText.setVisibility(View.GONE);
        if (displayedApps.size() == 0) {
            noAppsFoundText.setVisibility(View.VISIBLE);
        }

        // The adapter is built once, and selectAppsMode is fixed into it at that point; later
        // loads only swap its list and notify it.
        if (appsAdapter == null) {
            appsAdapter = new InstalledAppsAdapter(this, displayedApps, new InstalledAppsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A negative position such as -1 would index outside the list, so the tap is
                    // ignored.
                    if (position < 0) {
                        return;
                    }
                    if (selectAppsMode) {
                        appsAdapter.removeAt(position);
                        // The label is the select string, the space string and then the adapter's
                        // size after this change.
                        selectAppsButton.setText(getString(R.string.select) + getString(R.string.space) + appsAdapter.size());
                    } else if (selectCategoryMode) {
                        // The tapped app's options sheet: a picked category is saved, and the list
                        // reloads when the sheet closes.
                        String appPackage = appsAdapter.getInstalledAppAt(position).getAppPackage();
                        new AppCategoryController(AllAppsActivity.this).showAppOptions(false,
                                AppTimerDbHelper.getInstance(AllAppsActivity.this).getAppsTimeToday(appPackage),
                                null, () -> loadApps(false), true, category -> {
                                    AppCategory.saveAppCategory(AllAppsActivity.this, category, appPackage);
                                    // Dropping the package from the category cache lets the reload
                                    // read its new category.
                                    InstalledAppsHelper.getInstance(AllAppsActivity.this).removeFromCategoryCache(appPackage);
                                });
                    } else {
                        Intent intent = new Intent(AllAppsActivity.this, ProgressActivity.class);
                        intent.putExtra("package", appsAdapter.getInstalledAppAt(position).getAppPackage());
                        startActivity(intent);
                    }
                }
            }, selectAppsMode);
            // Apps picked on an earlier visit are put back as the adapter's items before it is
            // attached.
            if (selectedApps != null && selectedApps.size() > 0) {
                appsAdapter.setItems(selectedApps);
            }
            recyclerView.setAdapter(appsAdapter);
        } else {
            appsAdapter.setInstalledApps(displayedApps);
            appsAdapter.notifyDataSetChanged();
        }
        // Both loading indicators end here, whichever path started the load.
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stores the selected apps and returns to the calling screen.
     */
    private void confirmSelectedApps() {
        selectedApps = new ArrayList<>();
        selectedApps = appsAdapter.getItems();
        onBackPressed();
    }

    /**
     * Fills the category tags and reacts to taps on them.
     */
    private void setupCategoryManager() {
        // Called on each resume and after a category is created, so the tags are rebuilt from the
        // database every time.
        categoryManager.setGroupByTime(true);
        categoryManager.setGroupByDuration(false);
        categoryManager.populateFromDatabase(this, tagContainer, new TagManager.TagListener() {
            @Override
            public void onAllAppsTag(String key) {
                if (categoryOptionsLayout.getVisibility() == View.VISIBLE) {
                    categoryOptionsLayout.setVisibility(View.GONE);
                }
                hideKeyboard(categoryEditText);
                // Setting both fields keeps a later onCategoryChanged from reloading again for
                // this tag.
                previousCategory = selectedCategory = AppCategory.ALL_KEY;
                clearCategoryForm();
                loadApps(false);
            }

            @Override
            public void onManageTag() {
                Intent manager = new Intent(AllAppsActivity.this, AllAppsActivity.class);
                startActivity(manager);
            }

            @Override
            public void onCategoryAssigned(String key, int index) {
                if (categoryOptionsLayout.getVisibility() == View.GONE) {
                    categoryOptionsLayout.setVisibility(View.VISIBLE);
                }
                hideKeyboard(categoryEditText);
                // Only the key changes before onCategoryChanged, so it can compare against
                // previousCategory and reload when they differ.
                selectedCategory = key;
                categoryId = index;
                onCategoryChanged();
                categoryEditText.setText(key);
                addCategoryButton.setText(R.string.save_name);
                // The save button is bound to this tag's key and index, so a rename targets this
                // tag.
                setupSaveButton(key, categoryId);
            }

            @Override
            public void onTagLongPress(String key) {
                Toast.makeText(AllAppsActivity.this, key, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNewCategoryTag() {
                if (categoryOptionsLayout.getVisibility() == View.GONE) {
                    categoryOptionsLayout.setVisibility(View.VISIBLE);
                }
                showKeyboard(categoryEditText);
                clearCategoryForm();
                // The list is emptied while a new category is being named.
                appsAdapter.clearApps();
            }

            @Override
            public void onUndefinedTag() {
                if (categoryOptionsLayout.getVisibility() == View.VISIBLE) {
                    categoryOptionsLayout.setVisibility(View.GONE);
                }
                hideKeyboard(categoryEditText);
                previousCategory = selectedCategory = AppCategory.UNDEFINED_KEY;
                loadApps(false);
            }

            @Override
            public void onGoodAppTag() {
                if (categoryOptionsLayout.getVisibility() == View.VISIBLE) {
                    categoryOptionsLayout.setVisibility(View.GONE);
                }
                hideKeyboard(categoryEditText);
                previousCategory = selectedCategory = AppCategory.GOOD_APPS_KEY;
                loadApps(false);
            }
        });

        // In category-picking mode the selection is set here, before onResume calls loadApps, so
        // the first load uses UNDEFINED_KEY. The preselected tag label is the fixed prefix plus
        // the undefined string.
        if (selectCategoryMode) {
            selectedCategory = AppCategory.UNDEFINED_KEY;
            categoryManager.preselectTag("\u2753 " + getString(R.string.undefined));
        }
    }

    /**
     * Set a new name for an existing category.
     *
     * @param key   the category name
     * @param index the index of this category in the list of categories
     */
    private void setupSaveButton(String key, int index) {
        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so an all-space name counts as empty: it only wobbles the
                // field and leaves the keyboard open.
                String newName = categoryEditText.getText().toString().trim();
                if (newName.isEmpty()) {
                    AnimationHelper.wobble(categoryEditText);
                    return;
                }
                Toast.makeText(AllAppsActivity.this, R.string.save_snack, Toast.LENGTH_SHORT).show();
                // The category is renamed in the database first, then the tag at the same index is
                // replaced, so its position in the row stays the same.
                AppCategory.renameCategory(AllAppsActivity.this, key, newName);
                categoryManager.replaceTagAt(newName, index);
                selectedCategory = newName;
                categoryManager.clearAnimations();
                isEditing = false;
                // The button stays a save button for the renamed category.
                setupSaveButton(newName, index);
                hideKeyboard(categoryEditText);
            }
        });
    }

    /**
     * Used to save a new category name
     */
    private void setupCreateButton() {
        addCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is compared with the empty string, and only that case wobbles the
                // field.
                String newName = categoryEditText.getText().toString();
                if (newName.equals("")) {
                    AnimationHelper.wobble(categoryEditText);
                } else {
                    categoryManager.clearAnimations();
                    AppCategory.createCategory(AllAppsActivity.this, newName);
                    // The tags are rebuilt before the index lookup below, so indexOfCategory can
                    // find the new tag.
                    setupCategoryManager();
                    selectedCategory = newName;
                    // Clearing previousCategory makes onCategoryChanged see a change and load the
                    // new category's list.
                    previousCategory = "";
                    onCategoryChanged();
                    addCategoryButton.setText(R.string.save_name);
                    categoryId = categoryManager.indexOfCategory(newName);
                    setupSaveButton(newName, categoryId);
                    categoryManager.clearAnimations();
                    categoryManager.preselectTag(newName);
                }
                // The keyboard is hidden whether or not the name was accepted.
                hideKeyboard(categoryEditText);
            }
        });
    }

    /**
     * Resets the category editor to create mode.
     */
    private void resetCategoryEditor() {
        // Keeps the typed text, unlike clearCategoryForm, but stops the tag animations.
        deleteCategoryButton.setVisibility(View.GONE);
        addCategoryButton.setVisibility(View.VISIBLE);
        categoryManager.clearAnimations();
        isEditing = false;
        addCategoryButton.setText(getString(R.string.create));
        addCategoryButton.setHint(getString(R.string.create_new_category));
        setupCreateButton();
    }


    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    /**
     * Consists of a recycler view and category manager. Apps are listed with their selected application
     * categories and users can manage the application categories.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_apps_activity);
        ImageView toolbarIcon = findViewById(R.id.toolbarIcon);
        toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);
        toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        confirmDialog = new DialogHelper(AllAppsActivity.this);
        packageHelper = new AdConsentChecker(this);
        TextView toolbarText = findViewById(R.id.sectionTv);
        toolbarText.setText(R.string.menu_all_apps);
        categoryManager = new TagManager(this);
        noAppsFoundText = findViewById(R.id.noAppsFoundTv);
        addCategoryButton = findViewById(R.id.addCategoryBtn);
        clearEditTextIcon = findViewById(R.id.clearEditTextIv);
        deleteCategoryButton = findViewById(R.id.deleteCatBtn);
        categoryEditText = findViewById(R.id.categoryEt);
        categoryOptionsLayout = findViewById(R.id.catOptionsLl);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tagContainer = findViewById(R.id.tagcontainerLayout);
        unselectAllButton = findViewById(R.id.unselectAllBtn);
        markerView = findViewById(R.id.markerView);
        // Confirms the selected apps when this screen is opened to pick apps.
        selectAppsButton = findViewById(R.id.selectAppsBtn);
        selectAppsButtonParent = findViewById(R.id.selectAppsBtnParentLl);
        selectAppsButtonParent.setVisibility(View.GONE);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        progressLayout = findViewById(R.id.progressLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressLayout.setVisibility(View.VISIBLE);
                // Swipe refresh is the only caller that asks for a fresh load.
                loadApps(true);
            }
        });
        clearEditTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCategoryEditor();
                hideKeyboard(categoryEditText);
            }
        });
        categoryOptionsLayout.setVisibility(View.GONE);
        // When the apps key is true, picking is turned on and the button bar is shown. When the
        // apps key is false, the default mode stays and the scroll view keeps its ABOVE rule. The
        // category key alone turns on category mode and drops that rule. No extras at all also
        // drops the rule, while extras holding neither key keep it.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra(selectAppsExtraKey)) {
                if (getIntent().getBooleanExtra(selectAppsExtraKey, false)) {
                    selectAppsButtonParent.setVisibility(View.VISIBLE);
                    selectAppsMode = true;
                    selectAppsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmSelectedApps();
                        }
                    });

                    unselectAllButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appsAdapter.clearItems();
                            appsAdapter.notifyDataSetChanged();
                            selectAppsButton.setText(getString(R.string.select) + getString(R.string.space) + appsAdapter.size());
                        }
                    });
                }
            } else if (getIntent().hasExtra(selectCategoryExtraKey)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
                // Dropping the ABOVE rule stops the scroll view from being placed above another
                // view in this layout.
                params.removeRule(RelativeLayout.ABOVE);
                selectCategoryMode = true;
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
            params.removeRule(RelativeLayout.ABOVE);
        }

        deleteCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.showYesNoDialog(getString(R.string.do_you_want_to_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the selected category by name and its tag by categoryId. Both
                        // keys then return to ALL_KEY, so the next tag tap compares against the
                        // all-apps state.
                        AppCategory.deleteCategory(AllAppsActivity.this, selectedCategory);
                        categoryManager.removeTagAt(categoryId);
                        clearCategoryForm();
                        previousCategory = selectedCategory = AppCategory.ALL_KEY;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Declining only stops the tag animations.
                        categoryManager.clearAnimations();
                    }
                });
            }
        });
        // The first load waits for onResume, which rebuilds the tags and calls loadApps.
        setupCreateButton();
        previousCategory = selectedCategory = AppCategory.ALL_KEY;
    }

    @Override
    protected void onPause() {
        super.onPause();
        categoryManager.clearAnimations();
        // With the cache dropped, loads after the next resume read categories again instead of
        // using cached ones.
        InstalledAppsHelper.getInstance(this).clearCategoryCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example from ProgressActivity, so the tags and
        // list reflect changes made there.
        setupCategoryManager();
        loadApps(false);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }

}
