package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import co.lujun.androidtagview.TagContainerLayout;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/** The category pager ("All apps" in the drawer) and the app picker it becomes for a block. */
@RunWith(RobolectricTestRunner.class)
public class NewAppSelectionActivityTest {

    private static final String VIDEO = "com.example.video";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        java.lang.reflect.Field helper = InstalledAppsHelper.class.getDeclaredField("instance2");
        helper.setAccessible(true);
        helper.set(null, null);
        HostState.installApp(app, VIDEO);
    }

    @Test
    public void appAssignedToACategoryIsFoundUnderThatTab() {
        NewAppSelectionActivity activity = start(new Intent(app, NewAppSelectionActivity.class).putExtra("mode", "categories"));

        rowWithText(currentList(activity), VIDEO).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TagContainerLayout tags = sheet.findViewById(R.id.tagcontainerLayout);
        tags.getTagView(tags.getTags().indexOf(app.getString(R.string.cat_social))).performClick();
        idle();

        assertEquals(app.getString(R.string.cat_social),
                AppCategory.getCategoryNameForPackage(AppTimerDbHelper.getInstance(app).getReadableDatabase(), VIDEO));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        int socialTab = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).startsWith(app.getString(R.string.cat_social))) socialTab = i;
        }
        assertEquals(app.getString(R.string.cat_social) + " (1)", String.valueOf(tabs.getTabAt(socialTab).getText()));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(socialTab, false);
        idle();
        assertNotNull(rowWithText(currentList(activity), VIDEO));
    }

    private NewAppSelectionActivity start(Intent intent) {
        NewAppSelectionActivity activity = Robolectric.buildActivity(NewAppSelectionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the page on screen. */
    private static RecyclerView currentList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) page.getLayoutParams();
            if (!params.isDecor && page.getLeft() - pager.getScrollX() == 0) {
                return page.findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
