/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t). The result is 0 at t = 0, then
 * swings above and below 1 with an amplitude that shrinks as t grows.
 */
package app.ui2;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {

    private double decay;
    private double frequency;

    public DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        double output = (-1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1);
        return (float) output;
    }
}
