/*
 * Sends analytics events to two sinks at once. Each public log method takes an event name, one
 * named parameter and its value, and passes them first to a Firebase Analytics helper and then to
 * a helper that goes through g_2. Each helper builds its own single-entry Bundle, so the two sinks
 * never share one. The class has no state beyond the static name strings that callers pass in.
 * logDefaultEvent and logStepEvent fix the parameter for callers that only have an event name.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import r4.g_2;

/**
 * Being abstract with only static members, it is used through the class name and never as an
 * instance.
 */
public abstract class AnalyticsEvents {
    /**
     * The strings are read each time a log method runs, and the fields are not final. A
     * reassignment anywhere therefore changes what every later call sends under that field.
     */
    public static String PRESSED_TRY_SESSION = "pressed_try_session";
    public static String PICKED_GOOD_APPS_NUM_NEW = "picked_good_apps_num_new";
    public static String PRESSED_TRY_ACTIVE = "pressed_try_active";
    public static String PICKED_BAD_APPS_NUM_NEW = "picked_bad_apps_num_new";
    public static String PRESSED_TRY_WORK = "pressed_try_work";
    public static String WEIRDNESS_TYPE = "weirdness_type";
    public static String PRESSED_TRY_REPORT = "pressed_try_report";
    public static String SLEEP_SCORE_TURN_OFF = "sleep_score_turn_off";
    public static String DAILY_REPORT_FIRED = "daily_report_fired";
    public static String SLEEP_SCORE_TURN_ON = "sleep_score_turn_on";
    public static String WEEKLY_REPORT_FIRED = "weekly_report_fired";
    public static String SLEEP_SCORE_NOTIF_SHOW = "sleep_score_notif_show";
    public static String DAILY_REPORT_CLICKED = "daily_report_clicked";
    public static String SLEEP_SCORE_NOTIF_PRESS = "sleep_score_notif_press";
    public static String WEEKLY_REPORT_CLICKED = "weekly_report_clicked";
    public static String SLEEP_SCORE_SCREEN_OPEN = "sleep_score_screen_open";
    public static String VIEW_UNLOCK_ACTIVITY = "view_unlock_activity";
    public static String SLEEP_SCORE_BLOCK_PRESS = "sleep_score_block_press";
    public static String BILLING_UNAVAILABLE = "billing_unavailable";
    public static String SLEEP_NO_APPS_TO_READ = "sleep_no_apps_to_read";
    public static String NETWORK_UNAVAILABLE = "network_unavailable";
    public static String SLEEP_NO_APPS_TO_READ_EMPTY = "sleep_no_apps_to_read_empty";
    public static String PROMOTION_NOTIFICATION_FIRED = "promotion_notification_fired";
    public static String PERMISSION_NOTIFICATION_FIRED = "permission_notification_fired";
    public static String CLICKED_PROMOTION_NOTIFICATION = "clicked_promotion_notification";
    public static String CLICKED_PROMOTION_APP_PROMPT = "clicked_promotion_app_prompt";
    public static String GRACE_SESSION_SHOWED = "grace_session_showed";
    public static String GRACE_TIME_LIMIT_SHOWED = "grace_time_limit_showed";
    public static String GRACE_TIME_SCHED_SHOWED = "grace_time_sched_showed";
    public static String NEW_GRACE_SESSION_UNLOCK_CLICK = "new_grace_session_unlock_click";
    public static String NEW_GRACE_TIME_LIMIT_UNLOCK_CLICK = "new_grace_time_limit_unlock_click";
    public static String NEW_GRACE_SCHED_UNLOCK_CLICK = "new_grace_sched_unlock_click";
    public static String UPGRADE_DB_EXCEPTION = "upgrade_db_exception";
    public static String ACCEPTED_SUGGESTED_BLOCK = "accepted_suggested_block";
    public static String NEW_LOCAL_TRIAL_COUNTDOWN_DRAWN = "new_local_trial_countdown_drawn";
    public static String NEW_LOCAL_TRIAL_COUNTDOWN_CLICKED = "new_local_trial_countdown_clicked";
    public static String NEW_LOCAL_TRIAL_COUNTDOWN_UPGRADES_CLICK = "new_local_trial_countdown_upgrades_click";
    public static String SEEN_MAIN_ACTIVITY = "seen_main_activity";
    public static String COLOR_EXCEPTION = "color_exception";
    public static String DATE_PARAM = "date_param";
    public static String NEW_ONBOARDING_START = "new_onboarding_start";
    public static String RECORDED_APPS = "recorded_apps";
    public static String BILLING_UNAVAILABLE_ON_START = "billing_unavailable_on_start";
    public static String DAYS_WITH_RECORDINGS = "days_with_recordings";
    public static String IS_CHILD_SELECTED = "is_child_selected";
    public static String SEEN_BUY_COPY_CUSTOMIZE = "seen_buy_copy_customize";
    public static String IS_NOT_CHILD_SELECTED = "is_not_child_selected";
    public static String SEEN_BUY_COPY_ADS = "seen_buy_copy_ads";
    public static String ASSIGNED_LOCAL_TRIAL = "assigned_local_trial";
    public static String SEEN_BUY_COPY_TIME = "seen_buy_copy_time";
    public static String ASSIGNED_TO_FREE_TRIAL_FIX = "assigned_to_free_trial_fix";
    public static String SEEN_BUY_COPY_STARTUP = "seen_buy_copy_startup";
    public static String ASSIGNED_TO_FREE_TRIAL_FIX_OPTIONAL = "assigned_to_free_trial_fix_optional";
    public static String SEEN_BUY_COPY_SET_TIME_LIMIT = "seen_buy_copy_set_time_limit";
    public static String ONBOARDING_QUESTIONS_SKIPPED = "onboarding_questions_skipped";
    public static String SEEN_BUY_COPY_SEE_MORE_SIGNIFICANT_APPS = "seen_buy_copy_see_more_significant_apps";
    public static String ONBOARDING_SESSIONS_ACCEPTED = "onboarding_sessions_accepted";
    public static String VIEWED_PURCHASE_ACTIVITY = "viewed_purchase_activity";
    public static String NO_SESSIONS_DETECTED = "no_sessions_detected";
    public static String PRESSED_BUY_ANNUAL = "pressed_buy_annual";
    public static String ONBOARDING_LIMITS_ACCEPTED = "onboarding_limits_accepted";
    public static String PRESSED_BUY_PROMO_ANNUAL = "pressed_buy_promo_annual";
    public static String NO_LIMITS_DETECTED = "no_limits_detected";
    public static String PRESSED_BUY_MONTHLY = "pressed_buy_monthly";
    public static String ONBOARDING_SLEEPING_ACCEPTED = "onboarding_sleeping_accepted";
    public static String PRESSED_BUY_SIX_MONTH = "pressed_buy_six_month";
    public static String ONBOARDING_SLEEPING_SKIPPED = "onboarding_sleeping_skipped";
    public static String SAW_WELCOME_CARD = "saw_welcome_card";
    public static String ONBOARDING_SUMMARY_VIEW = "onboarding_summary_view";
    public static String SAW_ONBOARDING_FIRST_NAME_CARD = "saw_onboarding_first_name_card";
    public static String VIEW_ACTIONS_CENTRE_SCREEN = "view_actions_centre_screen";
    public static String APPRATER_RATING = "apprater_rating";
    public static String DRAW_TIME_SAVING_SUMMARY_CARD = "draw_time_saving_summary_card";
    public static String RATING_VALUE = "rating_value";
    public static String FREE_TRIAL_LIMBO_NOTIF_FIRED = "free_trial_limbo_notif_fired";
    public static String CHANGED_CURRENT_LOCAL_TRIAL = "changed_current_local_trial";
    public static String FREE_TRIAL_LIMBO_NOTIF_CLICKED = "free_trial_limbo_notif_clicked";
    public static String LOCAL_TRIAL_EXPIRED_DRAWN = "local_trial_expired_drawn";
    public static String FREE_TRIAL_STARTED = "free_trial_started";
    public static String LOCAL_TRIAL_EXPIRED_TRY_CLICKED = "local_trial_expired_try_clicked";
    public static String FREE_TRIAL_SKIPPED = "free_trial_skipped";
    public static String SIGNIFICANT_APPS_MANAGER = "significant_apps_manager";
    public static String NO_BAD_APPS = "no_bad_apps";
    public static String READINGS_LIST_DRAWN = "readings_list_drawn";
    public static String ONBOARDING_GOOD_BAD_APPS = "onboarding_good_bad_apps";
    public static String DRAWN_DATE_STRING = "drawn_date_string";
    public static String DETECTED_BAD_APPS_NUM = "detected_bad_apps_num";
    public static String DRAWN_DATE_LONG = "drawn_date_long";
    public static String DETECTED_GOOD_APPS_NUM = "detected_good_apps_num";

