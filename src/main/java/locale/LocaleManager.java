package locale;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The language the app's screens are shown in. */
public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return context.getResources().getConfiguration().locale;
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
