// Stand-in for AndEngine's EaseLinear: progress equals elapsed/duration.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	public static EaseLinear getInstance() {
		if (INSTANCE == null) INSTANCE = new EaseLinear();
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// A zero or negative duration gives 1 here, unlike AndEngine, which simply divides.
		return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
	}
}
