// Stand-in for AndEngine's GLState: no GL here, every call is a no-op.
package org.andengine.opengl.util;

public class GLState {
	public void enableScissorTest() { }
	public void disableScissorTest() { }
	public void enableDither() { }
	public void pushProjectionGLMatrix() { }
	public void popProjectionGLMatrix() { }
	public void pushModelViewGLMatrix() { }
	public void popModelViewGLMatrix() { }
	public void translateModelViewGLMatrixf(float pX, float pY, float pZ) { }
	public void rotateModelViewGLMatrixf(float pAngle, float pX, float pY, float pZ) { }
	public void scaleModelViewGLMatrixf(float pScaleX, float pScaleY, int pScaleZ) { }
}
