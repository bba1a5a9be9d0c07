package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsEvents;
import app.helpers.DateHelper;
import app.helpers.Logger;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.SleepScore;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

//Reads the blocked apps' sessions within the sleep schedule and stores or loads them as sleep scores
public class SleepScoreSessionReader extends Fragment {

    String tag = "SleepScoreSessionReader, ";


    //Apps whose sessions are counted
    List badApps = new ArrayList<>();
    //Copy of badApps
    List allBadApps = new ArrayList<>();

    //List of apps with sessions, grouped by hour
    Map appsPerHour = new HashMap<>();
    Map appsByHourCache = new HashMap<>();
    List individualApps = new ArrayList<>();

    public SleepScheduleView sessionDialog;
    List filteredSessions;

    int sleepStartHour, sleepStartMinute, sleepEndHour, sleepEndMinute;
    long totalMillis = 0;

    AppBlockingProfile blockingSettings;
    AppBlockingProfile blockingSchedule;

    String date;

    boolean dataPending;
    boolean useStoredData;
    Context context;

    //blockingSettings: app blocking settings of today
    //useStoredData: true to read the blocked apps from the database instead of the blocking settings
    public SleepScoreSessionReader(Context context, AppBlockingProfile blockingSettings, boolean useStoredData){
        this.context = context;
        this.blockingSettings = blockingSettings;
        this.useStoredData = useStoredData;
    }

    //check if string contains arabic number
    public static boolean hasArabicDigits(String input) {
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Check Arabic-Indic numerals (U+0660 to U+0669)
            // Check Eastern Arabic-Indic numerals (U+06F0 to U+06F9)
            if ((ch >= '\u0660' && ch <= '\u0669') || (ch >= '\u06F0' && ch <= '\u06F9')) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the blocked apps' sessions from the day before the given date until the given date,
     * clips them to the blocking window and stores the result as the date's sleep score.
     * Does not check the last-4-days or introduced-date conditions; loadDate does.
     * @param date original date
     * @return false when there are no apps to read
     */
    private boolean readData(String date) {
        // Each call overwrites date, totalMillis, filteredSessions, appsPerHour and
        // individualApps, so the reader holds only the last date read.
        this.date = date;

        totalMillis = 0;

        // The clipping window runs from the first evening start to the B morning end. The other
        // four values are only logged and written into the score.
        int startHour = blockingSettings.getEveningStartHour();
        int startMinute = blockingSettings.getEveningStartMinute();
        int endHour = blockingSettings.getMorningEndHour();
        int endMinute = blockingSettings.getMorningEndMinute();

        int dayTwoStartHour = blockingSettings.getEveningStartHourB();
        int dayTwoStartMinute = blockingSettings.getEveningStartMinuteB();

        int dayOneEndHour = blockingSettings.getMorningEndHourB();
        int dayOneEndMinute = blockingSettings.getMorningEndMinuteB();

        if(useStoredData){
            badApps = InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
        } else {
            badApps = blockingSettings.getApps();
        }

        if((allBadApps == null || allBadApps.isEmpty()) && badApps != null){
            allBadApps = new ArrayList<>();
            allBadApps.addAll(badApps);
        }

        // A null list and an empty list log different events. In both cases nothing is stored and
        // false is returned.
        if(badApps == null){
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_NO_APPS_TO_READ, context);


            return false;

        } else if (badApps.isEmpty()) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_NO_APPS_TO_READ_EMPTY, context);

