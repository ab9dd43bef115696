/*
 * Draws a value label above a tapped bar. refreshContent stores the entry, styles the text from
 * data set 1's highlight-color flag and the marker color, and formats the entry's y value. draw
 * then places the label at the touch x and above the bar top. Values passed to setShowDecimals and
 * setMarkerColor apply from the next refresh.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.MathUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class BarMarkerView extends MarkerView {

	protected final TextView valueView;
	/**
	 * Entry from the last refreshContent call. draw dereferences it, so a refresh must happen
	 * before the first draw.
	 */
	protected Entry entry = null;
	/**
	 * Zero means the markerTextColor resource is used. Only negative ints are applied directly;
	 * these are colors whose alpha byte is 0x80 or more.
	 */
	protected int markerColor = 0;
	protected boolean showDecimals = false;

	public BarMarkerView(Context context) {
		super(context, LayoutIds.markerLayout);

		valueView = (TextView) findViewById(ViewIds.markerText);
	}

	@Override
	public void draw(Canvas canvas, float posX, float posY) {
		MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

		int saveId = canvas.save();

		// translate to the correct position and draw
		Transformer trans = ((BarChart) getChartView()).getTransformer(YAxis.AxisDependency.LEFT);
		Entry firstEntry;

		// Takes the first data set's entry at the same x when its y is higher, so the marker
		// clears the taller of the two bars. For example, y 8 there and 5 here puts the label at
		// the top of the 8 bar.
		ColoredBarDataSet set = ((ColoredBarDataSet) getChartView().getData().getDataSetByIndex(0));
		firstEntry = set.getEntryForXValue(entry.getX(), 0);
		if (firstEntry == null || !(firstEntry.getY() > entry.getY())) {
			firstEntry = entry;
		}

		MPPointD pixelCoords = ((firstEntry == null) ? MPPointD.getInstance(0.0, 0.0) : trans.getPixelForValues(firstEntry.getX(), firstEntry.getY()));

		// x follows the touch point, while y comes from the chosen bar's top; both are shifted by
		// getOffset.
		canvas.translate(posX + offset.x, (float)(pixelCoords.y) + offset.y);
		draw(canvas);
		canvas.restoreToCount(saveId);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		updateContent(e, highlight);
		// Content is updated first so that the base refresh lays out the view with the new text.
		super.refreshContent(e, highlight);
	}

	protected void updateContent(Entry e, Highlight highlight) {
		this.entry = e;
		// Data set 1 must exist and be a ColoredBarDataSet. Its highlight flag selects 16sp text
		// when enabled and 14sp otherwise.
		ColoredBarDataSet set = (ColoredBarDataSet) getChartView().getData().getDataSetByIndex(1);
		if (!set.isHighlightColorEnabled()) {
			valueView.setTextSize(14);
			valueView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			if (markerColor < 0) {
				valueView.setTextColor(markerColor);
			} else {
				valueView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.markerTextColor));
			}
		} else {
			valueView.setTextSize(16);
			valueView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			if (markerColor < 0) {
				valueView.setTextColor(markerColor);
			} else {
				valueView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.markerTextColor));
			}
		}

		float value = e.getY();
		String myString;
		// Zero shows "0" and anything below 1, negatives included, shows "<1" (0.4 gives "<1").
		// Larger values get one decimal only when showDecimals is set.
		if (value == 0f) {
			myString = "0";
		} else if (value < 1f) {
			myString = "<1";
		} else {
			myString = MathUtils.formatNumber(value, showDecimals ? 1 : 0);
		}

		if (e instanceof CandleEntry) {
			CandleEntry be = (CandleEntry) e;
			valueView.setText("" + myString);
		} else {
			valueView.setText("" + myString);
		}
		if (TextUtils.isEmpty(valueView.getText())) {
			valueView.setVisibility(View.GONE);
		} else {
			valueView.setVisibility(View.VISIBLE);
		}
	}

	public void setShowDecimals(boolean showDecimals) {
		this.showDecimals = showDecimals;
	}

	@Override
	public MPPointF getOffset() {
		// Centers the marker horizontally on the point and lifts its bottom 5dp above it.
		return new MPPointF(-(getWidth() / 2f), -getHeight() - Utils.convertDpToPixel(5f));
	}

	public void setMarkerColor(int markerColor) {
		this.markerColor = markerColor;
	}
}
