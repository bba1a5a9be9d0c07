package app.animation;

import android.view.animation.Interpolator;

/**
 * Eases in and out along a half cosine, so a repeating pulse slows at both ends.
 */
public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}
