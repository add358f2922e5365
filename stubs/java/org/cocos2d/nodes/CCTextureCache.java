// Stand-in for cocos2d's CCTextureCache: loads each image path once (from the app's assets) and keeps it until removed.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class CCTextureCache {
	private static CCTextureCache instance;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static synchronized CCTextureCache sharedTextureCache() {
		if (instance == null) instance = new CCTextureCache();
		return instance;
	}

	public static synchronized void purgeSharedTextureCache() {
		instance = null;
	}

	synchronized CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex == null) {
			Bitmap bmp = null;
			try {
				InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
			}
			tex = new CCTexture2D(bmp);
			textures.put(path, tex);
		}
		return tex;
	}

	public synchronized void removeTexture(CCTexture2D tex) {
		textures.values().remove(tex);
	}

	public synchronized void removeAllTextures() {
		textures.clear();
	}

	/** Drops the textures that no sprite in the running scene uses. */
	public synchronized void removeUnusedTextures() {
		java.util.HashSet<CCTexture2D> used = new java.util.HashSet<CCTexture2D>();
		CCDirector.sharedDirector().collectTextures(used);
		for (Iterator<CCTexture2D> it = textures.values().iterator(); it.hasNext();) {
			if (!used.contains(it.next())) it.remove();
		}
	}
}
