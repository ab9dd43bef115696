package app.prefs2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and the density that the app's screens use. */
public class DisplayDensity {

    /** The longer side of the screen, in pixels. */
    public static float getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** Gives the activity the application's density, so that every screen measures alike. */
    public static void applyDensity(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = appMetrics.density;
        metrics.scaledDensity = appMetrics.scaledDensity;
        metrics.densityDpi = appMetrics.densityDpi;
    }
}
