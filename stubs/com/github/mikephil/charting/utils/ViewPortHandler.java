// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The chart's content area; the chart sets its size when the view is laid out. */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        mChartHeight = height;
        mChartWidth = width;
        mContentRect.set(0f, 0f, width, height);
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        x = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= x - 1;
    }
}
