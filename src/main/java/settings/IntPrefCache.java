package settings;

import remote.IntPrefKey;

/** The values of IntPrefKey read so far, by ordinal; null until read. */
public class IntPrefCache {
    public static final Integer[] cache = new Integer[IntPrefKey.values().length];

    public static void clear() {
        java.util.Arrays.fill(cache, null);
    }
}
