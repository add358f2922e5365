// Stand-in for AndEngine's LimitedFPSEngine: an Engine whose main-looper tick runs at most the given updates per second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final long mIntervalMillis;

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		// Whole milliseconds: 60 gives 1000 / 60 = 16 ms, about 62.5 ticks a second.
		mIntervalMillis = Math.max(1, 1000 / Math.max(1, pFramesPerSecond));
	}

	@Override
	protected long getUpdateIntervalMillis() { return mIntervalMillis; }
}
