// Stand-in for AndEngine's IParticleInitializer: sets up a newly spawned particle entity.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
	void onInitializeParticle(T pEntity);
}
