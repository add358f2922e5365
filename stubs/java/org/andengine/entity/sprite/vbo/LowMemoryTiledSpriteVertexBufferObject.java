// Stand-in for AndEngine's LowMemoryTiledSpriteVertexBufferObject: an empty holder (no vertex data here).
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class LowMemoryTiledSpriteVertexBufferObject implements ITiledSpriteVertexBufferObject {
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * Ignores every argument but the manager; AndEngine's version allocates a buffer from them.
	 */
	public LowMemoryTiledSpriteVertexBufferObject(VertexBufferObjectManager pVertexBufferObjectManager, int pCapacity, DrawType pDrawType, boolean pAutoDispose, VertexBufferObjectAttributes pAttributes) {
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
}
