package app.prefs2;

import android.content.Intent;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderHelper {
    public static ShortcutInfo.Builder setShortcutIntent(ShortcutInfo.Builder builder, Intent intent) {
        return builder.setIntent(intent);
    }
}
