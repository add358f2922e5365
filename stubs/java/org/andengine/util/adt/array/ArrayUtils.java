// Stand-in for AndEngine's ArrayUtils: array membership test.
package org.andengine.util.adt.array;

public class ArrayUtils {
	public static <T> boolean contains(T[] pItems, T pItem) {
		if (pItems == null) return false;
		for (T t : pItems) {
			if (t == null ? pItem == null : t.equals(pItem)) return true;
		}
		return false;
	}
}
