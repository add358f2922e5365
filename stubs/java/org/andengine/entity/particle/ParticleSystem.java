// Stand-in for AndEngine's ParticleSystem: keeps emitter, rates, initializers and modifiers; spawns no particles (nothing is drawn).
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public class ParticleSystem<T extends IEntity> extends Entity {
	protected final IParticleEmitter mParticleEmitter;
	protected final float mRateMinimum, mRateMaximum;
	protected final int mParticlesMaximum;
	protected final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
	protected final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
	/**
	 * Only stored in this stub, since nothing here spawns, initializes or modifies particles;
	 * AndEngine's ParticleSystem checks this flag each update before spawning.
	 */
	private boolean mParticlesSpawnEnabled = true;

	public ParticleSystem(IParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum) {
		mParticleEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
	}

	public boolean isParticlesSpawnEnabled() { return mParticlesSpawnEnabled; }
	public void setParticlesSpawnEnabled(boolean pEnabled) { mParticlesSpawnEnabled = pEnabled; }
	public void addParticleInitializer(IParticleInitializer<T> pInitializer) { mParticleInitializers.add(pInitializer); }
	public void removeParticleInitializer(IParticleInitializer<T> pInitializer) { mParticleInitializers.remove(pInitializer); }
	public void addParticleModifier(IParticleModifier<T> pModifier) { mParticleModifiers.add(pModifier); }
	public void removeParticleModifier(IParticleModifier<T> pModifier) { mParticleModifiers.remove(pModifier); }
}
