package app.ui2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import j6.b_2;
import k6.e_2;
import k6.g_2;

public class RoundedBarChartRenderer extends b_2 {


	private float cornerRadius = 5.0f;

	public RoundedBarChartRenderer(f6.a_2 chart,
								   z5.a_2 animator, g_2 viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	/**
	 * Builds a closed rectangle starting on the right edge just below the top, then runs over the
	 * top, down the left side, along the bottom and back up. A true corner flag draws a quadratic
	 * curve there; false draws two straight segments that meet square.
	 */
	public static Path roundedRectPath(float left, float top, float right, float bottom, float rx, float ry, boolean tl, boolean tr, boolean br, boolean bl) {
		Path path = new Path();

		// Negative radii become 0, and each radius is then capped at half the side it runs along,
		// so opposite corners never overlap. For example, a bar 10 wide with rx 15 uses rx 5.
		if (rx < 0) rx = 0;
		if (ry < 0) ry = 0;
		float width = right - left;
		float height = bottom - top;
		if (rx > width / 2) rx = width / 2;
		if (ry > height / 2) ry = height / 2;
		// Length of each straight edge between two corners; width 40 with rx 5 leaves 30.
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
	protected void j(Canvas c, g6.a_2 dataSet, int index) {
		// buffer.b holds four floats per bar, in the order left, top, right and bottom, matching
		// the arguments given to roundedRectPath.
		e_2 trans = h.a(dataSet.Y());


		k.setColor(dataSet.C());

		final float phaseX = b.c();
		final float phaseY = b.d();
		float right;

		if (j == null)
			return;

		// initialize the buffer
		a6.b_2 buffer = j[index];
		buffer.b(phaseX, phaseY);
		buffer.g(index);
		buffer.f(h.getBarData().x());
		buffer.h(h.e(dataSet.Y()));
		buffer.e(dataSet);

		trans.e(buffer.b);

		// if multiple colors
		if (dataSet.I().size() > 1) {

			// Each step of 4 is one bar. A right edge failing a_5.y skips that bar, and a left
			// edge failing a_5.z ends the loop.
			for (int j = 0; j < buffer.c(); j += 4) {

				right = buffer.b[j + 2];

				if (!a_5.y(right))
					continue;

				if (!a_5.z(buffer.b[j]))
					break;

				if (h.b()) {
					if (cornerRadius > 0) {
						RectF orec = new RectF(buffer.b[j], a_5.j(), buffer.b[j + 2],
								a_5.f());
						c.drawRoundRect(orec, cornerRadius, cornerRadius, k);
					} else {
						c.drawRect(
								buffer.b[j],
								a_5.j(),
								buffer.b[j + 2],
								a_5.f(),
								k);
					}
				}

				// Set the color for the currently drawn value.
				this.c.setColor(dataSet.x(j / 4));


				// The colour above was chosen with j / 4, the bar index; j = 8 is bar 2. Any
				// positive cornerRadius selects the path, which is drawn with radius 15 on both
				// axes and all four corners rounded.
				if (cornerRadius > 0) {
					c.drawPath(
							roundedRectPath(
									buffer.b[j],
									buffer.b[j + 1],
									buffer.b[j + 2],
									buffer.b[j + 3], 15, 15, true, true, true, true
							),
							this.c);
				} else {
					c.drawRect(
							buffer.b[j],
							buffer.b[j + 1],
							buffer.b[j + 2],
							buffer.b[j + 3],
							this.c);
				}

			}

		} else {
			// Every bar shares one colour here, so it is set once before the loop.
			this.c.setColor(dataSet.b0());

			for (int j = 0; j < buffer.c(); j += 4) {

				right = buffer.b[j + 2];

				if (!a_5.y(right))
					continue;

				if (!a_5.z(buffer.b[j]))
					break;

				if (h.b()) {
					if (cornerRadius > 0) {
						RectF orec = new RectF(buffer.b[j], a_5.j(), buffer.b[j + 2],
								a_5.f());
						c.drawRoundRect(orec, cornerRadius, cornerRadius, k);
					} else {
						c.drawRect(
								buffer.b[j],
								buffer.b[j + 1],
								buffer.b[j + 2],
								buffer.b[j + 3],
								this.c);
					}
				}

				if (cornerRadius > 0) {
					c.drawPath(
							roundedRectPath(
									buffer.b[j],
									buffer.b[j + 1],
									buffer.b[j + 2],
									buffer.b[j + 3], 15, 15, true, true, true, true
							),
							this.c);
				} else {
					c.drawRect(
							buffer.b[j],
							buffer.b[j + 1],
							buffer.b[j + 2],
							buffer.b[j + 3],
							this.c);
				}

			}
		}

	}

	/**
	 * A value of zero or below makes both branches draw plain rectangles.
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}
}
