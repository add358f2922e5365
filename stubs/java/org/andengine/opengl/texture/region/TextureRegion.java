// Stand-in for AndEngine's TextureRegion: position and size within its texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	protected final ITexture mTexture;
	protected float mTextureX, mTextureY, mTextureWidth, mTextureHeight;
	protected final boolean mRotated;

	/**
	 * No scale or UV coordinates are kept: getWidth and getHeight only swap for rotated regions,
	 * and setters change just these fields.
	 */
	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight, boolean pRotated) {
		mTexture = pTexture;
		mTextureX = pTextureX; mTextureY = pTextureY; mTextureWidth = pTextureWidth; mTextureHeight = pTextureHeight;
		mRotated = pRotated;
	}

	@Override public float getTextureX() { return mTextureX; }
	@Override public float getTextureY() { return mTextureY; }
	@Override public void setTextureX(float pTextureX) { mTextureX = pTextureX; }
	@Override public void setTextureY(float pTextureY) { mTextureY = pTextureY; }
	@Override public void setTexturePosition(float pX, float pY) { mTextureX = pX; mTextureY = pY; }
	@Override public float getWidth() { return mRotated ? mTextureHeight : mTextureWidth; }
	@Override public float getHeight() { return mRotated ? mTextureWidth : mTextureHeight; }
	@Override public void setTextureWidth(float pTextureWidth) { mTextureWidth = pTextureWidth; }
	@Override public void setTextureHeight(float pTextureHeight) { mTextureHeight = pTextureHeight; }
	@Override public void setTextureSize(float pW, float pH) { mTextureWidth = pW; mTextureHeight = pH; }
	@Override public void set(float pX, float pY, float pW, float pH) { mTextureX = pX; mTextureY = pY; mTextureWidth = pW; mTextureHeight = pH; }
	@Override public boolean isRotated() { return mRotated; }
	@Override public ITexture getTexture() { return mTexture; }
	@Override public TextureRegion deepCopy() { return new TextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mRotated); }
}
