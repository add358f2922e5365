// Stand-in for AndEngine's ITiledSpriteVertexBufferObject: holds the VBO manager only.
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface ITiledSpriteVertexBufferObject {
	VertexBufferObjectManager getVertexBufferObjectManager();
}
