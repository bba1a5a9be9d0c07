package layout;

import animation.AnimationType;

/**
 * The state of a carousel layout that LayoutCalculator reads; sizes and paddings are in pixels.
 */
public interface LayoutState {

    int getCount();

    int getCurrentIndex();

    void setCurrentIndex(int index);

    Orientation getOrientation();

    int getItemSize();

    int getHorizontalPadding();

    int getItemSpacing();

    AnimationType getAnimationType();

    int getLeftPadding();

    int getTopPadding();
}
