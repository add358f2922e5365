// Stand-in for AndEngine's FPSLogger: logs the update rate once per second via Debug.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

public class FPSLogger implements IUpdateHandler {
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSeconds += pSecondsElapsed;
		mFrames++;
		if (mSeconds >= 1) {
			Debug.d("FPS: " + (mFrames / mSeconds));
			reset();
		}
	}

	@Override
	public void reset() { mSeconds = 0; mFrames = 0; }
}
