/*
 * Covers the all-apps list in its three uses. When browsing, category tags filter the list and a
 * row opens that app's progress page. When picking categories, a tapped app goes to the shared
 * category chooser and then drops out of the list. When selecting apps, the static selectedApps
 * list carries picks into and out of the screen. One test also records usage, then ignores an app
 * from its progress page to check that the app's history is dropped.
 */
package com.app.floatingapptimer.com;

import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.idle;
import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.pickSocial;
import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.helpers.DateHelper;
import app.ui.AppUsageHelper;
import co.lujun.androidtagview.TagContainerLayout;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/** All apps by category tag, and the same list picking apps for the caller. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String NOTES = "com.example.notes";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        // selectedApps is static and outlives each activity, so a value left by an earlier test
        // would otherwise leak into this one.
        AllAppsActivity.selectedApps = null;
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
    }

    @Test
    public void aCategoryTagListsItsAppsAndARowOpensTheApp() {
        // Only the video app gets a category; the notes app stays uncategorised.
        AppCategory.saveAppCategory(app, app.getString(R.string.cat_social), VIDEO);
        AllAppsActivity allApps = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        idle();
        RecyclerView list = allApps.findViewById(R.id.recyclerView);
        // With no tag chosen, the list is expected to hold three items, one more than the two
        // packages installed in setUp.
        assertEquals(3, list.getAdapter().getItemCount());

        TagContainerLayout tags = allApps.findViewById(R.id.tagcontainerLayout);
        // The tag view is found through its index in getTags, so the click reaches the social
        // category wherever it sits.
        tags.getTagView(tags.getTags().indexOf(app.getString(R.string.cat_social))).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        rowWithText(list, VIDEO).performClick();

        // The row opens ProgressActivity with the package passed under the plain string extra
        // "package".
        Intent next = shadowOf(allApps).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VIDEO, next.getStringExtra("package"));
    }

    @Test
    public void anAppTappedWhilePickingCategoriesGetsThePickedOne() {
        // With selectCategoryExtraKey set, the list is expected to hold only apps still waiting
        // for a category, and a tap starts the category choice.
        AllAppsActivity allApps = Robolectric.buildActivity(AllAppsActivity.class,
                new Intent(app, AllAppsActivity.class).putExtra(AllAppsActivity.selectCategoryExtraKey, true)).setup().get();
        idle();
        RecyclerView list = allApps.findViewById(R.id.recyclerView);
        int unassigned = list.getAdapter().getItemCount();

        rowWithText(list, VIDEO).performClick();
        idle();
        pickSocial(app, VIDEO);
        // The other app is still listed, so only the picked app was removed.
        assertNotNull(rowWithText(list, NOTES));
        assertEquals(unassigned - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void ignoringAnAppFromItsPageDropsItsHistory() throws Exception {
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        // Ten minutes of video use, at noon yesterday, which keeps the interval inside that
        // calendar day.
        HostState.use(app, VIDEO, yesterday.getTimeInMillis(), yesterday.getTimeInMillis() + 600_000L);
        AppUsageHelper.getInstance(app).getUsageForDay(app, "", true, DateHelper.dayMonthYearDashed.format(yesterday.getTime()), true);
        // Both packages are recorded, so the check at the end can tell a dropped history apart
        // from one that never existed.
        SettingsActivityTest.record(app, VIDEO);
        SettingsActivityTest.record(app, NOTES);
        AllAppsActivity allApps = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        idle();

        rowWithText(allApps.findViewById(R.id.recyclerView), VIDEO).performClick();
        // The started intent is passed on, so the progress page opens for the tapped package.
        ProgressActivity page = Robolectric.buildActivity(ProgressActivity.class, shadowOf(allApps).getNextStartedActivity()).setup().get();
        idle();
        page.findViewById(R.id.switchIgnoreApp).performClick();
        // Ignoring an app asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        page.onBackPressed();

        // Only the ignored package loses its history; the other recorded package remains, and the
        // ignore itself shows up through isIgnoredPackage.
        List<String> recorded = AppTimerDbHelper.getInstance(app).getAllAppsEverRecorded();
        assertFalse(recorded.contains(VIDEO));
        assertTrue(recorded.contains(NOTES));
        assertTrue(InstalledAppsHelper.isIgnoredPackage(VIDEO));
    }

    @Test
    public void pickedAppsAreLeftForTheCaller() {
        List<InstalledApp> earlier = new ArrayList<>();
        earlier.add(InstalledAppsHelper.getInstance(app).getInstalledApp(NOTES));
        // An earlier pick is passed in through the static list before the screen is built.
        AllAppsActivity.selectedApps = earlier;
        AllAppsActivity allApps = Robolectric.buildActivity(AllAppsActivity.class,
                new Intent(app, AllAppsActivity.class).putExtra(AllAppsActivity.selectAppsExtraKey, true)).setup().get();
        idle();
        RecyclerView list = allApps.findViewById(R.id.recyclerView);

        // Tapping notes, which is already picked, unpicks it, and tapping video picks it, which
        // leaves exactly one selection.
        rowWithText(list, NOTES).performClick();
        idle();
        rowWithText(list, VIDEO).performClick();
        idle();
        Button select = allApps.findViewById(R.id.selectAppsBtn);
        // The button's label ends with the number of picked apps, here 1.
        assertTrue(select.getText().toString().endsWith("1"));
        select.performClick();

        // Selecting finishes the screen and leaves the picks in the static list for the caller to
        // read.
        assertTrue(allApps.isFinishing());
        assertEquals(1, AllAppsActivity.selectedApps.size());
        assertEquals(VIDEO, ((InstalledApp) AllAppsActivity.selectedApps.get(0)).getAppPackage());
    }
}
