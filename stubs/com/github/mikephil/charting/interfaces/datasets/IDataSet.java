// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    void setValueFormatter(ValueFormatter f);

    void setValueTextColor(int color);

    void setValueTypeface(Typeface tf);

    void setValueTextSize(float size);
}
