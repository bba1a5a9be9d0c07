package i15tmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.util.JobCat;

@RunWith(RobolectricTestRunner.class)
public class I15ProbeTest {
    @Test
    public void probe() throws Exception {
        Application ap = RuntimeEnvironment.getApplication();
        System.out.println("PROBE time " + System.currentTimeMillis() + " date " + new Date());
        app.ui.AppPreferences.setFabOnboardingFinished(ap);
        app.ui.AppPreferences.markBillingTimeoutNow(ap);
        com.app.floatingapptimer.com.NewService svc = Robolectric.buildService(com.app.floatingapptimer.com.NewService.class).create().get();
        shadowOf(ap).setComponentNameAndServiceForBindService(new android.content.ComponentName(ap, com.app.floatingapptimer.com.NewService.class), svc.onBind(null));
        Activity a = Robolectric.buildActivity(com.app.floatingapptimer.com.readings.ReadingsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.findViewById(com.app.floatingapptimer.com.R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sw = a.findViewById(com.app.floatingapptimer.com.R.id.switchA);
        System.out.println("PROBE switch " + sw);
        sw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (JobRequest r : JobManager.instance().getAllJobRequests()) System.out.println("PROBE job " + r);
        for (JobRequest r : JobManager.instance().getAllJobRequestsForTag("AppTimerDailyReportJob, ")) {
            JobProxy.Common c = new JobProxy.Common(ap, new JobCat("probe"), r.getJobId());
            JobRequest p = c.getPendingRequest(true, false);
            System.out.println("PROBE pending " + p);
            System.out.println("PROBE result " + c.executeJobRequest(p, null));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NotificationManager nm = (NotificationManager) ap.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("PROBE notifs " + shadowOf(nm).getAllNotifications());
        for (JobRequest r : JobManager.instance().getAllJobRequests()) System.out.println("PROBE job after " + r);
        Intent next;
        while ((next = shadowOf(ap).getNextStartedActivity()) != null) System.out.println("PROBE STARTED " + next);
    }
}
