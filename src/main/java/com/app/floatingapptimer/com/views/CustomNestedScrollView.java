package com.app.floatingapptimer.com.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that shifts and briefly stretches a separate parallax view while a drag happens at
 * the top or bottom edge, then springs it back on release. Every effect is skipped while no
 * parallax view is set.
 */
public class CustomNestedScrollView extends NestedScrollView {

    private View parallaxView;
    private float lastTouchY = 0;
    private float parallaxFactor = 0.06f; // Amount to move the parallax background
    private boolean isStretched = false; // Track if the view is stretched


    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view moves opposite to deltaY. Dragging down 100 px gives deltaY -100, which at factor
     * 0.06 adds 6 px of translation. Translation accumulates over move events until the release
     * animation resets it.
     */
    private void moveParallaxView(float deltaY) {
        if (parallaxView != null) {
            // Move the parallax view with a subtle effect
            parallaxView.setTranslationY(parallaxView.getTranslationY() - deltaY * parallaxFactor);
        }
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    // Animate back to the original position with an overshoot effect
    private void animateParallaxBack() {
        if (parallaxView != null) {
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(parallaxView, "translationY", parallaxView.getTranslationY(), 0);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(parallaxView, "scaleX", parallaxView.getScaleX(), 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(parallaxView, "scaleY", parallaxView.getScaleY(), 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translateAnim, scaleXAnim, scaleYAnim);
            animatorSet.setInterpolator(new OvershootInterpolator()); // Add the overshoot effect
            animatorSet.setDuration(500); // Animation duration in milliseconds
            animatorSet.start();
        }
    }

    // Animate the stretch effect
    private void animateParallaxStretch() {
        if (parallaxView != null) {
            // Scale up in X and Y directions for a stretch effect
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(parallaxView, "scaleX", 1f, 1.05f); // Adjust scale as needed
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(parallaxView, "scaleY", 1f, 1.05f); // Adjust scale as needed

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnim, scaleYAnim);
            animatorSet.setInterpolator(new OvershootInterpolator()); // Add the overshoot effect
            animatorSet.setDuration(200); // Animation duration in milliseconds
            animatorSet.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // When content is shorter than the view, both checks are true, so every drag counts as
            // an edge drag.
            if (isAtTop() || isAtBottom()) {
                float deltaY = lastTouchY - event.getY();
                moveParallaxView(deltaY);

                // Stretch effect when reaching top or bottom
                if (!isStretched) {
                    // Runs once per gesture. Scale always starts from 1, not from the current
                    // scale.
                    animateParallaxStretch();
                    isStretched = true; // Set stretched state
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Also runs when the gesture never reached an edge, animating from whatever values the
            // view has.
            animateParallaxBack(); // Reset to original position when the user releases touch
            isStretched = false; // Reset stretched state
        }
        // Updated on every event, including ACTION_DOWN and moves away from an edge. The delta
        // therefore covers only the last step and does not jump when an edge is first reached.
        lastTouchY = event.getY();
        // The base class still handles the event, so normal scrolling continues alongside the
        // effect.
        return super.onTouchEvent(event);
    }

    public void setParallaxFactor(float factor) {
        this.parallaxFactor = factor;
    }

    // Method to set the view to be moved (parallax background)
    public void setParallaxView(View view) {
        this.parallaxView = view;
    }
}
