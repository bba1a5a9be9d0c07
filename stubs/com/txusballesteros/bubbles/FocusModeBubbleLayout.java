// Stand-in for com.txusballesteros.bubbles (Bubbles for Android, in the app's customised fork),
// which no package registry serves. It holds only the members this app calls, under the
// library's real names (and the fork's own setters).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

/** The focus-mode overlay: new layout params given while it is shown are applied to its window. */
public class FocusModeBubbleLayout extends BubbleBaseLayout {

    public FocusModeBubbleLayout(Context context) {
        super(context);
    }

    public FocusModeBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewParams(WindowManager.LayoutParams params) {
        super.setViewParams(params);
        if (getWindowManager() != null && isAttachedToWindow()) {
            getWindowManager().updateViewLayout(this, params);
        }
    }
}
