/*
 * Lets the user create, rename and delete app categories shown as tags. TagManager fills the tag
 * container from the database and reports taps through a listener. Each tap updates the shared
 * selectedName, originalName and categoryPosition fields and rebinds the single add/save button to
 * either create or save behaviour. Deleting takes two taps: the first swaps the delete button's
 * text and listener to a confirmation, the second deletes.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.helpers.AnimationHelper;
import app.ui.TagManager;
import app.ui.binding.ManageCategoriesBinding;
import app.ui2.ViewVisibility;
import database.AppCategory;

public class ManageCategoriesActivity extends AppTimerActivity {

    TagManager categoryManager;

    /**
     * originalName is the baseline that updateSaveVisibility compares selectedName against to
     * decide whether the edit buttons are revealed.
     */
    String originalName = AppCategory.ALL_KEY;
    String selectedName = AppCategory.ALL_KEY;

    /**
     * Index of the selected tag, which deleteCategory passes to removeTagAt.
     */
    int categoryPosition;
    boolean editing;
    /**
     * When true, initCategoryList preselects the undefined tag after populating.
     */
    boolean showUndefined = false;

    ManageCategoriesBinding binding;

    /**
     * Reveals both buttons only when the selection changed, then makes the selection the new
     * baseline. For example, with original "Work" and selected "Games" the buttons show and
     * original becomes "Games"; tapping "Games" again changes nothing.
     */
    private void updateSaveVisibility() {
        if (!selectedName.equals(originalName)) {
            binding.deleteCategory.setVisibility(View.VISIBLE);
            binding.addCategory.setVisibility(View.VISIBLE);
        }
        originalName = selectedName;
    }

    /**
     * Rebinding to the create listener replaces any save listener, so the button no longer renames
     * the previously selected category.
     */
    private void resetToCreateMode() {
        binding.deleteCategory.setVisibility(View.GONE);
        binding.addCategory.setVisibility(View.VISIBLE);
        editing = false;
        binding.categoryEt.setText("");
        binding.addCategory.setText(getString(R.string.create));
        binding.addCategory.setHint(getString(R.string.create_new_category));
        bindCreateListener();
    }

    /**
     * Deletes by selectedName before selectedName is reset to ALL_KEY; swapping these steps would
     * delete under the wrong key.
     */
    private void deleteCategory(View v) {
        AppCategory.deleteCategory(this, selectedName);
        categoryManager.removeTagAt(categoryPosition);
        resetToCreateMode();
        originalName = selectedName = AppCategory.ALL_KEY;
    }

    /**
     * First step of the two-tap delete; showDeleteButton restores this step whenever another
     * category is selected.
     */
    private void showConfirmDelete(View v) {
        binding.deleteCategory.setText(getString(R.string.are_you_sure));
        binding.deleteCategory.setOnClickListener(v2 -> deleteCategory(v2));
    }

    private void initCategoryList() {
        // The grouping flags are set before populateFromDatabase, and this whole method runs again
        // after each create to rebuild the list.
        categoryManager.setGroupByTime(true);
        categoryManager.setGroupByDuration(false);
        categoryManager.setGroupByUsage(false);
        categoryManager.setGroupByCategory(false);
        categoryManager.setGroupByName(false);

        categoryManager.populateFromDatabase(this, binding.tagContainer, new TagManager.TagListener() {
            @Override
            public void onAllAppsTag(String category) {
                if (binding.catOptions.getVisibility() == View.VISIBLE) {
                    binding.catOptions.setVisibility(View.GONE);
                }
                hideKeyboard(binding.categoryEt);
                // Both names are set equal, so a later updateSaveVisibility call sees no change.
                originalName = selectedName = AppCategory.ALL_KEY;
                resetToCreateMode();
            }

            @Override
            public void onManageTag() {
                startActivity(new Intent(ManageCategoriesActivity.this, AllAppsActivity.class));
            }

            @Override
            public void onCategoryAssigned(String category, int tagIndex) {
                // Rearms delete at its first step and binds save to this category and index, so a
                // rename targets the tapped tag.
                showDeleteButton();
                if (binding.catOptions.getVisibility() == View.GONE) {
                    binding.catOptions.setVisibility(View.VISIBLE);
                }
                hideKeyboard(binding.categoryEt);
                selectedName = category;
                categoryPosition = tagIndex;
                updateSaveVisibility();
                binding.categoryEt.setText(category);
                binding.addCategory.setText(R.string.save_name);
                bindSaveListener(category, tagIndex);
            }

            @Override
            public void onTagLongPress(String category) {
                Toast.makeText(ManageCategoriesActivity.this, category, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNewCategoryTag() {
                if (binding.catOptions.getVisibility() == View.GONE) {
                    binding.catOptions.setVisibility(View.VISIBLE);
                }
                showKeyboard(binding.categoryEt);
                resetToCreateMode();
            }

            @Override
            public void onUndefinedTag() {
                if (binding.catOptions.getVisibility() == View.VISIBLE) {
                    binding.catOptions.setVisibility(View.GONE);
                }
                hideKeyboard(binding.categoryEt);
                // The undefined and good-apps tags only hide the options panel and set the
                // selection; they leave the add button's listener as it was.
                originalName = selectedName = AppCategory.UNDEFINED_KEY;
            }

            @Override
            public void onGoodAppTag() {
                if (binding.catOptions.getVisibility() == View.VISIBLE) {
                    binding.catOptions.setVisibility(View.GONE);
                }
                hideKeyboard(binding.categoryEt);
                originalName = selectedName = AppCategory.GOOD_APPS_KEY;
            }
        });

        if (showUndefined) {
            // The tag is preselected by its display label rather than its key, while selectedName
            // is set to the key.
            selectedName = AppCategory.UNDEFINED_KEY;
            categoryManager.preselectTag("\u2753 " + getString(R.string.undefined));
        }
    }

    private void showDeleteButton() {
        binding.deleteCategory.setText(R.string.delete);
        binding.deleteCategory.setOnClickListener(v -> showConfirmDelete(v));
    }

    /**
     * Renames from the bound old name to the trimmed input, replaces the tag in place, then
     * rebinds with the new name. For example, saving "Work" as "Jobs" and then as "Office" renames
     * "Jobs" to "Office".
     */
    private void bindSaveListener(String category, int position) {
        binding.addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.categoryEt.getText().toString().trim();
                // An empty or all-whitespace name wobbles the field and writes nothing.
                if (name.isEmpty()) {
                    AnimationHelper.wobble(binding.categoryEt);
                    return;
                }
                Toast.makeText(ManageCategoriesActivity.this, R.string.save_snack, Toast.LENGTH_SHORT).show();
                AppCategory.renameCategory(ManageCategoriesActivity.this, category, name);
                // need to update the category list
                categoryManager.replaceTagAt(name, position);
                // stop editing this category...
                selectedName = name;
                categoryManager.clearAnimations();
                editing = false;
                bindSaveListener(name, position);
                hideKeyboard(binding.categoryEt);
            }
        });
    }

    @Override
    public void gone(View view) {
        // The visibility overrides delegate to ViewVisibility with this activity.
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    private void bindCreateListener() {
        binding.addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // we need to create a tag
                String name = binding.categoryEt.getText().toString();
                // Unlike save, this checks the untrimmed text, so only a truly empty field is
                // rejected.
                if (name.equals("")) {
                    // animate the category EditText...
                    AnimationHelper.wobble(binding.categoryEt);
                } else {
                    categoryManager.clearAnimations();
                    AppCategory.createCategory(ManageCategoriesActivity.this, name);
                    // The list is rebuilt first so the new tag exists before indexOfCategory looks
                    // it up.
                    initCategoryList();
                    selectedName = name;
                    showDeleteButton();
                    // empty original name forces the edit buttons to show
                    originalName = "";
                    updateSaveVisibility();
                    binding.addCategory.setText(R.string.save_name);
                    // get the index...
                    int index = categoryManager.indexOfCategory(name);
                    categoryPosition = index;
                    bindSaveListener(name, index);
                    categoryManager.clearAnimations();
                    // Highlights the new tag so it appears selected, matching the save mode just
                    // bound.
                    categoryManager.preselectTag(name);
                }
                // The keyboard is hidden on both the empty and the created branch.
                hideKeyboard(binding.categoryEt);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and TagManager must exist before initCategoryList, which uses both;
        // showDeleteButton then arms the delete's first step.
        this.binding = ManageCategoriesBinding.inflate(LayoutInflater.from(this));
        categoryManager = new TagManager(this);
        setContentView(this.binding.getRoot());
        initCategoryList();
        showDeleteButton();
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
