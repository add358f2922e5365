/*
 * Static helpers for the poker code: counting occurrences over lists and map values, a map lookup
 * that defaults to zero, clamped array slicing and linear search. The search overloads back
 * contains, which showBits uses to turn the cards found in a set into a bitmask. No method keeps
 * state between calls.
 */
package com.syderio.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PokerHelper {
    public final static int INDEX_NOT_FOUND = -1;

    /**
     * Only an index equal to the size wraps, to 0: with 5 elements, index 5 gives element 0. Any
     * other out-of-range index reaches List.get unchanged.
     */
    public static <E> E getListValue(List<E> l, int i) {
        if (i == l.size()) {
            i = 0;
        }
        return l.get(i);
    }

    /**
     * Counts occurrences by equals and hashCode, e.g. [a, b, a] gives {a=2, b=1}.
     */
    public static <E> Map<E, Integer> arrayCountValues(final List<E> list) {
        Map<E, Integer> map = new HashMap<E, Integer>();
        for (E o : list) {
            if (map.containsKey(o)) {
                map.put(o, map.get(o) + 1);
            } else {
                map.put(o, 1);
            }
        }
        return map;
    }

    public static <E> Map<E, Integer> arrayCountValues(final List<E> list,
                                                       E except) {
        Map<E, Integer> map = new HashMap<E, Integer>();
        for (E o : list) {
            // Skipping uses ==, so only the very reference passed as except is left out; equal but
            // distinct objects are still counted.
            if (o != except) {
                if (map.containsKey(o)) {
                    map.put(o, map.get(o) + 1);
                } else {
                    map.put(o, 1);
                }
            }
        }
        return map;
    }

    /**
     * Counts the source map's values and ignores its keys: {x=3, y=3, z=1} gives {3=2, 1=1}.
     */
    public static Map<Object, Integer> arrayCountValues(
            Map<? extends Object, Integer> sourceMap) {
        Map<Object, Integer> map = new HashMap<Object, Integer>();
        for (Object o : sourceMap.values()) {
            if (map.containsKey(o)) {
                map.put(o, map.get(o) + 1);
            } else {
                map.put(o, 1);
            }
        }
        return map;
    }

    public static <E> int keyValue(Map<E, Integer> map, E key) {

        return map.containsKey(key) ? map.get(key) : 0;

    }

    public static Object[] subarray(Object[] array, int startIndexInclusive,
                                    int endIndexExclusive) {
        if (array == null) {
            return null;
        }
        // Bounds are clamped, not rejected: for a length-5 array, (-2, 10) becomes (0, 5) and
        // copies all five elements.
        if (startIndexInclusive < 0) {
            startIndexInclusive = 0;
        }
        if (endIndexExclusive > array.length) {
            endIndexExclusive = array.length;
        }
        int newSize = endIndexExclusive - startIndexInclusive;
        // The result keeps the source array's component type, and an empty or inverted range gives
        // an empty array of that type.
        final Class<?> type = array.getClass().getComponentType();
        if (newSize <= 0) {
            return (Object[]) Array.newInstance(type, 0);
        }
        Object[] subarray = (Object[]) Array.newInstance(type, newSize);
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
        return subarray;
    }

    public static boolean contains(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind) != -1;
    }

    public static int indexOf(int[] array, int valueToFind) {
        return indexOf(array, valueToFind, 0);
    }

    public static int indexOf(int[] array, int valueToFind, int startIndex) {
        if (array == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        for (int i = startIndex; i < array.length; i++) {
            if (valueToFind == array[i]) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(Object[] array, Object objectToFind) {
        return indexOf(array, objectToFind, 0);
    }

    public static int indexOf(Object[] array, Object objectToFind,
                              int startIndex) {
        if (array == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        // A null target is matched by identity and anything else by objectToFind.equals; a
        // negative start counts as 0.
        if (objectToFind == null) {
            for (int i = startIndex; i < array.length; i++) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = startIndex; i < array.length; i++) {
                if (objectToFind.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sets bit 0 if card1 is in priors, bit 1 for card2, then one bit per public card in array
     * order, starting at bit 2. If only card2 and the first public card are found, the result is
     * 0b110 = 6; five public cards use bits up to 6.
     */
    public static byte showBits(PokerCard[] priors, PokerCard[] publicCards,
                                PokerCard card1, PokerCard card2) {

        byte spi = 0;
        int bit = 0;
        if (contains(priors, card1)) {
            spi = 1;
        }
        bit++;
        if (contains(priors, card2)) {
            spi |= 1 << bit;
        }
        bit++;
        for (PokerCard c : publicCards) {
            if (contains(priors, c)) {
                spi = (byte) ((1 << bit) | spi);
            }
            bit++;
        }
        return spi;
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
