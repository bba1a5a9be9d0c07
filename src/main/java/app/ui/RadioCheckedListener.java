package app.ui;

import android.widget.RadioGroup;

import com.app.floatingapptimer.com.AppPickerView;

/**
 * Forwards each checked change, plus the values captured at construction, to
 * AddBlockDialog.handleAppSelectionChanged. checkedItems and items are held by reference, so edits made
 * through them are seen by the caller.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final AddBlockDialog dialog;
    public final boolean[] checkedItems;
    public final String[] items;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final boolean enabled;
    public final AppPickerView appPickerView;

    public RadioCheckedListener(AddBlockDialog addBlockDialog, boolean[] checkedItems, String[] items, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, boolean enabled, AppPickerView appPickerView) {
        this.dialog = addBlockDialog;
        this.checkedItems = checkedItems;
        this.items = items;
        this.bottomSheet = bottomSheet;
        this.enabled = enabled;
        this.appPickerView = appPickerView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.dialog.handleAppSelectionChanged(this.checkedItems, this.items, this.bottomSheet, this.enabled, this.appPickerView, radioGroup, i);
    }
}
