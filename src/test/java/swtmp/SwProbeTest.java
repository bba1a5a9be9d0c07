package swtmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.app.floatingapptimer.com.HostState;
import com.app.floatingapptimer.com.model.InstalledAppData;
import database.AppTimerDbHelper;

@RunWith(RobolectricTestRunner.class)
public class SwProbeTest {
    @Test
    public void probe() throws Exception {
        Application ap = RuntimeEnvironment.getApplication();
        HostState.usageAccess(ap, true);
        HostState.overlay(true);
        HostState.installApp(ap, "com.example.video");
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_YEAR, -1);
        y.set(Calendar.HOUR_OF_DAY, 23); y.set(Calendar.MINUTE, 0); y.set(Calendar.SECOND, 0); y.set(Calendar.MILLISECOND, 0);
        HostState.use(ap, "com.example.video", y.getTimeInMillis(), y.getTimeInMillis() + 40 * 60_000L);
        SQLiteDatabase db = AppTimerDbHelper.getWritableDb(ap);
        InstalledAppData bad = new InstalledAppData();
        bad.setAppPackage("com.example.video");
        bad.setAppBad(true);
        InstalledAppData.saveAppSettings(db, bad);
        app.ui.AppPreferences.setFabOnboardingFinished(ap);
        app.ui.AppPreferences.markBillingTimeoutNow(ap);
        com.app.floatingapptimer.com.NewService svc = Robolectric.buildService(com.app.floatingapptimer.com.NewService.class).create().get();
        shadowOf(ap).setComponentNameAndServiceForBindService(new android.content.ComponentName(ap, com.app.floatingapptimer.com.NewService.class), svc.onBind(null));
        Activity a = Robolectric.buildActivity(com.app.floatingapptimer.com.readings.ReadingsListActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50); }
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "?"; } }
}
