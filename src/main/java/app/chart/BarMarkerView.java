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

/**
 * Marker that shows a bar's value, centred above the bar.
 */
public class BarMarkerView extends t8.h_2 {

	protected final TextView valueView;
	protected u8.k_2 entry = null;
	protected int markerColor = 0;
	protected boolean showDecimals = false;

	public BarMarkerView(Context context) {
		super(context, LayoutIds.markerLayout);

		valueView = (TextView) findViewById(ViewIds.markerText);
	}

	@Override
	public void a(Canvas canvas, float posX, float posY) {
		c9.d_2 offset = c(posX, posY);

		// Save and restore keep this translation from affecting later drawing.
		int saveId = canvas.save();

		// translate to the correct position and draw
		c9.f_2 trans = ((BarChart) getChartView()).a(t8.j_2.a_2.LEFT);
		u8.k_2 firstEntry;

		ColoredBarDataSet set = ((ColoredBarDataSet) getChartView().getData().d(0));
		// Anchors to data set 0's entry at the same x when it is taller than the highlighted
		// entry, so the marker clears both bars.
		firstEntry = set.e(entry.h(), 0);
		if (!(firstEntry.d() > entry.d())) {
			firstEntry = entry;
		}

		c9.c_2 pixelCoords = ((firstEntry == null) ? c9.c_2.b(0.0, 0.0) : trans.a(firstEntry.h(), firstEntry.d()));

		canvas.translate(posX + offset.c, (float)(pixelCoords.d) + offset.d);
		draw(canvas);
		canvas.restoreToCount(saveId);
	}

	@Override
	public void b(u8.k_2 e, w8.c_2 highlight) {
		updateContent(e, highlight);
		super.b(e, highlight);
	}

	protected void updateContent(u8.k_2 e, w8.c_2 highlight) {
		this.entry = e;
		// Reads data set 1, so the chart needs at least two data sets.
		ColoredBarDataSet set = (ColoredBarDataSet) getChartView().getData().d(1);
		if (!set.isHighlightColorEnabled()) {
			valueView.setTextSize(14);
			valueView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// Only negative, top-bit-set colours override the resource colour.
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

		float value = e.d();
		String myString;
		// Exact zero shows "0". Anything below 1, including negatives, shows "<1": 0.4 and -2 both
		// give "<1".
		if (value == 0f) {
			myString = "0";
		} else if (value < 1f) {
			myString = "<1";
		} else {
			myString = MathUtils.formatNumber(value, showDecimals ? 1 : 0);
		}

		if (e instanceof u8.h_2) {
			u8.h_2 be = (u8.h_2) e;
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
	public c9.d_2 getOffset() {
		// Centres the marker horizontally and lifts it above the point by its full height plus
		// c9.h_2.e(5f).
		return new c9.d_2(-(getWidth() / 2f), -getHeight() - c9.h_2.e(5f));
	}

	public void setMarkerColor(int markerColor) {
		this.markerColor = markerColor;
	}
}
