package util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenHelper {
    /** A wide but low screen (landscape-like proportions, under 1.6 height to width). */
    public static boolean isCompact(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return m.heightPixels < m.widthPixels * 1.6f;
    }
}
