package app.prefs2;

import android.os.LocaleList;

import java.util.Locale;

/** Keeps the process's default locale list in step with the app's chosen locale before a Configuration is changed. */
public class ConfigCompat {
    public static void init() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            LocaleList.setDefault(new LocaleList(Locale.getDefault()));
        }
    }
}
