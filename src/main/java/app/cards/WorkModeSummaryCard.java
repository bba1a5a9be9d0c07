/*
 * Adds a summary of the stored work mode session for one date to a parent layout, with its
 * duration, reason, date, award bulbs and a button to the history screen. addSummary returns 1
 * when it adds the card and 0 when there is nothing to show.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.WorkModeHistoryActivity;
import com.app.floatingapptimer.com.model.WorkMode;

import java.util.Date;

import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.ui.AwardBulbs;
import database.AppTimerDbHelper;

public class WorkModeSummaryCard {
    Context context;
    String workDate;
    TextView timeView;
    TextView dateView;
    Button moreButton;
    TextView reasonView;
    AwardBulbs awardsManager;
    public WorkModeSummaryCard(Context context, String workDate) {
        this.context = context;
        this.workDate = workDate;
        awardsManager = new AwardBulbs(context, false);
    }

    public int addSummary(LinearLayout cardParent) {
        WorkMode mode = WorkMode.getWorkModeForDate(AppTimerDbHelper.getInstance(context).getReadableDatabase(), workDate);
        // Only for today's date does a missing row fall back to the most recent work mode; for any
        // other date a missing row means no card.
        if(mode == null && workDate.equals(DateHelper.dayMonthYearDashed.format(new Date()))) {
            mode = WorkMode.getLastWorkMode(AppTimerDbHelper.getInstance(context).getReadableDatabase());
        }
        if(mode == null) {
            return 0;
        }
        LinearLayout workLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.work_mode_summary_layout, null);
        timeView = workLayout.findViewById(R.id.workTimeTv);
        dateView = workLayout.findViewById(R.id.workDateTime);
        reasonView = workLayout.findViewById(R.id.workReasonTv);
        timeView.setText(TimeFormatter.formatSecondsFull(mode.getWorkDurationSeconds()));
        reasonView.setText(mode.getWorkReason());
        dateView.setText(DateHelper.toDayMonthYear(mode.getDateTime()));
        LinearLayout awardsLayout = workLayout.findViewById(R.id.insertFocusAwardsLayout);
        moreButton = workLayout.findViewById(R.id.moreButton);
        // The bulbs are drawn once from the stored duration.
        awardsManager.refresh(awardsLayout, mode.getWorkDurationSeconds());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WorkModeHistoryActivity.class));
            }
        });
        cardParent.addView(workLayout);
        return 1;
    }

}
