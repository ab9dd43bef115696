/*
 * Color resource identifiers that the marker and bar renderer resolve with ContextCompat.getColor.
 */
package app.chart;

public final class ColorIds {
	public static final int textPrimaryColor = 2131099908;
	public static final int markerTextColor = 2131099912;
	public static final int barLabelColorLight = 2131099914;
	public static final int barLabelColorDark = 2131099915;
}
