package helper;

import android.app.ActivityManager;

/** Tells whether the app runs under an automated monkey test; reports are then not sent. */
public class ShortcutInfoReader {
    public static final ShortcutInfoReader instance = new ShortcutInfoReader();

    public boolean isReady() {
        return ActivityManager.isUserAMonkey();
    }
}
