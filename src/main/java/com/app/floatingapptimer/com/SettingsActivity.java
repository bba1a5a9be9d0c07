/*
 * Runs the settings screen. onCreate inflates the view binding and looks up views into fields. It
 * then attaches listeners for export, import, wipe, restore-purchases and the category timeout.
 * Finally it calls initBilling, bindPickAppsClick, showVersionInfo, setupDebugSection,
 * setupControlListeners and setupBlockingControls in that order. Backup and restore go through one
 * DatabaseBackup whose listener reports each outcome as a toast. Import picks a file with
 * FileChooser and comes back through onActivityResult under request code 123. Restoring purchases
 * shows a progress bar and queries billingManager, and the billing callbacks hide the bar again. A
 * debug section rewrites preferences, membership dates and tables only when DefaultFlags.devMode
 * is set; otherwise that section is hidden.
 */
package com.app.floatingapptimer.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.aditya.filebrowser.FileChooser;
import com.android.billingclient.api.Purchase;
import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.DailyAverage;
import com.app.floatingapptimer.com.model.IndicatorSettings;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.app.floatingapptimer.com.model.TimeSavedPerApp;
import com.app.floatingapptimer.com.model.User;
import com.app.floatingapptimer.com.workers.UpdateAverageUsageWorker;

import app.ads.BannerAdLoader;
import app.analytics.AnalyticsEvents;
import app.cards.BatteryPermissionCard;
import app.blocking.DefaultFlags;
import database.AppTimerDbHelper;
import database.MembershipManager;
import app.ui.binding.SettingsActivityBinding;
import app.helpers.AppConstants;
import app.helpers.DateHelper;
import app.helpers.Logger;
import app.jobs.DailySleepScoreJob;
import app.ui.AdsConsentHelper;
import app.ui.AppPreferences;
import app.ui.BlockingState;
import app.ui.DatabaseBackup;
import app.ui.PermissionUtils;
import app.ui2.ViewVisibility;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * billingManager and nativeAdManager are not declared in this class, so they come from
 * AppTimerActivity, whose billing and visibility callbacks are overridden below.
 */
public class SettingsActivity extends AppTimerActivity {

    /**
     * Assigned first thing in onCreate; every binding access below assumes onCreate has already
     * run.
     */
    SettingsActivityBinding binding;



    /**
     * Read from the database helper in onCreate.
     */
    IndicatorSettings indicatorSettings;
    /**
     * Loaded in onCreate before setupDebugSection runs; the debug buttons change this object in
     * place and then save it through MembershipManager.
     */
    User currentUser;

    /**
     * visible, gone and invisible each pass this activity and the target view to the matching
     * ViewVisibility helper.
     */
    @Override
    public void visible(View target) {
        ViewVisibility.show(this,target);
    }

    @Override
    public void gone(View target) {
        ViewVisibility.hide(this,target);

    }

    @Override
    public void invisible(View target) {
        ViewVisibility.makeInvisible(this,target);

    }

    @Override
    public void onBillingSetupFinished() {
        // Called once the billing client is ready; the status icon turns into a green oval.
        binding.billingStatusIv.setBackground(getDrawable(R.drawable.green_oval));
    }

    @Override
    public void onNoPurchasesFound2() {
        // Hides the progress bar that showBlockingSection showed, then calls syncPurchases before
        // the toast.
        binding.progressBar.setVisibility(View.GONE);

        syncPurchases();
        Toast.makeText(this, R.string.no_purchases_found, Toast.LENGTH_SHORT).show();



    }

    @Override
    public void onPurchasesFound(List<Purchase> purchases) {
        // Only the first purchase in the list is verified, so the list must hold at least one
        // entry or get(0) throws; the screen then closes with finish.
        binding.progressBar.setVisibility(View.GONE);

        Toast.makeText(this, R.string.purchase_found, Toast.LENGTH_SHORT).show();
        verifyPurchase(purchases.get(0));
        finish();

    }

    /**
     * Created by initDataTransferManager in onCreate; exportData and onActivityResult rely on it
     * being set by then.
     */
    DatabaseBackup dataTransferManager;


