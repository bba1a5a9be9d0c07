// Stand-in for MPAndroidChart 3.1.x, which no package registry serves. It holds only the
// members this app calls, under the library's real names.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input;
            }
            return -0.5f * ((--input) * (input - 2f) - 1f);
        }
    };
}
