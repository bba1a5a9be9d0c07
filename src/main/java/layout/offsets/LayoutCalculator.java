package layout.offsets;

import android.util.Pair;

import animation.AnimationType;
import layout.LayoutState;
import layout.Orientation;

// Calculates item offsets and scroll progress from a layout state
public abstract class LayoutCalculator {
    /**
     * Resolves the position and progress for a scroll to the given position.
     *
     * When {@code isForward} is set, the position is counted from the end. The position is clamped to the
     * item range and the state's current index is moved to it when it moved away from the current index.
     *
     * @param layoutManager The layout state
     * @param position      Requested position
     * @param offset        Offset towards the next position
     * @param isForward     Counts the position from the end
     * @return Pair< Integer, Float> with the resolved position and the progress, clamped to [0, 1]
     */
    public static Pair scrollToPosition(LayoutState layoutManager, int position, float offset, boolean isForward) {
        final int itemCount = layoutManager.getCount();
        int currentIndex = layoutManager.getCurrentIndex();
        //check for the forward layout
        final int scrollToPosition;
        if (!isForward) {
            scrollToPosition = position;
        } else {
            // Counting from the end: with 5 items, position 1 becomes index 3.
            scrollToPosition = itemCount - 1 - position;
        }

        //clamp the given position
        final int clampedPosition;
        // With zero items, itemCount - 1 is -1. The result is then -1 when counting from the
        // start, or 0 when counting from the end, so callers must guard the empty case.
        if (scrollToPosition < 0) {
            clampedPosition = 0;
        } else if (scrollToPosition > itemCount - 1) {
            clampedPosition = itemCount - 1;
        } else {
            clampedPosition = scrollToPosition;
        }

        //move the current index when the clamped position moved away from it
        if (clampedPosition > currentIndex || (!isForward ? clampedPosition + 1 < currentIndex : clampedPosition - 1 < currentIndex)) {
            // When counting from the end, the two tests together cover every value, so the index
            // is always moved. Otherwise the index stays only when the clamped position equals it
            // or sits one below it.
            layoutManager.setCurrentIndex(clampedPosition);
            currentIndex = clampedPosition;
        }

        //step to the neighbouring position when at the current index with a non-zero offset
        float offsetForCurrent;
        int currentPosition;
        // Off the current index, or with a zero offset, the target itself is returned with 1 -
        // offset. For example, offset 0.25 gives 0.75, and offset 0 gives 1.
        if (currentIndex != clampedPosition || offset == 0) {
            currentPosition = clampedPosition;
            offsetForCurrent = 1 - offset;
        } else {
            if (isForward) {
                // The neighbour is not clamped. At index 0 when counting from the end, this gives
                // -1.
                currentPosition = clampedPosition - 1;
            } else {
                currentPosition = clampedPosition + 1;
            }
            offsetForCurrent = offset;
        }

        //clamp the offset if necessary
        if (offsetForCurrent > 1) {
            offsetForCurrent = 1;
        } else if (offsetForCurrent < 0) {
            offsetForCurrent = 0;
        }
        // Offsets outside [0, 1] are clamped to that range. For example, offset -0.5 gives 1 -
        // (-0.5) = 1.5, which is clamped to 1.
        return new Pair<>(currentPosition, offsetForCurrent);
    }

    /**
     * Calculate the offset of an item along the state's orientation
     *
     * @param layoutManager The layout state
     * @param position      The item position
     * @return {@code int} The offset
     */
    public static int getStartOffset(LayoutState layoutManager, int position) {
        // A null state yields 0 instead of throwing.
        if (layoutManager == null) {
            return 0;
        }
        if (layoutManager.getOrientation() == Orientation.HORIZONTAL) {
            return getHorizontalOffset(layoutManager, position);
        } else {
            return getVerticalOffset(layoutManager, position);
        }
    }

    /**
     * Internal method used by the next two methods. Here we calculate the offset for an item
     * along the main axis.
     *
     * @param layoutManager The layout state
     * @param position      Item position
     * @return {@code int} The offset
     */
    private static int sumOffsets(LayoutState layoutManager, int position) {
        int countItems = layoutManager.getCount();
        int offset = 0;
        int itemSize = layoutManager.getItemSize();
        int horizontalPadding = layoutManager.getHorizontalPadding();
        int itemSpacing = layoutManager.getItemSpacing();
        // Each earlier item adds 2 * itemSize + itemSpacing + 2 * (padding / 2). The requested
        // item adds only its first half. With size 100, padding 20 and spacing 10, position 0
        // gives 110 and position 1 gives 340. Odd padding loses 1 to integer division in each
        // half.
        for (int i = 0; i < countItems; i++) {
            offset += itemSize + horizontalPadding / 2;

            if (position == i) {
                return offset;
            }
            offset += itemSize + itemSpacing + horizontalPadding / 2;
        }
        // This is reached only when position lies outside 0..count-1. In that case DROP adds two
        // more item sizes.
        if (layoutManager.getAnimationType() == AnimationType.DROP) {
            return offset + itemSize * 2;
        } else {
            return offset;
        }
    }

    /**
     * @param layoutManager The layout state
     * @return {@code int} offset across the main axis
     */
    private static int getItemSpacing(LayoutState layoutManager) {
        // The cross-axis offset ignores position. Under DROP it is three item sizes; otherwise it
        // is one.
        return layoutManager.getAnimationType() == AnimationType.DROP ?
                3 * layoutManager.getItemSize() : layoutManager.getItemSize();
    }


    /**
     * @param layoutManager The layout state
     * @param position      Item position
     * @return {@code int} Horizontal offset for the given position, zero based
     */
    public static int getHorizontalOffset(LayoutState layoutManager, int position) {
        if (layoutManager == null) {
            return 0;
        }
        // Only the main axis depends on position; the cross axis uses the fixed getItemSpacing
        // value.
        return layoutManager.getLeftPadding() +
                (layoutManager.getOrientation() == Orientation.HORIZONTAL ?
                        sumOffsets(layoutManager, position) : getItemSpacing(layoutManager));

    }

    /**
     * @param layoutManager The layout state
     * @param position      Item position
     * @return {@code int} Vertical offset for the given position, zero based
     */
    public static int getVerticalOffset(LayoutState layoutManager, int position) {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.getTopPadding() +
                (layoutManager.getOrientation() == Orientation.HORIZONTAL ?
                        getItemSpacing(layoutManager) : sumOffsets(layoutManager, position));
    }
}
