// Stand-in for AndEngine's IBitmapTextureAtlasSource: a source image with a size and an atlas position.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureX();
	int getTextureY();
	void setTextureX(int pTextureX);
	void setTextureY(int pTextureY);
	int getTextureWidth();
	int getTextureHeight();
	IBitmapTextureAtlasSource deepCopy();
}