            return false;
        }

        AppUsageHelper usageHelper = AppUsageHelper.getInstance(context);
        // Keyed by date strings in the DateHelper.dayMonthYearDashed format, the same format as
        // the date argument.
        Map usageData = usageHelper.getCachedUsage();

        Calendar calendar = Calendar.getInstance();

        Date dateObject = new Date();
        try {
            // Parse the string and get the Date object
            dateObject = DateHelper.dayMonthYearDashed.parse(date);
        } catch (ParseException e) {
            // A date that does not match dayMonthYearDashed aborts the read with an unchecked
            // exception.
            throw new RuntimeException(e);
        }

        // Set the parsed date to the calendar instance
        calendar.setTime(dateObject);
        // Move to the previous day
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.add(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.MINUTE, 0);
        String prevDate = DateHelper.dayMonthYearDashed.format(calendar.getTime());

        //make sure usage stats exist for the previous day and for the date
        if(usageData == null || usageData.get(prevDate) == null){
            usageHelper.readPastDaysUsage(context, calendar);
        }

        if(usageData == null || usageData.get(date) == null) {
            usageHelper.getUsageForDay(context, "", false, date, false);
        }
        usageData = usageHelper.getCachedUsage();


        //get the UsageStatsUpdateForNotification object for the previous day
        UsageStatsUpdateForNotification pastDaySessions = (UsageStatsUpdateForNotification) usageData.get(prevDate);
        List<AppSession> dayBeforeSessions = pastDaySessions.getAppSessionContinuousList();

        //get the UsageStatsUpdateForNotification object for the date
        UsageStatsUpdateForNotification currentDaySessions = (UsageStatsUpdateForNotification) usageData.get(date);
        List<AppSession> currentDaySession = currentDaySessions.getAppSessionContinuousList();

        //total duration per package
        Map appSessionPerPackage = new HashMap<>();

        //sessions of the previous day and of the date
        List<AppSession> combinedSessionsList = new ArrayList<>();

        // The previous day comes first so that an evening start on that day can be matched. The
        // window spans both days.
        combinedSessionsList.addAll(dayBeforeSessions);

        combinedSessionsList.addAll(currentDaySession);

        //keep only the sessions of blocked apps
        List<AppSession> filteredSessions1 = combinedSessionsList.stream()
                .filter(session -> isBlockedSession(session))  // Using the helper method
                .collect(Collectors.toList());

        filteredSessions = new ArrayList<>();

        // Define the schedule: sleep start hour and minute, and end hour and minute
        this.sleepStartHour = startHour;
        this.sleepStartMinute = startMinute;
        this.sleepEndHour = dayOneEndHour;
        this.sleepEndMinute = dayOneEndMinute;

        Logger.logDebug(tag+"readData(), split hours:" +
                "\n  hourBlockStart: "+startHour+", minuteBlockStart: "+startMinute +
                "\n  hourBlockEnd: "+endHour+", minuteBlockEnd: "+endMinute +
                "\n  hourBlockStartB: "+dayTwoStartHour+", minuteBlockStartB: "+dayTwoStartMinute +
                "\n  hourBlockEndB: "+dayOneEndHour+", minuteBlockEndB: "+dayOneEndMinute);
        Logger.logDebug(tag+"readData(), simplified hours" +
                "\n  sleepStartHour: "+sleepStartHour+", sleepStartMinute: "+sleepStartMinute +
                "\n  sleepEndHour: "+sleepEndHour+", sleepEndMinute: "+sleepEndMinute);

        // Set up the date formatter
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Parse the date from pastDay.getDate() and currentDay.getDate()
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.getDefault());

        String pastDateString = pastDaySessions.getDate();
        String currentDateString = currentDaySessions.getDate();
        //date keys with Arabic-Indic digits are converted before parsing
        String pastDateKey = hasArabicDigits(pastDateString) ? toEnglishDigits(pastDateString) : pastDateString;
        String currentDateKey = hasArabicDigits(currentDateString) ? toEnglishDigits(currentDateString) : currentDateString;

        // Get sleep start time on pastDate (self::sleepStartHour and sleepStartMinute)
        LocalDate pastDate = LocalDate.parse(pastDateKey, dateFormatter);
        // Seconds stay at 0, so epoch seconds times 1000 gives the exact millisecond of the window
        // edge.
        ZonedDateTime sleepStartDateTime = pastDate.atStartOfDay(ZoneId.systemDefault())
                .withHour(sleepStartHour)
                .withMinute(sleepStartMinute);
        long sleepStartTimeMillis = sleepStartDateTime.toEpochSecond() * 1000;
        Logger.logDebug(tag+"  Sleep Start: " + formatter.format(sleepStartDateTime));


        // Get sleep end time on currentDate (self::sleepEndHour and sleepEndMinute)
        LocalDate currentDate = LocalDate.parse(currentDateKey, dateFormatter);
        ZonedDateTime sleepEndDateTime = currentDate.atStartOfDay(ZoneId.systemDefault())
                .withHour(sleepEndHour)
                .withMinute(sleepEndMinute);
        long sleepEndTimeMillis = sleepEndDateTime.toEpochSecond() * 1000;
        Logger.logDebug(tag+"  Sleep End: " + formatter.format(sleepEndDateTime));

        // Hours keep the order in which they are first seen, and repeats are dropped. They are not
        // sorted by clock time.
        Set<Integer> stepPointsSet = new LinkedHashSet<>();

        appsPerHour = new HashMap<>();

        // Loop through each session and check if it falls within the sleep schedule, and clip it accordingly
        for (AppSession session : filteredSessions1) {
            long sessionStartTimeMillis = session.getSessionStart();
            long sessionEndTimeMillis = session.getSessionEnd();
            String appPackage = session.getAppPackage();

            // Captured before clipping, so the log lines and the hour key of unclipped sessions
            // use the original start.
            ZonedDateTime sessionStartTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sessionStartTimeMillis), ZoneId.systemDefault());
            ZonedDateTime sessionEndTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sessionEndTimeMillis), ZoneId.systemDefault());

            // Clipping changes the session object in place, so filteredSessions holds the clipped
            // start and end.
            boolean isWithinSleepSchedule = clipSessionToWindow(session, sleepStartTimeMillis, sleepEndTimeMillis);

            // Print session details
            Logger.logDebug(tag+"Session for app '" + appPackage + "':");
            Logger.logDebug(tag+"  Start Time: " + formatter.format(sessionStartTime));
            Logger.logDebug(tag+"  End Time: " + formatter.format(sessionEndTime));
            Logger.logDebug(tag+(isWithinSleepSchedule ? "WITHIN" : "OUTSIDE"));

            if (isWithinSleepSchedule) {
                // Session falls within the schedule, add to the filtered list
                filteredSessions.add(session);

                // Calculate session duration, based on partial duration or full session duration
                long sessionDuration;
                // A partial duration set by clipping replaces the full length, so only the part
                // inside the window is counted.
                if(session.getPartialDuration() > 0){
                    sessionDuration = session.getPartialDuration();
                } else {
                    sessionDuration = session.getSessionEnd() - session.getSessionStart();
                }

                // Durations add up per package. For example, sessions of 10 and 5 minutes for one
                // app give 15 minutes.
                Long finalSessionDuration = (Long) appSessionPerPackage.getOrDefault(appPackage, 0L) + sessionDuration;
                appSessionPerPackage.put(appPackage, finalSessionDuration);

                totalMillis += sessionDuration;

                ZonedDateTime storedHour = ZonedDateTime.ofInstant(Instant.ofEpochMilli(session.getSessionStart()), ZoneId.systemDefault());

                int keyPerHour;

                if(session.getPartialDuration() > 0){
                    //clipped sessions go to the hour of their clipped start
                    keyPerHour = storedHour.getHour();
                } else {
                    //the session's start hour itself
                    keyPerHour = sessionStartTime.getHour();
                }

                List appsPerHourInList = (List) appsPerHour.getOrDefault(keyPerHour, new ArrayList<>());

                InstalledApp installedApp = InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(appPackage);

                //add each app only once per hour
                if(!appsPerHourInList.stream().anyMatch(app -> samePackage(installedApp, (InstalledApp) app))){
                    appsPerHourInList.add(installedApp);
                }


                // The put is needed because getOrDefault returns a new list that is not yet in the
                // map.
                appsPerHour.put(keyPerHour, appsPerHourInList);
                stepPointsSet.add(keyPerHour);

            }
        }

        // One entry per package that had time in the window. The order follows the HashMap keys.
        individualApps = new ArrayList<>();
        for (String key : (Set<String>) appSessionPerPackage.keySet()) {
            individualApps.add(InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(key));
        }

        List<String> individualAppList = ((List<InstalledApp>) individualApps).stream().map(app -> appPackageOf(app)).collect(Collectors.toList());

        List<Integer> stepPointsSetArray = new ArrayList<>(stepPointsSet);

        //package names of the apps used in each hour
        Map<Integer, List<String>> appsPerHourMap = (Map) ((Map<?, ?>) appsPerHour).entrySet().stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> packagesOf(entry)
                ));

        // The total is stored as whole minutes, truncated. For example, 89,999 ms becomes 1
        // minute.
        SleepScore newDataEntry = new SleepScore(this.date,
                (int) TimeUnit.MILLISECONDS.toMinutes(totalMillis),
                startHour, startMinute,
                endHour, endMinute,
                dayTwoStartHour, dayTwoStartMinute, dayOneEndHour, dayOneEndMinute,
                individualAppList/*appsForTheDateWithSessions*/,
                appsPerHourMap/*returnAppsWithSessionsPerHour*/,
                stepPointsSetArray/*pointsWithSessionsPerHour*/,
                this.filteredSessions);

        // Writes on every successful read. Whether a stored entry for the date gets replaced
        // depends on writeData.
        newDataEntry.writeData(AppTimerDbHelper.getInstance(context).getWritableDatabase(), context);

        return true;
    }

    //Loads a sleep score already stored for the date
    private void loadSleepScore(String date) {
        this.date = date;
        SleepScore retrievedSleepScore = SleepScore.getSleepScoreForDate(date, AppTimerDbHelper.getInstance(context).getReadableDatabase());
        this.totalMillis = TimeUnit.MINUTES.toMillis(retrievedSleepScore.getTotalMin());
        int storedSleepH1 = retrievedSleepScore.getStartHour();
        int storedSleepM1 = retrievedSleepScore.getStartMin();
        int storedSleepH1p = retrievedSleepScore.getEndHour();
        int storedSleepM1p = retrievedSleepScore.getEndMin();

        int storedSleepH2 = retrievedSleepScore.getStartHourB();
        int storedSleepM2 = retrievedSleepScore.getStartMinB();
        int storedSleepH2p = retrievedSleepScore.getEndHourB();
        int storedSleepM2p = retrievedSleepScore.getEndMinB();

        AppBlockingProfile sleepScoreSchedule = new AppBlockingProfile();
        sleepScoreSchedule.setEveningStartHour(storedSleepH1);
        sleepScoreSchedule.setEveningStartMinute(storedSleepM1);
        sleepScoreSchedule.setMorningEndHour(storedSleepH1p);
        sleepScoreSchedule.setMorningEndMinute(storedSleepM1p);

        sleepScoreSchedule.setEveningStartHourB(storedSleepH2);
        sleepScoreSchedule.setEveningStartMinuteB(storedSleepM2);
        sleepScoreSchedule.setMorningEndHourB(storedSleepH2p);
        sleepScoreSchedule.setMorningEndMinuteB(storedSleepM2p);

        this.blockingSchedule = sleepScoreSchedule;
        this.sleepStartHour = storedSleepH1;
        this.sleepStartMinute = storedSleepM1;
        // The end uses the stored B morning end, matching the window end used when the score was
        // written.
        this.sleepEndHour = storedSleepH2p;
        this.sleepEndMinute = storedSleepM2p;


        //representing an hour and its corresponding apps
        InstalledAppsHelper installedAppsHelper = InstalledAppsHelper.getInstance(context);
        // Stored package names are turned back into app objects through the package manager.
        Map<Integer, List<InstalledApp>> returnAppsWithSessionsPerHour = (Map) retrievedSleepScore.getAppsPerHour()
                .entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry ->
                        resolveApps(installedAppsHelper, entry)));

        appsPerHour = returnAppsWithSessionsPerHour;
        List<String> appsForTheDateWithSessions = retrievedSleepScore.getIndividualApps();
        this.individualApps = appsForTheDateWithSessions.stream().map(appPackage -> installedAppsHelper.getAppDataFromPackageManager(appPackage)).collect(Collectors.toList());

        filteredSessions = retrievedSleepScore.getFilteredSessions();

        // The blocked apps come from the current source, not from the stored score.
        if(this.useStoredData){
            this.badApps = InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
        } else {
            this.badApps = blockingSettings.getApps();
        }

        if((this.allBadApps == null || this.allBadApps.isEmpty()) && this.badApps != null) {
            allBadApps = new ArrayList<>();
            allBadApps.addAll(this.badApps);
        }
    }

    /**
     * Only the digits in the two Arabic-Indic ranges are mapped, and the length is kept. For
     * example, U+0663 and U+06F3 both become '3'.
     */
    public static String toEnglishDigits(String input) {
        char[] converted = new char[input.length()];
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Convert Arabic-Indic numerals to Western Arabic numerals
            if (ch >= '\u0660' && ch <= '\u0669') {
                ch = (char) (ch - 0x0660 + '0');
            }
            // Convert Eastern Arabic-Indic numerals to Western Arabic numerals
            else if (ch >= '\u06F0' && ch <= '\u06F9') {
                ch = (char) (ch - 0x06F0 + '0');
            }
            converted[i] = ch;
        }
        return new String(converted);
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public int getSleepStartMinute() {
        return sleepStartMinute;
    }

    /**
     * Call only after a date has loaded; filteredSessions is null until then. Sorts the field in
     * place by session start and returns that same list.
     */
    public List getSortedSessions() {
        Collections.sort(filteredSessions, new Comparator<AppSession>() {
            @Override
            public int compare(AppSession o1, AppSession o2) {
                return Long.compare(o1.getSessionStart(), o2.getSessionStart());
            }
        });

        return filteredSessions;
    }

    public Map getAppsPerHour() {
        return appsPerHour;
    }

    public List getBadApps() {
        return badApps;
    }

    public List getBadAppsBackup() {
        return allBadApps;
    }

    public List getIndividualApps() {
        return individualApps;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    public int getSleepEndHour() { return sleepEndHour; }

    public int getSleepEndMinute() { return sleepEndMinute; }

    // Helper method to check if the session's app is in the list of blocked apps
    boolean isBlockedPackage(String packageName) {
        return badApps.stream().anyMatch(app -> matchesPackage(packageName, (InstalledApp) app));  // This compares packageNames now
    }

    private static boolean matchesPackage(String packageName, InstalledApp it) {
        return it.getAppPackage().equals(packageName);
    }

    private boolean isBlockedSession(AppSession session) {
        return isBlockedPackage(session.getAppPackage());  // Use the method directly
    }

    private static boolean samePackage(InstalledApp installedApp, InstalledApp it) {
        return it.getAppPackage().equals(installedApp.getAppPackage());
    }

    private static String appPackageOf(InstalledApp app) {
        return app.getAppPackage();
    }

    private static String appPackageName(InstalledApp entry) {
        return entry.getAppPackage();
    }

    private static List packagesOf(Map.Entry entry) {
        return (List) ((List<InstalledApp>) entry.getValue()).stream()
                .map(app -> appPackageName(app))
                .collect(Collectors.toList());

    }

    private static List resolveApps(InstalledAppsHelper installedAppsHelper, Map.Entry entry) {
        return (List) ((List<String>) entry.getValue()).stream()
                .map(app -> installedAppsHelper.getAppDataFromPackageManager(app))
                .collect(Collectors.toList());
    }

    /**
     * Overlap is strict. A session ending exactly at the window start, or starting exactly at its
     * end, is not counted. The session is changed in place.
     */
    public boolean clipSessionToWindow(AppSession session, long startTime, long endTime) {

        //checking if session overlapping with start & end of the window
        if (session.getSessionEnd() > startTime && session.getSessionStart() < endTime) {
            //Adjust the session start time if it falls before the window start
            if (session.getSessionStart() < startTime && session.getSessionEnd() > startTime) {
                session.updatePartialDetectedDuration(startTime, session.getSessionEnd());

                session.setSessionStart(startTime);
            }

            //Adjust the session end time if it falls beyond the window end
            if (session.getSessionStart() >= startTime && session.getSessionStart() < endTime && session.getSessionEnd() > endTime) {
                session.updatePartialDetectedDuration(session.getSessionStart(), endTime);
                session.setSessionEnd(endTime);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Today, or freeze mode, is always read again from usage data and written. Other dates use a
     * stored entry when there is one.
     */
    public boolean loadDate(String date, boolean forFreezeMode) {
        if(DateHelper.isTodayDateString(date) || forFreezeMode){
            //live tracking always (only today)
            return readData(date);
        }else if (!DateHelper.isTodayDateString(date)) {

            if(SleepScore.isEntryExistsForDate(date, AppTimerDbHelper.getInstance(context).getReadableDatabase())){
                this.loadSleepScore(date);
                return true;
            }

            //the last 4 days after the sleep score was introduced are read from the usage data
            int daysSince = DateHelper.daysSince(date);
            Date introducedDate = AppPreferences.getSleepScoreIntroducedDate(context);
            // Within 4 days (inclusive) and after the introduced date, the score is rebuilt from
            // usage data. Otherwise dataPending is set and nothing is loaded.
            if(daysSince <= 4 && parseDate(date).after(introducedDate)){
                return readData(date);
            }
            dataPending = true;
            return false;
        }
        return false;
    }

    /**
     * Clears and refills both lists in place, so lists already handed out through the getters see
     * the new content.
     */
    public void refreshBadApps(){
        badApps.clear();
        allBadApps.clear();
        //reload the blocked apps from the database
        this.badApps.addAll(InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context));

        this.allBadApps.addAll(badApps);
    }

    //launch dialog
    public void showDialog(boolean pickInSeconds, TextView endTime, TextView startTime, Runnable runInBackground){
        sessionDialog = new SleepScheduleView(context);
        sessionDialog.setup(pickInSeconds, endTime, startTime, this.blockingSettings, this.blockingSchedule, runInBackground);
    }

    /**
     * Unlike readData, an unparsable date falls back to the current time instead of throwing.
     */
    private Date parseDate(String date) {

        Date showDate;

        try {
            showDate = DateHelper.dayMonthYearDashed.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            showDate = new Date();
        }
        return showDate;
    }
}
