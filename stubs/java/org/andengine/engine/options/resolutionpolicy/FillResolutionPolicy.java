// Stand-in for AndEngine's FillResolutionPolicy: the view takes all the space it is given.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class FillResolutionPolicy implements IResolutionPolicy {
	@Override
	public void onMeasure(Callback pCallback, int pWidthMeasureSpec, int pHeightMeasureSpec) {
		// Lacks AndEngine's check that both specs are EXACTLY, which throws otherwise.
		pCallback.setMeasuredDimensionProxy(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
	}
}
