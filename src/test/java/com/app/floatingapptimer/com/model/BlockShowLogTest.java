/*
 * Tests the log of shown blocks. blockShowedSession, blockShowedSched and blockShowedSleep each
 * write a row with its own type string, the source block's or profile's id and the app package.
 * Reading by date returns the rows newest first. Reading by type and date also caps the count at a
 * limit. The helpers build minimal blocks and profiles with only an id, plus a package for session
 * blocks.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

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

/** The log of shown block overlays, read back by date (and by type) for the block log screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockShowLogTest {

    private Application context;
    private SQLiteDatabase db;
    /**
     * Formatted once per test instance, in the dashed day format that both queries take.
     */
    private final String today = DateHelper.dayMonthYearDashed.format(new Date());

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        db = AppTimerDbHelper.getWritableDb(context);
    }

    private static AppSessionBlock sessionBlock(int id, String appPackage) {
        AppSessionBlock block = new AppSessionBlock();
        block.setId(id);
        block.setAppPackage(appPackage);
        return block;
    }

    private static AppBlockingProfile profile(int id) {
        AppBlockingProfile profile = new AppBlockingProfile();
        profile.setId(id);
        return profile;
    }

    @Test
    public void logsAreFoundUnderTheDayTheyWereShownNewestFirst() {
        // Written in the order session, schedule, sleep; the reads below return them in reverse.
        BlockShowLog.blockShowedSession(sessionBlock(7, "com.a"), db);
        BlockShowLog.blockShowedSched("com.b", profile(3), db);
        BlockShowLog.blockShowedSleep("com.c", profile(4), db);

        List<BlockShowLog> logs = BlockShowLog.getLogsForDate(today, db, context);
        assertEquals(3, logs.size());
        // Type strings: sleep logs "block_feature_sleep_schedule", schedule logs
        // "block_feature_schedule" and session logs "block_feature_interval".
        assertEquals("block_feature_sleep_schedule", logs.get(0).getBlockType());
        assertEquals(4, logs.get(0).getOriginalBlockID());
        assertEquals("com.c", logs.get(0).getAppPackage());
        assertEquals("block_feature_schedule", logs.get(1).getBlockType());
        assertEquals("block_feature_interval", logs.get(2).getBlockType());
        assertEquals(7, logs.get(2).getOriginalBlockID());
        assertEquals("com.a", logs.get(2).getAppPackage());
        // A date with no logs yields an empty list.
        assertTrue(BlockShowLog.getLogsForDate("01-01-2020", db, context).isEmpty());
    }

    @Test
    public void typeAndLimitSelectTheNewestLogsOfOneKind() {
        // Three session logs (ids 1, 2 and 4) with one schedule log (id 3) between them.
        BlockShowLog.blockShowedSession(sessionBlock(1, "com.a"), db);
        BlockShowLog.blockShowedSession(sessionBlock(2, "com.a"), db);
        BlockShowLog.blockShowedSched("com.b", profile(3), db);
        BlockShowLog.blockShowedSession(sessionBlock(4, "com.a"), db);

        // Newest-first with a limit of 2 gives ids 4 then 2; id 3 is a different type and id 1
        // falls past the limit.
        List<BlockShowLog> logs = BlockShowLog.getBlocksLogForTypeAndDate(db, "block_feature_interval", 2, today, context);
        assertEquals(2, logs.size());
        assertEquals(4, logs.get(0).getOriginalBlockID());
        assertEquals(2, logs.get(1).getOriginalBlockID());
        // A larger limit on a date with no logs is still empty.
        assertTrue(BlockShowLog.getBlocksLogForTypeAndDate(db, "block_feature_interval", 10, "01-01-2020", context).isEmpty());
    }
}
