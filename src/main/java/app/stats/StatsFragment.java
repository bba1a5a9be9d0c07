/*
 * Builds a statistics screen of app usage time from AppTimerDbHelper and TopAppsList. onCreateView
 * inflates the layout, looks up every view into fields, then fills seven weekday totals with a
 * week total, the top three apps, the current month's total and day grid, and the highest day. The
 * weekOffset field is shared state: the previous and next buttons change it and start a slide
 * animation, and when the animation ends showWeek redraws the week for the new offset. Tapping a
 * row opens CatUsageActivity for a day, week or month range, or ProgressActivity for one app's
 * package. formatSeconds and formatMinutes turn raw counts into styled text for every time label.
 */
package app.stats;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.helpers.DateHelper;
import app.helpers.Logger;
import app.ui.TopAppsList;

import com.app.floatingapptimer.com.CatUsageActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.HighestDay;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.progress.ProgressActivity;

import database.AppTimerDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Stats screen showing per-day totals for one week with navigation to earlier weeks, the top three
 * apps, the current month's total and day grid, and the highest day. Usage values are read from
 * AppTimerDbHelper in seconds, except the highest day, which is in minutes.
 */
public class StatsFragment extends Fragment {
    /**
     * Row containers and the layout that slides on week change; onCreateView fills all of these
     * from the inflated layout before any show method runs, since those methods write to them
     * directly.
     */
    LinearLayout readingsLayout, wholeMonthRow,
            worstDayRow,
            mondayRow, tuesdayRow, wednesdayRow, thursdayRow, fridayRow,
            saturdayRow, sundayRow, weekSummaryLayout;
    /**
     * Source of the top three apps; it is created in onCreateView and loaded in refreshTopApps
     * before bindTopApps reads its count and entries.
     */
    TopAppsList topApps;
    RelativeLayout firstPlaceRow, secondPlaceRow, thirdPlaceRow;
    /**
     * Labels for the week title, the seven weekday totals, the week sum, the top three names and
     * times, and the month total.
     */
    TextView allAppsWeekTitle, allAppsThisMonday, allAppsThisTuesday, allAppsThisWednesday,
            allAppsThisThursday,
            allAppsThisFriday, allAppsThisSaturday, allAppsThisSunday,
            totalTimeThisWeek, firstPlaceName, secondPlaceName, thirdPlaceName,
            firstPlaceTime, secondPlaceTime, thirdPlaceTime, appsTotalMonth;
    /**
     * Grid that shows the current month's days from the list that buildDayList returns.
     */
    GridView runsGridView;
    ImageView firstPlaceIcon, secondPlaceIcon, thirdPlaceIcon;
    /**
     * start at 0 and get decremented, so that with -1 the settings for last week apply
     */
    int weekOffset = 0;
    /**
     * Inflated layout kept so that later methods such as showWorstDay and setWeekdayNames can look
     * up views that have no field of their own.
     */
    View rootView;
    /**
     * Slide animations played on week change; their end listeners call showWeek, so the redraw
     * happens after the slide and not when the button is tapped.
     */
    Animation nextWeekAnimation, prevWeekAnimation;
    /**
     * Prefix put in front of each debug message from this fragment.
     */
    String logTag = "StatsFragment, ";
    /**
     * Key format for the per-day database lookups in showMonthTotal, weekTotalSeconds and
     * buildDayList: two-digit day, two-digit month and four-digit year joined by dashes.
     */
    SimpleDateFormat storageDateFormat = new SimpleDateFormat ( "dd-MM-yyyy", Locale.getDefault () );
    SimpleDateFormat labelDateFormat = new SimpleDateFormat ( "dd MMM yyyy", Locale.getDefault () );

