/*
 * Reads the number of days with recordings from the app timer database and reports it twice. It is
 * sent once as a DAYS_WITH_RECORDINGS event with parameter days_recorded, and once as the Firebase
 * user property user_days_recorded.
 */
package app.analytics;

import android.content.Context;

import com.app.floatingapptimer.com.model.InstalledAppData;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.helpers.Logger;

import database.AppTimerDbHelper;

public abstract class RecordedDaysReporter {
    public static void logRecordedDays(Context context) {
        final int days = InstalledAppData.getAllDatesWithRecordings(AppTimerDbHelper.getInstance(context).getReadableDatabase());
        AnalyticsEvents.logIntEvent(AnalyticsEvents.DAYS_WITH_RECORDINGS, "days_recorded", days, context);

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // User properties take strings, so the count is converted, e.g. 12 becomes "12".
        firebaseAnalytics.setUserProperty("user_days_recorded", String.valueOf(days));
        Logger.logDebug("tagNumberOfRecordedDays, days: " + days);
    }
}
