package trackmodel;

/**
 * A distance unit, by the metres one of it holds: DEFAULT is what route records keep (metres),
 * METRIC what disMt keeps (kilometres), IMPERIAL what disImp keeps (miles).
 */
public final class MetricBounds {
    public static final MetricBounds DEFAULT = new MetricBounds(1.0);
    public static final MetricBounds METRIC = new MetricBounds(1000.0);
    public static final MetricBounds IMPERIAL = new MetricBounds(1609.344);

    final double metres;

    private MetricBounds(double metres) {
        this.metres = metres;
    }

    /** Rescales a distance kept against the bound {@code from} to the bound {@code to}. */
    public static double convertDistance(double distance, double from, double to) {
        return distance / from * to;
    }
}
