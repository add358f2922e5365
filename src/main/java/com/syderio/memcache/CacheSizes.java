/*
 * Estimates how many bytes an object occupies, using fixed per-type constants. sizeOfObject picks
 * an estimate by runtime type and defers to an object's own getCachedSize when it implements
 * Cacheable. Iterables and maps are sized recursively: a fixed 36-byte overhead plus sizeOfObject
 * of every element, key and value.
 */
package com.syderio.memcache;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Class for determining the "size" of a class, an attempt to calculate the
 * actual bytes that an object of this class will occupy in memory
 */
public class CacheSizes {

    /**
     * @return estimated size of an object reference
     */
    public static int sizeOfReference() {
        return 4;
    }

    /**
     * A null argument and any type not matched below both cost one reference (4). Cacheable is
     * tested first, so a Cacheable collection reports its own size instead of being walked as an
     * Iterable or Map.
     */
    public static int sizeOfObject(Object obj) {
        int result = sizeOfReference();
        if (obj == null)
            return result;

        if (obj instanceof Cacheable) {
            Cacheable aobj = (Cacheable) obj;
            result = aobj.getCachedSize();
        } else if (obj instanceof String) {
            result = CacheSizes.sizeOfString((String) obj);
        } else if (obj instanceof Integer) {
            result = CacheSizes.sizeOfInt();
        } else if (obj instanceof Long) {
            result = CacheSizes.sizeOfLong();
        } else if (obj instanceof Character) {
            result = CacheSizes.sizeOfChar();
        } else if (obj instanceof Boolean) {
            result = CacheSizes.sizeOfBoolean();
        } else if (obj instanceof Date) {
            result = CacheSizes.sizeOfDate();
        } else if (obj instanceof Iterable) {
            result = CacheSizes.sizeOfIterable((Iterable) obj);
        } else if (obj instanceof Map) {
            result = CacheSizes.sizeOfMap((Map) obj);
        }

        return result;
    }

    public static int sizeOfString(String string) {
        if (string == null)
            return 0;
        // A 4-byte header plus 2 bytes per UTF-16 char, so "abc" gives 4 + 3*2 = 10.
        return 4 + string.length() * 2;
    }

    public static int sizeOfInt() {
        return 4;
    }

    public static int sizeOfChar() {
        return 2;
    }

    public static int sizeOfBoolean() {
        return 1;
    }

    public static int sizeOfLong() {
        return 8;
    }

    public static int sizeOfDouble() {
        return 8;
    }

    public static int sizeOfDate() {
        return 8 + 4;
    }

    public static int sizeOfMap(Map map) {
        if (map == null)
            return 0;
        // One reference (4) plus a fixed overhead (32). For the map {"a"->1}: 36 + (4+2) + 4 = 46.
        int result = 4 + 32;
        for (Map.Entry e : ((Set<Map.Entry>) map.entrySet())) {
            result += CacheSizes.sizeOfObject(e.getKey());
            result += CacheSizes.sizeOfObject(e.getValue());
        }
        return result;
    }

    public static int sizeOfIterable(Iterable itr) {
        // Unlike sizeOfObject(null), which returns 4, a null iterable costs 0; an empty one costs
        // 36.
        if (itr == null)
            return 0;
        int result = 4 + 32;
        for (Object o : itr) {
            result += CacheSizes.sizeOfObject(o);
        }
        return result;
    }
}
