package app.prefs2;

import android.content.pm.ShortcutInfo;

public final class ShortcutInfoCaster {
  public static ShortcutInfo cast(Object obj) {
    return (ShortcutInfo) obj;
  }
}
