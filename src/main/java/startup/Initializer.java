package startup;

import android.content.Context;

import prefs.AppPrefs;

/** Loads the stored remote config so that the settings read after it see its values. */
public class Initializer {
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            AppPrefs.ensureLoaded(context);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
