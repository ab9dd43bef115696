package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.resource.StringDecoder;
import app.system.SystemPropertyReader;
import display.DisplayUtil;

public class DeviceModelChecker {
    private static Boolean cachedResult = null;

    private static String modelRegex = StringDecoder.decode("", "");
    private static int cachedBrandFlagA = -1;
    private static int cachedBrandFlagB = -1;
    private static int cachedBrandFlagC = -1;
    private static int cachedBrandFlagD = -1;
    private static int cachedBrandFlagE = -1;

    public static boolean isSpecialModelCached(Context context, SharedPreferences prefs) {
        String prefKey = StringDecoder.decode("", "") + Build.MODEL;
        int flag = prefs.getInt(prefKey, -1);
        if (flag < 0) {
            boolean result = hasModelMarker(context);
            if (result) {
                prefs.edit().putInt(prefKey, 1).apply();
            } else {
                prefs.edit().putInt(prefKey, 0).apply();
            }
            return result;
        }
        return flag > 0;
    }

    public static boolean isKnownDevice(Context context) {
        String manufacturer = Build.MANUFACTURER + "";
        manufacturer = manufacturer.trim();
        boolean isTargetManufacturer = manufacturer.equalsIgnoreCase(StringDecoder.decode("", ""));
        if (isTargetManufacturer) {
            String deviceName = Build.DEVICE;
            if (StringDecoder.decode("", "").equals(deviceName)) {
                return true;
            } else if (StringDecoder.decode("", "").equals(deviceName)) {
                return true;
            } else if (StringDecoder.decode("", "").equals(deviceName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasModelMarker(Context context) {
        String manufacturer = Build.MANUFACTURER + "";
        manufacturer = manufacturer.trim();
        boolean isTargetManufacturer = manufacturer.equalsIgnoreCase(StringDecoder.decode("", ""));
        if (isTargetManufacturer) {
            String modelName = "" + Build.MODEL;
            if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            } else if (modelName.contains(StringDecoder.decode("", ""))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKnownDeviceCached(Context context, SharedPreferences prefs) {
        String prefKey = StringDecoder.decode("", "") + Build.MODEL;
        int flag = prefs.getInt(prefKey, -1);
        if (flag < 0) {
            boolean result = isKnownDevice(context);
            if (result) {
                prefs.edit().putInt(prefKey, 1).apply();
            } else {
                prefs.edit().putInt(prefKey, 0).apply();
            }
            return result;
        }
        return flag > 0;
    }

    public static boolean isTargetDevice(Context context) {
        if (cachedResult != null) {
            return cachedResult;
        }
        String readModel = SystemPropertyReader.getProperty(StringDecoder.decode("", ""));
        String readBrand = Build.MANUFACTURER;
        if (StringDecoder.decode("", "").equals(readBrand)) {
            readBrand = Build.BRAND;
        }
        String normalizedBrand = readBrand == null ? "" : readBrand.toLowerCase(Locale.ENGLISH);

        if (!TextUtils.isEmpty(readModel)) {
            boolean modelMatches = readModel.matches(modelRegex);
            boolean isSpecificBrand = normalizedBrand.equalsIgnoreCase(StringDecoder.decode("", ""));
            boolean isGenericBrand = normalizedBrand.equalsIgnoreCase(StringDecoder.decode("", ""));
            boolean isSpecificOEM = normalizedBrand.equalsIgnoreCase(StringDecoder.decode("", ""));

            if ((isSpecificBrand || isGenericBrand || isSpecificOEM) && modelMatches) {
                cachedResult = true;
            } else {
                cachedResult = false;
            }
        } else {
            cachedResult = false;
        }

        return cachedResult;
    }

    public static boolean isBrandAlpha() {
        if (-1 == cachedBrandFlagA) {
            String readBrand = Build.MANUFACTURER;
            readBrand = "" + readBrand;
            if (StringDecoder.decode("", "").equals(readBrand)) {
                readBrand = Build.BRAND;
            }
            readBrand = readBrand == null ? "" : readBrand.toLowerCase(Locale.ENGLISH);

            String cleanedBrand = readBrand.trim();
            if (cleanedBrand.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                cachedBrandFlagA = 1;
            } else {
                cachedBrandFlagA = 0;
            }
        }

        return 1 == cachedBrandFlagA;
    }

    public static boolean isBrandBeta() {
        if (-1 == cachedBrandFlagC) {
            String readBrand = Build.MANUFACTURER;
            if (StringDecoder.decode("", "").equals(readBrand)) {
                readBrand = Build.BRAND;
            }
            readBrand = readBrand == null ? "" : readBrand.toLowerCase(Locale.ENGLISH);

            if (StringDecoder.decode("", "").equalsIgnoreCase(readBrand)) {
                cachedBrandFlagC = 1;
            } else {
                cachedBrandFlagC = 0;
            }
        }

        return 1 == cachedBrandFlagC;
    }

    public static boolean isSpecialScreen(Context context) {
        return isBrandBeta()
                && DisplayUtil.getScreenHeight(context) == 1208
                && DisplayUtil.getScreenWidth(context) == 720;
    }

    public static boolean isNarrowScreen(Context context) {
        float screenWidth = DisplayDensity.getScreenSize(context);
        return screenWidth <= 854 || isSpecialScreen(context);
    }

    public static boolean isBrandGamma() {
        if (-1 == cachedBrandFlagB) {
            String readBrand = Build.MANUFACTURER;
            readBrand = "" + readBrand;
            if (StringDecoder.decode("", "").equals(readBrand)) {
                readBrand = Build.BRAND;
            }
            readBrand = readBrand == null ? "" : readBrand.toLowerCase(Locale.ENGLISH);

            String cleanedName = readBrand.trim();
            if (cleanedName.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                cachedBrandFlagB = 1;
            } else {
                cachedBrandFlagB = 0;
            }
        }

        return 1 == cachedBrandFlagB;
    }

    public static boolean isBrandDelta() {
        if (-1 == cachedBrandFlagD) {
            String readBrand = Build.MANUFACTURER;
            readBrand = "" + readBrand;
            if (StringDecoder.decode("", "").equals(readBrand)) {
                readBrand = Build.BRAND;
            }
            readBrand = readBrand == null ? "" : readBrand.toLowerCase(Locale.ENGLISH);

            String cleanedName = readBrand.trim();
            if (cleanedName.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                cachedBrandFlagD = 1;
            } else {
                cachedBrandFlagD = 0;
            }
        }

        return 1 == cachedBrandFlagD;
    }
}
