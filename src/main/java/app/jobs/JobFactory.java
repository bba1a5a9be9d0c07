/*
 * Maps a request's tag to a new job instance when JobManager needs to run it. Each case must
 * match, character for character, the tag used when scheduling. That includes the trailing ", " on
 * the four tags that carry it; otherwise the request cannot be built.
 */
package app.jobs;

import com.evernote.android.job.Job;

import com.evernote.android.job.JobCreator;

public class JobFactory implements JobCreator {
    @Override
    public Job create(String tag) {
        // A switch on a String compares with equals, so a null tag would throw
        // NullPointerException.
        switch (tag) {
            case "AppTimerDailyReportJob, ":
                return new AppTimerDailyReportJob();
            case "AppTimerWeekReportJob, ":
                return new AppTimerWeekReportJob();
            case "AutoUnPauseBlockJob":
                return new AutoUnPauseBlockJob();
            case "PausedBlocksReminderJob":
                return new PausedBlocksReminderJob();
            case "TimeSavingAwardsJob, ":
                return new TimeSavingAwardsJob();
            case "UnPauseBlockJob":
                return new UnPauseBlockJob();
            case "RevertSeriousCommitmentJob":
                return new RevertSeriousCommitmentJob();
            case "DailySleepScoreJob, ":
                return new DailySleepScoreJob();
            case "ServicePingJob":
                return new ServicePingJob();
            case "ServicePongJob":
                return new ServicePongJob();
            case "PromotionExactNotificationJob":
                return new PromotionExactNotificationJob();
            case "PromotionDailyNotificationJob":
                return new PromotionDailyNotificationJob();
            // The day and evening subclasses have their own tags, so they are scheduled and
            // cancelled apart even though both run the parent's body.
            case "PromotionDailyNotificationJobDay":
                return new PromotionDailyNotificationJob.PromotionDailyNotificationJobDay();
            case "PromotionDailyNotificationJobEvening":
                return new PromotionDailyNotificationJob.PromotionDailyNotificationJobEvening();
            case "FreeTrialLimboDailyStatsNotificationJob":
                return new FreeTrialLimboDailyStatsNotificationJob();
            case "TimeChallengesLogJob":
                return new TimeChallengesLogJob();
            // Returning null tells JobManager that this creator cannot build a job for the tag.
            default:
                return null;
        }
    }
}
