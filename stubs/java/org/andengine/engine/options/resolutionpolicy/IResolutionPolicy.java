// Stand-in for AndEngine's IResolutionPolicy: decides the render view's measured size.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	void onMeasure(Callback pResolutionPolicyCallback, int pWidthMeasureSpec, int pHeightMeasureSpec);

	public static interface Callback {
		void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight);
	}
}
