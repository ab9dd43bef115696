package ixmetro;

import dalvik.system.ZipPathValidator;

/**
 * Utility class to reset the zip path validation callback to default.
 */
public final class ZipValidatorReset {
    /**
     * Resets the path validation check callback to default.
     */
    public static void clearZipCallback() {
        ZipPathValidator.clearCallback();
    }
}
