/*
 * Shows sleep-score history as a Monday-to-Sunday bar chart for one selected week above a paged
 * list, and lets the user edit the flagged apps and sleep times. onResume resets the dates to now,
 * loads the recent weeks into the shared scores list, builds the list adapter over it and draws
 * the bars. It then creates blockingState and sleepScoreReader before updateAppList reads them.
 * Week buttons only move selectedDate and redraw from scores already loaded, while the list footer
 * appends one older week. Any edit ends in startSaveTask, whose history read calls initState,
 * which resets state and reruns onDataReady on the UI thread.
 */
package com.app.floatingapptimer.com;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.SleepScore;
import com.app.floatingapptimer.com.workers.receivers.DailySleepNotiReceiver;
import com.google.gson.Gson;

import app.ads.AdConsentChecker;
import app.blocking.InfoDialogFragment;
import app.blocking.ReadSleepScoreHistoryHelper;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.jobs.DailySleepScoreJob;
import app.ui.AppPreferences;
import app.ui.BlockingChecker;
import app.ui.BlockingState;
import app.ui.SleepScoreSessionReader;
import app.ui.binding.SleepScoreBarchartBarBinding;
import app.ui.binding.SleepScoreHistoryBinding;
import app.ui.binding.TextViewBinding;
import app.ui2.ViewVisibility;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepScoreHistoryListActivity extends ServiceBoundActivity {
    SleepScoreHistoryBinding binding;
    String logPrefix = "SleepScoreHistoryListActivity, ";
    /** The week currently shown in the bar chart */
    private Date selectedDate;
    /** Date of the oldest week you have already loaded */
    private Date earliestLoadedDate;
    /**
     * Raw list of SleepScore rows, with placeholder rows for days without data, read by both the
     * list adapter and renderWeekBars; loadInitialScores replaces it and loadMoreScores appends to
     * it in place before notifying the adapter.
     */
    List scores;
    SleepScoreAdapter scoreAdapter;
    /**
     * Created in initBlockingState on every resume; its bad-app list feeds updateAppList and
     * openAppSelection and is rewritten by onAppSelectionResult.
     */
    SleepScoreSessionReader sleepScoreReader;
    BlockingChecker sleepHelper;
    /**
     * Loaded in initBlockingState; decides which picker openAppSelection launches and supplies the
     * blocker that is saved and re-read.
     */
    BlockingState blockingState;


    /**
     * Result goes to onGoodBadResult; this launcher is used when a blocker is already set.
     */
    private ActivityResultLauncher<Intent> pickGoodBadLauncher =
            IntentResultHelper.registerResultLauncher(this, this::onGoodBadResult);
    /**
     * Registered while the object is constructed because AndroidX rejects
     * registerForActivityResult once the activity has reached STARTED; results go to
     * onAppSelectionResult.
     */
    private ActivityResultLauncher<Intent> appSelectionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onAppSelectionResult
            );

    private void bindClickListeners() {
        binding.prevWeekBtn.setOnClickListener(this::onPreviousWeekClick);

        binding.nextWeekBtn.setOnClickListener(this::onNextWeekClick);

    }

    /**
     * Creates a fresh adapter over the current scores list each time it runs, from onResume and
     * onDataReady; placeholder days show a message, real scores open SleepScoreActivity, and the
     * footer pages in an older week. It must run after loadInitialScores, or the adapter would get
     * the previous list.
     */
    private void setupAdapter() {
        scoreAdapter = new SleepScoreAdapter(scores, new SleepScoreAdapter.SleepScoreListener() {
            @Override
            public void onEmptyDateClicked() {
                // ignoreView does nothing, so closing the message has no further effect.
                new DialogHelper(SleepScoreHistoryListActivity.this).showMessage(getString(R.string.this_date_is_too_far_to_read_sleep_score), SleepScoreHistoryListActivity.this::ignoreView);
            }

            @Override
            public void onScoreClicked(SleepScore score) {
                String selectedDateString = score.getDate();

                Intent i = new Intent(SleepScoreHistoryListActivity.this, SleepScoreActivity.class);
                // Passes the score's own date string unchanged under the bundle_date extra.
                i.putExtra("bundle_date", selectedDateString);
                startActivity(i);
            }

            @Override
            public void onFooterClicked() {
                loadMoreScores();
            }
        });
        // show footer if there are more items
        scoreAdapter.setFooterVisible(hasMoreItems());

        binding.sleepHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.sleepHistoryRecyclerView.setAdapter(scoreAdapter);
    }

    /**
     * Fills each child of weekDaysParentLl with a weekday initial, starting at Monday, and gives
     * every child weight 1 so the row splits evenly.
     */
    private void setupWeekHeaders() {
        // Get reference to the "week_days_parent_ll" layout
        final ViewGroup weekDaysParentLl = binding.weekDaysParentLl;

        // Get a Calendar instance and set it to start Monday
        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        // Iterate through each child view of "week_days_parent_ll"
        for (int i = 0; i < weekDaysParentLl.getChildCount(); i++) {
            // Compute the Calendar day-of-week integer for this position (Monday..Sunday)
            // Java's Calendar.SUNDAY = 1, MONDAY = 2, ..., SATURDAY = 7.
            int dayOfWeek = ((Calendar.MONDAY - 1 + i) % 7) + 1;
            if (dayOfWeek == 0) dayOfWeek = Calendar.SUNDAY;
            // Worked: i=0 gives 2 (Monday), i=5 gives 7 (Saturday), i=6 gives 1 (Sunday); an
            // eighth child would wrap back to Monday. weekdayInitial then formats whatever day the
            // calendar now points at.
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            String weekdayInitial = DateHelper.weekdayInitial(calendar);


            // Obtain the child
            View child = weekDaysParentLl.getChildAt(i);
            TextViewBinding configuredBiding = TextViewBinding.bind(child);

            // Set the weekday label
            configuredBiding.textView.setText(weekdayInitial);
            // center the text in its box
            configuredBiding.textView.setGravity(Gravity.CENTER);

            // give each child equal weight
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            // The cast requires the parent to be a LinearLayout; equal weights share its leftover
            // space equally among the children.
            lp.weight = 1f;
            child.setLayoutParams(lp);
        }
    }



    /**
     * Moves selectedDate forward seven days and redraws from scores already in memory; nothing is
     * read from the database here.
     */
    private void goToNextWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.WEEK_OF_YEAR, 1);
        selectedDate = cal.getTime();
        renderWeekBars();
        updateNextButtonVisibility();
    }

    /**
     * Weeks older than what scores holds draw as seven empty bars with no icons, because
     * renderWeekBars only searches loaded rows.
     */
    private void goToPreviousWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        selectedDate = cal.getTime();
        renderWeekBars();
        updateNextButtonVisibility();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so neighbouring views keep their
     * positions when it toggles.
     */
    private void updateNextButtonVisibility() {
        // no next week button while the current week is shown
        if (isSameWeek(selectedDate)) {
            binding.nextWeekBtn.setVisibility(View.INVISIBLE);
        } else {
            binding.nextWeekBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on YEAR and WEEK_OF_YEAR of default-locale calendars, so any date in the week works,
     * not only a Monday; the week boundary here follows the device locale rather than the Monday
     * start used by weekRange.
     */
    private boolean isSameWeek(Date monday) {
        Calendar todayCal = Calendar.getInstance();
        Calendar selCal   = Calendar.getInstance();
        selCal.setTime(monday);
        return (todayCal.get(Calendar.YEAR)             == selCal.get(Calendar.YEAR))
                &&  (todayCal.get(Calendar.WEEK_OF_YEAR)     == selCal.get(Calendar.WEEK_OF_YEAR));
    }

    private void onEmptyStateClick(View view) {
        openAppSelection();
    }

    private void onAppListAddClick(View view) {
        openAppSelection();
    }

    /**
     * The tapped index is ignored; any app tap reopens the whole selection, as does
     * onUnblockedAppClick.
     */
    private void onBlockedAppClick(int index) {
        openAppSelection();
    }

    private void onUnblockedAppClick(int index) {
        openAppSelection();
    }

    /**
     * Bound to helpIv in setupDialogButton; it opens the info dialog, not a date picker.
     */
    private void onDatePickerClick(View view) {
        showDialog();
    }

    /**
     * Asks the reader to refresh its bad-app list, then startSaveTask rebuilds the whole screen.
     */
    private void onGoodBadResult(Intent data) {
        sleepScoreReader.refreshBadApps();
        startSaveTask();
    }

    /**
     * The spinner shown by openAppSelection is hidden for every result, cancelled ones included;
     * only RESULT_OK with the selected_apps_bundle extra changes anything.
     */
    private void onAppSelectionResult(ActivityResult result) {
        binding.progressBar.setVisibility(View.GONE);
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.hasExtra("selected_apps_bundle")) {
                String json = data.getStringExtra(
                        "selected_apps_bundle"
                );
                // The token carries the List<String> type, which a plain Class argument can't
                // express because of generic erasure.
                Type listType = new SelectedAppsTypeToken(this).getType();
                List<String> appsStrings = new Gson().fromJson(json, listType);

                InstalledAppsHelper helper = InstalledAppsHelper.getInstance(this);
                // Cleared first so the returned selection replaces the old list instead of adding
                // to it; each package name is then looked up as an InstalledApp.
                sleepScoreReader.getBadApps().clear();
                for (String s : appsStrings) {
                    InstalledApp app = helper.getInstalledApp(s);
                    sleepScoreReader.getBadApps().add(app);

                }
                // startSaveTask shows the spinner again until onDataReady hides it.
                startSaveTask();
            }
        }
    }

    /**
     * Order matters: loadInitialScores refills scores before setupAdapter hands it to the list and
     * renderWeekBars filters it; updateAppList then redraws the flagged apps.
     */
    private void onDataReady() {
        binding.progressBar.setVisibility(View.GONE);
        loadInitialScores();
        setupAdapter();
        renderWeekBars();
        updateAppList();
    }

    private void onPreviousWeekClick(View view) {
        goToPreviousWeek();

    }

    private void onNextWeekClick(View view) {
        goToNextWeek();
    }

    /**
     * Loads from the Monday two weeks before earliestLoadedDate's week up to earliestLoadedDate
     * itself. Worked: on a Wednesday that is the Monday sixteen days earlier through today, two
     * full weeks plus Monday to Wednesday of this one.
     */
    private void loadInitialScores() {
        Pair<Date,Date> range = rangeBeforeWeeks(earliestLoadedDate, 2);
        Logger.logDebug(
                logPrefix + "loadfirst range, " +
                        "first: "+range.first+", " +
                        "second: "+range.second
        );

        // earliestLoadedDate now sits on a Monday, which loadMoreScores steps back from.
        earliestLoadedDate = range.first;
        SQLiteDatabase sqLiteDatabase = AppTimerDbHelper.getInstance(this).getReadableDatabase();
        scores = SleepScore.getSleepScoresForRangeWithEmptyDaysPlaceholders(
                sqLiteDatabase,
                range.first,
                range.second,
                this
        );
    }

    /**
     * Pages in the week before earliestLoadedDate, moves earliestLoadedDate to that week's Monday,
     * appends its rows and rechecks the footer; each call reaches one week further back.
     */
    private void loadMoreScores() {
        // Prepare a Calendar set to earliestLoadedDate
        Calendar cal = Calendar.getInstance();
        cal.setTime(earliestLoadedDate);

        // Find the Monday of that week
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        // Worked: Sunday (1) gives 6, Monday (2) gives 0, Saturday (7) gives 5 days back, always
        // landing on Monday; after loadInitialScores the date is already a Monday, so this step is
        // 0.
        int offset = (dow + 5) % 7;
        cal.add(Calendar.DAY_OF_YEAR, -offset);

        // Move back one more week to seed the older window
        cal.add(Calendar.WEEK_OF_YEAR, -1);

        earliestLoadedDate = cal.getTime();
        // For a Monday this gives the Sunday six days later as the end, and that Monday itself as
        // the start.
        Pair<Date,Date> range = rangeAfterWeeks(earliestLoadedDate, 1);
        Logger.logDebug(
                logPrefix + "loadMore range, " +
                        "first: "+range.first+", " +
                        "second: "+range.second
        );
        List<SleepScore> newItems =
                SleepScore.getSleepScoresForRangeWithEmptyDaysPlaceholders(
                        AppTimerDbHelper.getInstance(this).getReadableDatabase(),
                        range.first,
                        range.second,
                        this
                );

        // Append them to the adapter
        int oldCount = scores.size();
        int newCount = newItems.size();

        // Inserting at oldCount appends, so the list indices of the new rows equal the positions
        // passed to notifyItemRangeInserted.
        scores.addAll(oldCount, newItems);
        scoreAdapter.notifyItemRangeInserted(oldCount, newCount);

        // Re-evaluate footer visibility
        scoreAdapter.setFooterVisible(hasMoreItems());
    }


    /**
     * Queries the total row count on every call and compares it with the rows the adapter shows;
     * the result turns false once the loaded count reaches the total.
     */
    private boolean hasMoreItems() {
        SQLiteDatabase db = AppTimerDbHelper.getInstance(this).getReadableDatabase();
        int total = SleepScore.getTotalItemCount(db);
        // scoreAdapter.getItemCount() includes the footer so subtract 1
        int loadedRealItems = scoreAdapter.getItemCount() - 1;
        return loadedRealItems < total;
    }

    /** Shows the info dialog. */
    private void showDialog() {
        new InfoDialogFragment().show(getSupportFragmentManager(), "dialog");
    }

    /** Rebuild & re-render the barchart for the week of selectedDate. */
    private void renderWeekBars() {
        // 1) Clear old bars
        LinearLayout container = binding.barchartParentLl;
        container.removeAllViews();

        // 2) Compute week range (Mon-Sun) from selectedDate
        Pair<Date, Date> range = weekRange(selectedDate, 1);
        List<SleepScore> weekScores = filterScoresForWeek(range);

        // 3) Find max total to scale bar heights
        int maxMin = maxTotalMin(weekScores);
        // Height of a full bar, used for the week's largest total.
        int maxBarHeightPx = getResources().getDimensionPixelSize(R.dimen.sleep_score_barchart_height);

        // 4) Build 7 bars (Monday to Sunday)
        Calendar cal = Calendar.getInstance();
        cal.setTime(range.first);
        // Keys use the same dd-MM-yyyy text as SleepScore dates so findScoreForDate can match by
        // string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        for (int i = 0; i < 7; i++) {
            String key = sdf.format(cal.getTime());
            SleepScore ss = findScoreForDate(weekScores, key);
            int totalMin = (ss != null) ? ss.getTotalMin() : 0;
            int barHeightPx = (ss != null)
                    ? computeBarHeight(totalMin, maxMin, maxBarHeightPx)
                    : 0;

            // 4a) Inflate the bar layout with ViewBinding
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflating without a parent drops the layout_ attributes of the bar's root, so the
            // weighted params below are set by hand.
            SleepScoreBarchartBarBinding barBinding = SleepScoreBarchartBarBinding.inflate(inflater);

            // 4b) Give the bar root equal weight in the parent
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , 1f);
            barBinding.getRoot().setLayoutParams(barParams);

            // 4c) Animate its height
            animateHeight(barBinding.barchartHeightLayout, 0, barHeightPx);

            // 4d) Show the success icon for a recorded day with zero minutes
            if (ss != null && (!ss.isEmptyDate()) && ss.getTotalMin() == 0) {
                barBinding.successIcon.setVisibility(View.VISIBLE);
            }

            // Placeholder rows get the no-data icon, recorded zero-minute days get the success
            // icon, and days missing from scores entirely show neither.
            if (ss != null && ss.isEmptyDate()) {
                barBinding.noDataIcon.setVisibility(View.VISIBLE);
            }

            // 4e) Add to parent container
            container.addView(barBinding.getRoot());

            // Calendar rolls month and year over, so a week that crosses a month still yields
            // seven consecutive keys.
            cal.add(Calendar.DATE, 1);
        }
    }

    /** 1) Filter & return only scores whose date falls within [rangeStart..rangeEnd] */
    private List<SleepScore> filterScoresForWeek(Pair<Date,Date> range) {
        List<SleepScore> filtered = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

// Prepare a Calendar reused for date truncation:
        Calendar cal = Calendar.getInstance();

// 1) Truncate range.first to exactly 00:00:00.000
        cal.setTime(range.first);
        // range.first carries the current time of day from selectedDate; without this the Monday
        // row, parsed at midnight, would fall before the start.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date rangeStart = cal.getTime();

// 2) Truncate range.second to exactly 23:59:59.999
        cal.setTime(range.second);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        Date rangeEnd = cal.getTime();

// Now iterate over all loaded SleepScore objects:
        for (SleepScore ss : (List<SleepScore>) scores) {
            String dateKey = ss.getDate(); // "dd-MM-yyyy"
            try {
                // A date string that fails to parse is printed and left out of the week rather
                // than aborting the loop.
                Date parsed = sdf.parse(dateKey);
                if (parsed != null) {
                    // 3a) Truncate "parsed" to midnight itself
                    cal.setTime(parsed);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    Date parsedTruncated = cal.getTime();

                    // 4) Now compare "parsedTruncated" against rangeStart/rangeEnd
                    if (!parsedTruncated.before(rangeStart)
                            && !parsedTruncated.after(rangeEnd)) {
                        filtered.add(ss);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return filtered;
    }

    /** 2) Return the SleepScore for a given date string, or null if none. */
    private SleepScore findScoreForDate(List<SleepScore> list, String targetDateStr) {
        for (SleepScore ss : list) {
            // Exact string match; with duplicate dates the first row in list order wins.
            if (ss.getDate().equals(targetDateStr)) {
                return ss;
            }
        }
        return null;
    }

    /** 3) Find maximum totalMin across the week to scale the bars. */
    private int maxTotalMin(List<SleepScore> list) {
        // Starting at 0 means an empty week or an all-zero week yields 0.
        int m = 0;
        for (SleepScore ss : list) {
            m = Math.max(m, ss.getTotalMin());
        }
        return m;
    }

    /** 3b) Compute height in pixels for a single bar, given total & max. */
    private int computeBarHeight(int total, int maxTotal, int maxPx) {
        // Worked: total 60, max 120, maxPx 200 gives 0.5 and 100 px. When max is 0 the float
        // division gives NaN for a zero total, and casting NaN to int gives 0, so a week with no
        // minutes draws flat bars instead of throwing.
        float fraction = ((float) total) / maxTotal;
        return (int) (fraction * maxPx);
    }

    /** 3c) Animate the bar height from `from` to `to` */
    private void animateHeight(final View barChartHeightLl, int from, int to) {
        // Each frame writes the animated value into the view's layout height, which requests a new
        // layout; it runs 300 ms with the default interpolator.
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = barChartHeightLl.getLayoutParams();
                params.height = val;
                barChartHeightLl.setLayoutParams(params);
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * @param fromDate a date inside the first week of the range
     * @param count    how many weeks you want
     */
    private Pair<Date,Date> weekRange(
            Date fromDate,
            int count
    ) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);
        // make sure cal starts on Monday
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date start = cal.getTime();
        cal.add(Calendar.WEEK_OF_YEAR, count);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        Date end = cal.getTime();
        return new Pair<>(start, end);
    }

    /** Returns a [start..end] pair from the Monday `count` weeks before the week of `toDate` up to exactly `toDate` */
    private Pair<Date,Date> rangeBeforeWeeks(Date toDate, int count) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(toDate);

// 1) Capture "end" = that exact date/time:
        Date end = cal.getTime();

// 2) Move cal back to Monday of the same week
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        int offset = (dow + 5) % 7;
        cal.add(Calendar.DAY_OF_YEAR, -offset);
        cal.getTime();

// 3) Now step back `count` weeks from that week-start
        cal.add(Calendar.WEEK_OF_YEAR, -count);
        Date start = cal.getTime();

        return new Pair<>(start, end);
    }

    /**
     * Returns a [start..end] pair where end is the Sunday of the week containing/just after `fromDate`
     * and start is the day after the Sunday `weeks` weeks earlier.
     */
    private Pair<Date,Date> rangeAfterWeeks(
            Date fromDate,
            int weeks
    ) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);

        // 1) Move to the upcoming Sunday (1=Sun, 2=Mon, ... 7=Sat)
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        // Worked: Monday (2) gives 6, Saturday (7) gives 1, Sunday (1) gives 0, so a Sunday is its
        // own end.
        int daysUntilSunday = (8 - dow) % 7;
        cal.add(Calendar.DAY_OF_YEAR, daysUntilSunday);
        Date end = cal.getTime();

        // rewind `weeks` weeks
        cal.add(Calendar.WEEK_OF_YEAR, -weeks);
        // Going back whole weeks lands on the previous Sunday, and one more day makes start the
        // Monday after it; with weeks 1 from a Monday, start is that Monday.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date start = cal.getTime();

        return new Pair<>(start, end);
    }



    private void setupDialogButton() {
        binding.helpIv.setOnClickListener(this::onDatePickerClick);
    }

    /**
     * An absent preference counts as not seen, so the dialog appears on each resume until
     * seenSleepScoreOnboarding is stored as true.
     */
    private void showStartDialogIfNeeded() {
        // has the start dialog already been shown?
        boolean shown = AppPreferences.getBooleanOrDefault(
                AppPreferences.seenSleepScoreOnboarding,
                this,
                false
        );

        if (!shown) {
            showDialog();
        }
    }

    /**
     * Creates the BlockingChecker and hides proParentLl; both repeat on every resume.
     */
    private void initSleepHelper() {
        sleepHelper = new BlockingChecker(this);
        gone(binding.proParentLl);
    }

    private void ignoreView(View view) {

    }

    private void openAppSelection() {

        // VibrationEffect exists only from API 26, so older devices skip the short 10 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(
                    VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE)
            );
        }

        // Hidden again when a result comes back or when onDataReady runs.
        visible(binding.progressBar);
        // With a blocker set, the good/bad picker opens with a reset flag and its result goes to
        // onGoodBadResult; otherwise the current bad apps go out as JSON and come back in
        // onAppSelectionResult.
        if (blockingState.isBlockerSet()) {
            Intent i = new Intent(this, PickGoodBadAppsWrapperActivity.class);
            i.putExtra("reset_good_bad", true);
            pickGoodBadLauncher.launch(i);
        } else {
            // Build a List<String> of the package names already selected:
            List<String> packageNames = new ArrayList<>();
            for(InstalledApp app: (List<InstalledApp>) sleepScoreReader.getBadApps()){
                packageNames.add(app.getAppPackage());
            }

            // Convert that List<String> to a JSON-array string:
            String jsonArrayString = new Gson().toJson(packageNames);

            // Launch NewAppSelectionActivity with the selected packages:
            Intent i = new Intent(this, NewAppSelectionActivity.class);
            i.putExtra("selected_apps_bundle", jsonArrayString);
            i.putExtra("mode", "edit_block");
            appSelectionLauncher.launch(i);
        }
    }

    /**
     * Shows the spinner and reads sleep history for the current blocker; the callback initState
     * posts onDataReady with runOnUiThread, so the view work runs on the UI thread whichever
     * thread the callback uses.
     */
    private void startSaveTask(){
        binding.progressBar.setVisibility(View.VISIBLE);

        new ReadSleepScoreHistoryHelper(
                this,
                blockingState.getCurrentBlocker(),
                blockingState.isBlockerSet()
        ).readHistory(this::initState);
    }

    void updateAppList() {

        // Loads today's date into the reader before its bad-app list is read below.
        sleepScoreReader.loadDate(DateHelper.todayDate(), true);

        // A null or empty list shows the empty-state text instead; both it and editAppsIv then
        // open app selection.
        if (sleepScoreReader.getBadApps() != null && sleepScoreReader.getBadApps().size() != 0) {
            visible(binding.selectedAppsRecyclerView);
            gone(binding.noAppsTv);

            SelectedAppsAdapter adapter;
            // Both adapters open app selection on tap; only the click handler differs by whether a
            // blocker is set.
            if (blockingState.isBlockerSet()) {
                adapter = new SelectedAppsAdapter(sleepScoreReader.getBadApps(), this, SelectedAppsAdapter.IconSize.TIGHT.toString(), this::onBlockedAppClick
                );
            } else {
                adapter = new SelectedAppsAdapter(sleepScoreReader.getBadApps(), this, SelectedAppsAdapter.IconSize.TIGHT.toString(), this::onUnblockedAppClick
                );
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
            );
            binding.selectedAppsRecyclerView.setLayoutManager(layoutManager);
            binding.selectedAppsRecyclerView.setAdapter(adapter);
        } else {
            binding.noAppsTv.setOnClickListener(this::onEmptyStateClick);
            binding.editAppsIv.setOnClickListener(this::onAppListAddClick);
            visible(binding.noAppsTv);
            gone(binding.selectedAppsRecyclerView);
        }
    }

    /**
     * Resets both dates to now and empties scores so onDataReady reloads from the current week;
     * runOnUiThread runs at once if already on the UI thread.
     */
    private void initState(){
        selectedDate = new Date();
        earliestLoadedDate = new Date();
        scores = new ArrayList();

        runOnUiThread(this::onDataReady);
    }

    /**
     * Persists the edited blocker, cancels and reschedules the daily sleep-score job and the sleep
     * notification from it, confirms with a toast, and asks the bound service to refresh
     * schedules.
     */
    private void saveBlockingChanges(BlockingState blockingState){
        AppBlockingProfile.saveProfile(
                blockingState.getCurrentBlocker(),
                true,
                blockingState.getCurrentBlocker().getId(),
                this, false
        );

        // reschedule job
        DailySleepScoreJob.cancelJob();
        DailySleepScoreJob.scheduleSleepScoreJob(blockingState.getCurrentBlocker());
        DailySleepNotiReceiver.scheduleSleepNoti(this, blockingState.getCurrentBlocker());

        Toast.makeText(this, getString(R.string.changes_saved), Toast.LENGTH_SHORT).show();

        // refresh
        getService().refreshSchedules();
    }

    /**
     * Rebuilt on every resume: loads the blocker, makes a reader for it, and hands the bed-time
     * and out-of-bed text views to the reader's session dialog with applyBlockingSettings as the
     * callback.
     */
    void initBlockingState(){
        blockingState = new BlockingState(
                this
        );
        blockingState.loadBlocker();
        sleepScoreReader = new SleepScoreSessionReader(
                this,
                blockingState.getCurrentBlocker(),
                blockingState.isBlockerSet()
        );
        boolean withTime = true;
        sleepScoreReader.showDialog(
                withTime,
                binding.toBedTimeTv,
                binding.outOfBedTimeTv,
                this::applyBlockingSettings
        );
    }

    /**
     * Copies the dialog's two time sets into the blocker: block start and end into the
     * evening-start and morning-end fields, extra start and final end into the B fields. It then
     * saves and reschedules before startSaveTask rebuilds the screen.
     */
    private void applyBlockingSettings(){
        blockingState.getCurrentBlocker().setEveningStartHour(sleepScoreReader.sessionDialog.blockStartHour);
        blockingState.getCurrentBlocker().setEveningStartMinute(sleepScoreReader.sessionDialog.blockStartMinute);
        blockingState.getCurrentBlocker().setMorningEndHour(sleepScoreReader.sessionDialog.blockEndHour);
        blockingState.getCurrentBlocker().setMorningEndMinute(sleepScoreReader.sessionDialog.blockEndMinute);

        blockingState.getCurrentBlocker().setEveningStartHourB(sleepScoreReader.sessionDialog.extraStartHour);
        blockingState.getCurrentBlocker().setEveningStartMinuteB(sleepScoreReader.sessionDialog.extraStartMinute);
        blockingState.getCurrentBlocker().setMorningEndHourB(sleepScoreReader.sessionDialog.finalEndHour);
        blockingState.getCurrentBlocker().setMorningEndMinuteB(sleepScoreReader.sessionDialog.finalEndMinute);
        saveBlockingChanges(this.blockingState);

        startSaveTask();
    }

    /**
     * The three visibility overrides delegate to ViewVisibility with this activity.
     */
    @Override
    public void gone(View v){
        ViewVisibility.hide(this, v);
    }
    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }
    @Override
    public void visible(View v){
        ViewVisibility.show(this, v);
    }

    /**
     * binding must be set before bindClickListeners and setupWeekHeaders read it, and adsSettings
     * before loadInterstitialAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SleepScoreHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adsSettings = new AdConsentChecker(this);
        bindClickListeners();
        setupWeekHeaders();

        loadInterstitialAd();
    }

    /**
     * Tries to show the interstitial each time the activity pauses, including when it opens
     * another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        showInterstitialAd();

    }

    /**
     * Rebuilds the whole screen on each resume, starting from today's week.
     */
    @Override
    protected void onResume() {
        super.onResume();

        selectedDate = new Date();
        earliestLoadedDate = new Date();
        showStartDialogIfNeeded();
        loadInitialScores();
        setupAdapter();
        renderWeekBars();
        // Back one week then forward one returns selectedDate to today's week; the effect of the
        // pair is that updateNextButtonVisibility runs and hides the next button.
        goToPreviousWeek();
        goToNextWeek();
        initSleepHelper();
        setupDialogButton();
        // Must precede updateAppList, which reads sleepScoreReader and blockingState.
        initBlockingState();
        updateAppList();
    }
}
