/*
 * Returns the WindowInsets rounded corner for a RoundedCorner.POSITION_* value, or null when it is
 * unavailable; needs API 31.
 */
package adapter;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class RoundedCornerHelper {
    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets, int i) {
        return windowInsets.getRoundedCorner(i);
    }
}
