/*
 * Shows progress as a row of bulb images in a LinearLayout: colored bulbs for earned levels and
 * grey bulbs for the rest. A level is derived from elapsed seconds in steps of stepSeconds.
 * updateIfChanged redraws only when that level rises above the last level it drew, while refresh
 * always redraws. Each redraw clears the row and inflates fresh ImageViews, sized by the large
 * flag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.floatingapptimer.com.R;

public class AwardBulbs {
    private Context context;
    private boolean large;
    /**
     * Seconds per level step; with 300, each five minutes adds one colored bulb.
     */
    private int stepSeconds = 300;
    private int level = 0;
    /**
     * Highest level drawn by updateIfChanged. refresh does not update it, so after a refresh the
     * next updateIfChanged still compares against the older value.
     */
    private int shownLevel = 0;

    public AwardBulbs(Context context, boolean large) {
        this.context = context;
        this.large = large;
    }

    private ImageView createBulbView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout params below must be set explicitly for the row
        // to size the bulb.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.focus_award_imageview, null);
        // Create layout parameters for image view
        int height = (int) context.getResources().getDimension(R.dimen.work_mode_width_height_small);
        int width = (int) this.context.getResources().getDimension(R.dimen.work_mode_width_height_small);
        int marginLeft = 0;
        if (large) {
            height = (int) context.getResources().getDimension(R.dimen.work_mode_width_height);
            width = (int) this.context.getResources().getDimension(R.dimen.work_mode_width_height);
            // Only the large variant gets a left margin, which spaces the bulbs apart.
            marginLeft = (int) this.context.getResources().getDimension(R.dimen.work_mode_award_margin);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    private void drawBulbs(LinearLayout linearLayoutWorkBulbs) {
        // Clear the view
        linearLayoutWorkBulbs.removeAllViews();

        int colorBulbsCount = level;
        int bwBulbsCount;
        // Colored bulbs are capped at five, and below five the grey count fills the rest, so for
        // non-negative seconds the row always holds five bulbs. For example, level 3 draws 3
        // colored bulbs, then 2 grey ones.
        if (level >= 5) {
            colorBulbsCount = 5;
            bwBulbsCount = 0;
        } else {
            bwBulbsCount = 5 - colorBulbsCount;
        }

        for (int i = 0; i < colorBulbsCount; i++) {
            ImageView imageView = createBulbView();
            imageView.setImageResource(R.drawable.bulb_color_png);
            linearLayoutWorkBulbs.addView(imageView);
        }

        for (int i = 0; i < bwBulbsCount; i++) {
            ImageView imageView = createBulbView();
            imageView.setImageResource(R.drawable.bulb_bw_png);
            linearLayoutWorkBulbs.addView(imageView);
        }

    }

    private void updateLevel(long seconds) {
        // Integer division plus one, so one bulb is already lit at zero seconds. For example, 650
        // s gives 650/300 = 2, so level 3; 1200 s or more reaches level 5.
        level = (int) (seconds / stepSeconds) + 1;
    }

    public void updateIfChanged(LinearLayout linearLayoutWorkBulbs, long seconds) {
        updateLevel(seconds);
        // Redraws only when the level increases, so repeated calls with the same or fewer seconds
        // leave the views untouched.
        if (level > shownLevel) {
            drawBulbs(linearLayoutWorkBulbs);
            shownLevel = level;
        }
    }

    public void refresh(LinearLayout linearLayoutWorkBulbs, long seconds) {
        updateLevel(seconds);
        drawBulbs(linearLayoutWorkBulbs);
    }

}
