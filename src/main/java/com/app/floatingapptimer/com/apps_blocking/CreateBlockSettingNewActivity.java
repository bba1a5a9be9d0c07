/*
 * Edits or creates one blocking profile: whole phone or chosen apps, weekdays, up to two time
 * ranges on range bars indexed 0 to 48, a name and pause options, or sleep-schedule times taken
 * from SleepScheduleView. onCreate reads the intent extras, loads the profile, decides feature
 * access, binds views and pushes the profile into the widgets before most listeners are attached.
 * The hour and minute fields are the state shared by the range bars, the whole-day switch, the
 * time texts and buildBlock. Saving writes the profile and its app lookup rows, asks the bound
 * service to refresh blocks, then goes back, which may return a result to SleepScoreActivity.
 */
package com.app.floatingapptimer.com.apps_blocking;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.floatingapptimer.com.NewAppSelectionActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.SelectedAppsAdapter;
import com.app.floatingapptimer.com.ServiceBoundActivity;
import com.app.floatingapptimer.com.SleepScoreActivity;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.InstalledApp;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.appyvet.materialrangebar.IRangeBarFormatter;
import com.appyvet.materialrangebar.RangeBar;
import com.google.gson.Gson;

import app.ads.AdConsentChecker;
import app.analytics.Analytics;
import blocking.BlockConstants;
import app.blocking.ui.PausingToggle;
import app.cards.FeatureAccess;
import database.AppTimerDbHelper;
import database.InstalledAppsHelper;
import app.ui.binding.CreateBlockSettingBinding;
import app.ui.binding.SleepTimeBinding;
import app.blocking.GoodAppsDialogFragment;
import app.helpers.AnimationHelper;
import app.helpers.DialogHelper;
import app.helpers.Logger;
import app.jobs.AutoUnPauseBlockJob;
import app.jobs.UnPauseBlockJob;
import app.ui.AllowedBlockStore;
import app.ui.PauseControls;
import ui.RemoveAppDialog;
import app.ui.SleepScheduleView;
import app.ui2.ViewVisibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CreateBlockSettingNewActivity extends ServiceBoundActivity {

    /**
     * Intent extra keys. blockTypeKey, isSleepSchedCreationKey, editProfileIdKey, fromSleepKey and
     * createBlockAppKey are read by the read* methods, and fromSleepKey is read again by
     * returnResultToSleep.
     */
    public static String bundleReturnPauseStatusKey = "bundle_return_pause_status";
    public static String blockTypeKey = "block_type";
    public static String isSleepSchedCreationKey = "IS_SLEEP_SCHED_CREATION";
    public static String editProfileIdKey = "edit_profile_id";
    public static String fromSleepKey = "from_sleep";
    public static String createBlockAppKey = "create_block_app";

    ScrollView scrollView;
    LinearLayout timeRangeLayout;
    LinearLayout timeRangeLayoutB;
    RadioGroup appPhoneGroup;
    LinearLayout appsPickingLayout;
    LinearLayout addRangeLayout;
    LinearLayout allAppsDisclaimerLayout;
    RecyclerView selectedAppsRecycler;
    SelectedAppsAdapter selectedAppsAdapter;
    DialogHelper activityHelper;
    DialogHelper.MarkerInterface stateListener;
    /**
     * Display labels for the range bars, indexed by pin position; the formatters return them as
     * pin text, and the pin listeners parse them back into hours and minutes.
     */
    List hourLabels;
    /**
     * Values array used only to turn stored times back into pin indices in setRangeBarFromTimes
     * and setRangeBarBFromTimes.
     */
    List hourValues;
    /**
     * Id of the profile being edited; it stays 0 for a new profile, and deleteOrResetBlock uses
     * blockId > 0 to choose between deleting and resetting the form.
     */
    int blockId;
    boolean isEditing;
    /**
     * Pause state of the profile: loaded in loadBlock, changed by the pause callbacks and the
     * reminder switch, and written into the rebuilt profile by buildBlock.
     */
    boolean isPaused;
    /**
     * isDeleted and isCreated only decide which extras returnResultToSleep sends back.
     */
    boolean isDeleted;
    boolean isCreated;
    /**
     * Both are set only on API 26 and above, matching the version check before each vibrate call
     * in the pin listeners.
     */
    VibrationEffect vibrationEffect;
    Vibrator vibrator;
    AdConsentChecker contextHelper;
    AppBlockingProfile block;
    FeatureAccess featureLimiter;
    PausingToggle toggleController;
    AllowedBlockStore featureUnlockStore;
    CheckBox sunCheckBox;
    CheckBox monCheckBox;
    String blockAppPackage;
    CheckBox tueCheckBox;
    RangeBar rangeBar;
    CheckBox wedCheckBox;
    RangeBar rangeBarB;
    CheckBox thuCheckBox;
    // set while the range bar is moved by code, so the whole-day switch stays on
    boolean isSettingRange;
    CheckBox friCheckBox;
    boolean hasSecondRange;
    CheckBox satCheckBox;
    boolean hasFeatureAccess;
    SwitchCompat wholeDaySwitch;
    PauseControls pauseControls;
    Button myAppsButton;
    CreateBlockSettingBinding binding;
    SwitchCompat everyDaySwitch;
    SleepScheduleView sleepScheduleView;
    TextView wholeDayText;
    TextView startTimeText;
    TextView startTimeTextB;
    TextView endTimeText;
    TextView endTimeTextB;
    TextView addRangeText;
    ImageView addRangeIcon;
    EditText profileNameEdit;
    /**
     * A new profile starts as whole phone with all apps; readBlockType, readBlockApp,
     * updateBlockDataToUi and the radio group can change both values.
     */
    String blockType = BlockConstants.TYPE_WHOLE_PHONE;
    boolean isAllApps = true;
    /**
     * First range defaults to 22:00 through 00:00; an end hour of 0 maps to the right end of the
     * bar at index 48.
     */
    int startHour = 22;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;
    /**
     * Second-range defaults; onCreate zeroes them unless this is a sleep-schedule creation, where
     * they go to SleepScheduleView.loadSettings (a loaded profile overwrites them before that).
     */
    int startHourB = 0;
    int startMinuteB = 0;
    int endHourB = 7;
    int endMinuteB = 0;
    /**
     * Counters copied from the loaded profile (getBlocks, getWins, getSnoozes) and passed
     * unchanged into buildBlock, so an edit keeps them; they stay 0 for a new profile.
     */
    int losses = 0;
    int wins = 0;
    int streak = 0;
    /**
     * Seeds PauseControls and PausingToggle; loadBlock forces it true for a suggested sleep
     * schedule.
     */
    boolean canPause = true;
    boolean isSleepSchedCreation = false;
    /**
     * Profile count at start, used to number the default name; buildBlock increments it first, so
     * with 3 stored profiles an unnamed save gets the number 4.
     */
    int numberOfBlocks = 0;
    /**
     * Lets onShowOptions scroll the page only once per activity instance.
     */
    boolean hasScrolled = false;
    boolean isFromSleep = false;
    /**
     * Raw list of selected app entries handed to SelectedAppsAdapter; the remove dialog, the
     * picker result and readBlockApp change it, and onBackPressed sets it to null.
     */
    public List selectedApps = new ArrayList<>();
    /**
     * Registered while the activity is being constructed, since the Activity Result API requires
     * registration before the activity starts; results go to onAppsSelected.
     */
    private ActivityResultLauncher<Intent> appSelectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onAppsSelected(result));
    /**
     * Shared by all seven day boxes: each toggle bounces the box and re-checks the save button,
     * which needs at least one day.
     */
    CompoundButton.OnCheckedChangeListener dayCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            AnimationHelper.bounce(button);
            CreateBlockSettingNewActivity.this.enableOrDisableSaveButton();
        }
    };

    private void onDisclaimerClick(View view) {
        new GoodAppsDialogFragment().show(getSupportFragmentManager().beginTransaction(), "dialog");
    }

    /**
     * Copies the loaded profile into fields and widgets and does nothing for a new profile.
     * onCreate calls it before initListeners, so the setChecked calls here reach none of the day
     * box or switch listeners set in this class.
     */
    private void updateBlockDataToUi() {
        if (block != null) {
            if (block.isWholePhone()) {
                blockType = BlockConstants.TYPE_WHOLE_PHONE;
            } else {
                blockType = BlockConstants.TYPE_APPS;
                isAllApps = blockType.equals(BlockConstants.TYPE_WHOLE_PHONE);
                toggleAppsPicking();
                appPhoneGroup.check(isAllApps ? R.id.all : R.id.apps);
            }
            // This overrides the choice made just above, so such a profile is handled as covering
            // all apps even when it is not whole-phone.
            if (block.isAppApps()) {
                isAllApps = true;
            }
            // An all-day profile ticks the switch and pins the first bar across 0 to 48.
            if (block.isAllDay()) {
                wholeDaySwitch.setChecked(true);
                setWholeDayRange();
            } else {
                updateTimeTexts();
            }
            // the every-day switch is only turned on when all seven days are set
            boolean allDays;
            // Example: Monday to Saturday set with Sunday unset leaves the switch off; Sunday must
            // also be set for everyDay to reach it.
            boolean everyDay = false;
            if (block.isMon()) {
                monCheckBox.setChecked(true);
                allDays = true;
            } else {
                allDays = false;
            }
            if (block.isTuesday()) {
                tueCheckBox.setChecked(true);
            } else {
                allDays = false;
            }
            if (block.isWednesday()) {
                wedCheckBox.setChecked(true);
            } else {
                allDays = false;
            }
            if (block.isThursday()) {
                thuCheckBox.setChecked(true);
            } else {
                allDays = false;
            }
            if (block.isFriday()) {
                friCheckBox.setChecked(true);
            } else {
                allDays = false;
            }
            if (block.isSaturday()) {
                satCheckBox.setChecked(true);
                everyDay = allDays;
            }
            if (block.isSunday()) {
                sunCheckBox.setChecked(true);
                if (everyDay) {
                    everyDaySwitch.setChecked(true);
                }
            }
            startHour = block.getEveningStartHour();
            startMinute = block.getEveningStartMinute();
            endHour = block.getMorningEndHour();
            endMinute = block.getMorningEndMinute();
            startHourB = block.getEveningStartHourB();
            startMinuteB = block.getEveningStartMinuteB();
            endHourB = block.getMorningEndHourB();
            endMinuteB = block.getMorningEndMinuteB();
            // A second range exists when either B hour is above zero; a B range from hour 0 to
            // hour 0 counts as none, which matches how removing the second range zeroes it.
            if (startHourB > 0 || endHourB > 0) {
                hasSecondRange = true;
            }
            if (!isSleepSchedCreation) {
                updateSecondRangeUi();
                // The bars are only set up outside sleep-schedule creation; isSettingRange stays
                // true while both bars move so the pin listeners leave the whole-day switch on.
                isSettingRange = true;
                setRangeBarFromTimes();
                setRangeBarBFromTimes();
                isSettingRange = false;
                updateTimeTexts();
            }
            profileNameEdit.setText(block.getProfileName());
            // The profile's app list becomes the selection before setupSelectedAppsList builds the
            // adapter around it.
            selectedApps = block.getApps();
            if (block.isSuggestedSleepSchedule()) {
                pauseControls.getStartButton().setText(R.string.create_sleep_schedule_block);
            } else {
                pauseControls.getStartButton().setText(getText(R.string.save));
            }
            setupSelectedAppsList();
        }
    }

    /**
     * Replaces any selection with the single app named by the launch extra, looked up by package
     * name, and refreshes the list and button.
     */
    private void addBlockApp() {
        InstalledAppData data = InstalledAppsHelper.getInstance(this).getAppData(blockAppPackage, this);
        (selectedApps = new ArrayList<>()).add(data);
        updateSelectedAppsUi();
    }

    /**
     * When getProfileById finds nothing, block stays null and the default fields remain in place.
     */
    private void loadBlock() {
        AppBlockingProfile profile = AppBlockingProfile.getProfileById(this, blockId);
        block = profile;
        if (profile != null) {
            losses = profile.getBlocks();
            wins = block.getWins();
            streak = block.getSnoozes();
            isPaused = block.isPaused();
            canPause = block.isCanPause();
            // A true flag from the intent is never cleared here; a stored sleep-schedule profile
            // can only switch it on.
            if (!isSleepSchedCreation) {
                isSleepSchedCreation = block.isSleepingSchedule();
            }
            if (block.isSuggestedSleepSchedule()) {
                canPause = true;
            }
        }
    }

    /**
     * Shows the remove dialog for the tapped app; only when the dialog runs the callback is the
     * entry removed by position and the list, button text and adapter refreshed.
     */
    private void confirmRemoveApp(int position) {
        new RemoveAppDialog(this).show((InstalledApp) selectedApps.get(position), new Runnable() {
            @Override
            public void run() {
                CreateBlockSettingNewActivity.this.selectedApps.remove(position);
                CreateBlockSettingNewActivity.this.updateSelectedAppsUi();
            }
        });
    }

    /**
     * The adapter is built once per selection and dropped (set to null) whenever the list is
     * hidden or emptied, so the next call rebuilds it; a new horizontal layout manager is set on
     * every call.
     */
    private void setupSelectedAppsList() {
        if (selectedAppsAdapter == null && selectedApps != null) {
            selectedAppsAdapter = new SelectedAppsAdapter(selectedApps, this, SelectedAppsAdapter.IconSize.LARGE.toString(),
                    position -> onSelectedAppClick(position));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedAppsRecycler.setLayoutManager(manager);
        selectedAppsRecycler.setAdapter(selectedAppsAdapter);
    }

    /**
     * Turning the second range on sets the B fields and texts to 22:00 through 00:00 without
     * moving the B pins. Turning it off zeroes every B field, which buildBlock saves and
     * updateBlockDataToUi later reads as no second range.
     */
    private void initAddRangeListener() {
        addRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                activity.hasSecondRange = !activity.hasSecondRange;
                if (!activity.hasSecondRange) {
                    activity.startHourB = 0;
                    activity.startMinuteB = 0;
                    activity.endHourB = 0;
                    activity.endMinuteB = 0;
                } else {
                    activity.startHourB = 22;
                    activity.startMinuteB = 0;
                    activity.endHourB = 0;
                    activity.endMinuteB = 0;
                    activity.rangeBarB.setTickStart(0.0F);
                    activity.rangeBarB.setTickEnd(48.0F);
                }
                activity.updateSecondRangeUi();
                activity.updateTimeTexts();
            }
        });
    }

    /**
     * Sets up the first bar over indices 0 to 48, places its pins from the current time fields
     * and, on each pin move, parses the two labels back into the first-range fields.
     */
    private void initRangeBar() {
        hourLabels = Arrays.asList(getResources().getStringArray(R.array.range_picker_hours_labels));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(8L, 50);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        rangeBar.setTickStart(0.0F);
        rangeBar.setTickEnd(48.0F);
        setRangeBarFromTimes();
        setRangeBarFormatter();
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar bar, int leftPinIndex, int rightPinIndex, String leftPinValue,
                    String rightPinValue) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                // Example: a left pin on a label "21:30" yields startHour 21 and startMinute 30.
                String startLabel = (String) activity.hourLabels.get(leftPinIndex);
                String endLabel = (String) activity.hourLabels.get(rightPinIndex);
                activity.startTimeText.setText(startLabel);
                activity.endTimeText.setText(endLabel);
                // labels are "hours:minutes"
                String startHourText = startLabel.substring(0, startLabel.indexOf(":"));
                String startMinuteText = startLabel.substring(startLabel.indexOf(":") + 1);
                String endHourText = endLabel.substring(0, endLabel.indexOf(":"));
                String endMinuteText = endLabel.substring(endLabel.indexOf(":") + 1);
                activity.startHour = Integer.parseInt(startHourText);
                activity.startMinute = Integer.parseInt(startMinuteText);
                activity.endHour = Integer.parseInt(endHourText);
                activity.endMinute = Integer.parseInt(endMinuteText);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.vibrator.vibrate(activity.vibrationEffect);
                }
                // Unticking the switch runs its listener, which hides the whole-day text and shows
                // the range layout again.
                if (activity.wholeDaySwitch.isChecked()) {
                    if (!activity.isSettingRange) {
                        activity.wholeDaySwitch.setChecked(false);
                    }
                }
            }

            @Override
            public void onTouchStarted(RangeBar bar) {}

            @Override
            public void onTouchEnded(RangeBar bar) {}
        });
    }

    /**
     * Same as initRangeBar for the second bar, except its pins start at indices 42 and 48 instead
     * of following the B fields, and moves write the B fields.
     */
    private void initRangeBarB() {
        hourLabels = Arrays.asList(getResources().getStringArray(R.array.range_picker_hours_labels));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrationEffect = VibrationEffect.createOneShot(8L, 50);
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        rangeBarB.setTickStart(0.0F);
        rangeBarB.setTickEnd(48.0F);
        rangeBarB.setRangePinsByIndices(42, 48);
        setRangeBarBFormatter();
        rangeBarB.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar bar, int leftPinIndex, int rightPinIndex, String leftPinValue,
                    String rightPinValue) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                String startLabel = (String) activity.hourLabels.get(leftPinIndex);
                String endLabel = (String) activity.hourLabels.get(rightPinIndex);
                activity.startTimeTextB.setText(startLabel);
                activity.endTimeTextB.setText(endLabel);
                // labels are "hours:minutes"
                String startHourText = startLabel.substring(0, startLabel.indexOf(":"));
                String startMinuteText = startLabel.substring(startLabel.indexOf(":") + 1);
                String endHourText = endLabel.substring(0, endLabel.indexOf(":"));
                String endMinuteText = endLabel.substring(endLabel.indexOf(":") + 1);
                activity.startHourB = Integer.parseInt(startHourText);
                activity.startMinuteB = Integer.parseInt(startMinuteText);
                activity.endHourB = Integer.parseInt(endHourText);
                activity.endMinuteB = Integer.parseInt(endMinuteText);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.vibrator.vibrate(activity.vibrationEffect);
                }
                if (activity.wholeDaySwitch.isChecked()) {
                    if (!activity.isSettingRange) {
                        activity.wholeDaySwitch.setChecked(false);
                    }
                }
            }

            @Override
            public void onTouchStarted(RangeBar bar) {}

            @Override
            public void onTouchEnded(RangeBar bar) {}
        });
    }

    /**
     * The library passes the tick index as text; the formatter maps it to the label at that index,
     * so pin text matches what the listener parses.
     */
    private void setRangeBarFormatter() {
        rangeBar.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String value) {
                String label = (String) CreateBlockSettingNewActivity.this.hourLabels.get(Integer.parseInt(value));
                Logger.logDebug("RangeBar label: " + label);
                return label;
            }
        });
    }

    private void setRangeBarBFormatter() {
        rangeBarB.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String value) {
                String label = (String) CreateBlockSettingNewActivity.this.hourLabels.get(Integer.parseInt(value));
                Logger.logDebug("RangeBar label: " + label);
                return label;
            }
        });
    }

    /**
     * Writes all four time texts from the fields with two-digit padding, so startHour 7 and
     * startMinute 5 show as "07:05"; the B texts are written even while the second range is
     * hidden.
     */
    private void updateTimeTexts() {
        startTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", startHour, startMinute));
        endTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", endHour, endMinute));
        startTimeTextB.setText(String.format(Locale.getDefault(), "%02d:%02d", startHourB, startMinuteB));
        endTimeTextB.setText(String.format(Locale.getDefault(), "%02d:%02d", endHourB, endMinuteB));
    }

    /**
     * Wires the radio group, weekday labels, both switches, the picker button, the name field and
     * the day boxes. onCreate calls it after the profile is loaded, so that loading triggers none
     * of these listeners.
     */
    private void initListeners() {
        isAllApps = blockType.equals(BlockConstants.TYPE_WHOLE_PHONE);
        toggleAppsPicking();
        appPhoneGroup.check(isAllApps ? R.id.all : R.id.apps);
        appPhoneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                // Picking all apps hides and disables the app list but keeps selectedApps;
                // saveBlockToDatabase writes no app lookups while isAllApps is true.
                activity.isAllApps = group.getCheckedRadioButtonId() == R.id.all;
                activity.blockType = activity.isAllApps ? BlockConstants.TYPE_WHOLE_PHONE : BlockConstants.TYPE_APPS;
                activity.toggleAppsPicking();
                if (activity.isAllApps) {
                    activity.myAppsButton.setText(activity.getResources().getString(R.string.my_apps)
                            + activity.getResources().getString(R.string.space)
                            + activity.getResources().getString(R.string.arrow));
                    activity.myAppsButton.setAlpha(0.3F);
                    activity.myAppsButton.setEnabled(false);
                    activity.selectedAppsAdapter = null;
                    activity.selectedAppsRecycler.setVisibility(View.GONE);
                    activity.allAppsDisclaimerLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.myAppsButton.setAlpha(1.0F);
                    activity.myAppsButton.setEnabled(true);
                    activity.selectedAppsRecycler.setVisibility(View.VISIBLE);
                    activity.setupSelectedAppsList();
                    activity.allAppsDisclaimerLayout.setVisibility(View.GONE);
                }
                activity.enableOrDisableSaveButton();
            }
        });
        allAppsDisclaimerLayout.setOnClickListener(view -> onDisclaimerClick(view));
        // short day names, Monday first
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String mondayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.mondayCheckBox.setText(mondayName.length() >= 2 ? mondayName.substring(0, 2) : mondayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String tuesdayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.tuesdayCheckBox.setText(tuesdayName.length() >= 2 ? tuesdayName.substring(0, 2) : tuesdayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String wednesdayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.wednesdayCheckBox.setText(wednesdayName.length() >= 2 ? wednesdayName.substring(0, 2) : wednesdayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String thursdayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.thursdayCheckBox.setText(thursdayName.length() >= 2 ? thursdayName.substring(0, 2) : thursdayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String fridayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.fridayCheckBox.setText(fridayName.length() >= 2 ? fridayName.substring(0, 2) : fridayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String saturdayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.saturdayCheckBox.setText(saturdayName.length() >= 2 ? saturdayName.substring(0, 2) : saturdayName);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        String sundayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        binding.sundayCheckBox.setText(sundayName.length() >= 2 ? sundayName.substring(0, 2) : sundayName);
        everyDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isEveryDay) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                // Each setChecked fires dayCheckedListener, re-checking the save button; switching
                // off clears every day rather than restoring an earlier choice.
                if (isEveryDay) {
                    activity.monCheckBox.setChecked(true);
                    activity.tueCheckBox.setChecked(true);
                    activity.wedCheckBox.setChecked(true);
                    activity.thuCheckBox.setChecked(true);
                    activity.friCheckBox.setChecked(true);
                    activity.satCheckBox.setChecked(true);
                    activity.sunCheckBox.setChecked(true);
                } else {
                    activity.monCheckBox.setChecked(false);
                    activity.tueCheckBox.setChecked(false);
                    activity.wedCheckBox.setChecked(false);
                    activity.thuCheckBox.setChecked(false);
                    activity.friCheckBox.setChecked(false);
                    activity.satCheckBox.setChecked(false);
                    activity.sunCheckBox.setChecked(false);
                }
            }
        });
        wholeDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isWholeDay) {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                // Whole day stores every time as 0:00, pins the first bar to 0–48 and drops the
                // second range. Turning it off shows the range layout with 00:00 texts, and the
                // pins stay at 0–48 until moved.
                if (isWholeDay) {
                    activity.startHour = 0;
                    activity.startMinute = 0;
                    activity.endHour = 0;
                    activity.endMinute = 0;
                    activity.startHourB = 0;
                    activity.startMinuteB = 0;
                    activity.endHourB = 0;
                    activity.endMinuteB = 0;
                    activity.setWholeDayRange();
                    activity.hasSecondRange = false;
                    activity.updateSecondRangeUi();
                    activity.wholeDayText.setVisibility(View.VISIBLE);
                    activity.timeRangeLayout.setVisibility(View.GONE);
                } else {
                    activity.wholeDayText.setVisibility(View.GONE);
                    activity.timeRangeLayout.setVisibility(View.VISIBLE);
                    activity.updateTimeTexts();
                }
            }
        });
        myAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current selection as a JSON list of package names under
                // "selected_apps_bundle"; each entry is cast to InstalledApp, and the answer comes
                // back in onAppsSelected.
                List list = new ArrayList<>();
                for (InstalledApp app : (List<InstalledApp>) CreateBlockSettingNewActivity.this.selectedApps) {
                    list.add(app.getAppPackage());
                }
                String json = new Gson().toJson(list);
                Intent intent = new Intent(CreateBlockSettingNewActivity.this, NewAppSelectionActivity.class);
                intent.putExtra("selected_apps_bundle", json);
                intent.putExtra("mode", "edit_block");
                CreateBlockSettingNewActivity.this.appSelectionLauncher.launch(intent);
            }
        });
        profileNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls 500 ms later, via a Handler on the current thread's looper; ScrollView
                // clamps the y of 9999 to its bottom.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CreateBlockSettingNewActivity.this.scrollView.smoothScrollTo(0, 9999);
                    }
                }, 500L);
            }
        });
        profileNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CreateBlockSettingNewActivity.this.scrollView.smoothScrollTo(0, 9999);
                        }
                    }, 500L);
                }
            }
        });
        // Each edit of the name re-runs the save-button check.
        profileNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                CreateBlockSettingNewActivity.this.enableOrDisableSaveButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // The day boxes share one listener, attached last so the label and switch setup above run
        // first.
        sunCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        monCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        tueCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        wedCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        thuCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        friCheckBox.setOnCheckedChangeListener(dayCheckedListener);
        satCheckBox.setOnCheckedChangeListener(dayCheckedListener);
    }

    private void openPurchase() {
        Analytics.trackUpgradeClick();
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    /**
     * Refreshes the texts, then pins the first bar across 0–48 with isSettingRange set so the pin
     * listener keeps the whole-day switch on, and sets the formatter again.
     */
    private void setWholeDayRange() {
        updateTimeTexts();
        isSettingRange = true;
        rangeBar.setRangePinsByIndices(0, 48);
        isSettingRange = false;
        setRangeBarFormatter();
    }

    /**
     * When opened from sleep, only the explanation stays; the apps, time, app-choice, name and
     * sleep-setting sections are hidden.
     */
    private void applyFromSleepUi() {
        if (isFromSleep) {
            visible(binding.sleepScheduleBlockExplain);
            gone(binding.appsPickingLayout);
            gone(binding.timePickingParent);
            gone(binding.appsChooseLayout);
            gone(binding.namePickingLayout);
            gone(binding.includeSchedSleepSetting.getRoot());
        }
    }

    /**
     * Saving needs enabled pause controls, at least one weekday and a valid app choice; if any
     * check fails the start button is disabled and dimmed to 0.3 alpha.
     */
    private void enableOrDisableSaveButton() {
        boolean isValid = dayHasBeenSelectedForBlock() && isAppSelectionValid();
        if (!pauseControls.isControlsEnabled() || !isValid) {
            pauseControls.getStartButton().setEnabled(false);
            pauseControls.getStartButton().setAlpha(0.3F);
        } else {
            pauseControls.getStartButton().setEnabled(true);
            pauseControls.getStartButton().setAlpha(1.0F);
        }
    }

    /**
     * Example: apps mode with an empty list and isAllApps false returns false, but the same state
     * returns true when opened from sleep.
     */
    private boolean isAppSelectionValid() {
        if (blockType.equals(BlockConstants.TYPE_WHOLE_PHONE)) {
            return true;
        }
        List apps = this.selectedApps;
        boolean hasApps = apps != null && apps.size() > 0;
        if (isAllApps) {
            hasApps = true;
        }
        if (isFromSleep) {
            return true;
        }
        return hasApps;
    }

    private boolean dayHasBeenSelectedForBlock() {
        return monCheckBox.isChecked() ||
                tueCheckBox.isChecked() ||
                wedCheckBox.isChecked() ||
                thuCheckBox.isChecked() ||
                friCheckBox.isChecked() ||
                satCheckBox.isChecked() ||
                sunCheckBox.isChecked();
    }

    /**
     * Builds a new AppBlockingProfile from widget state. The normal branch uses the two range
     * field sets; the sleep branch puts SleepScheduleView's four computed start and end pairs in
     * their place, and all other arguments match in both branches.
     */
    private AppBlockingProfile buildBlock() {
        boolean allApps = this.isAllApps;
        boolean wholeDay = wholeDaySwitch.isChecked();
        boolean monday = monCheckBox.isChecked();
        boolean tuesday = tueCheckBox.isChecked();
        boolean wednesday = wedCheckBox.isChecked();
        boolean thursday = thuCheckBox.isChecked();
        boolean friday = friCheckBox.isChecked();
        boolean saturday = satCheckBox.isChecked();
        boolean sunday = sunCheckBox.isChecked();
        String name = profileNameEdit.getText().toString().trim();
        // An empty name gets a numbered default for a normal profile and the sleep-schedule title
        // during sleep-schedule creation.
        if (name.equals("") && !isSleepSchedCreation) {
            numberOfBlocks++;
            name = getString(R.string.blocking) + getString(R.string.space) + numberOfBlocks;
        } else if (name.equals("")) {
            name = getString(R.string.my_sleep_schedule);
        }
        // A whole-phone profile is always saved with allApps true, whatever the radio state left
        // in isAllApps.
        boolean wholePhone = blockType.equals(BlockConstants.TYPE_WHOLE_PHONE);
        if (wholePhone) {
            allApps = true;
        }
        // computeRanges runs on every build so the sleep fields are current before the sleep
        // branch reads them.
        this.sleepScheduleView.computeRanges();
        boolean pauseAllowed = toggleController.isCanPause();
        SleepScheduleView sleep;
        return !isSleepSchedCreation
                ? new AppBlockingProfile(name, startHour, startMinute, endHour, endMinute, startHourB, startMinuteB,
                endHourB, endMinuteB, isPaused, wholeDay, allApps, false, streak, wins, losses, monday, tuesday,
                wednesday, thursday, friday, saturday, sunday, wholePhone, pauseAllowed, isSleepSchedCreation, false,
                false)
                : new AppBlockingProfile(name, (sleep = this.sleepScheduleView).blockStartHour, sleep.blockStartMinute,
                sleep.blockEndHour, sleep.blockEndMinute, sleep.extraStartHour, sleep.extraStartMinute, sleep.finalEndHour,
                sleep.finalEndMinute, isPaused, wholeDay, allApps, false, streak, wins, losses, monday, tuesday,
                wednesday, thursday, friday, saturday, sunday, wholePhone, pauseAllowed, isSleepSchedCreation, false,
                false);
    }

    /**
     * Called from the start button. The profile id returned by saveProfile keys the lookup rows;
     * the method ends by going back on every path.
     */
    private void saveBlockToDatabase() {
        // When the toggle disallows pausing, an existing profile is unpaused in the database and
        // in memory, so the rebuilt profile is not saved as paused.
        if (!toggleController.isCanPause()) {
            isPaused = false;
            AppBlockingProfile block = this.block;
            if (block != null) {
                AppBlockingProfile.updateIsPaused(block.getId(), false,
                        AppTimerDbHelper.getInstance(this).getWritableDatabase());
                block.isPaused = false;
            }
        }
        AppBlockingProfile block = this.block;
        // A suggested sleep schedule being created is not saved again: isCreated makes
        // returnResultToSleep report block_created, and the screen closes.
        if (block != null && isSleepSchedCreation && block.isSuggestedSleepSchedule()) {
            isCreated = true;
            onBackPressed();
            return;
        }
        // An app-mode profile with no apps is not saved; a retry toast appears and the screen
        // closes without a result from here.
        if (selectedApps.isEmpty() && !isAllApps) {
            Toast.makeText(this,
                    getString(R.string.try_again) + getString(R.string.space) + "\ud83d\ude1f",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // When editing, the old lookup rows are deleted first so the saved set replaces them; a
        // switch to whole phone or all apps then leaves no rows.
        int savedId = AppBlockingProfile.saveProfile(buildBlock(), isEditing, blockId, this, false);
        if (isEditing) {
            AppBlockingLookupTable.deleteLookupsForProfile(blockId, this);
        }
        if (!blockType.equals(BlockConstants.TYPE_WHOLE_PHONE) && !isAllApps) {
            AppBlockingLookupTable.saveLookups(savedId, selectedApps, this, false);
        }
        // The bound service reloads its profiles before the screen closes.
        getService().refreshBlocks();
        onBackPressed();
    }

    /**
     * For a stored profile this deletes it and its lookup rows and leaves with isDeleted set; for
     * a new profile it only resets the form.
     */
    private void deleteOrResetBlock() {
        if (blockId > 0) {
            isDeleted = true;
            AppBlockingProfile.deleteProfile(this, block);
            AppBlockingLookupTable.deleteLookupsForProfile(block.getId(), this);
            getService().refreshBlocks();
            Toast.makeText(this, getString(R.string.deleted_toast), Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // The switch listener fires only when its state changes, so each day box is also unticked
        // directly.
        everyDaySwitch.setChecked(false);
        monCheckBox.setChecked(false);
        tueCheckBox.setChecked(false);
        wedCheckBox.setChecked(false);
        thuCheckBox.setChecked(false);
        friCheckBox.setChecked(false);
        satCheckBox.setChecked(false);
        sunCheckBox.setChecked(false);
        // Reset puts the first range at 06:00 through 11:00 and removes the second range.
        startHour = 6;
        startMinute = 0;
        endHour = 11;
        endMinute = 0;
        rangeBarB.setRangePinsByIndices(42, 48);
        hasSecondRange = false;
        startHourB = 0;
        startMinuteB = 0;
        endHourB = 0;
        endMinuteB = 0;
        setRangeBarFromTimes();
        updateSecondRangeUi();
        updateTimeTexts();
        selectedAppsAdapter = null;
        selectedAppsRecycler.setVisibility(View.GONE);
        // Checking the all radio runs the group listener when it changes the choice, which
        // disables the picker button and shows the disclaimer.
        appPhoneGroup.check(R.id.all);
        profileNameEdit.setText("");
    }

    /**
     * Shows or hides the second range and swaps the add/remove label and icon to match
     * hasSecondRange.
     */
    private void updateSecondRangeUi() {
        if (hasSecondRange) {
            timeRangeLayoutB.setVisibility(View.VISIBLE);
            rangeBarB.setVisibility(View.VISIBLE);
            addRangeText.setText(getString(R.string.remove_range));
            addRangeIcon.setImageResource(R.drawable.ic_remove_circle_grey_24dp);
        } else {
            timeRangeLayoutB.setVisibility(View.GONE);
            rangeBarB.setVisibility(View.GONE);
            addRangeText.setText(getString(R.string.add_range));
            addRangeIcon.setImageResource(R.drawable.ic_baseline_add_circle_24_blue);
        }
    }

    /**
     * Only for an existing profile without access: shows the expired card, sends both it and the
     * upgrade button to the purchase screen, and dims the editing sections to 0.4 alpha.
     */
    private void showFeatureExpired(boolean hasAccess) {
        if (!hasAccess && isEditing) {
            LinearLayout card = findViewById(R.id.featureExpiredCard);
            card.setVisibility(View.VISIBLE);
            card.setOnClickListener(view -> onFeatureExpiredClick(view));
            findViewById(R.id.upgradeBtn).setOnClickListener(view -> onUpgradeClick(view));
            findViewById(R.id.weekPickParentLL).setAlpha(0.4F);
            findViewById(R.id.timePickingParent).setAlpha(0.4F);
            findViewById(R.id.appsChooseLayout).setAlpha(0.4F);
            findViewById(R.id.namePickingParentLl).setAlpha(0.4F);
            findViewById(R.id.can_pause_toggles_parent_ll).setAlpha(0.4F);
            findViewById(R.id.includeSchedSleepSetting).setAlpha(0.4F);
        }
    }

    /**
     * The default type stays unless the extra is present and non-null.
     */
    private void readBlockType() {
        if (getIntent().getExtras() != null && getIntent().getExtras().getString(blockTypeKey) != null) {
            blockType = getIntent().getExtras().getString(blockTypeKey);
        }
    }

    /**
     * Runs after initListeners, so checking the apps radio also runs its listener; the launched
     * app then becomes the whole selection, the type radios are hidden and the picker button is
     * disabled.
     */
    private void readBlockApp() {
        if (getIntent().getExtras() != null && getIntent().getStringExtra(createBlockAppKey) != null) {
            blockAppPackage = getIntent().getStringExtra(createBlockAppKey);
            isAllApps = (blockType = BlockConstants.TYPE_APPS).equals(BlockConstants.TYPE_WHOLE_PHONE);
            toggleAppsPicking();
            appPhoneGroup.check(isAllApps ? R.id.all : R.id.apps);
            addBlockApp();
            appPhoneGroup.setVisibility(View.GONE);
            myAppsButton.setEnabled(false);
        }
    }

    /**
     * Must run before loadBlock, which reads blockId; an id of 0 or below keeps create mode.
     */
    private void readEditExtras() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getIntExtra(editProfileIdKey, 0) > 0) {
                blockId = getIntent().getIntExtra(editProfileIdKey, 0);
                isEditing = true;
            }
            isSleepSchedCreation = getIntent().getBooleanExtra(isSleepSchedCreationKey, false);
        }
    }

    /**
     * Only for an existing profile without access: the switch shows on when the profile is not
     * paused, and toggling it writes the opposite as the pause state.
     */
    private void showFreeBlockSetting(boolean hasAccess) {
        if (!hasAccess && isEditing) {
            ((LinearLayout) findViewById(R.id.freeBlockModeSettingLl)).setVisibility(View.VISIBLE);
            SwitchCompat reminderSwitch = findViewById(R.id.enableFreeBlockReminderSwitch);
            reminderSwitch.setChecked(!isPaused);
            reminderSwitch.setOnCheckedChangeListener((button, isChecked) -> onFreeBlockReminderChanged(button, isChecked));
        }
    }

    /**
     * Only when launched with from_sleep true: sets an OK result and finishes. The outcomes are
     * exclusive in this order: created (with days and can_pause), deleted, or the current pause
     * state.
     */
    private void returnResultToSleep() {
        if (getIntent().hasExtra(fromSleepKey) && getIntent().getBooleanExtra(fromSleepKey, false)) {
            Intent intent = new Intent(this, SleepScoreActivity.class);
            if (isCreated) {
                // Monday first; e.g. Monday to Friday ticked gives
                // "true,true,true,true,true,false,false".
                String daysToggled = monCheckBox.isChecked() + "," + tueCheckBox.isChecked() + ","
                        + wedCheckBox.isChecked() + "," + thuCheckBox.isChecked() + ","
                        + friCheckBox.isChecked() + "," + satCheckBox.isChecked() + "," + sunCheckBox.isChecked();
                intent.putExtra("block_created", true);
                intent.putExtra("days_toggled", daysToggled);
                intent.putExtra("can_pause", toggleController.isCanPause());
            } else if (isDeleted) {
                intent.putExtra("block_deleted", true);
            } else {
                intent.putExtra("block_is_paused", isPaused);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The app-picking section is visible only when the block is not for all apps.
     */
    private void toggleAppsPicking() {
        if (isAllApps) {
            appsPickingLayout.setVisibility(View.GONE);
        } else {
            appsPickingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offered only for an existing profile without access. The one-element array is a mutable flag
     * the click lambda can capture, since a captured local boolean must be effectively final.
     */
    private void showUnlockOption(String featureKey, boolean hasAccess) {
        if (block != null) {
            // the first tap only asks for confirmation
            boolean[] confirmed = {false};
            if (!hasAccess) {
                binding.freeBlockSelectAsFreeBlock.getRoot().setVisibility(View.VISIBLE);
                binding.freeBlockSelectAsFreeBlock.button.setOnClickListener(view -> onUnlockClick(confirmed, featureKey, view));
            }
        }
    }

    /**
     * With apps selected, the button shows the count in brackets and the list is rebuilt; with a
     * null or empty list the adapter is dropped, the list hidden and the arrow label restored.
     */
    private void updateSelectedAppsUi() {
        List apps = this.selectedApps;
        if (apps != null && apps.size() > 0) {
            myAppsButton.setText(getResources().getString(R.string.my_apps) + " (" + this.selectedApps.size() + ")");
            selectedAppsRecycler.setVisibility(View.VISIBLE);
            setupSelectedAppsList();
        } else {
            selectedAppsAdapter = null;
            selectedAppsRecycler.setVisibility(View.GONE);
            myAppsButton.setText(getResources().getString(R.string.my_apps)
                    + getResources().getString(R.string.space)
                    + getResources().getString(R.string.arrow));
        }
    }

    /**
     * Set once from the intent; isAppSelectionValid and applyFromSleepUi read it.
     */
    private void readFromSleep() {
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra(fromSleepKey, false)) {
            isFromSleep = true;
        }
    }

    /**
     * Sleep-schedule creation swaps the time and name pickers for the sleep setting; otherwise the
     * sleep setting is hidden.
     */
    private void applySleepSchedUi() {
        if (isSleepSchedCreation) {
            binding.timePickingParent.setVisibility(View.GONE);
            binding.namePickingLayout.setVisibility(View.GONE);
            binding.includeSchedSleepSetting.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.includeSchedSleepSetting.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * The pause callbacks use block.getId() and need a loaded block. onPauseTen and
     * onNormalPause differ only in the job they schedule.
     */
    private void initPauseControls() {
        AppBlockingProfile block;
        PauseControls controls;
        // The pause, edit, access and suggested-sleep states are passed as values taken at this
        // point in onCreate.
        controls = new PauseControls(isPaused, canPause, isEditing, hasFeatureAccess,
                (block = this.block) != null && block.isSuggestedSleepSchedule(), this,
                findViewById(R.id.root), new PauseControls.PauseListener() {
            @Override
            public void onShowOptions() {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                // The first options reveal scrolls the page down 500 px; later reveals do not
                // scroll.
                if (!activity.hasScrolled) {
                    activity.hasScrolled = true;
                    activity.binding.scrollView.scrollBy(0, 500);
                }
            }

            @Override
            public void onConfirmDelete() {
                CreateBlockSettingNewActivity.this.deleteOrResetBlock();
            }

            @Override
            public void onPauseTen() {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                UnPauseBlockJob.scheduleExactJob("block_feature_schedule", activity.block.getId(),
                        activity.getString(R.string.schedule));
                activity.isPaused = true;
                AppBlockingProfile.updateIsPaused(activity.block.getId(), true,
                        AppTimerDbHelper.getInstance(activity).getWritableDatabase());
                activity.getService().refreshBlocks();
                activity.onBackPressed();
            }

            @Override
            public void onNormalPause() {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                AutoUnPauseBlockJob.scheduleExactJob("block_feature_schedule", activity.block.getId(),
                        activity.getString(R.string.schedule));
                activity.isPaused = true;
                AppBlockingProfile.updateIsPaused(activity.block.getId(), true,
                        AppTimerDbHelper.getInstance(activity).getWritableDatabase());
                activity.getService().refreshBlocks();
                activity.onBackPressed();
            }

            // This is the PauseListener callback, not the activity lifecycle method; it clears the
            // pause in the database and service but stays on the screen.
            @Override
            public void onResume() {
                CreateBlockSettingNewActivity activity = CreateBlockSettingNewActivity.this;
                activity.isPaused = false;
                AppBlockingProfile.updateIsPaused(activity.block.getId(), false,
                        AppTimerDbHelper.getInstance(activity).getWritableDatabase());
                activity.getService().refreshBlocks();
            }
        });
        pauseControls = controls;
        // The start button replaces any click handling with saving.
        controls.getStartButton().setOnClickListener(view -> onSaveClick(view));
    }

    private void onFeatureExpiredClick(View view) {
        openPurchase();
    }

    private void onUpgradeClick(View view) {
        openPurchase();
    }

    /**
     * Registered only from showFreeBlockSetting; a ticked switch means not paused, and the new
     * state is written and the service refreshed.
     */
    private void onFreeBlockReminderChanged(CompoundButton button, boolean isChecked) {
        isPaused = !isChecked;
        AppBlockingProfile.updateIsPaused(block.getId(), isPaused,
                AppTimerDbHelper.getInstance(this).getWritableDatabase());
        getService().refreshBlocks();
    }

    /**
     * The first tap only changes the button text and arms the flag. A later tap replaces the
     * stored unlock with this profile id and feature, hides the card and goes back; the text and
     * flag lines still run after that.
     */
    private void onUnlockClick(boolean[] confirmed, String featureKey, View view) {
        if (confirmed[0]) {
            AllowedBlockStore.replace(block.getId(), featureKey,
                    AppTimerDbHelper.getInstance(this).getReadableDatabase());
            binding.freeBlockSelectAsFreeBlock.getRoot().setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show();
            getService().refreshBlocks();
            onBackPressed();
        }
        binding.freeBlockSelectAsFreeBlock.button.setText(getString(R.string.are_you_sure));
        confirmed[0] = true;
    }

    private void onSaveClick(View view) {
        saveBlockToDatabase();
    }

    /**
     * Rebuilds selectedApps from the returned package names; a cancelled picker or a missing extra
     * leaves it unchanged. The list on screen updates in onResume, which runs after the result is
     * delivered.
     */
    private void onAppsSelected(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.hasExtra("selected_apps_bundle")) {
                String json = data.getStringExtra("selected_apps_bundle");
                List list = new Gson().fromJson(json, new StringListTypeToken().getType());
                InstalledAppsHelper appsHelper = InstalledAppsHelper.getInstance(this);
                selectedApps.clear();
                for (String packageName : (List<String>) list) {
                    InstalledApp app = appsHelper.getInstalledApp(packageName);
                    selectedApps.add(app);
                }
            }
        }
    }

    /**
     * Gathers the 22 fixed controls plus the app item views present at call time and passes them
     * to disableSeriousModeOnClick; app items laid out later are not included.
     */
    private void collectLockableViews() {
        View[] views = new View[22];
        CreateBlockSettingBinding binding = this.binding;
        SwitchCompat wholeDay = binding.wholeDayCheckBox;
        int index = 0;
        views[0] = wholeDay;
        views[1] = binding.timeRangeStartText;
        views[2] = binding.timeRangeEndText;
        views[3] = binding.timeRangeStartTextB;
        views[4] = binding.timeRangeEndTextB;
        views[5] = binding.rangeBar;
        views[6] = binding.everyDaySwitch;
        views[7] = binding.allAppsRadio;
        views[8] = binding.appsRadio;
        views[9] = binding.allAppsDisclaimerLayout;
        views[10] = binding.myAppsButton;
        views[11] = binding.appPhoneGroup;
        views[12] = binding.selectedAppsRecyclerView;
        views[13] = binding.mondayCheckBox;
        views[14] = binding.tuesdayCheckBox;
        views[15] = binding.wednesdayCheckBox;
        views[16] = binding.thursdayCheckBox;
        views[17] = binding.fridayCheckBox;
        views[18] = binding.saturdayCheckBox;
        views[19] = binding.sundayCheckBox;
        SleepTimeBinding sleepSetting = binding.includeSchedSleepSetting;
        views[20] = sleepSetting.goingToBedLl;
        views[21] = sleepSetting.outOfBedLl;
        List list = Arrays.asList(views);
        List lockableViews = new ArrayList<>(list);
        int childCount = this.binding.selectedAppsRecyclerView.getChildCount();
        for (; index < childCount; index++) {
            lockableViews.add(this.binding.selectedAppsRecyclerView.getChildAt(index));
        }
        toggleController.disableSeriousModeOnClick(lockableViews);
    }

    private void onSelectedAppClick(int position) {
        confirmRemoveApp(position);
    }

    /**
     * Maps the first-range fields to pin indices by looking up "hour:minute" keys in the values
     * array.
     */
    void setRangeBarFromTimes() {
        hourValues = Arrays.asList(getResources().getStringArray(R.array.range_picker_hours_values));
        int hour = startHour;
        int halfHour = 30;
        int leftIndex;
        // Hour 0 is index 0 for a start and index 48 for an end, so 00:00 through 00:00 spans the
        // whole bar; minutes are ignored at hour 0.
        if (hour == 0) {
            leftIndex = 0;
        } else {
            String hourText = Integer.toString(hour);
            // Minutes snap to 0 or 30: 0–15 become 0, anything above 15 becomes 30. Example: 22:20
            // builds the key "22:30"; keys have no zero padding and must match a values entry
            // exactly.
            String minuteText = Integer.toString(startMinute <= 15 ? 0 : 30);
            leftIndex = hourValues.indexOf(hourText + ":" + minuteText);
        }
        int lastHour = endHour;
        int rightIndex;
        if (lastHour == 0) {
            rightIndex = 48;
        } else {
            String hourText = Integer.toString(lastHour);
            String minuteText = Integer.toString(endMinute <= 15 ? 0 : halfHour);
            rightIndex = hourValues.indexOf(hourText + ":" + minuteText);
        }
        rangeBar.setRangePinsByIndices(leftIndex, rightIndex);
    }

    /**
     * Same mapping as setRangeBarFromTimes, applied to the B fields and the second bar.
     */
    void setRangeBarBFromTimes() {
        hourValues = Arrays.asList(getResources().getStringArray(R.array.range_picker_hours_values));
        int hour = startHourB;
        int halfHour = 30;
        int leftIndex;
        if (hour == 0) {
            leftIndex = 0;
        } else {
            String hourText = Integer.toString(hour);
            String minuteText = Integer.toString(startMinuteB <= 15 ? 0 : 30);
            leftIndex = hourValues.indexOf(hourText + ":" + minuteText);
        }
        int lastHour = endHourB;
        int rightIndex;
        if (lastHour == 0) {
            rightIndex = 48;
        } else {
            String hourText = Integer.toString(lastHour);
            String minuteText = Integer.toString(endMinuteB <= 15 ? 0 : halfHour);
            rightIndex = hourValues.indexOf(hourText + ":" + minuteText);
        }
        rangeBarB.setRangePinsByIndices(leftIndex, rightIndex);
    }

    /**
     * The visibility overrides pass this activity and the view to ViewVisibility.
     */
    @Override
    public void gone(View view) {
        ViewVisibility.hide(this, view);
    }

    @Override
    public void invisible(View view) {
        ViewVisibility.makeInvisible(this, view);
    }

    /**
     * Drops the app list, then, when opened from sleep, sets the result and finishes before the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        selectedApps = null;
        returnResultToSleep();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new DialogHelper(this);
        binding = CreateBlockSettingBinding.inflate(LayoutInflater.from(this));
        contextHelper = new AdConsentChecker(this);
        setContentView(binding.getRoot());
        // isFromSleep must be set before applyFromSleepUi and the first save-button check.
        readFromSleep();
        sleepScheduleView = new SleepScheduleView(this);
        featureLimiter = new FeatureAccess(contextHelper, this, "blocking");
        featureUnlockStore = new AllowedBlockStore(this, AppTimerDbHelper.getInstance(this).getReadableDatabase());
        ((TextView) findViewById(R.id.sectionTv)).setText(R.string.schedule);
        ((ImageView) findViewById(R.id.toolbarIcon)).setImageResource(R.drawable.baseline_arrow_back_white_24);
        findViewById(R.id.toolbarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBlockSettingNewActivity.this.onBackPressed();
            }
        });
        // Counted once; only the default name in buildBlock uses it.
        numberOfBlocks = AppBlockingProfile.countProfiles(this);
        Logger.logDebug("CreateBlockSettingNewActivity, numberOfBlocks: " + numberOfBlocks);
        // Extras come first, since loadBlock needs blockId and the access check below compares the
        // stored unlock's block id with the loaded profile.
        readBlockType();
        readEditExtras();
        loadBlock();
        // Access comes from the general feature check, or from a stored unlock for this feature
        // whose block id is this profile's.
        if (featureLimiter.hasAccess()) {
            hasFeatureAccess = true;
        } else if (this.block != null
                && featureUnlockStore.getEntry().getFeature().equals("block_feature_schedule")
                && featureUnlockStore.getEntry().getBlockId() == this.block.getId()) {
            hasFeatureAccess = true;
        }
        // Views are bound here; every later step reads these fields.
        findViews();
        // Outside sleep creation a new profile starts with one range; the bars are only set up in
        // that case.
        if (!isSleepSchedCreation) {
            startHourB = 0;
            startMinuteB = 0;
            endHourB = 0;
            endMinuteB = 0;
            initRangeBar();
            initRangeBarB();
        }
        // Pause controls must exist before updateBlockDataToUi sets the start button's text.
        initPauseControls();
        updateBlockDataToUi();
        // The sleep view is seeded from the time fields after any loaded profile has replaced the
        // defaults.
        if (isSleepSchedCreation) {
            sleepScheduleView.loadSettings(startHour, startMinute, endHour, endMinute, startHourB, startMinuteB, endHourB,
                    endMinuteB);
            sleepScheduleView.bind(binding.includeSchedSleepSetting);
        }
        initListeners();
        updateTimeTexts();
        initAddRangeListener();
        // Must follow initListeners so the radio listener applies the forced apps type.
        readBlockApp();
        enableOrDisableSaveButton();
        showFeatureExpired(hasFeatureAccess);
        showFreeBlockSetting(hasFeatureAccess);
        showUnlockOption("block_feature_schedule", hasFeatureAccess);
        applySleepSchedUi();
        applyFromSleepUi();
        AppBlockingProfile block;
        AppBlockingProfile currentBlock;
        PausingToggle toggle;
        // The toggle is created last; buildBlock and saveBlockToDatabase read toggleController, so
        // saving works only after onCreate has finished.
        toggle = new PausingToggle(this, canPause, findViewById(R.id.can_pause_toggles_layout), isEditing,
                (block = this.block) != null && block.isSuggestedSleepSchedule(), "block_feature_schedule",
                (currentBlock = this.block) != null ? currentBlock.getId() : 0);
        toggleController = toggle;
        toggle.show();
        // Posted so it runs after the queued layout pass, when the recycler has created its item
        // views.
        binding.selectedAppsRecyclerView.post(() -> collectLockableViews());
        stateListener = new DialogHelper.MarkerInterface() {};
    }

    /**
     * Runs after the app picker result is delivered, so the button count and list show the new
     * selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateSelectedAppsUi();
        enableOrDisableSaveButton();
    }

    /**
     * Binds the fields used by the range, day, name and app code; called in onCreate before any of
     * them is touched.
     */
    void findViews() {
        addRangeIcon = findViewById(R.id.addRangeIv);
        addRangeText = findViewById(R.id.addRangeTv);
        rangeBar = findViewById(R.id.rangeBar);
        rangeBarB = findViewById(R.id.rangeBarB);
        appsPickingLayout = findViewById(R.id.appsPickingParentLl);
        allAppsDisclaimerLayout = findViewById(R.id.allAppsDisclaimerParentLl);
        selectedAppsRecycler = findViewById(R.id.selectedAppsRecyclerView);
        profileNameEdit = findViewById(R.id.profileNameEt);
        scrollView = findViewById(R.id.scrollView);
        everyDaySwitch = findViewById(R.id.everyDaySwitch);
        sunCheckBox = findViewById(R.id.checkBoxSun);
        monCheckBox = findViewById(R.id.checkBoxMon);
        tueCheckBox = findViewById(R.id.checkBoxTue);
        wedCheckBox = findViewById(R.id.checkBoxWed);
        thuCheckBox = findViewById(R.id.checkBoxThur);
        friCheckBox = findViewById(R.id.checkBoxFri);
        satCheckBox = findViewById(R.id.checkBoxSat);
        wholeDayText = findViewById(R.id.timeRangeWholeDayTv);
        startTimeText = findViewById(R.id.timeRangeStartTv);
        startTimeTextB = findViewById(R.id.timeRangeStartTvB);
        endTimeText = findViewById(R.id.timeRangeEndTv);
        endTimeTextB = findViewById(R.id.timeRangeEndTvB);
        wholeDaySwitch = findViewById(R.id.wholeDayCheckBox);
        myAppsButton = findViewById(R.id.myAppsBtn);
        timeRangeLayout = findViewById(R.id.timeRangeParentLl);
        timeRangeLayoutB = findViewById(R.id.timeRangeParentLlB);
        addRangeLayout = findViewById(R.id.addRangeLl);
        appPhoneGroup = findViewById(R.id.appPhoneRg);
    }

    @Override
    public void visible(View view) {
        ViewVisibility.show(this, view);
    }
}
