/*
 * Runs a nine-page onboarding wizard in a ViewPager2 and keeps the state its pages share:
 * candidate app lists, the sleep window, session and limit selections, and a writable database.
 * onCreate reads billing and purchase extras, restores or draws a trial assignment, opens the
 * database and clears temporary block rows before it builds the pager and wires the buttons. On
 * each page change the current fragment's class is mapped to an OnboardingStep, which decides the
 * buttons shown. Finishing saves every selection, using the temp variants when a trial applies and
 * the normal ones otherwise, then opens the purchase screen or the readings list.
 */
package com.app.floatingapptimer.com;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeLimitRationalePerApp;
import com.app.floatingapptimer.com.readings.ReadingsListActivity;
import app.blocking.DefaultFlags;
import app.blocking.FragmentListAdapter;
import app.blocking.OnboardingFragment;
import app.analytics.AnalyticsEvents;
import app.jobs.FreeTrialLimboDailyStatsNotificationJob;
import database.AppTimerDbHelper;
import database.MembershipManager;
import app.ui.binding.OnboardingFreeTrialBinding;
import app.ui.AppPreferences;
import app.ui.AppUsageHelper;
import app.ui.NotificationHelper;
import app.ui.PermissionUtils;
import app.helpers.Logger;
import app.ui2.OnboardingChoiceFragment;
import app.ui2.ViewVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Public getters and the show/hide button methods give other code access to this activity's state,
 * so values kept in fields survive page changes for the life of the activity.
 */
public class NewOnboardingFreeTrialActivity extends AppTimerActivity {

    /**
     * Prepended to this class's debug log lines.
     */
    String logPrefix = "NewOnboardingFreeTrialActivity, ";
    OnboardingFreeTrialBinding binding;
    FragmentListAdapter adapter;

    AppUsageHelper usageHelper;

    /**
     * Assignment codes returned by chooseTrialAssignment and compared against trialAssignment by
     * isFreeTrial and isFreeTrialOptional.
     */
    static int NO_TRIAL = 0;
    static int FREE_TRIAL = 1;
    static int FREE_TRIAL_OPTIONAL = 2;

    /**
     * Static, so one value is shared across instances in the process; onCreate overwrites it on
     * every creation and the dev buttons can change it live.
     */
    static int trialAssignment;
    /**
     * Set only from intent extras in readIntentExtras; when true, no trial is started or honoured.
     */
    boolean billingIssue;
    boolean purchaseFound;

    //session block temp storage
    Map<String, List<InstalledApp>> appSessionSelections = new HashMap<>();

    //store limit selections temporarily
    Map<String, List<InstalledApp>> appLimitSelections = new HashMap<>();

    /**
     * Opened in onCreate; every save and clear helper writes through it, so none of them may run
     * before onCreate.
     */
    SQLiteDatabase database;


    /**
     * The getters below return these same list objects, not copies, so callers that change them
     * change this activity's state.
     */
    List limitCandidates = new ArrayList();
    List sessionCandidates = new ArrayList();
    List sleepApps = new ArrayList();
    /**
     * Elements are cast to InstalledAppData in saveAppClassifications, so any other type added
     * here throws ClassCastException on save.
     */
    List badApps = new ArrayList();
    List goodApps = new ArrayList();
    List suggestedApps = new ArrayList();

    List skippedApps = new ArrayList();


    /**
     * Default sleep window runs from 22:00 to 08:00, crossing midnight.
     */
    int sleepStartHour = 22;
    int sleepEndHour = 8;
    int sleepStartMinute = 0;
    int sleepEndMinute = 0;


    /**
     * When null, saveProfiles only clears temp profile data and saves nothing.
     */
    com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile profile;

    boolean initialized = false;

    /**
     * Set on the account-type page; true when the phone belongs to a child.
     */
    boolean isChildDevice = false;

