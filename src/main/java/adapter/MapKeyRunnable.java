/*
 * Captures a raw Map and a String key and calls M6.a with both when run; the map is held by
 * reference, so later changes are seen.
 */
package adapter;

import com.inmobi.media.M6;

import java.util.Map;

public final class MapKeyRunnable implements Runnable {
    public final Map map;
    public final String key;

    public MapKeyRunnable(Map map, String str) {
        this.map = map;
        this.key = str;
    }

    @Override
    public final void run() {
        M6.a(this.map, this.key);
    }
}
