// Stand-in for AndEngine's CropResolutionPolicy: fills the view and keeps the camera aspect, cropping the overflow;
package org.andengine.engine.options.resolutionpolicy;
// getLeft/Right/Bottom/Top give the visible camera edges after a measure.

import android.view.View.MeasureSpec;

public class CropResolutionPolicy implements IResolutionPolicy {
	private final float mCameraWidth, mCameraHeight;
	private float mLeft, mRight, mBottom, mTop;

	public CropResolutionPolicy(float pCameraWidth, float pCameraHeight) {
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mLeft = 0; mRight = pCameraWidth; mBottom = 0; mTop = pCameraHeight;
	}

	public float getLeft() { return mLeft; }
	public float getRight() { return mRight; }
	public float getBottom() { return mBottom; }
	public float getTop() { return mTop; }

	@Override
	public void onMeasure(Callback pCallback, int pWidthMeasureSpec, int pHeightMeasureSpec) {
		// This stub reads only the sizes and accepts any measure-spec mode. AndEngine's resolution
		// policies throw unless both specs are EXACTLY.
		int w = MeasureSpec.getSize(pWidthMeasureSpec), h = MeasureSpec.getSize(pHeightMeasureSpec);
		if (w > 0 && h > 0) {
			float scale = Math.max(w / mCameraWidth, h / mCameraHeight);
			float visibleW = w / scale, visibleH = h / scale;
			mLeft = (mCameraWidth - visibleW) * 0.5f;
			mRight = mLeft + visibleW;
			mBottom = (mCameraHeight - visibleH) * 0.5f;
			mTop = mBottom + visibleH;
		}
		pCallback.setMeasuredDimensionProxy(w, h);
	}
}
