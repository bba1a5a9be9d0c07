/*
 * Holds typed references to the child views of the settings_activity layout, whose root is a
 * LinearLayout, so activity code reaches each text view, button, switch, image, progress bar and
 * section layout through a final field. Both inflate overloads inflate that layout and hand the
 * root to bind. bind looks up every required child by id in a fixed order, casts the root, and
 * builds the object through the private constructor. If any lookup returns null, bind stops and
 * throws a NullPointerException carrying that id's resource name, so an instance exists only when
 * all fifty-four children were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.app.floatingapptimer.com.R;

public final class SettingsActivityBinding {

    /**
     * Bound from R.id.accountUid. Many field names here differ from their ids, so search the
     * layout by the id used in bind, not by the field name.
     */
    @NonNull
    public final TextView accountUidTv;

    /**
     * Filled from R.id.accountUserCreatedDateTv; the next two fields come from
     * R.id.accountUserLocalTrialDateTv and R.id.accountUserMembershipTv.
     */
    @NonNull
    public final TextView accountCreatedDateTv;

    @NonNull
    public final TextView accountLocalTrialDateTv;

    @NonNull
    public final TextView accountMembershipTv;

    /**
     * Bound from R.id.adsSettingsLl. Every Layout field here holds a LinearLayout found under an
     * id ending in Ll, except cardsLayout (R.id.cardsParent) and enableSleepModeLayout
     * (R.id.enableSleepMode).
     */
    @NonNull
    public final LinearLayout adsSettingsLayout;

    /**
     * A TextView found under R.id.avgWorkerLogTest, despite the Tv suffix on the field.
     */
    @NonNull
    public final TextView avgWorkerLogTv;

    /**
     * The only ImageView in the binding, found under R.id.billingstatusIv, whose id writes
     * "status" in lower case.
     */
    @NonNull
    public final ImageView billingStatusIv;

    @NonNull
    public final TextView buildNumberTv;

    @NonNull
    public final TextView cancelTestTv;

    /**
     * A LinearLayout found under R.id.cardsParent.
     */
    @NonNull
    public final LinearLayout cardsLayout;

    /**
     * A TextView found under R.id.daysTillAppRater.
     */
    @NonNull
    public final TextView daysTillAppRaterTv;

    @NonNull
    public final TextView dbVersionTv;

    /**
     * A LinearLayout found under R.id.devingLl.
     */
    @NonNull
    public final LinearLayout devingLayout;

    /**
     * The only SwitchCompat in the binding, found under R.id.doNOtSaveRatingPrefs, whose
     * capitalisation differs from this field's.
     */
    @NonNull
    public final SwitchCompat doNotSaveRatingPrefsSwitch;

    /**
     * A LinearLayout from R.id.enableSleepMode; don't confuse it with the Button
     * enableSleepScoreBtn just below.
     */
    @NonNull
    public final LinearLayout enableSleepModeLayout;

    @NonNull
    public final Button enableSleepScoreBtn;

    @NonNull
    public final Button endLocalTrialNowBtn;

    @NonNull
    public final LinearLayout exportDataLayout;

    /**
     * The Buttons from here to getConsentFullBtn come from ids without the Btn suffix:
     * fireTimeSavingJobNow, forceABFreeTrial, forceABLocalTrial and getConsentFull.
     */
    @NonNull
    public final Button fireTimeSavingJobNowBtn;

    @NonNull
    public final Button forceABFreeTrialBtn;

    @NonNull
    public final Button forceABLocalTrialBtn;

    @NonNull
    public final Button getConsentFullBtn;

    @NonNull
    public final LinearLayout importDataLayout;

    @NonNull
    public final Button openOnboardingBtn;

    /**
     * Found under R.id.openPermission. openPermissionsBtn uses the separate plural id
     * R.id.openPermissions, so these are two distinct buttons.
     */
    @NonNull
    public final Button openPermissionBtn;

    @NonNull
    public final Button openPermissionsBtn;

    @NonNull
    public final LinearLayout personaliseAppsLayout;

    /**
     * The only ProgressBar in the binding, found under R.id.progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button purchaseActivityBtn;

    @NonNull
    public final TextView raterRegDateTv;

    /**
     * Bound from R.id.recover_subscription, the one id here written with an underscore.
     */
    @NonNull
    public final Button recoverSubscriptionBtn;

    /**
     * The reset buttons through resetTimeSavingOnboardingBtn take ids without the Btn suffix,
     * except resetRatingPrefBtn, which keeps it. resetHasConsentToNoneBtn maps to
     * R.id.resetHasConsentToNONE.
     */
    @NonNull
    public final Button resetActionCentreBtn;

    @NonNull
    public final Button resetAllNewAverageStuffBtn;

    @NonNull
    public final Button resetBillingReadTimeoutBtn;

    @NonNull
    public final Button resetBlockingOnboardingBtn;

    @NonNull
    public final Button resetCategoryRecheckTimeoutBtn;

    @NonNull
    public final Button resetConsentInfoBtn;

    @NonNull
    public final Button resetDismissedCountDownDaysBtn;

    @NonNull
    public final Button resetGoodBadAppsPopupBtn;

    @NonNull
    public final Button resetHasConsentToNoneBtn;

    @NonNull
    public final Button resetIntroGraphicsABTestBtn;

    @NonNull
    public final Button resetOnboardingPreferencesBtn;

    @NonNull
    public final Button resetRatingPrefBtn;

    @NonNull
    public final Button resetReviewsABTestBtn;

    @NonNull
    public final Button resetTimeSavingOnboardingBtn;

    @NonNull
    public final Button setLocalTrialNowBtn;

    /**
     * A TextView found under R.id.sleepScoreNotiLog.
     */
    @NonNull
    public final TextView sleepScoreNotiTv;

    /**
     * A TextView found under R.id.timeTillLocalTrialEnd.
     */
    @NonNull
    public final TextView timeTillLocalTrialEndTv;

    /**
     * A Button found under R.id.turnOffAppOpenAds.
     */
    @NonNull
    public final Button turnOffAppOpenAdsBtn;

    @NonNull
    public final TextView userDbCountTv;

    @NonNull
    public final TextView userFinishedOnboardingDateTv;

    @NonNull
    public final TextView versionNumberTv;

    /**
     * A LinearLayout found under R.id.wipeDataLl.
     */
    @NonNull
    public final LinearLayout wipeDataLayout;

    /**
     * Bound from R.id.restorePurchasesLl. It is the last constructor parameter, so bind must pass
     * it as the final argument.
     */
    @NonNull
    public final LinearLayout restorePurchasesLayout;

    /**
     * Parameters must arrive in exactly the order bind passes them. Most are Button or TextView,
     * so swapping two of the same type still compiles but wires the wrong view to a field.
     * rootView comes first and is the cast root, not a looked-up child.
     */
    private SettingsActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView accountUidTv,
            @NonNull TextView accountCreatedDateTv,
            @NonNull TextView accountLocalTrialDateTv,
            @NonNull TextView accountMembershipTv,
            @NonNull LinearLayout adsSettingsLayout,
            @NonNull TextView avgWorkerLogTv,
            @NonNull ImageView billingStatusIv,
            @NonNull TextView buildNumberTv,
            @NonNull TextView cancelTestTv,
            @NonNull LinearLayout cardsLayout,
            @NonNull TextView daysTillAppRaterTv,
            @NonNull TextView dbVersionTv,
            @NonNull LinearLayout devingLayout,
            @NonNull SwitchCompat doNotSaveRatingPrefsSwitch,
            @NonNull LinearLayout enableSleepModeLayout,
            @NonNull Button enableSleepScoreBtn,
            @NonNull Button endLocalTrialNowBtn,
            @NonNull LinearLayout exportDataLayout,
            @NonNull Button fireTimeSavingJobNowBtn,
            @NonNull Button forceABFreeTrialBtn,
            @NonNull Button forceABLocalTrialBtn,
            @NonNull Button getConsentFullBtn,
            @NonNull LinearLayout importDataLayout,
            @NonNull Button openOnboardingBtn,
            @NonNull Button openPermissionBtn,
            @NonNull Button openPermissionsBtn,
            @NonNull LinearLayout personaliseAppsLayout,
            @NonNull ProgressBar progressBar,
            @NonNull Button purchaseActivityBtn,
            @NonNull TextView raterRegDateTv,
            @NonNull Button recoverSubscriptionBtn,
            @NonNull Button resetActionCentreBtn,
            @NonNull Button resetAllNewAverageStuffBtn,
            @NonNull Button resetBillingReadTimeoutBtn,
            @NonNull Button resetBlockingOnboardingBtn,
            @NonNull Button resetCategoryRecheckTimeoutBtn,
            @NonNull Button resetConsentInfoBtn,
            @NonNull Button resetDismissedCountDownDaysBtn,
            @NonNull Button resetGoodBadAppsPopupBtn,
            @NonNull Button resetHasConsentToNoneBtn,
            @NonNull Button resetIntroGraphicsABTestBtn,
            @NonNull Button resetOnboardingPreferencesBtn,
            @NonNull Button resetRatingPrefBtn,
            @NonNull Button resetReviewsABTestBtn,
            @NonNull Button resetTimeSavingOnboardingBtn,
            @NonNull Button setLocalTrialNowBtn,
            @NonNull TextView sleepScoreNotiTv,
            @NonNull TextView timeTillLocalTrialEndTv,
            @NonNull Button turnOffAppOpenAdsBtn,
            @NonNull TextView userDbCountTv,
            @NonNull TextView userFinishedOnboardingDateTv,
            @NonNull TextView versionNumberTv,
            @NonNull LinearLayout wipeDataLayout, @NonNull LinearLayout restorePurchasesLayout) {
        // The constructor only assigns; nothing is checked here, so the non-null guarantee rests
        // on bind having tested every lookup.
        this.rootView = rootView;
        this.accountUidTv = accountUidTv;
        this.accountCreatedDateTv = accountCreatedDateTv;
        this.accountLocalTrialDateTv = accountLocalTrialDateTv;
        this.accountMembershipTv = accountMembershipTv;
        this.adsSettingsLayout = adsSettingsLayout;
        this.avgWorkerLogTv = avgWorkerLogTv;
        this.billingStatusIv = billingStatusIv;
        this.buildNumberTv = buildNumberTv;
        this.cancelTestTv = cancelTestTv;
        this.cardsLayout = cardsLayout;
        this.daysTillAppRaterTv = daysTillAppRaterTv;
        this.dbVersionTv = dbVersionTv;
        this.devingLayout = devingLayout;
        this.doNotSaveRatingPrefsSwitch = doNotSaveRatingPrefsSwitch;
        this.enableSleepModeLayout = enableSleepModeLayout;
        this.enableSleepScoreBtn = enableSleepScoreBtn;
        this.endLocalTrialNowBtn = endLocalTrialNowBtn;
        this.exportDataLayout = exportDataLayout;
        this.fireTimeSavingJobNowBtn = fireTimeSavingJobNowBtn;
        this.forceABFreeTrialBtn = forceABFreeTrialBtn;
        this.forceABLocalTrialBtn = forceABLocalTrialBtn;
        this.getConsentFullBtn = getConsentFullBtn;
        this.importDataLayout = importDataLayout;
        this.openOnboardingBtn = openOnboardingBtn;
        this.openPermissionBtn = openPermissionBtn;
        this.openPermissionsBtn = openPermissionsBtn;
        this.personaliseAppsLayout = personaliseAppsLayout;
        this.progressBar = progressBar;
        this.purchaseActivityBtn = purchaseActivityBtn;
        this.raterRegDateTv = raterRegDateTv;
        this.recoverSubscriptionBtn = recoverSubscriptionBtn;
        this.resetActionCentreBtn = resetActionCentreBtn;
        this.resetAllNewAverageStuffBtn = resetAllNewAverageStuffBtn;
        this.resetBillingReadTimeoutBtn = resetBillingReadTimeoutBtn;
        this.resetBlockingOnboardingBtn = resetBlockingOnboardingBtn;
        this.resetCategoryRecheckTimeoutBtn = resetCategoryRecheckTimeoutBtn;
        this.resetConsentInfoBtn = resetConsentInfoBtn;
        this.resetDismissedCountDownDaysBtn = resetDismissedCountDownDaysBtn;
        this.resetGoodBadAppsPopupBtn = resetGoodBadAppsPopupBtn;
        this.resetHasConsentToNoneBtn = resetHasConsentToNoneBtn;
        this.resetIntroGraphicsABTestBtn = resetIntroGraphicsABTestBtn;
        this.resetOnboardingPreferencesBtn = resetOnboardingPreferencesBtn;
        this.resetRatingPrefBtn = resetRatingPrefBtn;
        this.resetReviewsABTestBtn = resetReviewsABTestBtn;
        this.resetTimeSavingOnboardingBtn = resetTimeSavingOnboardingBtn;
        this.setLocalTrialNowBtn = setLocalTrialNowBtn;
        this.sleepScoreNotiTv = sleepScoreNotiTv;
        this.timeTillLocalTrialEndTv = timeTillLocalTrialEndTv;
        this.turnOffAppOpenAdsBtn = turnOffAppOpenAdsBtn;
        this.userDbCountTv = userDbCountTv;
        this.userFinishedOnboardingDateTv = userFinishedOnboardingDateTv;
        this.versionNumberTv = versionNumberTv;
        this.wipeDataLayout = wipeDataLayout;
        this.restorePurchasesLayout = restorePurchasesLayout;
    }

    /**
     * viewRoot must be the LinearLayout root of settings_activity. ViewBindings.findChildViewById
     * searches the children of viewRoot, not viewRoot itself. The first null ends the chain, so
     * only the earliest missing id in this order is reported, even if several are missing.
     */
    public static SettingsActivityBinding bind(View viewRoot) {
        // A missing view breaks out of the block with its id left in "id" for the error below.
        int id;
        missingId: {
            // Worked example: if R.id.accountUid resolves but R.id.accountUserCreatedDateTv does
            // not, id holds the latter when the break happens, the error names it, and no later
            // lookup runs.
            id = R.id.accountUid;
            TextView accountUid = ViewBindings.findChildViewById(viewRoot, id);
            if (accountUid == null) {
                break missingId;
            }

            id = R.id.accountUserCreatedDateTv;
            TextView accountUserCreatedDateTv = ViewBindings.findChildViewById(viewRoot, id);
            if (accountUserCreatedDateTv == null) {
                break missingId;
            }

            id = R.id.accountUserLocalTrialDateTv;
            TextView accountUserLocalTrialDateTv = ViewBindings.findChildViewById(viewRoot, id);
            if (accountUserLocalTrialDateTv == null) {
                break missingId;
            }

            id = R.id.accountUserMembershipTv;
            TextView accountUserMembershipTv = ViewBindings.findChildViewById(viewRoot, id);
            if (accountUserMembershipTv == null) {
                break missingId;
            }

            // Section layouts are required just like the buttons; a layout variant without any one
            // of them fails here rather than leaving a field empty.
            id = R.id.adsSettingsLl;
            LinearLayout adsSettingsLl = ViewBindings.findChildViewById(viewRoot, id);
            if (adsSettingsLl == null) {
                break missingId;
            }

            // The variable keeps the id's name avgWorkerLogTest; it becomes the avgWorkerLogTv
            // field through its position in the constructor call.
            id = R.id.avgWorkerLogTest;
            TextView avgWorkerLogTest = ViewBindings.findChildViewById(viewRoot, id);
            if (avgWorkerLogTest == null) {
                break missingId;
            }

            id = R.id.billingstatusIv;
            ImageView billingstatusIv = ViewBindings.findChildViewById(viewRoot, id);
            if (billingstatusIv == null) {
                break missingId;
            }

            id = R.id.buildNumberTv;
            TextView buildNumberTv = ViewBindings.findChildViewById(viewRoot, id);
            if (buildNumberTv == null) {
                break missingId;
            }

            id = R.id.cancelTestTv;
            TextView cancelTestTv = ViewBindings.findChildViewById(viewRoot, id);
            if (cancelTestTv == null) {
                break missingId;
            }

            id = R.id.cardsParent;
            LinearLayout cardsParent = ViewBindings.findChildViewById(viewRoot, id);
            if (cardsParent == null) {
                break missingId;
            }

            id = R.id.daysTillAppRater;
            TextView daysTillAppRater = ViewBindings.findChildViewById(viewRoot, id);
            if (daysTillAppRater == null) {
                break missingId;
            }

            id = R.id.dbVersionTv;
            TextView dbVersionTv = ViewBindings.findChildViewById(viewRoot, id);
            if (dbVersionTv == null) {
                break missingId;
            }

            id = R.id.devingLl;
            LinearLayout devingLl = ViewBindings.findChildViewById(viewRoot, id);
            if (devingLl == null) {
                break missingId;
            }

            // The generic lookup result is cast to the declared SwitchCompat at this assignment. A
            // view of another class under this id throws ClassCastException here, not the
            // missing-view error.
            id = R.id.doNOtSaveRatingPrefs;
            SwitchCompat doNOtSaveRatingPrefs = ViewBindings.findChildViewById(viewRoot, id);
            if (doNOtSaveRatingPrefs == null) {
                break missingId;
            }

            id = R.id.enableSleepMode;
            LinearLayout enableSleepMode = ViewBindings.findChildViewById(viewRoot, id);
            if (enableSleepMode == null) {
                break missingId;
            }

            id = R.id.enableSleepScoreBtn;
            Button enableSleepScoreBtn = ViewBindings.findChildViewById(viewRoot, id);
            if (enableSleepScoreBtn == null) {
                break missingId;
            }

            id = R.id.endLocalTrialNowBtn;
            Button endLocalTrialNowBtn = ViewBindings.findChildViewById(viewRoot, id);
            if (endLocalTrialNowBtn == null) {
                break missingId;
            }

            id = R.id.exportDataLl;
            LinearLayout exportDataLl = ViewBindings.findChildViewById(viewRoot, id);
            if (exportDataLl == null) {
                break missingId;
            }

            id = R.id.fireTimeSavingJobNow;
            Button fireTimeSavingJobNow = ViewBindings.findChildViewById(viewRoot, id);
            if (fireTimeSavingJobNow == null) {
                break missingId;
            }

            id = R.id.forceABFreeTrial;
            Button forceABFreeTrial = ViewBindings.findChildViewById(viewRoot, id);
            if (forceABFreeTrial == null) {
                break missingId;
            }

            id = R.id.forceABLocalTrial;
            Button forceABLocalTrial = ViewBindings.findChildViewById(viewRoot, id);
            if (forceABLocalTrial == null) {
                break missingId;
            }

            id = R.id.getConsentFull;
            Button getConsentFull = ViewBindings.findChildViewById(viewRoot, id);
            if (getConsentFull == null) {
                break missingId;
            }

            id = R.id.importDataLl;
            LinearLayout importDataLl = ViewBindings.findChildViewById(viewRoot, id);
            if (importDataLl == null) {
                break missingId;
            }

            id = R.id.openOnboarding;
            Button openOnboarding = ViewBindings.findChildViewById(viewRoot, id);
            if (openOnboarding == null) {
                break missingId;
            }

            // This lookup is separate from the R.id.openPermissions lookup below, and both views
            // must exist in the layout.
            id = R.id.openPermission;
            Button openPermission = ViewBindings.findChildViewById(viewRoot, id);
            if (openPermission == null) {
                break missingId;
            }

            id = R.id.openPermissions;
            Button openPermissions = ViewBindings.findChildViewById(viewRoot, id);
            if (openPermissions == null) {
                break missingId;
            }

            id = R.id.personaliseAppsLl;
            LinearLayout personaliseAppsLl = ViewBindings.findChildViewById(viewRoot, id);
            if (personaliseAppsLl == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(viewRoot, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.purchaseActivityBtn;
            Button purchaseActivityBtn = ViewBindings.findChildViewById(viewRoot, id);
            if (purchaseActivityBtn == null) {
                break missingId;
            }

            id = R.id.raterRegDateTv;
            TextView raterRegDateTv = ViewBindings.findChildViewById(viewRoot, id);
            if (raterRegDateTv == null) {
                break missingId;
            }

            // The underscore id must match the layout exactly; the Java variable name
            // recoverSubscription does not change which view is found.
            id = R.id.recover_subscription;
            Button recoverSubscription = ViewBindings.findChildViewById(viewRoot, id);
            if (recoverSubscription == null) {
                break missingId;
            }

            id = R.id.resetActionCentre;
            Button resetActionCentre = ViewBindings.findChildViewById(viewRoot, id);
            if (resetActionCentre == null) {
                break missingId;
            }

            id = R.id.resetAllNewAverageStuff;
            Button resetAllNewAverageStuff = ViewBindings.findChildViewById(viewRoot, id);
            if (resetAllNewAverageStuff == null) {
                break missingId;
            }

            id = R.id.resetBillingReadTimeout;
            Button resetBillingReadTimeout = ViewBindings.findChildViewById(viewRoot, id);
            if (resetBillingReadTimeout == null) {
                break missingId;
            }

            id = R.id.resetBlockingOnboarding;
            Button resetBlockingOnboarding = ViewBindings.findChildViewById(viewRoot, id);
            if (resetBlockingOnboarding == null) {
                break missingId;
            }

            id = R.id.resetCategoryRecheckTimeout;
            Button resetCategoryRecheckTimeout = ViewBindings.findChildViewById(viewRoot, id);
            if (resetCategoryRecheckTimeout == null) {
                break missingId;
            }

            id = R.id.resetConsentInfo;
            Button resetConsentInfo = ViewBindings.findChildViewById(viewRoot, id);
            if (resetConsentInfo == null) {
                break missingId;
            }

            id = R.id.resetDismissedCountDownDays;
            Button resetDismissedCountDownDays = ViewBindings.findChildViewById(viewRoot, id);
            if (resetDismissedCountDownDays == null) {
                break missingId;
            }

            id = R.id.resetGoodBadAppsPopup;
            Button resetGoodBadAppsPopup = ViewBindings.findChildViewById(viewRoot, id);
            if (resetGoodBadAppsPopup == null) {
                break missingId;
            }

            // The id's upper-case NONE must match the layout as written.
            id = R.id.resetHasConsentToNONE;
            Button resetHasConsentToNONE = ViewBindings.findChildViewById(viewRoot, id);
            if (resetHasConsentToNONE == null) {
                break missingId;
            }

            id = R.id.resetIntroGraphicsABTest;
            Button resetIntroGraphicsABTest = ViewBindings.findChildViewById(viewRoot, id);
            if (resetIntroGraphicsABTest == null) {
                break missingId;
            }

            id = R.id.resetOnboardingPreferences;
            Button resetOnboardingPreferences = ViewBindings.findChildViewById(viewRoot, id);
            if (resetOnboardingPreferences == null) {
                break missingId;
            }

            id = R.id.resetRatingPrefBtn;
            Button resetRatingPrefBtn = ViewBindings.findChildViewById(viewRoot, id);
            if (resetRatingPrefBtn == null) {
                break missingId;
            }

            id = R.id.resetReviewsABTest;
            Button resetReviewsABTest = ViewBindings.findChildViewById(viewRoot, id);
            if (resetReviewsABTest == null) {
                break missingId;
            }

            id = R.id.resetTimeSavingOnboarding;
            Button resetTimeSavingOnboarding = ViewBindings.findChildViewById(viewRoot, id);
            if (resetTimeSavingOnboarding == null) {
                break missingId;
            }

            id = R.id.setLocalTrialNowBtn;
            Button setLocalTrialNowBtn = ViewBindings.findChildViewById(viewRoot, id);
            if (setLocalTrialNowBtn == null) {
                break missingId;
            }

            id = R.id.sleepScoreNotiLog;
            TextView sleepScoreNotiLog = ViewBindings.findChildViewById(viewRoot, id);
            if (sleepScoreNotiLog == null) {
                break missingId;
            }

            id = R.id.timeTillLocalTrialEnd;
            TextView timeTillLocalTrialEnd = ViewBindings.findChildViewById(viewRoot, id);
            if (timeTillLocalTrialEnd == null) {
                break missingId;
            }

            id = R.id.turnOffAppOpenAds;
            Button turnOffAppOpenAds = ViewBindings.findChildViewById(viewRoot, id);
            if (turnOffAppOpenAds == null) {
                break missingId;
            }

            id = R.id.userDbCountTv;
            TextView userDbCountTv = ViewBindings.findChildViewById(viewRoot, id);
            if (userDbCountTv == null) {
                break missingId;
            }

            id = R.id.userFinishedOnboardingDateTv;
            TextView userFinishedOnboardingDateTv = ViewBindings.findChildViewById(viewRoot, id);
            if (userFinishedOnboardingDateTv == null) {
                break missingId;
            }

            id = R.id.versionNumberTv;
            TextView versionNumberTv = ViewBindings.findChildViewById(viewRoot, id);
            if (versionNumberTv == null) {
                break missingId;
            }

            // Example: if both R.id.wipeDataLl and R.id.restorePurchasesLl are missing, the chain
            // stops here and the message names only wipeDataLl.
            id = R.id.wipeDataLl;
            LinearLayout wipeDataLl = ViewBindings.findChildViewById(viewRoot, id);
            if (wipeDataLl == null) {
                break missingId;
            }

            id = R.id.restorePurchasesLl;
            LinearLayout restorePurchasesLayout = ViewBindings.findChildViewById(viewRoot, id);
            if (restorePurchasesLayout == null) {
                break missingId;
            }

            // The root cast runs only after every lookup succeeds, so a root of the wrong type
            // throws ClassCastException instead of the missing-view error. Arguments must match
            // the constructor's parameters one for one.
            return new SettingsActivityBinding((LinearLayout) viewRoot, accountUid,
                    accountUserCreatedDateTv, accountUserLocalTrialDateTv, accountUserMembershipTv,
                    adsSettingsLl,
                    avgWorkerLogTest, billingstatusIv, buildNumberTv, cancelTestTv, cardsParent,
                    daysTillAppRater, dbVersionTv, devingLl, doNOtSaveRatingPrefs, enableSleepMode,
                    enableSleepScoreBtn, endLocalTrialNowBtn, exportDataLl, fireTimeSavingJobNow,
                    forceABFreeTrial, forceABLocalTrial, getConsentFull, importDataLl,
                    openOnboarding, openPermission, openPermissions, personaliseAppsLl, progress,
                    purchaseActivityBtn, raterRegDateTv, recoverSubscription, resetActionCentre,
                    resetAllNewAverageStuff, resetBillingReadTimeout, resetBlockingOnboarding,
                    resetCategoryRecheckTimeout, resetConsentInfo, resetDismissedCountDownDays,
                    resetGoodBadAppsPopup, resetHasConsentToNONE, resetIntroGraphicsABTest,
                    resetOnboardingPreferences, resetRatingPrefBtn, resetReviewsABTest,
                    resetTimeSavingOnboarding, setLocalTrialNowBtn, sleepScoreNotiLog,
                    timeTillLocalTrialEnd, turnOffAppOpenAds, userDbCountTv,
                    userFinishedOnboardingDateTv, versionNumberTv, wipeDataLl, restorePurchasesLayout);
        }
        // Reached only through a break, with id holding the first missing view's id;
        // getResourceName turns it into its readable resource name for the message.
        String missingId = viewRoot.getResources().getResourceName(id);
        // The error is thrown as a NullPointerException, so code that catches a missing layout
        // view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is passed as false, so a non-null parent only supplies layout params; the
        // attach step follows explicitly.
        View root = inflater.inflate(R.layout.settings_activity, parent, false);
        if (attachToParent) {
            // A non-null parent is needed when attachToParent is true; otherwise this throws
            // before bind runs.
            parent.addView(root);
        }
        // bind runs on the inflated root in both cases, attached or not.
        return bind(root);
    }

    /**
     * Returns the same LinearLayout that bind cast and passed as the first constructor argument.
     */
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Set once in the constructor from the cast viewRoot; every child field above was found
     * beneath this view.
     */
    @NonNull
    private final LinearLayout rootView;
}
