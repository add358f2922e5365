// Stand-in for AndEngine's DrawType: buffer usage hint, unused here.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
