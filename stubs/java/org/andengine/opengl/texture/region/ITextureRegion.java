// Stand-in for AndEngine's ITextureRegion: a rectangle within a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getTextureX();
	float getTextureY();
	void setTextureX(float pTextureX);
	void setTextureY(float pTextureY);
	void setTexturePosition(float pTextureX, float pTextureY);
	float getWidth();
	float getHeight();
	void setTextureWidth(float pTextureWidth);
	void setTextureHeight(float pTextureHeight);
	void setTextureSize(float pTextureWidth, float pTextureHeight);
	void set(float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight);
	boolean isRotated();
	ITexture getTexture();
	ITextureRegion deepCopy();
}
