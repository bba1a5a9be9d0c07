/*
 * Tracks a promotion through three persisted states, never set, available and activated, using
 * timestamps stored in AppPreferences. The constructor loads the state and timestamps, computes
 * when an activation expires and, if it has expired, moves the promotion back to available.
 * Callers then ask shouldShowPromotion, retryPromotion or getMillisTillExpire. They move the
 * promotion on with activatePromotion, delayPromotion or activateIfNeverSet.
 */
package app.ui;

import android.content.Context;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.helpers.TimeFormatter;
import app.jobs.PromotionExactNotificationJob;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PromotionTimeoutHelper
{
    /**
     * These values are compared with equals against what AppPreferences returns, so they must
     * match the stored strings exactly.
     */
    public static String PROMOTION_NEVER_SET = "never_set";
    public static String PROMOTION_ACTIVATED = "activated";
    public static String PROMOTION_AVAILABLE = "available";

    String logTag = "PromotionTimeoutHelper, ";

    String state;

    long activeTimestamp = 0;
    long availableTimestamp = 0;
    /**
     * Set by updateExpiry and reset to zero when the promotion goes back to available.
     */
    long millisTillExpire = 0;
    long expiryTimestamp;

    /**
     * Persisted retry count, read once in the constructor and written back by retryPromotion.
     */
    int promotionAttempts = 0;

    Context context;

    public PromotionTimeoutHelper(Context context){
        this.context = context;

        state = AppPreferences.getPromotionState(context);
        activeTimestamp = AppPreferences.getPromotionTimestamp(context);
        availableTimestamp = AppPreferences.getPromotionAvailableTimestamp(context);
        promotionAttempts = AppPreferences.getIntValue(AppPreferences.promoNotiShowCount, context);

        Logger.logDebug(logTag +  "promotionState: " + state);
        Logger.logDebug(logTag +  "promotionActiveTimestamp: " + DateHelper.hourMinuteSecond.format(new Date(activeTimestamp)));
        Logger.logDebug(logTag +  "promotionAvailableTimestampDelay: " + DateHelper.hourMinuteSecond.format(new Date(availableTimestamp)));

        // Expiry must be computed before expireIfNeeded compares it with the clock. In the other
        // order expiryTimestamp would still be 0, and any activated promotion would expire at
        // once.
        updateExpiry();
        expireIfNeeded();
    }

    private boolean canShowAvailableCard() {
        Logger.logDebug(logTag + "canShowPromotionAvailableCard(), state: " + state);
        Logger.logDebug(logTag + "canShowPromotionAvailableCard(), promotionAvailableTimestampDelay < System.currentTimeMillis(): " + (availableTimestamp < System.currentTimeMillis()));
        // Being available is not enough: the stored available time must already be in the past, so
        // a delayed promotion stays hidden until then.
        return state.equals(PROMOTION_AVAILABLE) && availableTimestamp < System.currentTimeMillis();
    }

    private boolean isAvailableExpired(){
        Logger.logDebug(logTag + "isAvailableExpired: " + (expiryTimestamp <= System.currentTimeMillis()));
        // The check is inclusive, so an expiry equal to the current millisecond counts as expired.
        return expiryTimestamp <= System.currentTimeMillis();
    }

    private void updateExpiry() {
        // Expiry is activeTimestamp plus AppConstants.hourHeightPx hours, and millisTillExpire
        // turns negative once that moment has passed.
        expiryTimestamp = activeTimestamp + TimeUnit.HOURS.toMillis(AppConstants.hourHeightPx);
        millisTillExpire = expiryTimestamp - System.currentTimeMillis();

        Logger.logDebug(logTag + "expiryTimestamp: " + DateHelper.dayMonthYearTimeSeconds.format(new Date(expiryTimestamp)));
        Logger.logDebug(logTag + "millisTillExpire: " + TimeFormatter.formatMinutesDays(millisTillExpire));
    }

    private void setAvailable() {
        // Availability starts AppConstants.lockTimeoutSeconds minutes from now, with the value
        // converted as minutes.
        setPromotionAvailableFor(TimeUnit.MINUTES.toMillis(AppConstants.lockTimeoutSeconds));
    }

    private void setPromotionAvailableFor(long millis) {
        Logger.logDebug(logTag +  "setPromotionAvailable()");
        state = PROMOTION_AVAILABLE;
        AppPreferences.setPromotionState(context, state);

        // Stores the future moment the card may appear and clears the activation time, so a later
        // constructor sees no activation.
        AppPreferences.setPromotionAvailableTimestamp(context, System.currentTimeMillis() + millis);
        AppPreferences.setPromotionTimestamp(context, 0);

        activeTimestamp = 0;
        millisTillExpire = 0;
        expiryTimestamp = 0;
    }

    public boolean retryPromotion() {
        if(isActivated() || isAvailable()) {
            // The count persists across instances: with a stored count of 2 this call writes 3 and
            // returns true, and every later call returns false.
            if (promotionAttempts < 3) {
                AppPreferences.setIntValue(AppPreferences.promoNotiShowCount, context, ++promotionAttempts);
                return true;
            }
        }

        return false;
    }

    public boolean shouldShowPromotion(){
        // An activated promotion shows regardless of timestamps; an available one shows only once
        // its delay has passed.
        return isActivated() || canShowAvailableCard();
    }

    public void activatePromotion() {
        // Skipping the writes when already active keeps the original activation time, so repeated
        // calls don't extend expiry. The writes go only to preferences, so this instance's state
        // stays as loaded, and the reminder job is scheduled on every call.
        if(!isActivated()) {
            AppPreferences.setPromotionTimestamp(context, System.currentTimeMillis());
            AppPreferences.setPromotionAvailableTimestamp(context, 0);
            AppPreferences.setPromotionState(context, PROMOTION_ACTIVATED);
        }

        PromotionExactNotificationJob.scheduleReminderExactJob();
    }

    public long getMillisTillExpire() {
        return millisTillExpire;
    }

    public boolean isActivated() {
        return state.equals(PROMOTION_ACTIVATED);
    }

    public boolean isAvailable() {
        return state.equals(PROMOTION_AVAILABLE);
    }

    public void delayPromotion() {
        // Same reset as setAvailable, but the delay is AppConstants.animationDurationSeconds
        // hours.
        setPromotionAvailableFor(TimeUnit.HOURS.toMillis(AppConstants.animationDurationSeconds));
    }

    public void activateIfNeverSet() {
        // Only a promotion in the never-set state moves here, and it becomes available rather than
        // activated.
        if(state.equals(PROMOTION_NEVER_SET)){
            setAvailable();
        }
    }

    public void expireIfNeeded() {
        // Only an activated promotion can expire; available and never-set states are left alone.
        if(state.equals(PROMOTION_ACTIVATED)){
            if(isAvailableExpired()){
                setAvailable();
            }
        }
    }
}
