/*
 * Static helpers that set a view to INVISIBLE, GONE or VISIBLE; the AnimationTarget argument is
 * accepted but not read.
 */
package app.ui2;

import android.view.View;

public abstract class ViewVisibility {
    public static void makeInvisible(AnimationTarget target,View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void hide(AnimationTarget target,View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(AnimationTarget target,View view) {
        view.setVisibility(View.VISIBLE);
    }

}
