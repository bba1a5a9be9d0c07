package kltmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import app.ui.AppPreferences;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KlProbeTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("kl.host")) {
            com.app.floatingapptimer.com.HostState.usageAccess(app, true);
            com.app.floatingapptimer.com.HostState.overlay(true);
            com.app.floatingapptimer.com.HostState.serviceBinding(app);
            AppPreferences.setFabOnboardingFinished(app);
            AppPreferences.markBillingTimeoutNow(app);
        }
        String[] names = System.getProperty("kl.acts", "").split(",");
        for (String name : names) {
            if (name.isEmpty()) continue;
            String[] parts = name.split("\\?");
            Intent intent = new Intent().setClassName(app, parts[0]);
            if (parts.length > 1) for (String kv : parts[1].split("&")) { String[] p = kv.split("="); intent.putExtra(p[0], p[1]); }
            try {
                Activity a = Robolectric.buildActivity(Class.forName(parts[0]).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                System.out.println("PROBE OK " + name);
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                System.out.println("PROBE TEXTS " + sb);
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) System.out.println("PROBE STARTED " + next);
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + name + " " + t);
                StackTraceElement[] st = t.getStackTrace();
                for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("   at " + st[i]);
                Throwable c = t.getCause();
                if (c != null) { System.out.println("  cause " + c); for (int i = 0; i < Math.min(8, c.getStackTrace().length); i++) System.out.println("   at " + c.getStackTrace()[i]); }
            }
        }
    }
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
