// Stand-in for AndEngine's IParticleEmitter: where new particles would appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	void getPositionOffset(float[] pOffset);
}
