package app.levels;

/**
 * Test values for the all-days totals: while AppConstants.overridesEnabled, a figure whose switch
 * is on replaces the worked-out one; otherwise the worked-out figure is kept here.
 */
public class PrefOverrides {
    public static boolean useColumnCount;
    public static int columnCountValue;
    public static boolean useCounter;
    public static int counterValue;
    public static boolean useOpenCount;
    public static int openCountValue;
    public static boolean useMaxSpeed;
    public static double maxSpeedValue;
}
