/*
 * Tests the phone-block screen. In one test, ticking the morning segment and saving stores an
 * active PhoneBlocking, shows the stop button and adds an in-progress history row. In the other,
 * saving a block that is already stored leaves its morning end time as it was. setUp binds the
 * database helper and turns overlay on before each screen is built.
 */
package com.app.floatingapptimer.com.apps_blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.PhoneBlocking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.blocking.BlockingTab;
import app.helpers.DateHelper;
import database.AppTimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BlockingSettingActivityTest {

    @Before
    public void setUp() {
        AppTimerDbHelper.init(RuntimeEnvironment.getApplication());
        // Overlay is on here, unlike in the list test, before any screen is created.
        HostState.overlay(true);
    }

    @Test
    public void savesAMorningPhoneBlockAndListsItInTheHistory() {
        Activity screen = Robolectric.buildActivity(BlockingSettingActivity.class).setup().get();
        BlockingTab.idle();
        Button save = screen.findViewById(R.id.saveBtn);
        // The stop button is hidden while no block has been saved.
        assertEquals(View.GONE, screen.findViewById(R.id.stopBtn).getVisibility());

        ((CheckBox) screen.findViewById(R.id.morningCheckBox)).setChecked(true);
        // Ticking a segment is enough to enable saving.
        assertTrue(save.isEnabled());
        BlockingTab.tap(save);

        // Reads the block back through the same database helper the screen used.
        PhoneBlocking stored = PhoneBlocking.getPhoneBlocking(AppTimerDbHelper.getInstance(screen).getReadableDatabase());
        assertEquals(PhoneBlocking.BLOCKING_SEGMENT_MORNING, stored.getBlockingDaySegment());
        assertTrue(stored.isActive());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stopBtn).getVisibility());
        ListView history = screen.findViewById(R.id.historyLv);
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        // A block that is still running is judged as in progress in its history row.
        assertEquals(screen.getString(R.string.in_progres), ((TextView) row.findViewById(R.id.judgementTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.segmentMorningIv).getVisibility());
    }

    @Test
    public void savingAStoredBlockAgainKeepsItsTime() {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Stores a morning block whose end time is 7:30, the values the assertions below read
        // back.
        PhoneBlocking.updatePhoneBlocking(db, new PhoneBlocking(0, 7, 30, 21, 0, PhoneBlocking.BLOCKING_SEGMENT_MORNING,
                DateHelper.dayMonthYearDashed.format(new Date()), true, 0, 0, 0), false);
        Activity screen = Robolectric.buildActivity(BlockingSettingActivity.class).setup().get();
        BlockingTab.idle();
        // Saves with no change on screen; the stored end must still read 7:30 afterwards.
        BlockingTab.tap(screen.findViewById(R.id.saveBtn));

        PhoneBlocking stored = PhoneBlocking.getPhoneBlocking(AppTimerDbHelper.getInstance(screen).getReadableDatabase());
        assertEquals(7, stored.getMorningEndHour());
        assertEquals(30, stored.getMorningEndMinute());
    }
}