    /**
     * Logs once to Firebase, then once through g_2, each time with a bundle holding only
     * parameterName mapped to value as an int. For example, (RECORDED_APPS, "count", 7) sends
     * {count: 7} to both.
     */
    public static void logIntEvent(String eventName, String parameterName, int value, Context context) {
        logIntToFirebase(eventName, parameterName, value, context);
        logIntToGoogleAnalytics(eventName, parameterName, value, context);
    }

    /**
     * Same two-step send as logIntEvent, but the value is stored with Bundle.putLong, so values
     * outside the int range keep all 64 bits.
     */
    public static void logLongEvent(String eventName, String parameterName, long value, Context context) {
        logLongToFirebase(eventName, parameterName, value, context);
        logLongToGoogleAnalytics(eventName, parameterName, value, context);
    }

    /**
     * String counterpart of logIntEvent. A null value is still put into both bundles under
     * parameterName, since neither helper checks it.
     */
    public static void logStringEvent(String eventName, String parameterName, String value, Context context) {
        logStringToFirebase(eventName, parameterName, value, context);
        logStringToGoogleAnalytics(eventName, parameterName, value, context);
    }

    /**
     * For events that carry no data: attaches the fixed pair "parameterName" -> "parameter" so
     * both sinks still get a one-entry bundle. logStepEvent sends "parameterValue" instead, so the
     * two paths differ in their placeholder value.
     */
    public static void logDefaultEvent(String eventName, Context context) {
        logStringEvent(eventName, "parameterName", "parameter", context);
    }

