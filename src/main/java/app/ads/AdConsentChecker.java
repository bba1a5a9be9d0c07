package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.User;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.DialogHelper;
import app.ui.AdsConsentHelper;
import app.ui.AppPreferences;

import com.app.floatingapptimer.com.R;

/**
 * The user, membership and ad-eligibility answers of the app. Every answer is read again from what
 * the app stores: the membership and local-trial start of the current tblUser row (written by
 * MembershipManager) and the ads consent saved in AppPreferences. It is cheap to create and holds
 * no state of its own, so callers may build a fresh one whenever they like.
 */
public class AdConsentChecker {

    Context context;

    public AdConsentChecker(Context context) {
        this.context = context;
    }

    /**
     * Never null: an empty table or an incomplete row is replaced by the skipped-registration user.
     */
    public User getUser() {
        return User.getCurrentUser(context);
    }

    /**
     * Membership types that come from a purchase (MembershipManager stores the product id). Any
     * other type, including an unknown one, is no paid membership.
     */
    private static List<String> paidMemberships() {
        return Arrays.asList(
                User.FULL_MEMBERSHIP_ANNUAL, User.FULL_MEMBERSHIP_MONTHLY, User.FULL_MEMBERSHIP_TEST,
                User.MONTHLY_FREE_TRIAL, User.SIX_FREE_TRIAL, User.TWELVE_FREE_TRIAL,
                User.FREE_TRIAL_SUBSCRIPTION_ANNUAL, User.FREE_TRIAL_SUBSCRIPTION_MONTH,
                User.LOCAL_TRIAL_SUBSCRIPTION_ANNUAL, User.LOCAL_TRIAL_SUBSCRIPTION_MONTH,
                User.PLUS_FREE_TRIAL_MONTH_MARCH, User.PLUS_PROMO_SIX_MONTH_MARCH,
                User.PLUS_PROMO_TWELVE_MONTH_MARCH, User.PLUS_SIX_MONTH_MARCH, User.PLUS_TWELVE_MONTH_MARCH,
                User.PREMIUM_ANNUAL_JAN, User.PREMIUM_ANNUAL_MARCH, User.PREMIUM_ANNUAL_PROMOTION_MARCH,
                User.PREMIUM_ANNUAL_PROMO_JAN, User.PREMIUM_FEATURES_ANNUAL, User.PREMIUM_FEATURES_MONTHLY,
                User.PREMIUM_MONTHLY_JAN, User.PREMIUM_MONTHLY_MARCH,
                User.PRO24_6, User.PRO24_6_TRIAL, User.PRO24_MONTH, User.PRO24_MONTH_TRIAL,
                User.PRO24_YEAR, User.PRO24_YEAR_PROMO, User.PRO24_YEAR_TRIAL);
    }

    private static boolean isPaid(User user) {
        String type = user.getMembershipType();
        return type != null && paidMemberships().contains(type);
    }

    /**
     * The local trial runs from its stored start for AppConstants.weekStartDay days, the same
     * period as DateHelper.isTrialExpired. A trial without a readable start is not running.
     */
    private static boolean isLocalTrialRunning(User user) {
        if (!User.LOCAL_TRIAL_MEMBERSHIP_NEW.equals(user.getMembershipType())) {
            return false;
        }
        String start = user.getLocalTrialStartDate();
        if (start == null) {
            return false;
        }
        Calendar end = Calendar.getInstance();
        try {
            end.setTime(DateHelper.dayMonthYearTime.parse(start));
        } catch (ParseException e) {
            return false;
        }
        end.add(Calendar.DATE, AppConstants.weekStartDay);
        return Calendar.getInstance().before(end);
    }

    // Membership

    /**
     * A paid membership, or a local trial inside its period.
     */
    public boolean isMembershipActive() {
        User user = getUser();
        return isPaid(user) || isLocalTrialRunning(user);
    }

    /**
     * isSubscribed, isPremiumUser, isPro and hasProduct all ask for a purchased membership; the
     * stored membership type is the only record of it.
     */
    public boolean isSubscribed() {
        return isPaid(getUser());
    }

    public boolean isPremiumUser() {
        return isPaid(getUser());
    }

    public boolean isPro() {
        return isPaid(getUser());
    }

