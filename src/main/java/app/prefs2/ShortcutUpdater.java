package app.prefs2;

import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutUpdater {
  public static boolean updateShortcuts(ShortcutManager manager, List list) {
    return manager.updateShortcuts(list);
  }
}
