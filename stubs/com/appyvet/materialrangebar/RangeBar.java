// Stand-in for com.appyvet.materialrangebar (MaterialRangeBar), which no package registry serves.
// It holds only the members this app calls, under the library's real names.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of ticks from tickStart to tickEnd (interval 1) with a left and a right pin on tick
 * indices. Setting the ticks or the pins, or dragging a pin, reports the new indices and values to
 * the OnRangeBarChangeListener, as the library does. The pins show their value through the
 * formatter.
 */
public class RangeBar extends View {

    private float mTickStart = 1;
    private float mTickEnd = 5;
    private float mTickInterval = 1;
    private int mTickCount = (int) ((mTickEnd - mTickStart) / mTickInterval) + 1;
    private int mLeftIndex = 0;
    private int mRightIndex = mTickCount - 1;
    private boolean mFirstSetTickCount = true;
    private OnRangeBarChangeListener mListener;
    private IRangeBarFormatter mFormatter;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mConnectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /** The pin being dragged: 0 none, 1 left, 2 right. */
    private int mDraggedPin = 0;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        // None of the library's XML attributes in attrs are read here, such as the tick range,
        // colors and sizes. The bar always starts at ticks 1 to 5 with fixed colors and sizes,
        // where the library takes these from the layout.
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBarPaint.setColor(Color.LTGRAY);
        mBarPaint.setStrokeWidth(2 * mDensity);
        mConnectingPaint.setColor(Color.parseColor("#ff0099cc"));
        mConnectingPaint.setStrokeWidth(4 * mDensity);
        mPinPaint.setColor(Color.parseColor("#ff0099cc"));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        mFormatter = formatter;
        invalidate();
    }

    /** Fewer than two ticks is refused with IllegalArgumentException, as in the library. */
    public void setTickStart(float tickStart) {
        int tickCount = (int) ((mTickEnd - tickStart) / mTickInterval) + 1;
        if (tickCount > 1) {
            mTickCount = tickCount;
            mTickStart = tickStart;
            onTickCountChanged();
        } else {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
    }

    public void setTickEnd(float tickEnd) {
        int tickCount = (int) ((tickEnd - mTickStart) / mTickInterval) + 1;
        if (tickCount > 1) {
            mTickCount = tickCount;
            mTickEnd = tickEnd;
            onTickCountChanged();
        } else {
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
    }

    /** Until the pins are first set, and whenever they fall off the ticks, they span the whole bar. */
    private void onTickCountChanged() {
        if (mFirstSetTickCount || indexOutOfRange(mLeftIndex, mRightIndex)) {
            mLeftIndex = 0;
            mRightIndex = mTickCount - 1;
            notifyRangeChange();
        }
        invalidate();
    }

    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        if (indexOutOfRange(leftPinIndex, rightPinIndex)) {
            throw new IllegalArgumentException("Pin index left " + leftPinIndex + ", or right "
                    + rightPinIndex + " is out of bounds. Check that it is greater than the minimum ("
                    + mTickStart + ") and less than the maximum value (" + mTickEnd + ")");
        }
        mFirstSetTickCount = false;
        mLeftIndex = leftPinIndex;
        mRightIndex = rightPinIndex;
        notifyRangeChange();
        invalidate();
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    private boolean indexOutOfRange(int leftThumbIndex, int rightThumbIndex) {
        return (leftThumbIndex < 0 || leftThumbIndex >= mTickCount
                || rightThumbIndex < 0 || rightThumbIndex >= mTickCount);
    }

    private void notifyRangeChange() {
        if (mListener != null) {
            mListener.onRangeChangeListener(this, mLeftIndex, mRightIndex,
                    getPinValue(mLeftIndex), getPinValue(mRightIndex));
        }
    }

    /** The tick's value as text: whole numbers without a decimal point. */
    private String getPinValue(int tickIndex) {
        float tickValue = (tickIndex == (mTickCount - 1))
                ? mTickEnd
                : (tickIndex * mTickInterval) + mTickStart;
        if (tickValue == Math.ceil(tickValue)) {
            return String.valueOf((int) tickValue);
        }
        return String.valueOf(tickValue);
    }

    private String getPinText(int tickIndex) {
        String value = getPinValue(tickIndex);
        return mFormatter != null ? mFormatter.format(value) : value;
    }

    private float barLeft() {
        return getPaddingLeft() + 16 * mDensity;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 16 * mDensity;
    }

    private float tickX(int index) {
        if (mTickCount < 2) return barLeft();
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    private int nearestIndex(float x) {
        float width = barRight() - barLeft();
        if (width <= 0 || mTickCount < 2) return 0;
        int index = Math.round((x - barLeft()) / width * (mTickCount - 1));
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (72 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - 20 * mDensity;
        // The library also draws a mark at each tick and draws its pins as bubbles that hold their
        // value. This stub draws only the bar, the span between the pins, two circles and the pin
        // texts above them.
        canvas.drawLine(barLeft(), y, barRight(), y, mBarPaint);
        float left = tickX(mLeftIndex);
        float right = tickX(mRightIndex);
        canvas.drawLine(left, y, right, y, mConnectingPaint);
        float radius = 8 * mDensity;
        canvas.drawCircle(left, y, radius, mPinPaint);
        canvas.drawCircle(right, y, radius, mPinPaint);
        float textY = y - radius - 8 * mDensity;
        canvas.drawText(getPinText(mLeftIndex), left, textY, mTextPaint);
        canvas.drawText(getPinText(mRightIndex), right, textY - (right - left < 40 * mDensity ? 16 * mDensity : 0), mTextPaint);
    }

    /** The pin nearer the touch follows the finger from tick to tick; it cannot pass the other pin. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The library presses a pin only when the touch lands on it. It moves the pin
                // smoothly with the finger and snaps it to a tick on release, and a tap off the
                // pins moves the nearer pin there. This stub always takes the nearer pin on
                // touch-down.
                mDraggedPin = Math.abs(x - tickX(mLeftIndex)) <= Math.abs(x - tickX(mRightIndex)) ? 1 : 2;
                if (mLeftIndex == mRightIndex) mDraggedPin = x < tickX(mLeftIndex) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onTouchStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                movePin(nearestIndex(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) movePin(nearestIndex(event.getX()));
                mDraggedPin = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) mListener.onTouchEnded(this);
                return true;
        }
        return false;
    }

    private void movePin(int index) {
        int left = mLeftIndex;
        int right = mRightIndex;
        if (mDraggedPin == 1) left = Math.min(index, mRightIndex);
        else if (mDraggedPin == 2) right = Math.max(index, mLeftIndex);
        if (left != mLeftIndex || right != mRightIndex) {
            mLeftIndex = left;
            mRightIndex = right;
            notifyRangeChange();
            invalidate();
        }
    }
}
