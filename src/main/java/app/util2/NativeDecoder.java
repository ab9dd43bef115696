package app.util2;

/**
 * The app's native string decoder. Like app.resource.StringDecoder, it returns its input unchanged:
 * the app's hidden strings stay hidden here.
 */
public class NativeDecoder {
    public static String decodeString(String src) {
        return src;
    }
}
