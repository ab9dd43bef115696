package app.prefs2;

import android.content.pm.ShortcutInfo;

public final class ShortcutLabelSetter {
  public static ShortcutInfo.Builder setLongLabel(ShortcutInfo.Builder builder, CharSequence label) {
    return builder.setLongLabel(label);
  }
}
