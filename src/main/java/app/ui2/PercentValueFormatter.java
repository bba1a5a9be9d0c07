/*
 * Pie-chart formatter that blanks labels for small values: below 9 always, and below 12 when
 * labelCount exceeds 9. Example: a value of 10 gives an empty string with labelCount 10, but
 * mFormat's text plus " %" with labelCount 5.
 */
package app.ui2;

import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.charts.PieChart;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PercentValueFormatter extends PercentFormatter {
    int labelCount = 0;

    public PercentValueFormatter(PieChart chart, int labelCount) {
        super(chart);
        this.labelCount = labelCount;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value < 12 && labelCount > 9)
            return "";
        if (value < 9)
            return "";

        return mFormat.format(value) + " %";

    }

    @Override
    public String getPieLabel(float value, PieEntry entry) {
        return super.getPieLabel(value, entry);
    }
}
