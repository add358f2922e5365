// Stand-in for AndEngine's TiledTextureRegion: a list of regions; region calls go to the current tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	protected final ITexture mTexture;
	protected final ITextureRegion[] mTextureRegions;
	private int mCurrentTileIndex;

	/**
	 * The regions' textures are not checked against pTexture here; AndEngine's constructor throws
	 * IllegalArgumentException on a mismatch.
	 */
	public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTextureRegions) {
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	public static TiledTextureRegion create(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
		ITextureRegion[] r = new ITextureRegion[pColumns * pRows];
		// Tile sizes use integer division, unlike AndEngine's float division: a 100-pixel width in
		// 3 columns gives tiles 33 wide at x 0, 33 and 66 rather than 33.33.
		int tw = pWidth / pColumns, th = pHeight / pRows;
		for (int c = 0; c < pColumns; c++) {
			for (int row = 0; row < pRows; row++) {
				r[row * pColumns + c] = new TextureRegion(pTexture, pX + c * tw, pY + row * th, tw, th);
			}
		}
		return new TiledTextureRegion(pTexture, r);
	}

	private ITextureRegion cur() { return mTextureRegions[mCurrentTileIndex]; }

	@Override public int getCurrentTileIndex() { return mCurrentTileIndex; }
	@Override public void setCurrentTileIndex(int pIndex) { mCurrentTileIndex = pIndex; }
	@Override public int getTileCount() { return mTextureRegions.length; }
	@Override public ITextureRegion getTextureRegion(int pIndex) { return mTextureRegions[pIndex]; }
	@Override public float getWidth(int pIndex) { return mTextureRegions[pIndex].getWidth(); }
	@Override public float getHeight(int pIndex) { return mTextureRegions[pIndex].getHeight(); }
	@Override public float getTextureX() { return cur().getTextureX(); }
	@Override public float getTextureY() { return cur().getTextureY(); }
	@Override public void setTextureX(float pX) { cur().setTextureX(pX); }
	@Override public void setTextureY(float pY) { cur().setTextureY(pY); }
	@Override public void setTexturePosition(float pX, float pY) { cur().setTexturePosition(pX, pY); }
	@Override public float getWidth() { return cur().getWidth(); }
	@Override public float getHeight() { return cur().getHeight(); }
	@Override public void setTextureWidth(float pW) { cur().setTextureWidth(pW); }
	@Override public void setTextureHeight(float pH) { cur().setTextureHeight(pH); }
	@Override public void setTextureSize(float pW, float pH) { cur().setTextureSize(pW, pH); }
	@Override public void set(float pX, float pY, float pW, float pH) { cur().set(pX, pY, pW, pH); }
	@Override public boolean isRotated() { return cur().isRotated(); }
	@Override public ITexture getTexture() { return mTexture; }

	@Override
	public TiledTextureRegion deepCopy() {
		ITextureRegion[] r = new ITextureRegion[mTextureRegions.length];
		for (int i = 0; i < r.length; i++) r[i] = mTextureRegions[i].deepCopy();
		return new TiledTextureRegion(mTexture, r);
	}
}
