/*
 * Computes a sleep score for each night in the cached app-usage history and stores it. readHistory
 * starts an asynchronous usage load, and when it completes loadSessions runs. loadSessions picks
 * the bad-app list, copies both schedule time pairs from the blocking profile into fields, and for
 * each cached date collects the sessions of that date and the day before. It keeps only bad-app
 * sessions and passes them to readData. readData builds the sleep window, clips sessions to it,
 * totals time per app and per hour, and writes a SleepScore through a writable database. readData
 * depends on the hour fields that loadSessions sets first.
 */
package app.blocking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.model.AppSession;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.SleepScore;
import com.app.floatingapptimer.com.model.UsageStatsUpdateForNotification;

import app.analytics.AnalyticsEvents;

import app.helpers.DateHelper;
import app.helpers.Logger;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.ui.AppUsageHelper;

public class ReadSleepScoreHistoryHelper {
	/**
	 * List of InstalledApp that isBadApp matches against by package name. It stays null until
	 * loadSessions assigns it.
	 */
	List badApps;
	AppBlockingProfile blockingSettings;
	/**
	 * Copied from the blocking profile in loadSessions. Only hourBlockStart and minuteBlockStart
	 * bound the window in readData, but all eight values are stored in the SleepScore.
	 */
	int hourBlockStart, minuteBlockStart, hourBlockEnd, minuteBlockEnd;
	/**
	 * From this second pair, only hourBlockEndB and minuteBlockEndB are used for the window, as
	 * its end.
	 */
	int hourBlockStartB, minuteBlockStartB, hourBlockEndB, minuteBlockEndB;
	Context context;
	String logTag = "ReadSleepScoreHistoryHelper, ";
	/**
	 * Chooses whether badApps comes from the database or from the profile's app list.
	 */
	boolean fromDatabase;


	public ReadSleepScoreHistoryHelper(Context context, AppBlockingProfile blockingSettings, boolean fromDatabase){
		this.context = context;
		this.blockingSettings=blockingSettings;
		this.fromDatabase = fromDatabase;
	}

	// Computes and stores the sleep score of one night, from the previous day's sleep start to the latest day's sleep end
	private void readData(UsageStatsUpdateForNotification latestData, UsageStatsUpdateForNotification previousDayData, List badAppSessions, Map appToConsumedTime, Set appOpenHoursList, String current_date) {
		List<AppSession> appSessionClippedList = new ArrayList<>();

		// The window runs from the evening start on the previous date to the B morning end on the
		// current date. For example, 22:30 on 04-05-2024 and 07:00 on 05-05-2024 give a window
		// from 22:30 through 07:00 the next morning.
		int sleepStartHour = this.hourBlockStart;
		int sleepStartMinute = this.minuteBlockStart;
		int sleepEndHour = this.hourBlockEndB;
		int sleepEndMinute = this.minuteBlockEndB;

		Logger.logDebug(logTag + "readData(), split hours:"
				+ "\n  hourBlockStart: " + hourBlockStart + ", minuteBlockStart: " + minuteBlockStart
				+ "\n  hourBlockEnd: " + hourBlockEnd + ", minuteBlockEnd: " + minuteBlockEnd
				+ "\n  hourBlockStartB: " + hourBlockStartB + ", minuteBlockStartB: " + minuteBlockStartB
				+ "\n  hourBlockEndB: " + hourBlockEndB + ", minuteBlockEndB: " + minuteBlockEndB);

		Logger.logDebug(logTag + "readData(), simplified hours" + "\n  sleepStartHour: " + sleepStartHour + ", sleepStartMinute: " + sleepStartMinute + "\n  sleepEndHour: " + sleepEndHour + ", sleepEndMinute: " + sleepEndMinute);

		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.getDefault());

		String startText =  previousDayData.getDate();
		String endText =  latestData.getDate();
		// The stored dates may hold Arabic-Indic or extended Arabic-Indic digits, while the
		// dd-MM-yyyy formatter parses only ASCII digits, so they are converted before parsing.
		boolean isFirstHasArabicDigitChar = containsArabicDigits(startText);
		boolean isSecondHasArabicDigitChar = containsArabicDigits(endText);

