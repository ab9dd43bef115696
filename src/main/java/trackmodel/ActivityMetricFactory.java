package trackmodel;

/** The speed bounds of the convertible activity types, and conversion between distance units. */
public final class ActivityMetricFactory {
    /** Top speed in km/h, and the distance in km one hour at it covers. */
    public static final double MAX_KPH = 60.0;
    public static final double MAX_KM = 60.0;
    /** The same top speed for imperial totals: in km/h, and in mph. */
    public static final double IMPERIAL_MAX_KMH = 60.0;
    public static final double IMPERIAL_MAX_MPH = 60.0 * 1000.0 / 1609.344;

    private ActivityMetricFactory() {
    }

    public static double convert(double value, MetricBounds from, MetricBounds to) {
        return value * from.metres / to.metres;
    }
}
