/*
 * Decides whether a blocking profile applies right now, from the weekday and local time of the
 * default Calendar. isScheduledToday checks the weekday flags, and isWithinSchedule checks up to
 * two hour ranges built on today's date. isInBlockingSegment picks a rule by segment name. Every
 * check compares against a fresh Calendar.getInstance(), so results follow the device clock and
 * time zone.
 */
package app.block;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.PhoneBlocking;

import java.util.Calendar;

public abstract class ScheduleUtils {


    /**
     * Maps today's weekday to the matching flag of the profile; any DAY_OF_WEEK outside Sunday to
     * Saturday falls through to false.
     */
    public static boolean isScheduledToday(AppBlockingProfile schedule) {

        Calendar calendar = Calendar.getInstance();

        switch(calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if(schedule.isSunday())
                    return true;
                else return false;
            case Calendar.MONDAY:
                if(schedule.isMon())
                    return true;
                else return false;
            case Calendar.TUESDAY:
                if(schedule.isTuesday())
                    return true;
                else return false;
            case Calendar.WEDNESDAY:
                if(schedule.isWednesday())
                    return true;
                else return false;
            case Calendar.THURSDAY:
                if(schedule.isThursday())
                    return true;
                else return false;
            case Calendar.FRIDAY:
                if(schedule.isFriday())
                    return true;
                else return false;
            case Calendar.SATURDAY:
                if(schedule.isSaturday())
                    return true;
                else return false;
        }
        return false;
    }

    /**
     * Evening means after the evening start, morning means before the morning end,
     * morning-and-evening means either, and whole day always matches. Any other segment name gives
     * false, and a null segment throws on equals.
     */
    public static boolean isInBlockingSegment(String blockingSegment, int segBMorningEndHour, int segBMorningEndMinute, int segBEveningStartHour, int segBEveningStartMinute) {

        if(blockingSegment.equals(PhoneBlocking.BLOCKING_SEGMENT_EVENING)) {
            return isAfterTime(segBEveningStartHour, segBEveningStartMinute);
        } else if(blockingSegment.equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING)) {
            return isBeforeTime(segBMorningEndHour, segBMorningEndMinute);
        } else if(blockingSegment.equals(PhoneBlocking.BLOCKING_SEGMENT_MORNING_AND_EVENING)) {
            return isAfterTime(segBEveningStartHour, segBEveningStartMinute) || isBeforeTime(segBMorningEndHour, segBMorningEndMinute);
        } else if(blockingSegment.equals(PhoneBlocking.BLOCKING_SEGMENT_WHOLE_DAY)) {
            return true;
        }
        return false;
    }


    /**
     * The target is today at hour24:minute, with seconds and milliseconds left as they were when
     * it was created; the result is true when now is strictly later.
     */
    private static boolean isAfterTime(int hour24, int minute) {
        Calendar target = Calendar.getInstance();
        target.set(Calendar.HOUR_OF_DAY, hour24);
        target.set(Calendar.MINUTE, minute);

        Calendar now = Calendar.getInstance();
        if (now.after(target)) {
            return true;
        }  else {
            return false;
        }
    }

    /**
     * Target built as in isAfterTime; true when now is strictly earlier, e.g. isBeforeTime(7, 30)
     * is true at 07:29 and false at 07:31.
     */
    private static boolean isBeforeTime(int hour24, int minute) {
        Calendar target = Calendar.getInstance();
        target.set(Calendar.HOUR_OF_DAY, hour24);
        target.set(Calendar.MINUTE, minute);

        Calendar now = Calendar.getInstance();
        if (now.before(target)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All-day profiles match at once. Range A is tried first, then range B unless both B hours are
     * 0. Both ranges sit on today's date, so the plain between-check needs the start before the
     * end: 09:00–17:00 matches at 12:00 but not at 18:00.
     */
    public static boolean isWithinSchedule(boolean isAllDay, int segAEveningStartHour,
                                           int segAEveningStartMinute, int segAMorningEndHour,
                                           int segAMorningEndMinute, int segBEveningStartHour,
                                           int segBEveningStartMinute, int segBMorningEndHour, int segBMorningEndMinute) {
        if(isAllDay)
            return true;

        Calendar fromTimeA = Calendar.getInstance();
        fromTimeA.set(Calendar.HOUR_OF_DAY, segAEveningStartHour);
        fromTimeA.set(Calendar.MINUTE, segAEveningStartMinute);
        // Seconds are zeroed here, but milliseconds keep their current value.
        fromTimeA.set(Calendar.SECOND, 00);

        Calendar toTimeA = Calendar.getInstance();
        toTimeA.set(Calendar.HOUR_OF_DAY, segAMorningEndHour);
        toTimeA.set(Calendar.MINUTE, segAMorningEndMinute);
        toTimeA.set(Calendar.SECOND, 00);

        Calendar fromTimeB = null;
        Calendar toTimeB = null;
        // Both B hours at 0 means there is no second range; the B calendars stay null, and the
        // check further down returns before using them.
        if(!(segBEveningStartHour == 0 && segBMorningEndHour == 0)) {

            fromTimeB = Calendar.getInstance();
            fromTimeB.set(Calendar.HOUR_OF_DAY, segBEveningStartHour);
            fromTimeB.set(Calendar.MINUTE, segBEveningStartMinute);
            fromTimeB.set(Calendar.SECOND, 00);

            toTimeB = Calendar.getInstance();
            toTimeB.set(Calendar.HOUR_OF_DAY, segBMorningEndHour);
            toTimeB.set(Calendar.MINUTE, segBMorningEndMinute);
            toTimeB.set(Calendar.SECOND, 00);
        }
        Calendar nowHour = Calendar.getInstance();

        // a zero start or end hour leaves that side of the range open
        if(segAEveningStartHour == 0 && nowHour.before(toTimeA)) {
            return true;
        } else if(segAMorningEndHour == 0 && nowHour.after(fromTimeA)) {
            return true;
        } else if (nowHour.after(fromTimeA) && nowHour.before(toTimeA)) {
            return true;
        }

        if(segBEveningStartHour == 0 && segBMorningEndHour == 0)
            return false;

        if(segBEveningStartHour == 0 && nowHour.before(toTimeB)) {
            return true;
        } else if(segBMorningEndHour == 0 && nowHour.after(fromTimeB)) {
            return true;
        } else if (nowHour.after(fromTimeB) && nowHour.before(toTimeB)) {
            return true;
        }

        return false;
    }
}