    public boolean hasProduct() {
        return isPaid(getUser());
    }

    public boolean isChallengesEnabled() {
        return isMembershipActive();
    }

    // Trials

    /**
     * The user holds the local-trial membership, whatever its dates.
     */
    public boolean isLocalTrialEnabled() {
        return User.LOCAL_TRIAL_MEMBERSHIP_NEW.equals(getUser().getMembershipType());
    }

    public boolean isOnLocalTrial() {
        return isLocalTrialRunning(getUser());
    }

    /**
     * An expired local-trial membership, or a local-trial membership past its period (or without a
     * readable start) that MembershipManager has not moved on yet.
     */
    public boolean isLocalTrialEnded() {
        User user = getUser();
        String type = user.getMembershipType();
        if (User.LOCAL_TRIAL_EXPIRED_NEW.equals(type) || User.LOCAL_TRIAL_EXPIRED_OLD.equals(type)) {
            return true;
        }
        return User.LOCAL_TRIAL_MEMBERSHIP_NEW.equals(type) && !isLocalTrialRunning(user);
    }

    public boolean isTrialExpired() {
        return isLocalTrialEnded();
    }

    /**
     * The user was put on the can-skip onboarding trial (MembershipManager
     * startOnboardingFreeTrialCanSkip) and has not bought it yet. PurchaseActivity treats this like
     * its optional-trial extra: trial headings over the regular plans. The other cohort
     * (startOnboardingFreeTrial) gets its trial plans through PurchaseActivity's trial extra alone.
     */
    public boolean shouldApplyTrialViews() {
        return User.ONBOARDING_FREE_TRIAL_CAN_SKIP.equals(getUser().getMembershipType());
    }

    // Ads

    /**
     * The stored ads consent is HAS.
     */
    public boolean hasConsent() {
        return AdsConsentHelper.hasAdsConsent3(context);
    }

    /**
     * The usage cards (the day page's card list, its usage card) are for members and for users
     * who did not refuse the ads that pay for them: a user whom the consent service never asked
     * has no outcome stored and sees them; one who refused where consent is required does not.
     */
    public boolean canRequestAds() {
        return isMembershipActive() || hasConsent() || AdsConsentHelper.hasNoAdsConsent(context);
    }

    public boolean isAllowed() {
        return canRequestAds();
    }

    /**
     * Ads are for users without an active membership; consent is not part of this answer.
     */
    public boolean shouldShowAds() {
        return !isMembershipActive();
    }

    public boolean isNativeAdsEnabled() {
        return shouldShowAds();
    }

    public boolean isFullScreenAdsEnabled() {
        return shouldShowAds();
    }

    /**
     * Ads are due and the user consented to them.
     */
    public boolean canShowAds() {
        return shouldShowAds() && hasConsent();
    }

    // Rating

    public boolean isRatingDisabled() {
        return !AppPreferences.ratingPrefsEnabled;
    }

    /**
     * The user already rated in the store or asked never to be asked.
     */
    public boolean shouldSkipReview() {
        return AppPreferences.hasRatedPlayStore(context) || AppPreferences.hasRatingPressedNever(context);
    }

    /**
     * Shows message in the simple dialog. With showUpgrade 1 its OK button opens the purchase
     * screen; with showLater 1 a second button closes the prompt and runs onLater (may be null).
     * cancelable lets an outside tap close it.
     */
    public void showMembershipPrompt(Context context, String message, View.OnClickListener onLater,
                                     int showUpgrade, int showLater, boolean cancelable) {
        final Dialog dialog = new DialogHelper(context).createBaseDialog();
        dialog.setContentView(R.layout.simple_dialog);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.messageTv)).setText(message);

        Button okButton = dialog.findViewById(R.id.okTv);
        if (showUpgrade == 1) {
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                context.startActivity(new Intent(context, PurchaseActivity.class));
            });
        } else {
            okButton.setOnClickListener(v -> dialog.dismiss());
        }

        Button laterButton = dialog.findViewById(R.id.cancelTv);
        if (showLater == 1) {
            laterButton.setVisibility(View.VISIBLE);
            laterButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (onLater != null) {
                    onLater.onClick(v);
                }
            });
        }
        dialog.show();
    }
}
