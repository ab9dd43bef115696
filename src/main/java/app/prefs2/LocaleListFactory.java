package app.prefs2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/** Makes the LocaleList that a Configuration takes. */
@TargetApi(Build.VERSION_CODES.N)
public class LocaleListFactory {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
