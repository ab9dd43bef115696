package xg;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** Loads the app's settings file before a screen that is opened on its own reads it. */
public class Bootstrap {
    public static void init(Context context) {
        if (context != null) {
            PrefsHelper.getWrappedPrefs(context).getAll();
        }
    }
}
