package app.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.app.floatingapptimer.com.model.UserDayStartTime;

/**
 * The host's local clock in tests. The JVM's clock cannot be set, so the local day and hour are
 * chosen through the host's time zone: one in which it is now noon on a given weekday. A test's
 * app process starts in that zone, so the app's shared date formats (static, made once per JVM
 * here) are put in it too.
 */
public final class HostClock {

    private static final TimeZone START_ZONE = TimeZone.getDefault();

    private HostClock() {}

    /**
     * Now is noon on the first given weekday (Calendar.SUNDAY ... Calendar.SATURDAY) from today on:
     * today itself, or up to six days later. Today is the date in the zone, within twelve hours of
     * UTC, in which it is now noon; java.time knows that zone by its ID (GMT+hh:mm) and, on another
     * weekday, still sees today's date at the same hour.
     */
    public static void noonOn(int dayOfWeek) {
        TimeZone noon = noonZone();
        Calendar today = Calendar.getInstance(noon);
        today.setTimeInMillis(System.currentTimeMillis());
        int days = Math.floorMod(dayOfWeek - today.get(Calendar.DAY_OF_WEEK), 7);
        zone(new SimpleTimeZone(noon.getRawOffset() + days * (int) TimeUnit.DAYS.toMillis(1), noon.getID()));
    }

    /** Now is noon today, whatever hour the test runs at. */
    public static void noonToday() {
        zone(noonZone());
    }

    private static TimeZone noonZone() {
        long minute = TimeUnit.MINUTES.toMillis(1);
        long offset = Math.round((TimeUnit.HOURS.toMillis(12)
                - Math.floorMod(System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1))) / (double) minute) * minute;
        return new SimpleTimeZone((int) offset, String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / TimeUnit.HOURS.toMillis(1), Math.abs(offset) / minute % 60));
    }

    /** Back to the zone the JVM started in. */
    public static void reset() {
        zone(START_ZONE);
    }

    private static void zone(TimeZone zone) {
        TimeZone.setDefault(zone);
        for (Class<?> owner : new Class<?>[]{DateHelper.class, UserDayStartTime.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == SimpleDateFormat.class) {
                    try {
                        field.setAccessible(true);
                        ((SimpleDateFormat) field.get(null)).setTimeZone(zone);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }
}
