// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected ValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1.0f;
    protected boolean mGranularityEnabled = false;
    private int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected boolean mCustomAxisMin = false;
    public float mAxisMinimum = 0f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /** The count is kept between 2 and 25, as the library does. */
    public void setLabelCount(int count) {
        if (count > 25) count = 25;
        if (count < 2) count = 2;
        mLabelCount = count;
        mForceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }
}
