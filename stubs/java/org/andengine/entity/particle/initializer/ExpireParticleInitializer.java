// Stand-in for AndEngine's ExpireParticleInitializer: particle lifetime in seconds.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(float pLifeTime) { mLifeTime = pLifeTime; }

	public float getLifeTime() { return mLifeTime; }

	/**
	 * Empty in this stub; AndEngine's version sets each particle's expire time.
	 */
	@Override public void onInitializeParticle(T pEntity) { }
}
