// Stand-in for co.lujun.androidtagview (AndroidTagView), which no package registry serves. It
// holds only the members this app calls, under the library's real names.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each tag as a TagView, laid out left to right and wrapped onto new lines. A tap on a tag
 * reports its position and text to the OnTagClickListener, and so does a long press.
 */
public class TagContainerLayout extends ViewGroup {

    private final List<TagView> mChildViews = new ArrayList<>();
    /**
     * Only onTagClick and onTagLongClick are called from this stub; the library also reports taps
     * on a tag's cross and drags of a selected tag through this listener.
     */
    private TagView.OnTagClickListener mOnTagClickListener;
    private final int mSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between tags, both across and between lines, is fixed at 5dp. attrs goes only to
        // ViewGroup, so XML attributes are ignored here; the library reads its own attributes for
        // intervals, colours and similar settings.
        mSpacing = Math.round(5 * getResources().getDisplayMetrics().density);
    }

    /**
     * colorArrayList holds one {background, border, text, selected background} array per tag, in
     * the same order as tags; a tag without one gets grey on white.
     */
    public void setTags(List<String> tags, List<int[]> colorArrayList) {
        removeAllViews();
        mChildViews.clear();
        for (int i = 0; i < tags.size(); i++) {
            int[] colors;
            if (colorArrayList != null && i < colorArrayList.size() && colorArrayList.get(i).length >= 4) {
                colors = colorArrayList.get(i);
            } else {
                colors = new int[] {Color.WHITE, Color.GRAY, Color.DKGRAY, Color.LTGRAY};
            }
            TagView tagView = new TagView(getContext(), tags.get(i), colors);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        TagView tag = (TagView) v;
                        mOnTagClickListener.onTagClick(mChildViews.indexOf(tag), tag.getText().toString());
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTagClickListener != null) {
                        TagView tag = (TagView) v;
                        mOnTagClickListener.onTagLongClick(mChildViews.indexOf(tag), tag.getText().toString());
                    }
                    return true;
                }
            });
            mChildViews.add(tagView);
            addView(tagView);
        }
        postInvalidate();
    }

    public List<String> getTags() {
        List<String> tmpList = new ArrayList<>();
        for (TagView view : mChildViews) {
            tmpList.add(view.getText().toString());
        }
        return tmpList;
    }

    public TagView getTagView(int position) {
        return mChildViews.get(position);
    }

    public void removeTag(int position) {
        TagView tagView = mChildViews.remove(position);
        removeView(tagView);
        postInvalidate();
    }

    public int size() {
        return mChildViews.size();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childWidthSpec, childHeightSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mSpacing + cw > maxWidth) {
                totalHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
