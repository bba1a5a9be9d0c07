// Stand-in for com.txusballesteros.bubbles (Bubbles for Android, in the app's customised fork),
// which no package registry serves. It holds only the members this app calls, under the
// library's real names (and the fork's own setters).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows the trash while a bubble is dragged and hides it when the bubble is let go. A bubble let go
 * over the trash is taken out of the window manager, and its OnBubbleRemoveListener is told.
 */
public final class BubblesLayoutCoordinator {

    private BubbleTrashLayout trashView;
    private WindowManager windowManager;
    private Context service;

    private BubblesLayoutCoordinator() {
    }

    void notifyBubblePositionChanged(BubbleLayout bubble, int x, int y) {
        if (trashView != null) {
            trashView.setVisibility(View.VISIBLE);
        }
    }

    void notifyBubbleRelease(final BubbleLayout bubble) {
        if (trashView != null) {
            if (checkIfBubbleIsOverTrash(bubble)) {
                new Handler(service.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        windowManager.removeView(bubble);
                        bubble.notifyBubbleRemoved();
                    }
                });
            }
            trashView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the bubble lies within the trash target widened by half its size on each side
     * (the library's rule), both placed on the screen by their windows' gravity and offsets.
     */
    private boolean checkIfBubbleIsOverTrash(BubbleLayout bubble) {
        if (trashView.getVisibility() != View.VISIBLE || trashView.getViewParams() == null
                || bubble.getViewParams() == null) {
            return false;
        }
        Rect bubbleRect = windowRect(bubble, bubble.getViewParams());
        Rect trashRect = windowRect(trashView, trashView.getViewParams());
        View trashContentView = trashView.getChildCount() > 0 ? trashView.getChildAt(0) : trashView;
        int trashWidth = trashContentView.getMeasuredWidth();
        int trashHeight = trashContentView.getMeasuredHeight();
        int trashContentLeft = trashRect.left + (trashContentView == trashView ? 0 : trashContentView.getLeft());
        int trashContentTop = trashRect.top + (trashContentView == trashView ? 0 : trashContentView.getTop());
        int trashLeft = trashContentLeft - (trashWidth / 2);
        int trashRight = trashContentLeft + trashWidth + (trashWidth / 2);
        int trashTop = trashContentTop - (trashHeight / 2);
        int trashBottom = trashContentTop + trashHeight + (trashHeight / 2);
        return bubbleRect.left >= trashLeft && bubbleRect.right <= trashRight
                && bubbleRect.top >= trashTop && bubbleRect.bottom <= trashBottom;
    }

    private Rect windowRect(View view, WindowManager.LayoutParams params) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        Rect out = new Rect();
        Gravity.apply(params.gravity, view.getWidth(), view.getHeight(), screen, params.x, params.y,
                out, view.getLayoutDirection());
        return out;
    }

    public static class Builder {
        private final BubblesLayoutCoordinator layoutCoordinator;

        public Builder(Context service) {
            layoutCoordinator = new BubblesLayoutCoordinator();
            layoutCoordinator.service = service;
        }

        public Builder setTrashView(BubbleTrashLayout trashView) {
            layoutCoordinator.trashView = trashView;
            return this;
        }

        public Builder setWindowManager(WindowManager windowManager) {
            layoutCoordinator.windowManager = windowManager;
            return this;
        }

        public BubblesLayoutCoordinator build() {
            return layoutCoordinator;
        }
    }
}
