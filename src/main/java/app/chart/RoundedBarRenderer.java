package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

/**
 * Renderer class that renders the bars of the chart.
 */
public class RoundedBarRenderer extends b9.b_2 {

	/**
	 * a rect object that prevents unnecessary memory allocations
	 */
	private RectF barRect = new RectF();

	private Context context;

	private float highlightValue = 0;
	private int normalTextColor = 0;
	private int highlightTextColor = 0;


	/**
	 * Draws bars with semicircular top ends, value labels and caps below the bars, and an optional
	 * triangle under highlighted values.
	 */
	public RoundedBarRenderer(Context context, x8.a_2 chart, r8.a_2 animator, c9.i_2 viewPortHandler) {
		super(chart, animator, viewPortHandler);
		this.context = context;
	}

	private void drawTriangle(Canvas canvas, int cx, int cy, int color) {
		Paint fillPaint = new Paint();
		fillPaint.setStrokeWidth(4);
		fillPaint.setColor(color);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);

		// Draw an upward-pointing triangle below (cx, cy)
		int size = (int)c9.h_2.e(5);
		// Apex at cy+size, base at cy+2*size. With size 10 the apex is at cy+10 and the base spans
		// cx-10..cx+10 at cy+20.
		Point p1 = new Point(cx, cy + size);
		Point p2 = new Point(cx - size, cy + size * 2);
		Point p3 = new Point(cx + size, cy + size * 2);

		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(p1.x, p1.y);
		path.lineTo(p2.x, p2.y);
		path.lineTo(p3.x, p3.y);
		path.lineTo(p1.x, p1.y);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	@Override
	public void d(Canvas c, w8.c_2[] indices) {
		u8.a_2 barData = h.getBarData();

		for (w8.c_2 high : indices) {
			ColoredBarDataSet set = (ColoredBarDataSet) barData.d(high.c());

			// Sets failing N() are never highlighted.
			if (set == null || !set.N())
				continue;

			u8.c_2 e = set.e(high.g(), high.i());

			if (!h(e, set))
				continue;

			c9.f_2 trans = h.a(set.J());

			boolean isStack = high.f() >= 0 && e.m();

			final float y1;
			final float y2;

			if (isStack) {

				if (h.d()) {
					y1 = e.j();
					y2 = -e.i();
				} else {

					w8.f_2 range = e.k()[high.f()];
					throw new NullPointerException();
				}

			} else {
				// A non-stacked bar runs from the entry's d() value down to zero.
				y1 = e.d();
				y2 = 0;
			}

			float x1 = e.h();
			highlightValue = e.h();
			// Uses the highlight colour only on an exact float match with the set's highlight
			// value.
			int highlightColor = (set.getHighlightValue() == highlightValue) ? set.I() : set.getColor();

			if (highlightValue < set.getMinLimit() || highlightValue > set.getMaxLimit()) {
				// Out-of-range values get colour 0, which is fully transparent, so no highlight
				// shows.
				highlightColor = 0x0;
			}

			d.setColor(highlightColor);
			float barWidth = barData.s() / 2f;
			l(x1, y1, y2, barWidth, trans);
			m(high, i);

			float radius = i.width() / 2f;
			Path path = new Path();
			// Top-left and top-right radii equal half the width, giving a semicircular top over
			// square bottom corners.
			float[] corners = new float[]{
					radius, radius,
					radius, radius,
					0, 0,
					0, 0
			};

			path.addRoundRect(i, corners, Path.Direction.CW);
			// Bars no taller than they are wide are skipped, since the rounded top would not fit.
			if (i.height() > i.width()) {
				c.drawPath(path, d);
			}
		}
	}

