/*
 * Paints bars as rounded shapes and colors each bar by two tests: whether its x equals the data
 * set's highlight value, and whether it falls within minLimit to maxLimit. drawDataSet draws
 * full-height shadow columns, fills mBarBuffers with pixel rectangles and paints top-rounded bars.
 * drawValues reuses those buffers to add a rounded tail or pill under each bar, the x label and an
 * optional triangle. drawHighlighted repaints touched bars. Every data set must be a
 * ColoredBarDataSet.
 */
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

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.AbstractBuffer;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Renderer class that renders the bars of the chart.
 */
public class RoundedBarRenderer extends BarChartRenderer {

	/**
	 * a rect object that prevents unnecessary memory allocations
	 */
	private RectF barRect = new RectF();

	/**
	 * Used to load the label font and resource colors in drawValues.
	 */
	private Context context;

	private float highlightValue = 0;
	/**
	 * Zero falls back to the barLabelColorDark resource. Only negative ints, meaning colors with
	 * alpha 0x80 or above, are used as given.
	 */
	private int normalTextColor = 0;
	/**
	 * Follows the same rule as normalTextColor, with barLabelColorLight as the fallback for the
	 * highlighted bar's label.
	 */
	private int highlightTextColor = 0;


	public RoundedBarRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
		this.context = context;
	}

	/**
	 * Fills a triangle pointing up, with its tip one size below (cx, cy), where size is 5dp. For
	 * example, size 10 at (100, 200) puts the tip at (100, 210) and the base from (90, 220) to
	 * (110, 220).
	 */
	private void drawTriangle(Canvas canvas, int cx, int cy, int color) {
		Paint fillPaint = new Paint();
		fillPaint.setStrokeWidth(4);
		fillPaint.setColor(color);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);

		// Draw an upward-pointing triangle below (cx, cy)
		int size = (int)Utils.convertDpToPixel(5);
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
	public void drawHighlighted(Canvas c, Highlight[] indices) {
		BarData barData = mChart.getBarData();

		// Each highlight is resolved back to its data set and entry. Missing sets, disabled
		// highlighting and entries outside the visible x range are skipped.
		for (Highlight high : indices) {
			ColoredBarDataSet set = (ColoredBarDataSet) barData.getDataSetByIndex(high.getDataSetIndex());

			if (set == null || !set.isHighlightEnabled())
				continue;

			BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

			if (!isInBoundsX(e, set))
				continue;

			Transformer trans = mChart.getTransformer(set.getAxisDependency());

			boolean isStack = high.getStackIndex() >= 0 && e.isStacked();

			final float y1;
			final float y2;

			// A stacked entry covers either the full bar or only the touched segment, depending on
			// the chart's full-bar setting. Plain bars run from 0 to y.
			if (isStack) {

				if (mChart.isHighlightFullBarEnabled()) {
					y1 = e.getPositiveSum();
					y2 = -e.getNegativeSum();
				} else {

					Range range = e.getRanges()[high.getStackIndex()];
					y1 = range.from;
					y2 = range.to;
				}

			} else {
				y1 = e.getY();
				y2 = 0;
			}

			float x1 = e.getX();
			highlightValue = e.getX();
			// The highlight color applies only when x exactly equals the set's highlight value.
			// Outside the limits the paint becomes fully transparent.
			int highlightColor = (set.getHighlightValue() == highlightValue) ? set.getHighLightColor() : set.getColor();

			if (highlightValue < set.getMinLimit() || highlightValue > set.getMaxLimit()) {
				highlightColor = 0x0;
			}

			mHighlightPaint.setColor(highlightColor);
			float barWidth = barData.getBarWidth() / 2f;
			// prepareBarHighlight fills mBarRect in pixels, spanning half the bar width on each
			// side of x, and setHighlightDrawPos records that rect's draw position on the
			// highlight.
			prepareBarHighlight(x1, y1, y2, barWidth, trans);
			setHighlightDrawPos(high, mBarRect);

			// A radius of half the width makes the top a semicircle. Only bars taller than they
			// are wide get this shape.
			float radius = mBarRect.width() / 2f;
			Path path = new Path();
			float[] corners = new float[]{
					radius, radius,
					radius, radius,
					0, 0,
					0, 0
			};

			path.addRoundRect(mBarRect, corners, Path.Direction.CW);
			if (mBarRect.height() > mBarRect.width()) {
				c.drawPath(path, mHighlightPaint);
			}
		}
	}

	@Override
	public void drawValues(Canvas canvas) {
		List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

		// A 22dp gap is added to the "S" text height. halfTextHeight sets both the label baseline
		// and the triangle position below each bar.
		float textOffset = Utils.convertDpToPixel(22);

		for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {
			ColoredBarDataSet dataSet = (ColoredBarDataSet) dataSets.get(i);
			applyValueTextStyle(dataSet);

			final float halfTextHeight = Utils.calcTextHeight(mValuePaint, "S") + textOffset; // "S" size as average text height

			AbstractBuffer buffer = mBarBuffers[i];

			// Each bar takes four buffer floats (left, top, right, bottom), so j / 4 is its entry
			// index. The bound shrinks with phaseX during an x animation.
			for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
				float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

				// Stops at the first bar centered past the right edge. Bars outside the content
				// vertically or left of it are skipped.
				if (!mViewPortHandler.isInBoundsRight(x))
					break;

				float valueY = buffer.buffer[j + 1];

				if (!mViewPortHandler.isInBoundsY(valueY) || !mViewPortHandler.isInBoundsLeft(x)) {
					continue;
				}

				BarEntry entry = dataSet.getEntryForIndex(j / 4);
				// Labels and every color check here use the entry's x, not its height.
				float value = entry.getX();

				mValuePaint.setTextAlign(Paint.Align.CENTER);

				Typeface typeface = ResourcesCompat.getFont(context, FontIds.chartFont);
				mValuePaint.setTypeface(typeface);
				mValuePaint.setTextSize(Utils.convertDpToPixel(13));
				String val = dataSet.getValueFormatter().getFormattedValue(value);

				RectF fillRect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
				float radius = fillRect.width() / 2f;
				Path pathFill = null;
				Path pathFillBorder = null;
				// A bar with zero or negative height gets only a width-by-width circle below its
				// bottom and no border path, so no shadow or rounded cap is drawn for it.
				if (fillRect.height() > 0f) {
					pathFill = new Path();
					pathFillBorder = new Path();
					// For a bar taller than wide, a half-round tail one width deep hangs below the
					// bottom edge. tempRect starts 1px higher so the fill overlaps the bar.
					if (fillRect.height() > fillRect.width()) {
						RectF tempRect = new RectF(fillRect.left, fillRect.bottom - 1, fillRect.right, fillRect.bottom + fillRect.width());
						RectF borderRect = new RectF(fillRect.left, fillRect.bottom, fillRect.right, fillRect.bottom + fillRect.width());
						float[] corners = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
						float[] borderCorners = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
						pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
						pathFillBorder.addRoundRect(borderRect, borderCorners, Path.Direction.CW);
					} else {
						// Otherwise a full pill runs from the bar top to one width below the
						// bottom.
						RectF tempRect = new RectF(fillRect.left, fillRect.bottom - fillRect.height(), fillRect.right, fillRect.bottom + fillRect.width());
						RectF borderRect = new RectF(fillRect.left, fillRect.bottom - fillRect.height(), fillRect.right, fillRect.bottom + fillRect.width());
						float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
						float[] borderCorners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
						pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
						pathFillBorder.addRoundRect(borderRect, borderCorners, Path.Direction.CW);
					}
				} else {
					RectF tempRect = new RectF(fillRect.left, fillRect.bottom, fillRect.right, fillRect.bottom + fillRect.width());
					float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
					pathFill = new Path();
					pathFill.addRoundRect(tempRect, corners, Path.Direction.CW);
				}
				final int fillColor;
				// The highlighted x gets bold text, the shadow color and, when enabled, the
				// highlight fill. It also gets the triangle under the label when the set's shadow
				// flag is on.
				if (value == dataSet.getHighlightValue()) {
					mValuePaint.setFakeBoldText(true);
					if (highlightTextColor < 0) {
						mValuePaint.setColor(highlightTextColor);
					} else {
						mValuePaint.setColor(ContextCompat.getColor(context, ColorIds.barLabelColorLight));
					}
					mShadowPaint.setColor(dataSet.getBarShadowColor());
					fillColor = dataSet.isHighlightColorEnabled() ? dataSet.getHighLightColor() : dataSet.getColor();
					mRenderPaint.setColor(fillColor);
					if (dataSet.isHighlightShadowEnabled()) {
						drawTriangle(canvas, (int) x, (int) (halfTextHeight * 0.5f + fillRect.bottom + fillRect.width()), dataSet.getHighLightColor());
					}
				} else {
					// Out-of-range x, such as x 8 with limits 0 to 7, gets the out-of-range fill
					// and a transparent shadow.
					if (!(value >= dataSet.getMinLimit() && value <= dataSet.getMaxLimit())) {
						fillColor = dataSet.getOutOfRangeColor();
						mRenderPaint.setColor(fillColor);
						mShadowPaint.setColor(0x00000000);
					} else {
						fillColor = dataSet.getColor();
						mRenderPaint.setColor(fillColor);
						mShadowPaint.setColor(dataSet.getBarShadowColor());
					}
					mValuePaint.setFakeBoldText(false);
					if (normalTextColor < 0) {
						mValuePaint.setColor(normalTextColor);
					} else {
						mValuePaint.setColor(ContextCompat.getColor(context, ColorIds.barLabelColorDark));
					}
				}
				//draw the bar shadow before the values
				if (mChart.isDrawBarShadowEnabled() && pathFillBorder != null) {
					canvas.drawPath(pathFillBorder, mShadowPaint);
				}

				// Without top rounding, the tail or pill and the label are drawn. With it, only
				// the border shape is painted, and only where data set 1's entry at the same x is
				// lower; this needs at least two sets.
				if (!dataSet.isTopCornerRounded()) {
					canvas.drawPath(pathFill, mRenderPaint);
					canvas.drawText(val, x, fillRect.bottom + 0.5f * halfTextHeight + fillRect.width(), mValuePaint);

				} else if (fillRect.height() > 0f && pathFillBorder != null) {
					// don't draw strokeRect if there is no height
					float value1 = entry.getX();

					Entry entry1 = dataSets.get(1).getEntryForXValue(value1, 0);
					float valY = entry1.getY();

					// draw the rounded cap only where the second data set's bar is lower
					if (valY < entry.getY()) {
						canvas.drawPath(pathFillBorder, mRenderPaint);
					}
				}
			}

		}
	}

	@Override
	protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {
		Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
		ColoredBarDataSet coloredDataSet = (ColoredBarDataSet) dataSet;

		mBarBorderPaint.setColor(dataSet.getBarBorderColor());
		mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

		mShadowPaint.setColor(dataSet.getBarShadowColor());

		final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();

		// draw the bar shadow before the values
		if (mChart.isDrawBarShadowEnabled()) {
			float barWidth = mChart.getBarData().getBarWidth() / 2f;

			float x;

			// Shadow columns follow the x animation: 7 entries at phaseX 0.5 gives ceil(3.5) = 4
			// columns.
			int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());

			float valueX;
			for (int i = 0; i < count; i++) {
				Entry e = dataSet.getEntryForIndex(i);
				valueX = e.getX();
				x = valueX;

				// Columns for x outside the set's limits are drawn with a transparent paint.
				if (e.getX() < coloredDataSet.getMinLimit() || e.getX() > coloredDataSet.getMaxLimit()) {
					mShadowPaint.setColor(0x00000000);
				} else {
					mShadowPaint.setColor(dataSet.getBarShadowColor());
				}
				barRect.left = x - barWidth ;
				barRect.right = x + barWidth;
				// Only left and right matter after conversion. Top and bottom are then set to the
				// content area, so each column spans the full chart height with a rounded top.
				trans.rectValueToPixel(barRect);
				if (!mViewPortHandler.isInBoundsLeft(barRect.right))
					continue;

				if (!mViewPortHandler.isInBoundsRight(barRect.left))
					break;

				barRect.top = mViewPortHandler.contentTop();
				barRect.bottom = mViewPortHandler.contentBottom();

				float radius = barRect.width() / 2f;
				Path pathFill = new Path();
				float[] corners = new float[]{
						radius, radius,
						radius, radius,
						0, 0,
						0, 0
				};
				pathFill.addRoundRect(barRect, corners, Path.Direction.CW);
				canvas.drawPath(pathFill, mShadowPaint);
			}

		}

		BarBuffer buffer = mBarBuffers[index];
		buffer.setPhases(phaseX, phaseY);
		buffer.setDataSet(index);
		buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
		buffer.setBarWidth(mChart.getBarData().getBarWidth());
		// feed fills the buffer with value-space rectangles, and pointValuesToPixel converts them
		// to pixels in place. drawValues later reads these same buffers.
		buffer.feed(dataSet);

		trans.pointValuesToPixel(buffer.buffer);

		boolean singleColor;
		if (dataSet.getColors().size() == 1) {
			singleColor = true;
		} else {
			singleColor = false;
		}

		for (int j = 0; j < buffer.size(); j += 4) {

			if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
				continue;

			if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
				break;

			// With a single color, the highlight x gets the highlight color and an out-of-range x
			// overrides it. With several colors, each bar takes its own color and the limits are
			// ignored.
			if (singleColor) {
				Entry e = dataSet.getEntryForIndex(j / 4);
				mRenderPaint.setColor(coloredDataSet.getHighlightValue() == e.getX() ? dataSet.getHighLightColor() : dataSet.getColor());

				if (e.getX() < coloredDataSet.getMinLimit() || e.getX() > coloredDataSet.getMaxLimit()) {
					mRenderPaint.setColor(coloredDataSet.getOutOfRangeColor());
				}
			}

			if (!singleColor) {
				// Set the color for the currently drawn value.
				mRenderPaint.setColor(dataSet.getColor(j / 4));
			}

			// Support for gradients
			if (dataSet.getGradientColor() != null) {
				// The gradient runs vertically from the bar's bottom to its top. Per-bar gradient
				// colors, when set, replace the single gradient.
				GradientColor gradientColor = dataSet.getGradientColor();
				mRenderPaint.setShader(
						new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3],
								buffer.buffer[j], buffer.buffer[j + 1],
								gradientColor.getStartColor(), gradientColor.getEndColor(),
								Shader.TileMode.MIRROR));
			}

			if (dataSet.getGradientColors() != null) {

				mRenderPaint.setShader(
						new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3],
								buffer.buffer[j], buffer.buffer[j + 1],
								dataSet.getGradientColor(j/4).getStartColor(), dataSet.getGradientColor(j/4).getEndColor(),
								Shader.TileMode.MIRROR));
			}

			RectF fillRect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]);
			float radius = fillRect.width() / 2f;
			Path pathFill = new Path();
			// Only the top corners are rounded. The fill is drawn only for bars taller than wide,
			// but the border is drawn whenever the set has a border width.
			float[] corners = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
			pathFill.addRoundRect(fillRect, corners, Path.Direction.CW);
			if (fillRect.height() > fillRect.width()) {
				canvas.drawPath(pathFill, mRenderPaint);
			}

			if (drawBorder) {
				canvas.drawPath(pathFill, mBarBorderPaint);
			}

		}
	}

	@Override
	public void drawValue(Canvas c, String text, float x, float y, int color) {
		super.drawValue(c, text, x, y, color);
	}

	public void setHighlightTextColor(int highlightTextColor) {
		this.highlightTextColor = highlightTextColor;
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}
}
