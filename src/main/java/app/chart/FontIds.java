/*
 * Font resource identifier that the bar renderer loads for value labels.
 */
package app.chart;

public final class FontIds {
	public static final int chartFont = 2131296259;
}
