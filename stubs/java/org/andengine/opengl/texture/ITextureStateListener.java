// Stand-in for AndEngine's ITextureStateListener: told when a texture is loaded or unloaded.
package org.andengine.opengl.texture;

public interface ITextureStateListener {
	void onLoadedToHardware(ITexture pTexture);
	void onUnloadedFromHardware(ITexture pTexture);
}
