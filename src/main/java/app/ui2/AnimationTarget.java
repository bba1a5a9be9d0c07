package app.ui2;

import android.view.View;

/**
 * A screen whose views are shown and hidden through ViewVisibility.
 */
public interface AnimationTarget {

    void visible(View view);

    void invisible(View view);

    void gone(View view);
}
