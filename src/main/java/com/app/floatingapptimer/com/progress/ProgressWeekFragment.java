/*
 * Shows one app's usage for a seven-day week as animated bars, one per day slot from Monday to
 * Sunday. onCreateView reads the start date, package and parent height from the arguments and
 * finds the day views. It then calls loadWeekData, which runs populateWeek; that calls bindDay for
 * each day, which reads the database and fills labels while adding to daySeconds, maxSeconds and
 * totalSeconds. After that, scaleBars turns those totals into bar heights. A day click passes that
 * day's Calendar to the DayClickListener and highlights the day, so that listener must be set
 * before the user can tap.
 */
package com.app.floatingapptimer.com.progress;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.helpers.AppConstants;
import app.helpers.Logger;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledAppData;

import database.AppTimerDbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProgressWeekFragment extends Fragment {

    private final String logTag = "ProgressWeekFragment, ";
    String packageName;
    String weekStartDate;
    int parentHeight;
    AppTimerDbHelper dbHelper;

    RelativeLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout,
            saturdayLayout, sundayLayout;

    View leftSeparator, rightSeparator;

    DayClickListener dayClickListener;

    /**
     * Seconds of use for each day, as boxed ints in slot order 0 to 6; animateBars reads them back
     * by index.
     */
    List daySeconds;

    /**
     * Calendar copies for slots 0 to 6, so a click on a slot can hand over its own date.
     */
    List weekDays;

    /**
     * Used both to parse weekStartDate and to build the date key for the database query, so the
     * "date" argument must use this pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    SimpleDateFormat dayLabelFormat = new SimpleDateFormat("EEE\ndd MMM", Locale.getDefault());

    WeekLoadedListener weekLoadedListener;


    /**
     * Smallest bar height in pixels, set in onCreateView from 20dp, so short or empty days still
     * draw a visible bar.
     */
    int minBarHeight = 0;
    int totalSeconds = 0;
    /**
     * View id of the selected day layout; 0 matches no case, so highlight and clear do nothing
     * until a day is picked.
     */
    int selectedDayId = 0;
    int maxSeconds = 0;

    /**
     * Keyed by the dd-MM-yyyy date string, holding that day's seconds as returned by the database.
     */
    Map secondsByDate = new HashMap();


    public interface WeekLoadedListener {
        void onWeekLoaded();
    }

    public interface DayClickListener {
        public void onDayClicked(Calendar calendar);
    }

    private void showBarDetails(RelativeLayout currentLayout) {
        (currentLayout.findViewById(R.id.barRl)).setVisibility(View.VISIBLE);
        (currentLayout.findViewById(R.id.timeTv)).setVisibility(View.VISIBLE);
    }

    /**
     * Arguments are read back in onCreateView under the same keys; date is expected as dd-MM-yyyy.
     */
    public static ProgressWeekFragment newInstance(String date, String packageName, int parentHeight) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("appPackage", packageName);
        bundle.putInt("parentHeight", parentHeight);

        ProgressWeekFragment fragment = new ProgressWeekFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Each slot re-parses the start date and adds i days, so a month end rolls over: 28-02-2024
     * plus 2 gives 01-03-2024. Labels come from the date, but slot i is always laid out as Monday
     * through Sunday. The try wraps the whole loop, so a parse failure stops all binding at the
     * first slot.
     */
    private void populateWeek() {
        Calendar calendar;
        try {
            for (int i = 0; i < 7; i++) {

                calendar = Calendar.getInstance();


                calendar.setTime(dateFormat.parse(this.weekStartDate));
                // Adding to DAY_OF_WEEK moves the date by whole days, the same as adding to
                // DAY_OF_MONTH.
                calendar.add(Calendar.DAY_OF_WEEK, i);

                bindDay(calendar.getTime(), i);
                // A clone is stored so the list holds a snapshot of this day's date.
                weekDays.add((calendar.clone()));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Height is seconds times multiplier, raised to minBarHeight. With a multiplier of 0.1, 1800
     * seconds gives 180px, while 60 seconds gives 6px and is raised to, say, 40px at density 2.
     * Days with zero seconds also get the minimum height.
     */
    private void animateBars(float multiplier) {

        for (int i = 0; i < daySeconds.size(); i++) {
            float barHeight = (int) daySeconds.get(i) * multiplier;

            if (barHeight < minBarHeight) {
                barHeight = minBarHeight;
            }

            final RelativeLayout bar = getDayLayout(i).findViewById(R.id.barRl);

            Logger.logDebug("barheights frag, " + barHeight);


            // Each bar grows from 0 to its height over 400ms by rewriting its layout height on
            // every frame; requestLayout makes that new height take effect.
            ValueAnimator anim = ValueAnimator.ofInt(0, (int) barHeight);
            anim.setDuration(400);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    bar.requestLayout();
                }
            });
            anim.start();
        }

    }

    /**
     * With parentHeight 1000 and maxSeconds 3600, the multiplier is 600/3600, so the busiest day
     * gets 600px and a 1800-second day gets 300px.
     */
    private void scaleBars() {

        // scale so the day with the most seconds fills 60% of the parent height
        animateBars((parentHeight * 0.6f) / maxSeconds);

    }


    /**
     * One listener serves all seven day views and maps the clicked view's id to the matching index
     * in weekDays.
     */
    private void setupDayClicks() {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int viewId = view.getId();

                switch (viewId) {
                    case R.id.mondayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(0));
                        break;
                    case R.id.tuesdayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(1));
                        break;
                    case R.id.wednesdayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(2));
                        break;
                    case R.id.thursdayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(3));
                        break;
                    case R.id.fridayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(4));
                        break;
                    case R.id.saturdayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(5));
                        break;
                    case R.id.sundayParent:
                        dayClickListener.onDayClicked((Calendar) weekDays.get(6));
                        break;
                }

                // Only the new day is colored here; the earlier day keeps its background until
                // clearHighlight runs while selectedDayId still holds the old id.
                selectedDayId = viewId;
                highlightSelectedDay();
            }
        };

        mondayLayout.setOnClickListener(clickListener);
        tuesdayLayout.setOnClickListener(clickListener);
        wednesdayLayout.setOnClickListener(clickListener);
        thursdayLayout.setOnClickListener(clickListener);
        fridayLayout.setOnClickListener(clickListener);
        saturdayLayout.setOnClickListener(clickListener);
        sundayLayout.setOnClickListener(clickListener);
    }

    private void highlightSelectedDay() {

        switch (selectedDayId) {
            case R.id.mondayParent:
                mondayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.tuesdayParent:
                tuesdayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.wednesdayParent:
                wednesdayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.thursdayParent:
                thursdayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.fridayParent:
                fridayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.saturdayParent:
                saturdayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            case R.id.sundayParent:
                sundayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_orange_300_alpha_50));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the seconds and open count for one date and package, adds them to the week totals,
     * then fills that slot's time, date and open-count labels.
     */
    private void bindDay(Date date, int day) {

        InstalledAppData installedApp = dbHelper.getAppsTimeAndTimesOpened(dateFormat.format(date), this.packageName);

        int seconds = (int) installedApp.getSecondsToday();

        // maxSeconds becomes the divisor in scaleBars, so it must cover every day before scaling
        // runs.
        if (maxSeconds < seconds) {
            maxSeconds = seconds;
        }
        totalSeconds = totalSeconds + seconds;
        daySeconds.add(seconds);

        secondsByDate.put(dateFormat.format(date), installedApp.getSecondsToday());

        RelativeLayout dayLayout = getDayLayout(day);

        TextView timeTv = dayLayout.findViewById(R.id.timeTv);
        TextView timesOpenedTv = dayLayout.findViewById(R.id.timesOpenedTv);
        TextView dayTv = dayLayout.findViewById(R.id.dateTv);
        dayLayout.findViewById(R.id.starIcon);

        boolean timeLimitAchieved = ((ProgressActivity) getActivity()).getAppData().isLimitEnabled();

        // Splits the total into h/m/s: 3725 seconds gives 1 hour, leaving 125, which gives 2
        // minutes and 5 seconds.
        long seconds2 = (int) installedApp.getSecondsToday();
        long hrs = TimeUnit.SECONDS.toHours(seconds2);
        seconds2 -= TimeUnit.HOURS.toSeconds(hrs);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds2);

        seconds2 -= TimeUnit.MINUTES.toSeconds(minutes);

        timeTv.setText(formatDuration(hrs, minutes, seconds2));
        dayTv.setText(formatDayLabel(date));


        // The bar and time label are shown only when the day has any seconds of use.
        if ((seconds2 > 0) || (minutes > 0) || (hrs > 0)) {
            showBarDetails(dayLayout);
        }

        if (installedApp.getTimesOpened() > 0) {

            timesOpenedTv.setText("x" + installedApp.getTimesOpened());
        } else {
            timesOpenedTv.setText("");
        }


        // Comparing formatted strings ignores the time of day, so any moment today matches.
        if ((dateFormat.format(date)).equals(dateFormat.format(new Date()))) {
            //set default today as selected
            dayTv.setTextColor(getResources().getColor(R.color.md_deep_orange_600));

            // AppConstants.blockingActive is a global flag, so only the first today-containing
            // week bound while it is false selects today; later fragments leave their selection
            // empty.
            if (!AppConstants.blockingActive) {
                selectedDayId = dayLayout.getId();
                this.highlightSelectedDay();
                AppConstants.blockingActive = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.progress_fragment_week, container, false);

        if (getArguments() != null) {
            if (getArguments().getString("date") != null) {
                this.weekStartDate = getArguments().getString("date");
            }

            if (getArguments().getString("appPackage") != null) {
                this.packageName = getArguments().getString("appPackage");
            }

            // A parentHeight of 0 is treated as missing, which leaves the field at its default of
            // 0.
            if (getArguments().getInt("parentHeight") != 0) {
                this.parentHeight = getArguments().getInt("parentHeight");
            }

        }

        // weekDays and totalSeconds start empty here because populateWeek only appends to them.
        weekDays = new ArrayList<>();
        totalSeconds = 0;
        // Converts 20dp to pixels, e.g. 60px at density 3.
        this.minBarHeight = (int) (20 * this.getResources().getDisplayMetrics().density);

        dbHelper = AppTimerDbHelper.getInstance(this.getActivity());

        mondayLayout = rootView.findViewById(R.id.mondayParent);
        tuesdayLayout = rootView.findViewById(R.id.tuesdayParent);
        wednesdayLayout = rootView.findViewById(R.id.wednesdayParent);
        thursdayLayout = rootView.findViewById(R.id.thursdayParent);
        fridayLayout = rootView.findViewById(R.id.fridayParent);
        saturdayLayout = rootView.findViewById(R.id.saturdayParent);
        sundayLayout = rootView.findViewById(R.id.sundayParent);

        leftSeparator = rootView.findViewById(R.id.weeksSeparatorLeft);
        rightSeparator = rootView.findViewById(R.id.weeksSeparatorRight);

        this.loadWeekData();
        this.setupDayClicks();


        // Called after the data load and bar animations have started, so getTotalSeconds already
        // holds the week's sum. The listener must be set before the view is created to get this
        // call.
        if (this.weekLoadedListener != null) {
            this.weekLoadedListener.onWeekLoaded();
        }

        return rootView;
    }

    /**
     * Removes the background of the day in selectedDayId but leaves the id itself unchanged.
     */
    public void clearHighlight() {

        switch (selectedDayId) {
            case R.id.mondayParent:
                mondayLayout.setBackgroundResource(0);
                break;
            case R.id.tuesdayParent:
                tuesdayLayout.setBackgroundResource(0);
                break;
            case R.id.wednesdayParent:
                wednesdayLayout.setBackgroundResource(0);
                break;
            case R.id.thursdayParent:
                thursdayLayout.setBackgroundResource(0);
                break;
            case R.id.fridayParent:
                fridayLayout.setBackgroundResource(0);
                break;
            case R.id.saturdayParent:
                saturdayLayout.setBackgroundResource(0);
                break;
            case R.id.sundayParent:
                sundayLayout.setBackgroundResource(0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows at most two units: the largest nonzero one, plus the next one if it is nonzero. For
     * example, 5m 7s gives "5m\n7s", and 1h 0m 30s gives "1h" because seconds are never shown with
     * hours. All zeros give an empty string with no spans.
     */
    Spannable formatDuration(long hrs, long minutes, long seconds) {


        boolean greaterThanZeroHrs = hrs > 0;
        boolean greaterThanZeroMin = minutes > 0;
        boolean greaterThanZeroSec = seconds > 0;

        String displayString = "";


        if (greaterThanZeroHrs) {
            displayString = Long.toString(hrs);
            displayString = displayString.concat("h");

            if (greaterThanZeroMin) {

                String secondaryString = Long.toString(minutes);
                secondaryString = secondaryString.concat("m");
                secondaryString = "\n".concat(secondaryString);

                displayString = displayString.concat(secondaryString);
            }

        } else if (greaterThanZeroMin) {
            displayString = Long.toString(minutes);
            displayString = displayString.concat("m");

            if (greaterThanZeroSec) {

                String secondaryString = Long.toString(seconds);
                secondaryString = secondaryString.concat("s");
                secondaryString = "\n".concat(secondaryString);

                displayString = displayString.concat(secondaryString);
            }

        } else if (greaterThanZeroSec) {
            displayString = Long.toString(seconds);
            displayString = displayString.concat("s");
        }


        /**Make Chars stand out*/
        Spannable spannable = new SpannableString(displayString);

        // Only the digits are bolded and sized, 12dp for the first number and 11dp for the second.
        // Each span ends at the unit letter's index; the second span starts just after the first
        // letter, which puts the newline inside it.
        if (greaterThanZeroHrs) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, displayString.indexOf('h'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, displayString.indexOf('h'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (greaterThanZeroMin) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), displayString.indexOf('h') + 1, displayString.indexOf('m'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(11, true), displayString.indexOf('h') + 1, displayString.indexOf('m'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (greaterThanZeroMin) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, displayString.indexOf('m'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, displayString.indexOf('m'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (greaterThanZeroSec) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), displayString.indexOf('m') + 1, displayString.indexOf('s'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(11, true), displayString.indexOf('m') + 1, displayString.indexOf('s'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (greaterThanZeroSec) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, displayString.indexOf('s'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, displayString.indexOf('s'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Two-line label from the default locale, such as "Mon\n05 Feb" in English.
     */
    String formatDayLabel(Date date) {

        return dayLabelFormat.format(date);
    }

    /**
     * Slot 0 is Monday through slot 6 Sunday; any other index falls back to Monday.
     */
    RelativeLayout getDayLayout(int day) {

        switch (day) {
            case 0:
                return mondayLayout;
            case 1:
                return tuesdayLayout;
            case 2:
                return wednesdayLayout;
            case 3:
                return thursdayLayout;
            case 4:
                return fridayLayout;
            case 5:
                return saturdayLayout;
            case 6:
                return sundayLayout;
            default:
                return mondayLayout;
        }
    }

    /**
     * The sum of daySeconds for the seven bound days.
     */
    public int getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * daySeconds is recreated on every call, but maxSeconds, totalSeconds and weekDays are not
     * reset here. Bars are scaled only when the host ProgressActivity reports a nonzero highest
     * time; otherwise they keep their layout heights. The host activity must be a
     * ProgressActivity, since both this method and bindDay cast to it.
     */
    public void loadWeekData() {

        daySeconds = new ArrayList();

        this.populateWeek();

        if ((((ProgressActivity) getActivity()).getHighestTime() != 0)) {
            this.scaleBars();
        }

    }

    public void setWeekLoadedListener(WeekLoadedListener listener) {
        weekLoadedListener = listener;
    }

    public void setDayClickListener(DayClickListener listener) {
        dayClickListener = listener;
    }

}
