package wrapper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen last attached, held weakly. */
public class ActivityWrapper {
    private static WeakReference<Activity> current;

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
