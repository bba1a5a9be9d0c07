// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public XAxis() {
        super();
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
