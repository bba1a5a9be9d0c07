/*
 * Runs the membership screen, which shows either the premium or the free layout depending on
 * whether the stored user counts as pro. onCreate builds the view binding, the pagers and the name
 * editor, then calls refreshMembershipView. That method picks showProHeader or showNotProHeader
 * and fills the membership card from the user's membership-type string in updateMembershipUi.
 * Purchases start from the promotion card through purchaseLauncher and come back in
 * onPurchaseResult. Restores go through billingManager and come back in onPurchasesFound or
 * onNoPurchasesFound2. Both paths rebuild adsSettings before refreshing, so the new membership
 * state is read again.
 */
package com.app.floatingapptimer.com;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.User;

import app.blocking.DefaultFlags;
import app.blocking.ViewPagerAdapter;
import app.cards.PromotionAvailableCard;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.ads.AdConsentChecker;
import app.ui.FeedbackHelper;
import app.ui.binding.MemberPageBinding;
import app.ui2.ViewVisibility;
import layout.offsets.LayoutOffsets;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class MemberPageActivity extends AppTimerActivity {

    /**
     * Pager for the five pay pages. showProHeader and showNotProHeader call setViewVisibility on
     * pages 1 and 2 of this adapter, so setupPagers must run before either of them.
     */
    ViewPagerAdapter pageAdapter;

    ViewPagerAdapter payAdapter;

    // original name
    String originalName;

    /**
     * Intent extra key read from the purchase result; onPurchaseResult treats a missing key the
     * same as a failed purchase.
     */
    public static String purchaseResultExtra;

    /**
     * Set true when a successful purchase result arrives and reset only at the end of the 600 ms
     * delayed refresh in onPurchaseSuccess.
     */
    boolean purchaseInProgress = false;

    MemberPageBinding binding;

    /**
     * Registered during field initialization because the Activity Result API requires registration
     * before the activity reaches STARTED. Every result from PurchaseActivity is routed to
     * onPurchaseResult.
     */
    private ActivityResultLauncher<Intent> purchaseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPurchaseResult);


    /**
     * Switches to the premium look: orange status bar, pro background, pro extras and feature card
     * shown, free-feature pager and promotion banner hidden. When isInitialState is true, the
     * havent-tried labels on pages 1 and 2 are hidden at once. Otherwise showing them is queued on
     * the pager's message queue so it runs after the current UI pass. The test consume button is
     * wired only when DefaultFlags.DEBUG is set.
     */
    private void showProHeader(boolean isInitialState) {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.md_orange_500));

        visible(binding.statusTitle);
        binding.background.setBackgroundResource(R.drawable.pro_header_bc);

        binding.statusTitle.setBackgroundResource(R.drawable.round_orange_background);
        visible(binding.proExtrasLayout);

        binding.adsTv.setText(R.string.never_see_any_ads);
        binding.freeFeatures.setText(R.string.you_also_can_do_the_following);
        binding.premiumFeaturesTitle.setText(R.string.your_premium_features);

        noOpSetup();

        visible(binding.proFeaturesCard.getRoot());
        gone(binding.freeFeatures);
        gone(binding.viewpagerFreeStuff);

        FeedbackHelper feedbackHelper = new FeedbackHelper(this);

        // The upgrade button opens a support email through FeedbackHelper rather than starting a
        // purchase.
        binding.sendPremBtn.setOnClickListener(v -> onUpgradeClick(feedbackHelper, v));
        gone(binding.promotionParentLl);

        if (isInitialState) {
            pageAdapter.setViewVisibility(1, R.id.haventTriedTv, View.INVISIBLE);
            pageAdapter.setViewVisibility(2, R.id.haventTriedTv, View.INVISIBLE);
        } else {
            binding.viewpager.post(this::showHaventTried);
        }

        if (DefaultFlags.DEBUG) {
            visible(binding.proMembershipInclude.consumeBtn);
            binding.proMembershipInclude.consumeBtn.setOnClickListener(this::onTestPurchaseClick);
        }

    }

    /**
     * Switches to the free look and mirrors showProHeader: pro cards hidden, free features shown,
     * and the promotion banner reloaded. Both branches of isInit end with the havent-tried labels
     * invisible; only the timing differs.
     */
    private void showNotProHeader(boolean isInit) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#385ea9"));

        binding.background.setBackgroundResource(R.drawable.not_pro_header_bc);

        binding.statusTitle.setBackgroundResource(R.drawable.round_purple_background_always_purple);
        gone(binding.proExtrasLayout);

        binding.adsTv.setText(R.string.sporadic_ads);
        binding.freeFeatures.setText(R.string.free_features);
        binding.premiumFeaturesTitle.setText(R.string.premium_features);

        gone(binding.proDetailsCard.getRoot());
        gone(binding.proFeaturesCard.getRoot());
        gone(binding.statusTitle);

        visible(binding.freeFeatures);
        visible(binding.viewpagerFreeStuff);

        // loadAdBanner clears and re-adds the promotion card, so repeated calls from
        // refreshMembershipView don't stack cards.
        loadAdBanner();

        if (isInit) {
            pageAdapter.setViewVisibility(1, R.id.haventTriedTv, View.INVISIBLE);
            pageAdapter.setViewVisibility(2, R.id.haventTriedTv, View.INVISIBLE);
        } else {
            binding.viewpager.post(this::hideHaventTried);
        }

        // Restore is wired on every call; setting the listener again just replaces the earlier
        // one.
        binding.noMembershipInclude.restorePurchaseButton.setOnClickListener(this::onRestoreClick);

    }

    /**
     * Builds the manage-subscription instructions as three string resources joined by the new_line
     * resource.
     */
    private String getInstructionsText() {
        return getString(R.string.open_google_play_store) +
            getString(R.string.new_line) +
            getString(R.string.menu_find_subscriptions) +
            getString(R.string.new_line) +
            getString(R.string.find_bubble_timer_and_cancel);
    }

    /**
     * Consumes the test product whose id is built as "inapp:" + package name +
     * ":android.test.purchased", then shows the toast without waiting for the consume result.
     */
    private void consumeTestPurchase() {
        billingManager.consumePurchase("inapp:" + getPackageName() + ":android.test.purchased");
        Toast.makeText(this, "Consumed product!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides both membership cards, then shows one depending on skuValue. Values 1 to 4 (annual,
     * monthly, six-month, test) show the pro card. Values 6 to 8, and 0 for any type not matched,
     * show the free card. membershipType must be non-null, because every check calls equals on it.
     */
    private void updateMembershipUi(User user) {
        gone(binding.noMembershipInclude.getRoot());
        gone(binding.proMembershipInclude.getRoot());

        final String membershipType = user.getMembershipType();

        String membershipString = "";
        String customSubString = getString(R.string.you_can_use_one_block_for_free);

        // manually set values. 1 == one year, 2 == one month
        int skuValue = 0;
        int daysLeft = 0;

        // The order matters where sets overlap. PRO24_YEAR and PRO24_YEAR_PROMO are caught here as
        // annual before any later check.
        if (isAnnualMembership(membershipType)) {
            membershipString = getString(R.string.full_year);
            skuValue = 1;
        } else if (isMonthlyMembership(membershipType)) {
            membershipString = getString(R.string.monthly);
            skuValue = 2;
        } else if (isSixMonthMembership(membershipType)) {
            membershipString = getString(R.string.six_months_membership);
            skuValue = 3;
        } else if (membershipType.equals(User.FULL_MEMBERSHIP_TEST)) {
            membershipString = "Test membership";
            // this is a test account
            skuValue = 4;
        } else if (membershipType.equals(User.LOCAL_TRIAL_MEMBERSHIP_NEW)) {
            // still on (new) free version, return days left
            final String days_left = getString(R.string.days_left);
            final String space = getResources().getString(R.string.space);

            // For the new local trial the sub text becomes the day count, a space and the
            // days_left string; daysLeft 3 gives "3" + space + days_left.
            daysLeft = DateHelper.daysUntil(user.getLocalTrialStartDate());

            membershipString = getString(R.string.free_trial);
            customSubString = daysLeft + space + days_left;
            skuValue = 6;
        } else if (membershipType.equals(User.LOCAL_TRIAL_EXPIRED_NEW)) {
            membershipString = getString(R.string.your_free_trial_has_expired);
            skuValue = 7;
        } else if (membershipType.equals(User.ONBOARDING_FREE_TRIAL_SKIPPED)) {
            membershipString = getString(R.string.free_version_of_the_app);
            skuValue = 8;
        }

        // skuValue 5 is never assigned, so this split sends exactly 1 to 4 to the pro card.
        if (skuValue >= 6 || skuValue <= 0) {

            binding.noMembershipInclude.getRoot().setVisibility(View.VISIBLE);

            binding.noMembershipInclude.membershipTypeTv.setText(membershipString);

            // For 6 the sub text is the days-left string; for 8 it is the default one-free-block
            // text. For 7 moreInfoTv keeps whatever it already showed. Both inner branches set the
            // same text.
            if (skuValue == 6 || skuValue == 8) {
                if (daysLeft < AppConstants.warningMinutes && daysLeft > 0) {
                    binding.noMembershipInclude.moreInfoTv.setText(customSubString);
                } else {
                    binding.noMembershipInclude.moreInfoTv.setText(customSubString);
                }
            }
        } else {
            binding.proMembershipInclude.getRoot().setVisibility(View.VISIBLE);

            binding.proMembershipInclude.membershipTypeTv.setText(membershipString);

            // Tapping the pro card opens the manage dialog with the cancel instructions.
            binding.proMembershipInclude.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showManageDialog();
                }
            });


            // Picks the savings label by the first matching set in this order. For example,
            // PRO24_YEAR fails the four, two and five checks and gets the three-months text.
            // PRO24_YEAR_PROMO reaches isAnnualPromo and reuses the five-months text. A type in no
            // set leaves membershipSavingTv in its earlier state.
            if (isFourMonthsFree(membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string._4_months_free_per_year);
            } else if (isTwoMonthsFree(membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string._2_months_free_per_year);
            } else if (isFiveMonthsFree (membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string.five_months_free);
            } else if (isThreeMonthsFree (membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string._3_months_free);
            } else if (isSixMonthsFree (membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string.six_months_free);
            } else if (isAnnualPromo(membershipType)) {
                visible(binding.proMembershipInclude.membershipSavingTv);
                binding.proMembershipInclude.membershipSavingTv.setText(R.string.five_months_free);
            }
        }
    }


    /**
     * Builds both pagers. Right padding with clipToPadding false lets the next page peek in; the
     * padding values are raw pixels, while the margin is converted from 10 dp.
     */
    private void setupPagers() {
        pageAdapter = new ViewPagerAdapter();

        pageAdapter.addPageId(R.id.payA);
        pageAdapter.addPageId(R.id.payB);
        pageAdapter.addPageId(R.id.payC);
        pageAdapter.addPageId(R.id.payD);
        pageAdapter.addPageId(R.id.payE);

        binding.viewpager.setPageMargin(LayoutOffsets.dpToPx(10));
        binding.viewpager.setClipToPadding(false);
        binding.viewpager.setPadding(0,0, 120 , 0);
        // The offscreen limit equals the page count, so every page view stays created and
        // setViewVisibility can reach pages 1 and 2 even when they are off screen.
        binding.viewpager.setOffscreenPageLimit(pageAdapter.getCount());
        binding.viewpager.setAdapter(pageAdapter);

        payAdapter = new ViewPagerAdapter();
        payAdapter.addPageId(R.id.pageOne);
        payAdapter.addPageId(R.id.pageTwo);
        payAdapter.addPageId(R.id.pageThree);

        binding.viewpagerFreeStuff.setPageMargin(LayoutOffsets.dpToPx(10));
        binding.viewpagerFreeStuff.setClipToPadding(false);
        binding.viewpagerFreeStuff.setPadding(0,0, 140 , 0);
        // This limit uses pageAdapter's count of five, which is more than payAdapter's three
        // pages, so all free-feature pages also stay alive.
        binding.viewpagerFreeStuff.setOffscreenPageLimit(pageAdapter.getCount());
        binding.viewpagerFreeStuff.setAdapter(payAdapter);
    }

    /**
     * Runs on a successful purchase: shows the free header first, scrolls to the top, then 600 ms
     * later refreshes. The refresh picks the pro header if adsSettings now reports pro, then
     * replaces that background with a cross-fade from the free to the pro header.
     * animateHeaderTransition must come after refreshMembershipView, or showProHeader's
     * setBackgroundResource would overwrite the animation.
     */
    private void onPurchaseSuccess() {

        showNotProHeader(false);

        Toast.makeText(this, getString(R.string.thank_you), Toast.LENGTH_SHORT).show();

        binding.nestedScrollView.smoothScrollTo(0, 0);

        // A no-argument Handler posts to the current thread's looper, here the main thread, so the
        // delayed block may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMembershipView();
                animateHeaderTransition(true);
                updateMembershipUi(adsSettings.getUser());
                purchaseInProgress = false;
            }
        }, 600);
    }

    /**
     * Fills the field before adding the watcher, so the initial setText doesn't trigger the
     * save-button logic.
     */
    private void setupNameEditor() {
        binding.userNameEt.setText(adsSettings.getUser().getName());

        binding.userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The save button appears only for text that differs from originalName and has at
                // least two characters. "A" keeps it hidden, and retyping the saved name hides it
                // again.
                if ((!originalName.equals(editable.toString())) && (editable.toString().length() > 1)) {
                    // show save button
                    visible(binding.saveNameBtn);
                } else {
                    invisible(binding.saveNameBtn);
                }
            }
        });

        binding.userNameEt.setOnClickListener(this::onNameClick);
        binding.saveNameBtn.setOnClickListener(this::onSaveNameClick);
    }

    /**
     * Called from showProHeader and does nothing.
     */
    private void noOpSetup() {
        // no op
    }

    /**
     * True for the thirteen annual membership-type constants checked below, including the PRO24
     * year variants; any other string returns false.
     */
    private boolean isAnnualMembership(String membershipType) {
        if (membershipType.equals(User.PLUS_TWELVE_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.PLUS_PROMO_TWELVE_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.FULL_MEMBERSHIP_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.FREE_TRIAL_SUBSCRIPTION_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_FEATURES_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_PROMOTION_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.LOCAL_TRIAL_SUBSCRIPTION_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_JAN)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_PROMO_JAN)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_YEAR)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_YEAR_TRIAL)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_YEAR_PROMO)) {
            return true;
        }

        return false;
    }

    /**
     * True for the nine monthly membership-type constants, covering the JAN, MARCH, trial,
     * local-trial and PRO24 month variants.
     */
    private boolean isMonthlyMembership(String membershipType) {
        if (membershipType.equals(User.PREMIUM_MONTHLY_JAN)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_MONTHLY_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.PLUS_FREE_TRIAL_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.FULL_MEMBERSHIP_MONTHLY)) {
            return true;
        }

        if (membershipType.equals(User.FREE_TRIAL_SUBSCRIPTION_MONTH)) {
            return true;
        }

        if (membershipType.equals(User.LOCAL_TRIAL_SUBSCRIPTION_MONTH)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_FEATURES_MONTHLY)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_MONTH)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_MONTH_TRIAL)) {
            return true;
        }

        return false;
    }


    /**
     * Both PRO24 six-month types; updateMembershipUi checks this second, after the four-months
     * set.
     */
    private boolean isTwoMonthsFree(String membershipType) {
        if (membershipType.equals(User.PRO24_6)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_6_TRIAL)) {
            return true;
        }

        return false;
    }


    /**
     * Overlaps isAnnualMembership on the two PRO24 year types; these reach this check because the
     * four, two and five sets don't contain them.
     */
    private boolean isThreeMonthsFree(String membershipType) {
        if (membershipType.equals(User.PRO24_YEAR)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_YEAR_TRIAL)) {
            return true;
        }


        return false;
    }


    private boolean isAnnualPromo(String membershipType) {
        if (membershipType.equals(User.PRO24_YEAR_PROMO)) {
            return true;
        }

        return false;
    }


    /**
     * Also members of isSixMonthMembership, so these users see the six-months title together with
     * the four-months-free label.
     */
    private boolean isFourMonthsFree(String membershipType) {
        if (membershipType.equals(User.PLUS_SIX_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.SIX_FREE_TRIAL)) {
            return true;
        }

        return false;
    }

    /**
     * Annual types that are neither promo nor PRO24; the promo annual types fall through to
     * isSixMonthsFree instead.
     */
    private boolean isFiveMonthsFree(String membershipType) {
        if (membershipType.equals(User.PLUS_TWELVE_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.FULL_MEMBERSHIP_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.FREE_TRIAL_SUBSCRIPTION_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_FEATURES_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.LOCAL_TRIAL_SUBSCRIPTION_ANNUAL)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_JAN)) {
            return true;
        }

        return false;
    }

    /**
     * Promo annual types, all of which also pass isAnnualMembership.
     */
    private boolean isSixMonthsFree(String membershipType) {
        if (membershipType.equals(User.PLUS_PROMO_TWELVE_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_PROMOTION_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.PREMIUM_ANNUAL_PROMO_JAN)) {
            return true;
        }

        return false;
    }

    /**
     * The two PRO24 six-month types here also match isTwoMonthsFree; the other two match
     * isFourMonthsFree.
     */
    private boolean isSixMonthMembership(String membershipType) {
        if (membershipType.equals(User.PLUS_SIX_MONTH_MARCH)) {
            return true;
        }

        if (membershipType.equals(User.SIX_FREE_TRIAL)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_6)) {
            return true;
        }

        if (membershipType.equals(User.PRO24_6_TRIAL)) {
            return true;
        }


        return false;
    }

    private void onTestPurchaseClick(View view) {

        consumeTestPurchase();

    }

    private void onUpgradeClick(FeedbackHelper feedbackHelper, View view) {
        feedbackHelper.sendSupportEmail(this, true);
    }

    /**
     * Runs on pageAdapter pages 1 and 2, which exist only after setupPagers.
     */
    private void showHaventTried() {
        pageAdapter.setViewVisibility(1, R.id.haventTriedTv, View.VISIBLE);
        pageAdapter.setViewVisibility(2, R.id.haventTriedTv, View.VISIBLE);
    }

    private void hideHaventTried() {
        pageAdapter.setViewVisibility(1, R.id.haventTriedTv, View.INVISIBLE);
        pageAdapter.setViewVisibility(2, R.id.haventTriedTv, View.INVISIBLE);
    }

    private void onRestoreClick(View view) {
        restorePurchases();
    }

    /**
     * Makes the name field focusable on tap, then focuses it and opens the keyboard.
     */
    private void onNameClick(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        showKeyboard(binding.userNameEt);
    }

    /**
     * Writes the name through User.updateUserName using the current user's uid. It then updates
     * originalName, so the watcher compares later edits against the saved value.
     */
    private void onSaveNameClick(View view) {
        String newName = binding.userNameEt.getText().toString();

        // save the new name
        User.updateUserName(adsSettings.getUser().getUid(), newName, getWritableDatabase());

        originalName = binding.userNameEt.getText().toString();
        // let user know their name was changed
        Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show();

        hideKeyboard(binding.userNameEt);
        binding.userNameEt.clearFocus();
        binding.userNameEt.setCursorVisible(false);

        invisible(binding.saveNameBtn);
    }

    /**
     * Only RESULT_OK is handled; a cancelled or failed launch leaves the screen unchanged. A true
     * purchaseResultExtra rebuilds adsSettings so the purchase is read before onPurchaseSuccess
     * refreshes. A false value or missing extra just refreshes with the current settings.
     */
    private void onPurchaseResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.hasExtra(purchaseResultExtra)) {
                boolean purchaseStatusResult = data.getBooleanExtra(purchaseResultExtra, false);
                if ((purchaseStatusResult == true)) {
                    adsSettings = new AdConsentChecker(this);
                    purchaseInProgress = true;
                    onPurchaseSuccess();
                } else {
                    refreshMembershipView();
                }
            } else {
                refreshMembershipView();
            }
        }
    }

    /**
     * The flag lives in a one-element array so the lambda in onCreate can change it between calls.
     * The condition holds when the description's top on screen is above the scroll view's top,
     * meaning it has scrolled past the top edge. Each time it crosses, one of the option views is
     * picked at random; with four views, nextInt gives 0 to 3. When it scrolls back below, the
     * flag clears, so the next crossing draws again.
     */
    private void onScrollChanged(boolean[] purchaseOptionShown, View[] purchaseOptions,
                                 NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View descriptionView = binding.descriptionLayout;
        int descriptionLoc[] = new int[2];
        descriptionView.getLocationOnScreen(descriptionLoc);

        int windowSize[] = new int[2];
        binding.nestedScrollView.getLocationOnScreen(windowSize);

        boolean descriptionVisible = descriptionLoc[1] < windowSize[1];

        if (descriptionVisible && !purchaseOptionShown[0]) {
            // show purchase options
            final int displayIndex = (new Random()).nextInt(purchaseOptions.length);

            // don't show all of them (too overwhelming and distracting)
            for (int i = 0; i < purchaseOptions.length; i++) {
                purchaseOptions[i].setVisibility(i == displayIndex ? View.VISIBLE : View.INVISIBLE);
            }

            purchaseOptionShown[0] = true;
        } else if (!descriptionVisible && purchaseOptionShown[0]) {
            // show purchase options next time its scrolled in
            purchaseOptionShown[0] = false;
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
     * keyboard closes.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        hideKeyboard(binding.userNameEt);
        return false;
    }

    /**
     * Debug-only button that runs the success path without any billing call.
     */
    private void onPurchaseButtonClick(View v) {
        onPurchaseSuccess();
    }

    /**
     * Shows the cancel instructions in a titleless dialog that dims the screen behind it by half
     * and closes on an outside tap. The window background is set to transparent, so only the
     * layout's own content is drawn.
     */
    private void showManageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.manage_membership_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(.5f);

        TextView instructionsTv = dialog.findViewById(R.id.instructionsTv);
        String instructions = getInstructionsText();
        instructionsTv.setText(instructions);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.show();
    }

    /**
     * adsSettings must be set before this runs; onCreate and the purchase paths assign it first.
     */
    private void refreshMembershipView() {
        if (adsSettings.isPro()) {
            showProHeader(false);
        } else {
            showNotProHeader(false);
        }
        updateMembershipUi(adsSettings.getUser());
    }

    /**
     * Shows the spinner and asks billing for existing purchases; onPurchasesFound and
     * onNoPurchasesFound2 hide it again.
     */
    private void restorePurchases() {
        binding.noMembershipInclude.progress.setVisibility(View.VISIBLE);
        billingManager.queryPurchases();
    }

    private void loadAdBanner() {

        // load ad card
        visible(binding.promotionParentLl);
        // Cleared first because showNotProHeader calls this on every refresh.
        binding.promotionParentLl.removeAllViews();

        String date = DateHelper.dayMonthYearDashed.format(new Date());

        // The card is built with today's date in the dayMonthYearDashed format. Its action opens
        // PurchaseActivity through purchaseLauncher with the member-profile extra, so the result
        // returns to onPurchaseResult.
        new PromotionAvailableCard(this, date).addCardWithAction(
            binding.promotionParentLl, false, new Runnable() {
                @Override
                public void run() {
                    // show available purchases
                    Intent upgradeIntent = new Intent(
                        MemberPageActivity.this, PurchaseActivity.class);
                    upgradeIntent.putExtra(PurchaseActivity.EXTRA_FROM_MEMBER_PROFILE, true);
                    purchaseLauncher.launch(upgradeIntent);
                }
            });

    }

    /**
     * Builds a two-layer TransitionDrawable with the source header first and the target second,
     * and fades layer 0 into layer 1 over 1000 ms.
     */
    private void animateHeaderTransition(boolean toProHeader) {
        // animate transition
        Drawable[] layers = new Drawable[2];
        Drawable proHeader = ContextCompat.getDrawable(this,
            R.drawable.pro_header_bc);
        Drawable notProHeader = ContextCompat.getDrawable(this,
            R.drawable.not_pro_header_bc);

        if (toProHeader) {
            layers[0] = notProHeader;
            layers[1] = proHeader;
        } else {
            layers[0] = proHeader;
            layers[1] = notProHeader;
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        binding.background.setBackground(transitionDrawable);
        transitionDrawable.startTransition(1000);
    }



    /**
     * gone, invisible and visible all delegate to ViewVisibility with this activity.
     */
    @Override
    public void gone(View v) {
        ViewVisibility.hide(this, v);
    }

    @Override
    public void invisible(View v) {
        ViewVisibility.makeInvisible(this, v);
    }

    /**
     * Clears the spinner, runs syncPurchases, and reports that nothing was found.
     */
    @Override
    public void onNoPurchasesFound2() {
        binding.noMembershipInclude.progress.setVisibility(View.INVISIBLE);
        syncPurchases();
        Toast.makeText(this, R.string.no_purchases_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the first purchase is verified; an empty list would throw at get(0). adsSettings is
     * then rebuilt so the refresh reads the updated membership.
     */
    @Override
    public void onPurchasesFound(List purchases) {
        binding.noMembershipInclude.progress.setVisibility(View.GONE);
        Toast.makeText(this, R.string.purchase_found, Toast.LENGTH_SHORT).show();
        verifyPurchase((Purchase) purchases.get(0));
        adsSettings = new AdConsentChecker(this);
        refreshMembershipView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated before any other step, because every later call reads views
        // through it.
        super.onCreate(savedInstanceState);
        binding = MemberPageBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initBilling();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.md_orange_500));

        // One-element array holding the shown state that onScrollChanged reads and updates across
        // scroll events.
        final boolean purchaseOptionShown[] = new boolean[1];
        purchaseOptionShown[0] = false;
        final View purchaseOptions[] = new View[]{
            binding.imgA, binding.imgB,
            binding.imgC, binding.imgD
        };

        binding.nestedScrollView.setOnScrollChangeListener(
            (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(purchaseOptionShown, purchaseOptions, v, scrollX, scrollY, oldScrollX, oldScrollY));

        binding.nestedScrollView.setOnTouchListener(this::onScrollTouch);


        if (DefaultFlags.DEBUG) {
            binding.testPurchaseButton.setOnClickListener(this::onPurchaseButtonClick);
        }

        // Order matters here: adsSettings is needed for originalName and refreshMembershipView.
        // setupPagers must come before the refresh, whose header methods use pageAdapter.
        // originalName must be set before setupNameEditor attaches its watcher.
        adsSettings = new AdConsentChecker(this);
        originalName = adsSettings.getUser().getName();

        setupPagers();

        refreshMembershipView();

        setupNameEditor();
    }

    @Override
    public void visible(View v) {
        ViewVisibility.show(this, v);
    }
}
