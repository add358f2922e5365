// Stand-in for AndEngine's TexturePack: a texture plus its region library.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;

public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(ITexture pTexture, TexturePackTextureRegionLibrary pLibrary) {
		mTexture = pTexture;
		mTexturePackTextureRegionLibrary = pLibrary;
	}

	public ITexture getTexture() { return mTexture; }
	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() { return mTexturePackTextureRegionLibrary; }
	public void loadTexture() { mTexture.load(); }
	public void unloadTexture() { mTexture.unload(); }
}
