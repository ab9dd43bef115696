package analytics;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

/** Reads the app's pinned launcher shortcuts. */
public class ShortcutIdReader {
    /** Whether a shortcut with this id (any shortcut when id is null) is pinned. */
    public static boolean hasShortcut(Context context, String id) {
        if (Build.VERSION.SDK_INT < 25) return false;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) return false;
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (id == null || id.equals(info.getId())) return true;
        }
        return false;
    }
}
