package app.chart;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public final class ViewIds {
	/**
	 * View id of the value text in the marker layout.
	 */
	public static final int markerText = R.id.tv_marker_value;
}
