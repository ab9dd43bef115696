package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;

import java.io.File;

/** The feedback form's image files in the app's cache. */
public class FileUtils {
    public static File getOriginalImageFile(Context context) {
        return new File(context.getCacheDir(), "feedback_original.jpg");
    }

    public static File getThumbnailImageFile(Context context) {
        return new File(context.getCacheDir(), "feedback_thumbnail.jpg");
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
