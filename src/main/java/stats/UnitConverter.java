package stats;

/** Converts lengths between imperial and metric units. */
public class UnitConverter {
    private static final float KM_PER_MILE = 1.609344f;

    /** Miles to kilometres. */
    public static float convert(float miles) {
        return miles * KM_PER_MILE;
    }
}
