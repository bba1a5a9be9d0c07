/*
 * Loads the sleep schedule profile, falling back to a suggested one or to a newly created and
 * inserted default. It keeps the profile in use and a copy taken at load time. loadBlocker sets
 * blockerSet to true only on the fallback paths, and setBlockerSet can change it.
 */
package app.ui;

import android.content.Context;

import com.app.floatingapptimer.com.apps_blocking.AppBlockingProfile;

public class BlockingState {
    AppBlockingProfile lastBlocker, currentBlocker;
    boolean blockerSet;

    Context context;

    public BlockingState(Context context) {
        this.context = context;
    }

    public AppBlockingProfile getCurrentBlocker() {
        return currentBlocker;
    }

    public AppBlockingProfile getLastBlocker() {
        return lastBlocker;
    }

    public boolean isBlockerSet() {
        return blockerSet;
    }

    /**
     * When a stored sleeping schedule exists, blockerSet keeps whatever value it already had.
     * Otherwise the suggested schedule or a newly inserted default is used, and blockerSet becomes
     * true.
     */
    public void loadBlocker() {
        AppBlockingProfile block = AppBlockingProfile.getSleepingSchedule(context);
        AppBlockingProfile localBlock = AppBlockingProfile.getSuggestedSleepSchedule(context);
        if (block == null) {
            if (localBlock == null) {
                localBlock = AppBlockingProfile.createDefaultSleepSchedule(context);
                AppBlockingProfile.insertProfile(localBlock, context);
                currentBlocker = localBlock;
                blockerSet = true;
            } else {
                currentBlocker = localBlock;
                blockerSet = true;
            }
        } else {
            currentBlocker = block;
        }
        // lastBlocker comes from currentBlocker.copy() right after loading, whichever path
        // supplied currentBlocker.
        lastBlocker = currentBlocker.copy();
    }



    public void setBlockerSet(boolean blockerSet) {
        this.blockerSet = blockerSet;
    }
}
