/*
 * Checks the offsets LayoutCalculator gives for a fixed three-item LayoutState in both
 * orientations. Each expected value adds the padding of the axis it lies on: left padding 5 for
 * the horizontal start and the vertical cross offset, top padding 7 for the other two.
 */
package layout.offsets;

import static org.junit.Assert.assertEquals;

import animation.AnimationType;
import layout.LayoutState;
import layout.Orientation;

import org.junit.Test;

public class LayoutCalculatorTest {

    /** Three items of size 100, padding 20, spacing 10, offset 5 from the left and 7 from the top. */
    private static LayoutState state(Orientation orientation) {
        // The anonymous state keeps only the current index as mutable state; every other getter
        // returns a constant, and the animation type is null.
        return new LayoutState() {
            int index;

            @Override public int getCount() { return 3; }
            @Override public int getCurrentIndex() { return index; }
            @Override public void setCurrentIndex(int i) { index = i; }
            @Override public Orientation getOrientation() { return orientation; }
            @Override public int getItemSize() { return 100; }
            @Override public int getHorizontalPadding() { return 20; }
            @Override public int getItemSpacing() { return 10; }
            @Override public AnimationType getAnimationType() { return null; }
            @Override public int getLeftPadding() { return 5; }
            @Override public int getTopPadding() { return 7; }
        };
    }

    @Test
    public void itemsAreSpacedAlongTheMainAxis() {
        LayoutState horizontal = state(Orientation.HORIZONTAL);
        assertEquals(5 + 110, LayoutCalculator.getStartOffset(horizontal, 0));
        assertEquals(5 + 340, LayoutCalculator.getStartOffset(horizontal, 1));
        assertEquals(7 + 100, LayoutCalculator.getVerticalOffset(horizontal, 1));

        LayoutState vertical = state(Orientation.VERTICAL);
        // Index 1 starts 340 past the padding in both orientations; only which padding is added
        // changes with orientation.
        assertEquals(7 + 340, LayoutCalculator.getStartOffset(vertical, 1));
        assertEquals(5 + 100, LayoutCalculator.getHorizontalOffset(vertical, 1));
    }
}
