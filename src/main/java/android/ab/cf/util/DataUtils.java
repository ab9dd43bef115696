/*
 * Loads a whole asset into memory and decodes it as UTF-8 text. Any exception while opening,
 * reading or decoding returns null rather than propagating, so callers must handle null.
 */
package android.ab.cf.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads an asset as text; null when it is missing or unreadable. */
public class DataUtils {
    public static String safeGetData(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