		if(isFirstHasArabicDigitChar) {
			startText = toLatinDigits(startText);
		}
		if(isSecondHasArabicDigitChar) {
			endText = toLatinDigits(endText);
		}

		ChronoZonedDateTime<LocalDate> sleepStart = LocalDate.parse(startText, dayFormatter)
				.atStartOfDay(ZoneId.systemDefault())
				.withHour(sleepStartHour).withMinute(sleepStartMinute);

		// Seconds are multiplied by 1000 so the window can be compared with session timestamps,
		// which are in epoch milliseconds.
		long sleepStartEpoch = sleepStart.toEpochSecond()*1000;
        Logger.logDebug(logTag + "  Sleep Start: " + formatter.format(sleepStart));

		ChronoZonedDateTime<LocalDate> sleepEnd = LocalDate.parse(endText, dayFormatter)
				.atStartOfDay(ZoneId.systemDefault())
				.withHour(sleepEndHour).withMinute(sleepEndMinute);
		long sleepEndEpoch = sleepEnd.toEpochSecond()*1000;
        Logger.logDebug(logTag + "  Sleep End: " + formatter.format(sleepEnd));

		// Keyed by hour of day (0–23). Each value is a list of InstalledApp with at most one entry
		// per package.
		Map<Integer, List> appNameToHoursList = new HashMap();
		long sessionDurationSum = 0;
		for(AppSession appSession : (List<AppSession>) badAppSessions){
			long sessionStart = appSession.getSessionStart();
			long sessionEnd = appSession.getSessionEnd();
			String appName = appSession.getAppPackage();

			// Convert timestamps to ZonedDateTime
			ZonedDateTime startTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sessionStart), ZoneId.systemDefault());
			ZonedDateTime endTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sessionEnd), ZoneId.systemDefault());

			// Clipping changes the session in place. startTime and endTime were taken before
			// clipping, so the logs show the original times and the hour bucketing below uses the
			// original start.
			boolean isSessionInsideWindow = clipSessionToWindow(appSession, sleepStartEpoch, sleepEndEpoch);

			// Log session details using Logger
			Logger.logDebug(logTag + "Session for app '" + appName + "':");
			Logger.logDebug(logTag + "  Start Time: " + formatter.format(startTime));
			Logger.logDebug(logTag + "  End Time: " + formatter.format(endTime));
			Logger.logDebug(logTag + (isSessionInsideWindow ? "WITHIN" : "OUTSIDE"));
			// End session details

			if(isSessionInsideWindow) {
				// The session has already been clipped in place to the sleep window
				appSessionClippedList.add(appSession);

				long consumedTime;
				// A positive partial duration, recorded while clipping, wins. Otherwise the
				// clipped span is used: a session clipped to 22:30–22:50 gives 1,200,000 ms.
				if(appSession.getPartialDuration() > 0) {
					consumedTime = appSession.getPartialDuration();
				} else {
					consumedTime = Long.valueOf(appSession.getSessionEnd() - appSession.getSessionStart());
				}
				// Adds to the per-app total, which loadSessions creates fresh for each date.
				appToConsumedTime.put(appName, (long) appToConsumedTime.getOrDefault(appName, 0L) + consumedTime);
				sessionDurationSum = sessionDurationSum + consumedTime;

				// A session that began before the window is filed under the sleep-start hour.
				ZonedDateTime zdtSleepStart = ZonedDateTime.ofInstant(Instant.ofEpochMilli(sleepStartEpoch), ZoneId.systemDefault());
				int hourt;
				// A session from 22:40 to 23:20 with a window starting at 23:00 is filed under
				// hour 23, not hour 22.
				if(sessionStart < sleepStartEpoch) {
					hourt = zdtSleepStart.getHour();
				} else {
					hourt = startTime.getHour();
				}
				// getOrDefault returns a new list when the hour is absent, so the put after it is
				// needed to store that list.
				List hoursList = (List) appNameToHoursList.getOrDefault(hourt, new ArrayList());
				InstalledApp app = InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(appName);
				if(!(hoursList.stream().anyMatch(installedapp -> isSamePackage(app, (InstalledApp) installedapp)))) {
					hoursList.add(app);
				}
				appNameToHoursList.put(hourt, hoursList);
				// appOpenHoursList is a LinkedHashSet, so hours keep the order they were first
				// seen and none repeats.
				appOpenHoursList.add(hourt);
			} 
		}

		List<InstalledApp> badAppsList = new ArrayList<>();
		// appToConsumedTime is a HashMap, so the order of appNames is not specified.
		for(Object key : appToConsumedTime.keySet()){
			String appName = (String) key;
			InstalledApp app = InstalledAppsHelper.getInstance(context).getAppDataFromPackageManager(appName);
			badAppsList.add(app);
		}

        List<String> appNames = badAppsList.stream().map(l -> packageOf(l)).collect(Collectors.toList());
        ArrayList<Integer> hoursList = new ArrayList<>();
        hoursList.addAll(appOpenHoursList);
		// Turns each hour's list of InstalledApp into a list of package names for the SleepScore.
		Map<Integer, List<String>> appToHoursList = (Map<Integer, List<String>>) appNameToHoursList.entrySet().stream().collect(Collectors.toMap(
				Map.Entry::getKey,
				entry -> packagesOf(entry)
		));

		// toMinutes truncates, so 119,999 ms of use counts as 1 minute.
		SleepScore sleepScore = new SleepScore(current_date, (int) TimeUnit.MILLISECONDS.toMinutes(sessionDurationSum), hourBlockStart, minuteBlockStart, hourBlockEnd, minuteBlockEnd, hourBlockStartB, minuteBlockStartB, hourBlockEndB, minuteBlockEndB, appNames, appToHoursList, hoursList, appSessionClippedList);

		SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getWritableDatabase();
		sleepScore.writeData(db, context);
	}

	/**
	 * Maps U+0660–U+0669 and U+06F0–U+06F9 to '0'–'9' and keeps every other character, so U+0663
	 * becomes '3'.
	 */
	private static String toLatinDigits(String input) {
		char[] out = new char[input.length()];
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c >= 0x0660 && c <= 0x0669) {
				c = (char)(c - 0x0660 + '0');
			} else if (c >= 0x06F0 && c <= 0x06F9) {
				c = (char)(c - 0x06F0 + '0');
			}
			out[i] = c;
		}
		return new String(out);
	}

	/**
	 * Returns at the first such digit. An empty string gives false.
	 */
	private static boolean containsArabicDigits(String input) {
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if ((c >= 0x0660 && c <= 0x0669) ||
					(c >= 0x06F0 && c <= 0x06F9)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sessions that only touch the window are outside: ending exactly at its start, or starting
	 * exactly at its end. The start check runs first and moves the start, so the end check then
	 * sees the new start. This lets a session spanning the whole window be clipped on both sides.
	 * A session already fully inside returns true unchanged.
	 */
	private boolean clipSessionToWindow(AppSession appSession, long startTime, long endTime) {
		boolean isSessionInsideWindow;

		// Check if the session overlaps with the interval
		if (appSession.getSessionEnd() <= startTime || appSession.getSessionStart() >= endTime) {
			isSessionInsideWindow = false;
		}
		else {
			// Clip session to fit within the interval
			if(appSession.getSessionStart() < startTime && appSession.getSessionEnd() > startTime) {
				appSession.updatePartialDetectedDuration(startTime, appSession.getSessionEnd());
				appSession.setSessionStart(startTime);
			}
			if(appSession.getSessionStart() >= startTime && appSession.getSessionStart() < endTime && appSession.getSessionEnd() > endTime){
				appSession.updatePartialDetectedDuration(appSession.getSessionStart(), endTime);
				appSession.setSessionEnd(endTime);
			}

			isSessionInsideWindow = true;
		}

		return isSessionInsideWindow;
	}


    private static boolean hasAppPackage(String pkg, InstalledApp app) {
        return app.getAppPackage().equals(pkg);
    }

    private static boolean isSamePackage(InstalledApp l, InstalledApp installedapp1) {
        return installedapp1.getAppPackage().equals(l.getAppPackage());
    }

    private static String packageOf(InstalledApp l) {
        return l.getAppPackage();
    }

    private static String getAppPackage(InstalledApp l) {
        return l.getAppPackage();
    }

	private static List<String> packagesOf(Map.Entry entry) {
		return (List) ((List) entry.getValue()).stream().map(l -> getAppPackage((InstalledApp) l)).collect(Collectors.toList());
	}

	/**
	 * Relies on badApps having been set by loadSessions, which applies this as a stream filter.
	 */
	private boolean isBadSession(AppSession appSession) {
		return isBadApp(appSession.getAppPackage());
	}

	/**
	 * Returns false when the bad-app list is null or empty, or when the profile's app list is null
	 * or empty. With fromDatabase set, the second check can still end the loop early.
	 */
	private boolean loadSessions() {
		if (fromDatabase) {
			this.badApps = InstalledAppData.getBadApps(AppTimerDbHelper.getInstance(context).getReadableDatabase(), context);
		} else {
			this.badApps = blockingSettings.getApps();
		}

		if(badApps == null) {
			AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_NO_APPS_TO_READ, context);
			return false;
		} else if(badApps.isEmpty()) {
			AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_NO_APPS_TO_READ_EMPTY, context);
			return false;
		}

		Map<String, UsageStatsUpdateForNotification> dateToData;
		dateToData = AppUsageHelper.getInstance(context).getCachedUsage();

		hourBlockStart = blockingSettings.getEveningStartHour();
		minuteBlockStart = blockingSettings.getEveningStartMinute();
		hourBlockEnd = blockingSettings.getMorningEndHour();
		minuteBlockEnd = blockingSettings.getMorningEndMinute();

		hourBlockStartB = blockingSettings.getEveningStartHourB();
		minuteBlockStartB = blockingSettings.getEveningStartMinuteB();
		hourBlockEndB = blockingSettings.getMorningEndHourB();
		minuteBlockEndB = blockingSettings.getMorningEndMinuteB();

		// Each cached date gets fresh per-date collections. A date whose previous day is not
		// cached is skipped by the check before readData.
		for (String current_date : dateToData.keySet()) {
			Set appOpenHoursList = new LinkedHashSet();
			Map appToConsumedTime = new HashMap();

			List ApptoRead = blockingSettings.getApps();
			if(ApptoRead == null || ApptoRead.isEmpty()) {
				AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_NO_APPS_TO_READ, context);
				return false;
			}

			// Data of the previous day and of the current day:
			// the sleep window starts on the previous day and ends on the current one
			UsageStatsUpdateForNotification previousDayData = dateToData.get(previousDay(current_date));
			UsageStatsUpdateForNotification latestData = dateToData.get(current_date);

			List<AppSession> badAppSessions = new ArrayList();

			if (previousDayData != null) {
				badAppSessions.addAll(previousDayData.getAppSessionContinuousList());
			}

			if (latestData != null) {
				badAppSessions.addAll(latestData.getAppSessionContinuousList());
			}

			// Filter out the non-bad app sessions
			badAppSessions = (List<AppSession>) badAppSessions.stream().filter(appSession -> isBadSession(appSession)).collect(Collectors.toList());

			if(previousDayData != null && latestData != null) {
				readData(latestData, previousDayData, badAppSessions, appToConsumedTime, appOpenHoursList, current_date);
			}
		}

		return true;
	}

	/**
	 * Calendar handles rollover, so the first of a month goes back to the last day of the previous
	 * month. An unparseable date is rethrown as a RuntimeException.
	 */
	private String previousDay(String current_date) {
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(DateHelper.dayMonthYearDashed.parse(current_date));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        calendar.add(Calendar.DATE, -1);

        // Return the previous day as a formatted string
        return DateHelper.dayMonthYearDashed.format(calendar.getTime());
	}

	boolean isBadApp(String appName) {
		return badApps.stream().anyMatch(installedapp -> hasAppPackage(appName, (InstalledApp) installedapp));
	}

	/**
	 * Per-day load events are ignored. The runnable runs after loadSessions whatever loadSessions
	 * returns, so it also runs when nothing was scored.
	 */
	public void readHistory(Runnable runnable) {
		AppUsageHelper.getInstance(context).loadUsageAsync(context, new AppUsageHelper.UsageLoadListener() {

			@Override
			public void onDayLoaded(String date) {
			}

			@Override
			public void onLoadComplete() {
				loadSessions();
				runnable.run();
			}
		});
	}
}
