/*
 * Turns the platform's usage-event stream into per-day screen-time figures and app session lists.
 * queryUsageEvents pulls one day's move-to-foreground and move-to-background events, skipping
 * ignored packages and optionally keeping one package, and seeds an AppUsageInfo for each package
 * it keeps. buildUsageStats walks adjacent event pairs to count launches and to sum foreground
 * time for the day, for good apps and for each app. It feeds long same-package pairs to two
 * session builders: one merges visits less than two minutes apart, the other slices time into
 * clock hours. Each day's result is stored in cachedUsage under its date string, and a background
 * range load later replaces that whole map.
 */
package app.ui;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.AppUsageInfo;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.UsageStatsSavedLocallyDates;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

public class AppUsageHelper {
    /**
     * Used only to log the queried range; month and day are printed without leading zeros.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
    /**
     * Lazily created by getInstance; the constructor must run before any query because it prepares
     * the ignored-package list that queryUsageEvents filters on.
     */
    private static AppUsageHelper instance = null;

    /**
     * During a range load, onDayLoaded fires once per date in ascending order and onLoadComplete
     * fires once after cachedUsage is swapped, both on the background thread; without permission
     * only onLoadComplete fires, on the caller's thread.
     */
    public interface UsageLoadListener {
        void onDayLoaded(String date);

        void onLoadComplete();
    }

    /**
     * Maps a date string to that day's UsageStatsUpdateForNotification, and may be written from
     * the background loader and from callers at the same time; as a ConcurrentHashMap it rejects
     * null keys, so callers must pass a non-null date string.
     */
    Map cachedUsage = new ConcurrentHashMap<>();

    /**
     * Ignored packages are set up here, so they are in place before the first event query.
     */
    private AppUsageHelper(Context context) {
        InstalledAppsHelper.initIgnoredPackages(context);
    }

    /**
     * Merges foreground visits into continuous sessions. It finds the package's last session
     * through lastStartEventFiredMap, whose value is that session's key in appSessionMap. If this
     * visit starts before that session's end plus two minutes, the session is stretched to
     * eventMillis, gap included; otherwise a new session is keyed by this start time. Example:
     * previous 10:00:00–10:05:00, new visit 10:06:30–10:10:00; since 10:06:30 < 10:07:00, the
     * session becomes 10:00:00–10:10:00 with a duration of 600000 ms. A visit starting at 10:07:30
     * would open a new session.
     */
    private void recordContinuousSession(UsageEvents.Event event, long eventMillis, Map lastStartEventFiredMap, LinkedHashMap appSessionMap) {
        AppSession previousSession;
        long prevStartTime = 0;
        if (lastStartEventFiredMap.get(event.getPackageName()) != null) {
            prevStartTime = (long) lastStartEventFiredMap.get(event.getPackageName());
        }
        if (prevStartTime > 0 && (previousSession = (AppSession) appSessionMap.get(prevStartTime)) != null) {
            previousSession.setDateTimeFormatted(DateHelper.dayMonthYearTime.format(previousSession.getSessionStart()));
            long previousSessionEndPlusMins = previousSession.getSessionEnd() + TimeUnit.MINUTES.toMillis(2);
            if (event.getTimeStamp() < previousSessionEndPlusMins) {
                previousSession.setDuration(eventMillis - previousSession.getSessionStart());
                previousSession.setSessionEnd(eventMillis);

                // The key already exists, so the LinkedHashMap keeps the session's original
                // position in the output order.
                appSessionMap.put(previousSession.getSessionStart(), previousSession);
                return;
            }
        }
        //no recent previous session, create new session
        long duration = eventMillis - event.getTimeStamp();
        AppSession session = new AppSession();
        session.setAppPackage(event.getPackageName());
        session.setSessionStart(event.getTimeStamp());
        session.setSessionEnd(eventMillis);
        session.setDuration(duration);
        session.setDateTimeFormatted(DateHelper.dayMonthYearTime.format(session.getSessionStart()));
        appSessionMap.put(event.getTimeStamp(), session);
        // Only new sessions move the package's pointer; an extended session keeps its key.
        lastStartEventFiredMap.put(event.getPackageName(), event.getTimeStamp());
    }

