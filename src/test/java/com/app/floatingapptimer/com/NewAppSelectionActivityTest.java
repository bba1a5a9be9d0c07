/*
 * Exercises NewAppSelectionActivity both as All apps, opened from the main screen's drawer or
 * built with the categories mode, and as the app picker a block-creation screen starts for a
 * result. Rows are found by their visible text in the RecyclerView of the pager page on screen,
 * and idle advances the main looper 20 ms after each action so posted work and layout run. Each
 * test starts from a fresh process state with usage access, the tracking service and one installed
 * package; ManageCategoriesActivityTest reuses openAllApps and idle.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import co.lujun.androidtagview.TagContainerLayout;
import database.AppCategory;
import database.AppTimerDbHelper;

/** The category pager ("All apps" in the drawer), its app sheet, and the same screen picking apps for a block. */
@RunWith(RobolectricTestRunner.class)
public class NewAppSelectionActivityTest {

    /**
     * The app setUp installs; rows are matched by this package name as their shown text.
     */
    private static final String VIDEO = "com.example.video";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        HostState.installApp(app, VIDEO);
    }

    @Test
    public void appAssignedToACategoryIsFoundUnderThatTab() {
        NewAppSelectionActivity activity = openAllApps();

        // Tapping the row opens the app's sheet, where pickSocial chooses the social tag and
        // checks the stored category.
        rowWithText(currentList(activity), VIDEO).performClick();
        idle();
        pickSocial(app, VIDEO);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab is found by title prefix because its title carries the app count in brackets,
        // "(1)" after this one assignment; -1 stays if none matches, and the lookup below then
        // fails.
        int socialTab = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).startsWith(app.getString(R.string.cat_social))) socialTab = i;
        }
        assertEquals(app.getString(R.string.cat_social) + " (1)", String.valueOf(tabs.getTabAt(socialTab).getText()));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(socialTab, false);
        idle();
        assertNotNull(rowWithText(currentList(activity), VIDEO));
    }

    @Test
    public void theCategoryPagesComeBackWhenTheScreenIsRecreated() {
        // The categories mode extra builds the category pages directly, without the drawer.
        Intent allApps = new Intent(app, NewAppSelectionActivity.class).putExtra("mode", "categories");
        ActivityController<NewAppSelectionActivity> screen = Robolectric.buildActivity(NewAppSelectionActivity.class, allApps).setup();
        idle();
        // The visible page's row count before recreate is the baseline the rebuilt page must
        // match.
        int shown = currentList(screen.get()).getAdapter().getItemCount();
        screen.recreate();
        idle();

        RecyclerView list = currentList(screen.get());
        assertEquals(shown, list.getAdapter().getItemCount());
        assertNotNull(rowWithText(list, VIDEO));
    }

    @Test
    public void searchFindsAppsByLabelWhateverTheCase() {
        // With a second app installed, the upper-case query must match only the video app, giving
        // exactly one result whatever the case.
        HostState.installApp(app, "com.example.notes");
        NewAppSelectionActivity activity = openAllApps();

        SearchView search = activity.findViewById(R.id.searchView);
        search.performClick();
        idle();
        // The query is set without submitting, so results come from the text change alone.
        search.setQuery("VIDEO", false);
        idle();

        RecyclerView results = activity.findViewById(R.id.appsSearchRecyclerView);
        assertEquals(1, results.getAdapter().getItemCount());
        assertNotNull(rowWithText(results, VIDEO));
    }

    @Test
    public void appMarkedBadThenGoodInItsSheet() {
        // SettingsActivityTest.record gives the app a record first; the flags are read back
        // through getAppsTimeToday.
        SettingsActivityTest.record(app, VIDEO);
        NewAppSelectionActivity activity = openAllApps();

        rowWithText(currentList(activity), VIDEO).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Marking it bad and closing the sheet must set the bad flag and show the check mark on
        // the app's row.
        sheet.findViewById(R.id.badAppsParentRl).performClick();
        sheet.findViewById(R.id.closeIc).performClick();
        idle();
        assertTrue(appData().isAppBad());
        assertTrue(rowWithText(currentList(activity), VIDEO).findViewById(R.id.appCheckIv).isShown());

        rowWithText(currentList(activity), VIDEO).performClick();
        idle();
        // Choosing good in the sheet reopened from the row leaves the app good and no longer bad.
        ShadowDialog.getLatestDialog().findViewById(R.id.goodAppsParentRl).performClick();
        idle();
        assertTrue(appData().isAppGood());
        assertFalse(appData().isAppBad());
    }

    @Test
    public void appsPickedForABlockReachTheBlock() {
        Drawable videoIcon = new ColorDrawable(Color.RED);
        // A distinct icon lets the last assertion prove, by identity, that the block shows the
        // picked app's own drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(VIDEO, videoIcon);
        Intent create = new Intent(app, CreateBlockSettingNewActivity.class)
                .putExtra(CreateBlockSettingNewActivity.blockTypeKey, "block_feature_schedule");
        ActivityController<CreateBlockSettingNewActivity> blockScreen =
                Robolectric.buildActivity(CreateBlockSettingNewActivity.class, create).setup();
        CreateBlockSettingNewActivity block = blockScreen.get();
        idle();
        block.findViewById(R.id.myAppsBtn).performClick();
        // The picker's intent is the one the myApps button started for a result, so the result
        // goes back to it.
        Intent pick = shadowOf(block).getNextStartedActivityForResult().intent;
        // The block screen is stopped as it is under the picker, then restarted, handed the
        // picker's result and resumed, in the order a returning result arrives.
        blockScreen.pause().stop();
        NewAppSelectionActivity picker = Robolectric.buildActivity(NewAppSelectionActivity.class, pick).setup().get();
        idle();

        rowWithText(currentList(picker), VIDEO).performClick();
        idle();
        // The floating button sets the result and finishes the picker; the code and intent are
        // then read from its shadow.
        picker.findViewById(R.id.floatingBtn).performClick();
        assertTrue(picker.isFinishing());
        blockScreen.restart();
        shadowOf(block).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        blockScreen.resume();
        idle();

        // The button's title ends with the picked count in brackets, here "(1)", and the list
        // shows one row.
        assertTrue(((TextView) block.findViewById(R.id.myAppsBtn)).getText().toString().endsWith("(1)"));
        RecyclerView picked = block.findViewById(R.id.selectedAppsRecyclerView);
        assertEquals(1, picked.getChildCount());
        assertSame(videoIcon, ((ImageView) picked.getChildAt(0).findViewById(R.id.iconIv)).getDrawable());
    }

    private InstalledAppData appData() {
        // Today's data for the app, which holds the good and bad flags checked above.
        return AppTimerDbHelper.getInstance(app).getAppsTimeToday(VIDEO);
    }

    /** "All apps" as the drawer of the main screen opens it. */
    private NewAppSelectionActivity openAllApps() {
        return openAllApps(app);
    }

    /**
     * Package-visible so other tests reach All apps the same way, through the drawer, using this
     * class's idle.
     */
    static NewAppSelectionActivity openAllApps(Application app) {
        return MainScreen.fromDrawer(app, R.id.all_apps, NewAppSelectionActivity.class, NewAppSelectionActivityTest::idle);
    }

    /** Picks the social category in the open app sheet, and checks that the app is saved under it. */
    public static void pickSocial(Application app, String appPackage) {
        TagContainerLayout tags = ShadowDialog.getLatestDialog().findViewById(R.id.tagcontainerLayout);
        tags.getTagView(tags.getTags().indexOf(app.getString(R.string.cat_social))).performClick();
        idle();
        assertEquals(app.getString(R.string.cat_social),
                AppCategory.getCategoryNameForPackage(AppTimerDbHelper.getInstance(app).getReadableDatabase(), appPackage));
    }

    /** The screen's pending work and its next frame. */
    public static void idle() {
        // A fixed 20 ms of looper time: work scheduled later than that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The list of the page on screen. */
    private static RecyclerView currentList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager keeps neighbouring pages as children; the one on screen is the child whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page.findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * Only rows laid out as children are searched, so an app scrolled out of the list is reported
     * as missing.
     */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View view, String text) {
        // Views that are not visible never match, nor do their children; contentEquals lets styled
        // text match too.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
