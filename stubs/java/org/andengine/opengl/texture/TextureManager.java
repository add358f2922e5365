// Stand-in for AndEngine's TextureManager: keeps the set of loaded textures.
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	/**
	 * Marks the texture loaded at once; AndEngine only queues it and uploads it later on the GL
	 * thread.
	 */
	public synchronized boolean loadTexture(ITexture pTexture) { return mTexturesLoaded.add(pTexture); }
	public synchronized boolean unloadTexture(ITexture pTexture) { return mTexturesLoaded.remove(pTexture); }
	public synchronized boolean hasLoadedTexture(ITexture pTexture) { return mTexturesLoaded.contains(pTexture); }
	public synchronized int getTexturesLoadedCount() { return mTexturesLoaded.size(); }
	public synchronized void clear() { mTexturesLoaded.clear(); }
}
