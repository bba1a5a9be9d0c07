package com.app.floatingapptimer.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.ui.AppPreferences;
import app.ui.ReviewPrompter;
import ui.usage.UsageListFragment;

/**
 * The usage-stats tests' way in: the app opened from its launcher as a user opens it, after
 * onboarding, with usage access and the overlay allowed and the tracking service bound, through
 * its start (which loads the past days' usage into the database) to the main screen.
 */
public final class MainScreen {

    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    private MainScreen() {}

    /** An installed app with the store category the system reports for it. */
    public static void installApp(Application app, String pkg, int category) {
        HostState.installApp(app, pkg);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.applicationInfo.category = category;
    }

    /**
     * A new process, as each test starts: an empty database, no cached usage or app lookups, and
     * the screens' static flags as they are when the app starts.
     */
    public static void newProcess(Application app) throws Exception {
        screens.clear();
        SleepAndSavingState.freshProcess(app);
        ReadingsListActivity.showAppRater = false;
        ReadingsListActivity.appRaterShown = false;
        ReadingsListActivity.refreshPending = false;
        ReviewPrompter.flowStarted = false;
        UsageListFragment.refreshPending = false;
    }

    /** From the launcher to the main screen (its Home tab), each screen the app opens in turn. */
    public static ReadingsListActivity open(Application app) throws Exception {
        onboarded(app);
        Activity activity = start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next;
        while ((next = waitForNext(app)) != null) {
            activity = start(app, next);
        }
        return (ReadingsListActivity) activity;
    }

    /** The host and the app as a user leaves them after onboarding: usage access and the overlay allowed, the tracking service bound. */
    public static void onboarded(Application app) {
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        HostState.serviceBinding(app);
        AppPreferences.setFabOnboardingFinished(app);
    }

    /** The screen an entry of the main screen's drawer opens, built and shown; idle runs each screen's pending work. */
    public static <T extends Activity> T fromDrawer(Application app, int menuItem, Class<T> screen, Runnable idle) {
        AppPreferences.setFabOnboardingFinished(app);
        Activity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        idle.run();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuItem, 0);
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        if (next == null) throw new AssertionError("the drawer opened no " + screen.getSimpleName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle.run();
        return opened;
    }

    /** The screen the given one opened last, built and shown. */
    public static Activity next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && isService(intent));
        if (intent == null) throw new AssertionError("no screen opened");
        return start(from.getApplication(), intent);
    }

    /** Back on a screen after the ones it opened: it stops when left, and starts and resumes again. */
    public static void returnTo(Activity screen) {
        screens.get(screen).pause().stop().restart().start().resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the day page for a date (dd-MM-yyyy). */
    public static View dayPage(ReadingsListActivity main, String date) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UsageListFragment && date.equals(((UsageListFragment) fragment).getDate())) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + date);
    }

    /** The view in root showing exactly this text. */
    public static TextView text(View root, String text) {
        TextView found = findText(root, text);
        if (found == null) throw new AssertionError("nothing shows " + text);
        return found;
    }

    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest view holding child that reacts to a click. */
    public static View clickable(View child) {
        View view = child;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static Activity start(Application app, Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.put(screen.get(), screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the screen's background loads finish; the next screen it opens, if any. */
    private static Intent waitForNext(Application app) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (!isService(intent)) return intent;
            }
        }
        return null;
    }

    private static boolean isService(Intent intent) {
        return intent.getComponent() == null || intent.getComponent().getClassName().endsWith("Service");
    }
}
