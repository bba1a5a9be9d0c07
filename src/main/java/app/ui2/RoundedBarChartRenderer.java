/*
 * Bar chart renderer that draws each bar as a path with rounded corners instead of a plain
 * rectangle. drawDataSet fills and transforms the library's bar buffer, skips bars outside the
 * viewport, optionally draws a full-height shadow behind each bar, and then draws the bar through
 * roundedRectPath. roundedRectPath builds a closed outline with per-corner rounding and can also
 * be called on its own. cornerRadius chooses between rounded and plain drawing.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarChartRenderer extends BarChartRenderer {


	/**
	 * Also the radius of the rounded shadow; the bars use a fixed radius.
	 */
	private float cornerRadius = 5.0f;

	public RoundedBarChartRenderer(com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider chart,
								   com.github.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	/**
	 * Radii are clamped to between 0 and half the width or height. The outline then starts on the
	 * right edge just below the top and runs across the top, down the left, along the bottom and
	 * back up the right. A true flag draws that corner as a quadratic curve whose control point is
	 * the actual corner, and false draws two straight segments through it. Example: left 0, top 0,
	 * right 20, bottom 100, rx = ry = 15 gives rx 10, widthMinusCorners 0 and heightMinusCorners
	 * 70.
	 */
	public static Path roundedRectPath(float left, float top, float right, float bottom, float rx, float ry, boolean tl, boolean tr, boolean br, boolean bl) {
		Path path = new Path();

		if (rx < 0) rx = 0;
		if (ry < 0) ry = 0;
		float width = right - left;
		float height = bottom - top;
		if (rx > width / 2) rx = width / 2;
		if (ry > height / 2) ry = height / 2;
		float widthMinusCorners = (width - (2 * rx));
		float heightMinusCorners = (height - (2 * ry));

		path.moveTo(right, top + ry);
		if (tr)
			path.rQuadTo(0, -ry, -rx, -ry);
			//top-right corner
		else {
			path.rLineTo(0, -ry);
			path.rLineTo(-rx, 0);
		}
		path.rLineTo(-widthMinusCorners, 0);
		if (tl)
			path.rQuadTo(-rx, 0, -rx, ry);
			//top-left corner
		else {
			path.rLineTo(-rx, 0);
			path.rLineTo(0, ry);
		}
		path.rLineTo(0, heightMinusCorners);

		if (bl)
			path.rQuadTo(0, ry, rx, ry);
			//bottom-left corner
		else {
			path.rLineTo(0, ry);
			path.rLineTo(rx, 0);
		}

		path.rLineTo(widthMinusCorners, 0);
		if (br)
			path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
		else {
			path.rLineTo(rx, 0);
			path.rLineTo(0, -ry);
		}

		path.rLineTo(0, -heightMinusCorners);

		path.close();//Given close, last lineto can be removed.

		return path;
	}

	@Override
	protected void drawDataSet(Canvas c, com.github.mikephil.charting.interfaces.datasets.IBarDataSet dataSet, int index) {
		// buffer.buffer holds four floats per bar, in the order left, top, right and bottom, matching
		// the arguments given to roundedRectPath.
		Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());


		mShadowPaint.setColor(dataSet.getBarShadowColor());

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();
		float right;

		// With no bar buffers yet, nothing is drawn.
		if (mBarBuffers == null)
			return;

		// initialize the buffer
		com.github.mikephil.charting.buffer.BarBuffer buffer = mBarBuffers[index];
		// Phases, data set index, bar width and inversion must be set before feed, which uses them
		// to compute each bar's rectangle in value space.
		buffer.setPhases(phaseX, phaseY);
		buffer.setDataSet(index);
		buffer.setBarWidth(mChart.getBarData().getBarWidth());
		buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
		buffer.feed(dataSet);

		// Converts the buffer in place from chart values to pixels, so the bounds checks and
		// drawing below work in screen coordinates.
		trans.pointValuesToPixel(buffer.buffer);

		// if multiple colors
		if (dataSet.getColors().size() > 1) {

			// Each step of 4 is one bar. A right edge failing isInBoundsLeft skips that bar, and a left
			// edge failing isInBoundsRight ends the loop.
			for (int j = 0; j < buffer.size(); j += 4) {

				right = buffer.buffer[j + 2];

				if (!mViewPortHandler.isInBoundsLeft(right))
					continue;

				if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
					break;

				// The shadow spans the bar's width over the full content height.
				if (mChart.isDrawBarShadowEnabled()) {
					if (cornerRadius > 0) {
						RectF orec = new RectF(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
								mViewPortHandler.contentBottom());
						c.drawRoundRect(orec, cornerRadius, cornerRadius, mShadowPaint);
					} else {
						c.drawRect(
								buffer.buffer[j],
								mViewPortHandler.contentTop(),
								buffer.buffer[j + 2],
								mViewPortHandler.contentBottom(),
								mShadowPaint);
					}
				}

				// Set the color for the currently drawn value.
				this.mRenderPaint.setColor(dataSet.getColor(j / 4));


				// The bar path uses fixed 15-pixel radii; cornerRadius only decides whether the
				// path or a plain rectangle is drawn.
				if (cornerRadius > 0) {
					c.drawPath(
							roundedRectPath(
									buffer.buffer[j],
									buffer.buffer[j + 1],
									buffer.buffer[j + 2],
									buffer.buffer[j + 3], 15, 15, true, true, true, true
							),
							this.mRenderPaint);
				} else {
					c.drawRect(
							buffer.buffer[j],
							buffer.buffer[j + 1],
							buffer.buffer[j + 2],
							buffer.buffer[j + 3],
							this.mRenderPaint);
				}

			}

		} else {
			// A single color for the whole set, so it is set once before the loop.
			this.mRenderPaint.setColor(dataSet.getColor());

			for (int j = 0; j < buffer.size(); j += 4) {

				right = buffer.buffer[j + 2];

				if (!mViewPortHandler.isInBoundsLeft(right))
					continue;

				if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
					break;

				// Same full-height shadow as in the multi-color branch.
				if (mChart.isDrawBarShadowEnabled()) {
					if (cornerRadius > 0) {
						RectF orec = new RectF(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
								mViewPortHandler.contentBottom());
						c.drawRoundRect(orec, cornerRadius, cornerRadius, mShadowPaint);
					} else {
						c.drawRect(
								buffer.buffer[j],
								mViewPortHandler.contentTop(),
								buffer.buffer[j + 2],
								mViewPortHandler.contentBottom(),
								mShadowPaint);
					}
				}

				if (cornerRadius > 0) {
					c.drawPath(
							roundedRectPath(
									buffer.buffer[j],
									buffer.buffer[j + 1],
									buffer.buffer[j + 2],
									buffer.buffer[j + 3], 15, 15, true, true, true, true
							),
							this.mRenderPaint);
				} else {
					c.drawRect(
							buffer.buffer[j],
							buffer.buffer[j + 1],
							buffer.buffer[j + 2],
							buffer.buffer[j + 3],
							this.mRenderPaint);
				}

			}
		}

	}

	/**
	 * A value of 0 or less switches both shadows and bars to plain rectangles.
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}
}
