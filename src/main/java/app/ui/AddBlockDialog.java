/*
 * Builds a bottom sheet for creating, editing, pausing, resetting and deleting two kinds of usage
 * block: a daily time limit ("block_feature_timelimit") and an interval block
 * ("block_feature_interval"). Every public show method ends in showBlockDialog. That method
 * inflates the sheet, runs the setup helpers and attaches click callbacks. The callbacks write
 * through AppLimitBlock or AppSessionBlock into the shared database field and then report to the
 * BlockSuggestionListener. The fields binding3, database, sheetController and toggleController are
 * reassigned on each showBlockDialog call, so callbacks use whichever sheet was opened last. The
 * changed flag decides whether dismissing the sheet notifies the listener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.app.floatingapptimer.com.AppPickerView;
import com.app.floatingapptimer.com.AppTimerActivity;
import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.billing.PurchaseActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;
import com.app.floatingapptimer.com.model.InstalledAppData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.analytics.AnalyticsEvents;
import app.blocking.GoodAppsDialogFragment;
import app.blocking.ui.BlockEntry;
import app.blocking.ui.BlockItemCard;
import app.blocking.ui.PausingToggle;
import app.databinding.AddBlockSheetBinding;
import app.helpers.AnimationHelper;
import app.helpers.DateHelper;
import app.helpers.TimeFormatter;
import app.jobs.AutoUnPauseBlockJob;
import app.jobs.UnPauseBlockJob;

import database.AppTimerDbHelper;
import database.InstalledAppsHelper;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The context field used throughout comes from AppCategoryController, which receives it through
 * the constructor's super call.
 */
public class AddBlockDialog extends AppCategoryController {

    /**
     * Receives onBlockAdded when a block's paused state is reported and onDismiss after a block is
     * written, reset or deleted.
     */
    BlockItemCard.BlockSuggestionListener listener;
    /**
     * View binding of the sheet opened most recently; replaced on every showBlockDialog call.
     */
    AddBlockSheetBinding binding3;
    /**
     * Writable handle taken in showBlockDialog and used for every insert, update and delete in
     * this class.
     */
    SQLiteDatabase database;
    /**
     * Pause toggle of the current sheet; its isCanPause value is stored with each saved block.
     */
    PausingToggle toggleController;
    /**
     * Built in createSheetCallbacks; supplies the start and delete buttons that showBlockDialog
     * wires afterwards.
     */
    PauseControls sheetController;
    NestedScrollView scrollView;
    /**
     * Lets onShowOptions scroll the sheet only once per dialog instance, since nothing sets it
     * back to false.
     */
    boolean scrolled = false;
    /**
     * Set by the pause, resume and reminder paths so that onDismissed tells the listener;
     * saveBlock clears it because it notifies the listener itself.
     */
    boolean changed;

