/*
 * Converts between date strings and Date or Calendar values, and answers day-count and same-day
 * questions about them. Shared SimpleDateFormat fields fix the patterns, mainly dd-MM-yyyy and
 * dd-MM-yyyy HH:mm for input, and methods parse with one pattern and format with another, using
 * the default locale and time zone. Every parsing method except addDaysToDate catches a parse
 * failure, prints its stack trace and returns a fallback: the input, an empty string, 0, false or
 * the current date. That fallback can equal a normal result. Day counts come either from elapsed
 * milliseconds or from day-of-year numbers.
 */
package app.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class DateHelper
{
    /**
     * SimpleDateFormat keeps parse state inside each instance, so these shared fields must not be
     * used from several threads at once. Each captures the default locale when the class loads;
     * the embedded newline here gives a two-line label.
     */
    public static SimpleDateFormat weekdayDayMonthBreak = new SimpleDateFormat("EEE" + "\n" + "dd MMM", Locale.getDefault());
    public static SimpleDateFormat weekdayDayMonth = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
    public static SimpleDateFormat weekdayDayMonthYearShort = new SimpleDateFormat("EEE dd MMM yy", Locale.getDefault());

    public static SimpleDateFormat dayMonthYearDashed = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * DateTimeFormatter is immutable, unlike SimpleDateFormat, so these two can be shared across
     * threads.
     */
    public static final DateTimeFormatter isoDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.getDefault());
    public static final DateTimeFormatter dayMonthYearFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.getDefault());

    public static SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat isoDateAlt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat isoDateTimeMinute = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.getDefault());

    /**
     * The newline puts the day and month on one line and the year on the next; toDayMonthYear
     * formats with this.
     */
    public static SimpleDateFormat dayMonthYearBreak = new SimpleDateFormat("dd MMM" + "\n" + "yyyy", Locale.getDefault());
    public static SimpleDateFormat dayMonthYear = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static SimpleDateFormat dayMonthYearTime = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
    public static SimpleDateFormat dayMonthYearTimeSeconds = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    public static SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.getDefault());
    public static SimpleDateFormat hourMinuteMeridiem = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static SimpleDateFormat hourMinuteSecond = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static SimpleDateFormat weekdayDayMonthText = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
    public static SimpleDateFormat weekdayDay = new SimpleDateFormat("EEE dd", Locale.getDefault());
    public static SimpleDateFormat dayMonth = new SimpleDateFormat("dd MMM", Locale.getDefault());
    public static SimpleDateFormat dayMonthNoPad = new SimpleDateFormat("d MMM", Locale.getDefault());

    public static SimpleDateFormat monthYear = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

    /**
     * h is the 1-12 hour without padding and aa is the locale's AM/PM marker, so 15:00 prints as
     * 3PM in an English locale.
     */
    public static SimpleDateFormat hourAmPm = new SimpleDateFormat("haa", Locale.getDefault());

    public static SimpleDateFormat weekdayShort = new SimpleDateFormat("EEE", Locale.getDefault());
    public static SimpleDateFormat weekdayFull = new SimpleDateFormat("EEEE", Locale.getDefault());
    public static SimpleDateFormat weekdayLetter = new SimpleDateFormat("E", Locale.getDefault());
    public static SimpleDateFormat dayOfMonth = new SimpleDateFormat("d", Locale.getDefault());

    /**
     * Parses a dd-MM-yyyy string, adds i days (a negative i goes back) and formats the result in
     * the same pattern. Calendar carries over months and years, so day 30 of month 12 plus 3 days
     * gives day 02 of month 01 of the next year. A ParseException is passed to the caller.
     */
    public static String addDaysToDate(String value,
                                       int i) throws ParseException
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        // Parsing is lenient by default, so an out-of-range day such as 32 rolls into the next
        // month instead of failing.
        Date date = simpleDateFormat.parse(value);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.DATE, i);

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Parses with one pattern and formats with the other. On a ParseException the input is
     * returned unchanged, so text that cannot be parsed passes through as it is.
     */
    public static String reformatDate(String inputStrValue,
                                      String inputStrFormat,
                                      String outputStrFormat)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(inputStrFormat, Locale.getDefault());
        SimpleDateFormat outputSdf = new SimpleDateFormat(outputStrFormat, Locale.getDefault());

        try
        {
            Date d = sdf.parse(inputStrValue);

            return outputSdf.format(d);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return inputStrValue;
    }

    /**
     * Takes a dd-MM-yyyy HH:mm string and keeps only its HH:mm part; any exception, including one
     * from parsing, gives an empty string.
     */
    public static String toTimeOfDay(String inputDateString)
    {
        Date date = null;
        String dateStr = "";
        try
        {
            date = DateHelper.dayMonthYearTime.parse(inputDateString);
            dateStr = DateHelper.hourMinute.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return dateStr;
    }

    /**
     * Sets today's date to the given hour and minute and formats it as hh:mm a, so 14 and 5 give
     * 02:05 PM in an English locale. Calendar is lenient, so an hour of 25 rolls into the next day
     * and prints as 01 AM.
     */
    public static String buildTimeToday(int hours, int mins)
    {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        // Only seconds are cleared; milliseconds keep their current value, but the output pattern
        // does not show them.
        calendar.clear(Calendar.SECOND);

        Date scheduledTime = calendar.getTime();

        // Format to string
        return DateHelper.hourMinuteMeridiem.format(scheduledTime);
    }

    /**
     * Turns dd-MM-yyyy into a weekday, day and month label; unlike toTimeOfDay, it returns the
     * input on failure.
     */
    public static String toWeekdayDayMonth(String inputDateString)
    {
        Date date = null;
        String dateString = "";

        try
        {
            date = DateHelper.dayMonthYearDashed.parse(inputDateString);
            dateString = DateHelper.weekdayDayMonthText.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();

            dateString = inputDateString;
        }

        return dateString;
    }

    /**
     * Counts whole days from midnight of a dd-MM-yyyy date to now using the millisecond gap.
     * toDays truncates, so with now at 10:00 two days later the gap is 58 hours and the result is
     * 2. A future date gives 0 or a negative count, and a parse failure also gives 0.
     */
    public static int daysSince(String dateString)
    {
        Calendar calendar = Calendar.getInstance();

        try
        {
            Date startDate = DateHelper.dayMonthYearDashed.parse(dateString);

            calendar.setTime(startDate);

            Calendar calendar2 = Calendar.getInstance();

            //milliseconds
            long different = calendar2.getTimeInMillis() - calendar.getTimeInMillis();

            long daysLong = TimeUnit.MILLISECONDS.toDays(different);

            return (int) daysLong;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Counts calendar days from today to a dd-MM-yyyy HH:mm end date moved forward by
     * AppConstants.weekStartDay days. It compares day-of-year numbers, so the time of day is
     * ignored.
     */
    public static int daysUntil(String endStrDate)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();

        try
        {
            Date endDate = DateHelper.dayMonthYearTime.parse(endStrDate);

            calendar.setTime(endDate);
            calendar.add(Calendar.DAY_OF_YEAR, AppConstants.weekStartDay);

            int entryDayOfMonth = calendar.get(Calendar.DAY_OF_YEAR);
            int todayDayOfmonth = todayCalendar.get(Calendar.DAY_OF_YEAR);

            // For example, with the end on day 3 of next year and today on day 360 of a 365-day
            // year: 3 - 360 = -357, the loop adds 365 for this year, and the result is 8.
            int daysUntilEnd = entryDayOfMonth - todayDayOfmonth;
            // An end in a later year counts the days of the years in between.
            for (int year = todayCalendar.get(Calendar.YEAR); year < calendar.get(Calendar.YEAR); year++)
                daysUntilEnd += new java.util.GregorianCalendar(year, Calendar.JANUARY, 1).getActualMaximum(Calendar.DAY_OF_YEAR);

            // An end date that is today or earlier returns 0, including one in an earlier year,
            // since the loop does not run for it. A parse failure also returns 0.
            if (daysUntilEnd <= 0)
                return 0;

            return daysUntilEnd;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Counts elapsed days like daysSince but for a dd-MM-yyyy HH:mm string, so the count runs from
     * that time of day rather than midnight. For example, 23:00 yesterday to 09:00 today is 10
     * hours and gives 0.
     */
    public static int daysAgo(String dateString)
    {
        Calendar calendar = Calendar.getInstance();

        try
        {
            Date startDate = DateHelper.dayMonthYearTime.parse(dateString);

            calendar.setTime(startDate);

            Calendar calendar2 = Calendar.getInstance();

            //milliseconds
            long different = calendar2.getTimeInMillis() - calendar.getTimeInMillis();

            long daysLong = TimeUnit.MILLISECONDS.toDays(different);

            return (int) daysLong;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Parses with the caller's pattern, steps back one day and formats with the same pattern.
     * DAY_OF_YEAR -1 crosses into the previous year when needed, and the input is returned on
     * failure.
     */
    public static String previousDay(String dateString,
                                     String dateFormat)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());

        Calendar calendar = Calendar.getInstance();

        try
        {
            calendar.setTime(formatter.parse(dateString));
            calendar.add(Calendar.DAY_OF_YEAR, -1);

            return formatter.format(calendar.getTime());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * Formats milliseconds since the Unix epoch as dd-MM-yyyy HH:mm:ss in the default time zone.
     */
    public static String formatTimestamp(long timestampInMilliseconds)
    {
        // Creating and formatting the Date object from the Unix timestamp

        Date date = new Date(timestampInMilliseconds);

        return DateHelper.dayMonthYearTimeSeconds.format(date);
    }

    /**
     * Returns true only when a dd-MM-yyyy date falls on a Sunday; a parse failure gives false.
     */
    public static boolean isSundayDate(String dateStr)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();

            Date resultDate = DateHelper.dayMonthYearDashed.parse(dateStr);

            calendar.setTime(resultDate);

            return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares text, not dates, so the input must match today's dd-MM-yyyy exactly, including zero
     * padding; a single-digit day without its leading zero never matches.
     */
    public static boolean isTodayDateString(String dateStr)
    {
        return DateHelper.dayMonthYearDashed
                .format(new Date())
                .equals(dateStr);
    }

    /**
     * Compares the year, month and day of a dd-MM-yyyy HH:mm string with now; the time part is
     * ignored.
     */
    public static boolean isSameDayAsToday(String value)
    {
        try
        {
            Date ThatDate = DateHelper.dayMonthYearTime.parse(value);

            Calendar ThatDateCal = Calendar.getInstance();

            ThatDateCal.setTime(ThatDate);

            Calendar now = Calendar.getInstance();

            return ThatDateCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    &&
                    ThatDateCal.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                    &&
                    ThatDateCal.get(Calendar.DATE) == now.get(Calendar.DATE);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses the first date as dd-MM-yyyy HH:mm and the second as yyyy-MM-dd, then compares both
     * as yyyyMMdd strings. Comparing that form drops the time, so only the calendar day counts,
     * and a failure of either parse gives false.
     */
    public static boolean isSameDay(String firstDate,
                                    String secondDate)
    {
        Date resultDate = null;
        Date matchDate = null;

        try
        {
            resultDate = DateHelper.dayMonthYearTime.parse(firstDate);
            matchDate = DateHelper.isoDate.parse(secondDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            String t1 = sdf.format(resultDate);
            String t2 = sdf.format(matchDate);

            return t1.equals(t2);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Adds AppConstants.weekStartDay days to a dd-MM-yyyy HH:mm start and returns true only when
     * now is strictly after that instant, to the millisecond; any exception gives false.
     */
    public static boolean isTrialExpired(String startDateStr)
    {
        try
        {
            Calendar calendarEnd = Calendar.getInstance();

            Date startDate = DateHelper.dayMonthYearTime.parse(startDateStr);

            calendarEnd.setTime(startDate);
            calendarEnd.add(Calendar.DATE, AppConstants.weekStartDay);

            Logger.logDebug("isTodayAfterTrialEnd, trialEndDate: " + DateHelper.dayMonthYearTime.format(calendarEnd.getTime()));
            Logger.logDebug("isTodayAfterTrialEnd, todayDate: " + DateHelper.dayMonthYearTime.format(Calendar.getInstance().getTime()));

            if (Calendar.getInstance().after(calendarEnd))
            {
                Logger.logDebug("isTodayAfterTrialEnd TRUE");

                return true;
            }
            else
            {
                Logger.logDebug("isTodayAfterTrialEnd FALSE");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Parses dd-MM-yyyy to midnight of that day; on failure it returns the current date and time,
     * not null.
     */
    public static Date parseDate(String tillDate)
    {
        try
        {
            return DateHelper.dayMonthYearDashed.parse(tillDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return new Date();
    }

    /**
     * Turns a dd-MM-yyyy HH:mm string into the two-line day-month and year form; a parse failure
     * gives an empty string.
     */
    public static String toDayMonthYear(String inputDateStr)
    {
        Date date = null;
        String dateString = "";

        try
        {
            date = DateHelper.dayMonthYearTime.parse(inputDateStr);
            dateString = DateHelper.dayMonthYearBreak.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * Gives today's date as dd-MM-yyyy, the same form that isTodayDateString compares against and
     * that daysSince and isSundayDate parse.
     */
    public static String todayDate()
    {
        return DateHelper.dayMonthYearDashed
                .format(new Date());
    }

    /**
     * Returns the first character of the localized short weekday name, so two weekdays can share
     * an initial, as T does for Tuesday and Thursday in English.
     */
    public static String weekdayInitial(Calendar calendar)
    {
        return "" + DateHelper.weekdayShort
                .format(calendar.getTime())
                .charAt(0);
    }

    /**
     * Gives yesterday as dd-MM-yyyy; DAY_OF_YEAR -1 crosses month and year ends.
     */
    public static String yesterdayDate()
    {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_YEAR, -1);

        return DateHelper.dayMonthYearDashed.format(calendar.getTime());
    }
}
