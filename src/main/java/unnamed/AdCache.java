package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Loaded ads waiting to be shown, oldest key first. The key is a time in ms: when the ad was
 * loaded, or when it expires for ads that say so; clean drops the ads whose key is past.
 */
public class AdCache<K extends Comparable<K>, V> {

    public final TreeMap<K, V> map = new TreeMap<>();

    /**
     * The most ads kept; 0 keeps any number. Past it, put drops the oldest.
     */
    public final int capacity;

    public AdCache() {
        this(0);
    }

    public AdCache(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void put(K key, V ad) {
        map.put(key, ad);
        while (capacity > 0 && map.size() > capacity) {
            map.pollFirstEntry();
        }
    }

    public synchronized int size() {
        return map.size();
    }

    /**
     * The first ad, left in the cache.
     */
    public synchronized V peek() {
        Map.Entry<K, V> e = map.firstEntry();
        return e == null ? null : e.getValue();
    }

    /**
     * The first ad, taken out of the cache.
     */
    public synchronized V poll() {
        Map.Entry<K, V> e = map.pollFirstEntry();
        return e == null ? null : e.getValue();
    }

    /**
     * Drops the ads whose time key is already past.
     */
    @SuppressWarnings("unchecked")
    public synchronized void clean() {
        Long now = System.currentTimeMillis();
        while (!map.isEmpty() && map.firstKey() instanceof Long && ((Long) map.firstKey()) < now) {
            map.pollFirstEntry();
        }
    }
}
