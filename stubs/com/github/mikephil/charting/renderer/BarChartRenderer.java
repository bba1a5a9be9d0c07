// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The library's bar drawing is not rebuilt here: a subclass supplies drawDataSet. mBarBuffers stays
 * null until something fills it, and the stand-in charts never do.
 */
public abstract class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    protected abstract void drawDataSet(Canvas c, IBarDataSet dataSet, int index);
}
