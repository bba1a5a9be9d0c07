// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float mSpacePercentTop = 10f;
    private AxisDependency mAxisDependency;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        super();
        this.mAxisDependency = position;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }
}
