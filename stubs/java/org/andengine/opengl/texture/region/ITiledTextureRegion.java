// Stand-in for AndEngine's ITiledTextureRegion: a set of tiles with a current tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getCurrentTileIndex();
	void setCurrentTileIndex(int pCurrentTileIndex);
	int getTileCount();
	ITextureRegion getTextureRegion(int pTileIndex);
	float getWidth(int pTileIndex);
	float getHeight(int pTileIndex);
	@Override
	ITiledTextureRegion deepCopy();
}
