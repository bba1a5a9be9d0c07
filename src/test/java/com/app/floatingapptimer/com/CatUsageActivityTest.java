/*
 * Tests the seven-day category screen. It installs two apps with different categories, records
 * sessions on earlier days, then opens the main screen and taps the usage card on today's page.
 * MainScreen.next follows to the week screen, where the total, the per-app rows and the category
 * tags are checked. Tapping a tag then filters the rows to that category.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import co.lujun.androidtagview.TagContainerLayout;

/** The usage of the last 7 days by category, opened from the day page's usage card. */
@RunWith(RobolectricTestRunner.class)
public class CatUsageActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String SOCIAL = "com.example.social";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MainScreen.newProcess(app);
    }

    @Test
    public void sevenDaysAddUpEachAppAndACategoryTagKeepsItsApps() throws Exception {
        MainScreen.installApp(app, VIDEO, ApplicationInfo.CATEGORY_VIDEO);
        MainScreen.installApp(app, SOCIAL, ApplicationInfo.CATEGORY_SOCIAL);
        SleepAndSavingState.use(app, VIDEO, 1, 10, 0, 30);
        SleepAndSavingState.use(app, VIDEO, 3, 10, 0, 20);
        SleepAndSavingState.use(app, SOCIAL, 2, 10, 0, 15);
        // Sessions are recorded before the main screen opens, so its first load already includes
        // them.
        View today = MainScreen.dayPage(MainScreen.open(app), DateHelper.todayDate());

        today.findViewById(R.id.sevenTv).performClick();
        Activity week = MainScreen.next((Activity) today.getContext());

        // 30 + 20 minutes of video plus 15 of social give 65 minutes, shown as "1h 5m ".
        assertEquals("1h 5m ", ((TextView) week.findViewById(R.id.totalTimeTv)).getText().toString());
        // Video's two sessions are summed into one row of 50m, listed before social's 15m.
        assertEquals(List.of("com.example.video 50m 0s ", "com.example.social 15m 0s "), rows(week));
        TagContainerLayout tags = week.findViewById(R.id.tagcontainerLayout);
        // Only the first two tags are compared, with the larger category first here.
        assertEquals(List.of("(50m ) Video", "(15m ) Social"), tags.getTags().subList(0, 2));

        tags.getTagView(tags.getTags().indexOf("(15m ) Social")).performClick();
        // Lets the filtered list rebind before rows are read again.
        MainScreen.idle();

        assertEquals(List.of("com.example.social 15m 0s "), rows(week));
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, each as app name, a space,
     * then time text.
     */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.appNameTv)).getText() + " " + ((TextView) row.findViewById(R.id.appTimeTv)).getText());
        }
        return rows;
    }
}
