/*
 * Checks the prompt the main screen shows while the notification manager reports notifications as
 * off. Each test opens ReadingsListActivity on the host that setUp prepares and finds the prompt
 * by its fragment tag. It then acts on the prompt with clicks, a denied permission result, a
 * stored ask time, or by recreating the activity. Preferences persist across the activities one
 * test opens, so a later openApp sees what an earlier one stored.
 */
package app.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** The prompt the main screen shows while notifications are off (Android 13 and later). */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
        // Notifications are switched off through the shadow NotificationManager, the state every
        // test here starts from.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    private ReadingsListActivity openApp() {
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Idling two seconds of looper time lets the work the activity posted during setup run, so
        // the prompt is in place when a test looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static NotificationPermissionFragment prompt(ReadingsListActivity activity) {
        // Returns null when no fragment carries the tag; a fragment of another type under that tag
        // would fail the cast.
        return (NotificationPermissionFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The user asks for notifications and the system's permission dialog answers "Don't allow". */
    private void askAndDeny(ReadingsListActivity activity, View ask) {
        ask.performClick();
        // The shadow records the request instead of showing a system dialog, so the test reads the
        // request code and permissions and answers the request itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Sending the denial to onRequestPermissionsResult under the recorded request code takes
        // the same path a real refusal would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterTwoRefusalsThePromptPointsToTheAppsSettings() {
        ReadingsListActivity activity = openApp();
        View dialog = prompt(activity).getView();
        ArrayList<View> buttons = new ArrayList<>();
        // The ask button is found by its label, and get(0) throws if no view carries that label.
        dialog.findViewsWithText(buttons, app.getString(R.string.set_permission), View.FIND_VIEWS_WITH_TEXT);
        View ask = buttons.get(0);
        View hint = dialog.findViewById(R.id.manualViewsLl);

        // The settings hint stays hidden after one refusal and appears only after the second.
        askAndDeny(activity, ask);
        assertEquals(View.GONE, hint.getVisibility());
        askAndDeny(activity, ask);
        assertEquals(View.VISIBLE, hint.getVisibility());

        dialog.findViewById(R.id.btn2).performClick();
        // btn2 must start the system details screen for this very app, addressed by a package URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void closedThePromptWaitsADayBeforeAskingAgain() {
        ReadingsListActivity activity = openApp();
        prompt(activity).getView().findViewById(R.id.closeIc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the prompt at once, and the next launch, still within the day, shows
        // none either.
        assertNull(prompt(activity));

        assertNull(prompt(openApp()));

        // A day later (the stored ask moved back a day, as the host's clock cannot move) it asks
        // again.
        AppPreferences.setLongValue(AppPreferences.notificationPermissionAskTimestamp, app,
                System.currentTimeMillis() - Duration.ofDays(1).toMillis() - 1);
        // The extra millisecond puts the stored ask strictly more than a day back, so the result
        // does not depend on whether the exact boundary counts.
        assertNotNull(prompt(openApp()));
    }

    @Test
    public void thePromptIsStillShownWhenTheScreenIsRecreated() {
        ActivityController<ReadingsListActivity> controller = Robolectric.buildActivity(ReadingsListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // recreate tears the activity down and builds it again; getView would throw here if the
        // prompt were not restored with its view.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, prompt(controller.get()).getView().findViewById(R.id.closeIc).getVisibility());
    }
}
