// Stand-in for AndEngine's ColorUtils: packed ARGB int to Color.
package org.andengine.util.adt.color;

public class ColorUtils {
	public static Color convertARGBPackedIntToColor(int pARGB) {
		return new Color(((pARGB >> 16) & 0xFF) / 255f, ((pARGB >> 8) & 0xFF) / 255f, (pARGB & 0xFF) / 255f, ((pARGB >>> 24) & 0xFF) / 255f);
	}
}
