package layout.offsets;

import android.content.res.Resources;

public abstract class LayoutOffsets {

    /**
     * Converts dp to whole pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
