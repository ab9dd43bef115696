/*
 * Returns the corner's radius in pixels through RoundedCorner, an API added in level 31.
 */
package adapter;

import android.view.RoundedCorner;

public final class CornerRadiusHelper {
    public static int getRadius(RoundedCorner roundedCorner) {
        return roundedCorner.getRadius();
    }
}
