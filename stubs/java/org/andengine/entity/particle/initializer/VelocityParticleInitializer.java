// Stand-in for AndEngine's VelocityParticleInitializer: velocity ranges of a particle (no motion simulated here).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mMinX = pMinX; mMaxX = pMaxX; mMinY = pMinY; mMaxY = pMaxY;
	}

	/**
	 * Does nothing here. AndEngine gives the particle a random velocity within these ranges.
	 */
	@Override public void onInitializeParticle(T pEntity) { }
}