	@Override
	public void e(Canvas canvas) {
		List<y8.a_2> dataSets = h.getBarData().f();

		// halfTextHeight is the "S" text height plus this offset. It sets how far labels and
		// triangles sit below the bar bottom.
		float textOffset = c9.h_2.e(22);

		for (int i = 0; i < h.getBarData().e(); i++) {
			ColoredBarDataSet dataSet = (ColoredBarDataSet) dataSets.get(i);
			a(dataSet);

			final float halfTextHeight = c9.h_2.a(f, "S") + textOffset; // "S" size as average text height

			s8.a_2 buffer = j[i];

			// The buffer holds four floats per bar (left, top, right, bottom). The bound scales
			// with the X animation phase.
			for (int j = 0; j < buffer.b.length * b.a(); j += 4) {
				float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;

				if (!a_5.z(x))
					break;

				float valueY = buffer.b[j + 1];

				if (!a_5.C(valueY) || !a_5.y(x)) {
					continue;
				}

				u8.c_2 entry = dataSet.o(j / 4);
				float value = entry.h();

				f.setTextAlign(Paint.Align.CENTER);

				Typeface typeface = ResourcesCompat.f(context, FontIds.chartFont);
				f.setTypeface(typeface);
				f.setTextSize(c9.h_2.e(13));
				String val = dataSet.m().d(value);

				RectF fillRect = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]);
				float radius = fillRect.width() / 2f;
				Path pathFill = null;
				Path pathFillBorder = null;
				if (fillRect.height() > 0f) {
					pathFill = new Path();
					pathFillBorder = new Path();
					if (fillRect.height() > fillRect.width()) {
						// The cap below the bar starts one pixel above the bottom so the fill
						// overlaps the bar edge.
						RectF tempRect = new RectF(fillRect.left, fillRect.bottom - 1, fillRect.right, fillRect.bottom + fillRect.width());
						RectF borderRect = new RectF(fillRect.left, fillRect.bottom, fillRect.right, fillRect.bottom + fillRect.width());
						float[] corners = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
						float[] borderCorners = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
						pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
						pathFillBorder.addRoundRect(borderRect, borderCorners, Path.Direction.CW);
					} else {
						RectF tempRect = new RectF(fillRect.left, fillRect.bottom - fillRect.height(), fillRect.right, fillRect.bottom + fillRect.width());
						RectF borderRect = new RectF(fillRect.left, fillRect.bottom - fillRect.height(), fillRect.right, fillRect.bottom + fillRect.width());
						float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
						float[] borderCorners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
						pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
						pathFillBorder.addRoundRect(borderRect, borderCorners, Path.Direction.CW);
					}
				} else {
					// Zero-height bars get only a cap, with no border path, so no shadow is drawn
					// for them.
					RectF tempRect = new RectF(fillRect.left, fillRect.bottom, fillRect.right, fillRect.bottom + fillRect.width());
					float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
					pathFill = new Path();
					pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
				}
				final int fillColor;
				if (value == dataSet.getHighlightValue()) {
					f.setFakeBoldText(true);
					// Only colours with the top bit set count as set. Any opaque colour such as
					// 0xFF000000 is negative, while the default 0 falls back to the resource
					// colour.
					if (highlightTextColor < 0) {
						f.setColor(highlightTextColor);
					} else {
						f.setColor(ContextCompat.getColor(context, ColorIds.barLabelColorLight));
					}
					k.setColor(dataSet.t());
					fillColor = dataSet.isHighlightColorEnabled() ? dataSet.I() : dataSet.getColor();
					c.setColor(fillColor);
					if (dataSet.isHighlightShadowEnabled()) {
						drawTriangle(canvas, (int) x, (int) (halfTextHeight * 0.5f + fillRect.bottom + fillRect.width()), dataSet.I());
					}
				} else {
					if (!(value >= dataSet.getMinLimit() && value <= dataSet.getMaxLimit())) {
						fillColor = dataSet.getOutOfRangeColor();
						c.setColor(fillColor);
						// Out-of-range bars get a transparent shadow.
						k.setColor(0x00000000);
					} else {
						fillColor = dataSet.getColor();
						c.setColor(fillColor);
						k.setColor(dataSet.t());
					}
					f.setFakeBoldText(false);
					if (normalTextColor < 0) {
						f.setColor(normalTextColor);
					} else {
						f.setColor(ContextCompat.getColor(context, ColorIds.barLabelColorDark));
					}
				}
				//draw the bar shadow before the values
				if (h.b() && pathFillBorder != null) {
					// The shadow is drawn first so the fill and text land on top of it.
					canvas.drawPath(pathFillBorder, k);
				}

				if (!dataSet.isTopCornerRounded()) {
					canvas.drawPath(pathFill, c);
					canvas.drawText(val, x, fillRect.bottom + 0.5f * halfTextHeight + fillRect.width(), f);

				} else if (fillRect.height() > 0f && pathFillBorder != null) {
					// don't draw strokeRect if there is no height
					float value1 = entry.h();

					u8.k_2 entry1 = dataSets.get(1).e(value1, 0);
					float valY = entry1.d();

					// draw the rounded cap only where the second data set's bar is lower
					if (valY < entry.d()) {
						canvas.drawPath(pathFillBorder, c);
					}
				}
			}

		}
	}

	@Override
	protected void j(Canvas canvas, y8.a_2 dataSet, int index) {
		c9.f_2 trans = h.a(dataSet.J());
		ColoredBarDataSet coloredDataSet = (ColoredBarDataSet) dataSet;

		l.setColor(dataSet.c());
		l.setStrokeWidth(c9.h_2.e(dataSet.h()));

		k.setColor(dataSet.t());

		final boolean drawBorder = dataSet.h() > 0f;

		final float phaseX = b.a();
		final float phaseY = b.b();

		// draw the bar shadow before the values
		if (h.b()) {
			float barWidth = h.getBarData().s() / 2f;

			float x;

			// Shadows follow the X animation: with 7 entries and phase 0.5, ceil(3.5) gives 4
			// shadows.
			int count = Math.min((int) Math.ceil((float) (dataSet.L()) * phaseX), dataSet.L());

			float valueX;
			for (int i = 0; i < count; i++) {
				u8.k_2 e = dataSet.o(i);
				valueX = e.h();
				x = valueX;

				if (e.h() < coloredDataSet.getMinLimit() || e.h() > coloredDataSet.getMaxLimit()) {
					k.setColor(0x00000000);
				} else {
					k.setColor(dataSet.t());
				}
				barRect.left = x - barWidth ;
				barRect.right = x + barWidth;
				trans.j(barRect);
				if (!a_5.y(barRect.right))
					continue;

				if (!a_5.z(barRect.left))
					break;

				// Shadows fill the full height from a_5.j() to a_5.f().
				barRect.top = a_5.j();
				barRect.bottom = a_5.f();

				float radius = barRect.width() / 2f;
				Path pathFill = new Path();
				float[] corners = new float[]{
						radius, radius,
						radius, radius,
						0, 0,
						0, 0
				};
				pathFill.addRoundRect(barRect, corners, Path.Direction.CW);
				canvas.drawPath(pathFill, k);
			}

		}

		s8.b_2 buffer = j[index];
		// The buffer must be configured and fed before trans.e maps its values in place.
		buffer.b(phaseX, phaseY);
		buffer.g(index);
		buffer.h(h.e(dataSet.J()));
		buffer.f(h.getBarData().s());
		buffer.e(dataSet);

		trans.e(buffer.b);

		boolean singleColor;
		if (dataSet.x().size() == 1) {
			singleColor = true;
		} else {
			singleColor = false;
		}

		for (int j = 0; j < buffer.c(); j += 4) {

			if (!a_5.y(buffer.b[j + 2]))
				continue;

			if (!a_5.z(buffer.b[j]))
				break;

			if (singleColor) {
				u8.k_2 e = dataSet.o(j / 4);
				c.setColor(coloredDataSet.getHighlightValue() == e.h() ? dataSet.I() : dataSet.getColor());

				// Checked after the highlight colour, so out of range wins over highlight.
				if (e.h() < coloredDataSet.getMinLimit() || e.h() > coloredDataSet.getMaxLimit()) {
					c.setColor(coloredDataSet.getOutOfRangeColor());
				}
			}

			if (!singleColor) {
				// Set the color for the currently drawn value.
				c.setColor(dataSet.r(j / 4));
			}

			// Support for gradients
			if (dataSet.k() != null) {
				a9.a_2 gradientColor = dataSet.k();
				c.setShader(
						new LinearGradient(buffer.b[j], buffer.b[j + 3],
								buffer.b[j], buffer.b[j + 1],
								gradientColor.b(), gradientColor.a(),
								Shader.TileMode.MIRROR));
			}

			// A per-entry gradient replaces the set-wide gradient, because it is set last.
			if (dataSet.C() != null) {

				c.setShader(
						new LinearGradient(buffer.b[j], buffer.b[j + 3],
								buffer.b[j], buffer.b[j + 1],
								dataSet.O(j/4).b(), dataSet.O(j/4).a(),
								Shader.TileMode.MIRROR));
			}

			RectF fillRect = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]);
			float radius = fillRect.width() / 2f;
			Path pathFill = new Path();
			float[] corners = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
			pathFill.addRoundRect(fillRect, corners, Path.Direction.CW);
			if (fillRect.height() > fillRect.width()) {
				canvas.drawPath(pathFill, c);
			}

			// The border is drawn even when the fill was skipped for a short bar.
			if (drawBorder) {
				canvas.drawPath(pathFill, l);
			}

		}
	}

	@Override
	public void k(Canvas c, String text, float x, float y, int color) {
		super.k(c, text, x, y, color);
	}

	/**
	 * Only negative values, meaning colours with the top bit set, take effect. Others use the
	 * resource colour.
	 */
	public void setHighlightTextColor(int highlightTextColor) {
		this.highlightTextColor = highlightTextColor;
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}
}
