// Stand-in for AndEngine's AlphaParticleModifier: alpha ramp between two particle ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

	public AlphaParticleModifier(float pFromTime, float pToTime, float pFromAlpha, float pToAlpha) {
		mFromTime = pFromTime; mToTime = pToTime; mFromAlpha = pFromAlpha; mToAlpha = pToAlpha;
	}

	@Override
	public void onUpdateParticle(T pEntity, float pLifeSeconds) {
		if (pLifeSeconds < mFromTime || pLifeSeconds > mToTime) return;
		float p = mToTime > mFromTime ? (pLifeSeconds - mFromTime) / (mToTime - mFromTime) : 1;
		pEntity.setAlpha(mFromAlpha + p * (mToAlpha - mFromAlpha));
	}
}
