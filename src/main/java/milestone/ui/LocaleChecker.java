package milestone.ui;

import android.content.Context;

import java.util.Locale;

import locale.LocaleManager;

/** The locale the milestone texts are made in. */
final class LocaleChecker {
    static Locale getLocale(Context context) {
        Locale locale = LocaleManager.getInstance().getLocale(context);
        // an empty locale list has no first locale
        return locale != null ? locale : Locale.getDefault();
    }
}