    /**
     * Why a time limit is suggested, gathered on the averages page: apps with a high daily average
     * and apps with a high day total.
     */
    List<TimeLimitRationalePerApp> highAverageRationales = new ArrayList<>();
    List<TimeLimitRationalePerApp> highTotalRationales = new ArrayList<>();

    /**
     * Marks each good app good and each bad app bad; it clears no earlier flags, so an app in both
     * lists gets both marks.
     */
    private void saveAppClassifications() {
        for (Object app : goodApps) {
            InstalledAppData.setAppIsGood(database, ((InstalledAppData) app).getAppPackage(), true);
        }
        for (Object app : badApps) {
            InstalledAppData.setAppIsBad(database, ((InstalledAppData) app).getAppPackage(), true);
        }
    }

    /**
     * Temp limit rows are deleted first so a repeated save does not add duplicates. Null and empty
     * lists are skipped, map keys are not used, and each app becomes one block with the duration
     * from its suggestion; forPurchase picks the temp-purchase variant.
     */
    private void saveLimitBlocks(boolean forPurchase) {
        AppLimitBlock.deleteTemptData(database);
        for (String key : appLimitSelections.keySet()) {
            if (appLimitSelections.get(key) != null && appLimitSelections.get(key).size() > 0) {
                for (InstalledApp installedApp : appLimitSelections.get(key)) {
                    if (forPurchase) {
                        AppLimitBlock.addAppLimitBlockTempPurchase(installedApp.getAppPackage(),
                                installedApp.getBlockSuggestion().getLimitBlock().getDurationLimit(), false, true, database);
                    } else {
                        AppLimitBlock.addAppLimitBlock(installedApp.getAppPackage(),
                                installedApp.getBlockSuggestion().getLimitBlock().getDurationLimit(), false, true, database);
                    }
                }
            }
        }
    }

    /**
     * Clears temp profiles and lookups, then links AllAppsActivity.selectedApps to whatever
     * saveProfile returns for the profile, passing forPurchase to both calls.
     */
    private void saveProfiles(boolean forPurchase) {
        com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile.deleteTemptData(database);
        com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable.clearTempLookups(database);


        if (profile != null) {
            com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable.saveLookups(
                    com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile.saveProfile(profile, false, 0, this, forPurchase),
                    AllAppsActivity.selectedApps, this, forPurchase);
        }
    }

    /**
     * Works like saveLimitBlocks, but each block carries a session length and a break length in
     * minutes, and the temp variant is used when forPurchase is true.
     */
    private void saveSessionBlocks(boolean forPurchase) {
        AppSessionBlock.deleteTemptData(database);
        for (String key : appSessionSelections.keySet()) {
            if (appSessionSelections.get(key) != null && appSessionSelections.get(key).size() > 0) {
                for (InstalledApp installedApp : appSessionSelections.get(key)) {
                    if (!forPurchase) {
                        AppSessionBlock.addAppSessionBlock(installedApp.getAppPackage(),
                                installedApp.getAppSessionBlock().getSessionDurationLimit(),
                                installedApp.getAppSessionBlock().getBreakDurationMinutes(), true, database);
                    } else {
                        AppSessionBlock.addAppSessionBlockTemp(installedApp.getAppPackage(),
                                installedApp.getAppSessionBlock().getSessionDurationLimit(),
                                installedApp.getAppSessionBlock().getBreakDurationMinutes(), true, database);
                    }
                }
            }
        }
    }

    /**
     * Run in onCreate before any page shows, so temp rows left by an earlier run are not carried
     * into this one.
     */
    private void clearTempBlocks() {
        AppSessionBlock.deleteTemptData(database);
        AppLimitBlock.deleteTemptData(database);
        com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile.deleteTemptData(database);
        com.app.floatingapptimer.com.apps_blocking.AppBlockingLookupTable.clearTempLookups(database);
    }

    private void bindBackButton() {
        binding.letsGoBtn.setOnClickListener(this::onFinishClicked);
    }

