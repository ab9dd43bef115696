package android.ab.cf.util;

import android.content.res.AssetManager;

/**
 * Loads the native library once per class load; any failure is only logged, so the native methods
 * below then throw UnsatisfiedLinkError when called.
 */
public class DataUtils {

    static {
        try {
            System.loadLibrary("pg-lib");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static String safeGetString(String key) {
        try {
            return getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null instead of throwing when the native lookup fails with an Exception; an Error
     * still propagates.
     */
    public static String safeGetData(AssetManager assetManager, String key) {
        try {
            return getData(assetManager, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static native String getData(AssetManager assetManager, String key);

    public static native String getString(String key);

}
