package display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes and dp to pixel conversions. */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpFloatToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpFloatToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /** Width of the app's display area in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the app's display area in pixels (system bars excluded). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full width of the display in pixels, system bars included. */
    public static int getWidth(Context context) {
        return realSize(context).x;
    }

    /** Full height of the display in pixels, system bars included. */
    public static int getHeight(Context context) {
        return realSize(context).y;
    }

    private static Point realSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }
}
