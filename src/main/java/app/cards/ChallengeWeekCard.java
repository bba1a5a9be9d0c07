/*
 * Builds a weekly challenge grid card. The header row has weekday initials for the last seven days
 * plus an Achieved column. Below it come up to three app rows, each with a goal cell, one ring per
 * day and a success count. bind inflates the card hidden, then loadWeekGrid fills and shows it;
 * the grid stays empty unless the card is inflated and challenges are enabled. Time-saving logs
 * are fetched one date at a time and grouped by package. Each day cell compares that day's
 * challenge seconds with the app's usage on that date.
 */
package app.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavingLog;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import app.analytics.AnalyticsEvents;
import app.ads.AdConsentChecker;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeWeekCard extends BaseCard {

    private Context context;

    private String filterKey;
    LinearLayout cardView;
    AdConsentChecker settings;
    boolean loaded = false;
    LinearLayout moreLayout, weekDaysParent, challengesParent;

    public ChallengeWeekCard(Context context, String filterKey, AdConsentChecker settings) {
        this.context = context;
        this.filterKey = filterKey;
        this.settings = settings;
    }

    /**
     * The header row and app rows are built in one pass; the card is made visible only after both
     * checks below pass.
     */
    private void loadWeekGrid() {

        // card not inflated yet
        if( cardView == null) { return; }
        if(!settings.isChallengesEnabled()) { return; }

        TimeSavingLog.updateTimeSavingLogs(context); // show latest data in grid
        cardView.setVisibility(View.VISIBLE);
        Map<String, List<TimeSavingLog>> results = new HashMap<>();
        List dateStrings = new ArrayList();
        Calendar cal = Calendar.getInstance();
        // Starts six days back so that the seven day columns end with today.
        cal.add(Calendar.DAY_OF_YEAR, -6); // start one week ago

        // add days of the week across top
        int width = (int) context.getResources().getDimension(R.dimen.challenges_cell_width);
        // Header cells are square, using the cell width as their height.
        int height = (int) context.getResources().getDimension(R.dimen.challenges_cell_width); // square cell height

        // blank in top-left corner for app icons to go vertically
        TextView blankTextview = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.week_day_tv, null);
        blankTextview.setText(R.string.space);

        // achieved/summary column width
        width = (int) context.getResources().getDimension(R.dimen.achieved_cell_width);
        // The blank corner uses the wider achieved width, which matches the Goal column in the
        // rows below.
        LinearLayout.LayoutParams blankLayoutParams = new LinearLayout.LayoutParams(width,
                height);
        blankLayoutParams.gravity = Gravity.CENTER;
        blankLayoutParams.weight = 1;

        blankTextview.setLayoutParams(blankLayoutParams);
        weekDaysParent.addView(blankTextview);

        // day values down right hand side
        width = (int) context.getResources().getDimension(R.dimen.challenges_cell_width);

        // Eight passes: i from 0 to 6 covers the seven days ending today, and i = 7 is the day
        // after today, which only labels the Achieved header. Its date is still queried and
        // recorded, then replaced by "Summary" below.
        for(int i =0 ; i < 8; i++) {

            // Get the data for the appropriate date(s)
            List<TimeSavingLog> timeSavingLogs = TimeSavingLog.getTimeSavingResultsForDate(DateHelper.dayMonthYearDashed.format(cal.getTime()),
                    AppTimerDbHelper.getInstance(context).getReadableDatabase()).getTimeSavings();

            for(TimeSavingLog timeSavingLog : timeSavingLogs) {

                // Groups logs by package; because days run in ascending order, each package's list
                // is in date order.
                if (results.get(timeSavingLog.getAppPackage()) != null) {

                    results.get(timeSavingLog.getAppPackage()).add(timeSavingLog);

                } else {

                    List weekData = new ArrayList<TimeSavingLog>();
                    weekData.add(timeSavingLog);
                    results.put(timeSavingLog.getAppPackage(), weekData);
                }
            }

            TextView textView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.week_day_tv, null);

            if(i == 6) textView.setTypeface(null, Typeface.BOLD); // today

            // extra column to the right - goal achieved column
            if(i == 7) {

                textView.setText(R.string.achieved);
                textView.setTextSize(12f);
                // Widens this and any later header cell to the achieved width.
                width = (int) context.getResources().getDimension(R.dimen.achieved_cell_width);

            } else  {

                // regular day
                textView.setText(DateHelper.weekdayInitial(cal));
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    height);

            layoutParams.gravity = Gravity.CENTER;
            layoutParams.weight = 1;

            textView.setLayoutParams(layoutParams);
            weekDaysParent.addView(textView);
            dateStrings.add(DateHelper.dayMonthYearDashed.format(cal.getTime()));
            // Adding to DAY_OF_WEEK moves the date forward one day, across week and month ends.
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }

        // After the insert the list is Goal, the seven dates, then the extra date, which the next
        // line replaces with Summary. That gives nine columns, matching the nine header cells.
        dateStrings.add(0, "Goal"); // special case
        dateStrings.set(dateStrings.size() - 1, "Summary"); // summary column

        // Keys come in HashMap order, so the three rows shown are not chosen by usage or name.
        List<String> apps = new ArrayList(results.keySet());

        for(int a = 0; a < Math.min(apps.size(), 3); a++) {

            // width is reset per row because the Summary and Goal cells widen it.
            width = (int) context.getResources().getDimension(R.dimen.challenges_cell_width);

            List<TimeSavingLog> weekDataList = results.get(apps.get(a));
            LinearLayout timeChallengeRingOverallRow = (LinearLayout) LayoutInflater.from(context).
                    inflate(R.layout.app_challenge_week_row, null);

            // Counts the days met for this app; Summary is the last column, so it sees the full
            // count.
            int successCount = 0;
            for(int i = 0; i < dateStrings.size(); i++) {

                // Lambdas may only capture effectively final locals, and i changes each pass, so a
                // copy is taken.
                int finalI = i; // lambda weirdness
                // Finds a log for this app whose date string equals this column's entry, or null
                // if there is none.
                TimeSavingLog timeChallengeData = weekDataList.
                        stream().filter(d -> matchesDate(dateStrings, finalI, d)).findAny().orElse(null);

                // Loads this app's usage for the column's date string; the day, Goal and Summary
                // branches below read it.
                InstalledAppData appData = InstalledAppData.getAppTimeForDate(
                        AppTimerDbHelper.getInstance(context).getReadableDatabase(), (String) dateStrings.get(i),
                        apps.get(a), InstalledAppsHelper.getInstance(context));

                LinearLayout timeChallengeRingOverall;

                if(timeChallengeData != null) {

                    width = (int) context.getResources().getDimension(R.dimen.challenges_cell_width);
                    timeChallengeRingOverall = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.app_time_challenge_ring_week, null);

                    ProgressBar progressBar = timeChallengeRingOverall.findViewById(R.id.progressBar);
                    ImageView goalAchieved = timeChallengeRingOverall.findViewById(R.id.starIv);


                    // The ring's max is the goal and its progress is the day's usage. For example,
                    // a goal of 1800 s with 1200 s used fills two thirds of the ring.
                    progressBar.setMax((int) timeChallengeData.getChallengeSeconds());
                    progressBar.setProgress((int) appData.getSecondsToday());

                    // The goal is met only when usage is strictly below the goal. In the example
                    // above 1800 > 1200, so the star shows; equal values do not count.
                    if((int) timeChallengeData.getChallengeSeconds() > (int) appData.getSecondsToday()) {
                        goalAchieved.setVisibility(View.VISIBLE);
                        successCount++;
                    }

                } else if(((String) dateStrings.get(i)).equals("Summary")) {

                    // summary column
                    timeChallengeRingOverall = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.app_time_challenge_rings_week_summary, null);
                    TextView textView = timeChallengeRingOverall.findViewById(R.id.achievedTv);
                    // The denominator is the number of logs for this app across all queried dates,
                    // e.g. 4/6.
                    textView.setText(successCount + "/" + weekDataList.size());
                    width = (int) context.getResources().getDimension(R.dimen.achieved_cell_width);
                    // Turns orange only when there is at least one log and every log met its goal.
                    if(successCount > 0 && successCount == weekDataList.size()) {
                        // all challenges achieved for this app
                        textView.setTextColor(context.getResources().getColor(R.color.md_orange_500));
                    }

                } else if(((String) dateStrings.get(i)).equals("Goal")) {

                    // current goals column
                    width = (int) context.getResources().getDimension(R.dimen.achieved_cell_width);
                    timeChallengeRingOverall = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.app_time_challenge_ring_week_goal, null);

                    // The last log is the most recent one, since logs were added in date order.
                    TimeSavingLog weekTimeChallenge = weekDataList.get(weekDataList.size() - 1);
                    ImageView appIcon = timeChallengeRingOverall.findViewById(R.id.appIcon);
                    appIcon.setImageDrawable(appData.getAppIcon());

                    TextView textViewGoal = timeChallengeRingOverall.findViewById(R.id.goalTv);
                    textViewGoal.setText(TimeFormatter.formatMinutesOnly(weekTimeChallenge.getChallengeSeconds()));

                    TextView textViewToday = timeChallengeRingOverall.findViewById(R.id.todayTv);
                    // Shows "used/" before the goal text in the neighbouring view.
                    textViewToday.setText(TimeFormatter.formatMinutesOnly(weekTimeChallenge.getUsageTimeSeconds()) + "/");

                    // Tapping the goal cell opens ProgressActivity for this app's package.
                    timeChallengeRingOverall.setOnClickListener(v -> onAppClick(appData, v));

                } else {

                    // no data for this app/day
                    width = (int) context.getResources().getDimension(R.dimen.challenges_cell_width);
                    timeChallengeRingOverall = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.app_time_challenge_ring_week_no_data, null);

                }

                // Row cells use the challenge cell height instead of the square header height.
                height = (int) context.getResources().getDimension(R.dimen.challenges_cell_height);

                LinearLayout.LayoutParams layoutParamsOverall = new LinearLayout.LayoutParams(width,
                        height);
                layoutParamsOverall.gravity = Gravity.CENTER;
                layoutParamsOverall.weight = 1;

                timeChallengeRingOverall.setLayoutParams(layoutParamsOverall);
                timeChallengeRingOverallRow.addView(timeChallengeRingOverall);
            }

            // Each app row spans the card width and wraps its height.
            LinearLayout.LayoutParams timeSavingDayParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            timeSavingDayParams.gravity = Gravity.CENTER;
            timeChallengeRingOverallRow.setLayoutParams(timeSavingDayParams);
            challengesParent.addView(timeChallengeRingOverallRow);
        }
    }

    /**
     * Inflates the card, finds the header and row containers that loadWeekGrid fills, sets margins
     * and adds the card to the parent.
     */
    private void inflateSummaryCard(LinearLayout parentLinearLayout, boolean hideList) {

        this.cardView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.time_saving_day_card_summary_rings_baby_week, null);
        weekDaysParent = cardView.findViewById(R.id.weekDaysParentLl);
        challengesParent = cardView.findViewById(R.id.challengesParentLl);
        TextView more = cardView.findViewById(R.id.showAllTv);
        more.setText(R.string.history);
        moreLayout = cardView.findViewById(R.id.moreLl);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // With hideList set, the top row of the layout is removed from view.
        if (hideList) {
            cardView.findViewById(R.id.topRowLl).setVisibility(View.GONE);
        }

        int margin = (int) context.getResources().getDimension(R.dimen.horizontal_margin_tiles);
        int topMargin = (int) context.getResources().getDimension(R.dimen.top_margin_block_card);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        params.setMargins(margin, topMargin, margin, topMargin);
        this.cardView.setLayoutParams(params);
        parentLinearLayout.addView(cardView);

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.DRAW_TIME_SAVING_SUMMARY_CARD, context);

        // initially hidden, shown when the grid is loaded
        this.cardView.setVisibility(View.GONE);

    }

    /**
     * Compares the log's date string with the entry at index using equals.
     */
    private static boolean matchesDate(List weekData, int index, TimeSavingLog d) {
        return d.getDate().equals(weekData.get(index));
    }

    private void onAppClick(InstalledAppData appForTotalTimeUsage, View view) {
        openApp(appForTotalTimeUsage.getAppPackage());
    }

    private void openApp(String packageName) {
        ProgressActivity.launch(context, packageName);
    }

    /**
     * Order matters: loadWeekGrid returns at once while cardView is still null.
     */
    public void bind(LinearLayout parentLinearLayout) {

        inflateSummaryCard(parentLinearLayout, true);
        loadWeekGrid();
    }


}
