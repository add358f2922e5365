// Stand-in for AndEngine's VertexBufferObjectAttributes: an empty holder.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