    public AddBlockDialog(Context context, BlockItemCard.BlockSuggestionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Opens a blank new block: not editing, not paused, id 0, no app, zero durations, and treated
     * as pro and pausable.
     */
    public void showAddBlock(String blockType, String blockFeature) {
        openSheet(false, false, 0,
                null, 0, 0,
                blockType, blockFeature, true, true);
    }

    /**
     * Passes the entry itself, so the sheet shows its suggestion text, hides the type choice and
     * logs acceptance when saved.
     */
    public void showSuggestedBlock(BlockEntry blockEntry) {
        showBlockDialog(blockEntry, false, false, 0,
                blockEntry.getInstalledAppData(), blockEntry.getDurationLimit(), blockEntry.getBreakDurationMinutes(),
                blockEntry.getAppName(), blockEntry.getAppPackage(), true, true);
    }

    /**
     * A preset app with no edit flag makes isEditingNew true in showBlockDialog, so the type radio
     * group is hidden and the app is bound at once.
     */
    public void showAppBlock(InstalledAppData installedAppData, String blockType, String blockFeature) {
        openSheet(false, false, 0,
                installedAppData, 0, 0,
                blockType, blockFeature, true, true);
    }

    public void showEditBlock(InstalledAppData installedAppData, boolean isPaused, int blockId,
                                  String type, int durationMinutes, int durationBreakMinutes, String blockFeature, boolean isPro, boolean canPause) {

        openSheet(true, isPaused, blockId,
                installedAppData, durationMinutes, durationBreakMinutes,
                type, blockFeature, isPro, canPause);
    }

    /**
     * Same as showBlockDialog with no suggestion.
     */
    private void openSheet(boolean isEdit, boolean isPaused, int blockId,
                           InstalledAppData installedAppData, int durationMinutes, int durationBreakMinutes,
                           String type, String blockFeature, boolean isPro, boolean canPause) {
        showBlockDialog(null, isEdit, isPaused, blockId,
                installedAppData, durationMinutes, durationBreakMinutes,
                type, blockFeature, isPro, canPause);
    }

    /**
     * Setup order matters: createSheetCallbacks must run first because the later delete-button,
     * start-button and bindSelectedApp steps read sheetController. configureFeatureViews must run
     * before bindSelectedApp so that stored durations overwrite the feature defaults.
     */
    public void showBlockDialog(BlockEntry suggestedBlock, boolean isEditing, boolean isPaused, int blockId,
                                InstalledAppData appData, int editingMinutes, int editingBreakMinutes,
                                String type, String blockFeature,
                                boolean isPro, boolean canPause) {

        BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialog);
        binding3 = AddBlockSheetBinding.inflate(LayoutInflater.from(context));
        sheetDialog.setContentView(binding3.getRoot());

        // Makes the window background transparent, so only the sheet layout's own background is
        // drawn.
        sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        database = AppTimerDbHelper.getInstance(context).getWritableDatabase();

        sheetDialog.findViewById(R.id.closeIc).setOnClickListener(view -> dismissDialog(sheetDialog, view));

        // True for a new block whose app is already known, such as from showAppBlock or a
        // suggestion with app data; false when editing an existing block.
        boolean isEditingNew = appData != null && !isEditing;

        RadioGroup radioGroup = sheetDialog.findViewById(R.id.appPhoneRg);
        scrollView = sheetDialog.findViewById(R.id.nestedScrollView);

        EditText hourEditBox2 = sheetDialog.findViewById(R.id.hourEt);
        EditText minuteEditBox2 = sheetDialog.findViewById(R.id.minuteEt);
        EditText breakDuration = sheetDialog.findViewById(R.id.breakMinuteEt);

        createSheetCallbacks(isPaused, canPause, isEditing, isPro, sheetDialog, blockId, blockFeature);
        applyExpiredState(sheetDialog, isPro);
        setupFreeModeSwitch(sheetDialog, blockFeature, blockId, isPro, isPaused);
        setupResetButton(sheetDialog, blockFeature, blockId, isPro);

        // These are one-element arrays so the radio-group lambda can change the chosen type after
        // this method returns. saveBlock reads the current value at click time.
        final String[] blockType = {type};
        // blockType[0] is compared with equals, so the type passed in must not be null.
        final boolean[] isBlockingPhone = {blockType[0].equals(BlockItemCard.blockTypePhone)};

        AppPickerView appPickerView = new AppPickerView(context, sheetDialog.findViewById(R.id.nestedScrollView));

        // Shows the app picker or the all-apps disclaimer according to the initial type.
        updateAppSelection(sheetDialog, isEditingNew, blockType[0], appPickerView);

        configureFeatureViews(sheetDialog, blockFeature);
        showSuggestion(sheetDialog, suggestedBlock);

        toggleController = new PausingToggle(context, canPause,
                sheetDialog.findViewById(R.id.can_pause_toggles_layout), isEditing, false, blockFeature, blockId);
        toggleController.show();

        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.addAll(Arrays.asList(hourEditBox2, minuteEditBox2, breakDuration));

        toggleController.disableSeriousModeOnClick(editTexts);

        // The type choice is hidden whenever the app is fixed. Otherwise it is preselected from
        // the initial type, and later changes go through handleAppSelectionChanged.
        if (isEditingNew || suggestedBlock != null || isEditing) radioGroup.setVisibility(View.GONE);
        else {
            radioGroup.check(isBlockingPhone[0] ? R.id.all : R.id.apps);
            radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                    handleAppSelectionChanged(isBlockingPhone, blockType, sheetDialog, isEditingNew, appPickerView, group, checkedId));
        }

