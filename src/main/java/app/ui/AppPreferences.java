/*
 * Persists small app settings, flags and timestamps in four private SharedPreferences files: most
 * go in the main file, and the rest go in separate onboarding, feedback and phone-blocking files.
 * Each accessor opens its file by name and reads with a fixed fallback (false, 0, "" or a per-key
 * value) when the key is absent. Writes go through apply(), so the new value is visible in memory
 * at once while the disk write happens in the background. Generic getters and setters take any key
 * but always target the main file, while named accessors fix both key and file. A reader must use
 * the same file as the writer, or it sees only the fallback.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.blocking.DefaultFlags;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class AppPreferences  {
    /**
     * Each string below is a stored key name, not a value; renaming one makes data saved under the
     * old name unreachable, so existing spellings must stay as they are.
     */
    private static String preInstallAppsLoaded = "loaded_pre_install_apps";

    private static String sampleBlockProfileCreated = "sample_block_profile_created";
    private static String sampleProfilesPromptDismissed = "sample_profiles_prompt_dismissed";

    public static String promotionTimestamp = "promotion_timestamp";
    private static String promotionAvailableTimestamp= "promotion_avaialable_timestamp";
    private static String promotionState = "promotion_state";

    private static String ignoreShortSessions = "ignore_short_sessions";
    private static String show20MinSessions = "show_20_min_sessions";

    private static String movedAppInfoCategoryToDb = "moved_app_info_category_to_db";
    private static String notificationPressedSessionBadHabit = "notification_pressed_session_bad_habit";

    public static String closedUnassignedCatsTimestamp = "closed_unassigned_cats_timestamp";
    public static String closedGoodAppsTimestamp = "closed_good_apps_timestamp";
    public static String closedActionsCentrePrompt = "closed_actions_centre_prompt";
    public static String isChildPhone = "is_child_phone";
    public static String showGoalsCard = "do_show_prcreated_goals_card";
    public static String timeSavingCardTimeout = "time_saving_suggestion_card_timeout_timestamp";
    public static String notificationPermissionAskTimestamp = "notification_permission_ask_timestamp";
    public static String onboardingCompleted2022 = "new_onboarding_completed_2022";
    public static String onboardingCompletedNameBit = "new_onboarding_completed_the_name_bit";
    public static String assignedToFreeTrial = "was_alredy_assigned_to_free_trial";
    public static String assignedToFreeTrialOptional = "was_alredy_assigned_to_free_trial_optional";
    public static String readBillingTimeout = "read_billing_timeout";
    public static String resetCategoriesTimeout = "reset_categories_timeout";

    public static String lastSkippedSessionBlockTimestamp = "last_skipped_session_block_timestamp";
    public static String lastSkippedLimitBlockTimestamp = "last_skipped_limit_block_timestamp";
    public static String lastSkippedScheduleBlockTimestamp = "last_skipped_sched_block_timestamp";
    public static String introGraphicsAbTest = "intro_graphics_ab_test";
    public static String blocksCollectionSorting = "blocks_collection_sorting";
    public static String introGraphicsAbTestShow = "intro_graphics_ab_test_show";
    public static String onboardingActivityKilled = "onboarding_activity_was_killed";

    public static String introGraphicsAbTestNoShow = "intro_graphics_ab_test_no_show";
    public static String sleepScoreIntroducedDate = "sleep_score_introduced_date";
    public static String showReviewAbTestValue = "show_review_ab_test_value";

    public static String showSleepScoreNotif = "show_sleep_score_notif";
    public static String showReviewAbTestValueShow = "show_review_ab_test_value_show";
    public static String seenSleepScoreOnboarding = "seen_sleep_score_onboarding";
    public static String showReviewAbTestValueNoShow = "show_review_ab_test_value_no_show";
    public static String latestSeenBlockLogDatetime = "latest_seen_block_log_datetime";
    /**
     * File name of the main store used by getSharedPref and so by every generic accessor; it is
     * public so other code can open the same file.
     */
    public static String mainPrefsFile = "appTimerSettings";
    public static String hasAdsConsent = "has_ads_consent";

    /**
     * Holds rating and feedback state; clearFeedbackPrefs wipes it as a whole.
     */
    private static String feedbackPrefsFile = "appTimerSettingsFeedback";
    public static String dailySleepTestingLog = "daily_sleep_testing_log";

    /**
     * Holds day-one onboarding progress, the paywall experiment result and the trial countdown
     * day; clearOnboardingPrefs discards all of them together.
     */
    private static String onboardingPrefsFile = "appTimerSettingsFirstDayOnboarding";
    public static String didBackUpBadAppsAvg = "did_back_up_bad_apps_avg";
    /**
     * Of the keys in this class, only clickedOkChallengeOnboarding is written here;
     * clearPhoneBlockingPrefs empties the whole file.
     */
    private static String phoneBlockingPrefsFile = "sharedPreferencesPhoneBlocking";
    public static String dailyAverageSelectedApps = "daily_average_selected_apps";

    private static String timeSavingPopupDismissed = "dismissedTimeSavingPopup";

    /**
     * Prefix for per-block keys built as prefix + typeKey + "_" + id; see
     * getSkippedBlockTimestamp.
     */
    public static String skippedBlockTimestampKeyPrefix = "skipped_block_timestamp_key_";

    // feeback engagement
    private static String ratingRegisteredDate = "ratingRegisteredDate";
    public static String promoNotiShowCount = "promo_noti_show_count";

    private static String ratingPressedLaterShowTime = "ratingPressedLaterShowTime";
    /**
     * Mutable global switch; together with DefaultFlags.enabled it makes isDayOneOnboardingDone
     * report true without reading storage.
     */
    public static boolean testModeEnabled = false;
    private static String ratingLocalRating = "ratingRatedLocalRating";
    public static String dailyAverageWorkerLog = "daily_average_worker_log";
    private static String ratedPlayStore = "ratingUserRatedPlayStore";
    /**
     * When false, the six gated rating setters (never, rated, local rating, left feedback and both
     * postpone methods) skip their writes, while the getters keep returning whatever was stored
     * earlier.
     */
    public static boolean ratingPrefsEnabled = true;
    private static String leftFeedback = "ratingUserLeftFeedback";
    private static String pressedNeverRating = "pressedNeverRating";
    private static String feedbackMessageLeft = "feedbackMessageLeft";

    private static String pressedHideTranslatedApp = "pressedHideTranslatedApp";

    private static String pressedOkCoolDayOne = "pressed_ok_cool_day_one";
    private static String dayOneOnboardingStage = "day_one_onboarding_stage_counter";
    private static String dayOneOnboardingDone= "day_one_onboarding_done";

    private static String triedSessionLiveTracking = "tried_session_live_tracking";

    private static String clickedOkChallengeOnboarding = "clickedOkChallengeOnboarding";

    private static String paywallAbExperimentResult = "paywall_ab_experiment_result";

    private static String localTrialCountdownDismissedDay = "dismissed_local_trial_countdown_on_day";

    public static boolean isSamplePromptDismissed(Context c){
        return getSharedPref(c).getBoolean(sampleProfilesPromptDismissed, false);
    }

    /**
     * Resolves the main file in private mode; the framework hands back the same cached instance
     * per file name, so calling this on every access does not reread the file.
     */
    private static SharedPreferences getSharedPref(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE);
    }

    public static boolean isShow20MinSessions(Context c){
        return getSharedPref(c).getBoolean(show20MinSessions, false);
    }

    /**
     * Key example: typeKey "limit" with id 7 gives "skipped_block_timestamp_key_limit_7", so
     * blocks of different types with the same id stay apart; a block never skipped reads as 0.
     */
    public static long getSkippedBlockTimestamp(String typeKey, int id, Context context){
        return getLongValue(skippedBlockTimestampKeyPrefix + typeKey + "_" + id, context);
    }

    /**
     * Records the day of the first call. With no stored value, it stores today as a dashed
     * day-month-year string and returns now; later calls parse that string back. If parsing fails,
     * the current time is returned and the stored string is not replaced.
     */
    public static Date getSleepScoreIntroducedDate(Context c){
        // The "none" fallback stands for a missing key and sends control to the branch that stores
        // today.
        String stringValue = getStringOrDefault(sleepScoreIntroducedDate, c, "none");

        if(stringValue != null && !stringValue.equals("none")){
            try {
                return DateHelper.dayMonthYearDashed.parse(stringValue);
            } catch (ParseException e) {
                e.printStackTrace();
                return new Date();
            }
        } else {

            // Formats with the same formatter used for parsing above, so the stored string can be
            // read back by the next call.
            setStringValue(sleepScoreIntroducedDate, c, DateHelper.dayMonthYearDashed.format(new Date()));
            return new Date();
        }
    }

    // generic

    public static String getStringValue(String key, Context c) {
        return getSharedPref(c).getString(key, "");
    }

    public static String getStringOrDefault(String key, Context c, String defaulValue) {
        return getSharedPref(c).getString(key, defaulValue);
    }

    public static boolean isTriedSessionLiveTracking(Context c){
        return getSharedPref(c).getBoolean(triedSessionLiveTracking, false);
    }

    /**
     * Storing 0 makes isBillingTimeoutExpired true at once, since 0 plus the timeout window lies
     * far in the past.
     */
    public static void resetBillingTimeout(Context c){
        getSharedPref(c).edit().putLong(readBillingTimeout, 0).apply();
    }
    /**
     * Removes every key in the onboarding file, then shows a short toast; a Toast needs a thread
     * with a Looper, so call this from the UI thread.
     */
    public static void clearOnboardingPrefs(Context c) {
        c.getSharedPreferences(AppPreferences.onboardingPrefsFile, Context.MODE_PRIVATE).edit().clear().apply();
        Toast.makeText(c, "done!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as clearOnboardingPrefs, applied to the feedback file.
     */
    public static void clearFeedbackPrefs(Context c) {
        c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().clear().apply();
        Toast.makeText(c, "done!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern again, emptying the phone-blocking file.
     */
    public static void clearPhoneBlockingPrefs(Context c) {
        c.getSharedPreferences(AppPreferences.phoneBlockingPrefsFile, Context.MODE_PRIVATE).edit().clear().apply();
        Toast.makeText(c, "done!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the billing timeout window at the current time; isBillingTimeoutExpired measures from
     * this mark.
     */
    public static void markBillingTimeoutNow(Context c){
        getSharedPref(c).edit().putLong(readBillingTimeout, System.currentTimeMillis()).apply();
    }

    public static void setBooleanValue(String key, Context c, boolean value){
        getSharedPref(c).edit().putBoolean(key, value).apply();
    }

    /**
     * Written to the phone-blocking file, not the main one, so the generic getBooleanValue cannot
     * read it back.
     */
    public static void setClickedOkChallengeOnboarding(final Context c) {
        c.getSharedPreferences(phoneBlockingPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(AppPreferences.clickedOkChallengeOnboarding, true).apply();
    }

    public static void setClosedActionsCentreTimestamp(Context c, long timestampValue){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(closedActionsCentrePrompt, timestampValue).apply();
    }

    public static void setClosedGoodAppsTimestamp(Context c, long timestampValue){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(closedGoodAppsTimestamp, timestampValue).apply();
    }

    public static void setClosedUnassignedCatsTimestamp(Context c, long timestampValue){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(closedUnassignedCatsTimestamp, timestampValue).apply();
    }

    /**
     * Sets the same onboarding-file flag that isDayOneOnboardingDone reads.
     */
    public static void setFabOnboardingFinished(Context in) {
        Logger.logDebug("Showing fab, setFinished true");
        in.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(dayOneOnboardingDone, true).apply();
    }

    /**
     * Stores the day number on which the countdown was dismissed; getLocalTrialCountdownDay
     * returns 0 when nothing was stored.
     */
    public static void setLocalTrialCountdownDay(Context c, int day) {
        c.getSharedPreferences(AppPreferences.onboardingPrefsFile, Context.MODE_PRIVATE).edit().putInt(localTrialCountdownDismissedDay, day).apply();
    }

    public static void setGoalsCardShown(Context c, boolean isShown){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(showGoalsCard, isShown).apply();
    }

    public static void setIgnoreShortSessions(Context c, boolean value){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(ignoreShortSessions, value).apply();
    }

    public static void setIntValue(String key, Context c, int value){
        getSharedPref(c).edit().putInt(key, value).apply();
    }

    /**
     * Stored as an int rather than a boolean; getChildPhone falls back to 0.
     */
    public static void setChildPhone(Context c, int isChildPhoneValue){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putInt(isChildPhone, isChildPhoneValue).apply();
    }

    public static void setLongValue(String key, Context c, long value){
       getSharedPref(c).edit().putLong(key, value).apply();
    }

    /**
     * Shares its key with setAppInfoMovedToDb, which can also clear the flag; isAppInfoMovedToDb
     * reads it with a false fallback.
     */
    public static void markAppInfoMovedToDb(Context c){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(movedAppInfoCategoryToDb, true).apply();
    }

    public static boolean getBooleanValue(String key, Context c) {
        return getSharedPref(c).getBoolean(key, false);
    }

    public static void setAppInfoMovedToDb(Context c, boolean isMoved){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(movedAppInfoCategoryToDb, isMoved).apply();
    }

    public static boolean getBooleanOrDefault(String key, Context c, boolean defValue) {
        return getSharedPref(c).getBoolean(key, defValue);
    }

    /**
     * Kept in the onboarding file, so clearOnboardingPrefs also discards the experiment result.
     */
    public static void setPaywallExperimentResult(Context in, String result) {
        in.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).edit().putString(paywallAbExperimentResult, result).apply();
    }

    /**
     * Returns 0 when the prompt was never closed; the two closed-timestamp getters below use the
     * same fallback.
     */
    public static long getClosedActionsCentreTimestamp(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getLong(closedActionsCentrePrompt, 0);
    }

    public static void setNotificationPressedBadHabit(Context c, long timestamp){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(notificationPressedSessionBadHabit, timestamp).apply();
    }

    public static long getClosedGoodAppsTimestamp(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getLong(closedGoodAppsTimestamp, 0);
    }

    public static void setRatingPressedNever(Context c ) {
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(pressedNeverRating, true).apply();
        }
    }

    public static long getClosedUnassignedCatsTimestamp(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getLong(closedUnassignedCatsTimestamp, 0);
    }

    public static void setPressedHideTranslatedApp(Context c) {
            c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(pressedHideTranslatedApp, true).apply();
    }

    public static boolean isSampleBlockProfileCreated(Context c){
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getBoolean(sampleBlockProfileCreated, false);
    }

    public static void setPressedOkCoolDayOne(Context c) {
        c.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(pressedOkCoolDayOne, true).apply();
    }

    public static int getDayOneOnboardingStage(Context c) {
        return c.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).getInt(dayOneOnboardingStage, 0);
    }

    public static void setPromotionAvailableTimestamp(Context c, long timestamp){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(promotionAvailableTimestamp, timestamp).apply();
    }

    public static int getLocalTrialCountdownDay(Context c){
        return c.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).getInt(localTrialCountdownDismissedDay, 0);
    }

    public static void setPromotionState(Context c, String state){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putString(promotionState, state).apply();
    }

    /**
     * The shortcut needs both flags on; otherwise the stored flag from setFabOnboardingFinished
     * decides, and it reads false if never set.
     */
    public static boolean isDayOneOnboardingDone(Context c) {
        if(DefaultFlags.enabled && testModeEnabled){
            return true;
        }
        return c.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).getBoolean(dayOneOnboardingDone, false);
    }

    public static void setPromotionTimestamp(Context c, long timestampValue){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putLong(promotionTimestamp, timestampValue).apply();
    }



    public static boolean isIgnoreShortSessions(Context c){
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getBoolean(ignoreShortSessions, false);
    }

    public static void setRatedPlayStore(Context c ){
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(ratedPlayStore, true).apply();
        }
    }

    public static int getIntValue(String key, Context c) {
        return getSharedPref(c).getInt(key, 0);
    }

    /**
     * Stores the absolute time when the prompt may reappear: now plus AppConstants.historyDays,
     * counted as hours. If that value were 72, a call at time T would store T + 259200000 ms.
     */
    public static void postponeRatingLong(Context c ){
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putLong(ratingPressedLaterShowTime, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(AppConstants.historyDays)).apply();
        }
    }

    public static int getChildPhone(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getInt(isChildPhone, 0);
    }

    /**
     * Same as postponeRatingLong but offset by AppConstants.hoursToShow hours; both write the key
     * read by getRatingPressedLaterTime, so the later call wins.
     */
    public static void postponeRatingShort(Context c ){
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putLong(ratingPressedLaterShowTime, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(AppConstants.hoursToShow)).apply();
        }
    }

    /**
     * 0 means never postponed, so any comparison of it with the current time falls in the past.
     */
    public static long getRatingPressedLaterTime(Context c) {
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getLong(ratingPressedLaterShowTime, 0);
    }

    public static void setRatingLocalRating( Context c, int rating){
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putInt(ratingLocalRating, rating).apply();
        }
    }

    public static long getLongValue(String key, Context c) {
        return getSharedPref(c).getLong(key, 0);
    }

    /**
     * Unlike most feedback setters, this one is not gated by ratingPrefsEnabled and always writes.
     */
    public static void setRatingRegisteredDate(Context c, long timestamp){
        c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putLong(ratingRegisteredDate, timestamp).apply();
    }

    public static boolean isAppInfoMovedToDb(Context c){
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getBoolean(movedAppInfoCategoryToDb, false);
    }

    /**
     * Package-private; getLeftFeedback reads "empty" until something has been stored here.
     */
    static void setLeftFeedback(Context c, String message) {
        if(ratingPrefsEnabled){
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putString(leftFeedback, message).apply();
        }
    }

    public static boolean hasRatingPressedNever( Context c ){
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getBoolean(pressedNeverRating, false);
    }

    /**
     * Writes regardless of ratingPrefsEnabled; getFeedbackMessageLeft falls back to 3, so a stored
     * 0 and an absent key give different results.
     */
    static void setFeedbackMessageLeft(Context c , int messageLeft) {
            c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).edit().putInt(feedbackMessageLeft, messageLeft).apply();
    }

    public static boolean isPressedOkCoolDayOne(Context c) {
        return c.getSharedPreferences(onboardingPrefsFile, Context.MODE_PRIVATE).getBoolean(pressedOkCoolDayOne, false);
    }

    public static void setPreInstallAppsLoaded(Context c) {
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(preInstallAppsLoaded, true).apply();
    }

    public static long getPromotionTimestamp(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getLong(promotionTimestamp, 0);
    }

    public static void setSamplePromptDismissed(Context c) {
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(sampleProfilesPromptDismissed, true).apply();
    }

    public static void setShow20MinSessions( Context c , boolean isToShow) {
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(show20MinSessions, isToShow).apply();

    }

    public static long getPromotionAvailableTimestamp(Context c){
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getLong(promotionAvailableTimestamp, 0);
    }

    /**
     * With no stored state, this returns PromotionTimeoutHelper.PROMOTION_NEVER_SET, which lets
     * callers tell "never set" apart from any saved state.
     */
    public static String getPromotionState(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getString(promotionState, PromotionTimeoutHelper.PROMOTION_NEVER_SET);
    }

    /**
     * Builds the key exactly as getSkippedBlockTimestamp does; the two must change together, or
     * reads will miss earlier writes.
     */
    public static void setSkippedBlockTimestamp(String typeKey, int id, long timestamp, Context context){
        setLongValue(skippedBlockTimestampKeyPrefix + typeKey + "_" + id, context, timestamp);
    }

    public static boolean hasRatedPlayStore(Context c ){
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getBoolean(ratedPlayStore, false);
    }

    public static void setStringValue(String key, Context c, String value){
        getSharedPref(c).edit().putString(key, value).apply();
    }

    public static String getLeftFeedback(Context c) {
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getString(leftFeedback, "empty");
    }

    public static void setTriedSessionLiveTracking(Context c ){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(triedSessionLiveTracking, true).apply();
    }

    public static int getRatingLocalRating( Context c){
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getInt(ratingLocalRating, 0);
    }

    /**
     * Expired once now reaches the stored mark plus AppConstants.snoozeCount hours, with the
     * comparison inclusive. For example, marked at T with a value of 2, it turns true at T +
     * 7200000 ms; with nothing stored, it is true at once.
     */
    public static boolean isBillingTimeoutExpired(Context c){
        Logger.logDebug("loop test system current timestamp" + System.currentTimeMillis());
        Logger.logDebug("loop getSharedPref(c).getLong(READ_BILLING_TIMEOUT, 0)" + getSharedPref(c).getLong(readBillingTimeout, 0));
        return getSharedPref(c).getLong(readBillingTimeout, 0) + TimeUnit.HOURS.toMillis(AppConstants.snoozeCount) <= System.currentTimeMillis();
    }

    public static long getRatingRegisteredDate(Context c){
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getLong(ratingRegisteredDate, 0);
    }

    public static void setTimeSavingPopupDismissed(Context c, boolean value){
        c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).edit().putBoolean(timeSavingPopupDismissed, value).apply();
    }

    public static int getFeedbackMessageLeft(Context c){
        return c.getSharedPreferences(AppPreferences.feedbackPrefsFile, Context.MODE_PRIVATE).getInt(feedbackMessageLeft, 3);
    }

    /**
     * Reads false until setPreInstallAppsLoaded has run once.
     */
    public static boolean isPreInstallAppsLoaded(Context c) {
        return c.getSharedPreferences(mainPrefsFile, Context.MODE_PRIVATE).getBoolean(preInstallAppsLoaded, false);
    }
}
