package settings;

import android.content.Context;

import app.prefs2.CountryCode;

/** The user's country as found once (CountryCode), kept until cleared. */
public class CountryCache {
    private static String country;

    public static void clear() {
        country = null;
    }

    public static String resolveCountry(Context context) {
        if (country == null) {
            country = CountryCode.getCountryCode(context);
        }
        return country;
    }
}
