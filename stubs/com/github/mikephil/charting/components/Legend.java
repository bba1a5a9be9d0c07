// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Unlike the library, these alignment enums lack CENTER for horizontal alignment and TOP for
     * vertical alignment.
     */
    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendVerticalAlignment {
        BOTTOM, CENTER
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public Legend() {
        super();
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }
}
