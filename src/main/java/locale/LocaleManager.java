package locale;

import android.content.Context;

import java.util.Locale;

/** The language the app's screens are shown in. */
public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
