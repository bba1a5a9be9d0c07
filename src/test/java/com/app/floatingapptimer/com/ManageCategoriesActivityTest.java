/*
 * Drives the category manager, reached from the All apps screen or built directly, and checks each
 * change both in the database through AppCategory lookups and in the tag container on screen.
 * Every test starts from a fresh process state with the tracking service bound. Tags are tapped by
 * their text. A category goes only on the second press of the delete button, and the last test
 * checks that an unanswered first press does not carry over to a category created after it.
 */
package com.app.floatingapptimer.com;

import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.lujun.androidtagview.TagContainerLayout;
import database.AppCategory;
import database.AppTimerDbHelper;

/** Creating, renaming and deleting a category, from the manage button of "All apps". */
@RunWith(RobolectricTestRunner.class)
public class ManageCategoriesActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        HostState.serviceBinding(app);
    }

    @Test
    public void categoryIsCreatedRenamedAndDeleted() {
        // The manage button's intent is taken from the All apps shadow and reused, so the manager
        // opens with whatever that button put on it.
        NewAppSelectionActivity allApps = NewAppSelectionActivityTest.openAllApps(app);
        allApps.findViewById(R.id.editCategories).performClick();
        Intent next = shadowOf(allApps).getNextStartedActivity();
        assertEquals(ManageCategoriesActivity.class.getName(), next.getComponent().getClassName());
        ManageCategoriesActivity manage = Robolectric.buildActivity(ManageCategoriesActivity.class, next).setup().get();
        // NewAppSelectionActivityTest.idle gives the main looper 20 ms so the manager's posted
        // work runs before its tags are read.
        idle();
        TagContainerLayout tags = manage.findViewById(R.id.tagcontainerLayout);
        EditText name = manage.findViewById(R.id.categoryEt);

        // Tapping the new-category tag shows the name field; a name then added is stored with an
        // id above zero and appears as a tag.
        tapTag(tags, app.getString(R.string.new_category));
        assertTrue(name.isShown());
        name.setText("Reading");
        manage.findViewById(R.id.addCategoryBtn).performClick();
        assertTrue(AppCategory.getCategoryIdByName(db(), "Reading") > 0);
        assertTrue(tags.getTags().contains("Reading"));

        // With Reading still selected, the same add button renames it: afterwards the lookup gives
        // 0 for the old name, the value it gives for a name not stored.
        name.setText("Books");
        manage.findViewById(R.id.addCategoryBtn).performClick();
        assertEquals(0, AppCategory.getCategoryIdByName(db(), "Reading"));
        assertTrue(AppCategory.getCategoryIdByName(db(), "Books") > 0);
        assertTrue(tags.getTags().contains("Books"));
        assertFalse(tags.getTags().contains("Reading"));

        // The first press only asks; the second deletes Books, while the built-in social tag stays
        // listed.
        manage.findViewById(R.id.deleteCatBtn).performClick();
        manage.findViewById(R.id.deleteCatBtn).performClick();
        assertEquals(0, AppCategory.getCategoryIdByName(db(), "Books"));
        assertFalse(tags.getTags().contains("Books"));
        assertTrue(tags.getTags().contains(app.getString(R.string.cat_social)));
    }

    @Test
    public void anEmptyNameCreatesNothing() {
        // Built directly and not idled, since only the stored user category count before and after
        // the add is compared.
        ManageCategoriesActivity manage = Robolectric.buildActivity(ManageCategoriesActivity.class).setup().get();
        TagContainerLayout tags = manage.findViewById(R.id.tagcontainerLayout);
        int before = AppCategory.getUserCategories(app).size();

        tapTag(tags, app.getString(R.string.new_category));
        manage.findViewById(R.id.addCategoryBtn).performClick();

        assertEquals(before, AppCategory.getUserCategories(app).size());
    }

    @Test
    public void aCategoryCreatedAfterAnUnansweredDeleteStillAsksFirst() {
        ManageCategoriesActivity manage = Robolectric.buildActivity(ManageCategoriesActivity.class).setup().get();
        TagContainerLayout tags = manage.findViewById(R.id.tagcontainerLayout);
        EditText name = manage.findViewById(R.id.categoryEt);
        tapTag(tags, app.getString(R.string.new_category));
        name.setText("Reading");
        manage.findViewById(R.id.addCategoryBtn).performClick();
        // This single press leaves the delete of Reading unanswered.
        manage.findViewById(R.id.deleteCatBtn).performClick();

        tapTag(tags, app.getString(R.string.new_category));
        name.setText("Books");
        manage.findViewById(R.id.addCategoryBtn).performClick();
        // One press must not delete Books, so the earlier pending question does not count as an
        // answer for it.
        manage.findViewById(R.id.deleteCatBtn).performClick();
        assertTrue(AppCategory.getCategoryIdByName(db(), "Books") > 0);
    }

    /**
     * Reads through the helper singleton so the assertions see what the screen wrote.
     */
    private android.database.sqlite.SQLiteDatabase db() {
        return AppTimerDbHelper.getInstance(app).getReadableDatabase();
    }

    private static void tapTag(TagContainerLayout tags, String text) {
        for (int i = 0; i < tags.size(); i++) {
            // Matches by contains, so a tag whose text includes the name is found too; the first
            // match wins.
            if (tags.getTags().get(i).contains(text)) {
                tags.getTagView(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
