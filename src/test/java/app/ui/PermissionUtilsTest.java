/*
 * Follows the overlay-permission path from a posted notification to the system settings screen.
 * The notification's content intent carries a permission flag. Opening the main screen with that
 * intent raises a prompt after a delay, and the prompt's button starts the platform's
 * overlay-permission screen for this package. Setup grants usage access and withholds overlay
 * drawing before any screen is opened.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import database.AppTimerDbHelper;

/** The overlay permission prompt the app raises when it cannot draw over other apps. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        HostState.usageAccess(app, true);
        // With overlay drawing withheld, the main screen has a reason to raise the overlay prompt.
        HostState.overlay(false);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
    }

    @Test
    public void thePermissionNotificationLeadsToTheOverlaySettings() {
        // Posted when a block finds it cannot draw its overlay.
        NotificationHelper.showPermissionNotification(app);
        // The notification is fetched by the fixed id it is posted under; any other id would
        // return nothing here.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(544);
        // The saved intent is what the pending intent would launch on a tap, so it can be handed
        // straight to buildActivity as if the user had tapped.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tapped.getBooleanExtra(NotificationHelper.EXTRA_PERMISSION, false));

        ReadingsListActivity main = Robolectric.buildActivity(ReadingsListActivity.class, tapped).setup().get();
        // The prompt is posted with a delay. idle() runs only tasks that are due now, so the
        // looper clock is advanced two seconds to let the prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn).performClick();

        // The settings screen is started for a result, so it is read from the activity's shadow
        // rather than from the application's.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }
}