        // The usage-today row appears only when an app is known; selecting an app in the picker
        // refreshes it through refreshAppUsage.
        if (appData != null) {
            showAppUsageTime(appData.getAppPackage());
        }

        hideSaveButtonIfNeeded(isEditing, isEditingNew);

        sheetController.getStartButton().setOnClickListener(v ->
                saveBlock(blockId, blockFeature, suggestedBlock, blockType,
                        appPickerView, hourEditBox2, minuteEditBox2, isEditing, breakDuration, sheetDialog, v));

        // Both branches dereference appData. isEditingNew already implies it is non-null, and edit
        // callers must pass an app.
        if (isEditing || isEditingNew) {
            // Passing isEditingNew as bindSelectedApp's isEditing flag has two effects. For an
            // existing block the button is relabelled Save and the stored durations are always
            // filled in. For a new block with a preset app, the fields are filled only when
            // editingMinutes is above zero.
            bindSelectedApp(isEditingNew, appData.getAppIcon(), editingMinutes, editingBreakMinutes, blockFeature, sheetDialog);
            appPickerView.setSelectedApp(appData);
        }

        sheetDialog.setOnDismissListener(this::onDismissed);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet));

        // Opening fully expanded with dragging turned off keeps the sheet from being swiped down;
        // it closes through the close icon or one of the actions.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setDraggable(false);
        sheetDialog.show();
    }

    /**
     * Feature strings other than the two handled here leave the layout unchanged. Interval blocks
     * hide the hour field, so their duration is typed as minutes only.
     */
    private void configureFeatureViews(Dialog sheetDialog, String blockFeature) {
        ImageView featureIcon = sheetDialog.findViewById(R.id.blockFeatureIv);
        TextView descText = sheetDialog.findViewById(R.id.descTv);
        TextView sessionText = sheetDialog.findViewById(R.id.sessionSubtitleTv);
        TextView featureName = sheetDialog.findViewById(R.id.blockFeatureTv);
        EditText hourParent = sheetDialog.findViewById(R.id.hourEt);
        TextInputLayout hourParentLL = sheetDialog.findViewById(R.id.hourParent);
        EditText minuteParent = sheetDialog.findViewById(R.id.minuteEt);
        EditText minuteET = sheetDialog.findViewById(R.id.breakMinuteEt);
        LinearLayout breakLL = sheetDialog.findViewById(R.id.breakDurationLl);

        if (blockFeature.equals("block_feature_interval")) {
            // Default break of 30 minutes; bindSelectedApp overwrites it when stored durations are
            // bound.
            minuteET.setText("30");
            RadioGroup rg = sheetDialog.findViewById(R.id.appPhoneRg);
            // Interval blocks never offer the phone-or-app choice.
            rg.setVisibility(View.GONE);
            featureIcon.setImageResource(R.drawable.interval_blocking_icon_png);
            featureName.setText(R.string.interval_blocking);
            hourParent.setVisibility(View.GONE);
            hourParentLL.setVisibility(View.GONE);
        } else if (blockFeature.equals("block_feature_timelimit")) {
            featureIcon.setImageResource(R.drawable.time_limit_blocking_icon_png);
            featureName.setText(R.string.daily_time_limit);
            breakLL.setVisibility(View.GONE);
            sessionText.setVisibility(View.GONE);
        }

        if (blockFeature.equals("block_feature_interval")) {
            descText.setText(R.string.choose_interval_duration);
        } else if (blockFeature.equals("block_feature_timelimit")) {
            descText.setText(R.string.choose_daily_time_limit);
        }
    }

    /**
     * Reads today's seconds for the package from a readable handle and shows them in full format,
     * for example for an app used for part of today.
     */
    private void showAppUsageTime(String packageName) {
        binding3.usageTodayLl.setVisibility(View.VISIBLE);
        SQLiteDatabase db = AppTimerDbHelper.getInstance(context).getReadableDatabase();

        InstalledAppData appData = InstalledAppData.getAppsTimeToday(db,
                packageName, DateHelper.todayDate(), InstalledAppsHelper.getInstance(context));
        binding3.usageTodayTv.setText(TimeFormatter.formatSecondsFull(appData.getSecondsToday()));
    }

    /**
     * Binds a fixed app: shows its icon in both icon views, hides the picker row and preloads the
     * duration fields.
     */
    private void bindSelectedApp(boolean isEditing, Drawable icon, int editingMinutes, int editingBreakMinutes,
                                 String blockFeature,
                                 BottomSheetDialog sheetDialog) {

        LinearLayout appLayout = sheetDialog.findViewById(R.id.appSelectionLl);

        ImageView icon1 = sheetDialog.findViewById(R.id.selectedAppIcon);
        ImageView icon2 = sheetDialog.findViewById(R.id.selectedAppIconB);

        icon1.setImageDrawable(icon);
        icon2.setImageDrawable(icon);

        appLayout.setVisibility(View.GONE);

        // Only the isEditing flag passed in counts here, and showBlockDialog passes isEditingNew.
        if (!isEditing) sheetController.getStartButton().setText(R.string.save);

        EditText breakMinuteEditText = sheetDialog.findViewById(R.id.breakMinuteEt);
        EditText hourEditText = sheetDialog.findViewById(R.id.hourEt);
        EditText minuteEditText = sheetDialog.findViewById(R.id.minuteEt);

        // The fields are skipped only for a preset-app new block with zero minutes, which keeps
        // the configureFeatureViews defaults.
        if (!isEditing || editingMinutes > 0) {

            // Set editText input
            if (blockFeature.equals("block_feature_interval")) {
                minuteEditText.setText(editingMinutes + "");
                breakMinuteEditText.setText(editingBreakMinutes + "");
            } else {
                // Splits total minutes for the hour and minute fields, e.g. 135 minutes gives 2
                // hours and 135 - 120 = 15 minutes.
                int hours = (int) TimeUnit.MINUTES.toHours(editingMinutes);
                hourEditText.setText(hours + "");
                minuteEditText.setText((int) (editingMinutes - TimeUnit.HOURS.toMinutes(hours)) + "");
            }
        }
    }

    /**
     * For non-pro users, shows the expired card and dims the inputs to 40% opacity. Only alpha
     * changes here; no view is disabled.
     */
    private void applyExpiredState(Dialog sheetDialog, boolean isPro) {
        if (!isPro) {
            View expiredCard = sheetDialog.findViewById(R.id.featureExpiredCard);
            expiredCard.setVisibility(View.VISIBLE);
            // The card and the upgrade button both go to openPurchase.
            expiredCard.setOnClickListener(this::onFeatureExpiredClick);
            sheetDialog.findViewById(R.id.upgradeBtn).setOnClickListener(this::onUpgradeClick);

            sheetDialog.findViewById(R.id.appPhoneRg).setAlpha(0.4f);
            sheetDialog.findViewById(R.id.appSelectionLl).setAlpha(0.4f);
            sheetDialog.findViewById(R.id.timeSelectionParentLL).setAlpha(0.4f);
            sheetDialog.findViewById(R.id.breakDurationLl).setAlpha(0.4f);
            sheetDialog.findViewById(R.id.can_pause_toggles_layout).setAlpha(0.4f);
            sheetDialog.findViewById(R.id.blockTitleParentLl).setAlpha(0.4f);
        }
    }

    private void hideSaveButtonIfNeeded(boolean isEditing, boolean isEditingNew) {
        // Hides the delete button for a brand-new block with no preset app. The non-short-circuit
        // & gives the same result as && on these booleans.
        if (!isEditing & !isEditingNew) sheetController.getDeleteButton().setVisibility(View.GONE);
    }

    private void setupFreeModeSwitch(Dialog sheetDialog, String blockFeature, int blockId, boolean isPro, boolean isPaused) {
        if (!isPro) {
            LinearLayout freeLL = sheetDialog.findViewById(R.id.freeBlockModeSettingLl);
            freeLL.setVisibility(View.VISIBLE);
            SwitchCompat enableFreeBlock = sheetDialog.findViewById(R.id.enableFreeBlockReminderSwitch);
            // The switch reads on when the block is not paused; onReminderToggled stores the
            // inverse as the paused flag.
            enableFreeBlock.setChecked(!isPaused);
            enableFreeBlock.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onReminderToggled(blockFeature, blockId, buttonView, isChecked));
        }
    }

    private void setupResetButton(BottomSheetDialog sheetDialog, String blockFeature, int blockId, boolean isPro) {
        // Click state for this sheet only; the reset lambda reads and updates it across clicks.
        final boolean[] confirmed = {false};
        if (!isPro) {
            binding3.resetBlockLayout.getRoot().setVisibility(View.VISIBLE);
            binding3.resetBlockLayout.resetBtn.setOnClickListener(v -> onResetConfirmed(confirmed, blockId, blockFeature, sheetDialog, v));
        }
    }

    private void showSuggestion(BottomSheetDialog sheetDialog, BlockEntry suggestedBlock) {
        // Show suggestion text
        if (suggestedBlock != null) {
            sheetDialog.findViewById(R.id.suggestionParentLl).setVisibility(View.VISIBLE);
            TextView suggestionTv = sheetDialog.findViewById(R.id.reasonTv);
            TextView suggestionBodyTv = sheetDialog.findViewById(R.id.reasonBTv);
            suggestionTv.setText(suggestedBlock.getSuggestion());
            suggestionBodyTv.setText(suggestedBlock.getDescription());
        }
    }

    private void createSheetCallbacks(boolean isPaused, boolean canPause, boolean isEditing, boolean isPro, BottomSheetDialog sheetDialog,
                                      int blockId, String blockFeature) {
        // Each PauseListener callback chooses its table from blockFeature. The pause callbacks
        // schedule an unpause job labelled with the block kind, report the block as paused and set
        // changed.
        sheetController = new PauseControls(isPaused, canPause,
                isEditing, isPro, false, context,
                sheetDialog.findViewById(R.id.nestedScrollView), new PauseControls.PauseListener() {

            // Deleting block
            @Override
            public void onConfirmDelete() {

                // A feature string other than the two known ones deletes nothing but still
                // dismisses the sheet and notifies the listener.
                if (blockFeature.equals("block_feature_timelimit")) {
                    AppLimitBlock.removeAppLimitBlock(blockId, database);
                } else if (blockFeature.equals("block_feature_interval")) {
                    AppSessionBlock.removeAppLimitBlock(blockId, database);
                }
                sheetDialog.dismiss();
                if (listener != null) listener.onDismiss();
            }

            @Override
            public void onShowOptions() {
                if (!scrolled) {
                    scrolled = true;
                    // Scrolls 500 pixels down so the options below come into view, only on the
                    // first call.
                    sheetDialog.findViewById(R.id.nestedScrollView).scrollBy(0, 500);
                }
            }

            // Pausing block
            @Override
            public void onNormalPause() {
                // Scheduling job that un-pauses the block
                AutoUnPauseBlockJob.scheduleExactJob(blockFeature, blockId, context.getString(blockFeature.equals("block_feature_interval") ? R.string.session_blocking : R.string.time_limit));
                // The second argument is true in both pause callbacks and false in onResume.
                listener.onBlockAdded(blockId, true, blockFeature);
                changed = true;
                sheetDialog.dismiss();
            }

            // Pausing block for a short time
            @Override
            public void onPauseTen() {
                // Scheduling job that un-pauses the block
                UnPauseBlockJob.scheduleExactJob(blockFeature, blockId, context.getString(blockFeature.equals("block_feature_interval") ? R.string.session_blocking : R.string.time_limit));
                listener.onBlockAdded(blockId, true, blockFeature);
                changed = true;
                sheetDialog.dismiss();
            }

            // Resuming block
            @Override
            public void onResume() {
                // Resuming keeps the sheet open; changed makes its later dismissal notify the
                // listener.
                listener.onBlockAdded(blockId, false, blockFeature);
                changed = true;
            }
        });
    }

    private void onDismissed(DialogInterface dialogInterface) {
        // Notifies the listener only when a pause, resume or reminder change happened during this
        // sheet.
        if (changed & (listener != null)) listener.onDismiss();
    }

    private void onFeatureExpiredClick(View view) {
        openPurchase();
    }

    private void onUpgradeClick(View view) {
        openPurchase();
    }

    private void onReminderToggled(String blockFeature, int blockId, CompoundButton buttonView, boolean isOn) {
        // Marked changed even for an unknown feature string, in which case nothing is written.
        changed = true;
        switch (blockFeature) {
            case "block_feature_interval":
                // Switch on means active, so the stored paused flag is the opposite of isOn.
                AppSessionBlock.updateIsPaused(blockId, !isOn, database);
                break;
            case "block_feature_timelimit":
                AppLimitBlock.updateIsPaused(blockId, !isOn, database);
                break;
        }
    }

    /**
     * Switches between the app picker and the all-apps disclaimer. beginDelayedTransition animates
     * the visibility changes made right after it.
     */
    private void updateAppSelection(Dialog sheetDialog,
                                    boolean isEditing,
                                    String blockType,
                                    AppPickerView appPickerView) {
        LinearLayout appSelectionLL = sheetDialog.findViewById(R.id.appSelectionLl);
        ImageView selectedAppIconBox = sheetDialog.findViewById(R.id.selectedAppIcon);
        LinearLayout disclaimerLL = sheetDialog.findViewById(R.id.allAppsDisclaimerParentLl);

        if (blockType.equals(BlockItemCard.blockTypeApp)) {
            TransitionManager.beginDelayedTransition((ViewGroup) sheetDialog.findViewById(R.id.design_bottom_sheet));
            appSelectionLL.setVisibility(View.VISIBLE);
            selectedAppIconBox.setVisibility(View.VISIBLE);
            // Passes refreshAppUsage so that picking an app updates the usage-today row.
            appPickerView.setupRecentApps(isEditing, this::refreshAppUsage);
            disclaimerLL.setVisibility(View.GONE);

        } else {
            // Phone-wide blocks have no single app, so the usage row is hidden.
            binding3.usageTodayLl.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition((ViewGroup) sheetDialog.findViewById(R.id.design_bottom_sheet));
            appSelectionLL.setVisibility(View.GONE);
            selectedAppIconBox.setVisibility(View.GONE);
            disclaimerLL.setVisibility(View.VISIBLE);
        }

        // Attached in both branches, though the disclaimer is visible only for the phone type.
        disclaimerLL.setOnClickListener(this::showAppPicker);
    }

    private void refreshAppUsage(String packageName) {
        showAppUsageTime(packageName);
    }

    private void showAppPicker(View view) {
        // Casts context to AppTimerActivity, so this dialog must be created with that activity as
        // its context or the cast throws.
        new GoodAppsDialogFragment().show(((AppTimerActivity) context).getSupportFragmentManager().beginTransaction(), "dialog");
    }

    // The first click asks for confirmation, the second one resets the block
    private void onResetConfirmed(boolean[] confirmed, int blockId, String blockFeature, BottomSheetDialog sheetDialog, View view) {
        // confirmed starts false, so the first click skips this block and only relabels the
        // button. The second click replaces the block through AllowedBlockStore, hides the reset
        // row, shows a toast, dismisses and notifies.
        if (confirmed[0]) {
            AllowedBlockStore.replace(blockId, blockFeature, AppTimerDbHelper.getInstance(context).getReadableDatabase());
            binding3.resetBlockLayout.getRoot().setVisibility(View.GONE);
            Toast.makeText(context, context.getString(R.string.done), Toast.LENGTH_SHORT).show();
            sheetDialog.dismiss();
            if (listener != null) listener.onDismiss();
        }

        binding3.resetBlockLayout.resetBtn.setText(context.getString(R.string.are_you_sure));
        confirmed[0] = true;
    }

    private void openPurchase() {
        // Logs the upgrade click before starting PurchaseActivity.
        Analytics.logUpgradeClicked();
        Intent intent = new Intent(context, PurchaseActivity.class);
        context.startActivity(intent);
    }

    private static void dismissDialog(BottomSheetDialog sheetDialog, View v) {
        sheetDialog.dismiss();
    }

    void handleAppSelectionChanged(boolean[] isBlockingPhone, String[] blockType, BottomSheetDialog sheetDialog, boolean isEditingNew, AppPickerView appPickerView, RadioGroup radioGroup, int checkedId) {
        // Reads the checked id from the group, not the checkedId argument, and stores both derived
        // values in the shared arrays so saveBlock sees the new type.
        isBlockingPhone[0] = radioGroup.getCheckedRadioButtonId() == R.id.all;
        blockType[0] = isBlockingPhone[0] ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp;

        updateAppSelection(sheetDialog, isEditingNew, blockType[0], appPickerView);
    }

    private void saveBlock(int blockId, String blockFeature, BlockEntry suggestedBlock, String[] blockType, AppPickerView appPickerView, EditText hourEditBox2, EditText minuteEditBox2, boolean isEditing, EditText breakDuration, BottomSheetDialog sheetDialog, View v) {

        // When the toggle says the block cannot be paused, the listener is first told it is
        // unpaused.
        if (!toggleController.isCanPause()) listener.onBlockAdded(blockId, false, blockFeature);

        if (suggestedBlock != null)
            AnalyticsEvents.logDefaultEvent(AnalyticsEvents.ACCEPTED_SUGGESTED_BLOCK, context);

        // Cleared because this method calls onDismiss itself at the end; otherwise onDismissed
        // would notify the listener a second time.
        changed = false;

        // Validation in case App is not selected
        if (blockType[0].equals(BlockItemCard.blockTypeApp) && appPickerView.getSelectedApp() == null) {
            Toast.makeText(context,
                    context.getText(R.string.select_an_app), Toast.LENGTH_SHORT).show();
            return;
        }

        // A blank or non-numeric entry counts as zero, as does the hidden hour field of an
        // interval block.
        int hour_int = 0;
        try {
            hour_int = Integer.parseInt(hourEditBox2.getText().toString());
        } catch (NumberFormatException exception2) {
        }

        int minute_int = 0;
        try {
            minute_int = Integer.parseInt(minuteEditBox2.getText().toString());
        } catch (NumberFormatException exception2) {
        }

        // Converting time in minutes
        int minutes = (int) TimeUnit.HOURS.toMinutes(hour_int);
        // For example, 1 hour and 30 minutes gives 60 + 30 = 90 minutes.
        minutes = minutes + minute_int;

        // A total of zero is rejected: both fields shake and are cleared, and the sheet stays
        // open.
        if (minutes == 0) {
            // Invalid minute input
            AnimationHelper.shake(hourEditBox2);
            AnimationHelper.shake(minuteEditBox2);
            hourEditBox2.setText("");
            minuteEditBox2.setText("");
            return;
        }

        if (blockFeature.equals("block_feature_timelimit")) {
            // Adding instance to database
            if (isEditing) {
                // Phone blocks store an empty package with the phone flag true; app blocks store
                // the selected package with the flag false.
                AppLimitBlock.updateLimitBlock(blockId,
                        blockType[0].equals(BlockItemCard.blockTypeApp) ? appPickerView.getSelectedApp().getAppPackage() : "",
                        minutes,
                        blockType[0].equals(BlockItemCard.blockTypePhone),
                        toggleController.isCanPause(), database);
            } else {
                AppLimitBlock.addAppLimitBlock(
                        blockType[0].equals(BlockItemCard.blockTypeApp) ? appPickerView.getSelectedApp().getAppPackage() : "",
                        minutes,
                        blockType[0].equals(BlockItemCard.blockTypePhone),
                        toggleController.isCanPause(), database);
            }
        } else if (blockFeature.equals("block_feature_interval")) {
            int breakMinutes_int = 0;
            try {
                breakMinutes_int = Integer.parseInt(breakDuration.getText().toString());
            } catch (NumberFormatException exception2) {
            }

            // An interval block also needs a non-zero break; a blank or zero entry shakes and
            // clears only the break field.
            if (breakMinutes_int == 0) {
                // Invalid minute input
                AnimationHelper.shake(breakDuration);
                breakDuration.setText("");
                return;
            }

            if (isEditing) {
                // Interval blocks always store the selected app's package.
                AppSessionBlock.updateLimitBlock(blockId,
                        appPickerView.getSelectedApp().getAppPackage(), minutes, breakMinutes_int,
                        toggleController.isCanPause(),
                        database);
            } else {
                AppSessionBlock.addAppSessionBlock(appPickerView.getSelectedApp().getAppPackage(),
                        minutes, breakMinutes_int, toggleController.isCanPause(), database);
            }
        }
        // Reached only after a successful write for a known feature, or directly when the feature
        // string matches neither branch.
        sheetDialog.dismiss();
        if (listener != null) listener.onDismiss();
    }
}
