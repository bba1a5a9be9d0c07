package app.ui2;

import c6.m_2;

import com.github.mikephil.charting.charts.PieChart;

import d6.d_2;

public class PercentValueFormatter extends d_2 {
    int labelCount = 0;

    public PercentValueFormatter(PieChart chart, int labelCount) {
        super(chart);
    }

    @Override
    public String d(float value) {
        // Values under 9 print nothing; values under 12 also print nothing once labelCount exceeds
        // 9.
        if (value < 12 && labelCount > 9)
            return "";
        if (value < 9)
            return "";

        return a.format(value) + " %";

    }

    @Override
    public String e(float value, m_2 entry) {
        return super.e(value, entry);
    }
}
