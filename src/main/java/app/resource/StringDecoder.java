package app.resource;

/**
 * The app's own strings stay hidden: decode hands back what it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
