/*
 * Exercises the settings screen opened from the main screen's drawer. Before each test the clock
 * is fixed with HostClock, then a fresh process is set up, usage access is granted, the service
 * binding is set up and two apps are installed; tearDown resets the clock. Most tests first store
 * usage through record(), then tap a settings row and check the database, preferences or views.
 * The static record and openSettings are shared with the picker test, and idle runs the main
 * looper after taps that post work.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aditya.filebrowser.FileChooser;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.InstalledAppData;

import java.io.File;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.cards.SleepScoreCard;
import app.helpers.DateHelper;
import app.helpers.HostClock;
import app.ui.AdsConsentHelper;
import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.BlockingState;
import database.AppCategory;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

/** The settings screen from the drawer: backup export and import, wiping usage, the sleep score switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String VIDEO = "com.example.video";
    private static final String NOTES = "com.example.notes";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The clock is set before anything else, and reset in tearDown so the next test starts
        // from the real clock.
        HostClock.noonToday();
        app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
        HostState.serviceBinding(app);
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, NOTES);
    }

    @After
    public void tearDown() {
        HostClock.reset();
    }

    @Test
    public void exportedCopyIsPutBackByImport() {
        record(VIDEO);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.exportDataLl).performClick();
        // The export writes into this folder at the root of external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "AppTimerExportedData");
        File[] copies = folder.listFiles();
        // Exactly one copy is written, named with the database file name and an underscore
        // followed by a suffix.
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().startsWith("app_timer.db_"));

        // The database is changed after the export: the video app's usage is deleted and the notes
        // app's is recorded. A working import then shows as video back and notes gone.
        InstalledAppData.deleteDataAlltime(AppTimerDbHelper.getInstance(app).getWritableDatabase(), VIDEO);
        record(NOTES);

        settings.findViewById(R.id.importDataLl).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FileChooser.class.getName(), pick.getComponent().getClassName());
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, pick).setup().get();
        // The folder is opened first and then the file, as a user browses. tapEntry matches the
        // listed text exactly, and folders are listed with a trailing slash.
        tapEntry(chooser, "AppTimerExportedData/");
        tapEntry(chooser, copies[0].getName());
        // The chooser's result code and intent are handed back to settings, as a real return from
        // the chooser would deliver them.
        shadowOf(settings).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();

        assertTrue(AppTimerDbHelper.getInstance(app).getAllAppsEverRecorded().contains(VIDEO));
        // The notes usage, recorded only after the export, is gone, so the import replaces the
        // stored data rather than merging into it.
        assertFalse(AppTimerDbHelper.getInstance(app).getAllAppsEverRecorded().contains(NOTES));
    }

    @Test
    public void wipingRemovesRecordedUsage() {
        record(VIDEO);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.wipeDataLl).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the positive button of the latest dialog confirms the wipe; idling lets any
        // posted work finish before the check.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(AppTimerDbHelper.getInstance(app).getAllAppsEverRecorded().isEmpty());
    }

    @Test
    public void cancellingTheWipeKeepsUsage() {
        record(VIDEO);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.wipeDataLl).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertTrue(AppTimerDbHelper.getInstance(app).getAllAppsEverRecorded().contains(VIDEO));
    }

    @Test
    public void reEnablingTheSleepScoreBringsBackItsCard() {
        BlockingState blocker = new BlockingState(app);
        blocker.loadBlocker();
        // Turning off the sleep suggestion on the current blocking profile and clearing the
        // notification preference leave no sleep card, as the 0 below asserts.
        AppBlockingProfile.updateSleepSuggestionTurnedOff(true, blocker.getCurrentBlocker().getId(),
                AppTimerDbHelper.getInstance(app).getWritableDatabase());
        AppPreferences.setBooleanValue(AppPreferences.showSleepScoreNotif, app, false);
        assertEquals(0, sleepCards());

        SettingsActivity settings = openSettings();
        View enable = settings.findViewById(R.id.enableSleepScoreBtn);
        assertTrue(enable.isShown());
        enable.performClick();

        // One tap hides the switch, sets the preference back to true and brings the card back.
        assertFalse(enable.isShown());
        assertTrue(AppPreferences.getBooleanOrDefault(AppPreferences.showSleepScoreNotif, app, false));
        assertEquals(1, sleepCards());
    }

    @Test
    public void sleepScoreSwitchStaysHiddenWhileTheScoreIsOn() {
        // In the fresh state the score is on, so the switch to enable it stays hidden.
        assertFalse(openSettings().findViewById(R.id.enableSleepScoreBtn).isShown());
    }

    @Test
    public void categoriesAreCheckedAgainOnTheNextStartAfterTheReset() {
        // A start a day ago read the categories and put the next reading a week off.
        InstalledAppsHelper.getInstance(app).deleteAllData();
        // The social app is installed with the system's social category, then the helper's cached
        // rows are cleared, so the category lookup returns an empty string.
        MainScreen.installApp(app, "com.example.social", ApplicationInfo.CATEGORY_SOCIAL);
        InstalledAppsHelper.getInstance(app).deleteAllData();
        assertEquals("", AppCategory.getCategoryNameForPackage(AppTimerDbHelper.getInstance(app).getReadableDatabase(), "com.example.social"));

        // After the reset, the helper's rows are cleared again, and the lookup now gives the
        // social label, so the categories were read again without waiting out the week.
        openSettings().findViewById(R.id.resetCategoryRecheckTimeout).performClick();
        InstalledAppsHelper.getInstance(app).deleteAllData();

        assertEquals(app.getString(R.string.cat_social),
                AppCategory.getCategoryNameForPackage(AppTimerDbHelper.getInstance(app).getReadableDatabase(), "com.example.social"));
    }

    @Test
    public void privacyOptionsWithoutAFormKeepTheStoredConsent() {
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.adsSettingsLl).performClick();
        idle();

        // No consent form appears here, so the stored no-ads consent is left as it was.
        assertTrue(AdsConsentHelper.hasNoAdsConsent(app));
    }

    @Test
    public void developerSectionIsHiddenWithDevModeOff() {
        SettingsActivity settings = openSettings();

        // With dev mode off the developer block is GONE and its purchase button hidden, while
        // ordinary rows such as export still show.
        assertEquals(View.GONE, settings.findViewById(R.id.devingLl).getVisibility());
        assertFalse(settings.findViewById(R.id.purchaseActivityBtn).isShown());
        assertTrue(settings.findViewById(R.id.exportDataLl).isShown());
    }

    private void record(String pkg) {
        record(app, pkg);
    }

    /** Usage of an app in the last hour, recorded as the app records it. */
    static void record(Application app, String pkg) {
        long now = System.currentTimeMillis();
        // Offsets of 600,000 and 60,000 ms give a 9-minute session ending one minute before now;
        // today's date string then has that day's usage read through AppUsageHelper.
        HostState.use(app, pkg, now - 600_000L, now - 60_000L);
        AppUsageHelper.getInstance(app).getUsageForDay(app, "", true, DateHelper.dayMonthYearDashed.format(new Date()), false);
    }

    private int sleepCards() {
        LinearLayout day = new LinearLayout(app);
        // A new empty layout is given to the sleep card, so the count is 0 when it attaches
        // nothing and 1 when it attaches its card.
        new SleepScoreCard(app, DateHelper.todayDate()).attachSleepCard(day);
        return day.getChildCount();
    }

    /** Settings as the drawer of the main screen opens it. */
    private SettingsActivity openSettings() {
        return openSettings(app);
    }

    static SettingsActivity openSettings(Application app) {
        // This passes the main-looper idle as the wait for the drawer to call between steps.
        return MainScreen.fromDrawer(app, R.id.settings, SettingsActivity.class, SettingsActivityTest::idle);
    }

    private static void tapEntry(FileChooser chooser, String name) {
        // The chooser's list is found by position, as the second child of the first child of the
        // content view, so a change to the chooser's layout breaks this lookup.
        ListView list = (ListView) ((LinearLayout) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // The click passes no row view and uses the index as both position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // This is reached only when no entry matches, so a missing file fails the test here rather
        // than later.
        throw new AssertionError("the chooser lists no " + name);
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
