package stats;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixel conversions. */
public class DensityUtil {

    /** dp in pixels by the system's density (for use before a Context is at hand). */
    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px(float dp) {
        return dp(dp);
    }

    /** dp in whole pixels, rounded, by the context's density. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
