// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four floats per bar (left, top, right, bottom), filled from a data set by feed. */
public class BarBuffer {

    protected int index = 0;
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount) {
        buffer = new float[size];
        this.mDataSetCount = dataSetCount;
    }

    public void setBarWidth(float barWidth) {
        this.mBarWidth = barWidth;
    }

    public void setDataSet(int index) {
        this.mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.mInverted = inverted;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public int size() {
        return buffer.length;
    }

    public void reset() {
        index = 0;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null)
                continue;

            float x = e.getX();
            float y = e.getY();
            float left = x - barWidthHalf;
            float right = x + barWidthHalf;
            float bottom, top;

            if (mInverted) {
                bottom = y >= 0 ? y : 0;
                top = y <= 0 ? y : 0;
            } else {
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;
            }

            // multiply the height of the rect with the phase
            if (top > 0)
                top *= phaseY;
            else
                bottom *= phaseY;

            addBar(left, top, right, bottom);
        }

        reset();
    }
}
