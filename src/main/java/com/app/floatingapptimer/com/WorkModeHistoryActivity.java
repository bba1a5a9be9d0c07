/*
 * Lists past work-mode sessions read from the database, with a card showing their total productive
 * time. onCreate loads the logs once and gives the same list object to an inner BaseAdapter.
 * Tapping a row opens a confirmation dialog. Confirming deletes the entry from the database,
 * removes it from that shared list, refreshes the adapter and subtracts the entry's duration from
 * the running total shown.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.TimeFormatter;
import app.ui.AwardBulbs;
import app.ui2.ViewVisibility;
import com.app.floatingapptimer.com.model.WorkMode;
import com.app.floatingapptimer.com.model.WorkModeHistory;
import database.AppTimerDbHelper;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class WorkModeHistoryActivity extends AppTimerActivity {

    CardView totalProductivityCard;
    TextView totalProductivityText;
    ListView historyList;
    /**
     * Starts at the total from the loaded logs and drops by each deleted entry's duration.
     */
    long totalSeconds;
    DialogHelper dialogHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_mode_history_activity);
        dialogHelper = new DialogHelper(this);
        TextView timeTextview = findViewById(R.id.sectionTv);
        timeTextview.setText(R.string.productivity);
        ImageView toolbarIcon = findViewById(R.id.toolbarIcon);
        toolbarIcon.setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        totalProductivityCard = findViewById(R.id.totalProductivityLl);
        totalProductivityText = findViewById(R.id.totalProductivityTimeTv);
        historyList = findViewById(R.id.workModeHistoryListView);

        WorkModeHistory logs = WorkMode.getAllWorkModeLogs(AppTimerDbHelper.getInstance(this).getReadableDatabase());
        List<WorkMode> logsList = logs.getWorkModeList();
        totalSeconds = logs.getTotalProductivitySeconds();

        // With no logs, the total card is hidden instead of showing zero.
        if (logsList.size() == 0) {
            totalProductivityCard.setVisibility(View.GONE);
        } else {
            totalProductivityText.setText(TimeFormatter.formatSecondsFull(totalSeconds));
        }

        // The adapter holds this same list, so removing an item from logsList and then notifying
        // is enough to update the rows.
        WorkModeAdapter adapter = new WorkModeAdapter(logsList, this);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positionClicked, long l) {
                // Nothing is deleted until the dialog's button listener runs.
                dialogHelper.showMessage("Delete this?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read by position before it is removed from the list, so its
                        // id and duration are still available.
                        WorkMode selectedItem = (WorkMode) adapter.getItem(positionClicked);

                        WorkMode.deleteEntry(AppTimerDbHelper.getInstance(WorkModeHistoryActivity.this).getReadableDatabase(), selectedItem.getId());
                        Toast.makeText(WorkModeHistoryActivity.this, "Deleted!", Toast.LENGTH_SHORT).show();
                        logsList.remove(positionClicked);
                        adapter.notifyDataSetChanged();
                        // Example: a total of 5400 seconds minus a deleted 1800-second session
                        // leaves 3600, shown in full format.
                        totalSeconds -= selectedItem.getWorkDurationSeconds();
                        totalProductivityText.setText(TimeFormatter.formatSecondsFull(totalSeconds));

                    }
                });
            }
        });
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this, v);
    }

    @Override
    public void gone(View v) {
        ViewVisibility.hide(this, v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }

    public class WorkModeAdapter extends BaseAdapter {
        List items;
        Context context;
        LinearLayout awardsLayout;
        TextView durationText;
        TextView reasonText;
        TextView dateText;

        AwardBulbs awardsHelper;

        public WorkModeAdapter(List items, Context context) {
            this.items = items;
            this.context = context;
            this.awardsHelper = new AwardBulbs(context, false);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0. The click handler works by position, not by id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the given view. The text and
            // layout fields are reassigned each time, so they only refer to the latest row.
            View itemView = LayoutInflater.from(context).inflate(R.layout.work_mode_history_row, viewGroup, false);
            durationText = itemView.findViewById(R.id.workDurationTv);
            reasonText = itemView.findViewById(R.id.wokReasonTv);
            dateText = itemView.findViewById(R.id.dateTv);
            awardsLayout = itemView.findViewById(R.id.insertFocusAwardsLayout);


            WorkMode workMode = (WorkMode) getItem(i);
            String dateTime = workMode.getDateTime();
            try {
                // Parsed with the stored date-time format, then shown in the line-break format. If
                // parsing fails, the date text keeps its layout value.
                Date date = DateHelper.dayMonthYearTime.parse(dateTime);
                dateText.setText(DateHelper.dayMonthYearBreak.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long secs = workMode.getWorkDurationSeconds();
            String title = TimeFormatter.formatSecondsFull(secs);
            durationText.setText(title);

            String reason = "\"" + workMode.getWorkReason() + "\"";
            reasonText.setText(reason);

            // Fills the row's award layout based on the session length in seconds.
            awardsHelper.refresh(awardsLayout, secs);
            return itemView;
        }
    }


}
