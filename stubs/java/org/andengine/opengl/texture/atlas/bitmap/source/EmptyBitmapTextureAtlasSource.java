// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource: a blank source of the given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

public class EmptyBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {
	public EmptyBitmapTextureAtlasSource(int pWidth, int pHeight) { this(0, 0, pWidth, pHeight); }
	public EmptyBitmapTextureAtlasSource(int pX, int pY, int pWidth, int pHeight) { super(pX, pY, pWidth, pHeight); }

	@Override
	public EmptyBitmapTextureAtlasSource deepCopy() { return new EmptyBitmapTextureAtlasSource(mTextureX, mTextureY, mTextureWidth, mTextureHeight); }
}
