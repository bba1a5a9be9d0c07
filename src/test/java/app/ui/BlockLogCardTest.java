/*
 * Checks the home tab's card of block screens shown today: how many there were, which apps, and
 * the log dialog the card opens. Each test opens the main screen through BlockingTab, creates
 * blocks in the database, and records shows through BlockShowLog. It then switches to the home tab
 * and brings the screen back before reading the card. The first test follows the card into the
 * grouped log and on to a session block's edit sheet. The second fills eight app slots and checks
 * that recreating the activity drops an open log dialog.
 */
package app.ui;

import static app.blocking.BlockingTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.BlockShowLog;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.blocking.BlockingTab;
import database.AppTimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BlockLogCardTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theDaysBlockShowsAreGroupedByBlockAndOpenTheBlock() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(true);
        ReadingsListActivity main = controller.get();
        BlockingTab.createSessionBreak(main, false);
        SQLiteDatabase db = AppTimerDbHelper.getInstance(app).getWritableDatabase();
        // Adds one app-limit block next to the session break, so both groups have a block to log
        // against.
        AppLimitBlock.addAppLimitBlock("", 60, true, true, db);
        // The block screen was shown twice for the session break and once for the daily limit.
        AppSessionBlock session = AppSessionBlock.getAllActiveBlocks(app, db, false).get(0);
        BlockShowLog.blockShowedSession(session, db);
        BlockShowLog.blockShowedSession(session, db);
        // The limit show is logged for whichever test app the session break does not cover, so the
        // card lists two apps.
        String other = BlockingTab.VIDEO.equals(session.getAppPackage()) ? BlockingTab.SOCIAL : BlockingTab.VIDEO;
        BlockShowLog.blockShowedLimit(other, AppLimitBlock.getAllActiveBlocks(app, db, false).get(0), db);

        main.findViewById(R.id.navigation_home).performClick();
        BlockingTab.comeBack(controller);
        TextView blocked = main.findViewById(R.id.blockedAppsTv);
        // Three shows in total, two of them for the same app, so the count is 3 while the list has
        // 2 icons.
        assertEquals("3", blocked.getText().toString());
        View tile = (View) blocked.getParent();
        assertEquals(2, ((RecyclerView) tile.findViewById(R.id.recentAppBlocksRecyclerView)).getAdapter().getItemCount());
        // The badge sits two levels above the tile. It goes from visible to gone when the card is
        // tapped.
        View badge = ((View) tile.getParent().getParent()).findViewById(R.id.badgeIv);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(blocked);
        assertEquals(View.GONE, badge.getVisibility());
        // The log opens as a DialogFragment tagged "dialog", and each group keeps its rows in its
        // own blocksCollectionParentLl.
        Dialog log = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ViewGroup sessions = log.findViewById(R.id.recentSessionsParent).findViewById(R.id.blocksCollectionParentLl);
        ViewGroup limits = log.findViewById(R.id.recentTimeLimitParent).findViewById(R.id.blocksCollectionParentLl);
        // Two session rows and one limit row match the shows logged. The scheduled and sleep
        // groups, with no shows, are hidden.
        assertEquals(2, sessions.getChildCount());
        assertEquals(1, limits.getChildCount());
        assertEquals(View.GONE, log.findViewById(R.id.recentSchedParent).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.recentSleepParent).getVisibility());

        // Tapping a session row opens that block's edit sheet, showing the interval feature and a
        // minute field of 20.
        tap(sessions.getChildAt(0));
        Dialog edit = BlockingTab.sheet();
        assertEquals(main.getString(R.string.interval_blocking),
                ((TextView) edit.findViewById(R.id.blockFeatureTv)).getText().toString());
        assertEquals("20", ((EditText) edit.findViewById(R.id.minuteEt)).getText().toString());
    }

    @Test
    public void eightBlockedAppsAreAllShownAndTheOpenLogSheetClosesWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ReadingsListActivity> controller = BlockingTab.open(true);
        ReadingsListActivity main = controller.get();
        SQLiteDatabase db = AppTimerDbHelper.getInstance(app).getWritableDatabase();
        AppLimitBlock.addAppLimitBlock("", 60, true, true, db);
        // Eight different installed apps, each shown once under the same limit block.
        for (int i = 0; i < 8; i++) {
            HostState.installApp(app, "com.example.app" + i);
            BlockShowLog.blockShowedLimit("com.example.app" + i, AppLimitBlock.getAllActiveBlocks(app, db, false).get(0), db);
        }
        main.findViewById(R.id.navigation_home).performClick();
        BlockingTab.comeBack(controller);

        // The eighth slot shows the eighth app, not the icon for more.
        RecyclerView apps = ((View) main.findViewById(R.id.blockedAppsTv).getParent()).findViewById(R.id.recentAppBlocksRecyclerView);
        // The holder is created and bound by hand at position 7, the last of eight, so the check
        // does not depend on RecyclerView laying out its children.
        RecyclerView.ViewHolder last = apps.getAdapter().createViewHolder(apps, 0);
        apps.getAdapter().bindViewHolder(last, 7);
        assertNull(last.itemView.findViewById(R.id.iconIv).getBackground());

        tap(main.findViewById(R.id.blockedAppsTv));
        // The log is open when the activity is recreated; afterwards no fragment tagged "dialog"
        // remains.
        controller.recreate();
        BlockingTab.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
