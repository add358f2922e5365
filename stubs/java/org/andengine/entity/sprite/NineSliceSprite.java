// Stand-in for AndEngine's NineSliceSprite: a sprite stretched to any size with fixed insets; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class NineSliceSprite extends Sprite {
	protected final float mInsetLeft, mInsetTop, mInsetRight, mInsetBottom;

	public NineSliceSprite(float pX, float pY, ITextureRegion pTextureRegion, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVBOM) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pInsetLeft, pInsetTop, pInsetRight, pInsetBottom, pVBOM);
	}

	public NineSliceSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, float pInsetLeft, float pInsetTop, float pInsetRight, float pInsetBottom, VertexBufferObjectManager pVBOM) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVBOM);
		mInsetLeft = pInsetLeft; mInsetTop = pInsetTop; mInsetRight = pInsetRight; mInsetBottom = pInsetBottom;
	}

	public float getInsetLeft() { return mInsetLeft; }
	public float getInsetTop() { return mInsetTop; }
	public float getInsetRight() { return mInsetRight; }
	public float getInsetBottom() { return mInsetBottom; }
}
