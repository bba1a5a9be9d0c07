// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Only the paints and handles a renderer draws with; this stand-in's charts do not draw. */
public abstract class DataRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
        this.mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }
}
