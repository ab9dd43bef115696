package app.util2;

/**
 * The app's native string decoder. Like app.resource.StringDecoder, it returns its input unchanged:
 * the app's hidden strings stay hidden here.
 */
public class NativeDecoder {
    public static String decodeString(String src) {
        return src;
    }

    /** Reads a whole asset as text; like decodeString, it decodes nothing. The voice coach's phrase tables are
     *  hidden assets the first commit lacks: one that can't be read reads as an empty table, so the caller
     *  falls back to its own phrases. */
    public static String readAllJson(android.content.res.AssetManager assets, String name) {
        try (java.io.InputStream in = assets.open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return "{}";
        }
    }
}
