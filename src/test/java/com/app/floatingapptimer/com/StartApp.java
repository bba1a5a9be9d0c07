/*
 * Starts the app under Robolectric from a JUnit method with native graphics, configured by the
 * start.* system properties. It sets host state through HostState, then either builds a named
 * activity with string extras or follows the package's launch intent. Each activity the app starts
 * next is followed, for at most 12 hops, with up to 20 rounds of 500 ms of looper time spent
 * waiting for the next one. The last built activity's window is searched for visible texts to
 * print, laid out at 1080x1920 and drawn into a PNG file.
 */
package com.app.floatingapptimer.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host as Android would (the manifest's Application, then the
 * launcher activity, following each activity the app starts next until one stays), prints the
 * resumed activity and the texts in its window and writes a PNG of it. Not part of the test run;
 * see the README for the command and its options (host state: usage access, overlay, apps,
 * onboarding done; or a given activity with string extras).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case, so an unset property means false.
        HostState.usageAccess(app, Boolean.getBoolean("start.usage"));
        HostState.overlay(Boolean.getBoolean("start.overlay"));
        HostState.serviceBinding(app);
        if (Boolean.getBoolean("start.apps")) {
            String[] packages = {"com.example.video", "com.example.social", "com.example.notes"};
            long now = System.currentTimeMillis();
            for (int i = 0; i < packages.length; i++) {
                HostState.installApp(app, packages[i]);
                // App i starts i+1 hours ago and runs (i+1)*10 minutes. For example, index 2
                // begins three hours back and lasts 30 minutes.
                long start = now - (i + 1) * 3_600_000L;
                HostState.use(app, packages[i], start, start + (i + 1) * 600_000L);
            }
        }
        if (Boolean.getBoolean("start.onboarded")) {
            // Invokes the static setFabOnboardingFinished(Context) by reflection with a null
            // receiver. It throws if that class or method cannot be found.
            Class.forName("app.ui.AppPreferences").getMethod("setFabOnboardingFinished", Context.class)
                    .invoke(null, app);
        }

        Intent intent;
        // An empty value, which is also the default, selects the launch intent.
        String given = System.getProperty("start.activity", "");
        if (!given.isEmpty()) {
            intent = new Intent().setClassName(app, given);
            // Extras take the form key=value;key=value and are all put as strings. Only the first
            // '=' splits, so a value may contain '='. Entries without a key are skipped.
            for (String kv : System.getProperty("start.extras", "").split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        } else {
            // Is null when the package has no launcher activity. The loop then never runs and the
            // method returns with nothing printed.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Activity activity = null;
        // The limit of 12 hops ends chains in which activities keep starting one another.
        for (int hop = 0; intent != null && hop < 12; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                // asSubclass throws ClassCastException when the named class is not an Activity.
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + name + " is not in the build yet: the start chain does not compile yet.");
                return;
            }
            System.out.println("START: -> " + name);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Cleared so the inner loop waits for a new start request instead of reusing the one
            // just consumed.
            intent = null;
            // Waits up to 20 rounds, or 10 seconds of simulated time, with a 20 ms real sleep in
            // each round, and stops as soon as a start request appears.
            for (int i = 0; i < 20 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
                // Reads starts recorded on the application. The next line drops intents without a
                // component, such as ACTION_VIEW links, because they cannot be built as
                // activities.
                intent = shadowOf(app).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity();
            }
        }
        if (activity == null) return;
        System.out.println("START: resumed " + activity.getClass().getName());
        // The decor view covers the whole window, so both the printed texts and the picture
        // include everything on screen.
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Without an exact measure and a layout the views would have no size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Defaults to a path relative to the working directory.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screen written to " + png);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("TEXT: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
