package com.syderio.memcache;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * In-memory map with a size budget and a lifetime. Each value costs sizeOf(value) (by default
 * CacheSizes.sizeOfObject); when the total passes the budget the least recently used entries are
 * dropped. Entries older than the lifetime (ms) are dropped when read. A budget or lifetime of 0
 * or less means no limit. Thread-safe.
 */
public class DefaultMemCache<K, V> extends AbstractMap<K, V> {
    private static class Item<V> {
        final V value;
        final int size;
        final long create;

        Item(V value, int size, long create) {
            this.value = value;
            this.size = size;
            this.create = create;
        }
    }

    /**
     * Access order: a get or put moves an entry to the tail, so iteration starts at the least
     * recently used entry.
     */
    private final LinkedHashMap<K, Item<V>> map = new LinkedHashMap<K, Item<V>>(16, 0.75f, true);
    private final int maxSize;
    private final long lifetime;
    /**
     * Sum of the item sizes in the map; every add and remove must adjust it.
     */
    private int size;

    public DefaultMemCache(int maxSize, long lifetime) {
        this.maxSize = maxSize;
        this.lifetime = lifetime;
    }

    /**
     * Cost of one value in the budget's units.
     */
    protected int sizeOf(Object value) {
        return CacheSizes.sizeOfObject(value);
    }

    private boolean expired(Item<V> item) {
        // An item exactly lifetime ms old still counts as live.
        return lifetime > 0 && System.currentTimeMillis() - item.create > lifetime;
    }

    @Override
    public synchronized V get(Object key) {
        Item<V> item = map.get(key);
        if (item == null) {
            return null;
        }
        if (expired(item)) {
            map.remove(key);
            size -= item.size;
            return null;
        }
        return item.value;
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        // A null value reads as absent; an expired entry does too, and this call drops it.
        return get(key) != null;
    }

    @Override
    public synchronized V put(K key, V value) {
        Item<V> item = new Item<V>(value, sizeOf(value), System.currentTimeMillis());
        // Replacing a key moves it to the tail with a new creation time.
        Item<V> old = map.put(key, item);
        size += item.size;
        if (old != null) {
            size -= old.size;
        }
        if (maxSize > 0) {
            Iterator<Map.Entry<K, Item<V>>> it = map.entrySet().iterator();
            // Evicts from the eldest; a value larger than the whole budget evicts everything,
            // itself included.
            while (size > maxSize && it.hasNext()) {
                Map.Entry<K, Item<V>> eldest = it.next();
                size -= eldest.getValue().size;
                it.remove();
            }
        }
        return old == null ? null : old.value;
    }

    @Override
    public synchronized V remove(Object key) {
        Item<V> old = map.remove(key);
        if (old == null) {
            return null;
        }
        size -= old.size;
        return old.value;
    }

    @Override
    public synchronized void clear() {
        map.clear();
        size = 0;
    }

    @Override
    public synchronized int size() {
        // Includes expired entries that have not been read yet.
        return map.size();
    }

    /**
     * A snapshot of the entries that have not expired.
     */
    @Override
    public synchronized Set<Map.Entry<K, V>> entrySet() {
        // Building the snapshot neither changes the access order nor drops expired items.
        Map<K, V> copy = new HashMap<K, V>();
        for (Map.Entry<K, Item<V>> e : map.entrySet()) {
            if (!expired(e.getValue())) {
                copy.put(e.getKey(), e.getValue().value);
            }
        }
        return Collections.unmodifiableMap(copy).entrySet();
    }
}
