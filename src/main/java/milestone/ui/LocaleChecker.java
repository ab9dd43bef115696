package milestone.ui;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The locale the milestone texts are made in. */
final class LocaleChecker {
    static Locale getLocale(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        if (conf.getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return conf.getLocales().get(0);
    }
}
