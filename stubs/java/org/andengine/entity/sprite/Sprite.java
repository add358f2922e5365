// Stand-in for AndEngine's Sprite: an entity sized from its texture region; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class Sprite extends Shape {
	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributes();

	protected final ITextureRegion mTextureRegion;
	/**
	 * Flip flags are only stored; AndEngine's Sprite also recomputes its texture coordinates when
	 * they change.
	 */
	protected boolean mFlippedHorizontal;
	protected boolean mFlippedVertical;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() { return mTextureRegion; }
	public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
	public void setFlippedHorizontal(boolean pFlipped) { mFlippedHorizontal = pFlipped; }
	public boolean isFlippedVertical() { return mFlippedVertical; }
	public void setFlippedVertical(boolean pFlipped) { mFlippedVertical = pFlipped; }
	public void setFlipped(boolean pHorizontal, boolean pVertical) { mFlippedHorizontal = pHorizontal; mFlippedVertical = pVertical; }
}