    /**
     * True only with no billing issue, no purchase found and assignment FREE_TRIAL; for example,
     * trialAssignment 1 with billingIssue true gives false, so finishing goes to the readings
     * list.
     */
    private boolean isFreeTrial() {
        Logger.logDebug(logPrefix + "isFreeTrial(), billingIssue || purchaseFound || FREE_TRIAL_ASSIGNMENT");
        Logger.logDebug(logPrefix + billingIssue + purchaseFound + (trialAssignment == FREE_TRIAL));
        return (!billingIssue && !purchaseFound && trialAssignment == NewOnboardingFreeTrialActivity.FREE_TRIAL);
    }

    private boolean isFreeTrialOptional() {
        Logger.logDebug(logPrefix + "isFreeTrialOptional(), billingIssue || purchaseFound || FREE_TRIAL_ASSIGNMENT");
        Logger.logDebug(logPrefix + billingIssue + purchaseFound + (trialAssignment == NewOnboardingFreeTrialActivity.FREE_TRIAL_OPTIONAL));
        return (!billingIssue && !purchaseFound && trialAssignment == NewOnboardingFreeTrialActivity.FREE_TRIAL_OPTIONAL);
    }

    /**
     * The target starts as the readings list and is replaced by the purchase screen for either
     * trial kind; the two checks cannot both pass because trialAssignment holds one value. Trial
     * users get the limbo stats job and temp-row saves. Other users get normal rows and the
     * fab-onboarding flag. Every path sets onboardingCompleted2022.
     */
    private void onFinishClicked(View view) {
        Intent intent = new Intent(new Intent(NewOnboardingFreeTrialActivity.this, ReadingsListActivity.class));
        if (isFreeTrial()) {
            intent = new Intent(this, PurchaseActivity.class);
            intent.putExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS, true);
        }
        if (isFreeTrialOptional()) {
            intent = new Intent(this, PurchaseActivity.class);
            intent.putExtra(PurchaseActivity.EXTRA_APPLY_TRIAL_VIEWS_OPTIONAL, true);
        }

        if (isFreeTrial() || isFreeTrialOptional()) {
            FreeTrialLimboDailyStatsNotificationJob.scheduleJob();
            saveAllSelections(true);
        } else {
            // free user complete onboarding
            saveAllSelections(false);
            AppPreferences.setFabOnboardingFinished(this);
        }
        startActivity(intent);

