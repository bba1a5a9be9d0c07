/*
 * Checks that the session notification history lists the stored logs, shows the delete icon once a
 * row is ticked and hides it when that tick is undone, and removes ticked rows from both the
 * database and the list. Before each test the database helper is initialised against the test
 * application. The test writes three logs straight to the database, then builds the activity with
 * the session type extra. It ticks rows through simulated item clicks and deletes them with the
 * icon.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.app.floatingapptimer.com.model.NotificationLogContinousUse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import database.AppTimerDbHelper;

/** The history of session notifications: ticking logs and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLogContinousHistoryActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /**
     * The Robolectric shadow fills the list with its child views first; without that step
     * getChildAt returns null and the click carries no row view. The id argument is always 0.
     */
    private static void tick(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    @Test
    public void tickedLogsAreDeleted() {
        SQLiteDatabase db = AppTimerDbHelper.getWritableDb(app);
        // Three logs, of 20, 40 and 60 minutes, all dated now, each labelled with its own minutes.
        for (int minutes : new int[]{20, 40, 60}) {
            NotificationLogContinousUse.addNotificationLog(db, new NotificationLogContinousUse(new Date(), minutes, minutes + " min"));
        }
        Intent intent = new Intent(app, NotificationLogContinousHistoryActivity.class)
                .putExtra(NotificationLogContinousHistoryActivity.EXTRA_NOTIFICATION_TYPE, NotificationLogContinousHistoryActivity.SESSION_TYPE);
        NotificationLogContinousHistoryActivity activity =
                Robolectric.buildActivity(NotificationLogContinousHistoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        View delete = activity.findViewById(R.id.rightIcon);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, delete.getVisibility());

        // Ticking row 0 twice toggles it off again, so the icon hides; the third tick sets it
        // again before row 2 joins it.
        tick(list, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tick(list, 0);
        assertEquals(View.GONE, delete.getVisibility());
        // Rows 0 and 2 are ticked, so the log left must be the one in the middle row; the
        // assertions below expect that to be the 40-minute log.
        tick(list, 0);
        tick(list, 2);
        delete.performClick();

        List<NotificationLogContinousUse> left = NotificationLogContinousUse.getAllLogs(db);
        assertEquals(1, left.size());
        assertEquals(40, left.get(0).getUseDurationMinutes());
        // The adapter shrinks to one row as well, so the delete refreshes the list and not only
        // the database.
        assertEquals(1, list.getAdapter().getCount());
    }
}
