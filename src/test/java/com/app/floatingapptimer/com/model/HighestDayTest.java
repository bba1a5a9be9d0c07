/*
 * Checks, under Robolectric with a plain Application, that InstalledAppData.getHighestDay returns
 * the date whose usage summed over all apps is largest. setUp initialises AppTimerDbHelper before
 * taking its writable database, and the test writes readings through replaceAppTimeTime before
 * reading the highest day back from that same database.
 */
package com.app.floatingapptimer.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import database.AppTimerDbHelper;

/** The highest day of the stats screen, built by InstalledAppData.getHighestDay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HighestDayTest {

    private Application context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
        db = AppTimerDbHelper.getWritableDb(context);
    }

    @Test
    public void highestDayIsTheDayWithTheLargestSumOverAllApps() {
        // With no readings stored the result is null, so this check has to come before anything is
        // written.
        assertNull(InstalledAppData.getHighestDay(db));

        InstalledAppData.replaceAppTimeTime("com.a", 3000, context, "01-03-2024", 1, 3000);
        InstalledAppData.replaceAppTimeTime("com.a", 2000, context, "02-03-2024", 1, 3000);
        InstalledAppData.replaceAppTimeTime("com.b", 1959, context, "02-03-2024", 1, 1959);

        // 02-03-2024 sums to 2000 + 1959 = 3959 seconds across both apps, more than the 3000 of
        // 01-03-2024. The second argument is what gets summed, since 3000 + 1959 would give 82
        // minutes.
        HighestDay highest = InstalledAppData.getHighestDay(db);
        assertEquals("02-03-2024", highest.getDate());
        // 3959 / 60 is 65.98, and the fraction is dropped to give 65.
        assertEquals(65, highest.getTotalMin());
    }
}
