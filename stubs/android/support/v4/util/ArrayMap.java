// Stand-in for the Android support library's android.support.v4.util.ArrayMap: a Map that hands on to android.util.ArrayMap (which is final, so it is held, not extended).
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** A memory-saving map kept in arrays. */
public class ArrayMap<K, V> extends AbstractMap<K, V> {

    private final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<>();

    public ArrayMap() {
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
