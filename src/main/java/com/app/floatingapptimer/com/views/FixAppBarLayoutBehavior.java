package com.app.floatingapptimer.com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The superclass call comes first, so the end check sees values after it has run.
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        updateNestedScrollState(dy, appBarLayout, target, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
                  @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                  int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here the unconsumed vertical amount is checked, not the consumed one.
        updateNestedScrollState(dyUnconsumed, appBarLayout, target, type);
    }

    private void updateNestedScrollState(int dy, AppBarLayout appBarLayout, View target, int type) {
        // Only non-touch (fling) scrolls
        if (type == 1) {
            // The app bar has reached one end of its scroll range
            int currentOffset = getTopAndBottomOffset();
            // Compares getTopAndBottomOffset() against both ends, 0 and the negated total scroll range. With a range
            // of 200, a positive dy matches only at -200 and a negative dy only at 0.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }

}
