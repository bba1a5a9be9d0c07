/*
 * Tests the static AppLimitBlock database helpers against a writable database. Paused blocks drop
 * out of the active lists when the flag asks for that. Rows added for a trial purchase reach the
 * main table only through copyTempStuffToNormal. Logging a shown block stamps it with today's
 * date. The plain Application in @Config keeps the tests on the framework's Application class.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/** Daily time-limit blocks: which ones the blocking service enforces, and the trial-purchase copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLimitBlockTest {

    private Application context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        db = AppTimerDbHelper.getWritableDb(context);
    }

    @Test
    public void pausedBlocksAreLeftOutOfActiveOnes() {
        AppLimitBlock.addAppLimitBlock("com.a", 30, false, true, db);
        AppLimitBlock.addAppLimitBlock("com.b", 45, false, true, db);
        // Takes the first id as the one for com.a, which relies on ids coming back in insert
        // order.
        int idA = AppLimitBlock.getAllIds(context, db).get(0);

        AppLimitBlock.updateIsPaused(idA, true, db);

        // With true, paused blocks are left out; the false call below still returns the paused
        // com.a.
        List<AppLimitBlock> active = AppLimitBlock.getAllActiveBlocks(context, db, true);
        assertEquals(1, active.size());
        assertEquals("com.b", active.get(0).getAppPackage());
        assertEquals(45, active.get(0).getDurationLimit());
        assertTrue(AppLimitBlock.getAllActiveBlocks(context, db, false).get(0).isPaused());
        // The per-app query also leaves out the paused block.
        assertTrue(AppLimitBlock.getAllActiveBlocksForApp(context, db, true, "com.a").isEmpty());

        // Unpauses every block at once, so both come back.
        AppLimitBlock.updateIsPausedAll(db, false);
        assertEquals(2, AppLimitBlock.getAllActiveBlocks(context, db, true).size());
    }

    @Test
    public void trialRowsReachTheMainTableOnlyThroughTheCopy() {
        AppLimitBlock.addAppLimitBlockTempPurchase("com.t", 20, true, false, db);
        // A trial row is stored apart from the main table and does not show among the active
        // blocks.
        assertTrue(AppLimitBlock.getAllActiveBlocks(context, db, false).isEmpty());

        // Copy, clear the temporary rows, then copy again: the second copy finds nothing, so
        // exactly one row exists afterwards.
        AppLimitBlock.copyTempStuffToNormal(context);
        AppLimitBlock.deleteTemptData(db);
        AppLimitBlock.copyTempStuffToNormal(context);

        List<AppLimitBlock> blocks = AppLimitBlock.getAllActiveBlocks(context, db, false);
        assertEquals(1, blocks.size());
        AppLimitBlock copy = blocks.get(0);
        assertEquals("com.t", copy.getAppPackage());
        assertEquals(20, copy.getDurationLimit());
        assertTrue(copy.isWholePhone());
        // The copy keeps the flags it was added with (whole phone on, pausing off) and starts
        // unpaused.
        assertFalse(copy.isCanPause());
        assertFalse(copy.isPaused());
    }

    @Test
    public void shownBlockIsStampedWithToday() {
        AppLimitBlock.addAppLimitBlock("com.a", 30, false, true, db);
        // The id of the block just added, used both to log the show and to read the block back.
        int id = AppLimitBlock.getLastBlock(db).getId();

        AppLimitBlock.getLastBlock(db).blockShowSaveLog(db, id);

        // The date is compared in the same dashed day format used to format today.
        assertEquals(DateHelper.dayMonthYearDashed.format(new Date()),
                AppLimitBlock.getBlockForID(context, db, id).getDate());
    }
}
