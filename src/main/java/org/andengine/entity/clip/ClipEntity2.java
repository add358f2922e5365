package org.andengine.entity.clip;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * A entity will clip to his bounds.<br>
 * <br>
 */
public class ClipEntity2 extends Entity {
  // ===========================================================
  // Fields
  // ===========================================================

  static final float[] VERTICES_TMP = new float[2];

  private boolean mClippingEnabled = true;

  private TouchEvent mDummyTouchEvent = new TouchEvent();

  // ===========================================================
  // Constructors
  // ===========================================================

  public ClipEntity2() {
    super();
  }

  public ClipEntity2(final float pX, final float pY) {
    super(pX, pY);
  }

  public ClipEntity2(final float pX, final float pY, final float pWidth, final float pHeight) {
    super(pX, pY, pWidth, pHeight);
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  public boolean isClippingEnabled() {
    return this.mClippingEnabled;
  }

  public void setClippingEnabled(final boolean pClippingEnabled) {
    this.mClippingEnabled = pClippingEnabled;
  }

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================

  @Override
  protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
    // When clipping is on, drawing of this entity and its children is limited to a scissor box
    // over its own width and height.
    if (this.mClippingEnabled) {
      /* Get the scene-coordinates of the rectangles top-left corner. */

      final float[] coord = convertLocalCoordinatesToSceneCoordinates(0, 0);
      pGLState.pushProjectionGLMatrix();
      pGLState.enableScissorTest();
      int srcCameraHeight = (int) pCamera.getSurfaceHeight();
      // GL scissor coordinates start at the bottom-left, so the top-left scene y is flipped
      // against the surface height. Example: surface 480, height 100, top at 50 gives 480 - 100 -
      // 50 = 330.
      int y = (int) (srcCameraHeight - mHeight - (int) coord[1]);
      // Values are truncated to int, so fractional positions or sizes lose up to one pixel.
      GLES20.glScissor((int) (coord[0]), (int) (y), (int) (getWidth()), (int) (getHeight()));
      super.onManagedDraw(pGLState, pCamera);

      // Scissor test and projection matrix are undone in reverse order of setup so later drawing
      // is not clipped.
      pGLState.disableScissorTest();
      pGLState.popProjectionGLMatrix();
    } else {
      // Without clipping, drawing is passed straight to the base entity.
      super.onManagedDraw(pGLState, pCamera);
    }
  }
}
