/*
 * Shows stored notification log rows of one of two kinds, per-app rows or non-stop session rows,
 * and lets the user tick rows and delete them. onCreate reads the kind from the intent extras, may
 * load a banner ad, finds the ListView and calls reloadLogs. reloadLogs builds the matching
 * adapter from a readable database and wires item taps to that adapter's toggle and animation
 * methods. Each adapter keeps the selection flag on the row objects and a running count that it
 * reports to selectionListener. The toolbar's delete icon calls deleteSelectedLogs, which removes
 * the ticked rows through a writable database, reloads the list and hides the icon again.
 */
package com.app.floatingapptimer.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.NotificationLogContinousUse;
import com.app.floatingapptimer.com.model.NotificationLogSignificantApps;

import app.helpers.AnimationHelper;
import app.helpers.Logger;
import app.ui.DurationFormatter;
import app.ui2.ViewVisibility;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import app.ads.BannerAdLoader;
import app.ads.AdConsentChecker;

import java.util.ArrayList;
import java.util.List;

public class NotificationLogContinousHistoryActivity extends AppTimerActivity

{
    /**
     * Intent extra key whose value reloadLogs compares with APP_TYPE and SESSION_TYPE; any other
     * value leaves the list without an adapter.
     */
    public static String EXTRA_NOTIFICATION_TYPE = "notificationType";
    public static String SESSION_TYPE = "session";
    public static String APP_TYPE = "app";
    ListView listView ;
    ContinuousUseAdapter continuousAdapter;
    SignificantAppsAdapter significantAdapter;
    FrameLayout adContainer;
    AdConsentChecker adConsent;
    String logType;
    /**
     * Receives the running count from whichever adapter is active and shows the toolbar delete
     * icon only while it is above zero, so a count of 0 or less hides it.
     */
    SelectionCountListener selectionListener = new SelectionCountListener() {
        @Override
        public void onSelectionCountChanged(int count) {
            if (count > 0) {
                setRightIconVisible(true);
            } else {
                setRightIconVisible(false);
            }
        }
    };

    /**
     * Builds the duration line as the duration string, a space resource and a fixed suffix
     * resource, then styles only the first durStr.length() characters. For example, a durStr of
     * "45 min" gives spans over characters 0 to 6, and the suffix keeps the TextView's own style.
     * It is static so that an adapter can call it with its own context.
     */
    public static SpannableString buildDurationSpan(NotificationLogContinousUse log , Context context)
    {
        String durStr = log.getUseDurationStr();

        SpannableString spannable = new SpannableString(durStr + context.getString(R.string.space)+context.getString(R.string.non_stop_session_notification_text));
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                durStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Read as dp, not raw pixels, because AbsoluteSizeSpan is built with its dip flag set to
        // true.
        int textSizeInPixels = 16;
        spannable.setSpan(
                new AbsoluteSizeSpan(textSizeInPixels, true),
                0,
                durStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        int blackColor = context.getResources().getColor(R.color.md_black_900);

        spannable.setSpan(
                new ForegroundColorSpan(blackColor),
                0,
                durStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        return spannable;
    }

    /**
     * reloadLogs creates only the adapter that matches logType, so at most one of the two fields
     * is set and one branch runs. The delete icon is visible only while the count is above zero,
     * so in normal use there is at least one selected row.
     */
    private void deleteSelectedLogs() {

        if (significantAdapter != null)
        {
            List<NotificationLogSignificantApps> selectedItems = significantAdapter.getSelectedItems();
            SQLiteDatabase db = AppTimerDbHelper.getInstance(this).getWritableDatabase();
            NotificationLogSignificantApps.removeRows(db , selectedItems);
        }

        else if (continuousAdapter != null)
        {
            List<NotificationLogContinousUse> selectedItems = continuousAdapter.getSelectedItems();
            SQLiteDatabase db = AppTimerDbHelper.getInstance(this).getWritableDatabase();
            NotificationLogContinousUse.removeRows(db , selectedItems);
        }

        Toast.makeText(this, "Deleted!", Toast.LENGTH_SHORT).show();
        // Rebuilding the adapter from the database drops the deleted rows and starts a fresh
        // adapter whose selection count is zero.
        reloadLogs();
        // Brings the icon in line with the new adapter's zero count, because the new adapter does
        // not call the listener until the next tap.
        selectionListener.onSelectionCountChanged(0);
    }

    /**
     * Each call re-reads all rows and replaces the adapter, so the previous selection flags and
     * count are lost. The click listener is installed again for the new adapter, and its callback
     * reads the adapter field when a tap happens.
     */
    private void reloadLogs() {

        if (logType.equals(APP_TYPE))
        {
            List<NotificationLogSignificantApps> logs = NotificationLogSignificantApps.getAllLogs(AppTimerDbHelper.getInstance(this).getReadableDatabase());
            significantAdapter = new SignificantAppsAdapter(logs, this , selectionListener);
            listView.setAdapter(significantAdapter);
            // Set up item click listeners to track selections
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // toggleItem flips the row's flag and reports the new count.
                    // updateCheckedState then animates only the tapped row view, without rebinding
                    // the whole list.
                    significantAdapter.toggleItem(position);
                    // Update the UI to reflect the selection
                    significantAdapter.updateCheckedState(view, significantAdapter.isItemSelected(position));
                }
            });
        }

