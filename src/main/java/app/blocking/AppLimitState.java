/*
 * Holds a current and a pending AppLimitBlock, a changed flag and a Context; it has no logic of
 * its own.
 */
package app.blocking;

import android.content.Context;

import com.app.floatingapptimer.com.model.AppLimitBlock;

public class AppLimitState {
    AppLimitBlock currentBlock = null;
    AppLimitBlock pendingBlock = null;
    boolean changed = false;
    Context context;
    public AppLimitState(Context context){
        this.context = context;
    }
}