    private void consumeTestPurchase(){
        // The token has the form "inapp:" + package name + ":android.test.purchased", which uses
        // Google Play's static test product id.
        billingManager.consumePurchase("inapp:" + this.getPackageName() + ":android.test.purchased");
        Toast.makeText(this, "Consumed product!",Toast.LENGTH_SHORT).show();
    }


    private void showWipeDataDialog() {
        // One listener serves both buttons: positive deletes all data and then dismisses, negative
        // only dismisses; closing the dialog any other way deletes nothing.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteAllApps();
                        dialog.dismiss();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.are_you_sure_title).setPositiveButton(R.string.yes_option, dialogClickListener)
                .setNegativeButton(R.string.no_option, dialogClickListener).show();
    }

    /**
     * These views are found by id in onCreate, before showVersionInfo and setupDebugSection read
     * or change them.
     */
    LinearLayout exportDataLayout;
    LinearLayout importDataLayout;
    LinearLayout devingLayout;
    LinearLayout wipeDataLayout;
    TextView dbVersionText;
    TextView versionNumberText;
    TextView buildNumberText;
    TextView accountUidText,accountLocalTrialDateText,accountCreatedDateText,accountMembershipText;

    private void exportData() {
        // The outcome is reported by the onExported or onError toasts set up in
        // initDataTransferManager.
        dataTransferManager.exportDatabase();
    }


    private void bindPickAppsClick() {
        binding.personaliseAppsLayout.setOnClickListener(this::openPickGoodBadApps);
    }

    private void setupBlockingControls() {
        // Loads the current blocker. Only when its sleep suggestion is turned off does it reveal
        // the re-enable layout and button; otherwise they keep the visibility the layout gives
        // them.
        BlockingState blockingState = new BlockingState(this);

        blockingState.loadBlocker();
        if (blockingState.getCurrentBlocker().isSleepSuggestionTurnedOff() ){
            binding.enableSleepModeLayout.setVisibility(View.VISIBLE);
            binding.enableSleepScoreBtn.setVisibility(View.VISIBLE);
            // The same BlockingState is passed along so that the update targets this blocker's id.
            binding.enableSleepScoreBtn.setOnClickListener(view -> resetBlockingAndNotify(blockingState,view));
        }
    }

    private void openFileChooser() {
        Intent intent = new Intent(getApplicationContext(), FileChooser.class);
        // The selection mode is sent as the enum's ordinal, and request code 123 must match the
        // check in onActivityResult.
        intent.putExtra("SELECTION_MODE", com.aditya.filebrowser.Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal());
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 123 with a non-null result and RESULT_OK; a cancelled pick is
        // ignored.
        if (requestCode == 123 && data != null) {
            if (resultCode == RESULT_OK) {
                Uri selected = data.getData();
                try {
                    // The importer receives the Uri's path string. On success or import failure it
                    // reports through the BackupListener. An IOException here is printed and shown
                    // as a short toast.
                    dataTransferManager.importDatabase(selected.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void openPickGoodBadApps(View view) {
        startActivity(new Intent(this, PickGoodBadAppsWrapperActivity.class));
    }

    private void resetBlockingAndNotify(BlockingState blockingState, View view) {
        // The order is: turn the notification preference on, cancel the daily job, clear the flag
        // on the blocker row by id, toast, log the event, then hide both controls so they cannot
        // be pressed again.
        AppPreferences.setBooleanValue(AppPreferences.showSleepScoreNotif,this,true);
        DailySleepScoreJob.cancelJob();
        AppBlockingProfile.updateSleepSuggestionTurnedOff(false,blockingState.getCurrentBlocker().getId(), AppTimerDbHelper.getInstance(this).getWritableDatabase());
        Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show();
        AnalyticsEvents.logDefaultEvent(AnalyticsEvents.SLEEP_SCORE_TURN_ON,this);
        binding.enableSleepModeLayout.setVisibility(View.GONE);
        binding.enableSleepScoreBtn.setVisibility(View.GONE);
    }

    private void resetDataStores(View view) {
        // Loads the ad-consent information and then shows the consent form when the helper finds
        // it needed, in that order.
        AdsConsentHelper consentHelper = new AdsConsentHelper(this);
        consentHelper.loadConsentInformation();
        consentHelper.showConsentFormIfRequired();
    }

    private void resetUsageTimes(View view) {
        // Writes 0 to the actions-centre closed timestamp and to three other stored timestamps.
        AppPreferences.setClosedActionsCentreTimestamp(this,0);
        AppPreferences.setLongValue(AppPreferences.promotionTimestamp,this,0);
        AppPreferences.setLongValue(AppPreferences.notificationPermissionAskTimestamp,this,0);
        AppPreferences.setLongValue(AppPreferences.closedUnassignedCatsTimestamp,this,0);
    }

    private void shiftRatingDate(View target) {
        // Clears the feedback preferences and moves the stored rating date back by maxFreeBlocks
        // days. A stored 0 means the current time is used as the base. For example, with
        // maxFreeBlocks at 7, a base of day 20 is stored as day 13.
        AppPreferences.clearFeedbackPrefs(this);
        long date = AppPreferences.getRatingRegisteredDate(this);
        if (date == 0){
            date = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        // The value is negated so that calendar.add moves the date backwards.
        int maxFreeDays = AppConstants.maxFreeBlocks*-1;
        calendar.add(Calendar.DATE,maxFreeDays);
        AppPreferences.setRatingRegisteredDate(this,calendar.getTimeInMillis());
    }

    private void deleteBadApps(View view) {
        // getWritableDatabase is not declared in this class and comes from the superclass.
        InstalledAppData.deleteBadApps(getWritableDatabase());
    }

    /**
     * Stores the NONE constant's name as the consent string.
     */
    private void resetHasConsentToNone(View view) {
        AppPreferences.setStringValue(AppPreferences.hasAdsConsent,this, AdsConsentHelper.ConsentStatus.NONE.name());
        Toast.makeText(this, "done", Toast.LENGTH_SHORT).show();
    }

    private void resetConsentInfo(View view) {
        // Resets consent through a fresh AdsConsentHelper, then confirms with a toast.
        new AdsConsentHelper(this).resetConsent();
        Toast.makeText(this, "done", Toast.LENGTH_SHORT).show();
    }



    private void showRatingPrompt(View view) {
        // Acts only when no ad consent is stored. It builds a BannerAdLoader into the inherited
        // nativeAdManager and requests consent, and SettingsConsentCallback reports the answer.
        // Otherwise the tap does nothing.
        if (AdsConsentHelper.hasNoAdsConsent(this) ){
            nativeAdManager = new BannerAdLoader(this);
            nativeAdManager.requestConsent(this, new SettingsConsentCallback(this));
        }

    }

    private void runAverageUsageWorker(View view) {
        // Schedules the average-usage worker on request.
        UpdateAverageUsageWorker.schedule(this);
    }

    private void clearUsageTables(View view) {
        // Resets the backup flag and empties the DailyAverage and TimeSavedPerApp tables. It then
        // schedules the worker again and clears the worker's log.
        AppPreferences.setBooleanValue(AppPreferences.didBackUpBadAppsAvg,this,false);
        DailyAverage.clearTable(AppTimerDbHelper.getInstance(this).getWritableDatabase());
        TimeSavedPerApp.clearTable(AppTimerDbHelper.getInstance(this).getWritableDatabase());

        UpdateAverageUsageWorker.schedule(this);
        Logger.resetLogFile(AppPreferences.dailyAverageWorkerLog,this);
        Toast.makeText(this, "DOne", Toast.LENGTH_SHORT).show();
    }

    private void clearFirstPref(View v) {
        // Sets the stored value of the intro-graphics A/B test to "none".
        AppPreferences.setStringValue(AppPreferences.introGraphicsAbTest,this,"none");
    }

    private void clearSecondPref(View v) {
        // Sets the stored value of the review A/B test to "none".
        AppPreferences.setStringValue(AppPreferences.showReviewAbTestValue, this, "none");
    }

    private void resetBillingTimeout(View target) {
        AppPreferences.resetBillingTimeout(this);
    }



    private void onConsumeClicked(View target) {
        consumeTestPurchase();
    }

    private void openAppSettings(View target) {
        // Opens the system details page for this app; Uri.fromParts builds a "package:" URI from
        // the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void setupControlListeners() {
        // The ads settings row opens the consent flow in resetDataStores.
        binding.adsSettingsLayout.setOnClickListener(this::resetDataStores);
    }

    private void deleteAllApps() {
        // The helper's deleteAllData is called, not a per-app delete.
        AppTimerDbHelper.getInstance(this).deleteAllData();
        Toast.makeText(this, R.string.deleted_all_apps, Toast.LENGTH_SHORT).show();
    }

    private void showBlockingSection() {
        // The progress bar shown here is hidden again by onNoPurchasesFound2 or onPurchasesFound
        // when the query answers.
        binding.progressBar.setVisibility(View.VISIBLE);
        billingManager.queryPurchases();
    }

    private void initDataTransferManager() {
        // Each callback shows its string argument as a short toast, whether it reports success or
        // an error.
        dataTransferManager = new DatabaseBackup(this, new DatabaseBackup.BackupListener() {
            @Override
            public void onError(String error) {
                Toast.makeText(SettingsActivity.this, error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onImported(String file) {
                Toast.makeText(SettingsActivity.this, file, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onImportError(String error) {
                Toast.makeText(SettingsActivity.this, error, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onExported(String file) {
                Toast.makeText(SettingsActivity.this, file, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void showVersionInfo() {
        // Reads the version number of the helper's SQLite database.
        int versionNumber = AppTimerDbHelper.getInstance(this).getWritableDatabase().getVersion();

        // The version name and code are literals here, not read from the package, so they must be
        // edited by hand; buildNumberText shows the name and versionNumberText shows the code.
        String versionName = "4.5.4";
        int versionCode = 203;
        dbVersionText.setText("Database version: "+versionNumber);
        buildNumberText.setText("Version name: "+versionName);
        versionNumberText.setText("Build code: "+versionCode);
    }
    /**
     * Debug views. Some are looked up in onCreate and the rest inside setupDebugSection.
     */
    TextView raterRegDateText,daysTillRatingText,localTrialEndText;
    TextView userDbCountText;
    TextView  onboardingDateText;
    Button endLocalTrialButton,setLocalTrialButton;

    SwitchCompat doNotSaveRatingSwitch;

    Button resetRatingPrefButton;
    Button resetOnboardingButton;
    Button resetBlockingButton;
    Button forceLocalTrialButton;
    Button forceFreeTrialButton;
    Button resetActionCentreButton;

    // Developer-only tools, shown only in dev mode
    private void setupDebugSection() {
        // When the flag is off, only devingLayout is hidden, and none of the listeners below are
        // attached.
        if (DefaultFlags.devMode){
            String workerLog = AppPreferences.getStringValue(AppPreferences.dailyAverageWorkerLog,this);
            // Removes the repeated scheduling line from the worker log before it is shown.
            workerLog = workerLog.replace("\nscheduleWorker(), WORKER Is Scheduled","");
            binding.avgWorkerLogTv.setText(workerLog);
            binding.fireTimeSavingJobNowBtn.setOnClickListener(this::runAverageUsageWorker);
            binding.resetAllNewAverageStuffBtn.setOnClickListener(this::clearUsageTables);
            binding.resetReviewsABTestBtn.setOnClickListener(this::clearFirstPref);
            binding.resetIntroGraphicsABTestBtn.setOnClickListener(this::clearSecondPref);




            binding.sleepScoreNotiTv.setText(AppPreferences.getStringValue(AppPreferences.dailySleepTestingLog,this));

            // These two views are found by id rather than through binding and are made visible
            // explicitly.
            Button resetBillingTimeout = findViewById(R.id.resetBillingReadTimeout);
            resetBillingTimeout.setVisibility(View.VISIBLE);
            resetBillingTimeout.setOnClickListener(this::resetBillingTimeout);


            TextView cancelTestTv = findViewById(R.id.cancelTestTv);
            cancelTestTv.setVisibility(View.VISIBLE);
            cancelTestTv.setOnClickListener(this::onConsumeClicked);

            binding.openPermissionsBtn.setOnClickListener(this::openAppSettings);

            // Each label's text from the layout acts as a prefix, and the user's value is appended
            // to it.
            accountMembershipText.setText(accountMembershipText.getText() + currentUser.getMembershipType());
            accountCreatedDateText.setText(accountCreatedDateText.getText() + currentUser.getRegisteredDate());
            accountLocalTrialDateText.setText(accountLocalTrialDateText.getText() + currentUser.getLocalTrialStartDate());
            resetActionCentreButton.setOnClickListener(this::resetUsageTimes);


            resetRatingPrefButton.setOnClickListener(this::shiftRatingDate);
            findViewById(R.id.openOnboarding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SettingsActivity.this,PermissionOnboardingActivity.class));
                }
            });
            findViewById(R.id.openPermission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.openUsageAccessSettings(SettingsActivity.this);
                }
            });

            resetBlockingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreferences.clearPhoneBlockingPrefs(SettingsActivity.this);
                }
            });


            resetOnboardingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreferences.clearOnboardingPrefs(SettingsActivity.this);
                }
            });

            // The switch mirrors the static field ratingPrefsEnabled, and toggling it only assigns
            // that field.
            doNotSaveRatingSwitch.setChecked(AppPreferences.ratingPrefsEnabled);
            doNotSaveRatingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppPreferences.ratingPrefsEnabled = isChecked;
                }
            });




            // Shows the same maxFreeBlocks value that shiftRatingDate subtracts as days.
            daysTillRatingText.setText("Days till rating: "+ AppConstants.maxFreeBlocks);

            raterRegDateText.setText("Registered date for rating: "+ DateHelper.dayMonthYearTime.format(new Date(AppPreferences.getRatingRegisteredDate(this))));



            // The trial end is the parsed start date plus weekStartDay days; for example, a start
            // of day 1 with weekStartDay at 7 gives day 8. If parsing fails, the calendar keeps
            // the current time and that time is shown.
            Calendar calendar = Calendar.getInstance();

            try {
                calendar.setTime(DateHelper.dayMonthYearTime.parse(currentUser.getLocalTrialStartDate()));
                calendar.add(Calendar.DAY_OF_YEAR,AppConstants.weekStartDay);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            localTrialEndText.setText("Local Trial end: "+DateHelper.dayMonthYearTimeSeconds.format(calendar.getTime()));

            // These four views are looked up here, so they exist only in dev mode.
            userDbCountText = findViewById(R.id.userDbCountTv);
            onboardingDateText = findViewById(R.id.userFinishedOnboardingDateTv);
            endLocalTrialButton = findViewById(R.id.endLocalTrialNowBtn);
            setLocalTrialButton = findViewById(R.id.setLocalTrialNowBtn);


            userDbCountText.setText(userDbCountText.getText() + "" + User.getUsersDbCount(this));
            onboardingDateText.setText(onboardingDateText.getText() + currentUser.getFinishedOnboardingDate());

            endLocalTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar calendar = Calendar.getInstance();
                    // Sets the start date weekStartDay days before now, so that the end computed
                    // above equals the current time; the user is then saved with a null third
                    // argument.
                    calendar.add(Calendar.DAY_OF_YEAR,AppConstants.weekStartDay*-1);
                    currentUser.setLocalTrialStartDate(DateHelper.dayMonthYearTime.format(calendar.getTime()));

                    MembershipManager membershipManager = new MembershipManager();
                    membershipManager.saveMembership(SettingsActivity.this, currentUser,null);


                }
            });
            setLocalTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a new local trial from the current time and saves the user.
                    currentUser.setMembershipType(User.LOCAL_TRIAL_MEMBERSHIP_NEW);
                    currentUser.setLocalTrialStartDate(DateHelper.dayMonthYearTime.format(new Date()));

                    MembershipManager membershipManager = new MembershipManager();
                    membershipManager.saveMembership(SettingsActivity.this, currentUser,null);

                }
            });



            forceLocalTrialButton = findViewById(R.id.forceABLocalTrial);
            forceFreeTrialButton = findViewById(R.id.forceABFreeTrial);

            forceLocalTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the paywall experiment result to "local_trial".
                    AppPreferences.setPaywallExperimentResult(SettingsActivity.this, "local_trial");

                }
            });
            forceFreeTrialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the paywall experiment result to "free_trial".
                    AppPreferences.setPaywallExperimentResult(SettingsActivity.this, "free_trial");
                }
            });

            Button resetCoutndown = findViewById(R.id.resetDismissedCountDownDays);
            resetCoutndown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the local trial countdown day back to 0.
                    AppPreferences.setLocalTrialCountdownDay(SettingsActivity.this,0);
                    Toast.makeText(SettingsActivity.this, "done!", Toast.LENGTH_SHORT).show();
                }
            });
            Button purchaseActivityButton = findViewById(R.id.purchaseActivityBtn);
            purchaseActivityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SettingsActivity.this, PurchaseActivity.class));
                }
            });
            ((Button) findViewById(R.id.resetTimeSavingOnboarding)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the goals card as shown.
                    AppPreferences.setGoalsCardShown(SettingsActivity.this,true);
                }
            });

            // Removes the stored bad apps through InstalledAppData.
            binding.resetGoodBadAppsPopupBtn.setOnClickListener(this::deleteBadApps);

            binding.resetHasConsentToNoneBtn.setOnClickListener(this::resetHasConsentToNone);



            binding.resetConsentInfoBtn.setOnClickListener(this::resetConsentInfo);
            // Despite its name, showRatingPrompt starts the ad-consent request.
            binding.getConsentFullBtn.setOnClickListener(this::showRatingPrompt);
        }else {
            // Outside dev mode, the whole debug block is hidden.
            devingLayout.setVisibility(View.GONE);
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content before any findViewById call below.
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        indicatorSettings = AppTimerDbHelper.getInstance(this).getIndicatorSettings(this);
        ((TextView) findViewById(R.id.sectionTv)).setText(R.string.settings_section);
        ((ImageView) findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be loaded before setupDebugSection, which reads and changes it.
        currentUser = User.getCurrentUser(this);

        // Runs before any listener is attached, so export and import always find the backup
        // manager.
        initDataTransferManager();
        // Adds the battery permission card for today's date into cardsLayout.
        BatteryPermissionCard batteryPermissionCard = new BatteryPermissionCard(this,DateHelper.todayDate());
        batteryPermissionCard.addBatteryCard(binding.cardsLayout);
        localTrialEndText = findViewById(R.id.timeTillLocalTrialEnd);

        daysTillRatingText = findViewById(R.id.daysTillAppRater);
        raterRegDateText = findViewById(R.id.raterRegDateTv);
        doNotSaveRatingSwitch = findViewById(R.id.doNOtSaveRatingPrefs);
        resetRatingPrefButton = findViewById(R.id.resetRatingPrefBtn);

        resetOnboardingButton = findViewById(R.id.resetOnboardingPreferences);

        resetBlockingButton = findViewById(R.id.resetBlockingOnboarding);



        devingLayout = findViewById(R.id.devingLl);
        dbVersionText = findViewById(R.id.dbVersionTv);
        buildNumberText = findViewById(R.id.buildNumberTv);
        versionNumberText = findViewById(R.id.versionNumberTv);
        exportDataLayout = findViewById(R.id.exportDataLl);
        importDataLayout = findViewById(R.id.importDataLl);
        wipeDataLayout = findViewById(R.id.wipeDataLl);
        accountMembershipText = findViewById(R.id.accountUserMembershipTv);
        accountCreatedDateText = findViewById(R.id.accountUserCreatedDateTv);
        accountLocalTrialDateText = findViewById(R.id.accountUserLocalTrialDateTv);
        accountUidText = findViewById(R.id.accountUid);
        resetActionCentreButton = findViewById(R.id.resetActionCentre);

        exportDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportData();
            }
        });
        importDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooser();
            }
        });
        wipeDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWipeDataDialog();
            }
        });
        binding.restorePurchasesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the restore-purchases query.
                showBlockingSection();
            }
        });
        binding.resetCategoryRecheckTimeoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current time in milliseconds as the category recheck timeout.
                AppPreferences.setLongValue(AppPreferences.resetCategoriesTimeout,SettingsActivity.this,System.currentTimeMillis());
            }
        });

        // The view lookups above must come first, because showVersionInfo and setupDebugSection
        // write into those fields.
        initBilling();
        bindPickAppsClick();
        showVersionInfo();
        setupDebugSection();
        setupControlListeners();
        setupBlockingControls();

    }
}
