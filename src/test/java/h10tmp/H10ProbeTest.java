package h10tmp;

import static org.robolectric.Shadows.shadowOf;

import android.ap.Activity;
import android.ap.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.floatingapptimer.com.HostState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H10ProbeTest {
    @Test
    public void probe() throws Exception {
        Application ap = RuntimeEnvironment.getApplication();
        HostState.usageAccess(ap, true);
        HostState.overlay(true);
        com.google.android.ump.UserMessagingPlatform.setTestConsentRequired(true);
        String[] packages = {"com.example.video", "com.example.social", "com.example.notes"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < packages.length; i++) {
            HostState.installApp(ap, packages[i]);
            long start = now - (i + 1) * 3_600_000L;
            HostState.use(ap, packages[i], start, start + (i + 1) * 600_000L);
        }
        app.ui.AppPreferences.setFabOnboardingFinished(ap);
        Intent intent = ap.getPackageManager().getLaunchIntentForPackage(ap.getPackageName());
        Activity activity = null;
        org.robolectric.android.controller.ActivityController ctl = null;
        for (int hop = 0; intent != null && hop < 12; hop++) {
            String name = intent.getComponent().getClassName();
            System.out.println("START: -> " + name);
            ctl = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            activity = (Activity) ctl.get();
            intent = null;
            for (int i = 0; i < 20 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
                intent = shadowOf(ap).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) intent = shadowOf(ap).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent().getClassName().contains("NewService")) intent = null;
        }
        System.out.println("consent: " + app.ui.AdsConsentHelper.hasAdsConsent3(ap));
        ctl.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        printTexts(activity.getWindow().getDecorView(), "");
    }

    static void printTexts(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { if (view.getId() > 0) id = view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) {}
        String t = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        if (!id.isEmpty() || !t.isEmpty()) System.out.println("V:" + ind + view.getClass().getSimpleName() + " " + id + t);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), ind + " ");
        }
    }
}
