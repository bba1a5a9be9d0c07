/*
 * Turns durations given in milliseconds, seconds or minutes into short text such as "1h 5m" and,
 * in some methods, into spans with bold, size or color. Each method works alone: it splits the
 * total into days, hours, minutes and seconds with TimeUnit and subtraction, then writes only the
 * units above zero. When every unit is zero, most string methods return a fixed "0m", "0s" or "1m"
 * instead of an empty string. formatSessionList and formatCurrentSession build on formatSecondsHm,
 * and no method keeps state between calls.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.AppSession;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class TimeFormatter {

    /**
     * Bold and a pixel size from the number_spannable_size dimension cover from the first place
     * the suffix appears in the joined text to its end; if main already contains the suffix text,
     * styling starts inside main, and an empty suffix styles the whole string because indexOf
     * returns 0.
     */
    public static void setBoldSuffixText(String main, String suffix, TextView tv, Context context) {
        int spannableSize = (int) context.getResources().getDimension(R.dimen.number_spannable_size);
        String totalString = main + suffix;
        SpannableString rewardsDaysString = new SpannableString(totalString);
        rewardsDaysString.setSpan(new StyleSpan(Typeface.BOLD), totalString.indexOf(suffix), totalString.length(), 0);
        rewardsDaysString.setSpan(new AbsoluteSizeSpan(spannableSize, false), totalString.indexOf(suffix), totalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(rewardsDaysString);
    }

    /**
     * Formats a duration in milliseconds as days, hours and minutes
     */
    public static String formatMinutesDays(long now) {

        // Example: 90,000,000 ms is 1,500 minutes, which gives 1 day with 60 minutes left, then 1
        // hour with 0 minutes, so the result is "1d 1h " with a trailing space.
        int minutes =(int) TimeUnit.MILLISECONDS.toMinutes(now);
        int days =(int) TimeUnit.MINUTES.toDays(minutes);
        minutes -= TimeUnit.DAYS.toMinutes(days);
        int hours =(int) TimeUnit.MINUTES.toHours(minutes);
        minutes -= TimeUnit.HOURS.toMinutes(hours);

        String time = "";

        //display the time according to the unit :
        if (days > 0) {
            // A unit is shown only when the larger one before it is non-zero, so 1,470 minutes (1
            // day, 0 hours, 30 minutes) gives just "1d ".
            time = days + "d ";
            if (hours > 0) {
                time += hours + "h ";
                if (minutes > 0) {
                    time += minutes + "m";
                }
            }
        } else if (hours > 0) {
            time = hours + "h ";
            if (minutes > 0) {
                time += minutes + "m";
            }
        } else {
            // Under an hour the minutes are always shown, so any value below 60,000 ms gives "0m".
            time = minutes  + "m";
        }

        return time;
    }

    /**
     * Splits a duration in milliseconds into days, hours, minutes and seconds and shows each
     * number in its view
     */
    public static void setSecondsToViews(long now, TextView timeDaysLabelTv, TextView timeDaysTv, TextView timeHoursLabelTv, TextView timeHoursTv, TextView timeMinutesLabelTv, TextView timeMinutesTv, TextView timeSecondsLabelTv, TextView timeSecondsTv) {

        // Example: 90,061,000 ms is 90,061 s, which splits into 1 day, 1 hour, 1 minute and 1
        // second, each written as a bare number.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(now);
        int days = (int) TimeUnit.SECONDS.toDays(seconds);
        seconds -= TimeUnit.DAYS.toSeconds(days);
        int hours = (int) TimeUnit.SECONDS.toHours(seconds);
        seconds -= TimeUnit.HOURS.toSeconds(hours);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);

        timeDaysTv.setText(days + "");
        timeHoursTv.setText(hours + "");
        timeMinutesTv.setText(minutes + "");
        timeSecondsTv.setText(seconds + "");
    }

    /**
     * Works on values the caller has already split and does no carrying, so (0, 75) gives "75m"
     * and (2, 0) gives "2h " with a trailing space; when neither is above zero it returns "1m".
     */
    public static String formatHoursMinutes (long hoursConsumed, long minutesConsumed) {
        String timeConsumed = "";

        if (hoursConsumed > 0) {
            timeConsumed = hoursConsumed + "h ";
            if (minutesConsumed > 0) {
                timeConsumed += minutesConsumed +  "m";
            }
        } else if (minutesConsumed > 0){
            timeConsumed = minutesConsumed  + "m";
        } else {
            //prevent absolutely no time count
            timeConsumed = 1  + "m";
        }

        return timeConsumed;
    }



    public static String formatMinutesCompact(long timeInMinutes) {

        // Example: 125 minutes gives 2 hours and 5 left, so "2h 5m"; 120 gives "2h "; 0 gives "1m"
        // rather than "0m".
        int hours = (int) TimeUnit.MINUTES.toHours(timeInMinutes);
        long minutes = timeInMinutes - TimeUnit.HOURS.toMinutes(hours);
        String timeConsumed = "";

        if (hours > 0) {
            timeConsumed = hours + "h ";
            if (minutes > 0) {
                timeConsumed += minutes +  "m";
            }
        } else if (minutes > 0){
            timeConsumed = minutes  + "m";
        } else {
            //prevent absolutely no time count
            timeConsumed = 1  + "m";
        }

        return timeConsumed;
    }

    public static String formatSecondsShort(long timeInSeconds) {

        // Shows at most two neighboring units: 3,725 s splits into 1 h, 2 m and 5 s and returns
        // "1h 2m" without the seconds, while 125 s returns "2m 5s" and 120 s returns "2m " with a
        // trailing space.
        int hours = (int) TimeUnit.SECONDS.toHours(timeInSeconds);
        timeInSeconds -= TimeUnit.HOURS.toSeconds(hours);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(timeInSeconds);
        timeInSeconds -= TimeUnit.MINUTES.toSeconds(minutes);
        int seconds = (int) timeInSeconds;

        String timeString = "";

        if (hours > 0) {
            timeString = hours + "h ";
            if (minutes > 0) {
                timeString += minutes + "m";
            }
        } else if (minutes > 0){
            timeString = minutes + "m ";
            if (seconds > 0) {
                timeString += seconds + "s";
            }
        } else if (seconds > 0) {
            timeString = seconds  + "s";
        } else {
            //prevent absolutely no seconds count
            timeString = "0s";
        }

        return timeString;
    }

    public static String formatSecondsFull(long timeInSeconds) {

        // Same split as formatSecondsShort, but every unit text ends with a space, so 3,720 s
        // gives "1h 2m " and only the all-zero case, "0s", has none.
        int hours = (int) TimeUnit.SECONDS.toHours(timeInSeconds);
        timeInSeconds -= TimeUnit.HOURS.toSeconds(hours);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(timeInSeconds);
        timeInSeconds -= TimeUnit.MINUTES.toSeconds(minutes);
        int seconds = (int) timeInSeconds;

        String timeString = "";

        if (hours > 0) {
            timeString = hours + "h ";
            if (minutes > 0) {
                timeString += minutes + "m ";
            }
        } else if (minutes > 0){
            timeString = minutes + "m ";
            if (seconds > 0) {
                timeString += seconds + "s ";
            }
        } else if (seconds > 0) {
            timeString = seconds  + "s ";
        } else {
            //prevent absolutely no seconds count
            timeString = "0s";
        }

        return timeString;
    }

    public static String formatMinutesAsHm(long timeInMinutes) {

        //get amount of hours and update timeInMinutes
        int hours =(int) TimeUnit.MINUTES.toHours(timeInMinutes);
        // Uses "min" where the other formatters use "m": 75 gives "1h 15min", 45 gives "45min",
        // yet the zero fallback is "0m".
        long minutes = timeInMinutes - TimeUnit.HOURS.toMinutes(hours);

        //build the time consumption, display the time according to the unit :
        String timeConsumed = "";

        if (hours > 0) {
            timeConsumed = hours  + "h";
            if (minutes > 0) {
                timeConsumed += " " + minutes +  "min";
            }
        } else if (minutes > 0){
            timeConsumed = minutes + "min";
        } else {
            //prevent absolutely no time count
            timeConsumed = "0m";
        }

        return timeConsumed;
    }

    public static SpannableString formatSavedTime (Context context, float savedTimeMinutesAvg, boolean hasNegativeResult) {

        // The sign is dropped here, so only hasNegativeResult picks red or green; the cast below
        // truncates, so -90.7 becomes 90 minutes and "1h 30m".
        savedTimeMinutesAvg = Math.abs(savedTimeMinutesAvg);

        long timeInMinutes = (long) savedTimeMinutesAvg;

        //get amount of hours and update timeInMinutes
        long hours = timeInMinutes / 60;
        long minutes = timeInMinutes - (hours * 60);

        //build the time consumption, display the time according to the unit :
        String timeConsumed = "";

        // When minutes are zero the text is "2h " and trim() below removes the trailing space.
        if (hours > 0) {
            timeConsumed = hours  + "h ";
        }
        if (minutes > 0) {
            timeConsumed += minutes +  "m";
        }

        if (timeConsumed.isEmpty()) {
            // prevent absolutely no time count
            timeConsumed = "0m";
        }

        //define start and end position
        SpannableString spannable = new SpannableString(timeConsumed.trim());
        // Color depends on the untruncated value, so 0.5 shows as "0m" but is still colored, while
        // exactly 0 stays uncolored.
        if (savedTimeMinutesAvg != 0) {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(hasNegativeResult ? R.color.time_saving_text_red :  R.color.time_saving_text_green)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    public static SpannableString formatSignedTime (Context context, float timeInMinutesAvg, boolean isNegativeColor, boolean hasPositiveResult) {

        // Records the sign before Math.abs so it can be written back as a leading "-"; -75.4 gives
        // "-1h 15m", and -0.4 gives "-0m".
        boolean isNegative = (timeInMinutesAvg < 0) ? true : false;
        timeInMinutesAvg = Math.abs(timeInMinutesAvg);

        long timeInMinutes = (long) timeInMinutesAvg;

        //get amount of hours and update timeInMinutes
        long hours = timeInMinutes / 60;
        long minutes = timeInMinutes - (hours * 60);


        //build the time consumption, display the time according to the unit :
        String timeConsumed = "";

        if (hours > 0) {
            timeConsumed = hours  + "h ";
        }
        if (minutes > 0) {
            timeConsumed += minutes +  "m";
        }

        if (timeConsumed.isEmpty()) {
            // prevent absolutely no time count
            timeConsumed = "0m";
        }

        if (isNegative) {
            timeConsumed = "-" + timeConsumed;
        }

        //define start and end position
        SpannableString timeConsumedPlusSign = new SpannableString(timeConsumed.trim());
        if (timeInMinutesAvg != 0) {
            // isNegativeColor wins and gives red; otherwise hasPositiveResult gives green, and
            // with both false the color is day_night_black.
            timeConsumedPlusSign.setSpan(new ForegroundColorSpan(context.getResources().getColor(isNegativeColor ? R.color.time_saving_text_red :  (hasPositiveResult) ? R.color.time_saving_text_green : R.color.day_night_black)), 0, timeConsumedPlusSign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return timeConsumedPlusSign;
    }

    public static SpannableString formatDeltaTime (Context context, float timeInMinutesAvg, boolean hasNegativeResult) {

        boolean isNegative = (timeInMinutesAvg < 0) ? true : false;
        timeInMinutesAvg = Math.abs(timeInMinutesAvg);

        long timeInMinutes = (long) timeInMinutesAvg;

        //get amount of hours and update timeInMinutes
        long hours = timeInMinutes / 60;
        long minutes = timeInMinutes - (hours * 60);


        //build the time consumption, display the time according to the unit :
        String timeConsumed = "";

        if (hours > 0) {
            timeConsumed = hours  + "h ";
        }
        if (minutes > 0) {
            timeConsumed += minutes +  "m";
        }

        if (timeConsumed.isEmpty()) {
            // prevent absolutely no time count
            timeConsumed = "0m";
        }

        // The sign is reversed: a negative input is shown with "+" and zero or positive with "-",
        // so -30 gives "+30m", 30 gives "-30m" and 0 gives an uncolored "-0m".
        if (isNegative) {
            timeConsumed = "+" + timeConsumed;
        } else {
            timeConsumed = "-" + timeConsumed;
        }

        //define start and end position
        SpannableString timeConsumedPlusSign = new SpannableString(timeConsumed.trim());
        if (timeInMinutesAvg != 0) {
            // As in formatSavedTime, the color comes only from hasNegativeResult, not from the
            // sign of the value.
            timeConsumedPlusSign.setSpan(new ForegroundColorSpan(context.getResources().getColor(hasNegativeResult ? R.color.time_saving_text_red :  R.color.time_saving_text_green)), 0, timeConsumedPlusSign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return timeConsumedPlusSign;
    }

    public static String formatSecondsHm(long timeInSeconds) {

        // Leftover seconds are dropped rather than rounded: 59 s gives "0m", 3,720 s gives "1h 2m"
        // and 3,659 s gives "1h " with a trailing space.
        long hours = (int) TimeUnit.SECONDS.toHours(timeInSeconds);
        long seconds = timeInSeconds  - TimeUnit.HOURS.toSeconds(hours);
        long minutes = (int) TimeUnit.SECONDS.toMinutes(seconds);

        String timeString = "";

        if (hours > 0) {
            timeString = hours + "h ";
            if (minutes > 0) {
                timeString += minutes + "m";
            }
        } else if (minutes > 0){
            timeString = minutes  + "m";
        } else {
            //prevent absolutely no seconds count
            timeString = "0m";
        }

        return timeString;
    }

    public static String formatSessionList(Context context, List<AppSession> appSessions, int highlight) {
        String rewardsLongsSessions = "";

        // A null or empty list returns an empty string.
        if (appSessions != null && appSessions.size() > 0) {

            StringBuilder builder = new StringBuilder();

            for (AppSession appSession : appSessions) {
                // Each duration in milliseconds is turned into whole seconds, so highlight below
                // is a number of seconds too.
                int rewardSession = (int) TimeUnit.MILLISECONDS.toSeconds(appSession.getDuration());
                String rewardFormatted = formatSecondsHm(rewardSession);
                builder.append(rewardFormatted);
                String highlighted = "";
                // A zero highlight turns marking off; otherwise a session at least that long gets
                // a "!" after its time.
                if ( highlight != 0 && highlight <= rewardSession ) {
                    highlighted = "!";
                }
                builder.append(highlighted + " \u2022 ");
            }

            // Removes the last " • " separator, which is exactly three characters. Example:
            // sessions of 120 s and 3,720 s with highlight 3,600 give "2m • 1h 2m!".
            builder.deleteCharAt(builder.length() - 1);
            builder.deleteCharAt(builder.length() - 1);
            builder.deleteCharAt(builder.length() - 1);

            rewardsLongsSessions = builder.toString();
        }
        return rewardsLongsSessions;
    }

    public static String formatMinutesOnly(long timeInSeconds) {

        // Whole minutes with no hour split, so 3,725 s gives "62m" and anything under 60 s gives
        // "0m".
        long minutes = (int) TimeUnit.SECONDS.toMinutes(timeInSeconds);

        String timeString = "";
        timeString = minutes + "m";

        return timeString;
    }

    public static String formatCurrentSession (Context context, AppSession currentSession) {
        String currentSessionFormatted = "";
        // A null session gives an empty string; otherwise the text is the localized now string, a
        // colon, and the duration as formatSecondsHm prints it.
        if (currentSession != null) {
            currentSessionFormatted =context. getString(R.string.now) + ": " + formatSecondsHm(TimeUnit.MILLISECONDS.toSeconds(currentSession.getDuration()));
        }

        return currentSessionFormatted;
    }

    public static Spannable buildDurationSpannable(long totalSeconds, int sizeFactor, int color) {
        Logger.logDebug("handleHoursReadingsList, size: " + sizeFactor);

        boolean hasHours = false;
        boolean hasMinutes = false;
        // The seconds part is always written, even when zero, so 3,725 s gives "1h 2m 5s " and 60
        // s gives "1m 0s ".
        long hours = TimeUnit.SECONDS.toHours(totalSeconds);
        if (hours > 0) {
            hasHours = true;
        }
        totalSeconds -= TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        if (minutes > 0) {
            hasMinutes = true;
        }
        totalSeconds -= TimeUnit.MINUTES.toSeconds(minutes);
        String timeConsumed = "";
        timeConsumed = ((hasHours) ? hours + "h " : "")
                + ((hasMinutes) ? minutes + "m " : "")
                + totalSeconds + "s ";

        Spannable spannable = new SpannableString(timeConsumed);
        //set the hours bold
        if (hasHours) {
            // Span ends are found with indexOf on the unit letters; the rest of the text is digits
            // and spaces, so the first "h", "m" and "s" are the unit letters, and each span covers
            // the number before its letter, such as "1" and " 2" in "1h 2m 5s ".
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, timeConsumed.indexOf("h"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // sizeFactor is taken as pixels because the dip flag is false.
            spannable.setSpan( new AbsoluteSizeSpan( sizeFactor , false ), 0, timeConsumed.indexOf("h"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        if (hasMinutes) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), (hasHours) ? timeConsumed.indexOf("h") + 1 : 0, timeConsumed.indexOf("m"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan( new AbsoluteSizeSpan( sizeFactor , false ), (hasHours) ? timeConsumed.indexOf("h") + 1 : 0, timeConsumed.indexOf("m"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        // With no minutes indexOf("m") is -1, so the seconds span starts at 0; for 45 s the text
        // "45s " gets bold and size on "45".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), timeConsumed.indexOf("m") + 1, timeConsumed.indexOf("s"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan( new AbsoluteSizeSpan( sizeFactor , false ), timeConsumed.indexOf("m") + 1, timeConsumed.indexOf("s"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        // The color covers the whole text, including the trailing space.
        spannable.setSpan( new ForegroundColorSpan(color), 0, timeConsumed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        return spannable;
    }


}
