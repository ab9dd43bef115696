package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class MathUtils {
    /** The value rounded half up to the given number of decimals, e.g. (2.45f, 1) gives "2.5". */
    public static String formatNumber(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** The value rounded half up to the given number of decimals, e.g. (33.333f, 2) gives 33.33. */
    public static double round(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
