package app.cards;

import android.animation.ValueAnimator;
import android.view.View;

import app.helpers.Logger;

/**
 * Updates the width of the bar view for the animation which takes place for the bar.
 */
class BarWidthListener implements ValueAnimator.AnimatorUpdateListener {

    final View bar;
    final AppUsageCard owner;

    BarWidthListener(AppUsageCard owner, View bar) {
        this.owner = owner;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Logger.logDebug("onAnimationUpdate(), value: " + (Integer) animation.getAnimatedValue());
        // Changing width on the existing params does not redraw on its own. requestLayout applies
        // the new width on each frame.
        bar.getLayoutParams().width = (Integer) animation.getAnimatedValue();
        bar.requestLayout();
    }
}
