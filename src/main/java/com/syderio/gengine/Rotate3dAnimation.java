package com.syderio.gengine;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A view animation that turns the view about its vertical axis through (centerX, centerY), from
 * fromDegrees to toDegrees, while its alpha goes from fromAlpha to toAlpha. depthZ pushes the view
 * away from the camera: with reverse the depth grows over the run, otherwise it shrinks to zero.
 */
public class Rotate3dAnimation extends Animation {

	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final float mFromAlpha;
	private final float mToAlpha;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			float fromAlpha, float toAlpha, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mFromAlpha = fromAlpha;
		mToAlpha = toAlpha;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation depends on initialize having run
		// first.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
		t.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * interpolatedTime);

		Matrix matrix = t.getMatrix();
		// save and restore keep each frame's translate and rotate from adding up on the shared
		// camera.
		mCamera.save();
		if (mReverse) {
			// With reverse, the depth goes from 0 to depthZ; otherwise it goes from depthZ down to
			// 0.
			mCamera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			mCamera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The camera turns about the origin; shifting by minus the centre before and back after
		// makes the turn happen about (centerX, centerY).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
