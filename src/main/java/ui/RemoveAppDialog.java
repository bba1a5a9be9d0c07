package ui;

import android.app.Activity;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.model.InstalledApp;

import app.helpers.DialogHelper;

/**
 * Asks before an app is taken out of a selection. Only a yes runs the confirmed action.
 */
public class RemoveAppDialog {

    Activity activity;

    public RemoveAppDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(InstalledApp app, Runnable onConfirmed) {
        String message = app.getAppLabel() + activity.getString(R.string.new_line) + activity.getString(R.string.are_you_sure);
        new DialogHelper(activity).showYesNoDialog(message, view -> onConfirmed.run(), view -> {
        });
    }
}
