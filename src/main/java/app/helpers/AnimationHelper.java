/*
 * Static helpers that run short visual effects on Android views: fades, scale pulses, rotations,
 * slides and timed hides. Most of them drive the view's own ViewPropertyAnimator from
 * view.animate(). That animator starts by itself on the next frame and keeps the duration,
 * interpolator and listener from the last call that set them, so effects run one after another on
 * the same view can inherit each other's settings. The slide-out helpers hide the view or run a
 * callback from an end listener, and only slideInFromRight and slideUpIn clear that listener. The
 * bounce, wobble and shake effects use ObjectAnimator, and the pulses use XML view animations;
 * these run apart from that animator.
 */
package app.helpers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.app.floatingapptimer.com.R;
import app.animation.CustomInterpolator;

public abstract class AnimationHelper
{
    /**
     * Animates alpha up to fully opaque from the view's current alpha. No duration or interpolator
     * is set here, so it uses whatever an earlier call set on this view's animator, or the
     * defaults if none did.
     */
    public static void fadeIn(View view)
    {
        view.animate()
                .alpha(1.0f);
    }

    /**
     * Fades to 30% opacity the same way fadeIn fades up, so a later fadeIn undoes it; visibility
     * is left unchanged.
     */
    public static void dim(View view)
    {
        view.animate()
                .alpha(0.3f);
    }

    /**
     * Starts two endlessly repeating XML pulse animations, one per image view, each from its own
     * resource so the two pulses can differ.
     */
    public static void startPulseAnimations(Context context,
                                            ImageView imageView1,
                                            ImageView imageView2)
    {
        // Both views are made visible first, since a view animation on a hidden view draws
        // nothing.
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);

        // Start pulse animations
        Animation fadeAnim1 = AnimationUtils.loadAnimation(context, R.anim.pulse_active);
        Animation fadeAnim2 = AnimationUtils.loadAnimation(context, R.anim.pulse_active_b);

        // INFINITE overrides any repeat count in the resources, so the pulses run until the views'
        // animations are cleared or replaced.
        fadeAnim1.setRepeatCount(Animation.INFINITE);
        fadeAnim2.setRepeatCount(Animation.INFINITE);

