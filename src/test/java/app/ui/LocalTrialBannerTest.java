/*
 * Checks the local trial's countdown banner two ways. The first goes through the main screen's
 * Blocking tab, where tapping the banner opens a sheet whose more-info button starts the purchase
 * screen. The second asks the banner to add itself to a bare LinearLayout and reads back its day
 * count. Each case backdates the trial start with localTrialStarted, and the stored countdown day
 * records which count was last shown, which is what limits the banner to one showing per day.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.MainScreen;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.ads.AdConsentChecker;
import database.AppTimerDbHelper;
import database.MembershipManager;

/** The local trial's countdown banner on the Blocking tab, and the trial's end after seven days. */
@RunWith(RobolectricTestRunner.class)
public class LocalTrialBannerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(app);
    }

    /** The banner's day count, or null when no banner is shown. */
    private String bannerDays() {
        // Each call builds a fresh banner against an empty parent: show either inflates one child
        // into it or leaves it empty, so the child count tells whether a banner appeared.
        LinearLayout parent = new LinearLayout(app);
        new LocalTrialBanner(app, new AdConsentChecker(app)).show(parent);
        if (parent.getChildCount() == 0) return null;
        return ((TextView) parent.getChildAt(0).findViewById(R.id.countDaysTv)).getText().toString();
    }

    @Test
    public void theBlockingTabCountsDownAndLeadsToThePlans() {
        MainScreen.onboarded(app);
        AppPreferences.markBillingTimeoutNow(app);
        // The trial started three days ago, so the count is expected to read 4, seven days minus
        // three.
        SleepAndSavingState.localTrialStarted(app, 3);
        ReadingsListActivity activity = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Idling the main looper lets the work the screen posts during start-up finish before the
        // tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.navigation_blocking).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The count's parent view is the tappable banner, and tapping it raises the dialog read
        // back as the latest one.
        TextView days = activity.findViewById(R.id.countDaysTv);
        assertEquals("4", days.getText().toString());
        ((View) days.getParent()).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.moreInfo).performClick();

        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Showing the banner stored the day it displayed; that stored value is what hides it again
        // later the same day.
        assertEquals(4, AppPreferences.getLocalTrialCountdownDay(app));
    }

    @Test
    public void theBannerShowsTheLastDaysOnceADayUntilTheTrialExpires() {
        // On the day the trial starts, no banner is expected.
        SleepAndSavingState.localTrialStarted(app, 0);
        assertNull(bannerDays());
        SleepAndSavingState.localTrialStarted(app, 6);
        // Six days in, one day is left.
        assertEquals("1", bannerDays());
        // Marking day 1 as already shown hides the banner for the rest of that day.
        AppPreferences.setLocalTrialCountdownDay(app, 1);
        assertNull(bannerDays());

        // Eight days in, the trial is past its seven days and nothing is shown, both before and
        // after the membership moves to LOCAL_TRIAL_EXPIRED_NEW.
        SleepAndSavingState.localTrialStarted(app, 8);
        assertNull(bannerDays());
        new MembershipManager().advanceMembership(User.getCurrentUser(app), app);
        assertEquals(User.LOCAL_TRIAL_EXPIRED_NEW, User.getCurrentUser(app).getMembershipType());
        assertNull(bannerDays());
    }
}
