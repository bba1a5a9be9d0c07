// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Sizes are kept between 6 and 24, as the library does. */
    public void setTextSize(float size) {
        if (size > 24f) size = 24f;
        if (size < 6f) size = 6f;
        mTextSize = size;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