    /**
     * Uses the same two-minute merge rule as recordContinuousSession, but keeps each session
     * inside one clock hour by comparing HOUR_OF_DAY of the previous start and of eventMillis.
     * Extending within the hour stretches the session. Crossing the hour ends the previous session
     * at the start of eventMillis's hour and opens a new slice from there to eventMillis. Example:
     * previous 10:50:00–10:58:00, new visit 10:59:00–11:05:00; the previous session becomes
     * 10:50–11:00 with 3600 − 3000 = 600 s, and a slice 11:00–11:05 with 300 s is added.
     */
    private void recordHourlySession(UsageEvents.Event event, long eventMillis, Map lastStartEventFiredMap, LinkedHashMap appSessionMap) {
        AppSession previousSession;
        long prevStartTime = 0;
        if (lastStartEventFiredMap.get(event.getPackageName()) != null) {
            prevStartTime = (long) lastStartEventFiredMap.get(event.getPackageName());
        }

        // look up the previous session for this package
        if (prevStartTime > 0 && (previousSession = (AppSession) appSessionMap.get(prevStartTime)) != null) {
            // check if previous session ended within 2 minutes of this one
            long previousSessionEndPlusMins = previousSession.getSessionEnd() + TimeUnit.MINUTES.toMillis(2);
            if (event.getTimeStamp() < previousSessionEndPlusMins) {
                // previous session is close to this start, same hour?
                Calendar prevCal = Calendar.getInstance();
                prevCal.setTime(new Date(previousSession.getSessionStart()));
                int prevHour = prevCal.get(Calendar.HOUR_OF_DAY);

                //end time hour
                Calendar eventCal = Calendar.getInstance();
                eventCal.setTime(new Date(eventMillis));
                int eventHour = eventCal.get(Calendar.HOUR_OF_DAY);
                // The hour check ignores the date; only the hour-of-day values are compared.
                if (prevHour == eventHour) {
                    // same hour -> extend previous and return
                    previousSession.setDuration(eventMillis - previousSession.getSessionStart());
                    previousSession.setSessionEnd(eventMillis);
                    previousSession.setHourStart(prevHour);

                    appSessionMap.put(previousSession.getSessionStart(), previousSession);
                    return;
                }
                // crosses hour boundary: complete previous session at hour end
                //1. seconds still in start hour
                int startSecondsHour = 3600 - getSecondsIntoHour(previousSession.getSessionStart());

                //2. end of start hour in ms (start of event hour)
                long startHourEnd = getHourStartOf(eventMillis);

                // Seconds are turned into milliseconds to match the other session durations.
                previousSession.setDuration(startSecondsHour * 1000);
                previousSession.setSessionEnd(startHourEnd); // in millis
                previousSession.setHourStart(prevHour);

                appSessionMap.put(previousSession.getSessionStart(), previousSession);

                // create new session for remainder in event hour
                int secondHalfSeconds = getSecondsIntoHour(eventMillis);
                AppSession secondHalf = new AppSession();
                secondHalf.setAppPackage(previousSession.getAppPackage());
                secondHalf.setSessionStart(getHourStartOf(eventMillis));
                secondHalf.setSessionEnd(eventMillis);
                secondHalf.setDuration(secondHalfSeconds * 1000);
                secondHalf.setHourStart(eventHour);

                // The pointer moves to the new slice, so the next merge tests against its end time
                // and not the truncated first half.
                lastStartEventFiredMap.put(event.getPackageName(), secondHalf.getSessionStart());
                appSessionMap.put(secondHalf.getSessionStart(), secondHalf);
            } else {
                // previous session ended over 2 mins ago, start new session
                addNewHourSession(event, eventMillis, lastStartEventFiredMap, appSessionMap);
            }
        } else {
            // no previous session and start, create new session
            addNewHourSession(event, eventMillis, lastStartEventFiredMap, appSessionMap);
        }
    }

    /**
     * Returns minute × 60 + second of the default-zone time, 0 to 3599, ignoring milliseconds; for
     * example 10:50:30 gives 3030.
     */
    public int getSecondsIntoHour(long starTime) {
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(new Date(starTime));
        return ((beginCal.get(Calendar.MINUTE) * 60) + beginCal.get(Calendar.SECOND));
    }

