/*
 * Tests how MembershipManager moves the stored user's membership type. Most tests write a
 * membership and a local trial start straight to the database with store, run advance, which does
 * what a start does when billing reports no purchase, and read the user back. One test instead
 * launches the app and follows its screens. setUp prepares the database through
 * AppTimerDbHelper.init before any user is read.
 */
package database;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import app.helpers.DateHelper;
import app.ui.AppPreferences;

/** The membership each start reads from billing, and how MembershipManager moves it: local trial, onboarding trial, purchases. */
@RunWith(RobolectricTestRunner.class)
public class MembershipManagerTest {

    private Application context;
    private final MembershipManager manager = new MembershipManager();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppTimerDbHelper.init(context);
    }

    private static String daysAgo(int days) {
        // Gives a date string in DateHelper.dayMonthYearTime format for the current time of day
        // moved back the given number of days; daysAgo(8) is eight calendar days back.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -days);
        return DateHelper.dayMonthYearTime.format(start.getTime());
    }

    private User store(String membership, String localTrialStart) {
        // Overwrites only the membership and the local trial start of the current user and saves
        // it; the returned object keeps its other fields, such as the registered date the
        // lapsed-purchase test reads.
        User user = User.getCurrentUser(context);
        user.setMembershipType(membership);
        user.setLocalTrialStartDate(localTrialStart);
        User.saveUser(user, AppTimerDbHelper.getWritableDb(context));
        return user;
    }

    /** What the app does when billing reports no purchase: advance the stored user once. */
    private User advance() {
        manager.advanceMembership(User.getCurrentUser(context), context);
        return User.getCurrentUser(context);
    }

    /** Starts the app from its launcher and follows the screens it opens; returns the last one. */
    private Activity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Follows each started activity until none is left; an intent without a component cannot
        // be built by class, so the inner loop skips it.
        while (intent != null) {
            activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            // Ten seconds of looper time let delayed main-thread work run, including any start of
            // the next screen it posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            do {
                intent = shadowOf(context).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        return activity;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A component class that cannot be loaded fails the test; one that is not an Activity
            // makes asSubclass throw ClassCastException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachStartReadsBillingAndMovesTheMembershipOn() {
        // Sets usage access, overlay and the service binding and marks the FAB onboarding done, so
        // the launch ends on ReadingsListActivity, as asserted next.
        HostState.usageAccess(context, true);
        HostState.overlay(true);
        HostState.serviceBinding(context);
        AppPreferences.setFabOnboardingFinished(context);

        assertEquals(ReadingsListActivity.class, launch().getClass());
        User user = User.getCurrentUser(context);
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, user.getMembershipType());
        // A fresh user gets a new local trial starting today, zero days ago.
        assertEquals(0, DateHelper.daysAgo(user.getLocalTrialStartDate()));

        // Moving the stored start eight days back and launching again shows that a start advances
        // the membership: the trial expires.
        store(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(8));
        launch();
        assertEquals(User.LOCAL_TRIAL_EXPIRED_NEW, User.getCurrentUser(context).getMembershipType());
    }

    @Test
    public void freeAndOldMembershipsStartASevenDayLocalTrialToday() {
        for (String old : new String[]{User.APP_IS_FREE_MEMBERSHIP, User.OLD_BASIC_MEMBERSHIP_NAME,
                User.OLD_TRIAL, User.LOCAL_TRIAL_MEMBERSHIP_OLD}) {
            // For each of these four values the 30-day-old start is replaced by today, as the next
            // asserts check.
            store(old, daysAgo(30));
            User user = advance();
            assertEquals(old, User.LOCAL_TRIAL_MEMBERSHIP_NEW, user.getMembershipType());
            assertEquals(old, 0, DateHelper.daysAgo(user.getLocalTrialStartDate()));
        }
    }

    @Test
    public void localTrialRunsSevenDaysThenExpiresAndStaysExpired() {
        String start = daysAgo(6);
        store(User.LOCAL_TRIAL_MEMBERSHIP_NEW, start);
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, advance().getMembershipType());
        // At six days the trial stays and its start date is left as stored.
        assertEquals(start, User.getCurrentUser(context).getLocalTrialStartDate());

        store(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(8));
        assertEquals(User.LOCAL_TRIAL_EXPIRED_NEW, advance().getMembershipType());
        assertEquals(User.LOCAL_TRIAL_EXPIRED_NEW, advance().getMembershipType());
    }

    @Test
    public void oldExpiredTrialKeepsItsStartSoItExpiresAgainOnTheNextRead() {
        store(User.LOCAL_TRIAL_EXPIRED_OLD, daysAgo(20));
        // The old expired value becomes a new trial but keeps its 20-day-old start, so the next
        // advance finds it past seven days and expires it.
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, advance().getMembershipType());
        assertEquals(User.LOCAL_TRIAL_EXPIRED_NEW, advance().getMembershipType());
    }

    @Test
    public void onboardingTrialStatesAreLeftAsTheyAre() {
        for (String onboarding : new String[]{User.ONBOARDING_FREE_TRIAL, User.ONBOARDING_FREE_TRIAL_CAN_SKIP,
                User.ONBOARDING_FREE_TRIAL_SKIPPED}) {
            store(onboarding, daysAgo(30));
            assertEquals(onboarding, onboarding, advance().getMembershipType());
        }
    }

    @Test
    public void aLapsedPurchaseFallsBackToFreeAndThenToANewTrial() {
        User stored = store(User.PRO24_YEAR, daysAgo(400));
        User user = advance();
        assertEquals(User.APP_IS_FREE_MEMBERSHIP, user.getMembershipType());
        // With no purchase from billing a lapsed PRO24_YEAR drops to free and takes the registered
        // date as its trial start; the next advance then starts a new local trial.
        assertEquals(stored.getRegisteredDate(), user.getLocalTrialStartDate());
        assertEquals(User.LOCAL_TRIAL_MEMBERSHIP_NEW, advance().getMembershipType());
    }

    @Test
    public void onboardingCohortsAreStoredAndSkippingEndsThem() {
        store(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(1));
        manager.startOnboardingFreeTrial(context);
        assertEquals(User.ONBOARDING_FREE_TRIAL, User.getCurrentUser(context).getMembershipType());
        manager.startOnboardingFreeTrialCanSkip(context);
        assertEquals(User.ONBOARDING_FREE_TRIAL_CAN_SKIP, User.getCurrentUser(context).getMembershipType());
        manager.skipOnboardingFreeTrial(context);
        assertEquals(User.ONBOARDING_FREE_TRIAL_SKIPPED, User.getCurrentUser(context).getMembershipType());
    }

    @Test
    public void aPurchaseHandedToTheManagerStoresItsFirstProduct() throws Exception {
        store(User.LOCAL_TRIAL_MEMBERSHIP_NEW, daysAgo(2));
        // The billing library's Purchase parses this JSON; of the two product ids the first,
        // PRO24_6, becomes the membership. The constructor can throw JSONException, hence the
        // throws clause.
        Purchase purchase = new Purchase("{\"productIds\":[\"" + User.PRO24_6 + "\",\"" + User.PRO24_MONTH + "\"]}", "");
        manager.updateMembershipFromPurchase(User.getCurrentUser(context), context, purchase);
        assertEquals(User.PRO24_6, User.getCurrentUser(context).getMembershipType());
    }
}
