// Stand-in for AndEngine's IParticleModifier: changes a particle over its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Unlike AndEngine's interface, this one does not extend IParticleInitializer.
 */
public interface IParticleModifier<T extends IEntity> {
	void onUpdateParticle(T pEntity, float pLifeSeconds);
}