        else if (logType.equals(SESSION_TYPE))
        {
            List<NotificationLogContinousUse> logs = NotificationLogContinousUse.getAllLogs(AppTimerDbHelper.getInstance(this).getReadableDatabase());
            continuousAdapter = new ContinuousUseAdapter(logs, this , selectionListener);
            listView.setAdapter(continuousAdapter);
            // Set up item click listeners to track selections
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    continuousAdapter.toggleItem(position);
                    // Update the UI to reflect the selection
                    continuousAdapter.updateCheckedState(view, continuousAdapter.isItemSelected(position));
                }
            });
        }



    }

    /**
     * Implemented by selectionListener; both adapters call it after every toggle with their
     * running count.
     */
    public interface SelectionCountListener {
        void onSelectionCountChanged(int count);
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
    public void visible(View v) {
        ViewVisibility.show(this,v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_log_continous_activity);
        // The right-hand toolbar icon is the delete action; selectionListener controls whether it
        // is visible.
        setupToolbarWithRightIcon(this,
                getString(R.string.all_notifications),
                R.drawable.ic_delete_white_36dp , new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                deleteSelectedLogs();
            }
        });

        // logType is set only when extras exist; reloadLogs compares it afterwards.
        if (getIntent().getExtras()!= null)
        {
            logType = getIntent().getExtras().getString(EXTRA_NOTIFICATION_TYPE);
        }


        // banner ad
        adConsent = new AdConsentChecker(this);
        // The banner is requested only with consent; without consent adContainer is never looked
        // up.
        if(adConsent.hasConsent()){
            adContainer = findViewById(R.id.adContainerView);
            BannerAdLoader adLoader = new BannerAdLoader(this );
            adLoader.fetchBannerAd(this, adContainer, getString(R.string.bannerid), null);
        }

        // Must run before reloadLogs, which sets the adapter and click listener on this ListView.
        listView = findViewById(R.id.listView);
        reloadLogs();


    }
    /**
     * Adapter for per-app rows. The untyped items list is cast to NotificationLogSignificantApps
     * on each access. The view fields are reassigned on every getView call, so they refer only to
     * the row bound most recently.
     */
    public class SignificantAppsAdapter extends BaseAdapter
    {
        List items;
        Context context;
        TextView timeTextView, durationTextView;
        LinearLayout dateLayout, dateBottomLayout;
        TextView dateTextView, dateBottomTextView ;
        ImageView appIconView;
        SelectionCountListener listener;

        // Counter to track the number of selections
        int selectedCount = 0;

        public SignificantAppsAdapter(List items , Context context , SelectionCountListener listener)
        {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }
        /**
         * Makes both the streak marker and the tick visible first, because getView leaves one of
         * them GONE. It then slides them in opposite directions: when checked, the streak moves
         * out by the dimension offset and the tick moves to 0; when unchecked, the reverse
         * happens.
         */
        public void updateCheckedState(View view,  boolean isChecked) {
            ImageView checkedIv = view.findViewById(R.id.checkedIv);
            TextView streakTv = view.findViewById(R.id.streakTv);
            streakTv.setVisibility(View.VISIBLE);
            checkedIv.setVisibility(View.VISIBLE);
            if (isChecked) {
                // When checked: slide streakTv aside and bring checkedIv into place
                AnimationHelper.slideInX(streakTv , (int) (getResources().getDimension(R.dimen.notificaiton_history_tick_translation)));
                AnimationHelper.slideInX(checkedIv , 0);
            } else {
                // When unchecked: slide streakTv back and move checkedIv aside
                AnimationHelper.slideInX(streakTv , 0);
                AnimationHelper.slideInX(checkedIv , (int)(getResources().getDimension(R.dimen.notificaiton_history_tick_translation)));
            }
        }

        /**
         * Walks every row and collects those whose flag is set, keeping list order; it returns an
         * empty list when none are ticked.
         */
        public List<NotificationLogSignificantApps> getSelectedItems() {
            List<NotificationLogSignificantApps> selectedItems = new ArrayList<>();
            for (Object item : items) {
                NotificationLogSignificantApps row = (NotificationLogSignificantApps) item;
                if (row.isSelected()) {
                    selectedItems.add(row);
                }
            }
            return selectedItems;
        }

        // Method to check if an item is selected
        public boolean isItemSelected(int position) {
            NotificationLogSignificantApps todo = (NotificationLogSignificantApps) getItem(position);
            return todo.isSelected();
        }

        // Method to toggle the selection state of an item
        public void toggleItem(int position) {
            // The count change is based on the state before the flip: an unselected row adds 1 and
            // a selected row subtracts 1. A row is never counted twice, because the flag and the
            // count always change together.
            boolean isItemSelected = isItemSelected(position);
            if (!isItemSelected) {
                // Added to selection
                selectedCount++;
            } else {
                // Removed from selection
                selectedCount--;
            }
            // Toggle the selection state
            NotificationLogSignificantApps todo = (NotificationLogSignificantApps) getItem(position);
            todo.setSelected(!isItemSelected);
            // Notify the listener when the selection count changes
            listener.onSelectionCountChanged(selectedCount);
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        /**
         * Every row reports id 0; selection works by position and by the flag on each row, never
         * by id.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new row on each call and ignores the recycled view, so no visibility or
         * translation carries over from another row.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.notification_log_row_significant_history, viewGroup, false);

            NotificationLogSignificantApps notifLog = (NotificationLogSignificantApps) getItem(position);
            timeTextView = view.findViewById(R.id.timeTv);
            timeTextView.setText(notifLog.getDateTime());

            durationTextView = view.findViewById(R.id.durationTv);
            String durationText = notifLog.getUseDurationStr()+
                    context.getResources().getString(R.string.space)
                            +context.getString(R.string.on_this_app_today);
            durationTextView.setText(durationText);

            appIconView = view.findViewById(R.id.appIconIv);

            InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);
            // The app icon is looked up by package on every bind.
            InstalledApp installedApp = installedAppsHelper.getAppDataFromPackageManager(notifLog.getAppPackage());
            appIconView.setImageDrawable(installedApp.getAppIcon());

            TextView streakTv = view.findViewById(R.id.streakTv);
            int streak = notifLog.getStreakForThisPackage();
            // A streak of 0 keeps the marker text from the layout. Values 1 to 3 show that many
            // marks in a deeper red each time. Values 4 and 5 both show four marks in red 500. Any
            // other value keeps the layout text and uses red 500.
            if (streak !=0 )
            {
                streakTv.setVisibility(View.VISIBLE);
                switch(streak)
                {
                    case 1:
                        streakTv.setText("!");
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_100));
                        break;

                    case 2:
                        streakTv.setText("!!");
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_200));
                        break;

                    case 3:
                        streakTv.setText("!!!");
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_300));
                        break;

                    case 4:
                        streakTv.setText("!!!!");
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_500));
                        break;
                    case 5:
                        streakTv.setText("!!!!");
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_500));
                        break;
                    default:
                        streakTv.setTextColor(context.getResources().getColor(R.color.md_red_500));
                        break;
                }

            }


            // The first row always shows its own date header on top.
            if (position ==0)
            {
                dateLayout = view.findViewById(R.id.dateLl);
                dateLayout.setVisibility(View.VISIBLE);
                dateTextView = view.findViewById(R.id.dateTv);
                dateTextView.setText(notifLog.getDate());
            }

            // Looks ahead one row. If the next row has a different date, this row's bottom bar
            // shows the next date, which places a header between days. For example, with rows
            // dated A, A, B, row 1 shows B at its bottom. On the last row, List.get throws
            // IndexOutOfBoundsException; it is caught and logged, and no bottom bar is shown.
            try {
                NotificationLogSignificantApps item = (NotificationLogSignificantApps) getItem(position + 1);
                String nextDate = item.getDate();
                String currentDate = notifLog.getDate();
                if (!currentDate.equals(nextDate)) {
                    dateBottomLayout = view.findViewById(R.id.dateLlBottom);
                    dateBottomLayout.setVisibility(View.VISIBLE);
                    dateBottomTextView = view.findViewById(R.id.dateTvBottom);
                    dateBottomTextView.setText(item.getDate());
                }
            }

            catch (IndexOutOfBoundsException e)
            {
                Logger.logError("NotificationLogContHistory, getView()");
                e.printStackTrace();
            }

            ImageView checkedIv = view.findViewById(R.id.checkedIv);
            // The tick or marker comes from the row's flag, so the selection still shows after
            // rows scroll off screen and are rebuilt.
            if (notifLog.isSelected()) {
                // Selected rows show the tick instead of the streak marker
                streakTv.setVisibility(View.GONE);
                checkedIv.setVisibility(View.VISIBLE);
                checkedIv.setTranslationX(0);
            } else {
                // Unselected rows show the streak marker and hide the tick
                streakTv.setVisibility(View.VISIBLE);
                checkedIv.setVisibility(View.GONE);
            }


            return view;
        }
    }

    /**
     * Adapter for non-stop session rows. It keeps the same selection flags and counting as
     * SignificantAppsAdapter, but shows a styled duration and a DurationFormatter text in place of
     * the app icon and streak marker.
     */
    public class ContinuousUseAdapter extends BaseAdapter
    {
        List items;
        Context context;
        TextView timeTextView, durationTextView, emojiTextView;
        LinearLayout dateLayout, dateBottomLayout;
        TextView dateTextView, dateBottomTextView ;
        SelectionCountListener listener;

        // Counter to track the number of selections
        int selectedCount = 0;

        public ContinuousUseAdapter(List items , Context context , SelectionCountListener listener)
        {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }
        /**
         * Makes both views visible and then slides them in opposite directions. When checked, the
         * tick moves to 0 and the emoji moves out by the dimension offset; when unchecked, the
         * reverse happens.
         */
        public void updateCheckedState(View view,  boolean isChecked) {
            ImageView checkedIv = view.findViewById(R.id.checkedIv);
            TextView emojiJudgementTv = view.findViewById(R.id.emojiJudgementTv);
            checkedIv.setVisibility(View.VISIBLE);
            emojiJudgementTv.setVisibility(View.VISIBLE);
            if (isChecked) {
                // When checked: slide emojiJudgementTv aside and bring checkedIv into place
                AnimationHelper.slideInX(checkedIv , 0);
                AnimationHelper.slideInX(emojiJudgementTv , (int) (getResources().getDimension(R.dimen.notificaiton_history_tick_translation)));
            } else {
                // When unchecked: slide emojiJudgementTv back and move checkedIv aside
                AnimationHelper.slideInX(checkedIv , (int)getResources().getDimension(R.dimen.notificaiton_history_tick_translation));
                AnimationHelper.slideInX(emojiJudgementTv , 0);
            }
        }

        public List<NotificationLogContinousUse> getSelectedItems() {
            List<NotificationLogContinousUse> selectedItems = new ArrayList<>();
            for (Object item : items) {
                NotificationLogContinousUse row = (NotificationLogContinousUse) item;
                if (row.isSelected()) {
                    selectedItems.add(row);
                }
            }
            return selectedItems;
        }

        // Method to check if an item is selected
        public boolean isItemSelected(int position) {
            NotificationLogContinousUse todo = (NotificationLogContinousUse) getItem(position);
            return todo.isSelected();
        }

        // Method to toggle the selection state of an item
        public void toggleItem(int position) {
            // An unselected row adds 1 and a selected row subtracts 1 before the flag flips, and
            // then the new count goes to the listener.
            boolean isItemSelected = isItemSelected(position);
            if (!isItemSelected) {
                // Added to selection
                selectedCount++;
            } else {
                // Removed from selection
                selectedCount--;
            }
            // Toggle the selection state
            NotificationLogContinousUse todo = (NotificationLogContinousUse) getItem(position);
            todo.setSelected(!isItemSelected);
            // Notify the listener when the selection count changes
            listener.onSelectionCountChanged(selectedCount);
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
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated each time, so earlier header visibility or translation state
            // never carries over.
            view = inflater.inflate(R.layout.notification_log_row_contin_history, viewGroup, false);

            timeTextView = view.findViewById(R.id.timeTv);
            durationTextView = view.findViewById(R.id.durationTv);
            emojiTextView = view.findViewById(R.id.emojiJudgementTv);
            NotificationLogContinousUse notifLog = (NotificationLogContinousUse) getItem(position);



            if (position ==0)
            {
                dateLayout = view.findViewById(R.id.dateLl);
                dateLayout.setVisibility(View.VISIBLE);
                dateTextView = view.findViewById(R.id.dateTv);
                dateTextView.setText(notifLog.getDate());
            }

            // Shows the next row's date at the bottom when it differs. On the last row the lookup
            // throws IndexOutOfBoundsException, which is caught and logged.
            try {
                NotificationLogContinousUse item = (NotificationLogContinousUse) getItem(position + 1);
                String nextDate = item.getDate();
                String currentDate = notifLog.getDate();
                if (!currentDate.equals(nextDate)) {
                    dateBottomLayout = view.findViewById(R.id.dateLlBottom);
                    dateBottomLayout.setVisibility(View.VISIBLE);
                    dateBottomTextView = view.findViewById(R.id.dateTvBottom);
                    dateBottomTextView.setText(item.getDate());
                }
            }

            catch (IndexOutOfBoundsException e)
            {
                Logger.logError("NotificationLogContHistory, getView()");
                e.printStackTrace();
            }


            timeTextView.setText(notifLog.getDateTime());
            // Uses the static span builder, so the duration part is bold, 16dp and black, and the
            // suffix is left plain.
            durationTextView.setText(buildDurationSpan(notifLog , context));

            // The judgement text is derived from the session length in minutes.
            String emoji = DurationFormatter.format(notifLog.getUseDurationMinutes());
            emojiTextView.setText(emoji);

            ImageView checkedIv = view.findViewById(R.id.checkedIv);
            // Selection state is restored from the row's flag on every bind.
            if (notifLog.isSelected()) {
                // Selected rows show the tick instead of the emoji judgement
                emojiTextView.setVisibility(View.GONE);
                checkedIv.setVisibility(View.VISIBLE);
                checkedIv.setTranslationX(0);
            } else {
                // Unselected rows show the emoji judgement and hide the tick
                emojiTextView.setVisibility(View.VISIBLE);
                checkedIv.setVisibility(View.GONE);
            }


            return view;
        }
    }




}
