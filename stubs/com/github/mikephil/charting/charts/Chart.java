// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain view that keeps the data, settings and highlights it is given; it draws nothing (the
 * library's renderers are not rebuilt), and each change only invalidates it.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mTouchEnabled = true;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    protected Highlight[] mIndicesToHighlight;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
    }

    /**
     * The library's setData also sets up default value formatters on the data sets and recomputes
     * the chart from the new data; this stub only stores the data and invalidates.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null)
            mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    /** null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** A data set index outside the data clears the highlights. */
    public void highlightValue(float x, float y, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValues(null);
        } else {
            highlightValues(new Highlight[] {new Highlight(x, y, dataSetIndex)});
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }
}