    /**
     * Colors the label of the current weekday; showWeek later changes only the text of these
     * labels, so the color stays on that weekday's column whichever week is shown.
     */
    private void highlightToday() {
        Calendar calendar = Calendar.getInstance ();
        int today = calendar.get ( Calendar.DAY_OF_WEEK );
        // Calendar.DAY_OF_WEEK gives one of the seven constants, so each weekday maps to exactly
        // one label.
        switch (today) {
            case Calendar.MONDAY:
            allAppsThisMonday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.TUESDAY:
            allAppsThisTuesday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.WEDNESDAY:
            allAppsThisWednesday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.THURSDAY:
            allAppsThisThursday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.FRIDAY:
            allAppsThisFriday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.SATURDAY:
            allAppsThisSaturday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            case Calendar.SUNDAY:
            allAppsThisSunday.setTextColor ( getResources ().getColor ( R.color.md_orange_300_alpha_90 ) );
            break;
            default:
            break;
        }
    }

    /**
     * Shows the day with the most usage; its total is in minutes, which is why it goes through
     * formatMinutes and not formatSeconds.
     */
    private void showWorstDay() {
        AppTimerDbHelper db = AppTimerDbHelper.getInstance ( getContext () );

        // A null result means there is no highest day, and the row then gets no text and no click
        // listener.
        final HighestDay highest = InstalledAppData.getHighestDay ( db.getReadableDatabase () );
        if (highest != null) {
            TextView worstDayTv = (TextView) rootView.findViewById ( R.id.worstDayTv );

            // false picks the smaller span sizes used away from the home summary.
            worstDayTv.setText ( formatMinutes ( highest.getTotalMin (), false ) );

            // The anonymous listener needs highest to be final; tapping opens the single-day view
            // of that date for all apps.
            worstDayRow.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                    intent.putExtra ( CatUsageActivity.DATE_KEY, highest.getDate () );
                    intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                    intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                    startActivity ( intent );
                }
            } );
        } else {
            // With no highest day, the view with this id is made visible instead.
            View view = rootView.findViewById ( R.id.worstDayDaddy );
            view.setVisibility ( View.VISIBLE );
        }
    }

    /**
     * Fills the first-place row; the time shown is the app's seconds for today.
     */
    private void bindFirstPlace(InstalledAppData topApp) {
        firstPlaceIcon.setImageDrawable ( topApp.getAppIcon () );
        firstPlaceName.setText ( topApp.getAppLabel () );
        firstPlaceTime.setText ( formatSeconds ( topApp.getSecondsToday (), false ) );
    }

    /**
     * Same as bindFirstPlace, for the second row.
     */
    private void bindSecondPlace(InstalledAppData secondApp) {
        secondPlaceIcon.setImageDrawable ( secondApp.getAppIcon () );
        secondPlaceName.setText ( secondApp.getAppLabel () );
        secondPlaceTime.setText ( formatSeconds ( secondApp.getSecondsToday (), false ) );
    }

    /**
     * Same as bindFirstPlace, for the third row.
     */
    private void bindThirdPlace(InstalledAppData app) {
        thirdPlaceIcon.setImageDrawable ( app.getAppIcon () );
        thirdPlaceName.setText ( app.getAppLabel () );
        thirdPlaceTime.setText ( formatSeconds ( app.getSecondsToday (), false ) );
    }

    /**
     * Format seconds as string that can be applied to the text view e.g. 3054 -> 50m 54s
     *
     * @return Spannable representing the formatted seconds
     */
    public static Spannable formatSeconds(long seconds, boolean homeScreen) {

        // Splits the count into whole hours, then whole minutes of the remainder, then leftover
        // seconds. For 3725: hours 1, minutesLeft 3725 - 3600 = 125, minutes 2, secondsLeft 125 -
        // 120 = 5, giving the text 1h 2m 5s.
        long hours = TimeUnit.SECONDS.toHours ( seconds );
        long minutesLeft = seconds - TimeUnit.HOURS.toSeconds ( hours );
        long minutes = TimeUnit.SECONDS.toMinutes ( minutesLeft );
        long secondsLeft = minutesLeft - TimeUnit.MINUTES.toSeconds ( minutes );

        // Zero hours or zero minutes are left out of the text, but seconds always appear, so 0
        // becomes 0s.
        boolean showHours = !(hours == 0);
        boolean showMinutes = !(minutes == 0);

        String text = (showHours ? hours + "h " : "") +
            (showMinutes ? minutes + "m " : "") +
            secondsLeft + "s ";

        Spannable spannable = new SpannableString ( text );
        // Span ends come from where the unit letters sit in the text. In 1h 2m 5s the hour span
        // covers the digit before h, the minute span runs from just after h up to m, and the
        // seconds span from just after m up to s.
        if (showHours) {
            spannable.setSpan ( new StyleSpan ( Typeface.BOLD ), 0, text.indexOf ( "h" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            // Sizes are in dp because of the true flag; homeScreen picks 24, 20 and 18 for hours,
            // minutes and seconds, otherwise 18, 16 and 14.
            spannable.setSpan ( new AbsoluteSizeSpan ( homeScreen ? 24 : 18, true ), 0, text.indexOf ( "h" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        if (showMinutes) {
            spannable.setSpan ( new StyleSpan ( Typeface.BOLD ), showHours ? text.indexOf ( "h" ) + 1 : 0, text.indexOf ( "m" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannable.setSpan ( new AbsoluteSizeSpan ( homeScreen ? 20 : 16, true ), showHours ? text.indexOf ( "h" ) + 1 : 0, text.indexOf ( "m" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }

        // When the text has no m, indexOf gives -1, so the seconds span starts at 0; for 0s it
        // covers just the digit 0.
        spannable.setSpan ( new StyleSpan ( Typeface.BOLD ), text.indexOf ( "m" ) + 1, text.indexOf ( "s" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannable.setSpan ( new AbsoluteSizeSpan ( homeScreen ? 18 : 14, true ), text.indexOf ( "m" ) + 1, text.indexOf ( "s" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        return spannable;
    }

    /**
     * Format minutes as string that can be applied to the text view e.g. 3054 -> 50h 54m
     */
    public static Spannable formatMinutes(long minutes, boolean homeScreen) {

        // Splits into whole hours and leftover minutes; 45 gives 45m and 120 gives 2h.
        long hours = TimeUnit.MINUTES.toHours ( minutes );
        long minutesLeft = minutes - TimeUnit.HOURS.toMinutes ( hours );

        boolean showHours = !(hours == 0);
        // Unlike formatSeconds there is no always-shown unit, so 0 minutes gives an empty text and
        // no spans are set.
        boolean showMinutes = !(minutesLeft == 0);

        String text = (showHours ? hours + "h " : "") +
            (showMinutes ? minutesLeft + "m " : "");

        Spannable spannable = new SpannableString ( text );
        if (showHours) {
            spannable.setSpan ( new StyleSpan ( Typeface.BOLD ), 0, text.indexOf ( "h" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannable.setSpan ( new AbsoluteSizeSpan ( homeScreen ? 24 : 18, true ), 0, text.indexOf ( "h" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        if (showMinutes) {
            spannable.setSpan ( new StyleSpan ( Typeface.BOLD ), showHours ? text.indexOf ( "h" ) + 1 : 0, text.indexOf ( "m" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannable.setSpan ( new AbsoluteSizeSpan ( homeScreen ? 20 : 16, true ), showHours ? text.indexOf ( "h" ) + 1 : 0, text.indexOf ( "m" ), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        return spannable;
    }

    /**
     * Fragments are recreated by the framework through this no-argument constructor.
     */
    public StatsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static StatsFragment newInstance() {
        Bundle args = new Bundle ();

        StatsFragment fragment = new StatsFragment ();
        fragment.setArguments ( args );
        return fragment;
    }

    /**
     * show the usage of each day in the given week and the summary for the week
     *
     * @param weekOffset start at 0, can get decremented to show other weeks
     */
    private void showWeek(int weekOffset) {
        // Title first, so it matches the offset before the totals below are filled.
        setWeekTitle ( weekOffset );
        Calendar mondayCalendar = Calendar.getInstance ();
        // Moves to the target week first, then picks the weekday inside it. Each calendar uses
        // Monday as its first day of week, so the week runs Monday through Sunday in every
        // locale.
        mondayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        mondayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        mondayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.MONDAY );
        Calendar tuesdayCalendar = Calendar.getInstance ();
        tuesdayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        tuesdayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        tuesdayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.TUESDAY );
        Calendar wednesdayCalendar = Calendar.getInstance ();
        wednesdayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        wednesdayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        wednesdayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY );
        Calendar thursdayCalendar = Calendar.getInstance ();
        thursdayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        thursdayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        thursdayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.THURSDAY );
        Calendar fridayCalendar = Calendar.getInstance ();
        fridayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        fridayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        fridayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.FRIDAY );
        Calendar saturdayCalendar = Calendar.getInstance ();
        saturdayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        saturdayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        saturdayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.SATURDAY );
        Calendar sundayCalendar = Calendar.getInstance ();
        sundayCalendar.setFirstDayOfWeek ( Calendar.MONDAY );
        sundayCalendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        sundayCalendar.set ( Calendar.DAY_OF_WEEK, Calendar.SUNDAY );

        // Each weekday label gets that day's total in seconds from the database, looked up by its
        // own calendar, which keeps the current time of day and only changes the date.
        allAppsThisMonday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( mondayCalendar ), false ) );
        allAppsThisTuesday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( tuesdayCalendar ), false ) );
        allAppsThisWednesday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( wednesdayCalendar ), false ) );
        allAppsThisThursday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( thursdayCalendar ), false ) );
        allAppsThisFriday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( fridayCalendar ), false ) );
        allAppsThisSaturday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( saturdayCalendar ), false ) );
        allAppsThisSunday.setText ( formatSeconds ( AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForCalendar ( sundayCalendar ), false ) );

        // The week sum is computed separately by weekTotalSeconds from seven per-date lookups, not
        // by adding the seven values above.
        long weektotal = weekTotalSeconds ( weekOffset );

        // A new click listener is set on each row on every showWeek call, replacing the one from
        // the previous week.
        totalTimeThisWeek.setText ( formatSeconds ( weektotal, false ) );

        // Each day listener captures its own calendar, so tapping a row opens the single-day view
        // for that weekday's date in the shown week, for all apps.
        mondayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( mondayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        tuesdayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( tuesdayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        wednesdayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( wednesdayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        thursdayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( thursdayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        fridayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( fridayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        saturdayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( saturdayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        // The Sunday row sits at the end of the Monday-first week, after Saturday.
        sundayRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.dayMonthYearDashed.format ( sundayCalendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_day" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                startActivity ( intent );
            }
        } );

        // Opens the week view; DATE_KEY is always today, while the start and end dates follow the
        // offset that was passed to this showWeek call.
        weekSummaryLayout.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                Calendar calendar = Calendar.getInstance ();
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_weeks" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                calendar.setFirstDayOfWeek ( Calendar.MONDAY );
                // Same steps as the day calendars above: move by weekOffset weeks, then pick
                // Monday inside that Monday-first week.
                calendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
                calendar.set ( Calendar.DAY_OF_WEEK, Calendar.MONDAY );
                intent.putExtra ( CatUsageActivity.START_DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                // Setting SUNDAY stays inside the same Monday-first week, so the end date is the
                // Sunday after the start date, just like the day rows.
                calendar.set ( Calendar.DAY_OF_WEEK, Calendar.SUNDAY );
                intent.putExtra ( CatUsageActivity.END_DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                startActivity ( intent );
            }
        } );
    }

    /**
     * The grid's items are the date strings of every day in the current month, built by
     * buildDayList.
     */
    private void setupRunsGrid() {
        DayListAdapter dayListAdapter = new DayListAdapter ( getContext (), buildDayList () );
        runsGridView.setAdapter ( dayListAdapter );
    }

    /**
     * Loads first so that bindTopApps sees the current count and entries.
     */
    private void refreshTopApps() {
        topApps.load ();
        bindTopApps ();
    }

    /**
     * read the whole month's worth of data from the database and show it in one row
     */
    private void showMonthTotal() {
        // Starts from the first of the current month and walks one day at a time until the month
        // field changes, adding each day's seconds. A 30-day month gives 30 lookups.
        Calendar calendar = Calendar.getInstance ();
        Date today = new Date ();
        calendar.setTime ( today );
        calendar.set ( Calendar.DAY_OF_MONTH, 1 );

        int currentMonth = calendar.get ( Calendar.MONTH );
        long total = 0;
        while (currentMonth == calendar.get ( Calendar.MONTH )) {
            total += AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForDate ( storageDateFormat.format ( calendar.getTime () ) );
            calendar.add ( Calendar.DAY_OF_MONTH, 1 );
        }

        // true picks the larger span sizes.
        appsTotalMonth.setText ( formatSeconds ( total, true ) );
        wholeMonthRow.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent ( getActivity (), CatUsageActivity.class );
                // The range is built when the row is tapped, from today: DATE_KEY is today, the
                // start is the 1st, and the end is the month's last day from getActualMaximum, so
                // 28, 29, 30 or 31 as the month has.
                Calendar calendar = Calendar.getInstance ();
                calendar.setTime ( new Date () ); //today
                intent.putExtra ( CatUsageActivity.DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                intent.putExtra ( CatUsageActivity.TOGGLE_KEY, "toggle_month" );
                intent.putExtra ( CatUsageActivity.SELECTED_CAT_KEY, getString ( R.string.all_apps ) );
                calendar.set ( Calendar.DAY_OF_MONTH, 1 );
                intent.putExtra ( CatUsageActivity.START_DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                calendar.set ( Calendar.DAY_OF_MONTH, calendar.getActualMaximum ( Calendar.DAY_OF_MONTH ) );
                intent.putExtra ( CatUsageActivity.END_DATE_KEY, DateHelper.isoDate.format ( calendar.getTime () ) );
                startActivity ( intent );
            }
        } );
    }

    /**
     * finds the seconds for the given week by adding up all days' totals
     *
     * @param weekOffset number of weeks from the current week
     * @return total seconds for the week
     */
    private long weekTotalSeconds(int weekOffset) {
        // Picks Monday of the current Monday-first week, then moves by weekOffset weeks, then sums
        // seven consecutive days. With offset -1 it sums last week's Monday to Sunday.
        Calendar calendar = Calendar.getInstance ();
        Date today = new Date ();
        calendar.setTime ( today );
        calendar.setFirstDayOfWeek ( Calendar.MONDAY );
        calendar.set ( Calendar.DAY_OF_WEEK, Calendar.MONDAY );
        calendar.add ( Calendar.WEEK_OF_YEAR, weekOffset );
        int daysLeft = 7;
        long total = 0;
        while (daysLeft > 0) {
            total += AppTimerDbHelper.getInstance ( getContext () ).getTotalTimesForDate ( storageDateFormat.format ( calendar.getTime () ) );
            // Adding to DAY_OF_WEEK moves the date forward one day and rolls over into the next
            // month or year as needed.
            calendar.add ( Calendar.DAY_OF_WEEK, 1 );
            daysLeft--;
        }
        return total;
    }

    /**
     * @param weekOffset 0 means this week, -1 means last week and so on
     */
    private void setWeekTitle(int weekOffset) {
        // 0 and -1 use their own strings; any other offset shows its absolute value before the
        // weeks-ago text, so -3 shows 3, a space string and the weeks-ago string.
        if (weekOffset == 0) {
            allAppsWeekTitle.setText ( R.string.all_apps_this_week );
        } else if (weekOffset == -1) {
            allAppsWeekTitle.setText ( R.string.all_apps_last_week );
        } else {
            int weeksAgo = Math.abs ( weekOffset );
            allAppsWeekTitle.setText ( weeksAgo + getString ( R.string.space ) + getString ( R.string.weeks_ago ) );
        }
    }

    /**
     * Binds only as many places as the list has: one app fills the first row only, and rows past
     * the count keep their layout content and get no click listener.
     */
    void bindTopApps() {
        int count = topApps.getCount ();
        if (count > 0) {
            final InstalledAppData app = topApps.getTopApp ();
            bindFirstPlace ( app );
            firstPlaceRow.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // Tapping a place opens the progress screen for that app, passing its package
                    // name under the key package.
                    Intent intent = new Intent ( getContext (), ProgressActivity.class );
                    intent.putExtra ( "package", app.getAppPackage () );
                    startActivity ( intent );
                }
            } );
        }
        if (count > 1) {
            final InstalledAppData app = topApps.getSecondApp ();
            bindSecondPlace ( app );
            secondPlaceRow.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent ( getContext (), ProgressActivity.class );
                    intent.putExtra ( "package", app.getAppPackage () );
                    startActivity ( intent );
                }
            } );
        }
        if (count > 2) {
            final InstalledAppData app = topApps.getThirdApp ();
            bindThirdPlace ( app );
            thirdPlaceRow.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent ( getContext (), ProgressActivity.class );
                    intent.putExtra ( "package", app.getAppPackage () );
                    startActivity ( intent );
                }
            } );
        }
    }

    /**
     * The previous button has no lower limit, while the next button only moves forward while the
     * offset is below 0, so the offset never goes above 0 (the current week).
     */
    void setupWeekNavigation() {
        //prev week
        rootView.findViewById ( R.id.prevWeekLl ).setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // The offset changes at once, but the week is redrawn only when the animation
                // ends.
                weekOffset--;
                readingsLayout.startAnimation ( prevWeekAnimation );
            }
        } );

        rootView.findViewById ( R.id.nextWeekLl ).setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                if (weekOffset < 0) {
                    weekOffset++;
                    readingsLayout.startAnimation ( nextWeekAnimation );
                } else {
                    // At offset 0 there is no later week, so a short message is shown and nothing
                    // moves.
                    Toast.makeText ( getContext (), R.string.no_more_weeks, Toast.LENGTH_SHORT ).show ();
                }
            }
        } );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate ( R.layout.stats_fragment, container, false );
        Logger.logDebug ( logTag + "onCreateView" );

        // Uses getContext, so this must run while the fragment is attached, as it is during
        // onCreateView.
        topApps = new TopAppsList ( getContext () );
        readingsLayout = (LinearLayout) rootView.findViewById ( R.id.readingsLl );
        firstPlaceRow = (RelativeLayout) rootView.findViewById ( R.id.firstPlaceRow );
        secondPlaceRow = (RelativeLayout) rootView.findViewById ( R.id.secondPlaceRow );
        thirdPlaceRow = (RelativeLayout) rootView.findViewById ( R.id.thirdPlaceRow );

        worstDayRow = (LinearLayout) rootView.findViewById ( R.id.worstDayLl );
        mondayRow = (LinearLayout) rootView.findViewById ( R.id.mondayLL );
        tuesdayRow = (LinearLayout) rootView.findViewById ( R.id.tuesdayLl );
        wednesdayRow = (LinearLayout) rootView.findViewById ( R.id.wednesdayLl );
        thursdayRow = (LinearLayout) rootView.findViewById ( R.id.thursdayLl );
        fridayRow = (LinearLayout) rootView.findViewById ( R.id.fridayLl );
        saturdayRow = (LinearLayout) rootView.findViewById ( R.id.satLl );
        sundayRow = (LinearLayout) rootView.findViewById ( R.id.sunLl );
        weekSummaryLayout = (LinearLayout) rootView.findViewById ( R.id.weekSummaryLl );
        wholeMonthRow = (LinearLayout) rootView.findViewById ( R.id.wholeMonthLl );
        totalTimeThisWeek = (TextView) rootView.findViewById ( R.id.totalTimeThisWeekTv );
        allAppsWeekTitle = (TextView) rootView.findViewById ( R.id.allAppsWeekTitle );
        allAppsThisMonday = (TextView) rootView.findViewById ( R.id.allAppsThisMonday );
        allAppsThisTuesday = (TextView) rootView.findViewById ( R.id.allAppsThisTuesday );
        allAppsThisWednesday = (TextView) rootView.findViewById ( R.id.allAppsThisWednesday );
        allAppsThisThursday = (TextView) rootView.findViewById ( R.id.allAppsThisThursday );
        allAppsThisFriday = (TextView) rootView.findViewById ( R.id.allAppsThisFriday );
        allAppsThisSaturday = (TextView) rootView.findViewById ( R.id.allAppsThisSaturday );
        allAppsThisSunday = (TextView) rootView.findViewById ( R.id.allAppsThisSunday );
        runsGridView = (GridView) rootView.findViewById ( R.id.runsGridView );

        firstPlaceIcon = (ImageView) rootView.findViewById ( R.id.firstPlaceIcon );
        secondPlaceIcon = (ImageView) rootView.findViewById ( R.id.secondPlaceIcon );
        thirdPlaceIcon = (ImageView) rootView.findViewById ( R.id.thirdPlaceIcon );
        firstPlaceName = (TextView) rootView.findViewById ( R.id.firstPlaceName );
        secondPlaceName = (TextView) rootView.findViewById ( R.id.secondPlaceName );
        thirdPlaceName = (TextView) rootView.findViewById ( R.id.thirdPlaceName );
        firstPlaceTime = (TextView) rootView.findViewById ( R.id.firstPlaceTime );
        secondPlaceTime = (TextView) rootView.findViewById ( R.id.secondPlaceTime );
        thirdPlaceTime = (TextView) rootView.findViewById ( R.id.thirdPlaceTime );
        appsTotalMonth = (TextView) rootView.findViewById ( R.id.appsTotalMonth );

        // Order matters here: every view field is found above before these calls use them. The
        // button listeners read the animation fields only when tapped, so loading the animations
        // after them works once this method has returned.
        setupWeekNavigation ();
        showWeek ( weekOffset );
        highlightToday ();
        refreshTopApps ();
        setupRunsGrid ();
        showMonthTotal ();
        showWorstDay ();

        initPrevWeekAnimation ();
        initNextWeekAnimation ();

        return rootView;
    }

    /*
       creates a list of dates consisting of all the days in the current month
     */
    List buildDayList() {
        // Builds one storage-format date string for each day from the 1st to the last day of the
        // current month.
        List<String> days = new ArrayList<> ();
        Calendar calendar = Calendar.getInstance ();
        Date today = new Date ();
        calendar.setTime ( today );
        calendar.set ( Calendar.DAY_OF_MONTH, 1 );

        int currentMonth = calendar.get ( Calendar.MONTH );
        // Passes a copy so setWeekdayNames can move its calendar forward without changing the one
        // this loop walks.
        setWeekdayNames ( (Calendar) (calendar.clone ()) );

        while (currentMonth == calendar.get ( Calendar.MONTH )) {
            String date = storageDateFormat.format ( calendar.getTime () );
            days.add ( date );
            calendar.add ( Calendar.DAY_OF_MONTH, 1 );
        }
        return days;
    }

    /**
     * Writes short weekday names for seven days in a row, starting at the calendar's date. Called
     * with the first of the month, the first column names the weekday of the 1st, which is also
     * the first entry in the day list given to the grid.
     */
    void setWeekdayNames(Calendar calendar) {
        TextView week1 = (TextView) rootView.findViewById ( R.id.tvWeek1 );
        week1.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        // Each add moves one day ahead, so the seven headers run in order and wrap past the end of
        // the week.
        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week2 = (TextView) rootView.findViewById ( R.id.tvWeek2 );
        week2.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week3 = (TextView) rootView.findViewById ( R.id.tvWeek3 );
        week3.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week4 = (TextView) rootView.findViewById ( R.id.tvWeek4 );
        week4.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week5 = (TextView) rootView.findViewById ( R.id.tvWeek5 );
        week5.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week6 = (TextView) rootView.findViewById ( R.id.tvWeek6 );
        week6.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

        calendar.add ( Calendar.DAY_OF_WEEK, 1 );
        TextView week7 = (TextView) rootView.findViewById ( R.id.tvWeek7 );
        week7.setText ( calendar.getDisplayName ( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault () ) );

    }

    /**
     * Used by the next-week button; the slide runs before showWeek redraws the week.
     */
    void initNextWeekAnimation() {
        nextWeekAnimation = AnimationUtils.loadAnimation ( getContext (), R.anim.left_to_right_slide );
        nextWeekAnimation.setAnimationListener ( new Animation.AnimationListener () {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the field at the end of the animation, so the week shown is the offset
                // after the button changed it.
                showWeek ( weekOffset );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        } );
    }

    /**
     * Used by the previous-week button; like the next animation, its end triggers the redraw.
     */
    void initPrevWeekAnimation() {
        prevWeekAnimation = AnimationUtils.loadAnimation ( getContext (), R.anim.right_to_left_slide );
        prevWeekAnimation.setAnimationListener ( new Animation.AnimationListener () {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same as the next-week listener: redraws with the offset that is current at the
                // end of the animation.
                showWeek ( weekOffset );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        } );
    }
}
