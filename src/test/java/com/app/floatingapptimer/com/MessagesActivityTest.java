/*
 * Sets up a host with usage access and the tracking service in place, onboarding finished and the
 * billing timeout marked, builds the main screen and follows its action badge into the actions
 * centre. The test checks the badge count, that opening the centre clears the badge, and each
 * card's reaction: the battery card's settings intent, the notification row's permission request,
 * answering the phone question, and putting off the unassigned apps.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** The actions centre: the toolbar badge's count of pending actions and the cards behind it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
        AppPreferences.markBillingTimeoutNow(app);
        // An app with no category yet; notifications off; the app not exempt from battery
        // optimisation (the host's default).
        HostState.installApp(app, "com.example.video");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    private static String badgeText(ReadingsListActivity activity) {
        TextView badge = activity.findViewById(R.id.badgeTv);
        // A hidden badge reads as the empty string, so one comparison covers both shown and
        // hidden.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void theBadgeCountsThePendingActionsAndOpensTheirCards() {
        ReadingsListActivity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Two seconds of main-looper time let the main screen's delayed work settle before the
        // badge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Child or adult phone, battery exemption, unassigned apps, notification permission.
        assertEquals("4", badgeText(main));

        main.findViewById(R.id.badgeIconParentFl).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the centre hides the badge at once, which badgeText reports as empty.
        assertEquals("", badgeText(main));

        MessagesActivity centre = Robolectric.buildActivity(MessagesActivity.class, opened).setup().get();
        LinearLayout cards = centre.findViewById(R.id.cardsParent);
        // Three cards for four actions: the notification request is a row in the horizontal tile
        // strip, found below by its text.
        assertEquals(3, cards.getChildCount());
        View childPrompt = cards.getChildAt(0).findViewById(R.id.adultLl);
        // The second card's layoutA asks the system to exempt the app from battery optimisation.
        cards.getChildAt(1).findViewById(R.id.layoutA).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(centre).getNextStartedActivity().getAction());
        View unassigned = cards.getChildAt(2);
        assertEquals(View.VISIBLE, unassigned.findViewById(R.id.assignCategoriesBtn).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.noMoreActionsLl).getVisibility());
        // The notification row asks for the permission.
        ArrayList<View> rows = new ArrayList<>();
        centre.findViewById(R.id.parentLlHorizontal).findViewsWithText(rows,
                app.getString(R.string.notifications_tile_text), View.FIND_VIEWS_WITH_TEXT);
        // The text found may be a bare text view, so the loop climbs to the first ancestor with a
        // click listener, the row that handles the tap.
        View row = rows.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(centre).getLastRequestedPermission().requestedPermissions[0]);

        // Saying it is an adult's phone stores the answer and takes the question away.
        childPrompt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2 is the stored answer for an adult phone; with that card removed, the unassigned apps
        // card moves from index 2 to 1.
        assertEquals(2, AppPreferences.getChildPhone(app));
        assertEquals(2, cards.getChildCount());

        // "Remind later" hides the unassigned apps for a day.
        cards.getChildAt(1).findViewById(R.id.remindLaterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the battery card is left, so the one child no longer holds an assign button.
        assertEquals(1, cards.getChildCount());
        assertNull(cards.getChildAt(0).findViewById(R.id.assignCategoriesBtn));
    }
}
