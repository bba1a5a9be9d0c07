// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    protected List<Integer> mColors = null;
    private String mLabel = "DataSet";
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected transient ValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    protected int mValueColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected boolean mDrawIcons = true;

    public BaseDataSet(String label) {
        mColors = new ArrayList<Integer>();
        // default color, as in the library
        mColors.add(Color.rgb(140, 234, 255));
        this.mLabel = label;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColors(List<Integer> colors) {
        this.mColors = colors;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        if (f == null)
            return;
        mValueFormatter = f;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColor = color;
    }

    @Override
    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    @Override
    public void setValueTextSize(float size) {
        // The library converts this size from dp to pixels; this stub keeps the number as given.
        mValueTextSize = size;
    }
}