    /**
     * Starts from the current moment, so the result is on today's date in the default zone; hour
     * uses HOUR_OF_DAY (0–23), and the lenient Calendar rolls out-of-range values into
     * neighbouring days.
     */
    public long getHourStartMillis(int hour) {
        Calendar startHourCal = Calendar.getInstance();
        startHourCal.set(Calendar.HOUR_OF_DAY, hour);
        startHourCal.set(Calendar.MINUTE, 0);
        startHourCal.set(Calendar.SECOND, 0);
        return startHourCal.getTimeInMillis();
    }

    /**
     * Truncates to the top of the hour in the default zone; for example 11:05:42.300 becomes
     * 11:00:00.000.
     */
    private long getHourStartOf(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Handles a session with no recent predecessor. It makes one record if start and end share an
     * hour, otherwise one record for each hour it spans.
     */
    private void addNewHourSession(UsageEvents.Event event, long eventMillis, Map lastStartEventFiredMap, LinkedHashMap appSessionMap) {
        // The start hour is taken from the foreground timestamp and the end hour from eventMillis;
        // equal hours produce a single record.
        Calendar prevCal = Calendar.getInstance();
        prevCal.setTime(new Date(event.getTimeStamp()));
        int prevHour = prevCal.get(Calendar.HOUR_OF_DAY);

        //end time hour
        Calendar eventCal = Calendar.getInstance();
        eventCal.setTime(new Date(eventMillis));
        int eventHour = eventCal.get(Calendar.HOUR_OF_DAY);
        if (prevHour == eventHour) {
            long duration = eventMillis - event.getTimeStamp();
            AppSession session = new AppSession();
            session.setAppPackage(event.getPackageName());
            session.setSessionStart(event.getTimeStamp());
            session.setSessionEnd(eventMillis);
            session.setDuration(duration);
            session.setHourStart(prevHour);
            appSessionMap.put(event.getTimeStamp(), session);
            // The pointer goes to this record so that the next visit can be merged into it.
            lastStartEventFiredMap.put(event.getPackageName(), event.getTimeStamp());
            return;
        }
        // From here on the span crosses at least one hour boundary. Example: 09:40:00 to 11:15:00
        // gives 09:40–10:00 (1200 s), one full hour 10:00–11:00, and 11:00–11:15 (900 s).
        AppSession session = new AppSession();
        //1. seconds still in start hour
        int startSecondsHour = 3600 - getSecondsIntoHour(event.getTimeStamp());

        //2. end of start hour in ms
        long startHourEnd = getHourStartOf(event.getTimeStamp()) + TimeUnit.HOURS.toMillis(1);
        session.setSessionStart(event.getTimeStamp());
        session.setAppPackage(event.getPackageName());
        session.setDuration(startSecondsHour * 1000);
        session.setSessionEnd(startHourEnd); // in millis
        session.setHourStart(prevHour);

        appSessionMap.put(session.getSessionStart(), session);
        // whole hours between the start hour and the event hour
        long eventHourStart = getHourStartOf(eventMillis);
        // If the end hour directly follows the start hour, startHourEnd equals eventHourStart and
        // no full-hour record is added.
        for (long hourStart = startHourEnd; hourStart < eventHourStart; hourStart += TimeUnit.HOURS.toMillis(1)) {
            AppSession fullHour = new AppSession();
            fullHour.setAppPackage(event.getPackageName());
            fullHour.setSessionStart(hourStart);
            fullHour.setSessionEnd(hourStart + TimeUnit.HOURS.toMillis(1));
            // Full-hour slices always carry exactly 3600000 ms.
            fullHour.setDuration(TimeUnit.HOURS.toMillis(1));
            Calendar hourCal = Calendar.getInstance();
            hourCal.setTimeInMillis(hourStart);
            fullHour.setHourStart(hourCal.get(Calendar.HOUR_OF_DAY));
            // Each slice is keyed by its own hour start, so the slices keep their chronological
            // order in the output list.
            appSessionMap.put(hourStart, fullHour);
        }
        // update previous start map value to the last (event hour) session
        lastStartEventFiredMap.put(event.getPackageName(), eventHourStart);

        // create new session for remainder in event hour
        int secondHalfSeconds = getSecondsIntoHour(eventMillis);
        AppSession secondHalf = new AppSession();
        secondHalf.setAppPackage(event.getPackageName());
        secondHalf.setSessionStart(eventHourStart);
        secondHalf.setSessionEnd(eventMillis);
        secondHalf.setDuration(secondHalfSeconds * 1000);
        secondHalf.setHourStart(eventHour);
        appSessionMap.put(secondHalf.getSessionStart(), secondHalf);
    }

    /**
     * Only the first caller's context is used to build the instance; contexts passed on later
     * calls are ignored.
     */
    public static AppUsageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageHelper(context);
        }
        return instance;
    }

    /**
     * Returns the move-to-foreground (1) and move-to-background (2) events of one day in platform
     * order. The date string only counts when addEndToNewSessions is true and it is non-empty,
     * giving midnight to 23:59:59 of that date; otherwise the range runs from today's midnight to
     * now. packageName must be non-null; an empty string keeps all packages. Each kept event's
     * package gets an AppUsageInfo in appUsageMap, which buildUsageStats relies on when it updates
     * entries without null checks.
     */
    private List queryUsageEvents(Context context, String dateString, String packageName, HashMap appUsageMap, boolean addEndToNewSessions) {
        // Calendar on date or today if none passed
        List usageEvents = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        long endTime, startTime;
        if (addEndToNewSessions && dateString != null && !dateString.equals("")) {
            // late night for custom date
            calendar.setTime(DateHelper.parseDate(dateString));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            endTime = calendar.getTimeInMillis();
        } else {
            endTime = calendar.getTimeInMillis();
        }
        // Start of range is midnight of the same day that endTime was set on.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTime = calendar.getTimeInMillis();

        Logger.logDebug("USAGE_EVENTS, Range start:" + dateTimeFormat.format(startTime));
        Logger.logDebug("USAGE_EVENTS, Range end:" + dateTimeFormat.format(endTime));
        // Needs the usage-access permission; loadUsageAsync checks it, while the other public
        // entry points do not.
        UsageStatsManager sUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEventsQuery = sUsageStatsManager.queryEvents(startTime, endTime);
        while (usageEventsQuery.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEventsQuery.getNextEvent(event);
            String pkg = event.getPackageName();
            // Ignored packages are dropped before the type filter, so they never show up in pairs,
            // launches or sessions.
            if (!(InstalledAppsHelper.isIgnoredPackage(event.getPackageName()))) {
                if (event.getEventType() == 2 || event.getEventType() == 1) {
                    if (!packageName.equals("")) {
                        if (packageName.equals(event.getPackageName())) {
                            usageEvents.add(event);
                            if (appUsageMap != null) {
                                if (appUsageMap.get(pkg) == null) {
                                    appUsageMap.put(pkg, new AppUsageInfo(pkg));
                                }
                            }
                        }
                    } else {
                        usageEvents.add(event);
                        if (appUsageMap != null) {
                            if (appUsageMap.get(pkg) == null) {
                                appUsageMap.put(pkg, new AppUsageInfo(pkg));
                            }
                        }
                    }
                }
            }
        }
        return usageEvents;
    }

    /**
     * readUsageForDateRange also stores each day through getUsageForDay; afterwards the field is
     * replaced by a new map holding only the range's dates, and code still holding the old map
     * keeps reading that one.
     */
    private void loadUsageInBackground(Context context, UsageLoadListener listener) {
        // preload past days
        cachedUsage = new ConcurrentHashMap<>(readUsageForDateRange(context, listener));
        listener.onLoadComplete();
    }

    // helper to fetch continuous sessions for a date
    public List getContinuousSessions(Context context, String dateString) {
        UsageStatsUpdateForNotification usage = getUsageForDay(context, "", false, dateString, !DateHelper.isTodayDateString(dateString));
        return usage.getAppSessionContinuousList();
    }

    // getter for cachedUsage

    public Map getCachedUsage() {
        return cachedUsage;
    }

    /**
     * Builds the result over all packages (forApp false), with currentPackage used only for the
     * open count and the current-app fields, and replaces any cached entry for the same date.
     */
    public UsageStatsUpdateForNotification getUsageForDay(Context context, String currentPackage, boolean writeToDB, String dateString, boolean addEndToNewSessions) {
        UsageStatsUpdateForNotification usage = buildUsageStats(context, currentPackage, writeToDB, dateString, addEndToNewSessions, false);
        cachedUsage.put(dateString, usage);
        return usage;
    }

    /**
     * Filters the query to packageName, and the result is cached under the date alone, so it takes
     * the place of any whole-day entry for that date.
     */
    public UsageStatsUpdateForNotification getUsageForPackage(Context context, String dateString, String packageName, boolean addEndToNewSessions) {

        UsageStatsUpdateForNotification usage = buildUsageStats(context, packageName, false, dateString, addEndToNewSessions, true);
        cachedUsage.put(dateString, usage);

        return usage;
    }

    /**
     * For today the range ends now and an app still open is included; for other dates the whole
     * day is read.
     */
    public List getContinuousSessionsForPackage(Context context, String dateString, String appPackage) {
        UsageStatsUpdateForNotification usage = getUsageForPackage(context, dateString, appPackage, !DateHelper.isTodayDateString(dateString));
        return usage.getAppSessionContinuousList();
    }

    /**
     * Compares each event with the next one, so a list of zero or one events yields zero totals
     * and empty session lists. A foreground event followed by a background event of the same class
     * adds its gap to the day, good-app and per-app totals. A package change ending in a
     * foreground event counts as a launch. Pairs in the same package that last more than 30 s go
     * to both session recorders. In a live range, a final foreground event is treated as still
     * running until now.
     */
    public UsageStatsUpdateForNotification buildUsageStats(Context context, String currentPackage, boolean writeToDB, String dateString, boolean addEndToNewSessions, boolean forApp) {
        System.nanoTime();
        UsageStatsUpdateForNotification result = new UsageStatsUpdateForNotification();
        result.setDate(dateString);
        // Good apps come from the database on every call; their time is summed separately as
        // goodAppMillis.
        List<String> goodAppsList = InstalledAppData.getGoodApps(AppTimerDbHelper.getInstance(context).getReadableDatabase());
        long goodAppMillis = 0;
        int appOpens = 0;
        HashMap appUsageMap = new HashMap();
        long foregroundTimeMillis = 0;
        // Each recorder has its own last-start map, since the hourly recorder points at hour
        // slices and not at continuous sessions.
        Map lastStartEventFiredMap = new HashMap();
        Map lastHourStartEventFiredMap = new HashMap();
        LinkedHashMap appSessionMap = new LinkedHashMap();
        LinkedHashMap appSessionHourMap = new LinkedHashMap();
        List usageEvents = queryUsageEvents(context, dateString, forApp ? currentPackage : "", appUsageMap, addEndToNewSessions);
        for (int i = 0; i < usageEvents.size() - 1; i++) {
            UsageEvents.Event event = (UsageEvents.Event) usageEvents.get(i);
            UsageEvents.Event nextEvent = (UsageEvents.Event) usageEvents.get(i + 1);

            // Only a foreground event followed by a background event counts as a pair; all other
            // combinations leave it false.
            boolean isPair = false;
            if (event.getEventType() == 2 && nextEvent.getEventType() == 1) {
                isPair = false;
            } else if (event.getEventType() == 1 && nextEvent.getEventType() == 2) {
                isPair = true;
            }

            // The seconds are truncated before the comparison, so a 30.9 s gap counts as 30 and is
            // not long, while 31 s is long.
            boolean isLongSession = TimeUnit.MILLISECONDS.toSeconds(nextEvent.getTimeStamp() - event.getTimeStamp()) > 30; // more than 30 sec
            boolean isDifferentApp = !event.getPackageName().equals(nextEvent.getPackageName());
            // count launches
            if (!event.getPackageName().equals(nextEvent.getPackageName())) {
                if (nextEvent.getEventType() == 1) {
                    // new app brought to foreground
                    ((AppUsageInfo) appUsageMap.get(nextEvent.getPackageName())).launchCount++;

                    // The open is counted when currentPackage is brought to the foreground
                    // after another app.
                    if (currentPackage != null && nextEvent.getPackageName().equals(currentPackage)) {
                        appOpens++;
                    }
                }
            }
            // record sessions && calculate times
            // event types:1 = moveToForeground, 2  = moveToBackground
            if (event.getEventType() == 1 && nextEvent.getEventType() == 2) {
                // Matching class names limit the total to one activity's own visible time; a
                // foreground and background event from different activities adds nothing.
                if (event.getClassName().equals(nextEvent.getClassName())) {
                    // compare foreground to background times
                    long sessionTime = nextEvent.getTimeStamp() - event.getTimeStamp();
                    // add to total foreground time
                    foregroundTimeMillis += sessionTime;
                    // add to good app total if needed
                    if (goodAppsList.contains(event.getPackageName())) {
                        goodAppMillis += sessionTime;
                    }
                    // add to app foreground time
                    ((AppUsageInfo) appUsageMap.get(event.getPackageName())).timeInForegroundMilli += sessionTime;
                    ((AppUsageInfo) appUsageMap.get(event.getPackageName())).timeInForegroundSeconds = ((AppUsageInfo) appUsageMap.get(event.getPackageName())).timeInForegroundMilli / 1000;
                }
            }
            // Sessions come only from same-package foreground-to-background pairs longer than 30
            // s. Each recorder keeps its own last-start map.
            if (isPair && !isDifferentApp && isLongSession) {
                //event pairs, find continuous sessions
                // attempt to create long, continuous sessions from previous ended within 2 mins
                recordContinuousSession(event, nextEvent.getTimeStamp(), lastStartEventFiredMap, appSessionMap);
                //record sessions for each hour
                recordHourlySession(event, nextEvent.getTimeStamp(), lastHourStartEventFiredMap, appSessionHourMap);
            }

            // i equals size − 2 only on the last pair. When that pair ends in a foreground event
            // and the range ends now, the app is still open: its sessions are stretched to the
            // current time and its per-app time grows. Example: last foreground at 14:00:00 and
            // now 14:12:00 add 720000 ms. This running time goes into the package totals and
            // sessions only, not into foregroundTimeMillis or goodAppMillis.
            if (usageEvents.size() - 2 == i && !addEndToNewSessions && event.getEventType() == 2 && nextEvent.getEventType() == 1) {

                //if we are on the last event, add running time to app usage for this foreground event
                long runningForegroundEvent = System.currentTimeMillis() - nextEvent.getTimeStamp();

                recordContinuousSession(nextEvent, System.currentTimeMillis(), lastStartEventFiredMap, appSessionMap);

                //record sessions for each hour
                recordHourlySession(nextEvent, System.currentTimeMillis(), lastHourStartEventFiredMap, appSessionHourMap);

                // A clock earlier than the event timestamp gives a negative value, which is
                // skipped.
                if (runningForegroundEvent > 0) {
                    // update running foreground app seconds for this event only
                    ((AppUsageInfo) appUsageMap.get(nextEvent.getPackageName())).timeInForegroundMilli += runningForegroundEvent;
                    ((AppUsageInfo) appUsageMap.get(nextEvent.getPackageName())).timeInForegroundSeconds = ((AppUsageInfo) appUsageMap.get(nextEvent.getPackageName())).timeInForegroundMilli / 1000;
                }
            }
        }

        // write app event usage to db for the passed date string if requested
        ArrayList appUsageList = new ArrayList(appUsageMap.values());
        // The list holds every package seen that day, including ones with zero foreground time.
        if (writeToDB) InstalledAppData.writeUsageEventsToDb(appUsageList, context, dateString);
        // mark dates other than today as saved locally
        if (!dateString.equals(DateHelper.dayMonthYearDashed.format(new Date()))) {
            UsageStatsSavedLocallyDates.addSavedUsageDate(dateString, context);
        }
        System.nanoTime();

        // attach the current app's usage and data for the notification
        if (currentPackage != null && !currentPackage.equals("")) {
            // The current-app fields are set only if the package had kept events in the range;
            // otherwise they keep their defaults.
            if (appUsageMap.get(currentPackage) != null) {
                long appSeconds = ((AppUsageInfo) appUsageMap.get(currentPackage)).timeInForegroundSeconds;
                result.setCurrentAppSeconds(appSeconds);
                InstalledAppData app = InstalledAppsHelper.getAppData(currentPackage, context);
                result.setCurrentAppIcon(app.getAppIcon());
                result.setInstalledAppData(app);
                app.setSecondsToday(appSeconds);
            }
        }
        // Integer division drops leftover milliseconds; for example 125999 ms becomes 125 s.
        result.setDayTotalSeconds(foregroundTimeMillis / 1000);
        result.setGoodAppsTotal(goodAppMillis / 1000);
        result.setCurrentAppOpens(appOpens);
        // Lists follow LinkedHashMap insertion order, meaning when each session was first created,
        // and stretched sessions keep their place.
        result.setAppSessionContinuousList((new ArrayList<AppSession>(appSessionMap.values())));
        result.setAppSessionHourlyList((new ArrayList<AppSession>(appSessionHourMap.values())));
        return result;
    }

    /**
     * Builds one result per day, from the current date shifted by AppConstants.daysBack days
     * through today inclusive. Each day writes to the database and is read to 23:59:59, so today's
     * still-open app is not counted as running. The start keeps the current seconds, and the loop
     * stops once it is later than endCalendar, which is taken just after.
     */
    Map readUsageForDateRange(Context context, UsageLoadListener listener) {
        Map result = new HashMap();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_YEAR, AppConstants.daysBack);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        //save first day once
        if (!AppPreferences.isPreInstallAppsLoaded(context)) {
            SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();
            AppTimerDbHelper.saveFirstDay(db, DateHelper.dayMonthYearDashed.format(startDate.getTime()));
            AppPreferences.setPreInstallAppsLoaded(context);
        }

        Calendar endCalendar = Calendar.getInstance();

        while (!startDate.after(endCalendar)) {
            String date = DateHelper.dayMonthYearDashed.format(startDate.getTime());
            Logger.logDebug("readAppsUsageBackDates(), date: " + date);
            UsageStatsUpdateForNotification updateForDate = getUsageForDay(context, "", true, date, true);
            result.put(date, updateForDate);
            // Called after the day has already been put in cachedUsage by getUsageForDay, so a
            // listener can read it from there.
            listener.onDayLoaded(date);
            startDate.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /** Trigger background load if permission is present, otherwise report completion. */
    public void loadUsageAsync(Context context, UsageLoadListener listener) {
        if (!PermissionUtils.hasUsageStatsPermission(context)) {
            listener.onLoadComplete();
            Logger.logDebug("AppUsageHelper, PermissionsCheckerHelper.hasUsagePermissions(context)");

            return;
        }
        AsyncTask.execute(() -> loadUsageInBackground(context, listener));
    }

    /**
     * Reads only the given day, over the whole day, without a database write, and returns the live
     * cache instead of the single result.
     */
    public Map readPastDaysUsage(Context context, Calendar startDate) {
        String date = DateHelper.dayMonthYearDashed.format(startDate.getTime());
        Logger.logDebug("readPastDaysUsage(), date: " + date);
        UsageStatsUpdateForNotification updateForDate = getUsageForDay(context, "", false, date, true);
        cachedUsage.put(date, updateForDate);
        return cachedUsage;
    }

    /**
     * An empty date with addEndToNewSessions false reads today from midnight to now, including the
     * app still in the foreground. The result is cached under the empty-string key, and the
     * callback runs on the caller's thread before this method returns.
     */
    public void readServiceUsage(UsageCallback callback, String currentPackage, Context context) {
        Log.d("AppUsageHelper, ", "readUsageForServiceEventsForNotification()");
        String dateString = "";
        callback.onUsageResult(getUsageForDay(context, currentPackage, false, dateString, false));
    }

    /**
     * Receives the built result for the current package, including its seconds, icon and open
     * count when it had events today.
     */
    public interface UsageCallback {
        void onUsageResult(UsageStatsUpdateForNotification result);
    }
}
