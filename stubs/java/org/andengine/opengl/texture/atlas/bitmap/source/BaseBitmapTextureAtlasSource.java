// Stand-in for AndEngine's BaseTextureAtlasSource: position and size of a source image.
package org.andengine.opengl.texture.atlas.bitmap.source;

public abstract class BaseBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	protected int mTextureX, mTextureY, mTextureWidth, mTextureHeight;

	public BaseBitmapTextureAtlasSource(int pTextureX, int pTextureY, int pTextureWidth, int pTextureHeight) {
		mTextureX = pTextureX; mTextureY = pTextureY; mTextureWidth = pTextureWidth; mTextureHeight = pTextureHeight;
	}

	@Override public int getTextureX() { return mTextureX; }
	@Override public int getTextureY() { return mTextureY; }
	@Override public void setTextureX(int pTextureX) { mTextureX = pTextureX; }
	@Override public void setTextureY(int pTextureY) { mTextureY = pTextureY; }
	@Override public int getTextureWidth() { return mTextureWidth; }
	@Override public int getTextureHeight() { return mTextureHeight; }
}
