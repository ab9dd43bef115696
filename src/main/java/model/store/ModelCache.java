/*
 * Keeps g4.d_2 values by string key in one shared androidx.collection.g_2 created with 20; null
 * keys read as null and are ignored on put.
 */
package model.store;

public class ModelCache {

    private static final ModelCache instance = new ModelCache();

    private final androidx.collection.g_2<String, g4.d_2> cache;

    ModelCache() {
        cache = new androidx.collection.g_2<>(20);
    }

    public static ModelCache getInstance() {
        return instance;
    }

    public g4.d_2 getEntry(String key) {
        if (null == key) {
            return null;
        }

        return cache.get(key);
    }

    public void putEntry(String key, g4.d_2 data) {
        if (null == key) {
            return;
        }

        cache.put(key, data);
    }

}
