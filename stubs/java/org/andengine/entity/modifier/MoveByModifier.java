// Stand-in for AndEngine's MoveByModifier: moves an entity by a relative offset over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {
	private final float mX, mY;
	private float mDoneX, mDoneY;

	public MoveByModifier(float pDuration, float pX, float pY) { this(pDuration, pX, pY, null); }
	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mX = pX; mY = pY;
	}
	protected MoveByModifier(MoveByModifier pOther) { super(pOther); mX = pOther.mX; mY = pOther.mY; }

	@Override public MoveByModifier deepCopy() { return new MoveByModifier(this); }

	@Override
	protected void onManagedInitialize(IEntity pEntity) { mDoneX = 0; mDoneY = 0; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float p = mDuration <= 0 ? 1 : getSecondsElapsed() / mDuration;
		float dx = mX * p - mDoneX, dy = mY * p - mDoneY;
		mDoneX += dx; mDoneY += dy;
		pEntity.setPosition(pEntity.getX() + dx, pEntity.getY() + dy);
	}
}
