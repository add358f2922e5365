// Stand-in for AndEngine's SpriteBatch: remembers how many entities were queued; draws nothing.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Shape {
	private final ITexture mTexture;
	private final int mCapacity;
	private int mIndex;
	private int mSubmitted;

	public SpriteBatch(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVBOM) {
		super(0, 0, 0, 0, pVBOM);
		mTexture = pTexture;
		mCapacity = pCapacity;
	}

	public ITexture getTexture() { return mTexture; }

	/**
	 * Ignores the entity and only counts it against capacity; AndEngine's SpriteBatch buffers its
	 * vertices.
	 */
	public void draw(IEntity pEntity) {
		if (mIndex >= mCapacity) throw new IllegalStateException("This SpriteBatch has already reached its capacity (" + mCapacity + ") !");
		mIndex++;
	}

	public void submit() { mSubmitted = mIndex; mIndex = 0; }
}
