/*
 * Checks JobFactory.create against every job tag the app schedules, and that a near-miss tag gets
 * null. A LinkedHashMap keeps the tags in their listed order. Each assertion uses the tag as its
 * message, so a failure names the tag that mapped to the wrong job.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evernote.android.job.Job;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The job manager finds a stored request's job through the JobFactory, by the exact tag. */
public class JobFactoryTest {

    @Test
    public void everyTagTheJobsScheduleGetsItsJobAndNoOtherTagDoes() {
        Map<String, Class<? extends Job>> tags = new LinkedHashMap<>();
        // The report jobs' tags include the trailing comma and space, and the lookup needs them
        // exactly as written.
        tags.put("AppTimerDailyReportJob, ", AppTimerDailyReportJob.class);
        tags.put("AppTimerWeekReportJob, ", AppTimerWeekReportJob.class);
        tags.put("DailySleepScoreJob, ", DailySleepScoreJob.class);
        tags.put("FreeTrialLimboDailyStatsNotificationJob", FreeTrialLimboDailyStatsNotificationJob.class);
        tags.put("PromotionExactNotificationJob", PromotionExactNotificationJob.class);
        tags.put("PromotionDailyNotificationJobDay", PromotionDailyNotificationJob.PromotionDailyNotificationJobDay.class);
        tags.put("PromotionDailyNotificationJobEvening", PromotionDailyNotificationJob.PromotionDailyNotificationJobEvening.class);
        tags.put("AutoUnPauseBlockJob", AutoUnPauseBlockJob.class);
        tags.put("UnPauseBlockJob", UnPauseBlockJob.class);
        tags.put("RevertSeriousCommitmentJob", RevertSeriousCommitmentJob.class);
        tags.put("PausedBlocksReminderJob", PausedBlocksReminderJob.class);
        JobFactory factory = new JobFactory();
        for (Map.Entry<String, Class<? extends Job>> tag : tags.entrySet()) {
            assertEquals(tag.getKey(), tag.getValue(), factory.create(tag.getKey()).getClass());
        }
        // The report tags end in ", "; without it the request has no job.
        assertNull(factory.create("AppTimerDailyReportJob"));
    }
}
