/*
 * Tests the floating indicator's settings screen. setUp grants the overlay permission and hands
 * the screen a bound NewService, and each test sets a trial start before opening it.
 * openAndToggleTheIcon leaves every test with one unsaved edit to the show-icon switch.
 * Persistence is checked by reading the database, not the switch.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.app.floatingapptimer.com.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import database.AppTimerDbHelper;
import database.MembershipManager;

/** The floating indicator's settings screen: edits show Save and Cancel; saving needs live tracking. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeIndicatorActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        // Overlay permission and a service binder are both in place before any screen is built.
        HostState.overlay(true);
        HostState.serviceBinding(app);
    }

    /**
     * Writes a trial start some days back, then recomputes membership from it. One day keeps the
     * user on the trial; ten puts them past it.
     */
    private void trialStarted(int daysAgo) {
        SleepAndSavingState.localTrialStarted(app, daysAgo);
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
    }

    /**
     * Asserts the Save and Cancel bar is hidden until the switch changes and shown right after it
     * does.
     */
    private CustomizeIndicatorActivity openAndToggleTheIcon() {
        CustomizeIndicatorActivity activity = Robolectric.buildActivity(CustomizeIndicatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.saveParentLl).getVisibility());
        activity.findViewById(R.id.switchShowIcon).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveParentLl).getVisibility());
        return activity;
    }

    /**
     * Reads the stored settings rather than the switch, so assertions check what was saved.
     */
    private boolean storedShowIcon() {
        return AppTimerDbHelper.getInstance(app).getIndicatorSettings(app).isShowIcon();
    }

    @Test
    public void onTheTrialAnEditIsSavedAndCancelUndoesOne() {
        trialStarted(1);
        boolean before = storedShowIcon();

        CustomizeIndicatorActivity cancelled = openAndToggleTheIcon();
        // Cancel puts the switch back to the stored value and hides the bar again.
        cancelled.findViewById(R.id.cancelBtn).performClick();
        assertEquals(before, ((CompoundButton) cancelled.findViewById(R.id.switchShowIcon)).isChecked());
        assertEquals(View.GONE, cancelled.findViewById(R.id.saveParentLl).getVisibility());

        // A second, freshly built screen starts from stored state, since the cancelled one saved
        // nothing.
        CustomizeIndicatorActivity saved = openAndToggleTheIcon();
        saved.findViewById(R.id.saveBtn).performClick();
        assertEquals(!before, storedShowIcon());
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFinishing());
    }

    @Test
    public void aFreeUserSavingIsSentToTheAdsScreen() {
        trialStarted(10);
        boolean before = storedShowIcon();

        CustomizeIndicatorActivity activity = openAndToggleTheIcon();
        activity.findViewById(R.id.saveBtn).performClick();

        // Nothing is stored for a free user. The next started screen is WatchAdsRewardActivity,
        // with "live_tracking" as its extra.
        assertEquals(before, storedShowIcon());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WatchAdsRewardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("live_tracking", started.getStringExtra(WatchAdsRewardActivity.ADS_BUNDLE_KEY));
    }
}
