// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Runs the chart's y phase from 0 to 1; the chart redraws on each step. */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;

    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        TimeInterpolator interpolator = easing != null ? easing : new LinearInterpolator();
        animatorY.setInterpolator(interpolator);
        animatorY.setDuration(durationMillis);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                if (mListener != null) mListener.onAnimationUpdate(animation);
            }
        });
        animatorY.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public float getPhaseX() {
        return mPhaseX;
    }
}