        AppPreferences.setBooleanValue(AppPreferences.onboardingCompleted2022, this, true);

    }

    /**
     * Bound only in onResume, on the summary page, after the purchase screen has set
     * tryLaterShown.
     */
    private void onSkipClicked(View view) {
        openReadingsList();
    }

    /**
     * Dev button: sets the live assignment and persists it, so the next chooseTrialAssignment
     * returns FREE_TRIAL whatever the optional flag holds, because that flag is checked second.
     */
    private void startFreeTrial(MembershipManager membershipManager, View view) {
        trialAssignment = NewOnboardingFreeTrialActivity.FREE_TRIAL;
        membershipManager.startOnboardingFreeTrial(this);
        AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrial, this, true);
    }

    /**
     * Dev button; if assignedToFreeTrial is already set, a later onCreate still restores
     * FREE_TRIAL, since that preference is read first.
     */
    private void startFreeTrialOptional(MembershipManager membershipManager, View view) {
        trialAssignment = NewOnboardingFreeTrialActivity.FREE_TRIAL_OPTIONAL;
        membershipManager.startOnboardingFreeTrialCanSkip(this);
        AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrialOptional, this, true);
    }

    /**
     * Clears both persisted flags, so the next onCreate makes a fresh random draw.
     */
    private void skipFreeTrial(View view) {
        trialAssignment = 0;
        AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrialOptional, this, false);
        AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrial, this, false);
    }

    /**
     * The skip button calls onNext, not onSave, before moving one page forward.
     */
    private void onNextPage(View view) {
        BaseBlockingFragment fragment = (BaseBlockingFragment) adapter.getFragment(binding.viewPager.getCurrentItem());
        fragment.onNext();
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }

    /**
     * The plain next button lets the page save its choices before moving forward.
     */
    private void onSavePage(View view) {
        BaseBlockingFragment fragment = (BaseBlockingFragment) adapter.getFragment(binding.viewPager.getCurrentItem());
        fragment.onSave();
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }

    /**
     * When overlay permission is missing, the pager stays on this page and the user must press
     * again once it is granted.
     */
    private void onSaveIfAllowed(View view) {
        boolean ok = PermissionUtils.ensureOverlayPermission(this);
        if (ok) {
            BaseBlockingFragment fragment = (BaseBlockingFragment) adapter.getFragment(binding.viewPager.getCurrentItem());
            fragment.onSave();
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
        }
    }

    private void goToPreviousPage(View view) {
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
    }

    private void goBackPage(View view) {
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
    }

    /**
     * List order fixes the page index of each step, from welcome at 0 to summary at 8;
     * replaceQuestionsFragment relies on the choice page sitting at index 2.
     */
    private void setupPager() {
        List fragments = new ArrayList();
        fragments.add(OnboardingFragment.newInstance());
        fragments.add(AccountTypeFragment.newInstance());
        fragments.add(OnboardingChoiceFragment.newInstance());
        fragments.add(new AppSelectionFragment(true));
        fragments.add(new FreeTrialSummaryFragment());
        fragments.add(IntervalBlockingFragment.newInstance());
        fragments.add(TimeLimitFragment.newInstance());
        fragments.add(AppsBlockingFragment.newInstance());
        fragments.add(BlockingSummaryFragment.newInstance());
        adapter = new FragmentListAdapter(this, fragments);

        binding.viewPager.setAdapter(adapter);
        // Keeps one page on each side created, so neighbouring fragments already exist when
        // reached.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Matches the string form of the current fragment's class against the
                // OnboardingStep entries.
                OnboardingStep currentStep = OnboardingStep.fromClassName(adapter.getFragment(binding.viewPager.getCurrentItem()).getClass().toString());
                Logger.logDebug("WRONG PAGE, page: " + currentStep.toString() + ", pos: " + position);


                // Resets the default button set before the step rules below, so a previous page's
                // layout does not carry over.
                binding.nextBtn.setVisibility(View.VISIBLE);
                binding.backBtn.setVisibility(View.VISIBLE);
                binding.letsGoBtn.setVisibility(View.GONE);
                binding.smallBackBtn.setVisibility(View.GONE);


                // On welcome the buttons appear only once the name-bit preference is set and the
                // fragment reports ready; back stays hidden on the first page.
                if (currentStep == OnboardingStep.WELCOME) {
                    if (AppPreferences.getBooleanValue(AppPreferences.onboardingCompletedNameBit, NewOnboardingFreeTrialActivity.this)) {
                        if (((OnboardingFragment) adapter.getFragment(binding.viewPager.getCurrentItem())).isReady()) {
                            ((OnboardingFragment) adapter.getFragment(binding.viewPager.getCurrentItem())).showGreeting();
                            binding.buttons.setVisibility(View.VISIBLE);
                            binding.backBtn.setVisibility(View.GONE);
                        }
                    } else {
                        binding.buttons.setVisibility(View.GONE);
                    }
                } else if (currentStep == OnboardingStep.SESSION || currentStep == OnboardingStep.LIMITS) {
                    binding.buttons.setVisibility(View.VISIBLE);
                    binding.nextBtn.setVisibility(View.GONE);
                    binding.bigNextBtn.setVisibility(View.VISIBLE);
                } else if (currentStep == OnboardingStep.SLEEP) {
                    if (!((BaseBlockingFragment) adapter.getFragment(binding.viewPager.getCurrentItem())).isEmptyShown) {
                        binding.buttons.setVisibility(View.VISIBLE);
                        binding.nextBtn.setVisibility(View.GONE);
                        binding.bigNextBtn.setVisibility(View.VISIBLE);
                    } else {
                        binding.buttons.setVisibility(View.VISIBLE);
                        binding.nextBtn.setVisibility(View.VISIBLE);
                        binding.bigNextBtn.setVisibility(View.GONE);
                    }
                } else {
                    binding.buttons.setVisibility(View.VISIBLE);
                    binding.nextBtn.setVisibility(View.VISIBLE);
                    binding.bigNextBtn.setVisibility(View.GONE);
                }


                // Skip shows only on the sleep and question steps; INVISIBLE rather than GONE
                // keeps its space in the layout.
                if (currentStep == OnboardingStep.SLEEP || currentStep == OnboardingStep.QUESTIONS) {
                    binding.skipBtn.setVisibility(View.VISIBLE);

                } else {
                    binding.skipBtn.setVisibility(View.INVISIBLE);
                }

                // Runs last, so on summary it overrides the earlier rules, leaving only the finish
                // and small back buttons. The finish text is set to lets_go only for users without
                // a trial.
                if (currentStep == OnboardingStep.SUMMARY) {
                    binding.nextBtn.setVisibility(View.GONE);
                    binding.backBtn.setVisibility(View.GONE);
                    binding.bigNextBtn.setVisibility(View.GONE);
                    binding.letsGoBtn.setVisibility(View.VISIBLE);
                    if (!isFreeTrial() && !isFreeTrialOptional()) {
                        binding.letsGoBtn.setText(getString(R.string.lets_go));
                    }
                    binding.smallBackBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });


        // Swiping is off, so pages change only through the buttons, which run onSave or onNext
        // first.
        binding.viewPager.setUserInputEnabled(false);
    }


    /**
     * A persisted assignment wins, so a user stays in the same group across restarts. Otherwise
     * one of six slots is drawn evenly; for example nextInt giving 3 yields FREE_TRIAL_OPTIONAL,
     * which starts the skippable trial, logs it and persists it. NO_TRIAL is never persisted, so
     * it is redrawn next time.
     */
    private int chooseTrialAssignment() {
        MembershipManager membershipManager = new MembershipManager();

        if (AppPreferences.getBooleanValue(AppPreferences.assignedToFreeTrial, this)) {
            return FREE_TRIAL;
        }
        if (AppPreferences.getBooleanValue(AppPreferences.assignedToFreeTrialOptional, this)) {
            return FREE_TRIAL_OPTIONAL;
        }

        // weighted draw: 2 no trial, 1 free trial, 3 optional free trial
        int[] array = {NO_TRIAL, NO_TRIAL, FREE_TRIAL, FREE_TRIAL_OPTIONAL, FREE_TRIAL_OPTIONAL, FREE_TRIAL_OPTIONAL};
        Random random = new Random();
        int n = random.nextInt(array.length);
        n = array[n];

        Logger.logDebug(logPrefix + "randomlyAssignToPurchase: " + n);

        // With a purchase found or a billing issue, no trial is started or persisted, yet the
        // drawn value is still returned; isFreeTrial and isFreeTrialOptional reject it in that
        // case.
        if (!purchaseFound && !billingIssue && n == FREE_TRIAL) {
            membershipManager.startOnboardingFreeTrial(this);
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ASSIGNED_TO_FREE_TRIAL_FIX, this);
            AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrial, this, true);
        } else if (!purchaseFound && !billingIssue && n == FREE_TRIAL_OPTIONAL) {
            membershipManager.startOnboardingFreeTrialCanSkip(this);
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ASSIGNED_TO_FREE_TRIAL_FIX_OPTIONAL, this);
            AppPreferences.setBooleanValue(AppPreferences.assignedToFreeTrialOptional, this, true);
        } else if (!purchaseFound && !billingIssue && n == NO_TRIAL) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ASSIGNED_LOCAL_TRIAL, this);
        }
        return n;
    }

    /**
     * Each flag is read only when its extra is present and otherwise keeps false; the start event
     * is logged on every call.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(PermissionOnboardingActivity.EXTRA_BILLING_ISSUE))
            billingIssue = getIntent().getBooleanExtra(PermissionOnboardingActivity.EXTRA_BILLING_ISSUE, false);
        if (getIntent().hasExtra(PermissionOnboardingActivity.EXTRA_PURCHASE_FOUND))
            purchaseFound = getIntent().getBooleanExtra(PermissionOnboardingActivity.EXTRA_PURCHASE_FOUND, false);

        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.NEW_ONBOARDING_START, this);
        if (billingIssue)
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.BILLING_UNAVAILABLE_ON_START, this);

    }

    /**
     * When launched from the free-trial notification, the limbo usage screen is opened on top of
     * the wizard.
     */
    private void handleLimboIntent(Intent intent) {
        if (intent.getExtras() != null && intent.hasExtra(NotificationHelper.EXTRA_FREE_TRIAL)) {
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.FREE_TRIAL_LIMBO_NOTIF_CLICKED, this);

            Intent actIntent = new Intent(this, FreeTrialLimboUsageScreenActivity.class);
            startActivity(actIntent);
        }
    }

    /**
     * With dev options on, the three buttons change the assignment while the wizard runs, which
     * changes where finishing leads.
     */
    private void setupDevOptions() {
        if (DefaultFlags.devOptionsEnabled) {
            binding.devOptionsLayout.setVisibility(View.VISIBLE);

            MembershipManager membershipManager = new MembershipManager();
            binding.trialBtn.setOnClickListener((v) -> startFreeTrial(membershipManager, v));
            binding.trialOptionBtn.setOnClickListener((v) -> startFreeTrialOptional(membershipManager, v));
            binding.normalBtn.setOnClickListener((v) -> skipFreeTrial(v));

        } else
            binding.devOptionsLayout.setVisibility(View.GONE);
    }

    /**
     * Skip advances without saving, both next buttons save first, and both back buttons step back
     * one page.
     */
    private void setupNavigation() {
        binding.skipBtn.setOnClickListener(this::onNextPage);
        binding.nextBtn.setOnClickListener(this::onSavePage);
        binding.bigNextBtn.setOnClickListener(this::onSaveIfAllowed);

        binding.backBtn.setOnClickListener(this::goToPreviousPage);
        binding.smallBackBtn.setOnClickListener(this::goBackPage);

        bindBackButton();
    }

    public void showNextButton() {
        binding.nextBtn.setVisibility(View.VISIBLE);
        binding.bigNextBtn.setVisibility(View.GONE);
    }

    public void showButtonsAndAdvance() {
        binding.buttons.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
    }

    public List getSleepApps() {
        return sleepApps;
    }

    public List getTimeLimitApps() {
        return limitCandidates;
    }

    public List getSessionApps() {
        return sessionCandidates;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public int getSleepStartMinute() {
        return sleepStartMinute;
    }


    public int getSleepEndHour() {
        return sleepEndHour;
    }


    public int getSleepEndMinute() {
        return sleepEndMinute;
    }

    public void hideButtons() {
        binding.buttons.setVisibility(View.GONE);
    }

    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }


    /**
     * Runs session, limit and profile saves in that order, each clearing its own temp data first,
     * then the good/bad flags, which are written the same way for both modes.
     */
    public void saveAllSelections(boolean withPurchase) {
        saveSessionBlocks(withPurchase);
        saveLimitBlocks(withPurchase);
        saveProfiles(withPurchase);
        saveAppClassifications();
    }

    /**
     * Adds a fresh choice fragment at position 2; setting the adapter again resets the pager, so
     * the saved position is restored without animation.
     */
    public void replaceQuestionsFragment() {
        int pos = binding.viewPager.getCurrentItem();
        adapter.addFragment(OnboardingChoiceFragment.newInstance(), 2);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(pos, false);
    }

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Each step keeps its fragment's Class.toString() form, the same string onPageSelected and
     * onResume build, listed in the order setupPager adds the pages.
     */
    enum OnboardingStep {
        WELCOME(OnboardingFragment.class.toString()),
        IS_CHILD(AccountTypeFragment.class.toString()),
        QUESTIONS(OnboardingChoiceFragment.class.toString()),
        GOOD_BAD_APPS(AppSelectionFragment.class.toString()),
        AVERAGE(FreeTrialSummaryFragment.class.toString()),
        SESSION(IntervalBlockingFragment.class.toString()),
        LIMITS(TimeLimitFragment.class.toString()),
        SLEEP(AppsBlockingFragment.class.toString()),
        SUMMARY(BlockingSummaryFragment.class.toString());

        String className;

        OnboardingStep(String className) {
            this.className = className;
        }

        /**
         * Linear search over all steps; returns null when no step has the given class string.
         */
        public static OnboardingStep fromClassName(String name) {
            for (OnboardingStep step : values()) {

                if (step.className.equals(name))
                    return step;
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The flag is set in onDestroy; when it is found, restartOnboarding clears it, finishes
        // this instance and starts a new one.
        if (AppPreferences.getBooleanValue(AppPreferences.onboardingActivityKilled, this)) {
            restartOnboarding();
        }
        super.onCreate(savedInstanceState);

        binding = OnboardingFreeTrialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // the intent extras have to be read before the trial assignment checks them
        readIntentExtras();
        trialAssignment = chooseTrialAssignment();
        // Opened after the trial draw but before clearTempBlocks and setupPager, which depend on
        // it.
        database = AppTimerDbHelper.getInstance(this).getWritableDatabase();
        usageHelper = AppUsageHelper.getInstance(this);
        usageHelper.getCachedUsage();

        handleLimboIntent(getIntent());
        clearTempBlocks();

        setupPager();
        setupNavigation();
        setupDevOptions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on every destroy, normal finishing included, so the next creation of this activity
        // goes through restartOnboarding.
        AppPreferences.setBooleanValue(AppPreferences.onboardingActivityKilled, this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the summary page, returning from the purchase screen after it showed its try-later
        // option reveals the skip-trial button.
        OnboardingStep currentStep = OnboardingStep.fromClassName(adapter.getFragment(binding.viewPager.getCurrentItem()).getClass().toString());
        if (currentStep == OnboardingStep.SUMMARY) {
            if (PurchaseActivity.tryLaterShown) {
                binding.skipTrialBtn.setVisibility(View.VISIBLE);
                binding.skipTrialBtn.setOnClickListener(this::onSkipClicked);
            }
        }
    }

    /**
     * Removes the fragments whose class matches the QUESTIONS step, then resets the adapter and
     * restores the position without animation.
     */
    public void showQuestionsPage() {
        int pos = binding.viewPager.getCurrentItem();
        adapter.removeFragmentsOfClass(NewOnboardingFreeTrialActivity.OnboardingStep.QUESTIONS.className);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(pos, false);
    }

    void restartOnboarding() {
        // The flag is cleared first so the new instance does not restart itself again.
        AppPreferences.setBooleanValue(AppPreferences.onboardingActivityKilled, this, false);
        finish();
        Intent intent = new Intent(this, NewOnboardingFreeTrialActivity.class);
        startActivity(intent);
    }

    public void showBigNextButton() {
        binding.nextBtn.setVisibility(View.GONE);
        binding.bigNextBtn.setVisibility(View.VISIBLE);
    }

    public void showButtons() {
        binding.buttons.setVisibility(View.VISIBLE);
    }

    public void onQuestionsSkipped() {
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_QUESTIONS_SKIPPED, this);
    }

    public void onSleepingSkipped() {
        // Swaps in a new empty list, so a list reference obtained earlier from getSleepApps no
        // longer reflects this activity's state.
        sleepApps = new ArrayList();
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ONBOARDING_SLEEPING_SKIPPED, this);
    }

}
