// Stand-in for AndEngine's AnimatedSprite: steps through its tiles on engine updates.
package org.andengine.entity.sprite;

import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private int mFrame;
	private int mLoopsDone;
	private long mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, ITiledSpriteVertexBufferObject pVertexBufferObject) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObject);
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void animate(long pFrameDurationEach) { animate(pFrameDurationEach, true); }

	public void animate(long pFrameDurationEach, boolean pLoop) { animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null); }

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) { animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pListener); }

	public void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pListener) {
		long[] d = new long[getTileCount()];
		java.util.Arrays.fill(d, pFrameDurationEach);
		animate(d, null, pLoopCount, pListener);
	}

	public void animate(long[] pFrameDurations) { animate(pFrameDurations, null, LOOP_CONTINUOUS, null); }

	public void animate(long[] pFrameDurations, boolean pLoop) { animate(pFrameDurations, null, pLoop ? LOOP_CONTINUOUS : 0, null); }

	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mAnimationListener = pListener;
		mFrame = 0;
		mLoopsDone = 0;
		mAnimationProgress = 0;
		mAnimationRunning = mFrameDurations.length > 0;
		if (mAnimationRunning) {
			setCurrentTileIndex(tileOf(0));
			if (pListener != null) pListener.onAnimationStarted(this, pLoopCount);
		}
	}

	public void stopAnimation() { mAnimationRunning = false; }

	public void stopAnimation(int pTileIndex) { mAnimationRunning = false; setCurrentTileIndex(pTileIndex); }

	private int tileOf(int pFrame) { return mFrames == null ? pFrame : mFrames[pFrame]; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) return;
		long total = 0;
		for (long d : mFrameDurations) total += d;
		if (total <= 0) return;
		// Elapsed time is cut to whole milliseconds on each update, so 0.0167 s adds 16 and a step
		// under 0.001 s adds nothing; AndEngine's AnimatedSprite keeps its progress in
		// nanoseconds.
		mAnimationProgress += (long) (pSecondsElapsed * 1000);
		while (mAnimationRunning && mAnimationProgress >= mFrameDurations[mFrame]) {
			mAnimationProgress -= mFrameDurations[mFrame];
			mFrame++;
			if (mFrame >= mFrameDurations.length) {
				mLoopsDone++;
				if (mLoopCount != LOOP_CONTINUOUS && mLoopsDone > mLoopCount) {
					mFrame = mFrameDurations.length - 1;
					mAnimationRunning = false;
					if (mAnimationListener != null) mAnimationListener.onAnimationFinished(this);
					return;
				}
				mFrame = 0;
				if (mAnimationListener != null) mAnimationListener.onAnimationLoopFinished(this, mLoopsDone, mLoopCount);
			}
			setCurrentTileIndex(tileOf(mFrame));
			if (mAnimationListener != null) mAnimationListener.onAnimationFrameChanged(this, tileOf(Math.max(0, mFrame - 1)), tileOf(mFrame));
		}
	}

	public static interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
