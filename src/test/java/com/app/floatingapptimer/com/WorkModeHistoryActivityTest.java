/*
 * Tests for past work sessions across three screens. The productivity tab's history button opens
 * WorkModeHistoryActivity. The day summary card shows the latest session and links to that
 * history. The history lists sessions newest first with a running total, and removes one only
 * after its confirmation dialog is accepted. Sessions are written straight to the database through
 * saved. Durations are checked as formatted minute strings and as a count of coloured award bulbs.
 */
package com.app.floatingapptimer.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.floatingapptimer.com.model.WorkMode;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.cards.WorkModeSummaryCard;
import app.helpers.DateHelper;
import app.ui.AppPreferences;
import database.AppTimerDbHelper;

/** Past work (focus) sessions: the day page's summary, the history with its total, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class WorkModeHistoryActivityTest {

    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000; the L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3_600_000L;

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts from the same shared starting state.
        SleepAndSavingState.freshProcess(context);
    }

    /** A session saved as the focus timer saves it. */
    private void saved(long when, long seconds, String reason) {
        // Stores a session that starts at when (epoch milliseconds) and lasts the given seconds,
        // through the same addWorkEvent call the timer uses.
        WorkMode.addWorkEvent(AppTimerDbHelper.getWritableDb(context), new WorkMode(new Date(when), seconds, reason));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the children whose drawable was created from the coloured bulb resource; any other
     * child counts as uncoloured, and a child that is not an ImageView throws ClassCastException.
     */
    private static int colouredBulbs(ViewGroup bulbs) {
        int coloured = 0;
        for (int i = 0; i < bulbs.getChildCount(); i++) {
            ImageView bulb = (ImageView) bulbs.getChildAt(i);
            if (shadowOf(bulb.getDrawable()).getCreatedFromResId() == R.drawable.bulb_color_png) coloured++;
        }
        return coloured;
    }

    @Test
    public void theProductivityTabOpensTheHistory() {
        // These steps come before the main screen is built, so it starts in the state the test
        // expects.
        AppPreferences.setFabOnboardingFinished(context);
        AppPreferences.markBillingTimeoutNow(context);
        SleepAndSavingState.bindService(context);
        Activity main = Robolectric.buildActivity(ReadingsListActivity.class).setup().get();
        // Moves the looper clock on by one second, running the delayed tasks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        main.findViewById(R.id.navigation_productivity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.historyBtn).performClick();

        // Reads the intent that this activity started, which the history button should have sent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkModeHistoryActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void todaysPageShowsTheLastSessionAndItsMoreOpensTheHistory() {
        // 1500 s is 25 minutes, on a session two days old.
        saved(System.currentTimeMillis() - 2 * DAY, 1500, "essay");
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout cards = new LinearLayout(page);

        // A past day without a session of its own shows nothing.
        assertEquals(0, new WorkModeSummaryCard(page, DateHelper.dayMonthYearDashed.format(new Date(System.currentTimeMillis() - DAY))).addSummary(cards));
        // Today's card still adds one summary, even though the only session is two days old,
        // because today's page shows the latest session.
        assertEquals(1, new WorkModeSummaryCard(page, DateHelper.todayDate()).addSummary(cards));

        // The 25 minutes from 1500 s are formatted with a trailing space.
        assertEquals("25m ", text(cards, R.id.workTimeTv));
        assertEquals("essay", text(cards, R.id.workReasonTv));
        // 25 minutes light all five bulbs.
        assertEquals(5, colouredBulbs(cards.findViewById(R.id.insertFocusAwardsLayout)));
        cards.findViewById(R.id.moreButton).performClick();
        assertEquals(WorkModeHistoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsSessionsWithTheirTotalAndDeletesOneAfterConfirming() {
        // 1500 s + 900 s = 2400 s, which is the 40 minutes checked as the total below.
        saved(System.currentTimeMillis() - DAY, 1500, "essay");
        saved(System.currentTimeMillis() - 3_600_000L, 900, "emails");
        WorkModeHistoryActivity activity = Robolectric.buildActivity(WorkModeHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.workModeHistoryListView);
        // Makes the ListView create its row views, so getChildCount and getChildAt see real rows.
        shadowOf(list).populateItems();

        assertEquals("40m ", text(activity.getWindow().getDecorView(), R.id.totalProductivityTimeTv));
        assertEquals(2, list.getChildCount());
        // Newest first; 15 minutes light four of the five bulbs.
        View newest = list.getChildAt(0);
        assertEquals("15m ", text(newest, R.id.workDurationTv));
        // History rows wrap the reason in quotes; the summary card does not.
        assertEquals("\"emails\"", text(newest, R.id.wokReasonTv));
        assertEquals(4, colouredBulbs(newest.findViewById(R.id.insertFocusAwardsLayout)));

        // Clicking a row only opens the dialog; the next check proves that both rows are still
        // stored.
        shadowOf(list).performItemClick(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals(2, WorkMode.getAllWorkModeLogs(AppTimerDbHelper.getReadableDb(context)).getWorkModeList().size());
        confirm.findViewById(R.id.okTv).performClick();
        // Lets the deletion's follow-up UI work run before the total and adapter are read.
        shadowOf(Looper.getMainLooper()).idle();

        // 40 − 15 = 25 minutes remain, which is the essay session alone.
        assertEquals("25m ", text(activity.getWindow().getDecorView(), R.id.totalProductivityTimeTv));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("essay", WorkMode.getAllWorkModeLogs(AppTimerDbHelper.getReadableDb(context)).getWorkModeList().get(0).getWorkReason());
    }
}
