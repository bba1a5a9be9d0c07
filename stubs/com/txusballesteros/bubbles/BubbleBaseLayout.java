// Stand-in for com.txusballesteros.bubbles (Bubbles for Android, in the app's customised fork),
// which no package registry serves. It holds only the members this app calls, under the
// library's real names (and the fork's own setters).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** A view shown in its own overlay window: it keeps that window's manager and layout params. */
public class BubbleBaseLayout extends FrameLayout {

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private BubblesLayoutCoordinator layoutCoordinator;

    public BubbleBaseLayout(Context context) {
        super(context);
    }

    public BubbleBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public WindowManager getWindowManager() {
        return this.windowManager;
    }

    public void setViewParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public WindowManager.LayoutParams getViewParams() {
        return this.params;
    }

    public void setLayoutCoordinator(BubblesLayoutCoordinator layoutCoordinator) {
        this.layoutCoordinator = layoutCoordinator;
    }

    BubblesLayoutCoordinator getLayoutCoordinator() {
        return layoutCoordinator;
    }
}
