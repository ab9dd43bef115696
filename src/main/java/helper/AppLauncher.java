package helper;

import android.content.Context;

import app.prefs2.PrefsHelper;

/** App starts from outside the launcher (a notification's landing screen) count as starts. */
public class AppLauncher {
    public static void launch(Context context) {
        PrefsHelper.onAppStart(context);
    }
}
