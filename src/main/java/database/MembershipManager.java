/*
 * Moves a User's membership type string between states and stores each change through
 * saveMembership, which sets the analytics user properties and then updates the database row.
 * advanceMembership holds the transition rules, updateMembershipFromPurchase copies the first
 * purchased SKU, and the onboarding methods set a fixed type on the current user.
 */
package database;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.model.User;

import app.analytics.AnalyticsEvents;
import app.analytics.UserProperties;

import java.util.Date;

import app.helpers.DateHelper;

public class MembershipManager {

    /**
     * Builds a new skipped-registration user and saves it on every call; no stored user is looked
     * up here.
     */
    public static User getOrCreateSkippedUser(Context context) {
        User user = new User().crateUserSkippedRegistration(context);
        AppTimerDbHelper.getInstance(context).saveUser(user);
        return user;
    }


    /**
     * Saves only when the first element of purchase.getSkus() differs from the stored type, so repeating
     * the same purchase writes nothing.
     */
    public void updateMembershipFromPurchase(User user, Context context, Purchase purchase) {
        // Expects purchase.getSkus() to have at least one element and the user's type to be
        // non-null.
        if (!user.getMembershipType().equals(purchase.getSkus().get(0))) {
            user.setMembershipType(purchase.getSkus().get(0));
            saveMembership(context, user, purchase);
        }

    }

    /**
     * Old basic, old trial and free types, and the old local trial, restart as a new local trial
     * dated now. A new local trial becomes expired only once DateHelper reports it expired.
     * Expired-old returns to the new trial without a new date. Expired-new and the three
     * onboarding types are left alone and nothing is saved. Any other type becomes
     * APP_IS_FREE_MEMBERSHIP, with the trial start set to the registration date.
     */
    public void advanceMembership(User user, Context context) {
        //old states - moved to a new local trial
        if (user.getMembershipType().equals(User.OLD_BASIC_MEMBERSHIP_NAME)
                || user.getMembershipType().equals(User.OLD_TRIAL)
                || user.getMembershipType().equals(User.APP_IS_FREE_MEMBERSHIP)) {

            // The previous type is recorded before it is overwritten.
            UserProperties.setUserProperty(context, UserProperties.OLD_MEMBERSHIP_STATUS, user.getMembershipType());
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.CHANGED_CURRENT_LOCAL_TRIAL, context);
            user.setMembershipType(User.LOCAL_TRIAL_MEMBERSHIP_NEW);
            user.setLocalTrialStartDate(DateHelper.dayMonthYearTime.format(new Date()));
        }

        else if (user.getMembershipType().equals(User.LOCAL_TRIAL_MEMBERSHIP_OLD)) {
            user.setMembershipType(User.LOCAL_TRIAL_MEMBERSHIP_NEW);
            user.setLocalTrialStartDate(DateHelper.dayMonthYearTime.format(new Date()));

        } else if (user.getMembershipType().equals(User.LOCAL_TRIAL_MEMBERSHIP_NEW)) {
            // While the trial is still running, the method returns without saving anything.
            if (!DateHelper.isTrialExpired(user.getLocalTrialStartDate())) return;
            user.setMembershipType(User.LOCAL_TRIAL_EXPIRED_NEW);
        } else if (user.getMembershipType().equals(User.LOCAL_TRIAL_EXPIRED_OLD)) {
            // The stored trial start date is kept, not reset.
            user.setMembershipType(User.LOCAL_TRIAL_MEMBERSHIP_NEW);
        } else if (user.getMembershipType().equals(User.LOCAL_TRIAL_EXPIRED_NEW)) {
            return;
        } else if(user.getMembershipType().equals(User.ONBOARDING_FREE_TRIAL)){
            return;
        } else if(user.getMembershipType().equals(User.ONBOARDING_FREE_TRIAL_CAN_SKIP)){
            return;
        } else if(user.getMembershipType().equals(User.ONBOARDING_FREE_TRIAL_SKIPPED)){
            return;
        } else {
            user.setMembershipType(User.APP_IS_FREE_MEMBERSHIP);
            user.setLocalTrialStartDate(user.getRegisteredDate());
        }

        saveMembership(context, user, null);
    }

    /**
     * LOCAL_TRIAL_START is sent only when a start date exists. The database update comes after
     * both property writes.
     */
    public void saveMembership(Context context, User user, Purchase purchase) {

        UserProperties.setUserProperty(context, UserProperties.MEMBERSHIP_STATUS, user.getMembershipType());
        if (user.getLocalTrialStartDate() != null)
            UserProperties.setUserProperty(context, UserProperties.LOCAL_TRIAL_START, user.getLocalTrialStartDate());
        User.updateUserMembership(user, AppTimerDbHelper.getInstance(context).getWritableDatabase());

    }

    /**
     * Reads the current user, sets the type and saves, with no check of the previous state. The
     * two methods below follow the same pattern.
     */
    public void startOnboardingFreeTrial(Context context){
        User user = User.getCurrentUser(context);
        user.setMembershipType(User.ONBOARDING_FREE_TRIAL);
        saveMembership(context, user, null);
    }

    public void startOnboardingFreeTrialCanSkip(Context context){
        User user = User.getCurrentUser(context);
        user.setMembershipType(User.ONBOARDING_FREE_TRIAL_CAN_SKIP);
        saveMembership(context, user, null);
    }

    public void skipOnboardingFreeTrial(Context context){
        User user = User.getCurrentUser(context);
        user.setMembershipType(User.ONBOARDING_FREE_TRIAL_SKIPPED);
        saveMembership(context, user, null);
    }


}
