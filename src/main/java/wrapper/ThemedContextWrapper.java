package wrapper;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

/** The base context of a screen: the locale-applied context, with the screen's theme on top. */
public class ThemedContextWrapper extends ContextThemeWrapper {
    public ThemedContextWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
