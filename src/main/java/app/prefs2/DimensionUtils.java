package app.prefs2;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in dp and px. Kotlin callers use {@code instance}, Java callers {@code Companion}. */
public class DimensionUtils {

    public static final DimensionUtils instance = new DimensionUtils();
    public static final DimensionUtils Companion = instance;

    public float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
