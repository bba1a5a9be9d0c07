/*
 * Checks the picker that marks apps good or bad, opened from settings and from the sleep score
 * screen. Before each test SleepAndSavingState gives a fresh process, and then usage access is
 * granted, the service binding is set up and the video app is installed. In the settings test the
 * first grid cell is tapped on each tab, and the stored flags are read back from today's row for
 * that app. The sleep score test hands the picker's result back to that screen. The last test
 * checks that the reset_good_bad extra is echoed back on back press.
 */
package com.app.floatingapptimer.com;

import static com.app.floatingapptimer.com.NewAppSelectionActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.model.InstalledAppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import database.AppTimerDbHelper;

/** Personalising good and bad apps later, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PickGoodBadAppsWrapperActivityTest {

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
    public void appMarkedGoodThenBad() {
        // Recent usage of the video app gives the picker a cell for it at position 0.
        SettingsActivityTest.record(app, VIDEO);
        SettingsActivity settings = SettingsActivityTest.openSettings(app);
        settings.findViewById(R.id.personaliseAppsLl).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PickGoodBadAppsWrapperActivity.class.getName(), next.getComponent().getClassName());
        PickGoodBadAppsWrapperActivity picker = Robolectric.buildActivity(PickGoodBadAppsWrapperActivity.class, next).setup().get();
        idle();
        GridView grid = picker.findViewById(R.id.gridView);

        // The picker opens on the good tab, so the first tap marks the app good only.
        grid.getChildAt(0).performClick();
        assertTrue(appData().isAppGood());
        assertFalse(appData().isAppBad());

        picker.findViewById(R.id.badAppsButton).performClick();
        idle();
        // The same cell tapped on the bad tab sets bad and clears good, so the app never carries
        // both flags.
        grid.getChildAt(0).performClick();
        assertTrue(appData().isAppBad());
        assertFalse(appData().isAppGood());

        picker.findViewById(R.id.closeIc).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void riskyAppsPickedFromTheSleepScoreShowThere() throws Exception {
        SettingsActivityTest.record(app, VIDEO);
        ActivityController<SleepScoreActivity> sleepScreen = Robolectric.buildActivity(SleepScoreActivity.class).setup();
        SleepScoreActivity sleep = sleepScreen.get();
        idle();
        // The risky app list starts hidden, since no app is marked bad yet.
        assertFalse(sleep.findViewById(R.id.selectedAppsRecyclerView).isShown());

        sleep.findViewById(R.id.editAppsIv).performClick();
        Intent pick = shadowOf(sleep).getNextStartedActivityForResult().intent;
        // The sleep screen is paused and stopped while the picker is in front, then restarted,
        // given the result and resumed, in the order a real return from the picker follows.
        sleepScreen.pause().stop();
        PickGoodBadAppsWrapperActivity picker = Robolectric.buildActivity(PickGoodBadAppsWrapperActivity.class, pick).setup().get();
        idle();
        picker.findViewById(R.id.badAppsButton).performClick();
        idle();
        ((GridView) picker.findViewById(R.id.gridView)).getChildAt(0).performClick();
        picker.onBackPressed();
        sleepScreen.restart();
        shadowOf(sleep).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        sleepScreen.resume();
        // Ten rounds of 200 ms looper idles, each with a real 20 ms sleep, give work on other
        // threads time to post its results to the main looper before the list is checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        RecyclerView risky = sleep.findViewById(R.id.selectedAppsRecyclerView);
        assertTrue(risky.isShown());
        // The one risky app listed is the video app picked on the bad tab.
        assertEquals(1, risky.getAdapter().getItemCount());
    }

    @Test
    public void backFromASleepResetReportsIt() {
        Activity picker = Robolectric.buildActivity(PickGoodBadAppsWrapperActivity.class,
                new Intent(app, PickGoodBadAppsWrapperActivity.class).putExtra("reset_good_bad", true)).setup().get();

        picker.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns RESULT_OK with reset_good_bad set to true, so the caller can tell
        // that the back press followed a reset.
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("reset_good_bad", false));
    }

    private InstalledAppData appData() {
        // Today's row for the video app is read again on each call, so each assert sees the flags
        // as stored after the last tap.
        return AppTimerDbHelper.getInstance(app).getAppsTimeToday(VIDEO);
    }
}
