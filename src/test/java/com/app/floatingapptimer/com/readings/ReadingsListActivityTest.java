/*
 * Starts ReadingsListActivity under Robolectric with the host prepared in setUp: usage access
 * granted, the service bound, FAB onboarding finished and the billing timeout stamped as now. open
 * builds the activity from an intent, runs the main looper, and then drains the activities it
 * started, so later checks see only what the test's own actions start. The tests cover the
 * two-press back exit, back from another tab, the redirect when the billing stamp is stale, and
 * the overlay-permission dialog raised by the notification extra.
 */
package com.app.floatingapptimer.com.readings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.PermissionOnboardingActivity;
import com.app.floatingapptimer.com.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppPreferences;
import app.ui.NotificationHelper;
import database.AppTimerDbHelper;

/** The main screen's own handling: back presses, and the notifications that open it. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
        // A stamp of now stops the main screen from redirecting to onboarding; the third test
        // clears it to get that redirect.
        AppPreferences.markBillingTimeoutNow(app);
    }

    private ReadingsListActivity open(Intent intent) {
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class, intent).setup().get();
        // Idling runs the tasks posted during setup, and the loop after it then empties the
        // started-activity queue, so any getNextStartedActivity call that follows sees only
        // activities started by the test itself.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return activity;
    }

    @Test
    public void backTwiceOnHomeExits() {
        // Overlay access is granted here; the last test denies it in order to get the permission
        // dialog.
        HostState.overlay(true);
        ReadingsListActivity activity = open(new Intent(app, ReadingsListActivity.class));

        activity.onBackPressed();
        assertEquals(app.getString(R.string.press_once_more_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Only a second back press while on the home tab finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAnotherTabReturnsHome() {
        HostState.overlay(true);
        ReadingsListActivity activity = open(new Intent(app, ReadingsListActivity.class));
        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavView);
        // Clicking the menu item's view switches tabs as a tap would, which updates the selected
        // item id.
        activity.findViewById(R.id.navigation_stats).performClick();
        assertEquals(R.id.navigation_stats, tabs.getSelectedItemId());

        activity.onBackPressed();

        // Back on a tab other than home selects home instead of counting toward the two-press
        // exit.
        assertEquals(R.id.navigation_home, tabs.getSelectedItemId());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.saveFeaturesSettingsLayout).getVisibility());
    }

    @Test
    public void aBillingReadOlderThanAnHourSendsTheMainScreenBackToReadIt() {
        HostState.overlay(true);
        // Clearing the stamp set in setUp makes the last billing read count as more than an hour
        // old.
        AppPreferences.resetBillingTimeout(app);

        // The activity is built without open, so the activity it starts is not drained and can be
        // read below.
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(PermissionOnboardingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePermissionNotificationAsksForTheOverlayPermission() {
        HostState.overlay(false);
        // The notification extra is what raises the dialog here, with overlay access turned off.
        open(new Intent(app, ReadingsListActivity.class).putExtra(NotificationHelper.EXTRA_PERMISSION, true));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        // The button opens the system overlay settings for this app, addressed by a package: URI
        // built from the package name.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