    /**
     * Fetches the object from g_2.h(context) on every call instead of keeping it in a field, then
     * hands the event name and the new bundle to its g method.
     */
    private static void logIntToGoogleAnalytics(String eventName, String parameterName, int value, Context context) {
        final g_2 analytics = g_2.h(context);
        final Bundle bundle = new Bundle();
        bundle.putInt(parameterName, value);
        analytics.g(eventName, bundle);
    }

    private static void logLongToGoogleAnalytics(String eventName, String parameterName, long value, Context context) {
        final g_2 analytics = g_2.h(context);
        final Bundle bundle = new Bundle();
        bundle.putLong(parameterName, value);
        analytics.g(eventName, bundle);
    }

    private static void logStringToGoogleAnalytics(String eventName, String parameterName, String value, Context context) {
        final g_2 analytics = g_2.h(context);
        final Bundle bundle = new Bundle();
        bundle.putString(parameterName, value);
        analytics.g(eventName, bundle);
    }

    /**
     * FirebaseAnalytics.getInstance returns the shared per-process instance, so fetching it on
     * every call needs no field here.
     */
    private static void logIntToFirebase(String eventName, String parameterName, int value, Context context) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        final Bundle bundle = new Bundle();
        bundle.putInt(parameterName, value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    private static void logLongToFirebase(String eventName, String parameterName, long value, Context context) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        final Bundle bundle = new Bundle();
        bundle.putLong(parameterName, value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    private static void logStringToFirebase(String eventName, String parameterName, String value, Context context) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        final Bundle bundle = new Bundle();
        bundle.putString(parameterName, value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Maps a step index 0 to 5 onto the SEEN_BUY_COPY_* events. For example, step 2 logs
     * SEEN_BUY_COPY_TIME and step 5 logs SEEN_BUY_COPY_SEE_MORE_SIGNIFICANT_APPS.
     */
    public static void logStepEvent(int step, Context context) {
        // Any other step, negative or above 5, matches no case and logs nothing, without an error.
        switch (step) {
            case 0:
                logStringEvent(SEEN_BUY_COPY_CUSTOMIZE, "parameterName", "parameterValue", context);
                return;
            case 1:
                logStringEvent(SEEN_BUY_COPY_ADS, "parameterName", "parameterValue", context);
                return;
            case 2:
                logStringEvent(SEEN_BUY_COPY_TIME, "parameterName", "parameterValue", context);
                return;
            case 3:
                logStringEvent(SEEN_BUY_COPY_STARTUP, "parameterName", "parameterValue", context);
                return;
            case 4:
                logStringEvent(SEEN_BUY_COPY_SET_TIME_LIMIT, "parameterName", "parameterValue", context);
                return;
            case 5:
                logStringEvent(SEEN_BUY_COPY_SEE_MORE_SIGNIFICANT_APPS, "parameterName", "parameterValue", context);
                return;
        }

    }
}
