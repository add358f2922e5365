// Stand-in for AndEngine's Texture: remembers size, options and whether it is "loaded" in its TextureManager.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected ITextureStateListener mTextureStateListener;
	protected boolean mLoadedToHardware;

	public Texture(TextureManager pTextureManager, TextureOptions pTextureOptions, ITextureStateListener pTextureStateListener) {
		mTextureManager = pTextureManager;
		mTextureOptions = pTextureOptions == null ? TextureOptions.DEFAULT : pTextureOptions;
		mTextureStateListener = pTextureStateListener;
	}

	@Override public TextureOptions getTextureOptions() { return mTextureOptions; }
	@Override public boolean isLoadedToHardware() { return mLoadedToHardware; }

	@Override
	public void load() {
		if (mTextureManager != null) mTextureManager.loadTexture(this);
		// Marked loaded at once here; AndEngine's Texture only queues itself and is loaded later
		// on the GL thread.
		mLoadedToHardware = true;
		if (mTextureStateListener != null) mTextureStateListener.onLoadedToHardware(this);
	}

	@Override
	public void unload() {
		if (mTextureManager != null) mTextureManager.unloadTexture(this);
		mLoadedToHardware = false;
		if (mTextureStateListener != null) mTextureStateListener.onUnloadedFromHardware(this);
	}
}
