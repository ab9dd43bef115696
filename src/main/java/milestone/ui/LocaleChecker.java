package milestone.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/** The locale the milestone texts are made in. */
final class LocaleChecker {
    @SuppressWarnings("deprecation")
    static Locale getLocale(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT < 24) {
            return conf.locale;
        }
        if (conf.getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return conf.getLocales().get(0);
    }
}
