/*
 * Bar data set with per-set display settings read by the bar renderer and marker. These are an x
 * range (minLimit to maxLimit, default 0 to 7) outside which bars take outOfRangeColor, a
 * highlightValue x whose bar is emphasised, switches for the highlight fill and the triangle
 * indicator, and whether only a rounded top cap is drawn. The class itself only stores these
 * values.
 */
package app.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class ColoredBarDataSet extends BarDataSet {

	/**
	 * Light gray by default.
	 */
	private int outOfRangeColor = Color.rgb(215, 215, 215);
	private boolean highlightShadowEnabled = true;
	private float minLimit = 0;
	/**
	 * The limits are inclusive: with the defaults, x 7 is in range and x 8 is not.
	 */
	private float maxLimit = 7f;
	private boolean highlightColorEnabled = true;
	/**
	 * Compared to entry x with exact float equality. The default 0 marks the bar at x 0 until it
	 * is changed.
	 */
	private float highlightValue = 0;
	/**
	 * When true, drawValues paints only the rounded cap instead of the tail and label.
	 */
	private boolean topCornerRounded;

	public ColoredBarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
		topCornerRounded = false;
	}

	public ColoredBarDataSet(List<BarEntry> yVals, String label, boolean topCornerRounded) {
		super(yVals, label);
		this.topCornerRounded = topCornerRounded;
	}

	public int getOutOfRangeColor() {
		return outOfRangeColor;
	}

	public float getMaxLimit() {
		return maxLimit;
	}

	public float getMinLimit() {
		return minLimit;
	}

	public float getHighlightValue() {
		return highlightValue;
	}

	public boolean isHighlightShadowEnabled() {
		return highlightShadowEnabled;
	}

	public boolean isTopCornerRounded() {
		return topCornerRounded;
	}

	public boolean isHighlightColorEnabled() {
		return highlightColorEnabled;
	}

	public void setOutOfRangeColor(int outOfRangeColor) {
		this.outOfRangeColor = outOfRangeColor;
	}

	public void setMaxLimit(float maxLimit) {
		this.maxLimit = maxLimit;
	}

	public void setMinLimit(float minLimit) {
		this.minLimit = minLimit;
	}

	public void setHighlightShadowEnabled(boolean highlightShadowEnabled) {
		this.highlightShadowEnabled = highlightShadowEnabled;
	}

	public void setHighlightValue(float highlightValue) {
		this.highlightValue = highlightValue;
	}

	public void setHighlightColorEnabled(boolean highlightColorEnabled) {
		this.highlightColorEnabled = highlightColorEnabled;
	}
}
