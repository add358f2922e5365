/*
 * Static helpers used around the card classes: counting occurrences in lists and maps, wrapping a
 * list index, copying and searching object arrays, and packing into a byte which cards appear
 * among some prior cards. showBits relies on contains, which relies on indexOf, so card matching
 * there follows PokerCard.equals on rank and suit.
 */
package com.syderio.data;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PokerHelper {

	/**
	 * Only an index equal to the size wraps to 0; for example, index 5 on a 5-element list returns
	 * element 0. Any other out-of-range index still fails in List.get.
	 */
	public static <E> E getListValue(List<E> list, int index) {
		if (index == list.size()) {
			index = 0;
		}
		return list.get(index);
	}
    /**
     * Counts by the keys' equals and hashCode, so two PokerCard objects with the same rank and
     * suit share one entry.
     */
    public static <E> Map<E, Integer> arrayCountValues(final List<E> list) {
        final Map<E, Integer> map = new HashMap<E, Integer>();

        for (E key : list) {
        	if(map.containsKey(key)){
        		map.put(key, map.get(key)+1);
        		continue;
        	}
            map.put(key,1);
        }

        return map;
    }
    
    public static <E> Map<E, Integer> arrayCountValues(final List<E> list, E excludes) {
        final Map<E, Integer> map = new HashMap<E, Integer>();

        for (E key : list) {
        	// The exclusion compares references, not equals. Passing PokerCard.NULL skips that
        	// exact instance but still counts a separate new PokerCard(0, 0).
        	if(key==excludes){
        		continue;
        	}
        	if(map.containsKey(key)){
        		map.put(key, map.get(key)+1);
        		continue;
        	}
            map.put(key,1);
        }

        return map;
    }

    /**
     * Turns a count map into a histogram of its values: {K=2, 9=2, 4=1} becomes {2=2, 1=1},
     * meaning two keys were seen twice and one key was seen once.
     */
    public static Map<Object, Integer> arrayCountValues(Map<? extends Object, Integer> map) {
        final Map<Object, Integer> map1 = new HashMap<Object, Integer>();

        for (Object  key : map.values()) {
        	if(map1.containsKey(key)){
        		map1.put(key, map1.get(key)+1);
        		continue;
        	}
            map1.put(key,1);
        }

        return map1;
    }
    
    /**
     * Absent keys read as 0, so the maps from arrayCountValues can be queried without a
     * containsKey check.
     */
    public static <E> int keyValue(Map<E, Integer> map, E v) {
    	int result = 0;
    	if(map.containsKey(v)){
    		result = map.get(v);
    	}
    	return result;
    }
    
    /**
     * Bounds are clamped to the array, and the copy keeps the source's component type, so a slice
     * of a PokerCard[] can be cast back to PokerCard[]. For example, start 3 and end 9 on a
     * length-5 array copy elements 3 and 4.
     */
    public static Object[] subarray(Object[] array, int startIndexInclusive,
            int endIndexExclusive) {
        if (array == null) {
            return null;
        }
        if (startIndexInclusive < 0) {
            startIndexInclusive = 0;
        }
        if (endIndexExclusive > array.length) {
            endIndexExclusive = array.length;
        }
        int newSize = endIndexExclusive - startIndexInclusive;
        Class<?> type = array.getClass().getComponentType();

        // An empty or inverted range yields an empty array, not null.
        if (newSize <= 0) {
            return (Object[]) Array.newInstance(type, 0);
        }
        Object[] subarray = (Object[]) Array.newInstance(type, newSize);
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);

        return subarray;
    }
    
    public static final int INDEX_NOT_FOUND = -1;
    public static boolean contains(final Object[] array, final Object objectToFind) {
        return indexOf(array, objectToFind) != INDEX_NOT_FOUND;
    }
    
    public static int indexOf(final Object[] array, final Object objectToFind) {
        return indexOf(array, objectToFind, 0);
    }
    
    public static int indexOf(final Object[] array, final Object objectToFind, int startIndex) {
        if (array == null) {
            return INDEX_NOT_FOUND;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        // Null is searched by identity because it cannot call equals; any other value uses
        // objectToFind.equals. A start index past the end finds nothing and returns
        // INDEX_NOT_FOUND.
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
        return INDEX_NOT_FOUND;
    }
    
    // bit 0: cardA, bit 1: cardB, following bits: public cards, set when the card is in priors
    public static byte showBits(PokerCard[] priors, PokerCard[] publicCards ,PokerCard cardA , PokerCard cardB){
    	// For example, if priors hold cardB and the first public card, the result is 2 | 4 = 6.
    	// The sixth public card sets the sign bit, making the byte negative, and a seventh would
    	// land in bit 8, which the cast to byte drops.
    	int bit = 0;
    	byte spi = 0;
    	if(contains(priors, cardA)){
    		spi = (byte) (spi | 1);
    	}
    	++bit;
    	if(contains(priors, cardB)){
    		spi = (byte) (spi | 2);
    	}
    	++bit;
    	for(PokerCard p : publicCards){
    		if(contains(priors,p)){
    			spi = (byte) (spi | (1 << bit));
    		}
    		++bit;
    	}
    	return spi;
    }
    
    /**
     * Lets callers create a list whose element type is inferred from the assignment target.
     */
    public static <E> ArrayList<E> newArrayList(){
    	return new ArrayList<E>();
    }
}
