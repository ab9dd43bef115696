/*
 * Layout resource identifiers; BarMarkerView's constructor inflates markerLayout.
 */
package app.chart;

public final class LayoutIds {
	public static final int barLayout = 2131558792;
	public static final int labelLayout = 2131558807;
	public static final int markerLayout = 2131558954;
}
