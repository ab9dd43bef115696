package app.prefs2;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.resource.StringDecoder;
import prefs.AppPrefs;

import java.util.Locale;

public class CountryCode {
    public static String countryCode;

    public static void reset() {
        countryCode = "";
    }

    public static String getCountryCode(Context context) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = detectCountry(context);
        }
        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + countryCode);
        return TextUtils.isEmpty(countryCode) ? "" : countryCode.toUpperCase();
    }

    private static String detectCountry(Context context) {
        String storedCountry = readStoredCountry(context);
        String countryCode = storedCountry;
        if (!TextUtils.isEmpty(countryCode)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + countryCode);
            return countryCode;
        }

        String simCountry = getSimCountry(context);
        String countryCode2 = simCountry;
        if (!TextUtils.isEmpty(countryCode2)) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + countryCode2);
            return countryCode2;
        }

        String networkCountry = getNetworkCountry();
        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + networkCountry);
        if (!TextUtils.isEmpty(networkCountry)) {
            return networkCountry;
        } else {
            return getLocaleCountry();
        }
    }

    private static String readStoredCountry(Context context) {
        String countryCode = AppPrefs.getString(context, StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        return "";
    }

    private static String getLocaleCountry() {
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
        }
        return "";
    }

    private static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            if (telephonyManager != null) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountryIso)) {
                    return simCountryIso;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getNetworkCountry() {
        try {
            LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (locales != null && locales.size() > 0) {
                String country = locales.get(0).getCountry();
                if (!TextUtils.isEmpty(country)) {
                    return country;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
