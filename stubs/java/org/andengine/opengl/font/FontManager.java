// Stand-in for AndEngine's FontManager: keeps the fonts that were loaded.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public synchronized void loadFont(Font pFont) { if (!mFontsManaged.contains(pFont)) mFontsManaged.add(pFont); }
	public synchronized void unloadFont(Font pFont) { mFontsManaged.remove(pFont); }
	public synchronized void clear() { mFontsManaged.clear(); }
}
