// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    private float x = 0f;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
