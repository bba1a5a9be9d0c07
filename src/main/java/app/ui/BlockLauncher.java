/*
 * Routes block actions to the right screen. Schedule actions open the block-settings activity,
 * while other actions and edits of existing interval or time-limit blocks go through
 * AddBlockDialog. The two apply methods map a stored block's fields onto the same showEditBlock
 * call, differing only in block type, break duration and feature tag.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.blocking.ui.BlockItemCard;
import com.app.floatingapptimer.com.apps_blocking.CreateBlockSettingNewActivity;
import com.app.floatingapptimer.com.model.AppLimitBlock;
import com.app.floatingapptimer.com.model.AppSessionBlock;

public class BlockLauncher {

    /**
     * Action strings are matched exactly, and a null action throws. Both schedule actions pass
     * packageNameHash under blockTypeKey, and only the sleep variant adds isSleepSchedCreationKey.
     * Any other string goes to the dialog unchanged.
     */
    public void handleNotificationAction(String packageNameHash, String action, Context context, AddBlockDialog addBlockDialog) {
        if (action.equals("block_feature_schedule")) {
            Intent intent = new Intent(context, CreateBlockSettingNewActivity.class);
            intent.putExtra(CreateBlockSettingNewActivity.blockTypeKey, packageNameHash);
            context.startActivity(intent);
        } else if (action.equals("block_feature_sleep_schedule")) {
            Intent intent = new Intent(context, CreateBlockSettingNewActivity.class);
            intent.putExtra(CreateBlockSettingNewActivity.isSleepSchedCreationKey, true);
            intent.putExtra(CreateBlockSettingNewActivity.blockTypeKey, packageNameHash);
            context.startActivity(intent);
        } else {
            addBlockDialog.showAddBlock(packageNameHash, action);
        }
    }

    /**
     * Interval blocks are always shown as app blocks, passing the session limit and then the break
     * minutes.
     */
    public void applyIntervalBlock(AddBlockDialog addBlockDialog, AppSessionBlock appSessionBlock, boolean canScroll) {
        addBlockDialog.showEditBlock(
                appSessionBlock.getInstalledAppData(),
                appSessionBlock.isPaused(),
                appSessionBlock.getId(),
                BlockItemCard.blockTypeApp,
                appSessionBlock.getSessionDurationLimit(),
                appSessionBlock.getBreakDurationMinutes(),
                "block_feature_interval",
                canScroll,
                appSessionBlock.isCanPause()
        );
    }

    /**
     * Whole-phone limits use blockTypePhone and app limits use blockTypeApp; the break argument is
     * fixed at 0.
     */
    public void applyLimitBlock(AddBlockDialog addBlockDialog, AppLimitBlock appLimitBlock, boolean canScroll) {
        addBlockDialog.showEditBlock(
                appLimitBlock.getInstalledAppData(),
                appLimitBlock.isPaused(),
                appLimitBlock.getId(),
                appLimitBlock.isWholePhone() ? BlockItemCard.blockTypePhone : BlockItemCard.blockTypeApp,
                appLimitBlock.getDurationLimit(),
                0,
                "block_feature_timelimit",
                canScroll,
                appLimitBlock.isCanPause()
        );
    }
}
