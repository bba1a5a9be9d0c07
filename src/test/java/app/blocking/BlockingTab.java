package app.blocking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppPreferences;
import database.AppTimerDbHelper;
import database.MembershipManager;
import database.InstalledAppsHelper;

/**
 * Test support for the blocking jobs: the host as a user leaves it (usage access and overlay
 * granted, two apps used today, onboarding done, NewService bound through its own binder), the
 * main screen opened, and a few look-ups of what the user sees and taps.
 */
public final class BlockingTab {

    public static final String VIDEO = "com.example.video";
    public static final String SOCIAL = "com.example.social";

    private BlockingTab() {}

    /**
     * Opens the main screen on its Blocking tab. The main screen first sends the user through the
     * billing read (PermissionOnboardingActivity, which also reads the day's usage); with no
     * purchase that starts a new user's local trial. A user who skipped the trial in onboarding
     * (onTrial false) keeps the free version.
     */
    public static ActivityController<ReadingsListActivity> open(boolean onTrial) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(app);
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        long now = System.currentTimeMillis();
        HostState.installApp(app, VIDEO);
        HostState.installApp(app, SOCIAL);
        HostState.use(app, SOCIAL, now - 7_200_000L, now - 6_600_000L);
        HostState.use(app, VIDEO, now - 3_600_000L, now - 1_800_000L);
        AppPreferences.setFabOnboardingFinished(app);
        HostState.serviceBinding(app);
        if (!onTrial) new MembershipManager().skipOnboardingFreeTrial(app);

        ActivityController<ReadingsListActivity> main = Robolectric.buildActivity(ReadingsListActivity.class).setup();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity onboarding = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) idle();
        onboarding.finish();
        main = Robolectric.buildActivity(ReadingsListActivity.class, next).setup();
        idle();
        // The day's usage is read on a background thread; the user waits until the app shows it.
        SQLiteDatabase db = AppTimerDbHelper.getInstance(app).getReadableDatabase();
        for (int i = 0; i < 100 && InstalledAppData.getLastRecordedApps(db, 2,
                InstalledAppsHelper.getInstance(app)).size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        main.get().findViewById(R.id.navigation_blocking).performClick();
        idle();
        return main;
    }

    /** The user leaves the main screen for another one and comes back. */
    public static void comeBack(ActivityController<ReadingsListActivity> main) {
        main.pause().stop().restart().start().resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view, or the nearest parent that takes taps, as a finger on it would. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The first visible text view under root that shows exactly this text, or null. */
    public static TextView text(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the card (a child of parent) that holds this text. */
    public static ViewGroup cardWith(ViewGroup parent, CharSequence title) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup && text(child, title) != null) return (ViewGroup) child;
        }
        return null;
    }

    /** Taps the "create" card of one block type on the Blocking tab. */
    public static void create(Activity main, int titleRes) {
        tap(text(main.findViewById(R.id.createBlockLl), main.getString(titleRes)));
    }

    /** Creates a session break of 20 minutes for the first recent app, in serious mode or not. */
    public static void createSessionBreak(Activity main, boolean serious) {
        create(main, R.string.interval_blocking);
        Dialog session = sheet();
        ((GridView) session.findViewById(R.id.gridView)).getChildAt(0).performClick();
        ((EditText) session.findViewById(R.id.minuteEt)).setText("20");
        if (serious) tap(session.findViewById(R.id.pausingEnabledSwitch));
        tap(session.findViewById(R.id.startBtn));
    }

    public static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }
}
