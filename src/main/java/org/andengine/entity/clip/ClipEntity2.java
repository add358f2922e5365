/*
 * Limits drawing to the entity's own rectangle by using the GL scissor test. On each managed draw
 * with clipping on, the local corners (0,0) and (width,height) are converted to scene coordinates,
 * then through the camera to surface coordinates. The box between them is passed to glScissor, and
 * then the normal managed draw runs. The projection push and scissor enable are undone afterward,
 * and with clipping off the normal draw runs unchanged.
 */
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

  /**
   * Defaults to true, so a new instance clips until it is turned off; it is read once at the start
   * of each onManagedDraw.
   */
  private boolean mClippingEnabled = true;

  /**
   * Reused for both scene-to-surface conversions in each draw, so no event is created per frame.
   * The second conversion overwrites it, so the max corner's values must be read out first.
   */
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
    if (this.mClippingEnabled) {
      /* Get the scene-coordinates of the rectangles top-left corner. */

      final float[] coord = convertLocalCoordinatesToSceneCoordinates(0, 0);
      final float sceneXMin = coord[0];
      final float sceneYMin = coord[1];
      final float[] coordMax = convertLocalCoordinatesToSceneCoordinates(getWidth(), getHeight());
      // Paired with the scissor disable and projection pop after the draw; keeping that pairing
      // stops later draws from inheriting this clip.
      pGLState.pushProjectionGLMatrix();
      pGLState.enableScissorTest();
      int srcCameraHeight = pCamera.getSurfaceHeight();
      int srcCameraWidth = pCamera.getSurfaceWidth();
      this.mDummyTouchEvent.set(coordMax[0], coordMax[1]);
      pCamera.convertSceneToSurfaceTouchEvent(this.mDummyTouchEvent, srcCameraWidth, srcCameraHeight);
      final float surfaceXMax = this.mDummyTouchEvent.getX();
      final float surfaceYMax = this.mDummyTouchEvent.getY();
      this.mDummyTouchEvent.set(sceneXMin, sceneYMin);
      pCamera.convertSceneToSurfaceTouchEvent(this.mDummyTouchEvent, srcCameraWidth, srcCameraHeight);
      final float surfaceXMin = this.mDummyTouchEvent.getX();
      final float surfaceYMin = this.mDummyTouchEvent.getY();
      // GL scissor coordinates start at the bottom-left, so the bottom surface y is flipped
      // against the surface height. Example: surface 480, bottom edge at surface y 150 gives
      // 480 - 150 = 330.
      int y = (int) (srcCameraHeight - surfaceYMax);
      // Width and height are the surface spans between the two corners; for example, min (100, 50)
      // and max (300, 150) give a 200 by 100 box.
      GLES20.glScissor((int) (surfaceXMin), y, (int) (surfaceXMax - surfaceXMin), (int) (surfaceYMax - surfaceYMin));
      super.onManagedDraw(pGLState, pCamera);

      pGLState.disableScissorTest();
      pGLState.popProjectionGLMatrix();
    } else {
      // With clipping off, the scissor state and projection matrix are left untouched.
      super.onManagedDraw(pGLState, pCamera);
    }
  }
}
