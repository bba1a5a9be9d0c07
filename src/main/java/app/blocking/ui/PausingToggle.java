/*
 * Drives the switch that turns pausing off for a block, and the serious-commitment revert flow for
 * whole-phone blocks. show binds the views and attaches the listener. Each toggle then updates
 * canPause, which isCanPause reports, and refreshes the labels. On a whole-phone block that
 * started without pausing, unchecking reveals a confirm button that schedules
 * RevertSeriousCommitmentJob, and checking again cancels that job. disableSeriousModeOnClick
 * separately dims other views when the block started without pausing.
 */
package app.blocking.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.app.floatingapptimer.com.R;

import app.jobs.RevertSeriousCommitmentJob;

import app.helpers.DialogHelper;

import java.util.List;

public class PausingToggle {

    /**
     * canPause follows the switch, which is checked when pausing is off. canPauseOnly only affects
     * disableSeriousModeOnClick.
     */
    boolean canPause, canPauseOnly;
    /**
     * initialCanPause is fixed at construction and selects the branches in onPausingToggled and
     * disableSeriousModeOnClick.
     */
    boolean isWholePhone, initialCanPause;
    String blockId;
    /**
     * Set on the first whole-phone check, so the dialog appears at most once per instance.
     */
    boolean seriousCommitmentReverted = false;
    int wins;

    View rootView;
    Context context;
    SwitchCompat pausingSwitch;
    TextView pausingTitleView, canPauseIconView,
            seriousCommitmentTitleView;
    LinearLayout canPauseParentLayout;

    public PausingToggle(Context context, boolean canPause,
                         View rootView, boolean isWholePhone,
                         boolean canPauseOnly, String blockId,
                         int wins) {
        this.context = context;
        this.canPause = canPause;
        this.initialCanPause = canPause;
        this.rootView = rootView;
        this.isWholePhone = isWholePhone;
        this.canPauseOnly = canPauseOnly;
        this.blockId = blockId;
        this.wins = wins;
    }

    private void bindViews() {
        LinearLayout confirmDisableLayout = rootView.findViewById(R.id.confirmDisableLl);

        Button disableButton = rootView.findViewById(R.id.confirmDisableSeriousModeBtn);
        TextView pausingToggleTitleView = rootView.findViewById(R.id.pausingEnabledDisabledTitleTv);
        TextView seriousCommitmentRevertedView = rootView.findViewById(R.id.seriousCommitmentRevertedTv);

        canPauseParentLayout = rootView.findViewById(R.id.canPauseParentLl);
        pausingSwitch = rootView.findViewById(R.id.pausingEnabledSwitch);
        pausingTitleView = rootView.findViewById(R.id.pausingEnabledDisabledTv);
        canPauseIconView = rootView.findViewById(R.id.canPauseIconTv);
        seriousCommitmentTitleView = rootView.findViewById(R.id.seriousCommitmentTitleTv);
        // The switch is set before its listener is attached, so the initial state does not run
        // onPausingToggled.
        pausingSwitch.setChecked(!initialCanPause);
        refreshPausingLabels();

        // Holds the id of the job that reverts the serious commitment, shared by the listeners
        int[] scheduledJobId = {0};
        // Every toggle reuses the views and the job-id holder captured here.
        pausingSwitch.setOnCheckedChangeListener((compoundButton, b) ->
                onPausingToggled(confirmDisableLayout,
                        pausingToggleTitleView,
                        seriousCommitmentRevertedView,
                        scheduledJobId,
                        disableButton,
                        compoundButton,
                        b));
    }

    private static void showSeriousModeToast(View view) {
        Toast.makeText(view.getContext(), R.string.serious_commitment_active,
                Toast.LENGTH_SHORT).show();
    }

    private static void disableView(View.OnClickListener onClick, View view) {
        view.setEnabled(false);
        view.setAlpha(0.4f);
        view.setOnClickListener(onClick);
    }

    private void onDisableSeriousModeClick(LinearLayout disableLl,
                                           TextView pausingToggleTitleView,
                                           TextView seriousCommitmentRevertedView,
                                           int[] scheduledJobId,
                                           View view) {
        disableLl.setVisibility(View.GONE);
        pausingToggleTitleView.setVisibility(View.VISIBLE);
        seriousCommitmentRevertedView.setVisibility(View.VISIBLE);
        // The new job id is stored so that a later re-check of the switch can cancel it.
        scheduledJobId[0] = RevertSeriousCommitmentJob.scheduleExactJob(blockId,
                wins, context.getString(R.string.serious_mode_disabled));
    }

    private void onPausingToggled(LinearLayout disableLl,
                                  TextView pausingToggleTitleView,
                                  TextView seriousCommitmentRevertedView,
                                  int[] scheduledJobId,
                                  Button disableButton,
                                  CompoundButton switchView,
                                  boolean isChecked) {
        // Checked on a whole-phone block means pausing is being turned off: the revert views are
        // hidden and any revert job scheduled from this toggle is cancelled.
        if (isWholePhone && isChecked) {
            if (!seriousCommitmentReverted) {
                DialogHelper dialogHelper = new DialogHelper(context);
                dialogHelper.showLayoutDialog();
                seriousCommitmentReverted = true;
            }
            disableLl.setVisibility(View.GONE);
            pausingToggleTitleView.setVisibility(View.GONE);
            seriousCommitmentRevertedView.setVisibility(View.GONE);
            RevertSeriousCommitmentJob.cancelJob(scheduledJobId[0]);
        } else if (!initialCanPause && isWholePhone && !isChecked) {
            disableLl.setVisibility(View.VISIBLE);
            disableButton.setOnClickListener(view ->
                    onDisableSeriousModeClick(disableLl, pausingToggleTitleView,
                            seriousCommitmentRevertedView, scheduledJobId, view));
        }
        // Example: a whole-phone block with initialCanPause false. Uncheck: the confirm row shows
        // and canPause becomes true. Tap confirm: a job is scheduled and its id stored. Check
        // again: the dialog appears the first time, the job is cancelled, and canPause becomes
        // false.
        canPause = !isChecked;
        refreshPausingLabels();
    }

    /**
     * Reads views bound in bindViews, so it must not run before show.
     */
    private void refreshPausingLabels() {
        pausingTitleView.setText(canPause ? context.getString(R.string.pausing_is_enabled_new) :
                context.getString(R.string.pausing_is_disabled_new));
        // While pausing is allowed, the icon dims to 0.6 and the commitment title turns grey.
        canPauseIconView.setAlpha(canPause ? 0.6f : 1.0f);
        seriousCommitmentTitleView.setTextColor(canPause ?
                context.getResources().getColor(R.color.md_grey_600) :
                context.getResources().getColor(R.color.day_night_black));
    }

    public void disableSeriousModeOnClick(List views) {
        // The outcome depends on the starting state, not the current switch, so a later toggle
        // does not change which views are dimmed.
        if (canPauseOnly || initialCanPause) return;
        View.OnClickListener onListener = PausingToggle::showSeriousModeToast;
        // Each element is cast to View, then disabled, dimmed to 0.4 and given a listener that
        // shows the serious-commitment toast.
        views.forEach((view) -> disableView(onListener, (View) view));
    }

    public void show() {
        // Binding happens here, not in the constructor.
        bindViews();
    }

    public boolean isCanPause() {
        // The value after any toggles, i.e. the choice made on the switch.
        return canPause;
    }
}
