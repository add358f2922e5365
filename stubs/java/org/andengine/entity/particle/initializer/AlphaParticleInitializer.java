// Stand-in for AndEngine's AlphaParticleInitializer: start alpha of a particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AlphaParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mAlpha;

	public AlphaParticleInitializer(float pAlpha) { mAlpha = pAlpha; }

	@Override public void onInitializeParticle(T pEntity) { pEntity.setAlpha(mAlpha); }
}
