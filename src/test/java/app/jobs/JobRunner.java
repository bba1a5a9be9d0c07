package app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's side of evernote's JobManager in tests: a fresh job manager for each test's process
 * and the platform job service running a scheduled request when its time comes.
 */
public final class JobRunner {

    private JobRunner() {}

    /**
     * JobManager is a static singleton that outlives a test's application; it is started again
     * with this test's application, as AppTimerApplication starts it.
     */
    public static void restart(Application app) throws Exception {
        Method destroy = JobManager.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(JobManager.instance());
        JobManager.create(app).addJobCreator(new JobFactory());
    }

    /**
     * Runs every scheduled request of the tag as the platform job service runs one: the pending
     * request is looked up by its id and executed through the job the JobFactory creates.
     */
    public static List<Job.Result> run(Application app, String tag) {
        List<Job.Result> results = new ArrayList<>();
        for (JobRequest scheduled : JobManager.instance().getAllJobRequestsForTag(tag)) {
            JobProxy.Common common = new JobProxy.Common(app, new JobCat("JobRunner"), scheduled.getJobId());
            JobRequest pending = common.getPendingRequest(true, true);
            results.add(common.executeJobRequest(pending, null));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }
}
