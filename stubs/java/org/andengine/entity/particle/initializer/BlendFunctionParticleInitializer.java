// Stand-in for AndEngine's BlendFunctionParticleInitializer: blend function of a particle (nothing drawn here).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;

public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final int mSource, mDestination;

	public BlendFunctionParticleInitializer(int pSource, int pDestination) { mSource = pSource; mDestination = pDestination; }

	@Override
	public void onInitializeParticle(T pEntity) {
		if (pEntity instanceof Shape) ((Shape) pEntity).setBlendFunction(mSource, mDestination);
	}
}
