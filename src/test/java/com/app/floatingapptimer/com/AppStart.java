package com.app.floatingapptimer.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;

import app.helpers.HostClock;
import app.jobs.JobRunner;
import com.android.billingclient.api.BillingClient;

/**
 * The start-chain tests' way in: a new app process (fresh database and helpers, the job manager
 * started with this test's application, noon today on the host's clock), then the app opened from
 * its launcher, each screen it opens shown in turn until one stays.
 */
final class AppStart {

    private AppStart() {}

    static void freshProcess(Application app) throws Exception {
        HostClock.noonToday();
        SleepAndSavingState.freshProcess(app);
        JobRunner.restart(app);
        HostState.serviceBinding(app);
        // A fresh install: usage access not yet granted in settings.
        HostState.usageAccess(app, false);
    }

    /** What the host leaves behind for the next test: its clock and the billing test hook. */
    static void tearDown() {
        HostClock.reset();
        BillingClient.setTestPurchases(BillingClient.SkuType.SUBS, null);
        BillingClient.setTestPurchases(BillingClient.SkuType.INAPP, null);
    }

    /** From the launcher to the screen that stays. */
    static Activity launch(Application app) throws Exception {
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** The screen the app shows after this one's background work: the last one it opened, or this. */
    static Activity follow(Activity current) throws Exception {
        Intent next;
        while ((next = nextScreen(current.getApplication())) != null) {
            current = start(next);
        }
        return current;
    }

    /** Builds and shows the screen an intent names, as the system does when the app starts it. */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(0);
        return activity;
    }

    /** Lets the screens' background loads and timers run for a while. */
    private static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle(500);
            Thread.sleep(20);
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && !intent.getComponent().getClassName().endsWith("Service")) {
                    return intent;
                }
            }
        }
        return null;
    }

    /** The display drawing the screen frame by frame for a while, which runs its view animations. */
    static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            root.draw(canvas);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
