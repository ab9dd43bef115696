/*
 * Returns the platform text form of an Insets value, a class available from API 29.
 */
package adapter;

import android.graphics.Insets;

public final class InsetsStringHelper {
    public static String toText(Insets insets) {
        return insets.toString();
    }
}
