/*
 * Shows the blocking card for one app package, passed in the APP_PACKAGE_EXTRA intent extra,
 * together with today's date. Below the card it lists the phone blocking records read from the app
 * database. The card calls back through refreshListener when blocking changes, and that reloads
 * the history list. The history ListView is sized to the total height of its rows, so every row is
 * laid out at once.
 */
package com.app.floatingapptimer.com.apps_blocking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.ui2.ViewVisibility;

import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.PhoneBlocking;

import database.AppTimerDbHelper;

import java.util.Date;
import java.util.List;

public class BlockingSettingActivity extends AppTimerActivity {
    public static String APP_PACKAGE_EXTRA = "appPackage";
    ListView historyList;
    LinearLayout parentLayout;
    AppBlockingCard.BlockingChangeListener refreshListener = new AppBlockingCard.BlockingChangeListener() {
        @Override
        public void onBlockingChanged() {
            loadBlockHistory();
        }
    };


    /**
     * Measures each row with unspecified width and height, sums the heights and adds one divider
     * between each pair of rows. For 3 rows of 100 px and a 2 px divider the height is 300 + 2 × 2
     * = 304 px. getView is called once per row, so a fresh row is inflated for each measurement.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout params are left
        // untouched.
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * When the query returns no records the adapter is not set, so an earlier list, if any, stays
     * on screen. With records, the count reaching the sizing method is at least one, which keeps
     * its divider term at zero or above.
     */
    private void loadBlockHistory()
    {
        List history = PhoneBlocking.getAllPhoneBlocks(AppTimerDbHelper.getInstance(this).getReadableDatabase());

        HistoryAdapter historyAdapter;
        if (history.size() > 0) {
            historyAdapter = new HistoryAdapter(history, this);
            historyList.setAdapter(historyAdapter);
            setListViewHeightBasedOnChildren(historyList);
        }
    }

    @Override
    public void gone(View v) {
        ViewVisibility.hide(this,v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this,v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocking_setting_activity);
        setupToolbarTitle(this,getString(R.string.blocking));
        parentLayout = findViewById(R.id.parentLl);
        historyList = findViewById(R.id.historyLv);

        // Stays empty when the intent carries no extras; if extras exist without the key,
        // Bundle.getString returns null instead.
        String packageName = "";
        if(getIntent().getExtras() != null) {
            packageName = getIntent().getExtras().getString(APP_PACKAGE_EXTRA);
        }
        Date todayDate = new Date();
        String todaysDate = DateHelper.dayMonthYearDashed.format(todayDate);
        AppBlockingCard blockingCard = new AppBlockingCard(this, packageName,todaysDate,refreshListener);
        blockingCard.attachCard(parentLayout);
        // Loads the history once at creation; later reloads come only from refreshListener.
        loadBlockHistory();
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this,v);
    }


    public class HistoryAdapter extends BaseAdapter {
        List items;
        Context context;
        TextView blocksNumber;
        TextView winsNumber;
        TextView snoozedNumber;
        TextView judgementText;
        TextView dateText;
        ImageView morningIcon;
        ImageView arrowIcon;
        ImageView eveningIcon;
        ImageView plusIcon;

        public HistoryAdapter(List items, Context context)
        {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh row on each call, so only the icons matching the segment are changed. A
         * segment matching none of the four constants leaves all four icons as the layout defines
         * them.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.phone_block__history_adapter_row, parent, false);
            dateText = rowView.findViewById(R.id.dateTv);
            blocksNumber = rowView.findViewById(R.id.blocksNumberTv);
            winsNumber = rowView.findViewById(R.id.winsNumberTv);
            snoozedNumber = rowView.findViewById(R.id.snoozedNumberTv);
            judgementText = rowView.findViewById(R.id.judgementTv);
            eveningIcon = rowView.findViewById(R.id.segmentEveningIv);
            plusIcon = rowView.findViewById(R.id.plusIv);
            arrowIcon = rowView.findViewById(R.id.arrowRightIv);
            morningIcon = rowView.findViewById(R.id.segmentMorningIv);
            PhoneBlocking blockingItem = (PhoneBlocking) getItem(position);
            if (blockingItem != null) {
                dateText.setText(blockingItem.getDate());
                int blocks = blockingItem.getBlocks();
                int wins = blockingItem.getWins();
                int snoozes = blockingItem.getSnoozes();
                blocksNumber.setText("" + blocks);
                winsNumber.setText("" + wins);
                snoozedNumber.setText("" + snoozes);
                if (blockingItem.getBlockingDaySegment().equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING)) {
                    // morning
                    morningIcon.setVisibility(View.VISIBLE);
                } else if (blockingItem.getBlockingDaySegment().equals(PhoneBlocking.BLOCKING_SEGMENT_EVENING)) {
                    // evening
                    eveningIcon.setVisibility(View.VISIBLE);

                } else if (blockingItem.getBlockingDaySegment().equals(PhoneBlocking.BLOCKING_SEGMENT_WHOLE_DAY)) {
                    // whole day
                    morningIcon.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                    eveningIcon.setVisibility(View.VISIBLE);


                } else if (blockingItem.getBlockingDaySegment().equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING_AND_EVENING)) {
                    // morning & evening
                    morningIcon.setVisibility(View.VISIBLE);
                    plusIcon.setVisibility(View.VISIBLE);
                    eveningIcon.setVisibility(View.VISIBLE);
                }
                // judge the day from wins against snoozes
                if (blockingItem.isActive()) {
                    // Checked ahead of the counts, so an active record always shows the
                    // in-progress text in blue with a pulse, whatever its wins and snoozes.
                    judgementText.setText(R.string.in_progres);
                    judgementText.setTextColor(context.getResources().getColor(R.color.md_blue_500));
                    AnimationHelper.startPulse(context, judgementText);

                } else if (blocks == 0) {
                    // Zero blocks is tested before wins and snoozes are compared, so a day with 0
                    // wins and 0 snoozes shows "..." rather than almost.
                    judgementText.setText("...");
                } else if (wins > snoozes) {
                    // For example, 3 wins against 1 snooze is a success, 2 against 2 is almost,
                    // and 1 against 3 falls to failure.
                    judgementText.setText(getString(R.string._trophy_emoji) + getString(R.string.success));
                } else if (wins == snoozes) {
                    judgementText.setText(getString(R.string._shrug_emoji) + getString(R.string.almost));
                } else {
                    judgementText.setText(getString(R.string._facepalm_emoji) + getString(R.string.failure));
                }
            }
            return rowView;

        }
    }
}
