// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels a whole-number x value with the string at that index; other values get "". */
public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] mValues = new String[] {};
    private int mValueCount = 0;

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            mValues = values.toArray(new String[values.size()]);
            mValueCount = mValues.length;
        }
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= mValueCount || index != (int) value)
            return "";
        return mValues[index];
    }
}
