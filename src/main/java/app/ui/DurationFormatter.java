package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.helpers.AppConstants;
import app.limits.CategoryThreshold;

public abstract class DurationFormatter {

    /**
     * An emoji verdict on a session of the given length. Like the onboarding summary, a session of
     * HIGH_AVERAGE_MIN minutes or more counts as long, and twice that as very long.
     */
    public static String format(long minutes) {
        int longSession = CategoryThreshold.HIGH_AVERAGE_MIN.thresholdMinutes;
        if (minutes < longSession) {
            return "\uD83D\uDE42";
        } else if (minutes < 2L * longSession) {
            return "\uD83D\uDE10";
        }
        return "\uD83D\uDE31";
    }

    /**
     * Opens this app's page in the Play Store app, or on the web when the store app is missing.
     */
    public static void openStoreListing(Context context) {
        String packageName = context.getPackageName();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        storeIntent.setPackage(AppConstants.vendingPackageName);
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        }
    }
}
