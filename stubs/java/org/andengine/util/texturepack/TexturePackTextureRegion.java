// Stand-in for AndEngine's TexturePackTextureRegion: a region of a texture pack with its id and source name.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	private final int mID;
	private final String mSource;
	private final boolean mTrimmed;
	private final int mSourceX, mSourceY, mSourceWidth, mSourceHeight;

	public TexturePackTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pID, String pSource, boolean pRotated, boolean pTrimmed, int pSourceX, int pSourceY, int pSourceWidth, int pSourceHeight) {
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		mID = pID;
		mSource = pSource;
		mTrimmed = pTrimmed;
		mSourceX = pSourceX; mSourceY = pSourceY; mSourceWidth = pSourceWidth; mSourceHeight = pSourceHeight;
	}

	public int getID() { return mID; }
	public String getSource() { return mSource; }
	public boolean isTrimmed() { return mTrimmed; }
	public int getSourceX() { return mSourceX; }
	public int getSourceY() { return mSourceY; }
	public int getSourceWidth() { return mSourceWidth; }
	public int getSourceHeight() { return mSourceHeight; }
}
