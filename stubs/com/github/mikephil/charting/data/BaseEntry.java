// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {

    private float y = 0f;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
