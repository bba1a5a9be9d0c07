/*
 * Robolectric tests that walk the onboarding pager from WELCOME to Finish through helper objects.
 * setUp starts a fresh process with usage access and overlay permission granted and calls
 * OnboardingUser.distractedPhone; open() then launches the app and wraps the resulting activity in
 * an OnboardingUser. Each test moves through steps with goTo and next, then checks the current
 * step, views on the current page, preferences, database row counts and queued jobs. The Finish
 * tests choose a trial cohort with drawn(...) before finish() and read the next started activity
 * from the activity's shadow.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.floatingapptimer.com.NewOnboardingFreeTrialActivity.OnboardingStep;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/**
 * The first-run onboarding pager the start opens once usage access is granted (jobs A2 to A7):
 * name, child or adult, questions, good and bad apps, usage averages, suggested limits, summary,
 * and what Finish keeps for each trial cohort.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOnboardingFreeTrialActivityTest {

    /**
     * Tag of the job that only the FREE_TRIAL Finish queues; the no-trial and skipped-trial tests
     * assert that nothing is queued under it.
     */
    private static final String LIMBO_JOB = "FreeTrialLimboDailyStatsNotificationJob";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application, shared by the preference reads, the database helper and the
        // row counts below.
        app = RuntimeEnvironment.getApplication();
        // freshProcess runs first so that the host-state calls after it apply to the new process;
        // usage access must be granted before open(), because the pager only opens once it is.
        AppStart.freshProcess(app);
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        OnboardingUser.distractedPhone(app);
    }

    @After
    public void tearDown() {
        // Paired with freshProcess in setUp; JUnit runs it after every test, including failed
        // ones.
        AppStart.tearDown();
    }

    private OnboardingUser open() throws Exception {
        // Launches through AppStart rather than starting the activity directly, so each test
        // begins on the step the app's start chooses (WELCOME, as the first test checks).
        return new OnboardingUser(AppStart.launch(app));
    }

    private SQLiteDatabase db() {
        return AppTimerDbHelper.getReadableDb(app);
    }

    private long rows(String table) {
        // queryNumEntries counts every row of the named table, so a count of 1 means Finish wrote
        // exactly one row there.
        return DatabaseUtils.queryNumEntries(db(), table);
    }

    @Test
    public void theWelcomeAsksForANameBeforeTheButtonsShow() throws Exception {
        OnboardingUser user = open();
        assertEquals(OnboardingStep.WELCOME, user.step());
        assertFalse(user.screen.findViewById(R.id.buttons).isShown());

        // An empty name keeps the pager on WELCOME, but the press is still recorded in the
        // OkCoolDayOne preference.
        user.welcome("");
        assertEquals(OnboardingStep.WELCOME, user.step());
        assertTrue(AppPreferences.isPressedOkCoolDayOne(app));

        ((TextView) user.screen.findViewById(R.id.nameEt)).setText("Alex");
        // The Cool button is looked up inside the card two levels above the name field, so the
        // click goes to the button in that card.
        View nameCard = (View) user.screen.findViewById(R.id.nameEt).getParent().getParent();
        nameCard.findViewById(R.id.coolBtn).performClick();
        // Lets the work posted by the click run before the step and the stored user name are read.
        AppStart.idle(1000);

        assertEquals(OnboardingStep.IS_CHILD, user.step());
        assertTrue(user.screen.findViewById(R.id.buttons).isShown());
        assertEquals("Alex", User.getCurrentUser(app).getName());
    }

    @Test
    public void aChildsPhoneSkipsTheQuestions() throws Exception {
        OnboardingUser user = open();
        user.goTo(OnboardingStep.IS_CHILD);
        user.screen.findViewById(R.id.childLl).performClick();
        AppStart.idle(100);
        // Choosing child leaves 8 pages, while adult (next test) leaves 9; the missing page is
        // QUESTIONS, so next goes straight to GOOD_BAD_APPS.
        assertEquals(8, user.screen.adapter.getItemCount());

        user.next();
        // The child-phone preference is 1 for a child's phone and 2 for an adult's.
        assertEquals(1, AppPreferences.getChildPhone(app));
        assertEquals(OnboardingStep.GOOD_BAD_APPS, user.step());
    }

    @Test
    public void anAdultCanSkipTheQuestions() throws Exception {
        OnboardingUser user = open();
        user.goTo(OnboardingStep.IS_CHILD);
        user.screen.findViewById(R.id.childLl).performClick();
        AppStart.idle(100);
        // Switching from child back to adult restores the 9-page count, so the choice can be
        // changed before next.
        user.screen.findViewById(R.id.adultLl).performClick();
        AppStart.idle(100);
        assertEquals(9, user.screen.adapter.getItemCount());

        user.next();
        assertEquals(2, AppPreferences.getChildPhone(app));
        assertEquals(OnboardingStep.QUESTIONS, user.step());
        user.screen.findViewById(R.id.skip_btn).performClick();
        AppStart.idle(1000);
        assertEquals(OnboardingStep.GOOD_BAD_APPS, user.step());
    }

    @Test
    public void socialAppsStartBadAndATappedAppIsMarkedAtOnce() throws Exception {
        OnboardingUser user = open();
        user.goTo(OnboardingStep.GOOD_BAD_APPS);
        AppSelectionFragment apps = user.page();
        apps.binding.badAppsButton.performClick();
        AppStart.idle(1000);
        // The grid only holds views for visible rows, so each adapter position is mapped to a
        // child index by subtracting the first visible position; for example, position 4 with
        // position 2 first visible is child 2.
        for (int i = 0; i < apps.adapter.getCount(); i++) {
            if (apps.adapter.getItem(i).getAppPackage().equals(OnboardingUser.NOTES)) {
                apps.binding.gridView.getChildAt(i - apps.binding.gridView.getFirstVisiblePosition()).performClick();
            }
        }
        AppStart.idle(0);
        // The tap is written to the bad-apps table at once, before next is pressed.
        assertTrue(InstalledAppData.getBadApps(db()).contains(OnboardingUser.NOTES));

        user.next();
        assertEquals(OnboardingStep.AVERAGE, user.step());
        // On AVERAGE the screen holds two bad apps, and CHAT is the first of the good apps.
        assertEquals(2, user.screen.badApps.size());
        assertEquals(OnboardingUser.CHAT, ((InstalledAppData) user.screen.goodApps.get(0)).getAppPackage());
    }

    @Test
    public void theAveragesPageShowsTheBadAppsAverageLongSessionsAndHeavyDays() throws Exception {
        OnboardingUser user = open();
        user.goTo(OnboardingStep.AVERAGE);
        FreeTrialSummaryFragment averages = user.page();

        ViewGroup rows = averages.binding.averagesParent;
        // averagesParent has one row here; that row shows a red "2h 10m" average, five long
        // sessions and five heavy daily totals.
        assertEquals(1, rows.getChildCount());
        TextView average = rows.getChildAt(0).findViewById(R.id.avg);
        assertEquals("2h 10m", average.getText().toString());
        assertEquals(Color.RED, average.getCurrentTextColor());
        assertEquals(5, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.longSessionsParentLl)).getChildCount());
        assertEquals(5, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.dailyTotalParentLL)).getChildCount());
    }

    @Test
    public void suggestedLimitsWaitForTheOverlayAndShowInTheSummary() throws Exception {
        // The overlay permission is withdrawn before launch so that the SESSION step meets it
        // missing.
        HostState.overlay(false);
        OnboardingUser user = open();
        user.goTo(OnboardingStep.SESSION);
        IntervalBlockingFragment sessions = user.page();
        assertEquals("10", sessions.binding.sessionInput.getText().toString());
        assertEquals("30", sessions.binding.breakInput.getText().toString());

        user.next();
        // Without the overlay permission, next leaves the pager on SESSION; once the permission is
        // granted, the same next moves on to LIMITS.
        assertEquals(OnboardingStep.SESSION, user.step());
        HostState.overlay(true);
        user.next();
        assertEquals(OnboardingStep.LIMITS, user.step());

        TimeLimitFragment limits = user.page();
        // The suggested daily limit is 117, and the test replaces it with 90 before moving on.
        assertEquals("117", limits.binding.dailyTimeLimitEt.getText().toString());
        limits.binding.dailyTimeLimitEt.setText("90");
        user.next();
        assertEquals(OnboardingStep.SLEEP, user.step());
        // SLEEP is passed with its defaults, which the summary shows as 22:00 to 08:00.
        user.next();

        assertEquals(OnboardingStep.SUMMARY, user.step());
        BlockingSummaryFragment summary = user.page();
        assertTrue(summary.binding.sessionSummary.getRoot().isShown());
        assertTrue(summary.binding.timeLimitSummary.getRoot().isShown());
        assertTrue(summary.binding.sleepingSummary.getRoot().isShown());
        assertEquals("22:00", summary.binding.sleepingSummary.toBedTimeTv.getText().toString());
        assertEquals("08:00", summary.binding.sleepingSummary.outOfBedTimeTv.getText().toString());
    }

    @Test
    public void withoutATrialFinishKeepsTheBlocksAndOpensTheMainScreen() throws Exception {
        // drawn fixes the cohort before finish, because the cohort decides where Finish goes and
        // which tables it writes.
        OnboardingUser user = open().drawn(NewOnboardingFreeTrialActivity.NO_TRIAL);
        user.finish();

        assertEquals(ReadingsListActivity.class.getName(), shadowOf(user.screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.isDayOneOnboardingDone(app));
        // With no trial, Finish writes one row to each regular table and none to the
        // TempTrialPurchase tables, and it queues no limbo job.
        assertEquals(1, rows("tblAppLimitSession"));
        assertEquals(1, rows("tblAppLimitBlock"));
        assertEquals(1, rows("tblAppBlockingProfile"));
        assertEquals(0, rows("tblAppLimitSessionTempTrialPurchase"));
        assertTrue(JobManager.instance().getAllJobRequestsForTag(LIMBO_JOB).isEmpty());
    }

    /** The sleep step's weekdays as they come: Finish saves a sleep block for every day. */
    @Test
    public void theSleepStepsDefaultDaysAreEveryDay() throws Exception {
        OnboardingUser user = open().drawn(NewOnboardingFreeTrialActivity.NO_TRIAL);
        user.finish();

        // Reads back the profile that Finish saved from the sleep step.
        AppBlockingProfile sleep = AppBlockingProfile.getSleepingSchedule(app);
        assertTrue(sleep.isMon() && sleep.isTuesday() && sleep.isWednesday() && sleep.isThursday()
                && sleep.isFriday() && sleep.isSaturday() && sleep.isSunday());
    }

    @Test
    public void inTheTrialCohortFinishKeepsTheBlocksForThePurchaseScreen() throws Exception {
        OnboardingUser user = open().drawn(NewOnboardingFreeTrialActivity.FREE_TRIAL);
        user.finish();

        Intent purchase = shadowOf(user.screen).getNextStartedActivity();
        // In the trial cohort, Finish opens the purchase screen with the trial views flag instead
        // of the main screen, and it leaves day-one onboarding unfinished.
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertTrue(purchase.getBooleanExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS, false));
        assertEquals(User.ONBOARDING_FREE_TRIAL, User.getCurrentUser(app).getMembershipType());
        assertFalse(AppPreferences.isDayOneOnboardingDone(app));
        // The blocks are kept in the TempTrialPurchase tables only, one row each, and the regular
        // session table stays empty until the purchase screen.
        assertEquals(0, rows("tblAppLimitSession"));
        assertEquals(1, rows("tblAppLimitSessionTempTrialPurchase"));
        assertEquals(1, rows("tblAppLimitBlockTempTrialPurchase"));
        assertEquals(1, rows("tblAppBlockingProfileTempTrialPurchase"));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(LIMBO_JOB).size());
    }

    /** The optional-trial cohort back from the purchase screen: "Try later" on the summary. */
    @Test
    public void theOptionalTrialCanBeLeftForLaterFromTheSummary() throws Exception {
        OnboardingUser user = open().drawn(NewOnboardingFreeTrialActivity.FREE_TRIAL_OPTIONAL);
        user.finish();
        Intent purchaseIntent = shadowOf(user.screen).getNextStartedActivity();
        assertTrue(purchaseIntent.getBooleanExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL, false));
        // Starts the purchase activity from the intent that Finish sent. The onboarding is paused
        // around the back press and resumed after it, as it would be when the user returns from
        // that screen.
        Activity purchase = AppStart.start(purchaseIntent);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(user.screen);
        purchase.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(user.screen);

        // Try later on the summary: the membership becomes ONBOARDING_FREE_TRIAL_SKIPPED, day-one
        // onboarding is marked done and the main screen opens.
        user.screen.findViewById(R.id.skip_btn_skip_trial).performClick();
        AppStart.idle(0);

        assertEquals(ReadingsListActivity.class.getName(), shadowOf(user.screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(User.ONBOARDING_FREE_TRIAL_SKIPPED, User.getCurrentUser(app).getMembershipType());
        assertTrue(AppPreferences.isDayOneOnboardingDone(app));
        // After skipping, the blocks sit in the regular tables (one session row and one limit
        // row), and no limbo job is queued.
        assertEquals(1, rows("tblAppLimitSession"));
        // The session page's 10 minutes of use and 30 minutes of break.
        AppSessionBlock session = AppSessionBlock.getAllActiveBlocks(app, db(), false).get(0);
        assertEquals(30, session.getBreakDurationMinutes());
        assertEquals(1, rows("tblAppLimitBlock"));
        assertTrue(JobManager.instance().getAllJobRequestsForTag(LIMBO_JOB).isEmpty());
    }
}
