package app.prefs2;

import android.content.pm.ShortcutInfo;

public final class ShortcutIds {
  public static String getId(ShortcutInfo shortcutInfo) {
    return shortcutInfo.getId();
  }
}
