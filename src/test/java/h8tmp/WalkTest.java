package h8tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalkTest {

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static Activity follow(Application app, Activity current) throws Exception {
        for (int i = 0; i < 20; i++) {
            idle(500);
            Thread.sleep(20);
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                System.out.println("WALK: -> " + intent.getComponent().getClassName() + " " + intent.getExtras());
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(cls, intent).setup().get();
            }
        }
        return current;
    }

    static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) System.out.println("TEXT: " + t);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent);
        }
    }

    @Test
    public void walk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostState.usageAccess(app, true);
        HostState.overlay(true);
        HostState.serviceBinding(app);
        String[] packages = {"com.example.video", "com.facebook.katana", "com.example.notes"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < packages.length; i++) {
            HostState.installApp(app, packages[i]);
            for (int d = 0; d < 5; d++) {
                long start = now - d * 86_400_000L - (i + 1) * 3_600_000L;
                HostState.use(app, packages[i], start, start + (i + 1) * 1_500_000L);
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        a = follow(app, a);
        a = follow(app, a);
        System.out.println("WALK: at " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        texts(root, "");
        // welcome: cool
        click(a, "Cool");
        idle(1000);
        texts(root, "");
        TextView name = a.findViewById(R.id.nameEt);
        name.setText("Alex");
        clickLast(a, R.id.coolBtn);
        idle(1000);
        System.out.println("WALK: page " + ((androidx.viewpager2.widget.ViewPager2) a.findViewById(R.id.viewPager2)).getCurrentItem());
        texts(root, "");
        for (int p = 0; p < 9; p++) {
            androidx.viewpager2.widget.ViewPager2 vp = a.findViewById(R.id.viewPager2);
            System.out.println("WALK: ===== page " + vp.getCurrentItem());
            idle(6000);
            texts(root, "");
            View big = a.findViewById(R.id.big_next_btn);
            View next = a.findViewById(R.id.next_btn);
            View go = a.findViewById(R.id.lets_go_btn);
            if (go.isShown()) { go.performClick(); break; }
            if (big.isShown()) big.performClick(); else if (next.isShown()) next.performClick(); else { System.out.println("WALK: no button"); break; }
            idle(500);
        }
        Activity b = follow(app, a);
        System.out.println("WALK: end at " + b.getClass().getName());
        texts(b.getWindow().getDecorView(), "");
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        System.out.println("WALK: click " + text + " -> " + v);
        v.performClick();
    }

    static void clickLast(Activity a, int id) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        System.out.println("WALK: views with id: " + out.size());
        out.get(out.size() - 1).performClick();
    }

    static void collect(View v, int id, java.util.List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
