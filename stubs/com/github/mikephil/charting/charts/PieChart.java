// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues = false;
    private int mHoleColor = Color.WHITE;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }
}
