// Stand-in for AndEngine's RatioResolutionPolicy: the largest view of the given aspect ratio that fits.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pRatio) { mRatio = pRatio; }
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) { mRatio = pWidthRatio / pHeightRatio; }

	@Override
	public void onMeasure(Callback pCallback, int pWidthMeasureSpec, int pHeightMeasureSpec) {
		// As in the crop policy, any measure-spec mode is accepted here. AndEngine throws unless
		// both specs are EXACTLY.
		int w = MeasureSpec.getSize(pWidthMeasureSpec), h = MeasureSpec.getSize(pHeightMeasureSpec);
		if (h > 0 && (float) w / h > mRatio) w = Math.round(h * mRatio);
		else h = Math.round(w / mRatio);
		pCallback.setMeasuredDimensionProxy(w, h);
	}
}
