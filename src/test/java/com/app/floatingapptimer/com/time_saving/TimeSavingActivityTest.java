/*
 * Each test starts from a fresh process holding one 1800-second time-saving challenge for the
 * video package. One test builds TimeSavingActivity directly and checks its title and its single
 * hidden summary card. The other schedules TimeChallengesLogJob through the evernote job library,
 * runs the pending request at once through JobProxy.Common, and reads today's log.
 */
package com.app.floatingapptimer.com.time_saving;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SleepAndSavingState;
import com.app.floatingapptimer.com.model.TimeSaving;
import com.app.floatingapptimer.com.model.TimeSavingLog;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.DateHelper;
import database.AppTimerDbHelper;

/**
 * Time-saving challenges: no screen of the app starts them any more, but the host can start the
 * screen from the manifest and run the daily log job.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSavingActivityTest {

    private static final String VIDEO = "com.example.video";

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepAndSavingState.freshProcess(context);
        // The 1800 seconds stored here are what the log test reads back as getChallengeSeconds.
        TimeSaving.updateTimeSaving(AppTimerDbHelper.getWritableDb(context), new TimeSaving(VIDEO, 1800));
    }

    @Test
    public void withoutMembershipTheChallengeWeekStaysHidden() {
        TimeSavingActivity activity = Robolectric.buildActivity(TimeSavingActivity.class).setup().get();

        assertEquals("Time saving challenges", ((TextView) activity.findViewById(R.id.sectionTv)).getText().toString());
        ViewGroup cards = activity.findViewById(R.id.summaryCardParentLl);
        // A card is still added for the week; only its visibility keeps it hidden.
        assertEquals(1, cards.getChildCount());
        assertEquals(View.GONE, cards.getChildAt(0).getVisibility());
    }

    @Test
    public void theDailyLogJobRecordsTodaysResultOfEachChallenge() {
        // DailyJob.schedule takes the daily window's start and end in milliseconds after midnight,
        // here 0 to one hour, and the tag names the job to run.
        int jobId = DailyJob.schedule(new JobRequest.Builder("TimeChallengesLogJob"), 0, TimeUnit.HOURS.toMillis(1));
        JobProxy.Common runner = new JobProxy.Common(context, new JobCat("test"), jobId);
        // Running the pending request through JobProxy.Common executes the job now instead of
        // waiting for its window, so today's log exists when the query below runs.
        runner.executeJobRequest(runner.getPendingRequest(true, false), null);

        List<TimeSavingLog> logs = TimeSavingLog.getTimeSavingResultsForDate(DateHelper.todayDate(),
                AppTimerDbHelper.getReadableDb(context)).getTimeSavings();
        // The single stored challenge gives exactly one log row for today.
        assertEquals(1, logs.size());
        assertEquals(VIDEO, logs.get(0).getAppPackage());
        assertEquals(1800, logs.get(0).getChallengeSeconds());
    }
}
