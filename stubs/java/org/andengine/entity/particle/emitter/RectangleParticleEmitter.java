// Stand-in for AndEngine's RectangleParticleEmitter: a random point in a rectangle around a centre.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX; mCenterY = pCenterY; mWidth = pWidth; mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mCenterX + (float) (Math.random() - 0.5) * mWidth;
		pOffset[1] = mCenterY + (float) (Math.random() - 0.5) * mHeight;
	}
}
