/*
 * Sets Firebase Analytics user properties. The public setUserProperty turns any value into a
 * string with String.valueOf, then passes it through setStringUserProperty to sendUserProperty,
 * which calls FirebaseAnalytics.setUserProperty. The static fields hold property names for
 * callers.
 */
package app.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class UserProperties {
    public static String MEMBERSHIP_STATUS = "membershipStatus";
    public static String OLD_MEMBERSHIP_STATUS = "oldMembershipStatus";
    public static String LOCAL_TRIAL_START = "local_trial_start";
    public static String USER_LANGUAGE_CODE = "user_language_code";
    public static String IS_CHILD_DEVICE = "is_child_device";

    private static void sendUserProperty(Context context, String propertyName,
                                         String propertyValueString) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty(propertyName, propertyValueString);
    }

    /**
     * Accepts any Object: true becomes "true" and 3 becomes "3". A null value becomes the
     * four-letter string "null", which is what gets sent.
     */
    public static void setUserProperty(Context context, String propertyName,
                                          Object propertyValueInt) {
        setStringUserProperty(context, propertyName, String.valueOf(propertyValueInt));
    }

    private static void setStringUserProperty(Context context, String propertyName,
                                             String propertyValue) {
        sendUserProperty(context, propertyName, propertyValue);
    }
}