        imageView1.startAnimation(fadeAnim1);
        imageView2.startAnimation(fadeAnim2);
    }

    /**
     * Scales the view up by 10% and back twice, as keyframes 1, 1.1, 1, 1.1, 1 on both axes; no
     * duration is set, so the animators' default applies.
     */
    public static void bounce(View view)
    {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f, 1.1f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f, 1.1f, 1f);

        AnimatorSet overshootCompletedAnimationFg = new AnimatorSet();
        // The set passes its interpolator to each child, so the overshoot bends the timing across
        // all five keyframes.
        overshootCompletedAnimationFg.setInterpolator(new OvershootInterpolator());

        // Playing both animators together keeps width and height growing evenly.
        overshootCompletedAnimationFg.play(scaleY)
                .with(scaleX);

        overshootCompletedAnimationFg.start();
    }

    /**
     * Fades the view in from transparent over 600 ms at a steady rate, then runs onEnd, which may
     * be null.
     */
    public static void fadeInThen(View view,
                                  Runnable onEnd)
    {
        view.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 after the view is made visible, so the fade always starts from
        // transparent even if the view was already showing.
        view.setAlpha(0f);

        // The listener set here replaces any earlier one and stays on this view's animator for
        // later animate() calls until another listener is set.
        view.animate()
                .alpha(1f)
                .setDuration(600)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        if (onEnd != null)
                            onEnd.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
    }

    /**
     * Starts from the same state as fadeInThen but fades over 1000 ms, which is longer than
     * fadeInThen's 600 ms, and has no callback.
     */
    public static void fadeInQuick(View view)
    {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);

        view.animate()
                .alpha(1f)
                .setDuration(1000);
    }

    /**
     * Alpha is reset to 1 first so that the 1000 ms fade always runs from fully opaque.
     */
    public static void fadeOutHide(View view)
    {
        view.setAlpha(1f);

        view.animate()
                .alpha(0f)
                .setDuration(1000);

        view.setVisibility(View.GONE);
    }

    /**
     * Animates the scale down to 80% over 500 ms; the overshoot interpolator carries it briefly
     * below 0.8 before it settles.
     */
    public static void shrinkBounce(View v)
    {
        v.animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(500)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * Jumps straight to the 80% scale that shrinkBounce animates to, without any animation.
     */
    public static void setScaleSmall(View v)
    {
        v.setScaleX(0.8f);
        v.setScaleY(0.8f);
    }

    /**
     * Grows the view to 105% over 200 ms with overshoot. The scale values are absolute, so calling
     * it again changes nothing, while shrinkBounce or setScaleSmall bring it back to 80%.
     */
    public static void popScale(View v)
    {
        v.animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setDuration(200)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * Runs the pulse resource forever. REVERSE plays each repeat backward, so the pulse eases in
     * and out instead of jumping back to its start, and CustomInterpolator shapes each pass.
     */
    public static void startPulse(Context context,
                                  View view)
    {
        Animation pulseAnim = AnimationUtils.loadAnimation(context, R.anim.pulse);
        pulseAnim.setRepeatMode(Animation.REVERSE);
        pulseAnim.setRepeatCount(Animation.INFINITE);
        pulseAnim.setInterpolator(new CustomInterpolator());
        view.startAnimation(pulseAnim);
    }

    /**
     * Rotates to an absolute angle: 180 degrees when expanded and 0 when collapsed. Repeated calls
     * with the same flag show no change, and toggling the flag turns the arrow back the way it
     * came.
     */
    public static void rotateArrow(View view,
                                   boolean isExpanded)
    {
        view.animate()
                .rotation(isExpanded ? 180f : 0f)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Shows the view now and sets it GONE once delayMilliseconds have passed.
     */
    public static void showThenHideDelayed(View view,
                                           long delayMilliseconds)
    {
        view.setVisibility(View.VISIBLE);

        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the UI thread that may touch the view.
        Handler handler = new Handler();
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                view.setVisibility(View.GONE);
            }
        };

        // The Runnable is not kept anywhere, so the pending hide cannot be removed and still runs
        // even if the view is shown again before the delay ends.
        handler.postDelayed(runnable, delayMilliseconds);
    }

    /**
     * Moves the view to the given absolute x offset over 300 ms, speeding up, and sets it GONE
     * when the move ends. The translation stays in place, so a later slide-in has to bring it back
     * to 0.
     */
    public static void slideOutHorizontal(View view,
                                          int translateOutXGoneValue)
    {
        view.animate()
                .translationX(translateOutXGoneValue)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                });
    }

    /**
     * Works like slideOutHorizontal but with a fixed 1000 px offset, negative for the left side,
     * over 400 ms.
     */
    public static void slideOutSide(View view,
                                    boolean leftSide)
    {
        view.animate()
                .translationX(leftSide ? -1000f : 1000f)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                });
    }

    /**
     * Slides the image off one side by a full screen width, swaps its drawable, then brings it
     * back in from the right.
     */
    public static void slideOutAndSwap(ImageView imageView,
                                       boolean leftSide,
                                       int newResId,
                                       WindowManager windowManager)
    {
        // The screen width in pixels comes from the default display, so the image moves fully off
        // screen from its laid-out place; for example, on a 1080 px wide display with leftSide
        // true it moves to -1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;

        imageView.animate()
                .translationX(leftSide ? -screenWidth : screenWidth)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        imageView.setImageResource(newResId);

                        // The image is always parked at +screenWidth, off the right edge,
                        // whichever side it left by. For example, with leftSide true it goes to
                        // -1080, jumps to +1080, then slides back to 0.
                        imageView.setTranslationX(screenWidth);

                        // slideInFromRight clears this listener before its own animation runs;
                        // otherwise the slide-in's end would run this swap again and repeat
                        // forever.
                        slideInFromRight(imageView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {
                    }
                });
    }

    /**
     * Slides out by distanceToTravel pixels to the chosen side over 400 ms, hides the view, then
     * runs onEnd if one is given. The hide comes first, so onEnd already sees the view as GONE.
     */
    public static void slideOutThen(View view,
                                    boolean leftSide,
                                    int distanceToTravel,
                                    Runnable onEnd)
    {
        view.animate()
                .translationX(leftSide ? -distanceToTravel : distanceToTravel)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        Logger.logDebug("showSaveFeatureBar, translateOutXGoneValue: ");

                        view.setVisibility(View.GONE);

                        if (onEnd != null)
                            onEnd.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
    }

    /**
     * Pushes the view 1000 px below its laid-out place in 100 ms, then runs endAction. The view
     * stays visible, and slideUpThen or slideUpIn move it back to 0.
     */
    public static void slideDownThen(View view,
                                     Runnable endAction)
    {
        view.animate()
                .translationY(1000f)
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        if (endAction != null)
                            endAction.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
    }

    /**
     * Sends the view 2000 px up when the flag is true and down when it is false, over 300 ms, then
     * sets it GONE.
     */
    public static void slideOutVertical(View view,
                                        boolean verticalSlideOutDirection)
    {
        view.animate()
                .translationY(verticalSlideOutDirection ? -2000f : 2000f)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                });
    }

    /**
     * Moves the view to the absolute x offset i over 300 ms; an offset of 0 returns it to its
     * laid-out place. No listener is set, so one left by an earlier slide-out on this view still
     * fires when this ends.
     */
    public static void slideInX(View view, int i)
    {
        view.animate()
                .translationX(i)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Makes the view visible and returns it to x offset 0 over 200 ms with overshoot. It animates
     * from wherever the view currently sits, so callers place it off screen first, as
     * slideOutAndSwap does.
     */
    public static void slideInFromRight(View view)
    {
        view.setVisibility(View.VISIBLE);
        // Clearing the listener stops an earlier slide-out's end action, such as hiding the view,
        // from running when this slide-in ends.
        view.animate()
                .translationX(0)
                .setDuration(200)
                .setInterpolator(new OvershootInterpolator())
                .setListener(null);
    }

    /**
     * Returns the view to y offset 0 in 200 ms with overshoot and clears any listener; unlike
     * slideInFromRight, it leaves visibility unchanged.
     */
    public static void slideUpIn(View view)
    {
        view.animate()
                .translationY(0f)
                .setDuration(200)
                .setInterpolator(new OvershootInterpolator())
                .setListener(null);
    }

    /**
     * Brings the view back to y offset 0 in 100 ms, speeding up, then runs endAction if one is
     * given; it reverses slideDownThen.
     */
    public static void slideUpThen(View view,
                                   Runnable endAction)
    {
        view.animate()
                .translationY(0f)
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        if (endAction != null)
                            endAction.run();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                });
    }

    /**
     * Tilts the view 5 degrees one way, then the other, returning to 0 after each tilt, over 500
     * ms.
     */
    public static void wobble(View view)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f,
                5f, 0f,
                -5f, 0f);
        animator.setDuration(500);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    /**
     * Nine keyframes give four 6-degree swings on alternating sides, ending at 0, all within 500
     * ms, so each swing is twice as fast as in wobble.
     */
    public static void shake(View view)
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f,
                6f, 0f,
                -6f, 0f,
                6f,
                0f, -6f,
                0f);

        animator.setDuration(500);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }
}
