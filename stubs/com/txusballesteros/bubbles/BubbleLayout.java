// Stand-in for com.txusballesteros.bubbles (Bubbles for Android, in the app's customised fork),
// which no package registry serves. It holds only the members this app calls, under the
// library's real names (and the fork's own setters).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A bubble in its own overlay window. Dragging moves the window; on release it goes to the
 * nearer side wall (when it should stick to the wall) after the coordinator is told, and a short tap
 * is a click (two taps within the double-tap time are also a double click).
 */
public class BubbleLayout extends BubbleBaseLayout {

    private static final int TOUCH_TIME_THRESHOLD = 150;

    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    private long lastTouchDown;
    /** Event time of the last click that was not part of a double click; -1 for none. */
    private long lastClick = -1;
    private OnBubbleRemoveListener onBubbleRemoveListener;
    private OnBubbleClickListener onBubbleClickListener;
    private OnBubbleDoubleClickListener onBubbleDoubleClickListener;
    private boolean shouldStickToWall = true;
    /** The scale the caller gave the bubble's content (1 is full size). The fork's further use of
     * it and of indicatorInSettings is not known; the stand-in only keeps them. */
    private float settingScale = 1f;
    /** Shown inside an activity's layout rather than in an overlay window: touches move nothing. */
    private boolean isAttachedToActivity = false;
    private boolean indicatorInSettings = false;

    public BubbleLayout(Context context) {
        super(context);
        setClickable(true);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnBubbleRemoveListener(OnBubbleRemoveListener listener) {
        onBubbleRemoveListener = listener;
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        onBubbleClickListener = listener;
    }

    public void setOnBubbleDoubleClickListener(OnBubbleDoubleClickListener listener) {
        onBubbleDoubleClickListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        this.shouldStickToWall = shouldStick;
    }

    public void setSettingScale(float settingScale) {
        this.settingScale = settingScale;
    }

    public void setIsAttachedToActivity(boolean isAttachedToActivity) {
        this.isAttachedToActivity = isAttachedToActivity;
    }

    public void setIndicatorInSettings(boolean indicatorInSettings) {
        this.indicatorInSettings = indicatorInSettings;
    }

    /** Tells the remove listener that this bubble has been taken off the screen. */
    public void notifyBubbleRemoved() {
        if (onBubbleRemoveListener != null) {
            onBubbleRemoveListener.onBubbleRemoved(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null && !isAttachedToActivity && getViewParams() != null && getWindowManager() != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = getViewParams().x;
                    initialY = getViewParams().y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    lastTouchDown = event.getEventTime();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = initialX + (int) (event.getRawX() - initialTouchX);
                    int y = initialY + (int) (event.getRawY() - initialTouchY);
                    getViewParams().x = x;
                    getViewParams().y = y;
                    getWindowManager().updateViewLayout(this, getViewParams());
                    if (getLayoutCoordinator() != null) {
                        getLayoutCoordinator().notifyBubblePositionChanged(this, x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The trash is checked where the bubble was let go, before it moves to the wall.
                    if (getLayoutCoordinator() != null) {
                        getLayoutCoordinator().notifyBubbleRelease(this);
                    }
                    goToWall();
                    long now = event.getEventTime();
                    if (now - lastTouchDown < TOUCH_TIME_THRESHOLD) {
                        if (onBubbleClickListener != null) {
                            onBubbleClickListener.onBubbleClick(this);
                        }
                        if (lastClick >= 0 && now - lastClick < ViewConfiguration.getDoubleTapTimeout()) {
                            lastClick = -1;
                            if (onBubbleDoubleClickListener != null) {
                                onBubbleDoubleClickListener.onBubbleDoubleClick(this);
                            }
                        } else {
                            lastClick = now;
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Moves the window to the left or right screen edge, whichever its x is nearer to. */
    private void goToWall() {
        if (shouldStickToWall && isAttachedToWindow()) {
            int width = getResources().getDisplayMetrics().widthPixels - getWidth();
            int middle = width / 2;
            getViewParams().x = getViewParams().x >= middle ? width : 0;
            getWindowManager().updateViewLayout(this, getViewParams());
        }
    }

    public interface OnBubbleRemoveListener {
        void onBubbleRemoved(BubbleLayout bubble);
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public interface OnBubbleDoubleClickListener {
        void onBubbleDoubleClick(BubbleLayout bubble);
    }
}
