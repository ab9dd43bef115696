package stats;

/** Converts lengths between imperial and metric units. */
public class UnitConverter {
    private static final float KM_PER_MILE = 1.609344f;

    /** Miles to kilometres. */
    public static float convert(float miles) {
        return miles * KM_PER_MILE;
    }

    private static final float KG_PER_POUND = 0.45359237f;
    private static final float CM_PER_INCH = 2.54f;

    /** Pounds to kilograms. */
    public static float toKilograms(float pounds) {
        return pounds * KG_PER_POUND;
    }

    /** Kilograms to pounds. */
    public static float toPounds(float kilograms) {
        return kilograms / KG_PER_POUND;
    }

    /** Centimetres to inches. */
    public static float toInches(float centimetres) {
        return centimetres / CM_PER_INCH;
    }
}
