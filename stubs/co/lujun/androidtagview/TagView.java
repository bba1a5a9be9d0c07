// Stand-in for co.lujun.androidtagview (AndroidTagView), which no package registry serves. It
// holds only the members this app calls, under the library's real names.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** One tag: its text on a rounded background with a border, in the colours it is given. */
public class TagView extends TextView {

    public TagView(Context context, String text, int[] colors) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = Math.round(10 * density);
        int padV = Math.round(6 * density);
        setPadding(padH, padV, padH, padV);
        // colors: background, border, text, selected background (the library's order)
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(colors[0]);
        background.setStroke(Math.max(1, Math.round(0.5f * density)), colors[1]);
        setBackground(background);
        setTextColor(colors[2]);
        setClickable(true);
        setLongClickable(true);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
