/*
 * Sets the size and margins of lozenge-shaped and related layouts by replacing their layout
 * parameters with new LinearLayout.LayoutParams built from dimension resources. Each method reads
 * pixel sizes from resources and truncates them to int. The lozenge variants differ only in which
 * length, height and margin resources they read. Because the parameters are replaced, any weight,
 * gravity or margins set earlier on the view's parameters are lost.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.floatingapptimer.com.R;

public abstract class LozengeLayoutHelper {

    public static void applyPaddedLayout(LinearLayout layout, Context context) {

        // getDimension returns pixels already scaled for screen density, and the cast drops the
        // fraction; for example, 12.75 px becomes 12.
        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.horizontal_margin_lozenge);

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The same resource value is used for all four sides.
        layoutParams.setMargins(marginHorizontal, marginHorizontal, marginHorizontal, marginHorizontal);

        layout.setLayoutParams(layoutParams);

    }

    public static void applyWorkModeLayout(LinearLayout layout, Context context) {

        // A size resource doubles as the top margin; the other three margins are zero.
        int marginVertical = (int) context.getResources().getDimension(R.dimen.work_mode_width_height_small);

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, marginVertical, 0, 0);

        layout.setLayoutParams(layoutParams);

    }

    public static void applyCenteredLozengeLayout(Context context, LinearLayout lozengeIcon) {

        Resources resources = context.getResources();

        float height = resources.getDimension(R.dimen.lozenge_height);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this step only
        // truncates the pixel size to int.
        int lozengeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,height,metrics);


        // Width follows the content while height is fixed to the lozenge height.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lozengeHeight);

        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.horizontal_margin_lozenge);
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        // Centres the children both horizontally and vertically inside the fixed-height lozenge.
        lozengeIcon.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        lozengeIcon.setLayoutParams(layoutParams);

    }

    public static void applyLozengeLayout(Context context, LinearLayout lozengeIcon) {

        Resources resources = context.getResources();

        float length = resources.getDimension(R.dimen.lozenge_length);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int lozengeLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,length,metrics);

        float height = resources.getDimension(R.dimen.lozenge_height);
        int lozengeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,height,metrics);

        // Both width and height are fixed, unlike the centred variant, so content never changes
        // the lozenge size.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(lozengeLength, lozengeHeight);

        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.horizontal_margin_lozenge);
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        lozengeIcon.setLayoutParams(layoutParams);

    }

    public static void applyMoreInfoLozengeLayout(Context context, LinearLayout lozengeIcon) {

        Resources resources = context.getResources();

        // Same as applyLozengeLayout except for the wider more-info length resource.
        float length = resources.getDimension(R.dimen.lozenge_length_more_info);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int lozengeLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,length,metrics);

        float height = resources.getDimension(R.dimen.lozenge_height);
        int lozengeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,height,metrics);

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(lozengeLength, lozengeHeight);

        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.horizontal_margin_lozenge);
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        lozengeIcon.setLayoutParams(layoutParams);

    }

    public static void applyRecentBlockLayout(Context context, RelativeLayout lozengeIcon) {

        Resources resources = context.getResources();

        float length = resources.getDimension(R.dimen.lozenge_length_more_info);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int lozengeLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,length,metrics);

        // Uses a taller parent-height resource and, further down, a larger horizontal margin than
        // the other lozenge methods.
        float height = resources.getDimension(R.dimen.lozenge_height_recent_block_parent);
        int lozengeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,height,metrics);

        // LinearLayout parameters are built even though the view is a RelativeLayout, since layout
        // parameters describe the view inside its parent.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(lozengeLength, lozengeHeight);

        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.horizontal_margin_lozenge_larger);
        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, 0);

        lozengeIcon.setLayoutParams(layoutParams);

    }
}
