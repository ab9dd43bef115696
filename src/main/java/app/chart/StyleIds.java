/*
 * A single style resource identifier constant for the chart package.
 */
package app.chart;

public final class StyleIds {
	public static final int chartStyle = 2131886506;
}
